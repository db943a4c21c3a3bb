/*
 * Mutable holder for personal registration input. Every field is a String with a getter and a
 * setter, and nothing here validates or trims values.
 */
package com.garledor.model;

/**
 * 个人注册表单（本地，不从 JSON 解析）。gender is "1" or "2".
 */
public class RegisterPersonModel {

    private String name;
    /**
     * setGender does not enforce the documented values; it stores any string, even null.
     */
    private String gender;
    private String district;
    /**
     * edu is free text with no list of allowed values here.
     */
    private String edu;
    private String phoneNumber;
    private String password;
    /**
     * Held separately from password; this class never compares the two fields.
     */
    private String passwordAgain;
    private String verifyCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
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
}
