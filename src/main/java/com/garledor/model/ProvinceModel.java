package com.garledor.model;

/**
 * 省：data (list) of /portal/address/list/province. toString() is the text the ArrayAdapter shows.
 */
public class ProvinceModel {

    private int provinceId;
    private String province;

    public int getProvinceId() {
        return provinceId;
    }

    @Override
    public String toString() {
        return province;
    }
}
