/*
 * Shows a web page from a fixed site inside a WebView, with the stored user token appended to its
 * URL, and lets the page's JavaScript drive native screens through a JavascriptBridge registered
 * under the name "android". initView must run before initData: it inflates and binds the layout,
 * creates the loading and error overlays, configures the WebView and registers the bridge, all of
 * which initDatas relies on. initData takes the page path from the current intent, loads it, and
 * for logged-in users requests personal info, which personalInfoHandler saves into UserStore.
 * onNewIntent swaps in the new intent and runs initData again. Sharing starts either from the
 * title-bar share button, which fetches share data from the server, or from the page's app_share
 * call; both paths end in showOneKeyShare.
 */
package com.pelberen.activity.riskmanagement;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.mine.wallet.NewWalletActivity;
import com.pelberen.activity.product.NewCompanyListActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.model.PersonalInfoData;
import com.pelberen.model.ProductDetailCollectShareData;
import com.pelberen.net.ApiClient;
import com.pelberen.config.ApiUrls;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.ShareDialog;
import com.pelberen.view.loading.LoadingView;
import com.pelberen.view.LoadErrorView;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The title-bar back button and the share button both route through onClick.
 */
public class YuanFuBaoWebActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.webview_upload_link)
    WebView webview_upload_link;
    @BindView(R.id.rel_title)
    RelativeLayout rel_title;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBar_back_rightText_tv_centerText;
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBar_back_rightText_rl_leftBack;
    @BindView(R.id.rel_share)
    RelativeLayout rel_share;

    /**
     * Created in initLoadError; it is shown in initView and hidden once page progress reaches 100.
     */
    private LoadingView mLoadingView;
    private LoadErrorView loadError;
    /**
     * Relative page path that initDatas appends to the site root; it comes from the "str_url"
     * intent extra.
     */
    private String str_url = "";

    /**
     * Assigned to the newest instance in initView and not cleared anywhere in this class.
     */
    public static YuanFuBaoWebActivity instance = null;

    @Override
    public void initData() {
        Intent intent = getIntent();
        str_url = intent.getStringExtra("str_url");
        Logger.d("员福保跳转回来地址：",str_url);

        // Page loading runs before the personal-info request, so the page does not wait on it.
        initDatas(str_url);
        webview_upload_link.onResume();

        // The personal-info request runs only for logged-in users; the page still loads without
        // it.
        if (UserStore.isLoggedIn(getApplication().getApplicationContext())) {
            getPersonalInfo();
        }
    }

    public void initDatas(final String urls) {
        // When offline, no client is attached and nothing is loaded; the error view appears
        // instead, and its retry listener calls initData again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            webview_upload_link.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Progress 100 is the only point at which both overlays are hidden, so the
                    // loading view stays up until a page fully loads.
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });

            webview_upload_link.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The title bar shows the page's document title after each load, until the
                    // page calls app_wright_title.
                    titleBar_back_rightText_tv_centerText.setText(view.getTitle());
                    Logger.d("setWebViewClient = " + url);
                    // The share button appears only on entrance or index pages, in either /Rm/ or
                    // /rm/ case. contains() matches anywhere in the URL, so a query string holding
                    // one of these paths also shows it.
                    if (url.contains("/Rm/entrance") || url.contains("/Rm/index") || url.contains("/rm/entrance") || url.contains("/rm/index")) {
                        rel_share.setVisibility(View.VISIBLE);
                    } else {
                        rel_share.setVisibility(View.GONE);
                    }
                }
            });
            // For example, a path "p" becomes the site root + "p?enstr=" + token + "&pop=1". The
            // path is appended unencoded.
            String url = "https://newm.shop.example/" + urls + "?enstr=" + UserStore.getEnstr(this) + "&pop=1";
            webview_upload_link.loadUrl(url);
            Logger.d("我的收藏url", url);
        } else {
            loadError.show(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    @Override
    public void initView() {

        // setContentView must come before ButterKnife.bind, which looks the bound views up in the
        // content hierarchy.
        setContentView(R.layout.activity_yuan_fu_bao_web);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        instance = this;

        /**
         * 加载失败与加载等待界面
         */
        initLoadError();
        // The loading view is shown before any page request starts.
        mLoadingView.show();
        /**
         * 监听
         */
        titleBar_back_rightText_rl_leftBack.setOnClickListener(this);
        rel_share.setOnClickListener(this);

        //开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings settings = webview_upload_link.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//支持缩放
        settings.setDisplayZoomControls(false);//隐藏缩放控件
        // LOAD_NO_CACHE makes every load go to the network and skip the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应屏幕
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // The same "pop=1" marker is also sent as a query parameter by initDatas. Here it is
        // appended straight onto the default agent string, with no separator.
        settings.setUserAgentString(settings.getUserAgentString() + "pop=1");

        final JavascriptBridge back = new JavascriptBridge(this);
        // JavaScript can reach only the @JavascriptInterface methods of this object, as
        // window.android.
        webview_upload_link.addJavascriptInterface(back, "android");

        // setMixedContentMode exists only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            //5.0及以上版本需要添加此句
            webview_upload_link.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //固定网页字体缩放比例
        webview_upload_link.getSettings().setTextZoom(100);
    }

    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        // Retry runs the whole of initData again, so it reloads the page and, when logged in,
        // repeats the personal-info request.
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }

    //重写回退键，防止按下返回键，程序退出，改为回到上一个页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, Back steps back one page; otherwise the default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview_upload_link.canGoBack()) {
            webview_upload_link.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * WebView calls these methods on its own background thread, not the UI thread. Any method that
     * touches views therefore posts to webview_upload_link; startActivity and finish are called
     * directly.
     */
    public class JavascriptBridge {
        Context context;

        JavascriptBridge(Context context) {
            this.context = context;
        }

        /**
         * 跳转详情
         */
        @JavascriptInterface
        public void app_detail(String link) {
            Logger.d(link);
            Intent intent = new Intent();
            intent.setClass(YuanFuBaoWebActivity.this, ProductDetailActivity.class);
            // The page's link string is passed unchanged as the product number.
            intent.putExtra("product_number", link);
            startActivity(intent);
        }

        /**
         * 跳转列表
         */
        @JavascriptInterface
        public void app_list() {
            Intent intent = new Intent(YuanFuBaoWebActivity.this, ProductListActivity.class);
            // The list opens with "back_home" set, and this page then closes.
            intent.putExtra("back_home", true);
            startActivity(intent);
            finish();
        }

        /**
         * This and the following group-page methods each open GroupWebActivity with the link, a
         * code and a fixed title. They differ only in the title, and app_diagnosis sends code 18
         * where the others send 10.
         */
        @JavascriptInterface
        public void app_details(String link) {
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "保额详情");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_defense(String link) {
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "等级说明");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_diagnosis(String link) {
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "分析报告");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_rankings(String link) {
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "PK榜单");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_total(String link) {
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "保费统计");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_upload(String link) {
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "上传保单");
            startActivity(intent);
        }

        /**
         * 动态设置页面标题
         */
        @JavascriptInterface
        public void app_wright_title(final String title) {
            // The title update is posted because bridge calls arrive off the UI thread.
            webview_upload_link.post(new Runnable() {
                @Override
                public void run() {
                    titleBar_back_rightText_tv_centerText.setText(title);
                }
            });
        }

        @JavascriptInterface
        public void app_analysis_detail(String link) {
            Logger.d(link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "保单诊断");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_goBrand(String postion, String companyId) {
            Intent intent = new Intent(getApplication(), NewCompanyListActivity.class);
            intent.putExtra("company_id", companyId);
            // postion must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException before the activity starts.
            intent.putExtra("company_pos", Integer.valueOf(postion));
            startActivity(intent);
        }

        //跳转到我的钱包
        @JavascriptInterface
        public void app_go_wallet() {
            // This variant and app_goto_wallet differ only in the boolean extra they set; both
            // record the same "user_bank_click" event.
            Log.e("我的钱包","电到了");
            Intent intent = new Intent(YuanFuBaoWebActivity.this, NewWalletActivity.class);
            intent.putExtra("is_yuanfubao", true);
            startActivity(intent);
            EventTracker.track(YuanFuBaoWebActivity.this, "click", "user_bank_click", null);
        }

        //跳转到我的钱包
        @JavascriptInterface
        public void app_goto_wallet() {
            Intent intent = new Intent(YuanFuBaoWebActivity.this, NewWalletActivity.class);
            intent.putExtra("is_yuanfubao_shouye", true);
            startActivity(intent);
            EventTracker.track(YuanFuBaoWebActivity.this, "click", "user_bank_click", null);
        }

        @JavascriptInterface
        public void app_go_model(int position) {
            Intent intent = new Intent(YuanFuBaoWebActivity.this, RiskModelActivity.class);
            // The event is posted as sticky before the activity starts, so RiskModelActivity can
            // still receive it when it registers later.
            EventBus.getDefault().postSticky(new Event.JumpModelEvent(position, true));
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_go_index() {
            // Logged-in users get a new instance of this activity on "/rm/index". Logged-out users
            // go to SMS login with a flag naming this entry point, and this page closes.
            if (UserStore.isLoggedIn(getApplication().getApplicationContext())) {
                isCompany("/rm/index");
            } else {
                Intent intent = new Intent(YuanFuBaoWebActivity.this, LoginSmsActivity.class);
                intent.putExtra("startActivityFlag", "jump_fuyuanbao"); //判断是从哪里过去
                startActivity(intent);
                finish();
            }
        }

        @JavascriptInterface
        public void app_go_index(String url) {
            // Same as the no-argument version, but opens the given path instead of "/rm/index".
            if (UserStore.isLoggedIn(getApplication().getApplicationContext())) {
                isCompany(url);
            } else {
                Intent intent = new Intent(YuanFuBaoWebActivity.this, LoginSmsActivity.class);
                intent.putExtra("startActivityFlag", "jump_fuyuanbao"); //判断是从哪里过去
                startActivity(intent);
                finish();
            }
        }

        @JavascriptInterface
        public void app_share(final String data) {
            // Parsing and the dialog run on the UI thread. Missing keys read as empty strings
            // through optString. Malformed JSON only prints a stack trace, and no dialog opens.
            webview_upload_link.post(new Runnable() {
                @Override
                public void run() {
                    Logger.d(data);
                    JSONObject dataJsonObject = null;
                    try {
                        dataJsonObject = new JSONObject(data);
                        String title = dataJsonObject.optString("title");
                        String desc = dataJsonObject.optString("desc");
                        String link = dataJsonObject.optString("link");
                        String imgUrl = dataJsonObject.optString("imgUrl");
                        ProductDetailCollectShareData shareData = new ProductDetailCollectShareData(title, desc, link, imgUrl);
                        showOneKeyShare(shareData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void app_go_back() {
            webview_upload_link.post(new Runnable() {
                @Override
                public void run() {
                    // Mirrors the title-bar back button: it steps back in page history first and
                    // closes the activity only when none is left.
                    if (webview_upload_link.canGoBack()) {
                        webview_upload_link.goBack();
                    } else {
                        finish();
                    }

                }
            });
        }

        //查看相关攻略
        @JavascriptInterface
        public void goArticle(String url) {
            // Articles and customer service both open YuanFuBaoWebNewActivity with the given URL
            // as "str_url" and a fixed title.
            Intent intent = new Intent(YuanFuBaoWebActivity.this, YuanFuBaoWebNewActivity.class);
            intent.putExtra("str_url", url);
            intent.putExtra("group_activity_title", "相关攻略");
            startActivity(intent);
        }

        //进入员福保客服
        @JavascriptInterface
        public void app_service(String url) {
            Log.e("员福保客服",url);
            Intent intent = new Intent(YuanFuBaoWebActivity.this, YuanFuBaoWebNewActivity.class);
            intent.putExtra("str_url", url);
            intent.putExtra("group_activity_title", "客服");
            startActivity(intent);
        }
    }

    private void showOneKeyShare(ProductDetailCollectShareData data) {
        // A null object shows a toast and opens no dialog.
        if (data == null) {
            ToastUtils.show("暂未获取到数据");
            return;
        }
        String url = data.getShare_link(); //2.链接地址
        String title = data.getName();   //1.标题
        String message = data.getShare_desc(); //3.描述信息
        // An empty description is replaced with ".", so the dialog always receives non-empty text.
        if(StringUtils.isEmpty(message)){
            message = ".";
        }
        String imageURl = data.getShare_img();  //4.分享图片
        // Any image value without "http" is treated as a path on the CDN root; for example
        // "a/b.png" becomes the CDN root + "a/b.png".
        if(!imageURl.contains("http")){
            imageURl = "https://cdn.shop.example/" + imageURl;
        }
        UMImage image = null;
        // The check runs on the raw share image, not on the prefixed URL. An empty value therefore
        // falls back to the bundled img_share drawable.
        if(!StringUtils.isEmpty(data.getShare_img())){
            image = new UMImage(this, imageURl);
        }else{
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
            image = new UMImage(this, bitmap);
        }

        // The dialog offers exactly three targets: WeChat chat, WeChat moments and QQ.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                };
        ShareDialog shareDialog = ShareDialog.getInstance();
        Intent intent = getIntent();
        String knowledgeType = intent.getStringExtra("knowledge_type");
        shareDialog.show(this, title, url, image, message, displaylist, true);
    }

    //获得风险管理的分享链接
    private void getActivityShare() {
        // The share request sends the stored token as m_enstr, or an empty string when
        // StringUtils.isEmpty reports it empty.
        String eststr = UserStore.getEnstr(this);
        Map<String, String> map = new HashMap<>();
        if (StringUtils.isEmpty(eststr)) {
            map.put("m_enstr", "");
        } else {
            map.put("m_enstr", eststr);
        }
        HttpUtils.request(ApiUrls.SHARE_URL, new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean success) {
                Logger.d("分享返回的数据", result.toString());
                if (success) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject((String) result);
                        int status = jsonObject.optInt("status");

                        // Only status 1000 opens the share dialog. Any other status, or a response
                        // without a "data" object, shows nothing to the user.
                        if (status == 1000) {
                            JSONObject dataJSONObject = jsonObject.optJSONObject("data");
                            String titleValue = dataJSONObject.optString("title");
                            //3.描述信息
                            String descValue = dataJSONObject.optString("desc");
                            //2.链接地址
                            String linkValue = dataJSONObject.optString("link");
                            //4.分享图片
                            String img = dataJSONObject.optString("imgUrl");
                            Logger.d("风险分享图片" + img);
                            ProductDetailCollectShareData data = new ProductDetailCollectShareData(titleValue, descValue, linkValue, img);
                            showOneKeyShare(data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed request only shows a generic network-error toast.
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

    /**
     * The response arrives asynchronously in personalInfoHandler, not as a return value.
     */
    private void getPersonalInfo() {
        final Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().requestPersonalInfo(params, personalInfoHandler);
    }

    /**
     * Both branches start this same activity class with url as "str_url", which its initData then
     * loads.
     */
    public void isCompany(String url) {
        String com_id = UserStore.getIsCompany(getApplicationContext());
        if (com_id.equals("0")) {
            Intent intent = new Intent(YuanFuBaoWebActivity.this, YuanFuBaoWebActivity.class);
            intent.putExtra("str_url", url);
            startActivity(intent);
        } else {
            Intent intent = new Intent(YuanFuBaoWebActivity.this, YuanFuBaoWebActivity.class);
            intent.putExtra("str_url", url);
            startActivity(intent);
        }
    }

    /**
     * Runs on the thread that created this activity, normally the main thread. what 1000 is
     * treated as a delivered response with a String body. Returning false marks the message as
     * unhandled, so the Handler's own handleMessage also runs.
     */
    private Handler personalInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Logger.d("personalInfoHandler---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode = jsonObject.getInt("status");

                    // On status 1000 the whole body is mapped with Gson, and only rm_status and
                    // rm_com_id are stored. Any other status shows the server's "data" text as a
                    // toast.
                    if (resultCode == 1000) {
                        PersonalInfoData personalInfoData = com.pelberen.utils.GsonUtils.getInstance().getGson().fromJson(result, PersonalInfoData.class);
                        UserStore.setRmStatus(YuanFuBaoWebActivity.this, personalInfoData.getData().getRm_status());
                        UserStore.setRmComId(YuanFuBaoWebActivity.this, personalInfoData.getData().getRm_com_id());
                    } else {
                        ToastUtils.show(jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                if (webview_upload_link.canGoBack()) {
                    webview_upload_link.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.rel_share:
                // Share data comes from the server, not from the current page.
                getActivityShare();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //主动调用setIntent，让getIntent()返回新的intent
        setIntent(intent);
        str_url = intent.getStringExtra("str_url");
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData also calls webview_upload_link.onResume after loading, so resume can reach the
        // WebView twice at startup.
        webview_upload_link.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview_upload_link.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy and must not be used afterwards.
        webview_upload_link.destroy();
    }
}
