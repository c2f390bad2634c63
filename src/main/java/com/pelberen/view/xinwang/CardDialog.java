/*
 * A message dialog built on SimpleDialog. One constructor shows a single confirm button when
 * showCancel is false; the other sets both cancel and confirm labels. Both buttons forward to one
 * CardDialogListener whose callbacks all default to no-ops, so a caller overrides only the names
 * it needs.
 */
package com.pelberen.view.xinwang;

import android.content.Context;
import android.view.View;
import com.pelberen.view.dialog.SimpleDialog;

/**
 * 新网银行：卡号、说明框
 */
public class CardDialog extends SimpleDialog {

    public CardDialog(Context context, String title, String message, String confirm, boolean showCancel) {
        super(context);
        setTitleText(title);
        setMessageText(message);
        setConfirmText(confirm);
        if (!showCancel) singleButton();
    }

    public CardDialog(Context context, String title, String message, String cancel, String confirm) {
        super(context);
        setTitleText(title);
        setMessageText(message);
        setCancelText(cancel);
        setConfirmText(confirm);
    }

    public interface CardDialogListener {
        default void onPositiveClick(View v) {
        }

        default void onConfirm(View v) {
        }

        default void onCancel(View v) {
        }

        default void onNegativeClick(View v) {
        }

        default void onDoneClick(View view) {
        }

        default void onCopyClick(View view) {
        }
    }

    /**
     * Null until setListener is called. While it is null, confirm does nothing and cancel only
     * dismisses.
     */
    private CardDialogListener mListener;

    public void setListener(CardDialogListener listener) {
        mListener = listener;
    }

    {
        // The instance initializer runs after super(context) and before each constructor body, so
        // the click handlers exist before the texts are set. Confirm does not dismiss, so the
        // listener must close the dialog when needed.
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // All three confirm-side callbacks fire in this order on every click, so an
                    // implementation that overrides more than one gets each of them called.
                    mListener.onPositiveClick(v);
                    mListener.onConfirm(v);
                    mListener.onCopyClick(v);
                }
            }
        });
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses first and then calls the three cancel-side callbacks in order.
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(v);
                    mListener.onNegativeClick(v);
                    mListener.onDoneClick(v);
                }
            }
        });
    }
}
