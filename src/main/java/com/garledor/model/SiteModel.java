/*
 * Read-only venue detail made of text fields plus a float distance. openTime is free text rather
 * than a parsed time, and contactsPhone is a String that is never validated.
 */
package com.garledor.model;

/**
 * 场馆详情：data of /portal/venue/findVenueDetail.
 */
public class SiteModel {

    private String name;
    private String pictureUrl;
    private String address;
    private String openTime;
    private String contacts;
    private String contactsPhone;
    private String detail;
    /**
     * Float with no unit given here; a missing key leaves 0.0f.
     */
    private float distance;

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public String getDetail() {
        return detail;
    }

    public float getDistance() {
        return distance;
    }
}
