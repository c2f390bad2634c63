/*
 * Carries one user's profile as thirteen plain strings, built through one of three constructors
 * and then adjusted through setters. code, token and pwd have no setters, so the constructors are
 * the only place this class sets them. The two-argument form sets tel and pwd, the four-argument
 * form also sets token and code, and the empty form leaves every field null.
 */
package com.pelberen.model;

public class UserInfo {
    private String bxId;
    private String bxProductId;
    private String certificate;
    private String code;
    private String email;
    private String grabId;
    private String insure_time;
    private String name;
    private String pwd;
    private String sex;
    private String tel;
    private String token;
    private String yh_money;

    public UserInfo() {
    }

    /**
     * Argument order is tel then pwd. Both are Strings, so swapping them still compiles and
     * silently stores the password as the phone number.
     */
    public UserInfo(String tel, String pwd) {
        this.tel = tel;
        this.pwd = pwd;
    }

    /**
     * Fields outside the argument list, such as name, email or sex, stay null until their setters
     * run.
     */
    public UserInfo(String tel, String pwd, String token, String code) {
        this.tel = tel;
        this.pwd = pwd;
        this.token = token;
        this.code = code;
    }

    public String getBxId() {
        return bxId;
    }

    public void setBxId(String bxId) {
        this.bxId = bxId;
    }

    public String getBxProductId() {
        return bxProductId;
    }

    public void setBxProductId(String bxProductId) {
        this.bxProductId = bxProductId;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGrabId() {
        return grabId;
    }

    public void setGrabId(String grabId) {
        this.grabId = grabId;
    }

    public String getInsure_time() {
        return insure_time;
    }

    public void setInsure_time(String insure_time) {
        this.insure_time = insure_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getToken() {
        return token;
    }

    public String getYh_money() {
        return yh_money;
    }

    public void setYh_money(String yh_money) {
        this.yh_money = yh_money;
    }
}
