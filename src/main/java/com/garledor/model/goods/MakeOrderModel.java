/*
 * Order response made of SimpleResponse's fields plus one DataBean holding the trade and order
 * numbers, goods name, amount, current price, pay type, pay status, pay time and a code string.
 * payStatus alone has a setter, so it is the one order field the app can change after parsing.
 */
package com.garledor.model.goods;

import com.garledor.api.SimpleResponse;

/**
 * 下单结果：the whole body {code, message, data} of the order requests.
 */
public class MakeOrderModel extends SimpleResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 订单, the data object.
     */
    public static class DataBean {

        private String tradeNumber;
        private String orderNumber;
        private String goodsName;
        private int goodsAmount;
        private double goodsCurrentPrice;
        private int goodsPayType;
        private int payStatus;
        private long payTime;
        /**
         * A String inside data, separate from the response-level code named in the class comment.
         */
        private String code;

        public String getTradeNumber() {
            return tradeNumber;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsAmount() {
            return goodsAmount;
        }

        public double getGoodsCurrentPrice() {
            return goodsCurrentPrice;
        }

        public int getGoodsPayType() {
            return goodsPayType;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public long getPayTime() {
            return payTime;
        }

        public String getCode() {
            return code;
        }
    }
}
