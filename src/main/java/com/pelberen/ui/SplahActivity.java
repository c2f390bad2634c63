/*
 * Splash screen that posts a delayed runnable on a main-looper Handler and removes it in
 * onDestroy. goToMain checks a first-launch flag in the app preferences and opens either
 * WelcomeActivity or MainActivity, then closes the splash.
 */
package com.pelberen.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.DelayedAction;

import com.bumptech.glide.AppUtils;
import com.hjq.toast.Toaster;
import com.pelberen.BaseActivity;
import com.pelberen.R;

/**
 * 商城启动页：停留片刻后，首次启动进入引导页，否则进入首页。
 */
public class SplahActivity extends BaseActivity {

    /** 首次启动标记，引导页进入首页时清除 */
    public static final String KEY_FIRST_LAUNCH = "first_launch";

    /**
     * Delay in milliseconds before the DelayedAction runnable is posted to run.
     */
    private static final long DELAY = 1500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created once with this activity and used as the Runnable for postDelayed and
     * removeCallbacks. The same instance must be passed to both.
     */
    private final DelayedAction goToMain = new DelayedAction(5, this);

    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_splash;
    }

    @Override
    public void initView() {
        // 提示框需要应用上下文；没有经过 BaseApplication 启动时在这里补上
        Toaster.init(getApplication());
    }

    @Override
    public void initData() {
        handler.postDelayed(goToMain, DELAY);
    }

    /**
     * Static entry point that lets code outside this class run the private goToMain on a given
     * activity.
     */
    public static void invokeGoToMain(SplahActivity activity) {
        activity.goToMain();
    }

    private void goToMain() {
        // If the activity is already finishing, for example the user backed out during the delay,
        // no next screen is started.
        if (isFinishing()) {
            return;
        }
        // The flag defaults to true, so a fresh install with no stored value goes to
        // WelcomeActivity.
        boolean first = getSharedPreferences(AppUtils.PREFS, MODE_PRIVATE).getBoolean(KEY_FIRST_LAUNCH, true);
        startActivity(new Intent(this, first ? WelcomeActivity.class : MainActivity.class));
        // finish() removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public void onDestroy() {
        // Removing the pending runnable stops it from firing after the activity is destroyed.
        handler.removeCallbacks(goToMain);
        super.onDestroy();
    }
}
