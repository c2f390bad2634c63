package listeners;

import android.content.Intent;
import android.view.View;

import com.pelberen.ui.mine.setting.PrivacySettingActivity;

/**
 * Kind 2: the privacy-policy row of PrivacySettingActivity opens the policy page with the intent
 * given.
 */
public final class PolicyClickListener implements View.OnClickListener {
    public final int kind;
    public final PrivacySettingActivity activity;
    public final Intent intent;

    public PolicyClickListener(int kind, PrivacySettingActivity activity, Intent intent) {
        this.kind = kind;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        PrivacySettingActivity.onPolicyClick(activity, intent, view);
    }
}
