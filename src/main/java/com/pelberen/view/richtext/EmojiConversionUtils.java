/*
 * Turns an emoji code into a SpannableString whose whole text is drawn as the emoji's drawable.
 * Callers use it through the shared INSTANCE.
 */
package com.pelberen.view.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/**
 * 表情代码与图之间的转换：addFace 把一个表情代码变成显示为表情图的文字。
 */
public class EmojiConversionUtils {

    public static final EmojiConversionUtils INSTANCE = new EmojiConversionUtils();

    public SpannableString addFace(Context context, int resourceId, String text) {
        SpannableString ss = new SpannableString(text);
        Drawable d = ContextCompat.getDrawable(context, resourceId);
        // If the resource gives no drawable, the plain text comes back with no span.
        if (d != null) {
            // ImageSpan sizes itself from the drawable's bounds, so the bounds are set first: 20
            // dp, which is 40 px at density 2.
            int size = (int) (20 * context.getResources().getDisplayMetrics().density);
            d.setBounds(0, 0, size, size);
            ss.setSpan(new ImageSpan(d), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
