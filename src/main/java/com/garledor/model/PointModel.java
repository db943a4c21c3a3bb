/*
 * Read-only point record holding an int type code, an int point amount, remark text and a long
 * creation time, all set only by parsing.
 */
package com.garledor.model;

/**
 * 积分记录：data (list) of /portal/account/point/list.
 */
public class PointModel {

    private int type;
    private int point;
    private String remark;
    private long createTime;

    public int getType() {
        return type;
    }

    public int getPoint() {
        return point;
    }

    public String getRemark() {
        return remark;
    }

    public long getCreateTime() {
        return createTime;
    }
}
