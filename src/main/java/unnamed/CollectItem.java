package unnamed;

import org.json.JSONObject;

/** One favourite of the older "my favourites" list: the product's code, name, price and logo. */
public class CollectItem {

    private final String productCode;
    private final String title;
    private final String price;
    private final String logo;

    public CollectItem(JSONObject row) {
        productCode = row.optString("pro_num");
        title = row.optString("name");
        price = row.optString("price");
        logo = row.optString("img");
    }

    public String getProductCode() {
        return productCode;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getLogo() {
        return logo;
    }
}
