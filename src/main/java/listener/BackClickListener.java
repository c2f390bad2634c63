package listener;

import android.view.View;

import app.login.auth.AuthViewDelegate;
import app.ui.handlers.ImagePagerAdapter;

import com.pelberen.ui.mine.setting.PrivacySettingActivity;

/**
 * Click handlers chosen by kind: 4 a tap on a picture of ImageActivity's pager closes the viewer,
 * 6 the back button of the one-click login page closes it, 10 opens the system permission page
 * from PrivacySettingActivity.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4:
                ((ImagePagerAdapter) target).activity.finish();
                return;
            case 6:
                ((AuthViewDelegate) target).activity.finish();
                return;
            default:
                PrivacySettingActivity.onManagePermissionClick((PrivacySettingActivity) target, view);
        }
    }
}
