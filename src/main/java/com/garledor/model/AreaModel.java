package com.garledor.model;

/**
 * 区/县：data (list) of /portal/address/list/area. toString() is the text the ArrayAdapter shows.
 */
public class AreaModel {

    private String area;

    @Override
    public String toString() {
        return area;
    }
}
