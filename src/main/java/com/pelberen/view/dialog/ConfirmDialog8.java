/*
 * Two-button confirm dialog whose title, message and button texts come from the caller, with an
 * optional icon in the second constructor. An instance initializer wires both buttons to one
 * DialogClickListener field, which all three setters assign. Confirm leaves the dialog open.
 * Cancel dismisses it first. Each click then fires both of its paired callbacks.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 带标题（可带图标）的确认框
 */
public class ConfirmDialog8 extends SimpleDialog {

    public ConfirmDialog8(Context context, String title, String message, String cancel, String confirm) {
        super(context);
        setTitleText(title);
        setMessageText(message);
        setCancelText(cancel);
        setConfirmText(confirm);
    }

    public ConfirmDialog8(Context context, int icon, String title, String message, String cancel, String confirm) {
        super(context);
        setImage(icon);
        setTitleText(title);
        setMessageText(message);
        setCancelText(cancel);
        setConfirmText(confirm);
    }

    /** 1：只留确定按钮 */
    public void setType(int type) {
        // Any type other than 1 leaves the buttons as they are.
        if (type == 1) {
            singleButton();
        }
    }

    public void setConfirmColor(int color) {
        mConfirm.setTextColor(color);
    }

    public void setCancelColor(int color) {
        mCancel.setTextColor(color);
    }

    /**
     * Every method defaults to empty, so an implementation overrides only the one it uses; confirm
     * fires onConfirm then onConfirmClick, and cancel fires onCancel then onCancelClick. Because
     * no method is abstract, the interface cannot be written as a lambda.
     */
    public interface DialogClickListener {
        default void onConfirm(View v) {
        }

        default void onConfirmClick(View v) {
        }

        default void onCancel(View v) {
        }

        default void onCancelClick(View v) {
        }
    }

    private DialogClickListener mListener;

    public void setDialogClickListener(DialogClickListener listener) {
        mListener = listener;
    }

    public void setClickListener(DialogClickListener listener) {
        mListener = listener;
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        mListener = listener;
    }

    {
        // This runs right after super(context) and before either constructor body. mListener is
        // read at click time, so a listener set at any point before the tap is the one used.
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm(v);
                    mListener.onConfirmClick(v);
                }
            }
        });
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses before notifying, so the listener sees a closed dialog; the
                // confirm branch above never dismisses.
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(v);
                    mListener.onCancelClick(v);
                }
            }
        });
    }
}
