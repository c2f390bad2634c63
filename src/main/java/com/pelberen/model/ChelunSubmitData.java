/*
 * A plain mutable holder for one submission: two int fields and eight string fields, each set
 * through its own setter with no validation.
 */
package com.pelberen.model;

public class ChelunSubmitData {

    /**
     * The int fields default to 0 when never set, so an unset value looks the same as an explicit
     * 0; the strings default to null.
     */
    private int type;
    private String name;
    private String id;
    private String mobile;
    private String login_pd;
    private String kaoshi_city;
    /**
     * The date is kept as a String, so its format is whatever the caller stores; nothing parses it
     * here.
     */
    private String kaoshi_date;
    private int kumu_type;
    /**
     * Both path fields are plain strings, stored exactly as given.
     */
    private String path_fan;
    private String path_zheng;

    public String getPath_zheng() {
        return path_zheng;
    }

    public void setPath_zheng(String path_zheng) {
        this.path_zheng = path_zheng;
    }

    public String getPath_fan() {
        return path_fan;
    }

    public void setPath_fan(String path_fan) {
        this.path_fan = path_fan;
    }

    public int getKumu_type() {
        return kumu_type;
    }

    public void setKumu_type(int kumu_type) {
        this.kumu_type = kumu_type;
    }

    public String getKaoshi_date() {
        return kaoshi_date;
    }

    public void setKaoshi_date(String kaoshi_date) {
        this.kaoshi_date = kaoshi_date;
    }

    public String getKaoshi_city() {
        return kaoshi_city;
    }

    public void setKaoshi_city(String kaoshi_city) {
        this.kaoshi_city = kaoshi_city;
    }

    public String getLogin_pd() {
        return login_pd;
    }

    public void setLogin_pd(String login_pd) {
        this.login_pd = login_pd;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
