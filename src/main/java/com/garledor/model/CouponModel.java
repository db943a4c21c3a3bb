/*
 * Flat, fully mutable coupon row that brings several coupon sources into one shape. Every field
 * has a getter and a setter and starts at null or 0 until the filler sets it.
 */
package com.garledor.model;

/**
 * 优惠券列表行，由各个 coupon entity 填充（不从 JSON 解析）。
 */
public class CouponModel {

    private int id;
    private String name;
    /**
     * value and condition are Strings, so an int amount such as listdata's discountPrice 10 has to
     * be turned into "10" before it is stored here.
     */
    private String value;
    private String condition;
    /**
     * startTime and stopTime are plain longs taken as given; nothing checks that start comes
     * before stop.
     */
    private long startTime;
    private long stopTime;
    /**
     * status, flag, useStatus, expire and used are independent ints with no cross-checks, so
     * nothing here keeps them consistent with each other; their codes come entirely from whoever
     * fills the row.
     */
    private int status;
    private int flag;
    private int useStatus;
    private int expire;
    private int used;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }
}
