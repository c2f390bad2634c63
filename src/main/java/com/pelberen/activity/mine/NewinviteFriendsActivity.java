/*
 * Shows an invite-friends web page under a native title bar and turns share requests from the page
 * into a native share dialog. initView sets the title, creates the overlays, configures the
 * WebView and registers InviteJsBridge as "android". initData loads the page with the user's
 * enstr, or shows the network error view. When the page calls app_share with a JSON string, the
 * bridge parses it on the UI thread and showOneKeyShare opens ShareDialog. onStart and onPause
 * bracket each visible stretch, and onPause reports its length in whole seconds.
 */
package com.pelberen.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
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
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.ShareDialog;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONException;
import org.json.JSONObject;

public class NewinviteFriendsActivity extends BaseActivity {

    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.webview)
    WebView webview;
    private LoadErrorView loadError;
    private LoadingView mLoadingView;
    /**
     * Both hold System.currentTimeMillis values; onStart sets enterTime and onPause sets outTime,
     * then reports the gap.
     */
    private long enterTime, outTime;


    /**
     * Retry hides the error view and reruns initData. The error view starts hidden until initData
     * finds no network.
     */
    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_newinvite_friends);
        ButterKnife.bind(this);
        tvBackTitleName.setText("邀请好友");
        initLoadError();
        mLoadingView.show();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams
                .FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webview.getSettings();
        webview.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        webSettings.setUseWideViewPort(true);//显示层类型由html的meta viewport标记决定，无标签时检查以下设置,否则html的优先级高。
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String userAgent = webSettings.getUserAgentString();
        // Appends "pop=1" directly to the default user agent, so every request from this WebView
        // carries it.
        webSettings.setUserAgentString(userAgent + "pop=1");
        InviteJsBridge mInviteJsBridge = new InviteJsBridge(this);
        // Page script calls the bridge as window.android.
        webview.addJavascriptInterface(mInviteJsBridge, "android");
    }

    @Override
    public void initData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            // The query carries the user's enstr value; the log line below prints the address
            // without it.
            webview.loadUrl("https://m.app.example/UserWelfare/invite?enstr=" + UserStore.getEnstr(this));
            Logger.d("邀请好友url", "https://m.app.example/UserWelfare/invite");
        } else {
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    public class InviteJsBridge {
        Context context;

        InviteJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void app_share(final String json) {
            // A null or empty string only shows the data-error toast. Any other value is parsed on
            // the UI thread, because bridge calls arrive on a background thread and the dialog
            // must be shown from the UI thread.
            if (TextUtils.isEmpty(json)) {
                ToastUtils.show("数据出现错误");
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Invalid JSON, or a missing title, desc, link or imgUrl key, throws
                            // JSONException. The catch only prints the stack trace, so no dialog
                            // is shown.
                            JSONObject mJsonObject = new JSONObject(json);
                            String title = mJsonObject.getString("title");
                            String desc = mJsonObject.getString("desc");
                            String link = mJsonObject.getString("link");
                            String imgUrl = mJsonObject.getString("imgUrl");
                            // The argument order matters: desc becomes the content, link becomes
                            // the target address and imgUrl becomes the icon.
                            showOneKeyShare(title, desc, link, imgUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Uses a thumbnail loaded from iconUrl when that URL is non-empty. Otherwise it decodes the
     * bundled img_share drawable.
     */
    private void showOneKeyShare(String title, String content, String imageTargetUrl, String iconUrl) {
        UMImage thumb;
        if (!StringUtils.isEmpty(iconUrl)) {
            thumb = new UMImage(this, iconUrl);//网络图片
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
            thumb = new UMImage(this, bitmap);
        }
        // Exactly these three targets are offered in the dialog, in this order.
        SHARE_MEDIA[] shareList = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};

        ShareDialog.getInstance().show(this, title, imageTargetUrl, thumb, content, shareList, true);
        // The invite click is recorded as soon as the dialog is asked to show, whether or not the
        // user goes on to share.
        EventTracker.onEvent(this, "click", "invite_click", "user_welfare");
    }


    @OnClick(R.id.rl_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library receives results from the apps it launched only through this
        // forwarding call, so it must stay after super.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        // Any stay under one second counts as 1000 ms, and integer division truncates the rest.
        // For example, 400 ms reports "1" and 2700 ms reports "2".
        long residence = ((outTime - enterTime < 1000) ? 1000 : (outTime - enterTime)) / 1000;
        EventTracker.onEvent(this, "exposure", "user_welfare_enter", residence + "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every onStart, so after returning from a share app, time is counted from that
        // moment.
        enterTime = System.currentTimeMillis();
    }
}
