/*
 * Single-button prompt. Setting the message and setting the confirm handler each have two
 * interchangeable setters that call the same inherited method.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 单按钮提示框
 */
public class PromptDialog extends SimpleDialog {

    public PromptDialog(Context context) {
        super(context);
        singleButton();
    }

    public PromptDialog(Context context, int type) {
        super(context);
        singleButton();
    }

    public void setMessage(String text) {
        setMessageText(text);
    }

    public void setContent(String text) {
        setMessageText(text);
    }

    /**
     * The handler is forwarded to the inherited confirm setter without wrapping, so no dismiss is
     * added and the handler must close the dialog.
     */
    public void setButtonListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }
}
