/*
 * Mutable holder that, unlike the response models, has setters for all five fields (car_num,
 * enstr, lic_face_img, name, tel), so callers can build it field by field.
 */
package com.pelberen.model;

public class UploadingQuoteBean {
    /**
     * Fields start null and stay null until their setter is called. No setter checks or trims its
     * input.
     */
    private String car_num;
    private String enstr;
    private String lic_face_img;
    private String name;
    private String tel;

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public String getEnstr() {
        return enstr;
    }

    public void setEnstr(String enstr) {
        this.enstr = enstr;
    }

    public String getLic_face_img() {
        return lic_face_img;
    }

    public void setLic_face_img(String lic_face_img) {
        this.lic_face_img = lic_face_img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
