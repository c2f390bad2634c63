package unnamed;

import android.util.Log;

/** The log of the older screens. */
public class Logger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
