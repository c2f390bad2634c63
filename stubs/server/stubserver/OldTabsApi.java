// Stand-in of the app's server: what the older main-screen tabs read (the v9_6 home of index_v3, the festival theme,
// the mall's link to one of its goods).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class OldTabsApi {

    static void register(StubServer s) {
        s.route(OldTabsApi::homeIndex, "/api/getHomeIndex");
        s.route(OldTabsApi::theme, "/v9_6/Version/theme");
        s.route(OldTabsApi::linkRedirect, "/v9_6/DuibaShop/linkredirect");
        s.route(OldTabsApi::productIndex, "/v5_5/NewProduct/index");
        s.route(OldTabsApi::cateList, "/v5_5/index/cateList");
        s.route(OldTabsApi::productFilter, "/api/getProductFilter");
        s.route(OldTabsApi::proList, "/v5_5/ProductList/getProList");
        s.route(OldTabsApi::cateList, "/v3_1/baoxian/index");
        s.route(OldTabsApi::cateProducts, "/v3_1/baoxian/get_cate");
    }

    /**
     * The v9_6 home: search word, banners, hot products, partner companies, mall goods, notices, the
     * older home's own modules (of the types it opens), the activities and links, all from the store.
     */
    static Object homeIndex(Req r) {
        JsonObject d = new JsonObject();
        JsonObject word = new JsonObject();
        JsonArray hotWords = r.store.array("hot_words");
        word.addProperty("searchKey", hotWords.size() > 0 ? hotWords.get(0).getAsString() : "");
        d.add("word", word);
        JsonArray banners = new JsonArray();
        for (JsonElement e : r.store.array("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("backgr_color", "");
            banners.add(b);
        }
        d.add("bannerList", banners);
        JsonArray hot = new JsonArray();
        for (JsonElement e : r.store.array("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("is_hot") && p.get("is_hot").getAsInt() == 1) {
                JsonObject h = new JsonObject();
                h.add("name", p.get("name"));
                h.add("pro_num", p.get("pro_num"));
                hot.add(h);
            }
        }
        d.add("hotSaleList", hot);
        JsonArray companies = new JsonArray();
        for (JsonElement e : r.store.array("companies")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("number", c.get("number"));
            o.add("name", c.get("name"));
            companies.add(o);
        }
        d.add("companyList", companies);
        JsonArray shopping = new JsonArray();
        for (JsonElement e : r.store.array("mall_goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject s = new JsonObject();
            s.add("name", g.get("title"));
            s.add("img_url", g.get("image"));
            s.add("baigebi", g.get("currency"));
            s.add("url", g.get("url"));
            shopping.add(s);
        }
        d.add("shopping", shopping);
        JsonArray notices = new JsonArray();
        for (JsonElement e : r.store.array("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("hot") && a.get("hot").getAsInt() == 1) {
                notices.add(a.get("title"));
            }
        }
        d.add("newNoticeList", notices);
        JsonObject home = r.store.object("home");
        d.add("modList", home.get("mod_list"));
        JsonArray acts = new JsonArray();
        for (JsonElement e : r.store.array("activities")) {
            JsonObject a = new JsonObject();
            a.add("link", e.getAsJsonObject().get("act_link"));
            acts.add(a);
        }
        d.add("hotActList", acts);
        JsonObject links = new JsonObject();
        links.addProperty("plateLink", Store.str(home, "activityUrl"));
        links.addProperty("carInsuranceLink", "https://newm.insurer.example/NewCarIns/car_info");
        d.add("linkBox", links);
        JsonObject u = r.userOrNull();
        d.addProperty("is_sign", u != null && HomeApi.signedToday(r, u) ? 1 : 0);
        return d;
    }

    /** The mall's link to the good of duibaurl, signed in as the user with their coins (uid, credits). */
    static Object linkRedirect(Req r) {
        JsonObject u = r.user();
        String url = r.need("商品不存在", "duibaurl");
        if (Store.find(r.store.array("mall_goods"), "url", url) == null) {
            throw new StubServer.ApiError(1001, "商品不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("url", url + (url.contains("?") ? "&" : "?") + "uid=" + Store.str(u, "id") + "&credits=" + Store.str(u, "integral"));
        return d;
    }

    /** No festival theme is on: the theme's images and colour are empty, so the tabs keep their own. */
    static Object theme(Req r) {
        JsonObject home = new JsonObject();
        for (String k : new String[]{"module_back_img", "more_button_img", "change_button_img", "change_button_color"}) {
            home.addProperty(k, "");
        }
        JsonObject d = new JsonObject();
        d.add("home_theme", home);
        return d;
    }

    /** The v5_5 product tabs' pages: type 1 the categories with their sub-categories, 2 the groups of people, 3 the companies. */
    static Object productIndex(Req r) {
        JsonArray out = new JsonArray();
        String type = r.p("type");
        if ("1".equals(type)) {
            for (JsonElement e : r.store.array("product_cates")) {
                JsonObject c = e.getAsJsonObject();
                JsonArray children = new JsonArray();
                for (JsonElement ce : c.getAsJsonArray("data")) {
                    JsonObject child = new JsonObject();
                    child.add("id", ce.getAsJsonObject().get("id"));
                    child.add("name", ce.getAsJsonObject().get("name"));
                    child.addProperty("img", "");
                    child.addProperty("type", "");
                    children.add(child);
                }
                JsonObject o = new JsonObject();
                o.add("name", c.get("name"));
                o.add("child_cate", children);
                out.add(o);
            }
        } else if ("2".equals(type)) {
            out = r.store.array("people_cates");
        } else if ("3".equals(type)) {
            for (JsonElement e : r.store.array("companies")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("short_name", c.get("name"));
                o.add("img", c.get("img_brand"));
                out.add(o);
            }
        } else {
            throw new StubServer.ApiError(1001, "参数错误");
        }
        return out;
    }

    /** The v5_5 and v3_1 product tabs' categories: the top categories (id, name). */
    static Object cateList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.array("product_cates")) {
            JsonObject o = new JsonObject();
            o.add("id", e.getAsJsonObject().get("id"));
            o.add("name", e.getAsJsonObject().get("name"));
            out.add(o);
        }
        return out;
    }

    /** The filters of a category: its sub-categories, chosen under the key two_id. */
    static Object productFilter(Req r) {
        JsonObject cate = Store.find(r.store.array("product_cates"), "id", r.p("cate_id"));
        JsonArray out = new JsonArray();
        if (cate != null && cate.getAsJsonArray("data").size() > 0) {
            JsonArray options = new JsonArray();
            for (JsonElement e : cate.getAsJsonArray("data")) {
                JsonObject o = new JsonObject();
                o.add("id", e.getAsJsonObject().get("id"));
                o.add("name", e.getAsJsonObject().get("name"));
                options.add(o);
            }
            JsonObject f = new JsonObject();
            f.addProperty("key", "two_id");
            f.addProperty("name", "险种");
            f.add("option", options);
            out.add(f);
        }
        return out;
    }

    /**
     * The products of a category, narrowed by the chosen sub-categories (two_id, a JSON array of ids);
     * order 1 by sales, 2 by price down, 3 by price up, else the store order.
     */
    static Object proList(Req r) {
        String cate = r.p("cate_id");
        JsonArray two = r.p("two_id").isEmpty() ? null : StubServer.GSON.fromJson(r.p("two_id"), JsonArray.class);
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : r.store.array("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!Store.str(p, "cate_id").equals(cate)) {
                continue;
            }
            if (two != null && !two.contains(new com.google.gson.JsonPrimitive(Integer.parseInt(Store.str(p, "two_id"))))) {
                continue;
            }
            list.add(p);
        }
        int order = r.num("order", 0);
        ProductApi.sort(list, order == 1 ? 4 : order == 2 ? 3 : order == 3 ? 2 : 1);
        JsonArray out = new JsonArray();
        for (JsonObject p : list) {
            JsonObject o = new JsonObject();
            o.add("pro_num", p.get("pro_num"));
            o.add("name", p.get("name"));
            out.add(o);
        }
        return out;
    }

    /**
     * One page (page from 1, page_size default 10) of the products of category id; price 1 sorts by price up, 2 by
     * price down, buyNum 2 by sales.
     */
    static Object cateProducts(Req r) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : r.store.array("products")) {
            if (Store.str(e.getAsJsonObject(), "cate_id").equals(r.p("id"))) {
                list.add(e.getAsJsonObject());
            }
        }
        int price = r.num("price", 0);
        ProductApi.sort(list, price == 1 ? 2 : price == 2 ? 3 : r.num("buyNum", 0) == 2 ? 4 : 1);
        int size = r.num("page_size", 10);
        int from = (r.num("page", 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i >= 0 && i < list.size() && i < from + size; i++) {
            JsonObject o = new JsonObject();
            o.add("pro_num", list.get(i).get("pro_num"));
            o.add("name", list.get(i).get("name"));
            out.add(o);
        }
        return out;
    }
}
