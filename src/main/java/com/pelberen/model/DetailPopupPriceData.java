package com.pelberen.model;

public class DetailPopupPriceData {
    private int buy_num;
    private String bx_id;
    private String fact_money;
    private String is_buy;
    private String money;
    private String tql_id;

    public int getBuy_num() {
        return buy_num;
    }

    public String getBx_id() {
        return bx_id;
    }

    public String getFact_money() {
        return fact_money;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public String getMoney() {
        return money;
    }

    public String getTql_id() {
        return tql_id;
    }
}
