/*
 * Loads the page given by the link extra into a WebView. When the special extra is 0, the user's
 * enstr is added as a query parameter. A loading view stays up until progress reaches 100, and an
 * error view with retry appears when there is no network. Separately, share metadata is requested
 * through ApiClient. The reply arrives on orderChartShareHandler, which fills the share_* fields
 * that customShare later passes to ShareHelper. onDestroy blanks the WebView, detaches it and
 * destroys it.
 */
package com.pelberen.activity.mine.policy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.ConfirmDialog;
import com.pelberen.view.dialog.ShareHelper;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图表账单
 */
public class MinePolicyChartBillsActivity extends BaseActivity implements View.OnClickListener {

    private String mTitleName;
    private WebView webView;
    private TextView tvTitle;
    /**
     * Built once in initView. A retry from the error view reloads this same URL.
     */
    private String mLinkUrl;
    private LoadingView mLoadingData;
    private LoadErrorView loadError;
    /**
     * These four fields are filled only when the share reply has status 1000. Until then they hold
     * their defaults.
     */
    private String share_title;
    private String share_desc;
    private String share_link;
    private String share_imgUrl;

    @Override
    public void initView() {
        setContentView(R.layout.activity_activity_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mLoadingData = new LoadingView(this);
        Intent intent = getIntent();
        mTitleName = intent.getStringExtra("title_name");
        String mLink = intent.getStringExtra("link");
        // Defaults to 0 when absent, which selects the branch that appends enstr.
        int mType = intent.getIntExtra("special", 0);
        webView = (WebView) findViewById(R.id.webview_activity_link);
        LinearLayout mLayout = (LinearLayout) findViewById(R.id.webview_activity_link_ll);
        tvTitle = (TextView) findViewById(R.id.tv_activity_detail_title);
        tvTitle.setText(mTitleName);
        findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);
        ImageView imgBtnShare = (ImageView) findViewById(R.id.img_btn_activity_detail_share);
        imgBtnShare.setOnClickListener(this);
        imgBtnShare.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_product_detail_title_bar).setBackgroundColor(ContextCompat.getColor(this, R.color.white_ffffff));

        // For example, a link ending in ?pop=1 becomes ...?pop=1&enstr=X, while a link with no '?'
        // becomes link?enstr=X.
        if (mType == 0) {
            String tParams = "enstr=" + UserStore.getEnstr(this);
            if (mLink.contains("?")) {
                mLinkUrl = mLink + "&" + tParams;
            } else {
                mLinkUrl = mLink + "?" + tParams;
            }
        } else if (mType == 1) {
            // Type 1 adds 10 px of top padding and loads the link unchanged. Any other type loads
            // the link unchanged without padding.
            mLayout.setPadding(0, 10, 0, 0);
            mLinkUrl = mLink;
        } else {
            mLinkUrl = mLink;
        }
        Logger.e("mLinkUrl:" + mLinkUrl);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String UserAgent = webSettings.getUserAgentString();
        // The marker is appended directly to the default user agent string.
        webSettings.setUserAgentString(UserAgent + "pop=1");

        // Any SSL certificate error cancels the load. Because a WebViewClient is set, navigations
        // inside the page also stay in this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // initLoadError must run before initWebView, because initWebView shows loadError when the
        // network is unavailable.
        initLoadError();
        initWebView();
        getOrderChartShare();

    }

    /**
     * Built with the Looper of the thread that constructs the activity, so replies are handled
     * there. Returning false also lets the Handler's own handleMessage run.
     */
    private Handler orderChartShareHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A what of 1000 carries the JSON reply as a String in obj. Any other what shows a
            // toast. Both paths dismiss the dialog opened in getOrderChartShare.
            if (msg.what == 1000) {
                String json = (String) msg.obj;
                Logger.e("" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("status") == 1000) {
                        // The data value is a JSON string that is parsed again. If data is
                        // missing, optString returns an empty string, the parse throws, and the
                        // exception is caught, so the share fields stay unchanged. A missing
                        // status is caught the same way.
                        JSONObject dataJson = new JSONObject(jsonObject.optString("data"));
                        share_title = dataJson.optString("title");
                        share_desc = dataJson.optString("desc");
                        share_link = dataJson.optString("link");
                        share_imgUrl = dataJson.optString("imgUrl");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    private void getOrderChartShare() {
        // Balanced by dismissLoadingDialog in orderChartShareHandler, which runs for both success
        // and failure replies.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().requestOrderChartShare(params, orderChartShareHandler);
    }

    private void initLoadError() {
        // Replaces the LoadingView created in initView and shows it right away; initWebView's
        // progress callback dismisses it.
        mLoadingData = new LoadingView(this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The retry hides the error view and calls initWebView again, which either loads
                // mLinkUrl or shows the error again.
                loadError.hide();
                initWebView();
            }
        });
        loadError.hide();
    }

    private void initWebView() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            WebChromeClient webClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The loading view is dismissed only at exactly 100 percent progress.
                    if (newProgress == 100) {
                        mLoadingData.dismiss();
                    }
                }
            };
            // When webView is a WebView, the client is set through VdsAgent so that the analytics
            // agent can hook it.
            if (!(webView instanceof WebView)) {
                webView.setWebChromeClient(webClient);
            } else {
                VdsAgent.setWebChromeClient(webView, webClient);
            }
            webView.loadUrl(mLinkUrl);
        } else {
            loadError.show();
            ToastUtils.show("网络连接出现异常");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.img_btn_activity_detail_back: // 返回键
                finish();
                break;
            case R.id.img_btn_activity_detail_share://分享
                customShare();
                break;
            default:
                break;
        }
    }

    /**
     * 分享的确认提示是否分享
     */
    private void shareDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("");
        dialog.setMessageText(getResources().getString(R.string.activity_share_tip));
        dialog.setHintText("");
        dialog.setConfirmText("");
        dialog.show();
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                // Confirming dismisses the dialog before opening the same share panel that the
                // share button opens.
                customShare();
            }
        });
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }

    /**
     * 自定义分享
     */
    private void customShare() {
        // The share image is always the bundled img_share drawable; share_imgUrl is not used here.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
        UMImage image = new UMImage(this, bmp);
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
        // Shares the title, link and description from the share reply, limited to the two targets
        // listed in displaylist.
        ShareHelper.getInstance().share(this, share_title, share_link, image, share_desc, displaylist, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back closes the screen directly, without stepping through the WebView's page history.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading an empty page first stops the current content. The view is then removed from
            // its parent before destroy, because a WebView should be detached before it is
            // destroyed. Setting the field to null keeps later code from touching the destroyed
            // view.
            webView.loadDataWithBaseURL(null, "",
                    "text/html", "utf-8", null);

            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
