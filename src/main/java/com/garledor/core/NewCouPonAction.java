/*
 * Declares one paged coupon query whose AllCouponEntity result arrives through a CallBackListener.
 */
package com.garledor.core;

import com.garledor.api.CallBackListener;
import com.garledor.model.entity.AllCouponEntity;

public interface NewCouPonAction {
    //获取所有优惠券
    public void getAllCoupon(int pageNum, int pageSize,String state, CallBackListener<AllCouponEntity> listener);
}
