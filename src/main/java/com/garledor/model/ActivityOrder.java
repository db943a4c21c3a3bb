/*
 * Describes a join order through read-only trade number, code, name and price. payStatus alone is
 * mutable, so the object can change after parsing, and every holder of the same instance sees that
 * change.
 */
package com.garledor.model;

/**
 * 活动报名订单：data of /portal/activity/join. payStatus is also set locally after paying.
 */
public class ActivityOrder {

    private String tradeNumber;
    private String code;
    private String name;
    private double price;
    private int payStatus;

    public String getTradeNumber() {
        return tradeNumber;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getPayStatus() {
        return payStatus;
    }

    /**
     * Stores any int without checking it against known pay states.
     */
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
