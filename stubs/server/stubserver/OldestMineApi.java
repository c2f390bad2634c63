// Stand-in of the app's server: the oldest screens' order (bill-to) addresses list and new address.
// Editing, deleting and making one the default go to OldestApi's bill-to address routes.
package stubserver;

import com.google.gson.JsonObject;

class OldestMineApi {

    static void register(StubServer s) {
        s.route(OldestMineApi::fetchAddresses, "/api/fetchAddresses");
        s.route(OldestMineApi::submitAddress, "/api/submitAddress");
    }

    /** The user's addresses, in the order they were added. */
    static Object fetchAddresses(Req r) {
        return r.store.list(r.user(), "bill_addresses");
    }

    /** Adds an address with the fields the edit route checks; it is not the default one. */
    static Object submitAddress(Req r) {
        JsonObject u = r.user();
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(r.store.nextId("bill_address")));
        a.addProperty("name", r.need("收单人不为空", "name"));
        a.addProperty("mobile", r.need("手机号码不为空", "mobile"));
        a.addProperty("postal_code", r.need("邮政编码不为空", "postal_code"));
        a.addProperty("location", r.need("省,市,区不为空", "location"));
        a.addProperty("detailed_address", r.need("详细地址不为空", "detailed_address"));
        a.addProperty("is_default", "0");
        r.store.list(u, "bill_addresses").add(a);
        return "添加成功";
    }
}
