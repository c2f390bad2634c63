/*
 * Watches the old password field. Any non-empty text counts as valid, with no format check, and
 * each edit then refreshes the screen's submit state.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelberen.ui.myinfo.UpdatePwdActivity;

/**
 * The old password only needs to be typed.
 */
public class OldPwdTextWatcher implements TextWatcher {

    private final UpdatePwdActivity activity;

    public OldPwdTextWatcher(UpdatePwdActivity activity) {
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
        // Length above zero is the only rule, so a single space already makes it valid.
        UpdatePwdActivity.setOldValid(activity, s.toString().length() > 0);
        UpdatePwdActivity.refreshSubmitState(activity);
    }
}
