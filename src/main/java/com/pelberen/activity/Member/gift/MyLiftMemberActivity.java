/*
 * Shows the user's gift list as a web page in a WebView, and lets that page open a red-packet
 * screen through a JavaScript bridge. initView configures the WebView and its client, and initData
 * sets the title and loads the list through initWebView. Following any link inside the page sets
 * isGoBack and switches the title bar to the red-packet style. The back key and the title back
 * button read isGoBack to decide between two outcomes. They either return to the list, restoring
 * its title and colour and reloading it, or close the activity.
 */
package com.pelberen.activity.Member.gift;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;

/**
 * description:我的礼品
 */

public class MyLiftMemberActivity extends BaseActivity {


    @BindView(R.id.mywebview)
    WebView webView;
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    private String link;
    private boolean isGoBack;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_lift_member);
        ButterKnife.bind(this);
        //开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        //初始化WebView
        WebSettings localWebSettings = webView.getSettings();

        // This plain client is replaced by the overriding client set further down, so only that
        // one takes effect.
        webView.setWebViewClient(new WebViewClient());
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setLoadWithOverviewMode(true);
        localWebSettings.setSupportZoom(true);
        //隐藏WebView原生缩放按钮
        localWebSettings.setDisplayZoomControls(false);
        localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        String uA = localWebSettings.getUserAgentString();
        // The text pop=1 is appended directly to the existing agent string, with no separator in
        // between.
        uA = uA + "pop=1";
        localWebSettings.setUserAgentString(uA);
        //设置支持JS
        localWebSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new MyLiftMemberJsBridge(MyLiftMemberActivity.this), "android");
        // Every link is loaded in this same WebView rather than handed elsewhere, and returning
        // true stops the WebView from also loading it on its own. Following a link marks isGoBack
        // and turns the title bar red with the red-packet title.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                isGoBack = true;
                tvBackTitleName.setText("祝福红包");
                titleBarLayout.setBackgroundColor(getResources().getColor(R.color.toobar_f4483a));
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If history exists but no link was followed, the activity finishes; with no history,
            // the key falls through to default handling.
            if (webView.canGoBack()) {
                if (isGoBack) {
                    webView.goBack();
                    isGoBack = false;
                    titleBarLayout.setBackgroundColor(getResources().getColor(R.color.color_toolbar));
                    tvBackTitleName.setText("我的礼品");
                    // After stepping back, the list page is loaded again from the gift URL.
                    initWebView();
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the list URL from the user's enstr in UserStore on each call. With no network, only a
     * toast appears and the current page stays.
     */
    private void initWebView() {
        if (NetworkUtils.isNetworkAvailable(MyLiftMemberActivity.this)) {
            link = "https://m.app.example//UserGift/myGifts?pop=1&enstr=" + UserStore.getEnstr(this);
            webView.loadUrl(link);
        } else {
            ToastUtils.show("网络连接出现异常");
        }
    }

    @Override
    public void initData() {
        tvBackTitleName.setText("我的礼品");
        initWebView();
    }


    public class MyLiftMemberJsBridge {
        Context context;

        MyLiftMemberJsBridge(Context context) {
            this.context = context;
        }

        /**
         * Called from page script; opens GetGiftEedPacketActivity with the given URL under the
         * extra key redpack_url.
         */
        @JavascriptInterface
        public void app_mygift(String redpack_url) {
            Intent intent = new Intent(MyLiftMemberActivity.this, GetGiftEedPacketActivity.class);
            intent.putExtra("redpack_url", redpack_url);
            startActivity(intent);
        }
    }

    /**
     * Mirrors the back key, but finishes whenever there is no history or no followed link.
     */
    @OnClick(R.id.rl_title_back)
    public void onViewClicked() {
        if (webView.canGoBack() && isGoBack) {
            webView.goBack();
            isGoBack = false;
            titleBarLayout.setBackgroundColor(getResources().getColor(R.color.color_toolbar));
            tvBackTitleName.setText("我的礼品");
            initWebView();
        } else {
            finish();
        }
    }
}
