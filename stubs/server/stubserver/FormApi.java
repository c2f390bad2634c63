// Stand-in of the app's server: the native policy forms' lookups (occupation tree and search, the area
// tree of the home-insurance forms) and the partner's special (Fb) products with their order and pay routes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class FormApi {

    static void register(StubServer s) {
        s.route(FormApi::jobs, "/v8_7/Occupation/show_job");
        s.route(FormApi::searchJobs, "/v8_7/Occupation/search_job");
        s.route(FormApi::areaTree, "/v8_7/Fubang/fubang_city", "/v8_7/Order/get_yian_city");
        s.route(FormApi::specialProducts, "/v7_9/Fb/lists");
        s.route(OrderApi::create, "/v8_7/order/post_fubang_order", "/v8_7/Order/post_yian_order");
        s.route(OrderApi::confirm, "/v8_7/AssembleIsu/before_pay", "/v7_9/AssembleIsu/before_pay");
        s.route(OrderApi::aliPay, "/v7_9/AliPay/fbPay");
    }

    /** The occupation tree: data.job = [{id, name, second: [{id, name, tree: [{id, name, type}]}]}]. */
    static Object jobs(Req r) {
        JsonObject d = new JsonObject();
        d.add("job", r.store.array("occupations"));
        return d;
    }

    /** Occupations (third level) whose name holds word (an empty list when none does). */
    static Object searchJobs(Req r) {
        String word = r.p("word");
        JsonArray found = new JsonArray();
        for (JsonElement first : r.store.array("occupations")) {
            for (JsonElement second : first.getAsJsonObject().getAsJsonArray("second")) {
                for (JsonElement job : second.getAsJsonObject().getAsJsonArray("tree")) {
                    if (!word.isEmpty() && Store.str(job.getAsJsonObject(), "name").contains(word)) {
                        found.add(job);
                    }
                }
            }
        }
        return found;
    }

    /** The regions as a tree of {name, num, child}, provinces first, down to districts. */
    static Object areaTree(Req r) {
        return children(r, "0", 3);
    }

    static JsonArray children(Req r, String parent, int levels) {
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.array("regions")) {
            JsonObject region = e.getAsJsonObject();
            if (parent.equals(Store.str(region, "parent_id"))) {
                JsonObject area = new JsonObject();
                area.add("name", region.get("name"));
                area.add("num", region.get("id"));
                if (levels > 1) {
                    area.add("child", children(r, Store.str(region, "id"), levels - 1));
                }
                list.add(area);
            }
        }
        return list;
    }

    /** The partner's special products: data.lists = [{id, name, product_img, show_price}]. */
    static Object specialProducts(Req r) {
        JsonObject d = new JsonObject();
        d.add("lists", r.store.array("fb_products"));
        return d;
    }
}
