// Stand-in for Sobot's utils.ScreenUtils (not served): dp to pixels for this display.
package com.sobot.chat.utils;

import android.content.Context;

public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
