/*
 * TextWatcher on the phone field. After each edit it matches the text against the activity's phone
 * pattern, writes the result into both the phone and user-name flags, and then refreshes the
 * register button.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelberen.ui.SignActivity;

/**
 * The phone number is also the user name: both are valid when it has the phone format.
 */
public class SignPhoneWatcher implements TextWatcher {

    private final SignActivity activity;

    public SignPhoneWatcher(SignActivity activity) {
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
        // One match result feeds both flags, so the two never disagree; the whole text must match,
        // not a substring.
        boolean valid = SignActivity.getPhonePattern(activity).matcher(s.toString()).matches();
        SignActivity.setPhoneValid(activity, valid);
        SignActivity.setUnameValid(activity, valid);
        // Runs last so the button update reads the flags just set.
        SignActivity.callUpdateRegisterButton(activity);
    }
}
