/*
 * Read-only detail of one activity with no setters, so every field comes from parsing; text fields
 * are Strings, the times are longs, price is a double and status is an int code.
 */
package com.garledor.model;

/**
 * 活动详情：data of the activity detail request.
 */
public class ActivityDetailModel {

    private String name;
    private String address;
    private String coverImgUrl;
    private String detail;
    /**
     * Start and end stay raw longs; nothing here formats them or checks order, so a startTime
     * after endTime passes through unchanged.
     */
    private long startTime;
    private long endTime;
    /**
     * A missing price key leaves 0.0, which cannot be told apart from an explicit zero.
     */
    private double price;
    private int status;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getDetail() {
        return detail;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }
}
