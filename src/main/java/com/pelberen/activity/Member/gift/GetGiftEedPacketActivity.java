/*
 * Shows a red-packet web page in a WebView, in portrait, with JavaScript enabled. onCreate binds
 * the views, configures the WebView, builds the page URL from the launch extra and the user's
 * enstr, and loads it if the device is online. The page can call back through the "android"
 * bridge, either to reload the page or to open MemberPerfectInfoActivity with a user id and close
 * this screen.
 */
package com.pelberen.activity.Member.gift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.Member.MemberPerfectInfoActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.ActivityCollector;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;

public class GetGiftEedPacketActivity extends Activity
{

    protected String logTag = GetGiftEedPacketActivity.class.getSimpleName();

    @BindView(R.id.webView)
    WebView webView;
    private String redpackUrl;

    /**
     * 初始化Web View
     */
    public void initWebView()
    {
        // Portrait is fixed, and the activity is registered with ActivityCollector, before any
        // page loads.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityCollector.addActivity(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        // 在当前view中使用Url打开网页
        webView.setWebViewClient(new WebViewClient());
        //如果访问的页面中要有Javascript，则WebView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置自定义的UserAgent
        String oldUserAgent = webSettings.getUserAgentString();
        // pop=1 is appended directly to the default user agent, with no separator.
        webSettings.setUserAgentString(oldUserAgent + "pop=1");
        JsBridge jsBridge = new JsBridge(this);
        // The page reaches the bridge methods as window.android.
        webView.addJavascriptInterface(jsBridge, "android");

    }

    @OnClick(R.id.ic_back)
    public void onViewClicked()
    {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_gift_eed_packet);
        ButterKnife.bind(this);
        initWebView();
        // Must run after initWebView so the bridge and settings are in place before the first
        // load.
        loadRedPacketUrl();
    }

    private void loadRedPacket()
    {
        // When offline it only shows a toast and loads nothing; no retry is scheduled.
        if (NetworkUtils.isConnected(this))
        {
            Log.d(logTag, "立即领取红包url---" + redpackUrl);
            webView.loadUrl(redpackUrl);
        } else
        {
            ToastUtils.show("网络连接出现异常");
        }

    }

    public void loadRedPacketUrl()
    {
        // The launch intent must carry a non-null redpack_url, or startsWith throws.
        String url = getIntent().getExtras().getString("redpack_url");
        if(url.startsWith("http"))
        {
            // A full URL gets "?pop=1&enstr=…", so it is assumed to have no query yet.
            redpackUrl = url + "?pop=1&enstr=" + UserStore.getEnstr(this);
        }
        else
        {
            // A relative path gets the fixed site base in front and "&pop=1&enstr=…" after it. For
            // example, "a/b?id=3" becomes base + "a/b?id=3&pop=1&enstr=…".
            redpackUrl = "https://m.service.example/" + url + "&pop=1&enstr=" + UserStore.getEnstr(this);
        }

        loadRedPacket();
    }

    public class JsBridge
    {
        Context mContext;

        JsBridge(Context mContext)
        {
            this.mContext = mContext;
        }

        /**
         * Saves the id to UserStore, passes it on as the cun_user_id extra, and closes this page.
         */
        @JavascriptInterface
        public void app_openVip(String cun_user_id)
        {
            UserStore.saveCunUserId(GetGiftEedPacketActivity.this,cun_user_id);
            Intent intent = new Intent(GetGiftEedPacketActivity.this,MemberPerfectInfoActivity.class);
            intent.putExtra("cun_user_id", cun_user_id);
            startActivity(intent);
            finish();
        }

        //领取
        @JavascriptInterface
        public void app_receive()
        {
            loadRedPacket();
        }
    }
}
