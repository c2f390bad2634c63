// Stand-in of the app's server: the user's saved policy holders/insured persons (contacts).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ContactApi {

    static void register(StubServer s) {
        s.route(ContactApi::list, "/api/getContactList", "/api/getContactsList", "/api/getContacts",
                "/v9_6/user/get_user_contact");
        s.route(ContactApi::oldList, "/v8_7/user/oldget_user_contact");
        s.route(ContactApi::save, "/api/addContacts", "/api/editContact");
        s.route(ContactApi::one, "/v9_6/user/get_contact_one");
        s.route(ContactApi::delete, "/api/deleteContact");
    }

    /** self_info is the user's own entry; other_info the contacts added. */
    static Object list(Req r) {
        JsonObject u = r.user();
        JsonObject self = new JsonObject();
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

    static JsonObject find(Req r) {
        JsonObject c = Store.find(r.store.list(r.user(), "contacts"), "c_id", r.need("联系人不存在", "c_id", "id"));
        if (c == null) {
            throw new StubServer.ApiError(1001, "联系人不存在");
        }
        return c;
    }

    static Object one(Req r) {
        return find(r);
    }

    /** Adds a contact, or edits the one of c_id. */
    static Object save(Req r) {
        JsonObject c;
        if (r.p("c_id").isEmpty()) {
            c = new JsonObject();
            c.addProperty("c_id", String.valueOf(r.store.nextId("contact")));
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
        return c;
    }

    static Object delete(Req r) {
        r.store.list(r.user(), "contacts").remove(find(r));
        return "删除成功";
    }
}
