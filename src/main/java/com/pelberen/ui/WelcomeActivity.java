/*
 * Shows a non-looping banner of three bundled guide images and moves on to MainActivity, either
 * from the enter button or, through invokeOnBannerPage, from a tap on the last image. Moving on
 * writes false under the first-launch key in shared preferences and then finishes this screen.
 */
package com.pelberen.ui;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.AppUtils;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.pelberen.bean.FirstLaunchBean;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import app.ui.handlers.BannerClickListener;
import app.ui.handlers.LaunchBannerAdapter;

/**
 * 首次启动引导页：几页引导图，点最后一页或"立即体验"进入首页。
 */
public class WelcomeActivity extends BaseActivity {

    private static final int[] PAGES = {R.drawable.shop_welcome_1, R.drawable.shop_welcome_2, R.drawable.shop_welcome_3};

    private final ArrayList<FirstLaunchBean> banners = new ArrayList<>();

    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_welcome;
    }

    @Override
    public void initView() {
        for (int page : PAGES) {
            // Each drawable id becomes an android.resource URI inside this package, so the adapter
            // receives strings rather than resource ids.
            banners.add(new FirstLaunchBean("android.resource://" + getPackageName() + "/" + page));
        }
        Banner banner = findViewById(R.id.shop_welcome_banner);
        banner.setAdapter(new LaunchBannerAdapter(this, banners));
        banner.isAutoLoop(false);
        banner.setOnBannerListener(new BannerClickListener(this, banners, 0));
        findViewById(R.id.shop_welcome_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMain();
            }
        });
    }

    @Override
    public void initData() {
    }

    /** 点击引导图：最后一页进入首页 */
    public static void invokeOnBannerPage(WelcomeActivity activity, List banners, Object data, int position) {
        // Only the last index advances, which is 2 for three pages; taps on earlier pages do
        // nothing.
        if (position == banners.size() - 1) {
            activity.enterMain();
        }
    }

    private void enterMain() {
        // apply writes the flag asynchronously. finish removes this screen, so pressing back on
        // the main screen does not return here.
        getSharedPreferences(AppUtils.PREFS, MODE_PRIVATE).edit().putBoolean(SplahActivity.KEY_FIRST_LAUNCH, false).apply();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
