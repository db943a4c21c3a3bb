/*
 * Lazily creates and returns one shared NewCouponApi, which has no other members.
 */
package com.garledor.api.impl;

public class NewCouponApi {

    private static NewCouponApi instance;

    public static NewCouponApi getInstance() {
        if (instance == null) {
            instance = new NewCouponApi();
        }
        return instance;
    }
}
