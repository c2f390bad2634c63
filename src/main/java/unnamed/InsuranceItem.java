package unnamed;

import org.json.JSONObject;

/** One product of a category or of the car insurance tiles: its code, name, company, price and picture. */
public class InsuranceItem {

    private final String productCode;
    private final String name;
    private final String company;
    private final String price;
    private final String img;

    public InsuranceItem(JSONObject row) {
        productCode = row.optString("pro_num");
        name = row.optString("name");
        company = row.optString("company");
        price = row.optString("price");
        img = row.optString("img");
    }

    public String getProductCode() {
        return productCode;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }
}
