/*
 * Turns emoji codes in text into drawn emoji without changing the characters. Each code gets a
 * span that paints its display string, so copying or sending the text still yields the codes.
 * parseEmoji and replaceEmoji share one path: pick a start offset, then mark every match from the
 * EmojiResources table.
 */
package com.pelberen.view.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

/**
 * 把文字里的表情代码显示成表情：代码原样留在文字里（提交给服务器的还是代码），只在显示时换成表情字符
 */
public class EmojiUtils {

    /**
     * @param type      表情表，见 EmojiResources
     * @param replyMode 1 时文字以“回复 昵称 ”开头，这段前缀（昵称由调用方加样式）不换表情
     */
    public static SpannableString parseEmoji(int type, Context context, TextView textView, String text, int replyMode) {
        // Null text becomes an empty spannable, so callers always get a non-null result.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int from = 0;
        if (replyMode == 1 && spannable.length() > 3) {
            // Skips past the first space at or after index 3, e.g. for 回复 ab [OK] the space at 5
            // gives from = 6. With no such space, indexOf gives -1 and from becomes 0, so the
            // whole text is scanned.
            from = Math.max(0, spannable.toString().indexOf(' ', 3) + 1);
        }
        applyEmojis(type, spannable, from);
        return spannable;
    }

    /** 编辑框用：返回带表情显示的文字，光标位置由调用方设置 */
    public static SpannableString replaceEmoji(int type, Context context, EditText editText, String text, int replyMode) {
        return parseEmoji(type, context, editText, text, replyMode);
    }

    private static void applyEmojis(int type, SpannableString spannable, int from) {
        String text = spannable.toString();
        for (Map.Entry<String, String> entry : EmojiResources.getEmojiMap(type).entrySet()) {
            // Matching runs on a plain String copy, so spans set in earlier passes do not affect
            // the search.
            int index = text.indexOf(entry.getKey(), from);
            while (index >= 0) {
                spannable.setSpan(new EmojiSpan(entry.getValue()), index, index + entry.getKey().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Restarting after the end of each match finds every non-overlapping occurrence of
                // this code.
                index = text.indexOf(entry.getKey(), index + entry.getKey().length());
            }
        }
    }

    /** 把一段代码画成一个表情字符 */
    static class EmojiSpan extends ReplacementSpan {
        private final String glyph;

        EmojiSpan(String glyph) {
            this.glyph = glyph;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                // Filling fm with the paint's metrics keeps the line height the same as plain
                // text.
                paint.getFontMetricsInt(fm);
            }
            // The span's width is that of the drawn string, not of the code it covers.
            return Math.round(paint.measureText(glyph));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // y is the baseline, so the glyph lines up with the surrounding text.
            canvas.drawText(glyph, x, y, paint);
        }
    }
}
