/*
 * Reports screen and view sizes in pixels: screen width and height come from DensityUtils, while
 * view and status bar heights are measured or looked up here.
 */
package com.pelberen.utils;

import android.content.Context;
import android.view.View;

/**
 * 屏幕与控件尺寸（像素）。
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }

    /** 控件的高度；还没布局时按自身内容量出 */
    public static int getViewHeight(View view) {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        // Unspecified specs put no limit on the view, so its measured height is the height its own
        // content asks for.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status bar dimension by name; an id of 0 means it was not found,
        // and the method then returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
