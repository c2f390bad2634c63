/*
 * Watches the new password field. After every edit it stores whether the full text matches the
 * screen's pattern, then has the screen refresh its submit state.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelberen.ui.myinfo.UpdatePwdActivity;

/**
 * The new password is valid when it has the password format.
 */
public class NewPwdTextWatcher implements TextWatcher {

    private final UpdatePwdActivity activity;

    public NewPwdTextWatcher(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recomputed from the whole text on each edit, so removing a character can make the
        // password invalid again.
        UpdatePwdActivity.setNewValid(activity, UpdatePwdActivity.getPattern(activity).matcher(s.toString()).matches());
        UpdatePwdActivity.refreshSubmitState(activity);
    }
}
