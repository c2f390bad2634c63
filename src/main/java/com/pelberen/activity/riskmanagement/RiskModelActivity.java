/*
 * Shows the risk-model web page in a WebView and links it to native screens. initView builds the
 * layout, reads intent extras and registers with EventBus. EventBus at once hands any sticky
 * JumpModelEvent to JumpModelEvent, which fills is_yfbModel and model_type. initData builds the
 * page address from login state and those fields, then loads it or shows the no-network view. The
 * page calls Jsbridge methods through the "android" object, and each call first checks
 * isTrustedPage, which compares the address recorded in onPageStarted with link. The share button
 * fetches share data from the server and opens a share dialog.
 */
package com.pelberen.activity.riskmanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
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

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.model.ProductDetailCollectShareData;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.ShareDialog;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RiskModelActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.webview_risk_link)
    WebView webView;

    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView mTitle;

    /**
     * Both views are created in initLoadError and are not bound, so initLoadError must run before
     * initData, whose callbacks hide them.
     */
    private LoadingView mLoadingData;//加载数据view
    private LoadErrorView loadError;//连接错误提醒view

    @BindView(R.id.rel_share)
    RelativeLayout rel_share;

    private Activity context;

    /**
     * Read from the "pay_result" extra with default 0. The value 1 makes both the title-bar back
     * button and the back key open MainActivity instead of closing this screen or going back in
     * page history.
     */
    private int pay_result;

    private String link1;

    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBar_back_rightText_rl_leftBack;

    //获取上一页传来的是否是一份保带来的参数
    private boolean is_yfbModel;
    //获取上一页传来的是模式参数
    private int model_type;

    @Override
    public void initView() {
        setContentView(R.layout.activity_risk_model);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        // Must follow setContentView, because the binding looks the views up by id in the window's
        // decor view.
        ButterKnife.bind(this);
        //EventBus 注册
        EventBus.getDefault().register(this);
        //注册时已收到上一页的模式参数，用过即删
        EventBus.getDefault().removeStickyEvent(Event.JumpModelEvent.class);

        link1 = getIntent().getStringExtra("link");
        //初始化加载失败和loading样式
        initLoadError();
        mLoadingData.show();

        rel_share.setOnClickListener(this);
        titleBar_back_rightText_rl_leftBack.setOnClickListener(this);

        rel_share.setVisibility(View.VISIBLE);

        // Turns on hardware acceleration for this window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on, or the page cannot call the Jsbridge methods registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 自适应屏幕
        webSettings.setSupportZoom(true);//允许缩放
        webSettings.setDisplayZoomControls(false);// 隐藏控制条
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportMultipleWindows(true);
        // Kitkat 以上调试包开启WebView调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // 兼容HTTPS和HTTP混合内容的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        //设置UA
        String ua = webSettings.getUserAgentString();
        // The marker is appended with no separator, so a user agent ending in "Safari/537.36"
        // becomes "Safari/537.36pop=1".
        webSettings.setUserAgentString(ua + "pop=1");
        //绑定本地调转方法
        Jsbridge bridge = new Jsbridge(this);
        // The page reaches the bridge as the global object "android", and only its methods marked
        // @JavascriptInterface are exposed.
        webView.addJavascriptInterface(bridge, "android");
        // Read here, before any click or key press can consult it.
        pay_result = getIntent().getIntExtra("pay_result", 0);
    }

    /**
     * Starts empty, so Uri.parse("").getHost() is null and isTrustedPage returns false until
     * initData assigns an address.
     */
    private String link = "";

    /**
     * Written on the UI thread by onPageStarted and initData, and read by Jsbridge methods, which
     * WebView calls on a thread of its own; volatile makes the latest write visible there.
     */
    private volatile String pageUrl = "";

    private boolean isTrustedPage() {
        Uri page = Uri.parse(pageUrl == null ? "" : pageUrl);
        String host = Uri.parse(link).getHost();
        return "https".equals(page.getScheme()) && host != null && host.equals(page.getHost());
    }

    /**
     * The retry listener runs this again, so each call rebuilds link, checks the network anew and
     * installs fresh clients.
     */
    @Override
    public void initData() {
        // 初始化时判断是否登录
        boolean isLogin = UserStore.isLogin(context.getApplicationContext());
        // Three addresses are possible. A user who is not logged in gets only pop=1. A logged-in
        // user also gets enstr. A logged-in user from the yfb path also gets type; for example,
        // model_type 2 yields "...?pop=1&type=2&enstr=...".
        if (isLogin) {
            String enstr = UserStore.getEnstr(context);
            // is_yfbModel and model_type are already set here if a sticky JumpModelEvent was
            // waiting when initView registered.
            if (is_yfbModel) {
                //一份保进入时带上模式参数
                link = "https://risk.host.example?pop=1&type=" + model_type + "&enstr=" + UserStore.getEnstr(context);
            } else {
                //登录加载网址
                link = "https://risk.host.example?pop=1&enstr=" + UserStore.getEnstr(context);
            }
        } else {
            //未登录加载网址
            link = "https://risk.host.example?pop=1";
        }
        // Connectivity is checked only when the page starts loading; a connection lost later does
        // not bring up the error view.
        boolean connected = NetworkUtils.isConnected(context);
        if (connected) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    //这里控制关闭Loading 看网页合适时机
                    super.onProgressChanged(view, newProgress);
                    // Both overlays are cleared only at full progress, so a page that stalls below
                    // 100 keeps the loading view up.
                    if (newProgress == 100) {
                        //去掉加载view
                        mLoadingData.hide();
                        //去掉错误view
                        loadError.hide();

                    }

                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Records every main-frame navigation, so bridge calls are checked against the
                    // page now loading and not just the first address.
                    pageUrl = url;
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Logger.d(url);
                    // The title bar shows the document's title after each page finishes.
                    mTitle.setText(view.getTitle());
                }
            });
            // Set before loadUrl, so a bridge call that arrives before the first onPageStarted is
            // compared with link itself.
            pageUrl = link;
            webView.loadUrl(link);
        } else {
            //失败了去掉loading动画
            mLoadingData.hide();
            loadError.show();
            loadError.showNoNetwork();
        }
    }

    /**
     * Creates both overlay views and hooks retry so that it hides the error view and runs the
     * whole load again.
     */
    private void initLoadError() {
        this.mLoadingData = new LoadingView(this);
        this.loadError = new LoadErrorView(this);
        this.loadError.setOnRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadError.hide();
                initData();
            }
        });
        // Starts hidden; only the offline branch of initData shows it.
        this.loadError.hide();
    }

    /**
     * A null argument only shows a toast; otherwise the share dialog opens with the given title,
     * link, description and image.
     */
    private void showOneKeyShare(ProductDetailCollectShareData proData) {
        if (proData == null) {
            ToastUtils.show("暂未获取到数据");
            return;
        }
        String shareTitle = proData.getName();
        //描述为空时用"."代替
        String shareDes = StringUtils.isEmpty(proData.getShare_desc()) ? "." : proData.getShare_desc();
        String shareUrl = proData.getShare_link();
        // A value that contains "http" anywhere is used as it is. Any other value is joined to the
        // static base, so "a/b.png" becomes the base followed by "a/b.png".
        String shareImgUrl = proData.getShare_img().contains("http") ? proData.getShare_img() : ("https://static.host.example/" + proData.getShare_img());
        UMImage mShareImg = null;
        // An empty image value falls back to the bundled img_share drawable instead of a URL.
        if (!StringUtils.isEmpty(proData.getShare_img())) {
            Logger.d("风险分享图片有" + shareImgUrl);
            mShareImg = new UMImage(this, shareImgUrl);
        } else {
            Logger.d("风险分享图片无" + shareImgUrl);
            mShareImg = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.img_share));
        }
        // Offers three share targets.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
        ShareDialog shareDialog = ShareDialog.getInstance();
        String knowledge_type = getIntent().getStringExtra("knowledge_type");
        shareDialog.show(this, shareTitle, shareUrl, mShareImg, shareDes,
                displaylist, true);
    }

    /**
     * 获取分享信息
     */
    private void getActivityShare() {
        // Sends m_enstr every time, as an empty string when the user has no enstr.
        String enstr = UserStore.getEnstr(this);
        Map<String, String> params = new HashMap<String, String>();
        if (StringUtils.isEmpty(enstr)) {
            params.put("m_enstr", "");
        } else {
            params.put("m_enstr", enstr);
        }


        HttpUtils.request(ApiUrls.RISK_MODEL_SHARE,
                new DataCallback() {
                    @Override
                    public void dataCallback(Object obj, boolean s) {
                        Logger.d("分享返回的数据", obj.toString());
                        if (s) {
                            try {
                                // On success the callback object is cast to String and parsed as
                                // JSON. Only status 1000 opens the dialog; any other status and a
                                // JSONException end without a message to the user.
                                JSONObject object = new JSONObject((String) obj);
                                int status = object.optInt("status");
                                if (status == 1000) {
                                    JSONObject data = object.optJSONObject("data");
                                    // Response keys map as title→name, desc→share_desc,
                                    // link→share_link and imgUrl→share_img.
                                    String name = data.optString("title");
                                    String share_desc = data.optString("desc");
                                    String share_link = data.optString("link");
                                    String share_img = data.optString("imgUrl");
                                    Logger.d("风险分享图片" + share_img);
                                    //分享的数据
                                    ProductDetailCollectShareData proData = new ProductDetailCollectShareData(name, share_desc, share_link, share_img);
                                    showOneKeyShare(proData);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Shown when the request reports failure through the second argument.
                            ToastUtils.show("网络连接错误");
                        }


                    }
                }, params);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_share:
                //点击分享
                getActivityShare();
                break;
            case R.id.titleBar_back_rightText_rl_leftBack:
                // In this branch the activity is not finished; it stays under MainActivity in the
                // back stack.
                if (pay_result == 1) {
                    Intent intent1 = new Intent(RiskModelActivity.this, MainActivity.class);
                    intent1.putExtra("jump_home_key", "jump_home");
                    startActivity(intent1);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Being an inner class, it uses the enclosing activity's startActivity, isTrustedPage and
     * pageUrl. Each url-taking method forwards the page's url unchanged as group_activity_link to
     * RiskAssistantWebActivity, together with a fixed code and title.
     */
    public class Jsbridge {

        Context context;

        Jsbridge(Context context) {

            this.context = context;
        }

        @JavascriptInterface
        public void app_goto_home() {
            // When the check fails the call returns without any result or message to the page.
            if (!isTrustedPage()) return;
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("jump_home_key", "jump_home");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_go_modelnews(String url) {
            if (!isTrustedPage()) return;
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "消息列表");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_go_answer(String url) {
            if (!isTrustedPage()) return;
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "为您解答");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_order_management(String url) {
            if (!isTrustedPage()) return;
            Logger.d(url);
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 7);
            intent.putExtra("group_activity_title", "我的保单");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_diagnosis(String url) {
            if (!isTrustedPage()) return;
            Logger.d(url);
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "分析报告");
            startActivity(intent);
        }

        /**
         * 功 能  : 风险模型js调用获取app界面方法
         */
        @JavascriptInterface
        public void app_defense(String url) {
            if (!isTrustedPage()) return;
            Logger.d(url);
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "等级说明");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_rankings(String url) {
            if (!isTrustedPage()) return;
            Logger.d(url);
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "PK榜单");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_details(String url) {
            if (!isTrustedPage()) return;
            Logger.d(url);
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 13);
            intent.putExtra("group_activity_title", "保额详情");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_total(String url) {
            if (!isTrustedPage()) return;
            Logger.d(url);
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "保费统计");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_upload(String url) {
            if (!isTrustedPage()) return;
            Logger.d(url);
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "上传保单");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_analysis_detail(String url) {
            if (!isTrustedPage()) return;
            Logger.d(url);
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "保单诊断");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_goto_message(String url) {
            if (!isTrustedPage()) return;
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 10086);
            intent.putExtra("group_activity_title", "风险助手");
            startActivity(intent);
            // Records a "noty_click" click event after the screen is started.
            EventTracker.onEvent(context, "click", "noty_click", null);
        }


        /**
         * Unlike the other bridge methods, it takes no url and closes this screen after opening
         * the product list with back_home set.
         */
        @JavascriptInterface
        public void app_list() {
            if (!isTrustedPage()) return;
            Intent intent = new Intent(RiskModelActivity.this,
                    ProductListActivity.class);
            intent.putExtra("back_home", true);
            startActivity(intent);
            RiskModelActivity.this.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity, and onResume resumes it.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroys the WebView after super.onDestroy; the EventBus registration from initView is
        // then removed, so no further events reach this instance.
        webView.destroy();
        //EventBus 注销订阅者
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled. The method returns true to consume the key, so the default
        // back behaviour never runs for it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (pay_result == 1) {
                //支付成功跳到home页
                Intent intent = new Intent(RiskModelActivity.this, MainActivity.class);
                intent.putExtra("jump_home_key", "jump_home");
                startActivity(intent);
            } else {
                // Steps back through page history first and closes the screen only when no earlier
                // page remains.
                if (webView.canGoBack()) {
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 功 能：接受跳转风险模型解答页面的数据
     */
    @Subscribe(sticky = true)
    public void JumpModelEvent(Event.JumpModelEvent jumpModelEvent) {
        //获取传递过来的是否为一份保带来的参数
        boolean is_yfbModel = jumpModelEvent.is_yfbModel;
        //获取传递过来是模式的参数
        int type_model = jumpModelEvent.type_model;
        // A later post while the activity is still registered changes these fields, but link picks
        // them up only on the next initData run, such as a retry.
        this.is_yfbModel = is_yfbModel;
        this.model_type = type_model;
    }

}
