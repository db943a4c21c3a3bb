/*
 * Read-only cover entry for one activity, holding its id, name, address and cover image URL, all
 * filled by reflective parsing because no setters exist.
 */
package com.garledor.model;

/**
 * 活动封面：data (list) of /portal/activity/list/cover.
 */
public class ActivityCoverModel {

    private int id;
    private String name;
    private String address;
    private String coverImgUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }
}
