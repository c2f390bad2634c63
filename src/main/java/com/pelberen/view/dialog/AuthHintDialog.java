/*
 * Shows a fixed message from the auth-hint string resource and keeps SimpleDialog's default
 * buttons; the caller wires only the confirm action, through setOnConfirmClickListener.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import com.pelberen.R;

/**
 * 未实名认证提示框
 */
public class AuthHintDialog extends SimpleDialog {

    public AuthHintDialog(Context context) {
        super(context);
        setMessageText(context.getString(R.string.views_auth_hint));
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }
}
