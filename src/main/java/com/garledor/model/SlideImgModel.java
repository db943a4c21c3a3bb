/*
 * Read-only slide entry with an int type code and two separate target fields, dataId and link,
 * plus a title and imgUrl; nothing here interprets any of them.
 */
package com.garledor.model;

/**
 * 首页轮播图：data (list) of /portal/slideShow/list.
 */
public class SlideImgModel {

    private int type;
    private int dataId;
    private String title;
    private String imgUrl;
    private String link;

    public int getType() {
        return type;
    }

    public int getDataId() {
        return dataId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }
}
