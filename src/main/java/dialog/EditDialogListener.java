package dialog;

/**
 * Receives the text saved in an EditInfoDialog (profile.ActivityTask: kind 0 e-mail, else nickname).
 */
public interface EditDialogListener {
}
