/*
 * Single-button notice dialog whose confirm tap goes to a TipDialogListener.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 单按钮说明框
 */
public class TipDialog extends SimpleDialog {

    public TipDialog(Context context) {
        super(context);
        singleButton();
    }

    public TipDialog(Context context, String title, String message, String confirm, int textSize) {
        super(context);
        singleButton();
        setTitleText(title);
        setMessageText(message);
        setConfirmText(confirm);
        // Applied after the text is set; the unit is that of TextView.setTextSize(float), which is
        // scaled pixels.
        mMessage.setTextSize(textSize);
    }

    public void setContent(String text) {
        setMessageText(text);
    }

    public void setButtonText(String text) {
        setConfirmText(text);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public interface TipDialogListener {
        default void onConfirm(View v) {
        }
    }

    private TipDialogListener mListener;

    public void setTipDialogListener(TipDialogListener listener) {
        mListener = listener;
    }

    {
        // This instance initializer runs after the SimpleDialog constructor but before either
        // constructor body here. Confirm therefore calls mListener; with no listener set, a tap
        // does nothing and the dialog stays open. setOnConfirmListener replaces this handling
        // entirely.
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
