/*
 * Hosts the risk-management web page in a WebView inside a fragment and lets that page drive
 * native navigation through a script bridge. Each time the fragment becomes visible, initData
 * rebuilds the start link from login state and the mode fields that JumpModelEvent receives over
 * EventBus, then loads that link. The WebViewClient records every started page in pageUrl, and
 * every bridge method checks isTrustedPage against that URL before opening an activity. The title
 * bar mirrors the page title, and the share button fetches share content from the server and opens
 * a share dialog.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.activity.riskmanagement.RiskAssistantWebActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.model.ProductDetailCollectShareData;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.pelberen.view.dialog.ShareDialog;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRiskManagement extends BaseFragment implements View.OnClickListener {
    private WebView webView;
    /**
     * Start URL built by initData; its host is the reference that isTrustedPage compares against,
     * so while it is empty every bridge call is refused.
     */
    private String link = "";

    /**
     * URL of the page currently loading or shown; written on the main thread by the WebViewClient
     * and read by JsBridge methods, which the WebView calls on its own background thread, hence
     * volatile.
     */
    private volatile String pageUrl = "";

    /**
     * True only when the current page is https and its host equals the host of link. Example: with
     * link on host H, an https page on H passes, while http on H or https on another host fails; a
     * null pageUrl is parsed as empty and fails.
     */
    private boolean isTrustedPage() {
        Uri page = Uri.parse(pageUrl == null ? "" : pageUrl);
        String host = Uri.parse(link).getHost();
        return "https".equals(page.getScheme()) && host != null && host.equals(page.getHost());
    }
    private Activity context;
    private LoadErrorView loadError;
    private LoadingView mLoadingData;
    private boolean is_yfbModel; // 用来判断是否为yfb模式
    /**
     * Set together with is_yfbModel by JumpModelEvent and added as the type query parameter only
     * when is_yfbModel is true.
     */
    private int model_type;
    private RelativeLayout rel_share;
    private RelativeLayout mShare;
    private TextView mTitle;


    @Override
    public int getCurrentLayoutId() {
        return R.layout.activity_risk_model;
    }

    /**
     * Posts the stored enstr, or an empty value when none is stored, to the activity-share
     * endpoint. On status 1000 the data object's title, desc, link and imgUrl become share data
     * and the dialog opens; any other status is ignored without a message, a JSON error is only
     * printed, and a failed request shows a network error toast.
     */
    private void getActivityShare() {
        String enstr = UserStore.getEnstr(getActivity());
        Map<String, String> map = new HashMap<>();

        if (StringUtils.isEmpty(enstr)) {
            map.put("m_enstr", "");
        } else {
            map.put("m_enstr", enstr);
        }

        // The request completes asynchronously, so the dialog opens from this callback rather than
        // from getActivityShare itself.
        HttpUtils.request(ApiUrls.ACTIVITY_SHARE, new DataCallback() {
            @Override
            public void dataCallback(Object response, boolean success) {
                Logger.d("分享返回的数据", response.toString());
                if (success) {
                    try {
                        JSONObject object = new JSONObject((String) response);
                        if (object.optInt("status") == 1000) {
                            JSONObject object1 = object.optJSONObject("data");
                            String title = object1.optString("title");
                            String desc = object1.optString("desc");
                            // This local link shadows the field, so the share link never changes
                            // the page link that isTrustedPage uses.
                            String link = object1.optString("link");
                            String imgUrl = object1.optString("imgUrl");

                            Logger.d("风险分享图片" + imgUrl);

                            ProductDetailCollectShareData data = new ProductDetailCollectShareData(title, desc, link, imgUrl);
                            showOneKeyShare(data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

    /**
     * Fills defaults before showing the share dialog: a missing description becomes "." and an
     * image path without "http" gets the fixed CDN base prepended, e.g. "a.png" becomes the base
     * followed by "a.png".
     */
    private void showOneKeyShare(ProductDetailCollectShareData productDetailActivityData) {

        if (productDetailActivityData == null) {
            ToastUtils.show("暂未获取到数据");
            return;
        }
        String name = productDetailActivityData.getName();
        String desc = "";
        if (!StringUtils.isEmpty(productDetailActivityData.getShare_desc())) {
            desc = productDetailActivityData.getShare_desc();
        } else {
            desc = ".";
        }
        String share_link = productDetailActivityData.getShare_link();
        String share_img = "";
        if (productDetailActivityData.getShare_img().contains("http")) {
            share_img = productDetailActivityData.getShare_img();
        } else {
            share_img = "https://cdn.app.example/" + productDetailActivityData.getShare_img();
        }

        // An empty image path falls back to the bundled img_share drawable, so the prefixed base
        // alone is never used as the image.
        UMImage imageUrl = null;
        if (!StringUtils.isEmpty(productDetailActivityData.getShare_img())) {
            Logger.d("风险分享图片有" + share_img);
            imageUrl = new UMImage(getActivity(), share_img);
        } else {
            Logger.d("风险分享图片无" + share_img);
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
            imageUrl = new UMImage(getActivity(), bmp);
        }


        // Offers WeChat chat, WeChat Moments and QQ as share targets.
        SHARE_MEDIA[] share_media = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ
        };

        // The dialog from ShareDialog.getInstance is shown on the fragment's activity with the
        // computed name, link, image and description.
        ShareDialog shareDialog = ShareDialog.getInstance();

        getActivity().getIntent().getStringExtra("knowledge_type");
        shareDialog.show(getActivity(), name, share_link, imageUrl, desc, share_media, true);

    }

    /**
     * Wires the views, configures the WebView and exposes the bridge. EventBus registration here
     * is paired with unregister in onDestroy, and it must happen before a JumpModelEvent can be
     * delivered to this fragment.
     */
    @Override
    public void initView(View rootView) {
        context = getActivity();
        EventBus.getDefault().register(this);
        webView = (WebView) rootView.findViewById(R.id.webview_risk_link);
        mTitle = (TextView) rootView.findViewById(R.id.titleBar_back_rightText_tv_centerText);
        rel_share = (RelativeLayout) rootView.findViewById(R.id.rel_share);
        rel_share.setOnClickListener(this);
        rel_share.setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.titleBar_back_rightText_rl_leftBack).setVisibility(View.GONE);

        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        //允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        /// 页面适配手机屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //添加缩放
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);//隐藏缩放控件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应布局

        settings.setSupportMultipleWindows(true);

        // Remote WebView debugging is turned on only for debuggable builds on KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        //设置https 和 http混合
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setAllowFileAccess(true); // 是否可访问本地文件

        // Appends pop=1 directly to the default user agent with no separator, so the page can
        // detect that it runs inside the app.
        settings.setUserAgentString(settings.getUserAgentString() + "pop=1"); //用来判断是否跳转的动态表示

        // Page scripts reach the bridge as the global object named android; each bridge method
        // gates itself with isTrustedPage.
        JsBridge jsBridge = new JsBridge(getActivity());
        webView.addJavascriptInterface(jsBridge, "android");

        // The loading view starts visible; the error view stays hidden until initData finds no
        // network.
        initLoadError(this.rootView);
    }

    // 初始化加载中与加载失败视图
    private void initLoadError(View rootView1) {
        mLoadingData = new LoadingView(rootView1);
        mLoadingData.show();
        loadError = new LoadErrorView(rootView1);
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
    public void initData() {
        if (UserStore.isLogin(context.getApplicationContext())) {
            UserStore.getEnstr(context);
            if (is_yfbModel) {
                link = "https://mzhineng.app.example?pop=1&type=" + model_type + "&enstr=" + UserStore.getEnstr(context);   //后加的键一个是(自定义键值就是pop)
            } else {
                link = "https://mzhineng.app.example?pop=1&enstr=" + UserStore.getEnstr(context); //后加的键一个是(自定义键值就是pop)
            }

        } else {
            link = "https://mzhineng.app.example?pop=1"; //后加的键一个是(自定义键值就是pop)
        }

        //加载前判断网络状态
        if (NetworkUtils.isNetworkAvailable(context)) {
            //加载
            //添加页面加载加载进度条等待
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        mLoadingData.hide();
                        loadError.hide();
                    }
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Recorded for every navigation, including redirects and links followed inside
                    // the page, so bridge checks follow the page actually shown.
                    pageUrl = url;
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Logger.d(url);
                    // Title bar text follows the loaded page's document title.
                    String title = view.getTitle();
                    mTitle.setText(title);
                }
            });
            // Set before loadUrl so bridge calls made before onPageStarted fires are checked
            // against the start link.
            pageUrl = link;
            webView.loadUrl(link);

        } else {
            // Without network nothing is loaded; the net error view appears and its retry button
            // calls initData again.
            mLoadingData.hide();
            loadError.show();
            loadError.showNetError();
        }
    }

    @Subscribe
    public void JumpModelEvent(Event.JumpModelEvent events) {
        boolean yfbTypeModel = events.is_yfbModel;
        int model_type1 = events.type_model;
        is_yfbModel = yfbTypeModel;
        model_type = model_type1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //判断ui初识化完成
        if (isVisibleToUser && isResumed()) {
            //判断登录
            UserStore.isLogin(getContext().getApplicationContext());
        }
        // webView is null until initView runs, so this reloads the page each time the fragment
        // becomes visible after its views exist.
        if (isVisibleToUser && webView != null) {
            //开始刷新 活动参数 是否需要添加 token
            initData();
            Log.e("片段setUserVisibleHint", "" + isVisibleToUser);
        } else {
            //结束刷新
            Log.e("片段setUserVisibleHint", "" + isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment lifecycle so the WebView pauses and resumes its work together with
        // the fragment.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onClick(View view) {
        // Only the share button is handled; each tap fetches fresh share content from the server.
        switch (view.getId()) {
            case R.id.rel_share:
                getActivityShare();
                break;
        }
    }

    /**
     * Methods called by page script. Each returns silently unless isTrustedPage passes, then opens
     * a native screen; those taking a link pass it unchanged as group_activity_link, together with
     * a code and a title for the target activity.
     */
    public class JsBridge {
        Context appContext;//保存上下文实例

        JsBridge(Context context) {
            appContext = context;
        }

        @JavascriptInterface
        public void app_goto_home() {
            if (!isTrustedPage()) return;
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("jump_home_key", "jump_home");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_goto_message(String link) {
            if (!isTrustedPage()) return;
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 10086);
            intent.putExtra("group_activity_title", "风险助手");
            startActivity(intent);

            // After the assistant screen is opened, a noty_click click event is tracked.
            EventTracker.trackEvent(context, "click", "noty_click", null);
        }

        @JavascriptInterface
        public void app_list() {
            if (!isTrustedPage()) return;
            // Opens the product list with back_home set, then finishes the hosting activity so it
            // leaves the back stack.
            Intent intent = new Intent(getActivity(), ProductListActivity.class);
            intent.putExtra("back_home", true);
            startActivity(intent);
            getActivity().finish();
        }

        @JavascriptInterface
        public void app_order_management(String link) {
            if (!isTrustedPage()) return;
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "我的保单");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_defense(String link) {
            if (!isTrustedPage()) return;
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "等级说明");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_rankings(String link) {
            if (!isTrustedPage()) return;
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "PK榜单");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_upload(String link) {
            if (!isTrustedPage()) return;
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "上传保单");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_details(String link) {
            if (!isTrustedPage()) return;
            Logger.d(link);
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 13);
            intent.putExtra("group_activity_title", "保额详情");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_go_modelnews(String link) {
            if (!isTrustedPage()) return;
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "消息列表");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_go_answer(String link) {
            if (!isTrustedPage()) return;
            Intent intent = new Intent(context, RiskAssistantWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "为您解答");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_analysis_detail(String link) {
            if (!isTrustedPage()) return;
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "保单诊断");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_diagnosis(String link) {
            if (!isTrustedPage()) return;
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "分析报告");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_total(String link) {
            if (!isTrustedPage()) return;
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "保费统计");
            startActivity(intent);
        }

    }

    /**
     * Destroys the WebView and unregisters from EventBus, pairing with the registration in
     * initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
        EventBus.getDefault().unregister(this);
    }

}
