/*
 * Shop record whose fields are mostly read-only after parsing. id and shopName also have setters,
 * so a ShopModel can be built in code from just those two, and selected tracks a UI choice.
 */
package com.garledor.model;

/**
 * 商家：data of /portal/onlineShop(/list), onlineShopList of getMovieBusiness. selected is UI state.
 */
public class ShopModel {

    private int id;
    private String shopName;
    private String shopTypeName;
    private String shopImgUrl;
    private String location;
    private String address;
    /**
     * main is read-only text, null when absent.
     */
    private String main;
    private String shopDetail;
    /**
     * Coordinates default to 0.0 when the keys are missing, which is a real point at (0, 0) rather
     * than an absent value, so callers cannot tell the two apart.
     */
    private double latitude;
    private double longitude;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopTypeName() {
        return shopTypeName;
    }

    public String getShopImgUrl() {
        return shopImgUrl;
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getMain() {
        return main;
    }

    public String getShopDetail() {
        return shopDetail;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
