/*
 * Declares one paged coupon request filtered by username; its result arrives as a SimpleResponse.
 */
package com.garledor.api.doc;

import com.garledor.api.CallBackListener;
import com.garledor.api.SimpleResponse;

import org.xutils.common.Callback;

public interface NewCoupon {
    Callback.Cancelable getAllCoupon(int page, int pagesize, String username, CallBackListener<SimpleResponse> callBack);
}
