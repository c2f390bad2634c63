// Stand-in of the app's server: the oldest screens' category and car insurance calls (the products of a
// category, the two products of the car insurance tiles, asking for car insurance).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;

class OldestTrafficApi {

    static void register(StubServer s) {
        s.route(OldestTrafficApi::categoryInsurance, "/api/queryCategoryInsurance");
        s.route(OldestTrafficApi::carProducts, "/api/getCarProducts");
        s.route(OldestTrafficApi::commitCarInsurance, "/api/commitCarInsurance");
        // the products' pictures: a plain placeholder each, served at its address
        for (String list : new String[] { "old_category_products", "old_car_products" }) {
            for (JsonElement e : s.store.array(list)) {
                s.store.uploads.put(URI.create(Store.str(e.getAsJsonObject(), "img")).getPath(), placeholder());
            }
        }
    }

    /** A solid grey square (PNG), dark enough for the white words drawn over the pictures (home title row, banner index). */
    static byte[] placeholder() {
        BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 60; y++) {
                img.setRGB(x, y, 0x8a8a8a);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** The products of the category cate_id ("old_category_products"): code, name, company, price and picture. */
    static Object categoryInsurance(Req r) {
        String cateId = r.need("分类不存在", "cate_id");
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.store.array("old_category_products")) {
            JsonObject p = e.getAsJsonObject();
            if (cateId.equals(Store.str(p, "cate_id"))) {
                JsonObject row = new JsonObject();
                row.add("pro_num", p.get("pro_num"));
                row.add("name", p.get("name"));
                row.add("company", p.get("company"));
                row.add("price", p.get("price"));
                row.add("img", p.get("img"));
                rows.add(row);
            }
        }
        return rows;
    }

    static Object carProducts(Req r) {
        return r.store.array("old_car_products").deepCopy();
    }

    /** Keeps the logged-in user's request for car insurance (owner's name, plate number); both are needed. */
    static Object commitCarInsurance(Req r) {
        JsonObject u = r.user();
        JsonObject ask = new JsonObject();
        ask.addProperty("name", r.need("姓名不为空", "name"));
        ask.addProperty("car_number", r.need("车牌号不为空", "car_number"));
        ask.addProperty("time", System.currentTimeMillis() / 1000);
        r.store.list(u, "car_insurance_asks").add(ask);
        return "提交成功";
    }
}
