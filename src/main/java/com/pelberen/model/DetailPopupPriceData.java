/*
 * Holds one price entry: buy_num, bx_id, tql_id, is_buy and two money strings, plus mPrice. Only
 * mPrice, buy_num and tql_id have setters, so those three are the values a caller can overwrite;
 * the rest stay as filled.
 */
package com.pelberen.model;

public class DetailPopupPriceData {
    private int buy_num;
    private String bx_id;
    private String fact_money;
    private String is_buy;
    private String money;
    private String tql_id;
    /** 选定方案的保费，由投保选项弹窗算出 */
    private String mPrice;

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

    /**
     * The getter keeps the field's lower-case m, so it is named getmPrice rather than getMPrice.
     */
    public String getmPrice() {
        return mPrice;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }

    public void setTql_id(String tql_id) {
        this.tql_id = tql_id;
    }
}
