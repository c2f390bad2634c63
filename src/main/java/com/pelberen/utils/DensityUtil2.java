/*
 * Three more names for DensityUtils.dp2px, each giving the same rounded pixel count.
 */
package com.pelberen.utils;

import android.content.Context;

/**
 * dp 换算（第二组名称），与 DensityUtils 相同。
 */
public class DensityUtil2 {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPxSize(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
