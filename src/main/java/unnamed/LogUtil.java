package unnamed;

import android.util.Log;

/**
 * Logging of the older screens.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
