/*
 * Confirmation whose confirm label is the given action name; no message is set here. Clicking
 * confirm dismisses the dialog, then calls onDelete and onConfirm on the listener. Both are no-ops
 * by default, so either name may be overridden. The cancel button is not wired here.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 删除评论确认框，确定按钮上是操作名
 */
public class ConfirmDialog5 extends SimpleDialog {

    public ConfirmDialog5(Context context, String action) {
        super(context);
        setConfirmText(action);
    }

    public interface DeleteCommentListener {
        default void onDelete(View view) {
        }

        default void onConfirm(View view) {
        }
    }

    private DeleteCommentListener mListener;

    public void setDeleteCommentListener(DeleteCommentListener listener) {
        mListener = listener;
    }

    /**
     * Writes the same field as setDeleteCommentListener, so the last call wins.
     */
    public void setOnConfirmListener(DeleteCommentListener listener) {
        mListener = listener;
    }

    {
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onDelete(v);
                    mListener.onConfirm(v);
                }
            }
        });
    }
}
