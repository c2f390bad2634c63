/*
 * Carries one cart quantity change as primitive ints: SKU id, quantity and selection value.
 * toString() renders it as JSON-style text.
 */
package com.pelberen.bean;

public class CartNumUpdateBean {

    private int sku_id;
    private int quantity;
    private int is_selected;

    /**
     * Leaves is_selected at the int default 0, which toString() then prints.
     */
    public CartNumUpdateBean(int sku_id, int quantity) {
        this.sku_id = sku_id;
        this.quantity = quantity;
    }

    public CartNumUpdateBean(int sku_id, int quantity, int is_selected) {
        this.sku_id = sku_id;
        this.quantity = quantity;
        this.is_selected = is_selected;
    }

    public int getIs_seleted() {
        return is_selected;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setIs_seleted(int is_selected) {
        this.is_selected = is_selected;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    @Override
    public String toString() {
        // For example, new CartNumUpdateBean(12, 3) yields {"sku_id":12, "quantity":3,
        // "is_selected":0}.
        return "{" +
                "\"sku_id\":" + sku_id +
                ", \"quantity\":" + quantity +
                ", \"is_selected\":" + is_selected +
                '}';
    }
}
