/*
 * Logged-in user profile that setters can change after parsing. When it is passed to
 * SharePreferenceUtil.setLoginInfo, Gson writes every field, so local edits persist and come back
 * from getLoginInfo on the next read.
 */
package com.garledor.model;

/**
 * 登录用户信息：data of register/login/checkToken; stored as JSON by SharePreferenceUtil.
 * loginType is local.
 */
public class LoginModel {

    /**
     * Stored exactly as given; nothing checks it for null or empty before it is saved.
     */
    private String token;
    private String phone;
    private String nickName;
    private String realName;
    /**
     * gender is an int here, while RegisterPersonModel keeps it as a String; an absent key parses
     * to 0.
     */
    private int gender;
    /**
     * age is a String rather than a number, so no arithmetic or range check applies to it.
     */
    private String age;
    private String education;
    private String location;
    private String email;
    private String headImgUrl;
    /**
     * Has only a setter, but Gson reads and writes fields directly, so loginType still survives
     * the SharedPreferences JSON round trip.
     */
    private int loginType;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
