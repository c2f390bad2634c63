/*
 * TextWatcher on the sign-up password field that checks the whole text after each edit and shows a
 * toast when it fails the allowed-character pattern; it sets no validity flag.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelberen.ui.SignActivity;

/**
 * Tells at once when the password holds a character the format does not allow.
 */
public class SignPasswordCheckWatcher implements TextWatcher {

    private final SignActivity activity;

    public SignPasswordCheckWatcher(SignActivity activity) {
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
        // The class allows digits, ASCII letters and !@#$%^&, and * lets an empty field pass; for
        // example "ab1!" passes, while "ab 1" fails on the space.
        if (!s.toString().matches("[\\dA-Za-z!@#$%^&]*")) {
            SignActivity.showToastFrom(activity, "密码只能包含数字、字母和!@#$%^&");
        }
    }
}
