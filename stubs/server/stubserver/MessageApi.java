// Stand-in of the app's server: system and policy messages of a user, with read state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class MessageApi {

    static void register(StubServer s) {
    }

    /** Every message the user sees (the seed's broadcast ones and the user's own), with is_read. */
    static JsonArray messages(Req r, JsonObject u) {
        JsonArray read = r.store.list(u, "read_messages");
        JsonArray out = new JsonArray();
        for (JsonArray src : new JsonArray[]{r.store.array("messages"), r.store.list(u, "messages")}) {
            for (JsonElement e : src) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("is_read", read.contains(new JsonPrimitive(Store.str(m, "id"))) ? "1" : "0");
                out.add(m);
            }
        }
        return out;
    }
}
