/*
 * Keeps older method names for dp-to-pixel conversion and screen width, and each one forwards to
 * DensityUtils; dpToPx goes through dp2px, so the two always agree.
 */
package com.pelberen.utils;

import android.content.Context;

/**
 * 旧名称下的尺寸换算，与 DensityUtils 相同。
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }
}
