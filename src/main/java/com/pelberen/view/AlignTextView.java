/*
 * TextView that widens a shorter label to the measured width of a fixed reference label by
 * spreading letter spacing over the gaps between its characters.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的标签文字：字与字之间补空格，让几个标签一样宽
 */
public class AlignTextView extends TextView {

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlingText(String text) {
        setText(text);
        float extra = getPaint().measureText("学员手机号码") - getPaint().measureText(text);
        if (text.length() > 1 && extra > 0) {
            // Letter spacing is in ems, so the extra pixels per gap are divided by the text size;
            // e.g. 30 px over a 4-character label at 15 px gives 10 / 15 ≈ 0.67 em.
            setLetterSpacing(extra / (text.length() - 1) / getTextSize());
        }
    }
}
