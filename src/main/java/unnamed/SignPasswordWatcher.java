/*
 * TextWatcher that, after each edit, stores whether the whole password matches the activity's
 * password pattern and then asks the activity to refresh the register button.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelberen.ui.SignActivity;

/**
 * The password is valid when it has the password format.
 */
public class SignPasswordWatcher implements TextWatcher {

    private final SignActivity activity;

    public SignPasswordWatcher(SignActivity activity) {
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
        // matches() requires the entire text to fit the pattern, not just a part. The flag is set
        // before the button update so that the update sees the new value.
        SignActivity.setPwdValid(activity, SignActivity.getPwdPattern(activity).matcher(s.toString()).matches());
        SignActivity.callUpdateRegisterButton(activity);
    }
}
