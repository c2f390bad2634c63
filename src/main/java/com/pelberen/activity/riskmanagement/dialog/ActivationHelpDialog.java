/*
 * One-button SimpleDialog preset with the activation-help title, message and a close label from
 * string resources. setCloseListener just routes a listener to that single confirm button.
 */
package com.pelberen.activity.riskmanagement.dialog;

import android.content.Context;
import android.view.View;
import com.pelberen.R;
import com.pelberen.view.dialog.SimpleDialog;

/**
 * 激活帮助说明框
 */
public class ActivationHelpDialog extends SimpleDialog {

    public ActivationHelpDialog(Context context) {
        super(context);
        singleButton();
        setTitleText(context.getString(R.string.views_activation_help_title));
        setMessageText(context.getString(R.string.views_activation_help));
        setConfirmText(context.getString(R.string.views_close));
    }

    public void setCloseListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }
}
