/*
 * Two-button confirmation with alias setters: setMessage sets the message and setPositiveText the
 * confirm label. Negative or cancel names wire the cancel button, and positive or confirm names
 * wire the confirm button. The one-argument constructor keeps SimpleDialog's default texts.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 确认框：取消/确定
 */
public class ConfirmDialog4 extends SimpleDialog {

    public ConfirmDialog4(Context context) {
        super(context);
    }

    public ConfirmDialog4(Context context, String message, String cancel, String confirm) {
        super(context);
        setMessageText(message);
        setCancelText(cancel);
        setConfirmText(confirm);
    }

    public void setMessage(String text) {
        setMessageText(text);
    }

    public void setPositiveText(String text) {
        setConfirmText(text);
    }

    public void setButtonColor(int color) {
        // Takes a color value, not a resource id, and colors only the confirm button's text.
        mConfirm.setTextColor(color);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }
}
