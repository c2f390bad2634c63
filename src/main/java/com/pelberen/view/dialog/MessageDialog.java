/*
 * Single-button message dialog. The message can be set by either of two setters, or by
 * show(imageRes, title, message), which fills the image, title and message and then shows. Two
 * listener interfaces of the same shape each get a setter that dismisses before calling onConfirm.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 单按钮说明框
 */
public class MessageDialog extends SimpleDialog {

    public MessageDialog(Context context) {
        super(context);
        singleButton();
    }

    public MessageDialog(Context context, String message) {
        super(context);
        singleButton();
        setMessageText(message);
    }

    public void setMessage(String text) {
        setMessageText(text);
    }

    public void setContent(String text) {
        setMessageText(text);
    }

    /**
     * @param imageRes 顶部图片，0 不显示
     */
    public void show(int imageRes, String title, String message) {
        // A value of 0 skips setImage entirely, so nothing here clears an image set earlier.
        if (imageRes != 0) {
            setImage(imageRes);
        }
        setTitleText(title);
        setMessageText(message);
        show();
    }

    public interface ConfirmCallback {
        default void onConfirm() {
        }
    }

    public interface ConfirmListener {
        default void onConfirm() {
        }
    }

    /**
     * The callback must be non-null; it is called without a check when the button is tapped.
     */
    public void setConfirmCallback(final ConfirmCallback callback) {
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onConfirm();
            }
        });
    }

    /**
     * Overloads the inherited View.OnClickListener setter; a ConfirmListener argument selects this
     * version, which closes the dialog before onConfirm runs.
     */
    public void setConfirmListener(final ConfirmListener listener) {
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onConfirm();
            }
        });
    }
}
