/*
 * Sets the status bar background colour, and whether its text and icons are drawn dark, on the
 * given activity's window. Every int-mode method funnels into setStatusBarMode(Activity, int),
 * which maps MODE_DARK_TEXT to true and any other value to false; the boolean version then edits
 * the decor view's system UI flags. Every colour method ends in setStatusBarColor(Activity, int,
 * int), which darkens the colour by alpha before applying it.
 */
package com.pelberen.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与文字明暗。mode：1 深色文字（浅色背景），其他为浅色文字。
 */
public class StatusBarUtils {

    /** 深色文字 */
    public static final int MODE_DARK_TEXT = 1;

    public static void setStatusBarMode(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // The current flags are read first so that only the light-status-bar bit changes and every
        // other system UI flag already set is kept.
        int flags = decor.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarMode(Activity activity, int mode) {
        setStatusBarMode(activity, mode == MODE_DARK_TEXT);
    }

    public static void setStatusBarStyle(Activity activity, int mode) {
        setStatusBarMode(activity, mode);
    }

    public static void setStatusTextMode(Activity activity, int mode) {
        setStatusBarMode(activity, mode);
    }

    public static void setTextMode(Activity activity, int mode) {
        setStatusBarMode(activity, mode);
    }

    public static void setMode(Activity activity, int mode) {
        setStatusBarMode(activity, mode);
    }

    public static void setLightMode(Activity activity, int mode) {
        setStatusBarMode(activity, mode);
    }

    public static void setLightStatusBar(Activity activity, int mode) {
        setStatusBarMode(activity, mode);
    }

    public static void setLightStatusBar(Activity activity, boolean darkText) {
        setStatusBarMode(activity, darkText);
    }

    /** 状态栏背景色 color，alpha（0-255）为叠加的黑色透明度 */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        // Translucent status has to be cleared and system bar background drawing enabled,
        // otherwise the window does not paint the colour given to setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(blend(color, alpha));
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, 0);
    }

    public static void setColor(Activity activity, int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
    }

    private static int blend(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        // alpha is the opacity of a black overlay, so each channel is scaled by 1 - alpha/255: red
        // 200 with alpha 51 gives 200 * 0.8 = 160. The result is always fully opaque.
        float a = 1 - alpha / 255f;
        return Color.argb(255, (int) (Color.red(color) * a), (int) (Color.green(color) * a),
                (int) (Color.blue(color) * a));
    }
}
