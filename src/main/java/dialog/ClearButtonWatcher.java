/*
 * Keeps an edit dialog's clear button visible while its input holds at least one character, and
 * invisible but still taking space when empty; it reads the dialog's input field, so it must be
 * attached only after onCreate has set that field.
 */
package dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

public final class ClearButtonWatcher implements TextWatcher {
    public final ImageView clearButton;
    public final EditInfoDialog dialog;

    public ClearButtonWatcher(EditInfoDialog dialog2, ImageView clearView) {
        this.dialog = dialog2;
        this.clearButton = clearView;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.clearButton.setVisibility(this.dialog.input.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void afterTextChanged(Editable s) {
    }
}
