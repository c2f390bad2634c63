/*
 * Shows a verification result message in a one-button dialog, with setMessage to change the text
 * later.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 认证结果提示框
 */
public class AccessResultDialog extends SimpleDialog {

    public AccessResultDialog(Context context, String message) {
        super(context);
        singleButton();
        setMessageText(message);
    }

    /**
     * Replaces the message shown in the dialog.
     */
    public void setMessage(String text) {
        setMessageText(text);
    }
}
