/*
 * Read-only news record: id, title, cover URL, body content, a long creation time and an int view
 * count; InfoHotAdapter shows the title, date, view count and cover, but not the content.
 */
package com.garledor.model.information;

/**
 * 资讯：data (list) of /portal/news/list, data of /portal/news.
 */
public class InformationModel {

    private int id;
    private String title;
    private String coverImgUrl;
    private String content;
    private long createTime;
    private int viewNumber;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getViewNumber() {
        return viewNumber;
    }
}
