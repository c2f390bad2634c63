/*
 * Single-button dialog with a fixed resource message; cancelable decides whether the back key can
 * cancel it.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import com.pelberen.R;

/**
 * 车轮首次进入的说明
 */
public class FirstLaunchDialog extends SimpleDialog {

    public FirstLaunchDialog(Context context, boolean cancelable) {
        super(context);
        singleButton();
        setCancelable(cancelable);
        setMessageText(context.getString(R.string.views_first_launch));
    }
}
