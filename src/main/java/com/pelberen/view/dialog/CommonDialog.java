/*
 * Single-button notice whose title, message and label can be given to the five-argument
 * constructor or set later. setMessage and setContent both set the message text, and
 * setButtonListener, setOnConfirmListener and setPositiveListener all wire the one confirm button.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 单按钮提示框
 */
public class CommonDialog extends SimpleDialog {

    public CommonDialog(Context context) {
        super(context);
        singleButton();
    }

    public CommonDialog(Context context, String title, String content, String buttonText, int type) {
        super(context);
        singleButton();
        setTitleText(title);
        setMessageText(content);
        setConfirmText(buttonText);
    }

    public void setMessage(String text) {
        setMessageText(text);
    }

    public void setContent(String text) {
        setMessageText(text);
    }

    public void setButtonText(String text) {
        setConfirmText(text);
    }

    public void setButtonListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }
}
