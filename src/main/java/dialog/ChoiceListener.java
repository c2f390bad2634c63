package dialog;

/**
 * The two choices of a ChoiceDialog of type 0: first the camera, second the album.
 */
public interface ChoiceListener {
    void onFirstChoice();

    void onSecondChoice();
}
