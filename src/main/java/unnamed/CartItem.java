package unnamed;

import org.json.JSONObject;

/** One item of the older cart: its id, the group it belongs to, the product, price and count, and its status ("1" chosen for payment). */
public class CartItem {

    private final String itemId;
    private final String groupId;
    private final String name;
    private final double price;
    private final int count;
    private String status;

    public CartItem(JSONObject row) {
        itemId = row.optString("item_id");
        groupId = row.optString("group_id");
        name = row.optString("name");
        price = row.optDouble("price", 0);
        count = row.optInt("count", 1);
        status = row.optString("status");
    }

    public String getItemId() {
        return itemId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
