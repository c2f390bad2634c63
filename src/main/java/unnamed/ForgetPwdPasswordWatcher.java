/*
 * After every edit, records whether the untrimmed new password fits the screen's password pattern,
 * then has the screen update its submit state.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelberen.ui.ForgetPwdActivity;

/**
 * The new password is valid when it has the password format.
 */
public class ForgetPwdPasswordWatcher implements TextWatcher {

    private final ForgetPwdActivity activity;

    public ForgetPwdPasswordWatcher(ForgetPwdActivity activity) {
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
        // matches needs the entire text to fit the pattern, not just a part of it, so a stray
        // leading space fails it.
        ForgetPwdActivity.setPwdValid(activity, ForgetPwdActivity.getPwdPattern(activity).matcher(s.toString()).matches());
        ForgetPwdActivity.callUpdateSubmitState(activity);
    }
}
