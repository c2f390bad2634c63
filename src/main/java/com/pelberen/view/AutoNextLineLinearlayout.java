package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Row of children that goes on in a new line when the width is used up.
 */
public class AutoNextLineLinearlayout extends FlexboxLayout {

    public AutoNextLineLinearlayout(Context context) {
        this(context, null);
    }

    public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }
}
