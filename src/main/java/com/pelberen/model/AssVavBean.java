/*
 * Serializable bean of string fields plus a list of BzRangeData, read and written only through
 * getters and setters, with no logic of its own. Because it is Serializable, instances can be put
 * in an Intent or Bundle. Writing one also needs every BzRangeData element to be serializable at
 * runtime, or NotSerializableException is thrown.
 */
package com.pelberen.model;

import java.io.Serializable;
import java.util.List;

public class AssVavBean implements Serializable {

    /**
     * Every value except bz_range is held as a String, so any numeric use of pro_num, sale_num,
     * target_num, day_count or yh_money needs parsing first.
     */
    private String bx_name;
    private String cmp_path;
    private String day_count;
    private String id;
    private String pro_num;
    private String sale_num;
    private String target_num;
    private String yh_money;
    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<BzRangeData> bz_range;

    public String getBx_name() {
        return bx_name;
    }

    public void setBx_name(String bx_name) {
        this.bx_name = bx_name;
    }

    public List<BzRangeData> getBz_range() {
        return bz_range;
    }

    public void setBz_range(List<BzRangeData> bz_range) {
        this.bz_range = bz_range;
    }

    public String getCmp_path() {
        return cmp_path;
    }

    public void setCmp_path(String cmp_path) {
        this.cmp_path = cmp_path;
    }

    public String getDay_count() {
        return day_count;
    }

    public void setDay_count(String day_count) {
        this.day_count = day_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPro_num() {
        return pro_num;
    }

    public void setPro_num(String pro_num) {
        this.pro_num = pro_num;
    }

    public String getSale_num() {
        return sale_num;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public String getTarget_num() {
        return target_num;
    }

    public void setTarget_num(String target_num) {
        this.target_num = target_num;
    }

    public String getYh_money() {
        return yh_money;
    }

    public void setYh_money(String yh_money) {
        this.yh_money = yh_money;
    }
}
