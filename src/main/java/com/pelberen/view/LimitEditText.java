/*
 * Text field capped at 20 characters: both constructors end in the two-argument one, whose length
 * filter replaces any filters set earlier, including one from an XML maxLength.
 */
package com.pelberen.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 限制长度的输入框（姓名，最多20个字）
 */
public class LimitEditText extends EditText {

    public LimitEditText(Context context) {
        this(context, null);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }
}
