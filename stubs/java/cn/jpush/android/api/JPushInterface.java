// Stand-in for JPush's JPushInterface (the JPush Android SDK is not served; there is no push service
// here). getRegistrationID gives this installation a stable id, made once and kept in the app's
// preferences; the other calls have nothing to do.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_standin";
    private static final String KEY_RID = "registration_id";

    private JPushInterface() {
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String rid = prefs.getString(KEY_RID, null);
        if (rid == null) {
            rid = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_RID, rid).apply();
        }
        return rid;
    }

    public static void setBadgeNumber(Context context, int num) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
