package com.garledor.model;

/**
 * 市：data (list) of /portal/address/list/city. toString() is the text the ArrayAdapter shows.
 */
public class CityModel {

    private int cityId;
    private String city;

    public int getCityId() {
        return cityId;
    }

    @Override
    public String toString() {
        return city;
    }
}
