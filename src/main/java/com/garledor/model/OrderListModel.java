/*
 * One order with its line items. Top-level fields hold pay state, pay type, a seckill flag and the
 * price and point totals. orderDetailList holds one row per goods item, and each row carries its
 * own tradeNumber and goodsPayType.
 */
package com.garledor.model;

import java.util.List;

/**
 * 订单：data (list) of /portal/account/order/list. payStatus is also set locally.
 */
public class OrderListModel {

    private String tradeNumber;
    private long createTime;
    /**
     * Has a setter, so a local pay-state change alters this instance only and does not alter the
     * item rows.
     */
    private int payStatus;
    private int goodsPayType;
    private int seckill;
    /**
     * Totals are taken as parsed, not computed. Items priced 12.5 with amount 2 and 5.0 with
     * amount 1 would sum to 30.0, but nothing here checks totalPayPrice or totalUsePoint against
     * the items.
     */
    private double totalPayPrice;
    private int totalUsePoint;
    /**
     * Null when the key is absent and empty on an empty array, so callers must null-check before
     * iterating.
     */
    private List<OrderDetailListBean> orderDetailList;

    public String getTradeNumber() {
        return tradeNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getGoodsPayType() {
        return goodsPayType;
    }

    public int getSeckill() {
        return seckill;
    }

    public double getTotalPayPrice() {
        return totalPayPrice;
    }

    public int getTotalUsePoint() {
        return totalUsePoint;
    }

    public List<OrderDetailListBean> getOrderDetailList() {
        return orderDetailList;
    }

    /**
     * 订单中的一件商品, element of orderDetailList.
     */
    public static class OrderDetailListBean {

        private String tradeNumber;
        private String orderNumber;
        private String goodsName;
        private String coverImgUrl;
        private int goodsAmount;
        private double goodsCurrentPrice;
        private int usePoint;
        /**
         * The item's pay type is parsed separately from the order's goodsPayType, and nothing ties
         * the two together.
         */
        private int goodsPayType;
        /**
         * code, seat and seatDetail are plain Strings and stay null whenever the key is absent, as
         * for an item without a seat.
         */
        private String code;
        private String seat;
        private String seatDetail;

        public String getTradeNumber() {
            return tradeNumber;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public int getGoodsAmount() {
            return goodsAmount;
        }

        public double getGoodsCurrentPrice() {
            return goodsCurrentPrice;
        }

        public int getUsePoint() {
            return usePoint;
        }

        public int getGoodsPayType() {
            return goodsPayType;
        }

        public String getCode() {
            return code;
        }

        public String getSeat() {
            return seat;
        }

        public String getSeatDetail() {
            return seatDetail;
        }
    }
}
