/*
 * Wraps a ConfirmDialog, joining the title and content with a blank line into its one message and
 * passing its two answers on to a DialogListener.
 */
package app.dialog;

import android.content.Context;

import dialog.DialogListener;

/**
 * Titled confirmation: the confirm button calls listener.unbindWx, the cancel button listener.cancel.
 */
public final class ConfirmDialog2 {
    public final ConfirmDialog dialog;
    public DialogListener listener;

    public ConfirmDialog2(Context context, String title, String content, String cancelText, String confirmText) {
        dialog = new ConfirmDialog(context, title + "\n\n" + content, cancelText, confirmText);
        dialog.listener = new ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // The listener is read at click time, so it can be set after construction; while
                // it is still null the answer is dropped.
                if (listener != null) {
                    listener.unbindWx();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.cancel();
                }
            }
        };
    }

    public void show() {
        dialog.show();
    }
}
