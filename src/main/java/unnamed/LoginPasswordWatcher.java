/*
 * Watches the login password field. After every edit it stores whether the whole text matches the
 * activity's password pattern, then has the activity recompute the login button.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelberen.ui.LoginActivity;

/**
 * The login password is valid when it has the password format.
 */
public class LoginPasswordWatcher implements TextWatcher {

    private final LoginActivity activity;

    public LoginPasswordWatcher(LoginActivity activity) {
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
        // matches() needs the entire text to fit the pattern, not just a part of it.
        LoginActivity.setPwdValid(activity, LoginActivity.getPwdPattern(activity).matcher(s.toString()).matches());
        LoginActivity.callUpdateLoginButton(activity);
    }
}
