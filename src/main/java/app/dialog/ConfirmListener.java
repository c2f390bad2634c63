/*
 * Callback run after SingleButtonDialog's confirm button has dismissed the dialog.
 */
package app.dialog;

public interface ConfirmListener {
    void onConfirm();
}
