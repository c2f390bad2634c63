/*
 * Single-button alert whose message, button label and click handler are set after construction;
 * each setter forwards to the matching SimpleDialog method.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 单按钮提示框
 */
public class CommonAlertDialog extends SimpleDialog {

    public CommonAlertDialog(Context context) {
        super(context);
        singleButton();
    }

    public void setMessage(String text) {
        setMessageText(text);
    }

    public void setButtonText(String text) {
        setConfirmText(text);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }
}
