/*
 * Restyles the loading dialog with a dark window background and white loading text.
 */
package com.pelberen.view.loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.pelberen.R;

/**
 * 黑底白字的加载中对话框
 */
public class LoadingDialogBlack extends LoadingDialog {

    public LoadingDialogBlack(Context context) {
        super(context);
        // super sets the content view first, so findViewById can find loading_text.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xCC000000));
        ((TextView) findViewById(R.id.loading_text)).setTextColor(Color.WHITE);
    }
}
