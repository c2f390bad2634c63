/*
 * One-button SimpleDialog. The caller sets the message and the button label through two setters
 * that pass straight through.
 */
package com.pelberen.activity.riskmanagement.dialog;

import android.content.Context;
import android.view.View;
import com.pelberen.view.dialog.SimpleDialog;

/**
 * 激活失败提示框
 */
public class ActivationFailDialog extends SimpleDialog {

    public ActivationFailDialog(Context context) {
        super(context);
        singleButton();
    }

    public void setMessage(String text) {
        setMessageText(text);
    }

    public void setButtonText(String text) {
        setConfirmText(text);
    }
}
