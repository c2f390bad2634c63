// Stand-in of the app's server: the oldest home screen's calls (its home data: ads, hot and popular
// insurance; its grid of insurance categories; the product lists of a platform, the newest and the hot
// ones). Replies {"status":1000,"data":...} under /api/<name>.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

class OldestHomeApi {

    static void register(StubServer s) {
        s.route(OldestHomeApi::homeData, "/api/loadHomeData");
        s.route(OldestHomeApi::insurance, "/api/loadInsurance");
        s.route(OldestHomeApi::platformProducts, "/api/requestPlatformProducts");
        s.route(OldestHomeApi::newestProducts, "/api/requestPlatformSixProducts");
        s.route(OldestHomeApi::hotProducts, "/api/requestPlatformSevenProducts");
    }

    /**
     * The ads (the banners: link and picture, whose file the server holds), the hot products and
     * the most bought ones (four, by their count of policies).
     */
    static Object homeData(Req r) {
        JsonArray ads = new JsonArray();
        for (JsonElement e : r.store.array("banners")) {
            JsonObject b = e.getAsJsonObject();
            String img = Store.str(b, "img_url");
            String path = URI.create(img).getPath();
            if (!r.store.uploads.containsKey(path)) {
                r.store.uploads.put(path, picture());
            }
            JsonObject ad = new JsonObject();
            ad.addProperty("link", Store.str(b, "transit_link"));
            ad.addProperty("img", img);
            ads.add(ad);
        }
        JsonArray hot = new JsonArray();
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : r.store.array("products")) {
            JsonObject p = e.getAsJsonObject();
            products.add(p);
            if ("1".equals(Store.str(p, "is_hot"))) {
                hot.add(row(p));
            }
        }
        products.sort((a, b) -> Integer.compare(b.get("tb_base_count").getAsInt(), a.get("tb_base_count").getAsInt()));
        JsonArray popular = new JsonArray();
        for (int i = 0; i < Math.min(4, products.size()); i++) {
            popular.add(row(products.get(i)));
        }
        JsonObject d = new JsonObject();
        d.add("ads", ads);
        d.add("hot", hot);
        d.add("popular", popular);
        return d;
    }

    /** The insurance categories (the top level of the product categories). */
    static Object insurance(Req r) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.store.array("product_cates")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", c.get("id"));
            row.add("name", c.get("name"));
            rows.add(row);
        }
        return rows;
    }

    /** One page of the products of a platform ("old_platforms": the product codes of each). */
    static Object platformProducts(Req r) {
        JsonObject platforms = r.store.object("old_platforms");
        String platform = r.p("platform");
        if (!platforms.has(platform)) {
            throw new StubServer.ApiError(1001, "平台不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement code : platforms.getAsJsonArray(platform)) {
            JsonObject p = Store.find(r.store.array("products"), "pro_num", code.getAsString());
            if (p != null) {
                rows.add(p);
            }
        }
        return page(r, rows);
    }

    /** One page of the products, the newest (the highest id) first. */
    static Object newestProducts(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : r.store.array("products")) {
            rows.add(e.getAsJsonObject());
        }
        rows.sort((a, b) -> Integer.compare(b.get("num_id").getAsInt(), a.get("num_id").getAsInt()));
        return page(r, rows);
    }

    /** One page of the hot products. */
    static Object hotProducts(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : r.store.array("products")) {
            if ("1".equals(Store.str(e.getAsJsonObject(), "is_hot"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return page(r, rows);
    }

    /** Ten products of the page asked for, as a product list row takes them (bx_id, bx_name, img). */
    private static JsonArray page(Req r, List<JsonObject> products) {
        JsonArray page = new JsonArray();
        for (int i = (r.page() - 1) * 10; i < Math.min(products.size(), r.page() * 10); i++) {
            JsonObject p = products.get(i);
            JsonObject row = new JsonObject();
            row.add("bx_id", p.get("pro_num"));
            row.add("bx_name", p.get("name"));
            row.add("img", p.get("img"));
            page.add(row);
        }
        return page;
    }

    private static JsonObject row(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("name", p.get("name"));
        o.add("price", p.get("price"));
        o.add("img", p.get("img"));
        return o;
    }

    /** A plain picture standing for an ad's image. */
    private static byte[] picture() {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, 0x3d8aff);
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
}
