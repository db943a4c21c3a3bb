/*
 * Models the whole system-coupon response, with its own code field instead of the shared envelope.
 * couponList holds listdata items with int prices and long start and end times.
 */
package com.garledor.model.entity;

import java.util.List;

/**
 * 系统优惠券：the whole body of /portal//goods/getCoupon.
 */
public class AllCouponEntity {

    private int code;
    /**
     * Null when the key is absent and empty on an empty array, so check before looping.
     */
    private List<listdata> couponList;

    public int getCode() {
        return code;
    }

    public List<listdata> getCouponList() {
        return couponList;
    }

    /**
     * 一张优惠券, element of couponList.
     */
    public static class listdata {

        private int id;
        private String couponName;
        private String kindName;
        /**
         * Both prices are ints, so a value such as 10.5 in the JSON makes Gson throw rather than
         * truncate, and the whole body fails to parse.
         */
        private int conditionPrice;
        private int discountPrice;
        /**
         * Start and end are raw longs with no ordering check here.
         */
        private long startTime;
        private long endTime;

        public int getId() {
            return id;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getKindName() {
            return kindName;
        }

        public int getConditionPrice() {
            return conditionPrice;
        }

        public int getDiscountPrice() {
            return discountPrice;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
