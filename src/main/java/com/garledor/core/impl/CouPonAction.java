/*
 * Supplies one lazily created CouPonAction as the NewCouPonAction implementation. getInstance
 * builds it on the first call and returns that same object to every later caller.
 */
package com.garledor.core.impl;

import com.garledor.api.CallBackListener;
import com.garledor.core.NewCouPonAction;
import com.garledor.model.entity.AllCouponEntity;

public class CouPonAction  implements NewCouPonAction {
    private static CouPonAction instance;

    public static CouPonAction getInstance() {
        if (instance == null) {
            instance = new CouPonAction();
        }

        return instance;
    }

    @Override
    public void getAllCoupon(int pageNum, int pageSize, String state, final CallBackListener<AllCouponEntity> listener) {

    }

}
