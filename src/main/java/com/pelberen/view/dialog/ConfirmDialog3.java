/*
 * Two-button dialog whose message and both labels come from the constructor.
 * setDialogClickListener installs handlers that only forward to the listener's two required
 * methods, so the listener decides whether to dismiss. Until it is called, the buttons keep
 * whatever SimpleDialog set up.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 确认框：消息，左边取消、右边确认，按钮文字由调用方给出；点了哪个由调用方关闭
 */
public class ConfirmDialog3 extends SimpleDialog {

    public ConfirmDialog3(Context context, String message, String cancel, String confirm) {
        super(context);
        setMessageText(message);
        setCancelText(cancel);
        setConfirmText(confirm);
    }

    public interface DialogClickListener {
        void onConfirmClick(View v);

        void onCancelClick(View v);
    }

    public void setDialogClickListener(final DialogClickListener listener) {
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirmClick(v);
            }
        });
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClick(v);
            }
        });
    }
}
