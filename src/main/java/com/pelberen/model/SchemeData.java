/*
 * Flat holder for five string fields: age, buywho, family, income and sex. Nothing here converts
 * age or income to numbers.
 */
package com.pelberen.model;

public class SchemeData {
    private String age;
    private String buywho;
    private String family;
    private String income;
    private String sex;

    public String getAge() {
        return age;
    }

    public String getBuywho() {
        return buywho;
    }

    public String getFamily() {
        return family;
    }

    public String getIncome() {
        return income;
    }

    public String getSex() {
        return sex;
    }
}
