// Stand-in of the app's server: products (categories, filter and sort, companies, hot sale) and search.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class ProductApi {

    static void register(StubServer s) {
        s.route(ProductApi::cateTabs, "/v9_6/NewProduct/getNewCatePro");
        s.route(ProductApi::cateTree, "/v9_6/NewProduct/get_cate_list", "/v8_7/NewProduct/get_cate_list");
        s.route(ProductApi::screen, "/v9_6/NewProduct/get_screen_product", "/v8_7/NewProduct/get_screen_product");
        s.route(ProductApi::brands, "/v9_6/NewProduct/ins_brand");
        s.route(ProductApi::brandProducts, "/v9_6/NewProduct/ins_brand_list", "/v8_7/NewProduct/get_product");
        s.route(ProductApi::hotSale, "/v9_6/NewProduct/hot_sale");
        s.route(ProductApi::notice, "/v8_7/article/imp_notice");
        s.route(ProductApi::hotSearch, "/v9_6/NewProduct/hot_search", "/v9_6/League/search");
        s.route(ProductApi::search, "/v9_6/NewProduct/search");
        s.route(ProductApi::leagueSearch, "/v9_6/League/product_index");
    }

    static JsonArray products(Req r) {
        return r.store.array("products");
    }

    /** The product of pro_num (or of the plan id num_id), or null. */
    static JsonObject product(Req r, String id) {
        JsonObject p = Store.find(products(r), "pro_num", id);
        return p != null ? p : Store.find(products(r), "num_id", id);
    }

    static double money(JsonObject o, String key) {
        try {
            return Double.parseDouble(Store.str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The top-level category tabs: id, type, name, desc. */
    static Object cateTabs(Req r) {
        JsonArray cate = new JsonArray();
        for (JsonElement e : r.store.array("product_cates")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject t = new JsonObject();
            for (String k : new String[]{"id", "type", "name", "desc"}) {
                t.add(k, c.get(k));
            }
            cate.add(t);
        }
        JsonObject d = new JsonObject();
        d.add("cate", cate);
        return d;
    }

    /** The whole category tree (top, second and third level, each with its children in "data"). */
    static Object cateTree(Req r) {
        return r.store.array("product_cates");
    }

    /**
     * Products of the top category c_id, narrowed by the second level two_id and the third-level ids
     * three_id ("3,7"); order 2 sorts by price up, 3 by price down (v8_7: by sales), 4 by sales, 1 keeps the store order.
     */
    static Object screen(Req r) {
        String cate = r.p("c_id");
        String two = r.p("two_id");
        List<String> three = r.p("three_id").isEmpty() ? new ArrayList<>() : Arrays.asList(r.p("three_id").split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : products(r)) {
            JsonObject p = e.getAsJsonObject();
            if (!cate.isEmpty() && !Store.str(p, "cate_id").equals(cate)) {
                continue;
            }
            if (!two.isEmpty() && !Store.str(p, "two_id").equals(two)) {
                continue;
            }
            if (!three.isEmpty() && !three.contains(Store.str(p, "three_id"))) {
                continue;
            }
            out.add(p);
        }
        int order = r.num("order", 1);
        // the v8_7 tabs know three orders: 1 default, 2 price up, 3 sales down
        sort(out, r.path.startsWith("/v8_7") && order == 3 ? 4 : order);
        JsonObject d = new JsonObject();
        d.add("pro", StubServer.GSON.toJsonTree(out));
        return d;
    }

    static void sort(List<JsonObject> list, int order) {
        if (order == 2) {
            list.sort(Comparator.comparingDouble(p -> money(p, "newfact_money")));
        } else if (order == 3) {
            list.sort(Comparator.comparingDouble((JsonObject p) -> money(p, "newfact_money")).reversed());
        } else if (order == 4) {
            list.sort(Comparator.comparingInt((JsonObject p) -> p.get("tb_base_count").getAsInt()).reversed());
        }
    }

    /** Every insurance company of the brand hall. */
    static Object brands(Req r) {
        JsonObject d = new JsonObject();
        d.add("com", r.store.array("companies"));
        return d;
    }

    /** One company (id) with its products. */
    static Object brandProducts(Req r) {
        JsonObject com = Store.find(r.store.array("companies"), "id", r.need("保险公司不存在", "id", "com_id"));
        if (com == null) {
            throw new StubServer.ApiError(1001, "保险公司不存在");
        }
        JsonArray pro = new JsonArray();
        for (JsonElement e : products(r)) {
            if (Store.str(e.getAsJsonObject(), "com_id").equals(Store.str(com, "id"))) {
                pro.add(e);
            }
        }
        JsonObject d = new JsonObject();
        d.add("com", com);
        d.add("pro", pro);
        return d;
    }

    /** Hot products, best sellers first. */
    static Object hotSale(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : products(r)) {
            if (e.getAsJsonObject().has("is_hot") && e.getAsJsonObject().get("is_hot").getAsInt() == 1) {
                out.add(e.getAsJsonObject());
            }
        }
        sort(out, 4);
        return out;
    }

    /** The important notices and statements page: its HTML in content. */
    static Object notice(Req r) {
        JsonObject d = new JsonObject();
        d.add("content", r.store.data.get("imp_notice"));
        return d;
    }

    static Object hotSearch(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement w : r.store.array("hot_words")) {
            JsonObject o = new JsonObject();
            o.add("word", w);
            out.add(o);
        }
        return out;
    }

    /** Products whose name, description, features or company contain every word of the query. */
    static List<JsonObject> find(Req r, String query) {
        List<JsonObject> out = new ArrayList<>();
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (JsonElement e : products(r)) {
            JsonObject p = e.getAsJsonObject();
            String text = (Store.str(p, "name") + " " + Store.str(p, "commend_desc") + " " + Store.str(p, "fine_desc")
                    + " " + Store.str(p, "company") + " " + p.get("policy_feature")).toLowerCase(Locale.ROOT);
            boolean all = !query.trim().isEmpty();
            for (String w : words) {
                all &= text.contains(w);
            }
            if (all) {
                out.add(p);
            }
        }
        return out;
    }

    /** Search by word: pro (each with id = pro_num) and count; an unknown word gives an empty list. */
    static Object search(Req r) {
        JsonArray pro = new JsonArray();
        for (JsonObject p : find(r, r.p("word", "w", "keyword"))) {
            JsonObject o = p.deepCopy();
            o.add("id", p.get("pro_num"));
            pro.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("pro", pro);
        d.addProperty("count", pro.size());
        return d;
    }

    /**
     * The alliance search: list and total, p_num per page; each product with its price (fact_money) and the
     * promoter's income at its commission rate.
     */
    static Object leagueSearch(Req r) {
        List<JsonObject> all = r.p("cate_id").isEmpty() ? find(r, r.p("w", "word")) : UnionApi.inCate(r, r.p("cate_id"));
        int size = Math.max(1, r.num("p_num", 10));
        int from = Math.min(all.size(), (r.page() - 1) * size);
        JsonArray list = new JsonArray();
        for (JsonObject p : all.subList(from, Math.min(all.size(), from + size))) {
            JsonObject o = p.deepCopy();
            o.add("fact_money", p.get("newfact_money"));
            double rate = Double.parseDouble(Store.str(p, "commission_rate").replace("%", ""));
            o.addProperty("income", OrderApi.money(money(p, "newfact_money") * rate / 100));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total", all.size());
        return d;
    }
}
