/*
 * Click handler that ends the intro screen: it writes false under "first" in the intro's
 * preferences, may open the login screen, then finishes the intro with a slide-left animation.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelberen.R;
import com.pelberen.startup.ShowIntroActivity;
import com.pelberen.ui.LoginActivity;

/**
 * Ends the intro: marks the first run done; at the first run the login follows.
 */
public class IntroClickListener implements View.OnClickListener {

    private final ShowIntroActivity activity;

    public IntroClickListener(ShowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // commit writes synchronously, so the flag is stored before the screen closes.
        ShowIntroActivity.getPrefs(activity).edit().putBoolean("first", false).commit();
        if (ShowIntroActivity.isFirstLaunch(activity)) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
