package unnamed;

import android.os.Message;

import org.json.JSONObject;

/**
 * The text of a reply the older screens show: its "data" message, or the network error.
 */
class ReplyText {

    static String of(Message msg) {
        if (msg.what != ApiClient.SUCCESS) {
            return "网络连接错误";
        }
        try {
            return new JSONObject((String) msg.obj).optString("data");
        } catch (Exception e) {
            return "网络连接错误";
        }
    }

    static boolean ok(Message msg) {
        try {
            return msg.what == ApiClient.SUCCESS && new JSONObject((String) msg.obj).optInt("status") == 1000;
        } catch (Exception e) {
            return false;
        }
    }
}
