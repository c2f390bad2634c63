// Stand-in of the app's server: delivery addresses of a user and the region tree they pick from.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AddressApi {

    static void register(StubServer s) {
        s.route(AddressApi::list, "/api/getAddressList");
        s.route(AddressApi::detail, "/api/getAddressDetail");
        s.route(AddressApi::save, "/api/saveAddress");
        s.route(AddressApi::delete, "/api/deleteAddress");
        s.route(AddressApi::setDefault, "/api/setDefaultAddress");
        s.route(r -> children(r, "0"), "/api/getProvinceList");
        s.route(r -> children(r, r.need("请选择地区", "id", "")), "/api/getAreaList", "/api/getStreetList");
    }

    static Object list(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.list(r.user(), "addresses")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("addressInfo", Store.str(a, "province_name") + Store.str(a, "city_name")
                    + Store.str(a, "district_name") + Store.str(a, "street_name") + Store.str(a, "address"));
            out.add(a);
        }
        JsonObject d = new JsonObject();
        d.add("address_list", out);
        return d;
    }

    static JsonObject find(Req r) {
        JsonObject a = Store.find(r.store.list(r.user(), "addresses"), "address_id", r.need("地址不存在", "address_id", "id", ""));
        if (a == null) {
            throw new StubServer.ApiError(1001, "地址不存在");
        }
        return a;
    }

    static Object detail(Req r) {
        return find(r);
    }

    /** Adds an address, or edits the one of address_id; region_id is the path of ids picked ("province-city-district-street"). */
    static Object save(Req r) {
        JsonArray list = r.store.list(r.user(), "addresses");
        JsonObject a = r.p("address_id").isEmpty() ? null : find(r);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("address_id", String.valueOf(r.store.nextId("address")));
            list.add(a);
        }
        a.addProperty("consignee", r.need("请填写收货人", "consignee"));
        a.addProperty("mobile", r.need("请填写手机号", "mobile"));
        a.addProperty("address", r.need("请填写详细地址", "address"));
        String[] levels = {"street", "district", "city", "province"};
        JsonObject region = picked(r, r.need("请选择地区", "region_id"));
        for (String level : levels) {
            a.addProperty(level + "_id", region == null ? "" : Store.str(region, "id"));
            a.addProperty(level + "_name", region == null ? "" : Store.str(region, "name"));
            region = region == null ? null : region(r, Store.str(region, "parent_id"));
        }
        boolean def = "1".equals(r.p("is_default")) || list.size() == 1;
        a.addProperty("is_default", "0");
        if (def) {
            mark(list, a);
        }
        JsonObject d = a.deepCopy();
        d.addProperty("message", "保存成功");
        return d;
    }

    /** The deepest region of a path of ids; a level without a pick (no street) is left out. */
    static JsonObject picked(Req r, String path) {
        JsonObject found = null;
        for (String id : path.split("-")) {
            JsonObject g = region(r, id);
            found = g == null ? found : g;
        }
        return found;
    }

    static Object delete(Req r) {
        JsonArray list = r.store.list(r.user(), "addresses");
        JsonObject a = find(r);
        list.remove(a);
        if ("1".equals(Store.str(a, "is_default")) && list.size() > 0) {
            mark(list, list.get(0).getAsJsonObject());
        }
        return "删除成功";
    }

    static Object setDefault(Req r) {
        mark(r.store.list(r.user(), "addresses"), find(r));
        return "设置成功";
    }

    /** Makes a the only default address of the list. */
    static void mark(JsonArray list, JsonObject a) {
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("is_default", e == a ? "1" : "0");
        }
    }

    static JsonObject region(Req r, String id) {
        return Store.find(r.store.array("regions"), "id", id);
    }

    static Object children(Req r, String parent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.array("regions")) {
            if (Store.str(e.getAsJsonObject(), "parent_id").equals(parent)) {
                out.add(e);
            }
        }
        return out;
    }
}
