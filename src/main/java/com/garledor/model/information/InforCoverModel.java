/*
 * Cover data split into two lists, big and small, whose elements carry the same id, title and
 * cover image URL. BigBean also has setters, so its items can be built or edited in code, while
 * SmallBean is read-only. The two bean types are unrelated classes, so an item cannot move between
 * lists without copying its fields.
 */
package com.garledor.model.information;

import java.util.List;

/**
 * 资讯封面：data of /portal/news/list/cover.
 */
public class InforCoverModel {

    /**
     * Null, not empty, when nothing writes the big key.
     */
    private List<BigBean> big;
    private List<SmallBean> small;

    public List<BigBean> getBig() {
        return big;
    }

    public List<SmallBean> getSmall() {
        return small;
    }

    /**
     * 大图封面, element of big.
     */
    public static class BigBean {

        private int id;
        private String title;
        private String coverImgUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public void setCoverImgUrl(String coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
        }
    }

    /**
     * 小图封面, element of small.
     */
    public static class SmallBean {

        private int id;
        private String title;
        private String coverImgUrl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }
    }
}
