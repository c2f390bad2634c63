/*
 * Converts dp to pixels with the current display density, and can rescale an activity's density so
 * that 375dp spans the screen width.
 */
package com.pelberen.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp / px 换算与屏幕尺寸。
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: at density 2.75, 10dp gives 28.0 and so
        // 28, while 3dp gives 8.75 and so 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 按 375dp 设计宽度调整本页面的 density，使布局在不同屏宽下比例一致 */
    public static void adapt(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Example: a screen 1080 pixels wide gives density 2.88 and densityDpi 460. scaledDensity
        // gets the same value, so sp sizes no longer follow the system font scale.
        float density = dm.widthPixels / 375f;
        dm.density = density;
        dm.densityDpi = (int) (density * 160);
        dm.scaledDensity = density;
    }
}
