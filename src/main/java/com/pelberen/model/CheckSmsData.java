/*
 * Immutable pair of tel and key, with no validation; the constructor takes tel first, then key.
 */
package com.pelberen.model;

public class CheckSmsData {
    private String key;
    private String tel;

    public CheckSmsData(String tel, String key) {
        this.tel = tel;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getTel() {
        return tel;
    }
}
