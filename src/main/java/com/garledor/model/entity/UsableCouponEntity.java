/*
 * Read-only holder for the coupons usable on an order: a code and a message, then one Couponlist
 * per coupon carrying its couponId, name, kind, two price amounts and start and end times. Unlike
 * StateCouponEntity's elements these carry an id but no expire or used values, and every field is
 * reached through a getter only.
 */
package com.garledor.model.entity;

import java.util.List;

/**
 * 下单可用优惠券：the whole body of /portal//goods/getUsableCoupon.
 */
public class UsableCouponEntity {

    private int code;
    private String message;
    private List<Couponlist> list;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Couponlist> getList() {
        return list;
    }

    /**
     * 一张可用优惠券, element of list.
     */
    public static class Couponlist {

        /**
         * The only identifying field of an element; StateCouponEntity's elements have no
         * counterpart to it.
         */
        private int couponId;
        private String couponName;
        private String kindName;
        private int conditionPrice;
        private int discountPrice;
        private long startTime;
        private long endTime;

        public int getCouponId() {
            return couponId;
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
