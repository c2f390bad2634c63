/*
 * Two-button confirmation with alias setters. setMessage and setContent set the message text, and
 * setPositiveText and setNegativeText set the two labels. The three cancel or negative listener
 * names wire the cancel button, and the three confirm or positive names wire the confirm button.
 * The four-argument constructor fills the message and both labels at once; the one-argument
 * constructor keeps SimpleDialog's defaults.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 确认框：取消/确定
 */
public class ConfirmDialog6 extends SimpleDialog {

    public ConfirmDialog6(Context context) {
        super(context);
    }

    public ConfirmDialog6(Context context, String message, String cancel, String confirm) {
        super(context);
        setMessageText(message);
        setCancelText(cancel);
        setConfirmText(confirm);
    }

    public void setMessage(String text) {
        setMessageText(text);
    }

    public void setContent(String text) {
        setMessageText(text);
    }

    public void setPositiveText(String text) {
        setConfirmText(text);
    }

    public void setNegativeText(String text) {
        setCancelText(text);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }
}
