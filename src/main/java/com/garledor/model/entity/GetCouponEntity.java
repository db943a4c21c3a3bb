package com.garledor.model.entity;

/**
 * 领取优惠券结果：the whole body of /portal//goods/addCouponUser.
 */
public class GetCouponEntity {

    private int code;

    public int getCode() {
        return code;
    }
}
