/*
 * A DebugLog listener that copies every message containing "http" to logcat under the tag "api",
 * at info level.
 */
package debug;

import android.util.Log;

/**
 * 把调试日志中的接口日志另记在 "api" 标签下。
 */
public final class ApiEventListener implements DebugLog.Listener {

    @Override
    public void onLog(String message) {
        if (message.contains("http")) {
            Log.i("api", message);
        }
    }
}
