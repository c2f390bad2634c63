// Stand-in of the app's server: the member medal wall (the medal page's new-medal mark).
package stubserver;

import com.google.gson.JsonObject;

class MedalApi {

    static void register(StubServer s) {
        s.route(MedalApi::pointClick, "/v9_6/Medal/medal_point_click");
    }

    /** The medal wall was opened: the user's new medals count as seen, so the new-medal mark (new_medal) goes. */
    static Object pointClick(Req r) {
        JsonObject u = r.user();
        u.addProperty("new_medal", "0");
        return "操作成功";
    }
}
