package app.dialog;

/**
 * Answer of a ConfirmDialog, called after it has dismissed itself.
 */
public interface ConfirmDialogListener {
    void onConfirm();

    default void onCancel() {
    }
}
