// Stand-in of the app's server: the user's saved policy holders/insured persons (contacts).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ContactApi {

    static void register(StubServer s) {
        s.route(r -> wrap(list(r)), "/api/getContactsList");
        s.route(ContactApi::oldList, "/v8_7/user/oldget_user_contact");
        s.route(r -> wrap(list(r)), "/v9_6/user/get_user_contact");
        s.route(ContactApi::page, "/api/getContactList", "/api/getContacts");
        s.route(ContactApi::save, "/api/addContacts", "/api/editContact");
        s.route(ContactApi::one, "/v9_6/user/get_contact_one");
        s.route(ContactApi::delete, "/api/deleteContact");
    }

    /** self_info is the user's own entry; other_info the contacts added. */
    static JsonObject list(Req r) {
        JsonObject u = r.user();
        JsonObject self = new JsonObject();
        self.add("id", u.get("id"));
        self.add("name", u.get("real_name"));
        self.add("tel", u.get("tel"));
        self.add("certificate", u.get("id_card"));
        self.addProperty("paper_type", "1");
        self.add("email", u.get("email"));
        JsonObject d = new JsonObject();
        d.add("self_info", self);
        d.add("other_info", r.store.list(u, "contacts"));
        return d;
    }

    /** The older forms' list: the contacts added, as one array (name, paper_type, certificate, birth, sex, tel, email). */
    static Object oldList(Req r) {
        return r.store.list(r.user(), "contacts");
    }

    /** The list in one array: [{self_info, other_info}] (the contacts screen of the settings). */
    static JsonArray wrap(JsonObject data) {
        JsonArray a = new JsonArray();
        a.add(data);
        return a;
    }

    /** A page of the contacts as [{self_info}, {other_info}]; a page past the end is refused. */
    static Object page(Req r) {
        JsonObject d = list(r);
        JsonArray all = d.getAsJsonArray("other_info");
        int size = r.num("pagesize", 12);
        JsonArray page = new JsonArray();
        for (int i = (r.num("page", 1) - 1) * size; i >= 0 && i < all.size() && page.size() < size; i++) {
            page.add(all.get(i));
        }
        if (page.size() == 0) {
            throw new StubServer.ApiError(1001, "没有常用联系人");
        }
        JsonObject self = new JsonObject();
        self.add("self_info", d.get("self_info"));
        JsonObject others = new JsonObject();
        others.add("other_info", page);
        JsonArray a = wrap(self);
        a.add(others);
        return a;
    }

    /** The contact of c_id (the list screen sends it under its own hidden key, kept as ""). */
    static JsonObject find(Req r) {
        JsonObject c = Store.find(r.store.list(r.user(), "contacts"), "c_id", r.need("联系人不存在", "c_id", "id", ""));
        if (c == null) {
            throw new StubServer.ApiError(1001, "联系人不存在");
        }
        return c;
    }

    static Object one(Req r) {
        return find(r);
    }

    /** Adds a contact, or edits the one of c_id; type 3 deletes it. */
    static Object save(Req r) {
        JsonObject c;
        if ("3".equals(r.p("type"))) {
            return delete(r);
        }
        if (r.p("c_id").isEmpty()) {
            c = new JsonObject();
            c.addProperty("c_id", String.valueOf(r.store.nextId("contact")));
            c.add("id", c.get("c_id"));
            r.store.list(r.user(), "contacts").add(c);
        } else {
            c = find(r);
        }
        c.addProperty("name", r.need("请填写姓名", "c_name", "name"));
        c.addProperty("tel", r.p("c_tel", "tel"));
        c.addProperty("certificate", r.need("请填写证件号码", "c_certificate", "certificate"));
        c.addProperty("paper_type", r.p("paper_type"));
        c.addProperty("email", r.p("c_email", "email"));
        c.addProperty("sex", r.p("sex"));
        c.addProperty("birth", r.p("birth"));
        c.addProperty("type", r.p("type"));
        c.addProperty("social_security", r.p("securityType"));
        c.addProperty("urgent_name", r.p("urgentPerson"));
        c.addProperty("urgent_tel", r.p("urgentTel"));
        return c;
    }

    static Object delete(Req r) {
        r.store.list(r.user(), "contacts").remove(find(r));
        return "删除成功";
    }
}
