/*
 * A single-button dialog that shows an account level description as its message. Confirm closes
 * the dialog and then notifies an optional listener.
 */
package com.pelberen.view.xinwang;

import android.content.Context;
import android.view.View;
import com.pelberen.R;
import com.pelberen.view.dialog.SimpleDialog;

/**
 * 新网银行账户等级说明
 */
public class MemberLevelDialog extends SimpleDialog {

    public MemberLevelDialog(Context context, String memberLevel) {
        super(context);
        singleButton();
        setTitleText(context.getString(R.string.views_member_level));
        setMessageText(memberLevel);
    }

    public interface MemberLevelDialogListener {
        default void onConfirm(View v) {
        }
    }

    private MemberLevelDialogListener mListener;

    public void setListener(MemberLevelDialogListener listener) {
        mListener = listener;
    }

    {
        // Runs in the instance initializer, so the handler is in place before the constructor
        // body. Dismiss is requested before onConfirm is called.
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(v);
                }
            }
        });
    }
}
