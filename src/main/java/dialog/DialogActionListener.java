package dialog;

/**
 * Choices of the photo source dialog.
 */
public interface DialogActionListener {
    void onCamera();

    void onAlbum();
}
