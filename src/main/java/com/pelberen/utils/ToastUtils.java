/*
 * Shows short or long toasts from any thread, and every public method ends in display. display
 * picks a context, drops empty text, and builds a runnable that cancels the toast held in the
 * static field before showing a new one, so only the latest message stays on screen. The runnable
 * runs at once on the main thread and is posted to a main-looper handler otherwise, which keeps
 * each read and write of that field on one thread.
 */
package com.pelberen.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 吐司提示；可在任意线程调用，统一在主线程显示，新提示替换旧提示。
 */
public class ToastUtils {

    private static Toast toast;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void display(final Context context, final CharSequence text, final int duration,
                                final boolean center) {
        // The application context keeps an activity from being held through the static toast.
        // Without a context, AppContext.get() supplies one, and a null result skips the toast
        // silently.
        final Context ctx = context != null ? context.getApplicationContext() : AppContext.get();
        if (ctx == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(ctx, text, duration);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // On the main thread the toast is shown at once rather than after the messages already
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void show(String text) {
        display(null, text, Toast.LENGTH_SHORT, false);
    }

    public static void show(Context context, String text) {
        display(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    public static void showWithContext(Context context, String text) {
        show(context, text);
    }

    public static void showInContext(Context context, String text) {
        show(context, text);
    }

    public static void showShort(String text) {
        show(text);
    }

    public static void showLong(String text) {
        display(null, text, Toast.LENGTH_LONG, false);
    }

    public static void showCenter(String text) {
        display(null, text, Toast.LENGTH_SHORT, true);
    }

    public static void showTip(String text) {
        show(text);
    }

    public static void showError(String text) {
        show(text);
    }

    public static void showErrorToast(String text) {
        show(text);
    }

    public static void showWarning(String text) {
        show(text);
    }

    public static void showSuccess(String text) {
        show(text);
    }

    /** 网络错误提示：没有说明时用默认文字 */
    public static void showNetworkErrorToast(String text) {
        // Empty or null text falls back to the default network message instead of being dropped by
        // display.
        show(TextUtils.isEmpty(text) ? "网络连接错误" : text);
    }
}
