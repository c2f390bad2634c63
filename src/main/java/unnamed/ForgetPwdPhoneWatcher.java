/*
 * After every edit, records whether the untrimmed phone text fits the screen's phone pattern, then
 * has the screen update its submit state.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelberen.ui.ForgetPwdActivity;

/**
 * The phone is valid when it has the phone format.
 */
public class ForgetPwdPhoneWatcher implements TextWatcher {

    private final ForgetPwdActivity activity;

    public ForgetPwdPhoneWatcher(ForgetPwdActivity activity) {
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
        ForgetPwdActivity.setPhoneValid(activity, ForgetPwdActivity.getPhonePattern(activity).matcher(s.toString()).matches());
        ForgetPwdActivity.callUpdateSubmitState(activity);
    }
}
