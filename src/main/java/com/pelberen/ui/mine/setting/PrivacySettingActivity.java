/*
 * Shows the privacy settings screen with two rows. The permission row uses BackClickListener with
 * 10, and the policy row uses PolicyClickListener with 2 and an intent for WebViewActivity. The
 * static onPolicyClick and onManagePermissionClick methods take the activity as a parameter and
 * forward to its private handlers. One opens the privacy policy page in the web view, and the
 * other opens SystemPermissonActivity.
 */
package com.pelberen.ui.mine.setting;

import android.content.Intent;
import android.view.View;

import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.pelberen.ui.WebViewActivity;

import listener.BackClickListener;
import listeners.PolicyClickListener;

public class PrivacySettingActivity extends BaseActivity {
    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_manage_privacy;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        this.setTitle("隐私设置");
        this.findViewById(R.id.activity_manage_privacy_manage_permission).setOnClickListener(new BackClickListener(10,this));
        Intent intent = new Intent(this, WebViewActivity.class);
        // The intent is created once here and reused on each click, so the "url" extra is
        // overwritten with the same value every time.
        this.findViewById(R.id.activity_manage_privacy_policy).setOnClickListener(new PolicyClickListener(2,this, intent));
    }

    /**
     * Static entry point that lets outside code reach the private policy handler through an
     * explicit activity reference.
     */
    public static void onPolicyClick(PrivacySettingActivity activity, Intent intent,View view) {
        activity.openPrivacyPolicy(intent,view);
    }
    /**
     * Puts the policy page address into the caller's intent under "url" and then starts that
     * intent.
     */
    private void openPrivacyPolicy(Intent intent,View view) {
        intent.putExtra("url","https://app.example/policy/privacy");
        startActivity(intent);
    }
    public static void onManagePermissionClick(PrivacySettingActivity activity, View view) {
        activity.goToSystemPermission(view);
    }
    /**
     * Builds a new explicit intent on each call, unlike the policy path, which reuses its intent.
     */
    private void goToSystemPermission(View view){
        Intent intent = new Intent(this, SystemPermissonActivity.class);
        startActivity(intent);
    }
}
