/*
 * Read-only holder for a coupon list response: a status code plus one userCouponListData per
 * coupon, each with a name, a kind, two price amounts, a start and an end time, and two further
 * ints, expire and used. Neither class has setters or constructors, so only code that writes
 * fields directly, such as a reflection-based JSON mapper, can fill them.
 */
package com.garledor.model.entity;

import java.util.List;

/**
 * 我的优惠券：the whole body of /portal//goods/getUserCoupon.
 */
public class StateCouponEntity {

    private int code;
    /**
     * Left null, not empty, if nothing writes it, so a body without this key yields a null list
     * from the getter.
     */
    private List<userCouponListData> userCouponList;

    public int getCode() {
        return code;
    }

    public List<userCouponListData> getUserCouponList() {
        return userCouponList;
    }

    /**
     * 一张用户优惠券, element of userCouponList.
     */
    public static class userCouponListData {

        private String couponName;
        private String kindName;
        private int conditionPrice;
        private int discountPrice;
        private long startTime;
        private long endTime;
        private int expire;
        private int used;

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

        public int getExpire() {
            return expire;
        }

        public int getUsed() {
            return used;
        }
    }
}
