// Stand-in of the app's server: the oldest screens' product lists (a platform's products, the
// newest and the free ones, the product centre with its search, the products of a category). Each
// answers a page as the screens parse it: {"flag":"1","ProList":[{bx_id, bx_name, img}]}, flag "0"
// with an empty list when the page has none. The products are the store's "products"; which ones a
// platform shows is kept in "old_platforms" (platform -> product numbers).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class OldestCategoryApi {

    static void register(StubServer s) {
        s.route(r -> platform(r, r.p("type")), "/api/requestPlatformProducts");
        s.route(r -> platform(r, "6"), "/api/requestPlatformSixProducts");
        s.route(r -> platform(r, "7"), "/api/requestPlatformSevenProducts");
        s.route(OldestCategoryApi::productList, "/api/getProductList");
        s.route(OldestCategoryApi::insuranceList, "/api/getInsuranceList");
    }

    /** The products of a platform, in the platform's order. */
    static Object platform(Req r, String type) {
        List<JsonObject> found = new ArrayList<>();
        JsonObject platforms = r.store.object("old_platforms");
        if (platforms.has(type)) {
            for (JsonElement num : platforms.getAsJsonArray(type)) {
                JsonObject p = Store.find(r.store.array("products"), "pro_num", num.getAsString());
                if (p != null) {
                    found.add(p);
                }
            }
        }
        return page(r, found);
    }

    /** The products whose name holds the keyword; all of them for an empty one. */
    static Object productList(Req r) {
        String keyword = r.p("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.store.array("products")) {
            if (Store.str(e.getAsJsonObject(), "name").contains(keyword)) {
                found.add(e.getAsJsonObject());
            }
        }
        return page(r, found);
    }

    /** The products of a category (its first, second or third level id). */
    static Object insuranceList(Req r) {
        String cate = r.need("分类不存在", "cate_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.store.array("products")) {
            JsonObject p = e.getAsJsonObject();
            if (cate.equals(Store.str(p, "cate_id")) || cate.equals(Store.str(p, "two_id"))
                    || cate.equals(Store.str(p, "three_id"))) {
                found.add(p);
            }
        }
        return page(r, found);
    }

    /** The request's page of the products, as a ProList. */
    static StubServer.Raw page(Req r, List<JsonObject> products) {
        int size = r.pageSize();
        JsonArray rows = new JsonArray();
        for (int i = (r.page() - 1) * size; i < products.size() && rows.size() < size; i++) {
            JsonObject p = products.get(i);
            JsonObject row = new JsonObject();
            row.add("bx_id", p.get("pro_num"));
            row.add("bx_name", p.get("name"));
            row.add("img", p.get("img"));
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("flag", rows.size() == 0 ? "0" : "1");
        o.add("ProList", rows);
        return new StubServer.Raw(o);
    }
}
