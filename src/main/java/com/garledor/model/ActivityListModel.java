/*
 * Read-only activity list row: the same id, name, address and cover URL as the cover entry, plus a
 * long start time, all set only by parsing.
 */
package com.garledor.model;

/**
 * 活动列表项：data (list) of /portal/activity/list.
 */
public class ActivityListModel {

    private int id;
    private String name;
    private String address;
    private String coverImgUrl;
    /**
     * Stays 0 when the key is absent, with no unit conversion here.
     */
    private long startTime;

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

    public long getStartTime() {
        return startTime;
    }
}
