/*
 * Reconfigures one SimpleDialog on each show call. Type 0 makes a one-button notice; any other
 * type makes a confirm dialog whose button text is the second argument and whose tap forwards to
 * the stored ConfirmListener.
 */
package com.pelberen.activity.mine.integral;

import android.content.Context;
import android.view.View;

import com.pelberen.view.dialog.SimpleDialog;

/**
 * 特权金的提示对话框。show 的 type：0 说明（标题、内容，只有一个按钮，点了关闭），
 * 1 确认（第二个参数是确定按钮的字，第三个是内容），2 一个选项（第二个参数是确定按钮的字）。
 * 1、2 的确定交给 ConfirmListener（可在 show 之后再设）。
 */
public class MessageDialog extends SimpleDialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    private ConfirmListener confirmListener;

    public MessageDialog(Context context) {
        super(context);
    }

    /**
     * Only stores the callback; the View.OnClickListener overload called inside show is the
     * inherited one, and show wires it to forward to this field.
     */
    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public void show(int type, String text, String message) {
        if (type == 0) {
            setTitleText(text);
            setMessageText(message);
            singleButton();
        } else {
            setConfirmText(text);
            // A null message hides the message view instead of showing empty text.
            if (message == null) {
                mMessage.setVisibility(View.GONE);
            } else {
                setMessageText(message);
            }
            setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the field at tap time is what lets the listener be set after show.
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });
        }
        show();
    }
}
