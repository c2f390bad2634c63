/*
 * All reads and writes go to one private SharedPreferences file, "insurance_prefs". It is opened
 * through the application context, so any Context may be passed in. A read without a default
 * returns "" for a missing key, and getStringOrDefault only delegates to the three-argument
 * getString.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the older screens (city, QR code address, share text ...).
 */
public class Prefs {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("insurance_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static String getStringOrDefault(Context context, String key, String def) {
        return getString(context, key, def);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes the change synchronously and returns only after it has been stored.
        prefs(context).edit().putString(key, value).commit();
    }

    static void remove(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }
}
