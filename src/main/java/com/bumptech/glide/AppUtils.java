package com.bumptech.glide;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

/**
 * 商城工具的另一个名字：登录状态、图片、客服、高亮文字。
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getToken(Context context) {
        return c_2.B(context);
    }

    public static boolean isLoggedIn(Context context) {
        return c_2.G(context);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        c_2.J(context, url, imageView);
    }

    public static void openKefu(Context context) {
        c_2.f0(context);
    }

    /** text 中的 key 用红色显示 */
    public static CharSequence highlight(String text, String key) {
        SpannableString span = new SpannableString(text);
        int start = key == null ? -1 : text.indexOf(key);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.RED), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
