// Stand-in of the app's server: the user's policies (list, detail, renewal notices).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

class PolicyApi {

    /** Valid policies ending within 30 days, in the shape of the "mine" page's order_notice. */
    static JsonArray expiringSoon(Req r, JsonObject u) {
        JsonArray out = new JsonArray();
        LocalDate now = LocalDate.now();
        for (JsonElement e : r.store.list(u, "policies")) {
            JsonObject p = e.getAsJsonObject();
            LocalDate end = LocalDate.parse(Store.str(p, "e_time"));
            if (Store.str(p, "status").equals("1") && !end.isBefore(now) && !end.isAfter(now.plusDays(30))) {
                JsonObject n = new JsonObject();
                n.add("e_time", p.get("e_time"));
                n.add("is_renewal", p.get("is_renewal"));
                n.add("name", p.get("name"));
                n.add("pro_num", p.get("pro_num"));
                n.addProperty("status", 1);
                out.add(n);
            }
        }
        return out;
    }
}
