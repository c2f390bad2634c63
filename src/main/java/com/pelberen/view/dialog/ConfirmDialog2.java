/*
 * Message dialog with caller-given button labels; three constructors reduce it to one button,
 * while the one taking a cancel label keeps two. The initializer wires both buttons to
 * ConfirmDialogListener, which has three alias callbacks per button, all no-ops by default and all
 * called on each click. Confirm leaves the dialog open, and cancel dismisses it before calling
 * back.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 确认框，按钮文字由调用方给出
 */
public class ConfirmDialog2 extends SimpleDialog {

    public ConfirmDialog2(Context context, String message, String confirm) {
        super(context);
        singleButton();
        setMessageText(message);
        setConfirmText(confirm);
    }

    /**
     * cancelable goes to setCancelable; the constructors without this flag leave SimpleDialog's
     * setting unchanged.
     */
    public ConfirmDialog2(Context context, String message, String confirm, boolean cancelable) {
        super(context);
        singleButton();
        setMessageText(message);
        setConfirmText(confirm);
        setCancelable(cancelable);
    }

    public ConfirmDialog2(Context context, String message, String confirm, String cancel) {
        super(context);
        setMessageText(message);
        setConfirmText(confirm);
        setCancelText(cancel);
    }

    public ConfirmDialog2(Context context, String title, String message, String confirm, boolean cancelable) {
        super(context);
        singleButton();
        setTitleText(title);
        setMessageText(message);
        setConfirmText(confirm);
        setCancelable(cancelable);
    }

    public interface ConfirmDialogListener {
        default void onConfirm(View v) {
        }

        default void onConfirmClick(View v) {
        }

        default void onPositiveClick(View v) {
        }

        default void onCancel(View v) {
        }

        default void onCancelClick(View v) {
        }

        default void onNegativeClick(View v) {
        }
    }

    private ConfirmDialogListener mListener;

    /**
     * All three setters write the same field, so the last call wins.
     */
    public void setConfirmDialogListener(ConfirmDialogListener listener) {
        mListener = listener;
    }

    public void setListener(ConfirmDialogListener listener) {
        mListener = listener;
    }

    public void setOnConfirmDialogListener(ConfirmDialogListener listener) {
        mListener = listener;
    }

    {
        // Runs after super() and before any constructor body, so singleButton and the text setters
        // apply after these handlers exist; mListener is read at click time.
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm(v);
                    mListener.onConfirmClick(v);
                    mListener.onPositiveClick(v);
                }
            }
        });
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(v);
                    mListener.onCancelClick(v);
                    mListener.onNegativeClick(v);
                }
            }
        });
    }
}
