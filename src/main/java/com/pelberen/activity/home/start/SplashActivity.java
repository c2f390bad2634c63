/*
 * Splash screen that posts a delayed Runnable on the main thread's Handler, then goes to
 * MainActivity or LoginAuthActivity depending on whether a stored enstr is present. The Runnable
 * is posted in initData and removed in onDestroy, so leaving the splash early cancels the
 * navigation.
 */
package com.pelberen.activity.home.start;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginAuthActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.StringUtils;

/**
 * 启动页：停留片刻后，已登录（存有 enstr）进入首页，否则进入登录
 */
public class SplashActivity extends BaseActivity {
    private static final long SPLASH_DELAY = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable goNext = new Runnable() {
        @Override
        public void run() {
            // The stored enstr is read when the delay runs out, not when the screen opens; when
            // isEmpty reports it empty, the user is sent to LoginAuthActivity.
            boolean logined = !StringUtils.isEmpty(UserStore.getEnstr(SplashActivity.this));
            startActivity(new Intent(SplashActivity.this, logined ? MainActivity.class : LoginAuthActivity.class));
            finish();
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initData() {
        handler.postDelayed(goNext, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        // Without this, a pending goNext would still start the next screen after this activity is
        // destroyed.
        handler.removeCallbacks(goNext);
        super.onDestroy();
    }
}
