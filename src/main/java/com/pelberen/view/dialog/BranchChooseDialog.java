/*
 * Information dialog for the bank branch field, with a title, an explanation and a single
 * acknowledgement button, all from string resources; no click listener is set here.
 */
package com.pelberen.view.dialog;

import android.content.Context;

import com.pelberen.R;

/**
 * 开户支行说明：只有一个知道了按钮
 */
public class BranchChooseDialog extends SimpleDialog {

    public BranchChooseDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.views2_branch_title));
        setMessageText(context.getString(R.string.views2_branch_tip));
        setConfirmText(context.getString(R.string.views2_known));
        singleButton();
    }
}
