package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelberen.ui.SignActivity;

/**
 * The code is not part of the register button's state; a change redraws it.
 */
public class SignCodeWatcher implements TextWatcher {

    private final SignActivity activity;

    public SignCodeWatcher(SignActivity activity) {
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
        SignActivity.callUpdateRegisterButton(activity);
    }
}
