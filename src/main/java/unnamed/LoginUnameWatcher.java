/*
 * Watches the login name field. After every edit it checks the whole text against the activity's
 * phone pattern, stores the result, then asks the activity to refresh the login button.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelberen.ui.LoginActivity;

/**
 * The login name is the phone number: valid when it has the phone format.
 */
public class LoginUnameWatcher implements TextWatcher {

    private final LoginActivity activity;

    public LoginUnameWatcher(LoginActivity activity) {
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
        // Recomputed from the full text each time, so deleting a character can turn the flag false
        // again.
        LoginActivity.setUnameValid(activity, LoginActivity.getPhonePattern(activity).matcher(s.toString()).matches());
        LoginActivity.callUpdateLoginButton(activity);
    }
}
