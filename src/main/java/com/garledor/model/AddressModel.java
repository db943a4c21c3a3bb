package com.garledor.model;

/**
 * 收货地址：data of /portal/address/save|update, data (list) of /portal/address/list; also the
 * source of the save/update request. toString() is the address line.
 */
public class AddressModel {

    private int id;
    private String userName;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    private int defaultType;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    /**
     * Province, city and area separated by spaces; the city is left out when it repeats the
     * province (e.g. 天津 天津). Unset parts are skipped.
     */
    public String getDistrict() {
        StringBuilder sb = new StringBuilder();
        append(sb, province);
        if (city != null && !city.equals(province)) {
            append(sb, city);
        }
        append(sb, area);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part) {
        if (part == null || part.length() == 0) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(" ");
        }
        sb.append(part);
    }

    /**
     * The full address line: district followed by the detail address.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getDistrict());
        append(sb, address);
        return sb.toString();
    }
}
