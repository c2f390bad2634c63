/*
 * Shop home screen with three tab fragments in shop_main_content. selectTab switches them by show
 * and hide, driven by tab clicks, the launch intent and later intents. initData refreshes the
 * token when logged in, loads the cart badge and starts the version check. EventBus is registered
 * in initView and unregistered in onDestroy. Cart or login events in between reload the badge on
 * the main thread. current holds the visible tab index and lets repeated selections return early.
 */
package com.pelberen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.AppUtils;
import com.hjq.toast.Toaster;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.pelberen.ui.home.FragmentCart;
import com.pelberen.ui.home.FragmentIndex;
import com.pelberen.ui.home.FragmentMine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.cache2.ActionHandler;
import app.ui.handlers.IndexedHolder;
import app.ui.handlers.JsonResponseCallback;
import app.ui.handlers.ResponseCallback;
import app.update.UpdateChecker;
import app.update.UpdateUiData;
import common.RequestConfig;
import event.CartRefreshEvent;
import event.LoginStateEvent;
import net.HeaderMap;

/**
 * 商城首页：首页、购物车、我的三个标签。
 * 已登录时刷新 token（ResponseCallback 0），购物车角标跟随服务器的购物车数量（JsonResponseCallback 0）。
 * 启动时检查新版本（ActionHandler 11）。
 * extra "jump_home_key"："jump_home" 回到首页，"jump_mine" 打开我的。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Base for the three requests here. Paths are appended directly, as in API + "cart/count", so
     * the trailing slash is required.
     */
    public static final String API = "https://api.shop.example/client/v1/";

    /**
     * Array positions match the tab indexes used by selectTab and createTab. Fragments are looked
     * up by tag, so fragments the manager restores after recreation are reused rather than added
     * again.
     */
    private static final String[] TAGS = {"tab_index", "tab_cart", "tab_mine"};

    public TextView main_tab_img_2_num;
    private TextView[] tabTexts;
    /**
     * -1 matches no tab, so the first selectTab call always runs.
     */
    private int current = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Toaster is set up before super.onCreate, so it is ready before the base class does any
        // setup.
        Toaster.init(getApplication());
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_main;
    }

    @Override
    public void initView() {
        main_tab_img_2_num = findViewById(R.id.main_tab_img_2_num);
        // The order must match TAGS, because selectTab colors tabTexts[i] for tab i.
        tabTexts = new TextView[]{findViewById(R.id.shop_main_tab_index), findViewById(R.id.shop_main_tab_cart_text),
                findViewById(R.id.shop_main_tab_mine)};
        findViewById(R.id.shop_main_tab_index).setOnClickListener(this);
        findViewById(R.id.shop_main_tab_cart).setOnClickListener(this);
        findViewById(R.id.shop_main_tab_mine).setOnClickListener(this);
        EventBus.getDefault().register(this);
        selectTab(tabFromIntent(getIntent(), 0));
    }

    @Override
    public void initData() {
        if (AppUtils.isLoggedIn(this)) {
            refreshToken();
        }
        loadCartCount();
        checkVersion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The current tab is the fallback, so an intent without a known key calls
        // selectTab(current), which returns at once and leaves the tab as it is.
        selectTab(tabFromIntent(intent, current));
    }

    private int tabFromIntent(Intent intent, int fallback) {
        // A missing extra gives null, and calling equals on the literal handles null without
        // throwing.
        String key = intent.getStringExtra("jump_home_key");
        if ("jump_home".equals(key)) {
            return 0;
        }
        if ("jump_mine".equals(key)) {
            return 2;
        }
        return fallback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shop_main_tab_index) {
            selectTab(0);
        } else if (v.getId() == R.id.shop_main_tab_cart) {
            selectTab(1);
        } else if (v.getId() == R.id.shop_main_tab_mine) {
            selectTab(2);
        }
    }

    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // In one pass, the chosen tab is added or shown, the others are hidden, and every tab
        // label is recolored.
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    // A tab is created only on first selection and then kept, so its fragment
                    // state survives later switches.
                    transaction.add(R.id.shop_main_content, createTab(i), TAGS[i]);
                } else {
                    transaction.show(fragment);
                    // Hide and show do not change a fragment's lifecycle, so visibility is also
                    // signaled through setUserVisibleHint.
                    fragment.setUserVisibleHint(true);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
                fragment.setUserVisibleHint(false);
            }
            tabTexts[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.shop_tab_selected : R.color.shop_tab_normal));
        }
        // commitAllowingStateLoss avoids an exception when a switch happens after state is saved,
        // for example from onNewIntent. In that case the switch can be lost if the activity is
        // recreated.
        transaction.commitAllowingStateLoss();
        current = index;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new FragmentIndex();
            case 1:
                return new FragmentCart();
            // Index 2, and any other value, gets the Mine fragment.
            default:
                return new FragmentMine();
        }
    }

    /** 刷新 token，失败或过期时退出登录 */
    private void refreshToken() {
        HttpHeaders headers = new HttpHeaders();
        // The auth header is "bearer " plus the stored token. refreshToken and loadCartCount build
        // it the same way.
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        // tag(this) marks the request with this activity, so OkGo can look it up by that tag.
        OkGo.<String>post(API + "auth/refresh_token")
                .tag(this)
                .headers(headers)
                .execute(new ResponseCallback(this, this, DEFAULT_CODE, 0));
    }

    /** 检查新版本：服务器的版本号大于当前版本时弹出升级弹窗（ActionHandler.createRequest） */
    private void checkVersion() {
        HeaderMap params = new HeaderMap();
        // This request-source value goes into the params map, while the headers map is left empty.
        params.put("BGLB-Request-Source", "Android");
        RequestConfig requestConfig = new RequestConfig(1);
        requestConfig.url = API + "version/get_latest";
        requestConfig.headers = new HeaderMap();
        requestConfig.params = params;
        requestConfig.callback = new ActionHandler(11, this);
        UpdateChecker checker = new UpdateChecker(requestConfig);
        checker.updateCallback = new IndexedHolder(1);
        checker.prepareDownload(this);
    }

    /** 购物车角标 */
    private void loadCartCount() {
        // When logged out, the badge is reset to "0" without a network call, so the count from a
        // previous login does not stay visible.
        if (!AppUtils.isLoggedIn(this)) {
            main_tab_img_2_num.setText("0");
            return;
        }
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        OkGo.<String>get(API + "cart/count")
                .tag(this)
                .headers(headers)
                .execute(new JsonResponseCallback(0, this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CartRefreshEvent event) {
        loadCartCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginStateEvent event) {
        loadCartCount();
    }

    /** 升级弹窗的文字 */
    public final UpdateUiData crateUIData(String apkDownloadUrl, String versionName, String description) {
        UpdateUiData updateUiData = new UpdateUiData();
        // The strings are stored in the UpdateUiData texts bundle under the keys title,
        // download_url and content.
        Bundle bundle = updateUiData.texts;
        bundle.putString("title", versionName);
        bundle.putString("download_url", apkDownloadUrl);
        bundle.putString("content", description);
        return updateUiData;
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register call in initView, so the destroyed activity gets
        // no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
