package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** The on/off switch of the older screens: a check box, checked when on. */
public class UISwitchButton extends CheckBox {

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
