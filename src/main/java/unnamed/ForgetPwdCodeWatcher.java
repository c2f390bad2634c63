/*
 * After every edit, records whether the trimmed code is non-empty, then has the screen update its
 * submit state. A code of only spaces therefore counts as not typed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelberen.ui.ForgetPwdActivity;

/**
 * The code is valid once it is typed.
 */
public class ForgetPwdCodeWatcher implements TextWatcher {

    private final ForgetPwdActivity activity;

    public ForgetPwdCodeWatcher(ForgetPwdActivity activity) {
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
        ForgetPwdActivity.setCodeValid(activity, s.toString().trim().length() > 0);
        ForgetPwdActivity.callUpdateSubmitState(activity);
    }
}
