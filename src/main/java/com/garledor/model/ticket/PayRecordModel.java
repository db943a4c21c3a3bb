/*
 * Read-only payment record: goods name, an int goods type code, the current price as a double and
 * a long pay time, all set only by direct field writes.
 */
package com.garledor.model.ticket;

/**
 * 支付记录：data (list) of /portal/account/order/payRecords.
 */
public class PayRecordModel {

    private String goodsName;
    private int goodsType;
    private double currentPrice;
    private long payTime;

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public long getPayTime() {
        return payTime;
    }
}
