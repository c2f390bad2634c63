/*
 * Single-button dialog whose title, message and label come from the constructor. The initializer
 * wires the confirm button once to forward clicks to ConfirmDialogListener. The setConfirmListener
 * overload here only stores that listener, and a click does not dismiss the dialog.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 单按钮确认框
 */
public class ConfirmDialog10 extends SimpleDialog {

    public ConfirmDialog10(Context context, String title, String message, String confirm) {
        super(context);
        singleButton();
        setTitleText(title);
        setMessageText(message);
        setConfirmText(confirm);
    }

    public interface ConfirmDialogListener {
        default void onConfirm(View v) {
        }
    }

    private ConfirmDialogListener mListener;

    public void setConfirmListener(ConfirmDialogListener listener) {
        mListener = listener;
    }

    public void setOnConfirmClickListener(ConfirmDialogListener listener) {
        mListener = listener;
    }

    {
        // An anonymous View.OnClickListener selects the inherited overload, not the
        // ConfirmDialogListener one declared above.
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm(v);
                }
            }
        });
    }
}
