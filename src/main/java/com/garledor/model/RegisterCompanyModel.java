/*
 * Mutable form holder for company registration that collects every input as a String through plain
 * getters and setters. Nothing here trims, validates or cross-checks values.
 */
package com.garledor.model;

/**
 * 单位注册表单（本地，不从 JSON 解析）。
 */
public class RegisterCompanyModel {

    private String name;
    /**
     * district is free text, not a ProvinceModel or CityModel id, so any string is accepted.
     */
    private String district;
    private String phoneNumber;
    private String password;
    /**
     * Kept apart from password and never compared with it here, so a mismatch is caught only if a
     * caller compares the two.
     */
    private String passwordAgain;
    private String verifyCode;
    /**
     * Type ids are Strings although CompanyTypeModel and SecondTypeBean expose int ids, so an id
     * such as 3 is stored as "3".
     */
    private String firstTypeId;
    private String secondTypeId;
    /**
     * Optional as far as this class goes; it stays null unless set.
     */
    private String registrationCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordAgain() {
        return passwordAgain;
    }

    public void setPasswordAgain(String passwordAgain) {
        this.passwordAgain = passwordAgain;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getFirstTypeId() {
        return firstTypeId;
    }

    public void setFirstTypeId(String firstTypeId) {
        this.firstTypeId = firstTypeId;
    }

    public String getSecondTypeId() {
        return secondTypeId;
    }

    public void setSecondTypeId(String secondTypeId) {
        this.secondTypeId = secondTypeId;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    }
}
