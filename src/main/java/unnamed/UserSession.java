package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The logged-in user of the older screens, kept in preferences.
 */
public class UserSession {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    /** Keeps the login reply's data (token enstr, id, name, tel). */
    public static void saveLogin(Context context, JSONObject data) {
        prefs(context).edit()
                .putString("token", data.optString("enstr"))
                .putString("user_id", data.optString("id"))
                .putString("user_name", data.optString("name"))
                .putString("tel", data.optString("tel"))
                .putString("is_auth", data.optString("is_auth"))
                .commit();
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("user_id", "");
    }

    public static String getPhone(Context context) {
        return prefs(context).getString("tel", "");
    }

    public static String getUserName(Context context) {
        return prefs(context).getString("user_name", "");
    }

    /** The ID number kept in the session (the login reply carries none). */
    public static String getIdNumber(Context context) {
        return prefs(context).getString("id_number", "");
    }

    /** Ends the session: the user's data is dropped, then the callback drops what else was theirs. */
    public static void logout(Context context, LogoutCallback callback) {
        prefs(context).edit().clear().commit();
        callback.onLogout(context);
    }

    /** The account the user logged in with (their phone). */
    public static String getAccount(Context context) {
        return getPhone(context);
    }

    /** The user's id, as the web pages take it. */
    public static String getUid(Context context) {
        return getUserId(context);
    }

    // part o20mine
    /** A user is logged in while the session holds a token. */
    public static boolean isLoggedIn(Context context) {
        return !getToken(context).isEmpty();
    }

    /** The user has passed the identity check (the login reply's is_auth, or a check passed since). */
    public static boolean isVerified(Context context) {
        return "1".equals(prefs(context).getString("is_auth", ""));
    }

    /** Keeps that the user has passed the identity check, and the ID number checked. */
    public static void saveVerified(Context context, String idNumber) {
        prefs(context).edit().putString("is_auth", "1").putString("id_number", idNumber).commit();
    }

    /** Keeps the name of the logged-in user. */
    public static void updateLoginUser(Context context, String userName) {
        prefs(context).edit().putString("user_name", userName).commit();
    }

    // part o20buy
    /** The session the server knows the user by (the login token). */
    public static String getSessionId(Context context) {
        return getToken(context);
    }
}
