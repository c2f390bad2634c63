/*
 * Holds one order read from a JSON object. Every field except the state is fixed at construction;
 * setState replaces the state. stateName turns the three known state codes into display labels and
 * returns any other code as it is. The class implements Serializable, so an order can be put in an
 * Intent or Bundle extra.
 */
package unnamed;

import org.json.JSONObject;

import java.io.Serializable;

/** One order of the older screens, as the order list and the order detail read it. */
public class OrderModel implements Serializable {

    private final String orderId;
    private final String orderNo;
    private final String product;
    private final String insured;
    private final String startTime;
    private final String endTime;
    private final String amount;
    private final String createTime;
    /**
     * The state is not final because the detail and status replies overwrite it on the order the
     * screen already holds.
     */
    private String state;

    public OrderModel(JSONObject row) {
        // optString does not throw: a missing key gives an empty string, so a partial row still
        // builds an order.
        orderId = row.optString("order_id");
        orderNo = row.optString("order_no");
        product = row.optString("product");
        insured = row.optString("insured");
        startTime = row.optString("start_time");
        endTime = row.optString("end_time");
        amount = row.optString("amount");
        createTime = row.optString("create_time");
        state = row.optString("state");
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProduct() {
        return product;
    }

    public String getInsured() {
        return insured;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    /** "00" unpaid, "01" paid, "02" cancelled. */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName(state);
    }

    public static String stateName(String state) {
        // A code outside the three is returned unchanged, so "03" shows as "03" and an empty state
        // shows as empty.
        return "00".equals(state) ? "待付款" : "01".equals(state) ? "已付款" : "02".equals(state) ? "已取消" : state;
    }
}
