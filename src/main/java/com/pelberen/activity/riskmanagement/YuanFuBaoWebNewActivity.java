/*
 * Shows a risk-management section's web pages inside one WebView and links them to native screens.
 * initDatas builds the page URL from the app's mobile host, the "str_url" path from the launching
 * intent, the stored enstr credential and pop=1, and loads it; onResume calls it on every return
 * to the foreground. Link taps stay in the WebView only for https pages on that host, open a call
 * dialog for tel: links, and otherwise go to another app. Pages call the JsBridge registered as
 * "android" to open native screens, share, start customer chat or go back. While logged in, each
 * resume also refreshes the stored rm status and company id that isCompany reads.
 */
package com.pelberen.activity.riskmanagement;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.model.PersonalInfoData;
import com.pelberen.model.ProductDetailCollectShareData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 原福保web页面
 */

public class YuanFuBaoWebNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by ButterKnife.bind in initView through the generated binding class; null before that
     * call and after unbind.
     */
    @BindView(R.id.webview_upload_link)
    WebView webview_upload_link;

    @BindView(R.id.rel_title)
    RelativeLayout rel_title;

    /**
     * Path appended verbatim after the host's trailing slash; read from the intent in initView and
     * again in onResume, and set to "/rm/index" when isCompany opens a new instance.
     */
    private String str_url;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBar_back_rightText_tv_centerText;
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBar_back_rightText_rl_leftBack;

    /**
     * Created in code by initLoadError rather than found in the layout, so both stay null until
     * initLoadError has run.
     */
    private LoadErrorView loadError;
    private LoadingView mLoadingView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_upload_order_web);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before anything below touches the bound views, which are null until then.
        ButterKnife.bind(this);
        // Has to come before mLoadingView.show, because the loading view is only created inside
        // initLoadError.
        initLoadError();
        mLoadingView.show();
        // If the extra is absent this is null, and the string concatenation in initDatas puts the
        // text null into the path.
        str_url = getIntent().getStringExtra("str_url");

        titleBar_back_rightText_rl_leftBack.setOnClickListener(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webview_upload_link.getSettings();
        webSettings.setJavaScriptEnabled(true); //设置webview支持javascript

        //设置自适应屏幕，两者合用
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //告诉WebView支持内容重新布局
        webSettings.setAppCacheEnabled(true);       //开启H5(APPCache)缓存功能
        webSettings.setDomStorageEnabled(true);     //开启 DOM storage API 功能
        // The marker is appended straight to the existing agent string with no separating space,
        // so it becomes a suffix of the last token.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");

        //注入 Js Bridge
        JsBridge jsBridge = new JsBridge(this);
        // Pages reach the bridge as window.android; only methods annotated with
        // @JavascriptInterface are callable from script.
        webview_upload_link.addJavascriptInterface(jsBridge, "android");
        // Mixed-content modes exist only from API 21; compatibility mode lets an https page load
        // some http subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webview_upload_link.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }

    @Override
    public void initData() {
        // Only hides the title bar; the page itself is loaded from onResume through initDatas, not
        // here.
        rel_title.setVisibility(View.GONE);
    }

    /**
     * Each call installs fresh clients and loads the start URL again, so every retry and every
     * resume restarts the page. Without a network it shows error code 103, whose retry button
     * calls this method again.
     */
    public void initDatas() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            webview_upload_link.setWebChromeClient(new WebChromeClient() {
                //显示进度
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Both overlays are hidden only at full progress; earlier progress values
                    // leave the loading view showing.
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            webview_upload_link.setWebViewClient(new WebViewClient() {
                //页面加载成功
                @Override
                public void onPageFinished(WebView webViews, String url) {
                    super.onPageFinished(webViews, url);
                    // The native title follows the document title of each finished page.
                    titleBar_back_rightText_tv_centerText.setText(webViews.getTitle());
                    com.orhanobut.logger.Logger.d(url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Any tel: link opens the dialog for the fixed support number; the number
                    // inside the link is ignored. The dialog is posted so it is built after this
                    // callback has returned.
                    if (url.startsWith("tel:")) {
                        webview_upload_link.post(new Runnable() {
                            @Override
                            public void run() {
                                final CallDialog callDialog = new CallDialog(YuanFuBaoWebNewActivity.this, "4000-123-456");
                                callDialog.show();
                                callDialog.setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        callDialog.dismiss();
                                    }
                                });
                                callDialog.setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in and does not place the call.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000123456"));
                                        startActivity(intent);
                                        callDialog.dismiss();
                                    }
                                });
                            }
                        });
                    } else if (isAppPage(url)) {
                        // Pages on the app's own host are loaded explicitly, because this method
                        // returns true in every branch.
                        view.loadUrl(url);
                    } else {
                        try {
                            // Other schemes and hosts go to whatever app handles the URI; if none
                            // exists the exception is printed and the tap does nothing.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // Returning true means the WebView never follows a link by itself; only the
                    // loadUrl above moves it.
                    return true;
                }
            });
            // The credential is concatenated without URL encoding, and str_url is not encoded
            // either.
            String url = "https://m.app.example/" + str_url + "?enstr=" + UserStore.getEnstr(this) + "&pop=1";
            webview_upload_link.loadUrl(url);
            // 日志中不带登录凭证
            com.orhanobut.logger.Logger.d("我的收藏url", "https://m.app.example/" + str_url);
        } else {
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    /**
     * True only when the scheme is https and the host equals the app host exactly, both ignoring
     * case. An http link or a subdomain of that host returns false, and so does mailto:x, whose
     * host is null.
     */
    private boolean isAppPage(String url) {
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "m.app.example".equalsIgnoreCase(uri.getHost());
    }

    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
        // Retry hides the error view and runs the whole initDatas sequence again, including the
        // network check.
        loadError.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.hide();
                initDatas();
            }
        });
        loadError.hide();
    }

    /**
     * Js Bridge
     */
    public class JsBridge {

        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void app_defense(String group_activity_link) {
            com.orhanobut.logger.Logger.d(group_activity_link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", group_activity_link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "等级说明");
            startActivity(intent);
        }

        //保单诊断
        @JavascriptInterface
        public void app_diagnosis(String group_activity_link) {
            // Same screen as the other GroupWebActivity entries, but with activity code 18 instead
            // of 10.
            com.orhanobut.logger.Logger.d(group_activity_link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", group_activity_link);
            intent.putExtra("group_activity_code", 18);
            intent.putExtra("group_activity_title", "分析报告");
            startActivity(intent);
        }

        /**
         * 进入原服宝页面
         */
        @JavascriptInterface
        public void app_go_index() {
            // Logged-in users go through isCompany; others are sent to SMS login with a flag
            // naming this destination, and this page finishes.
            if (UserStore.isLogin(getApplication().getApplicationContext())) {
                isCompany("/rm/index");
            } else {
                Intent intent = new Intent(YuanFuBaoWebNewActivity.this, LoginSmsActivity.class);
                intent.putExtra("startActivityFlag", "jump_fuyuanbao");
                startActivity(intent);
                finish();
            }
        }

        /**
         * 进入保单诊断首页
         */
        @JavascriptInterface
        public void app_analysis_detail(String group_activity_link) {
            com.orhanobut.logger.Logger.d(group_activity_link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", group_activity_link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "保单诊断");
            startActivity(intent);
        }

        /**
         * 进入模型详情页
         */
        @JavascriptInterface
        public void app_go_model(int modelType) {
            // The model type comes straight from the page and is passed on without checks.
            Intent intent = new Intent(YuanFuBaoWebNewActivity.this, RiskModelActivity.class);
            intent.putExtra("is_yfbModel", true);
            intent.putExtra("model_type", modelType);
            startActivity(intent);
        }

        /**
         * 进入上传保单页面
         */
        @JavascriptInterface
        public void app_upload(String group_activity_link) {
            com.orhanobut.logger.Logger.d(group_activity_link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", group_activity_link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "上传保单");
            startActivity(intent);
        }

        /**
         * 进入排行榜页面
         */
        @JavascriptInterface
        public void app_rankings(String group_activity_link) {
            com.orhanobut.logger.Logger.d(group_activity_link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", group_activity_link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "PK榜单");
            startActivity(intent);
        }

        /**
         * 进入保额详情页面
         */
        @JavascriptInterface
        public void app_details(String group_activity_link) {
            com.orhanobut.logger.Logger.d(group_activity_link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", group_activity_link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "保额详情");
            startActivity(intent);
        }

        /**
         * 进入保费统计页面
         */
        @JavascriptInterface
        public void app_total(String group_activity_link) {
            com.orhanobut.logger.Logger.d(group_activity_link);
            Intent intent = new Intent(context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", group_activity_link);
            intent.putExtra("group_activity_code", 10);
            intent.putExtra("group_activity_title", "保费统计");
            startActivity(intent);
        }

        /**
         * 进入品牌首页
         */
        @JavascriptInterface
        public void app_goBrand(String companyPos, String companyId) {
            Intent intent = new Intent(getApplication(), NewCompanyListActivity.class);
            intent.putExtra("company_id", companyId);
            // companyPos is parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException on the bridge thread and no screen opens.
            intent.putExtra("company_pos", Integer.valueOf(companyPos));
            startActivity(intent);
        }

        /**
         * 进入钱包
         */
        @JavascriptInterface
        public void app_go_to_wallet() {
            // Differs from app_go_wallet only in the boolean extra key it sets; both log the same
            // click event and close this page.
            Intent intent_u = new Intent(YuanFuBaoWebNewActivity.this, NewWalletActivity.class);
            intent_u.putExtra("is_yuanfubao_shouye", true);
            startActivity(intent_u);
            EventTracker.trackEvent(YuanFuBaoWebNewActivity.this, "click", "user_bank_click", null);
            finish();
        }

        /**
         * 进入钱包
         */
        @JavascriptInterface
        public void app_go_wallet() {
            Intent intent = new Intent(YuanFuBaoWebNewActivity.this, NewWalletActivity.class);
            intent.putExtra("is_yuanfubao", true);
            startActivity(intent);
            EventTracker.trackEvent(YuanFuBaoWebNewActivity.this, "click", "user_bank_click", null);
            finish();
        }

        //  打开在线客服
        @JavascriptInterface
        public void app_service(String url) {
            // Posting moves the permission check off the bridge thread. Chat starts only from
            // onGranted and passes 3 as its last argument, where app_kefu passes 0.
            webview_upload_link.post(new Runnable() {
                @Override
                public void run() {
                    checkPermission(new BaseActivity.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            ServiceChatUtils.startChat(YuanFuBaoWebNewActivity.this, "YOUR_SERVICE_CHAT_KEY", false, "", 3);
                        }
                    }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

                }
            });
        }

        /**
         * H5保单诊断回退与返回键一致
         */
        @JavascriptInterface
        public void app_go_back() {
            // canGoBack and goBack are WebView calls and must run on its thread, so the check is
            // posted rather than made on the bridge thread. Like the native back button, it steps
            // back through history and finishes only when no history is left.
            webview_upload_link.post(new Runnable() {
                @Override
                public void run() {
                    if (webview_upload_link.canGoBack()) {
                        webview_upload_link.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }


        /**
         * 在线客服
         */
        @JavascriptInterface
        public void app_kefu() {
            // Unlike app_service, this calls checkPermission directly on the bridge thread.
            checkPermission(new BaseActivity.PermissionCallback() {
                @Override
                public void onGranted() {
                    ServiceChatUtils.startChat(YuanFuBaoWebNewActivity.this, "YOUR_SERVICE_CHAT_KEY", false, "", 0);
                }
            }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        }

        /**
         * 进入分享界面
         */
        @JavascriptInterface
        public void app_share(final String json) {
            webview_upload_link.post(new Runnable() {
                @Override
                public void run() {
                    com.orhanobut.logger.Logger.d(json);
                    try {
                        // optString returns "" for a missing key, so the share data never holds
                        // null fields from here. Malformed JSON is printed and nothing is shown.
                        JSONObject jsonObject = new JSONObject(json);
                        String title = jsonObject.optString("title");
                        String desc = jsonObject.optString("desc");
                        String link = jsonObject.optString("link");
                        String imgUrl = jsonObject.optString("imgUrl");
                        ProductDetailCollectShareData data = new ProductDetailCollectShareData(title, desc, link, imgUrl);
                        showOneKeyShare(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        /**
         * 跳转产品列表
         */
        @JavascriptInterface
        public void app_list() {
            Intent intent = new Intent(YuanFuBaoWebNewActivity.this, ProductListActivity.class);
            // Opens the product list with back_home set and closes this page, so back does not
            // return here.
            intent.putExtra("back_home", true);
            YuanFuBaoWebNewActivity.this.startActivity(intent);
            finish();
        }

        /**
         * 跳转产品详情
         */
        @JavascriptInterface
        public void app_detail(String product_id) {
            com.orhanobut.logger.Logger.d(product_id);
            Intent intent = new Intent();
            intent.setClass(YuanFuBaoWebNewActivity.this, ProductDetailActivity.class);
            intent.putExtra("product_number", product_id);
            startActivity(intent);
        }
    }

    /**
     * 是否是机构用户
     */
    public void isCompany(String action) {
        // An rm status of "0" sends the user to activation. Any other value opens a new instance
        // of this activity with action as its path, stacked above the current one.
        if (UserStore.getRmStatus(YuanFuBaoWebNewActivity.this.getApplicationContext()).equals("0")) {
            startActivity(new Intent(YuanFuBaoWebNewActivity.this, RiskActivationActivity.class));
        } else {
            Intent intent = new Intent(YuanFuBaoWebNewActivity.this, YuanFuBaoWebNewActivity.class);
            intent.putExtra("str_url", action);
            startActivity(intent);

        }

    }

    @Override
    public void onClick(View view) {
        // Only the title bar's back area is handled; it walks WebView history before finishing,
        // like the back key.
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                if (webview_upload_link.canGoBack()) {
                    webview_upload_link.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy; nothing here uses it after this point.
        webview_upload_link.destroy();
    }

    // H5页面一键返回键，返回上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page has history, back steps within it and the key is consumed; otherwise the
        // default handling runs and normally closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview_upload_link.canGoBack()) {//点击返回按钮的时候判断有没有上一页
            webview_upload_link.goBack(); //后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity; onResume resumes it.
        webview_upload_link.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume because initDatas below reloads the start URL every time, for
        // example after returning from a screen the bridge opened.
        str_url = getIntent().getStringExtra("str_url");
        Log.e("员福保跳转回来地址：", str_url);
        initDatas();
        webview_upload_link.onResume();
        // The profile refresh runs only for logged-in users, since it sends the stored enstr.
        if (UserStore.isLogin(getApplication().getApplicationContext())) {
            getPersonalInfo();
        }
    }

    /**
     * 本地 个人中心 接口
     */
    private void getPersonalInfo() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("enstr", UserStore.getEnstr(getApplicationContext()));
        // The API version is fixed; the app version comes from the installed package.
        stringStringHashMap.put("api_version", "v9_6");
        stringStringHashMap.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().requestPersonalInfo(stringStringHashMap, personalInfoHandler);
    }

    /**
     * Built as a field, so it binds to the looper of the thread that creates the activity. A what
     * of 1000 carries the response text. A body status of 1000 stores rm_status and rm_com_id for
     * isCompany; any other status toasts the body's data field. Any other what toasts a network
     * error, and a JSON error is printed.
     */
    private Handler personalInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String string = (String) msg.obj;
                com.orhanobut.logger.Logger.d("personalInfoHandler---" + string);

                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.getInt("status") == 1000) {
                        PersonalInfoData personalInfoData = GsonUtils.getInstance().getGson().fromJson(string, PersonalInfoData.class);
                        UserStore.saveRmStatus(YuanFuBaoWebNewActivity.this, personalInfoData.getData().getRm_status());
                        UserStore.saveRmComId(YuanFuBaoWebNewActivity.this,personalInfoData.getData().getRm_com_id());
                    } else {
                        ToastUtils.showShort(jsonObject.optString("data"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showShort("网络连接错误");
            }
            return false;
        }
    });

    /**
     * onekeyshare分享
     *
     * @param shareData
     */
    private void showOneKeyShare(ProductDetailCollectShareData shareData) {
        if (shareData == null) {
            ToastUtils.showShort("暂未获取到数据");
            return;
        }
        String shareUrl = null;
        String shareText = null;
        String shareTitle = shareData.getName();
        // An empty description becomes "." so the share text is never empty.
        if (!StringUtils.isEmpty(shareData.getShare_desc())) {
            shareText = shareData.getShare_desc();
        } else {
            shareText = ".";
        }
        shareUrl = shareData.getShare_link();
        UMImage mUMImgBitmap;
        String imgUrl;
        // A value containing http anywhere is used as it is; anything else is taken as a path
        // under the image base address, so "a/b.png" becomes that base followed by a/b.png.
        if (shareData.getShare_img().contains("http")) {
            imgUrl = shareData.getShare_img();
        } else {
            imgUrl = "https://cdn.app.example/" + shareData.getShare_img();
        }
        // With an empty image value the bundled share drawable is decoded and used instead of a
        // URL.
        if (!StringUtils.isEmpty(shareData.getShare_img())) {
            mUMImgBitmap = new UMImage(this, imgUrl);
        } else {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
            mUMImgBitmap = new UMImage(this, icon);
        }

        boolean mIsFavorite = true;
        // Only these three targets are offered in the dialog.
        SHARE_MEDIA[] shares = {
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ
        };
        ShareDialog mShareDialog = ShareDialog.getInstance();
        String type = getIntent().getStringExtra("knowledge_type");

        // The shared ShareDialog instance shows the share sheet for this activity with the
        // favorite flag fixed to true.
        mShareDialog.share(YuanFuBaoWebNewActivity.this, shareTitle, shareUrl, mUMImgBitmap, shareText, shares, mIsFavorite);


    }
}
