/*
 * Two-button confirmation with many alias setters. The message-style names set the message text,
 * setSubtitle sets the title, cancel or negative names wire the cancel button, and confirm or
 * positive names wire the confirm button. The ConfirmListener overload replaces both button
 * handlers with ones that dismiss the dialog and then call onConfirm or onCancel.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 确认框：取消/确定
 */
public class ConfirmDialog extends SimpleDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setSubtitle(String text) {
        setTitleText(text);
    }

    public void setMessage(String text) {
        setMessageText(text);
    }

    public void setContent(String text) {
        setMessageText(text);
    }

    public void setButtonText(String text) {
        setConfirmText(text);
    }

    public void setContentText(String text) {
        setMessageText(text);
    }

    public void setHintText(String text) {
        setMessageText(text);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    /**
     * Takes a View.OnClickListener, so it wires the cancel button, like the two setters above it.
     */
    public void setOnCancelListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public interface ConfirmListener {
        default void onConfirm(View v) {
        }

        default void onCancel(View v) {
        }
    }

    /**
     * Overload of the inherited setConfirmListener(View.OnClickListener). Both ConfirmListener
     * methods default to no-ops, so a caller overrides only the one it needs, and every click
     * dismisses first.
     */
    public void setConfirmListener(final ConfirmListener listener) {
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onConfirm(v);
            }
        });
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel(v);
            }
        });
    }
}
