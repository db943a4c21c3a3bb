/*
 * Read-only holder for total and used points; with no setters, its values are set only by
 * reflective parsing such as Gson.
 */
package com.garledor.model;

/**
 * 积分账户：data of /portal/account/info.
 */
public class AccountModel {

    private int totalPoint;
    private int usedPoint;

    public int getTotalPoint() {
        return totalPoint;
    }

    public int getUsedPoint() {
        return usedPoint;
    }
}
