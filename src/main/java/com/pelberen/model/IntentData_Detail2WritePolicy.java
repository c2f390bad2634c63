/*
 * Carries a bundle of product, order and pricing values as one object: the product's ids and
 * names, a buy count, a start time, a total price and assorted flags. Nine fields have setters
 * (buyNumber, claimGuide, orderNumberId, productId, productName, productNumber, startTime, succ,
 * totalPrice), so a holder can fill or overwrite these. The other fields have getters only and
 * keep either what they were given from outside the class's methods or their defaults.
 */
package com.pelberen.model;

public class IntentData_Detail2WritePolicy {
    /**
     * ageKey, buyNumber and product_is_welfare are the only ints; unset, they read 0, so a buy
     * count of 0 may mean nothing was set.
     */
    private int ageKey;
    private int buyNumber;
    private String claimGuide;
    private String fujia;
    private String holdStr;
    private String holdStr2;
    private String need_flightnum;
    private String need_travel;
    private String orderNumberId;
    private String productId;
    private String productName;
    private String productNumber;
    private int product_is_welfare;
    private String socialSecFlag;
    private String startTime;
    private String submit_sex;
    private String succ;
    /**
     * totalPrice is a String, so a caller setting it decides its formatting, and reading it for
     * arithmetic needs parsing.
     */
    private String totalPrice;
    private String version_type;

    public int getAgeKey() {
        return ageKey;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    /**
     * There is no range check here, so zero or negative counts are stored as given.
     */
    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public String getClaimGuide() {
        return claimGuide;
    }

    public void setClaimGuide(String claimGuide) {
        this.claimGuide = claimGuide;
    }

    public String getFujia() {
        return fujia;
    }

    public String getHoldStr() {
        return holdStr;
    }

    public String getHoldStr2() {
        return holdStr2;
    }

    public String getNeed_flightnum() {
        return need_flightnum;
    }

    public String getNeed_travel() {
        return need_travel;
    }

    public String getOrderNumberId() {
        return orderNumberId;
    }

    public void setOrderNumberId(String orderNumberId) {
        this.orderNumberId = orderNumberId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public int getProduct_is_welfare() {
        return product_is_welfare;
    }

    public String getSocialSecFlag() {
        return socialSecFlag;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSubmit_sex() {
        return submit_sex;
    }

    public String getSucc() {
        return succ;
    }

    public void setSucc(String succ) {
        this.succ = succ;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getVersion_type() {
        return version_type;
    }
}
