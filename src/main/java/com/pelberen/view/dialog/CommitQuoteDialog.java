/*
 * Two-button confirmation for submitting an insurance quote, with a fixed message from resources.
 * The two setters route the caller's handlers to SimpleDialog's confirm and cancel buttons.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

import com.pelberen.R;

/**
 * 提交车险报价的确认框
 */
public class CommitQuoteDialog extends SimpleDialog {

    public CommitQuoteDialog(Context context) {
        super(context);
        setMessageText(context.getString(R.string.p17_commit_quote));
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }
}
