/*
 * A serializable order that parse builds from a JSON object and the getters then read. parse
 * copies the order's fields and turns each entry of its products array into a ProductOption. A
 * missing required field throws JSONException, and no order is returned.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An insurance order to confirm, as the submitInsuredInfo reply gives it: its id and number, the
 * option ordered (productId), who receives the policy (name, tel, address), the options in it, how
 * many, and the money.
 */
public class OrderInfo implements Serializable {

    private String id;
    private String orderSn;
    private String productId;
    private String name;
    private String tel;
    private String addr;
    private String addressId;
    /**
     * Serializing an OrderInfo also serializes each ProductOption here, so that class must be
     * Serializable too. getProducts hands out this list itself.
     */
    private ArrayList<ProductOption> products = new ArrayList<ProductOption>();
    private int count;
    private double totalMoney;
    private String payMoney;

    public static OrderInfo parse(JSONObject o) throws JSONException {
        OrderInfo order = new OrderInfo();
        // Fields read with getString, getInt and getDouble are required and throw when absent.
        // Fields read with optString fall back to an empty string.
        order.id = o.getString("id");
        order.orderSn = o.getString("order_sn");
        order.productId = o.getString("product_id");
        order.name = o.optString("name");
        order.tel = o.optString("tel");
        order.addr = o.optString("addr");
        order.addressId = o.optString("address_id");
        order.count = o.getInt("count");
        // total_money is read as a double while pay_money stays text, so the two are never
        // compared as numbers here.
        order.totalMoney = o.getDouble("total_money");
        order.payMoney = o.getString("pay_money");
        JSONArray options = o.getJSONArray("products");
        for (int i = 0; i < options.length(); i++) {
            ProductOption option = new ProductOption();
            option.setId(options.getJSONObject(i).getString("id"));
            option.setOptionTitle(options.getJSONObject(i).getString("option_title"));
            // Each option needs id, option_title and an integer assured_premium, and one bad entry
            // fails the whole parse.
            option.setAssuredPremium(options.getJSONObject(i).getInt("assured_premium"));
            order.products.add(option);
        }
        return order;
    }

    public String getId() {
        return id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddressId() {
        return addressId;
    }

    public ArrayList<ProductOption> getProducts() {
        return products;
    }

    public int getCount() {
        return count;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public String getPayMoney() {
        return payMoney;
    }
}
