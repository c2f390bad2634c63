/*
 * A static logging entry point. log joins the parts with single spaces, writes the line to logcat
 * at debug level under the tag "DebugLog", and then passes it to every listener on the shared
 * instance. debug makes the same call.
 */
package debug;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 调试日志：每条日志交给 logcat 和注册的监听器。
 */
public final class DebugLog {

    public interface Listener {
        void onLog(String message);
    }

    public static final DebugLog instance = new DebugLog();

    /**
     * A copy-on-write list lets listeners be added or removed while a log call is iterating over
     * it, without a ConcurrentModificationException.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private DebugLog() {
    }

    public static void log(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // A null part is appended as the text "null".
            sb.append(part);
        }
        String message = sb.toString();
        Log.d("DebugLog", message);
        for (Listener listener : instance.listeners) {
            listener.onLog(message);
        }
    }

    public static void debug(Object... parts) {
        log(parts);
    }
}
