/*
 * Serializable holder of one policy's String fields. Most can only be set, while id,
 * insurance_type and p_name can be read back.
 */
package com.pelberen.model;

import java.io.Serializable;

/**
 * All fields are Strings, which are themselves Serializable, so no field blocks serializing this
 * object.
 */
public class PayPolicyData implements Serializable {
    private String c_name;
    private String i_deadline;
    private String i_price;
    /**
     * id and insurance_type have getters but no setters, so they hold only what was filled
     * reflectively, or null.
     */
    private String id;
    private String insurance_type;
    private String num_id;
    private String p_name;

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public void setI_deadline(String i_deadline) {
        this.i_deadline = i_deadline;
    }

    public void setI_price(String i_price) {
        this.i_price = i_price;
    }

    public String getId() {
        return id;
    }

    public String getInsurance_type() {
        return insurance_type;
    }

    public void setNum_id(String num_id) {
        this.num_id = num_id;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }
}
