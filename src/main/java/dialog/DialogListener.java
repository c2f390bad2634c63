package dialog;

/**
 * Buttons of the WeChat unbind confirmation.
 */
public interface DialogListener {
    void unbindWx();

    void cancel();
}
