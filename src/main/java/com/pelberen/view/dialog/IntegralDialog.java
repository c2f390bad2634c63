/*
 * Single-button dialog with a fixed resource message; cancelable is passed straight to
 * setCancelable.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import com.pelberen.R;

/**
 * 积分说明
 */
public class IntegralDialog extends SimpleDialog {

    public IntegralDialog(Context context, boolean cancelable) {
        super(context);
        singleButton();
        setCancelable(cancelable);
        setMessageText(context.getString(R.string.views_integral));
    }
}
