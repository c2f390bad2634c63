/*
 * Member-privilege screen that hosts a WebView showing the shop's member-card page, with the
 * user's enstr token added to the URL when logged in. Navigation to the https shop host stays in
 * the WebView, and other URLs go to the system through an ACTION_VIEW intent. Page script calls
 * the native side through MemberJsBridge, which opens native screens or sends a logged-out user to
 * the login screen. Each onResume clears cookies, cache and history, rebuilds the link from the
 * current login state and reloads, which relies on initView having set webView, context and the
 * loading views first. onDestroy tears the WebView down.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelberen.R;
import com.pelberen.activity.Member.ActivityCunnarActivity;
import com.pelberen.activity.Member.MemberHelpActivity;
import com.pelberen.activity.Member.MemberNoticeActivity;
import com.pelberen.activity.Member.OpenMemberActivity;
import com.pelberen.activity.Member.gift.GiftBaiGeBaoMemberActivity;
import com.pelberen.activity.activity.ActivityDetailActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.home.shopping.HomeShoppingActivity;
import com.pelberen.activity.mine.privilege.MyPrivilegeActivity;
import com.pelberen.activity.product.NewCompanyListActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatLauncher;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特权
 */
public class FragmentMember extends FragmentBase implements View.OnClickListener {

    private WebView webView;
    /**
     * Rebuilt in initView and again on every onResume, so a login or logout elsewhere shows up on
     * the next resume.
     */
    private String link = "";
    /**
     * Host activity, taken from getActivity in initView and used by the bridge, click handling and
     * onResume.
     */
    private Activity context;
    private LoadErrorView loadError;
    private LoadingView mLoadingData;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_member;
    }


    @Override
    public void initView(View v) {
        context = getActivity();

        v.findViewById(R.id.member_rl_help).setOnClickListener(this);
        v.findViewById(R.id.member_rl_back).setOnClickListener(this);

        // The flag applies to the whole host window, so every view in the activity is hardware
        // accelerated, not only the WebView.
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // When logged in, the stored enstr value is added as a query parameter, so the page loads
        // in the user's session.
        if (UserStore.isLogin(context.getApplicationContext())) {
            link = "https://m.shop.example/UserVipCard/index.html?pop=1&enstr=" + UserStore.getEnStr(context);
        } else {
            link = "https://m.shop.example/UserVipCard/index.html?pop=1";
        }
        webView = (WebView) v.findViewById(R.id.webview_member_link);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to call the methods registered under "android".
        webSettings.setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // 单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isShopPage(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        WebView webView1r = webView;
        WebChromeClient webView1rvrool = new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading view shown in initLoadError and onResume is hidden only when
                // progress reaches 100.
                if (newProgress ==100) {
                    mLoadingData.hide();
                }
            }
        };
        if (!(webView1r instanceof WebView)){
            webView1r.setWebChromeClient(webView1rvrool);
        }else {
            VdsAgent.setWebChromeClient(webView1r,webView1rvrool);
        }
        MemberJsBridge webAppInterface = new MemberJsBridge(context);
        // Page script reaches these methods as window.android.<name>, and only the methods marked
        // @JavascriptInterface are exposed.
        webView.addJavascriptInterface(webAppInterface, "android");

        initLoadError(v);
    }


    private static boolean isShopPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "m.shop.example".equalsIgnoreCase(uri.getHost());
    }

    private void initWebView() {

        // With no network, nothing is loaded and the error view shows the network state, so the
        // user can reload with its retry button.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            webView.loadUrl(link);
        } else {
            loadError.setNetworkError();
            ToastUtils.show("网络连接出现异常");
        }

    }

    private void initLoadError(View v) {
        mLoadingData = new LoadingView(v);
        // Shown at once and hidden later by onProgressChanged when a page finishes.
        mLoadingData.show();

        loadError = new LoadErrorView(v);
        // Retry hides the error view and repeats the network check and load with the current link.
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hide();
                initWebView();
            }
        });
        loadError.hide();
    }


    /**
     * Methods called from page script; opens, unopens, linkapp and app_gift post their work
     * through webView.post, and the other methods start activities directly.
     */
    public class MemberJsBridge {

        Context bridgeContext = null;

        MemberJsBridge(Context bridgeContext) {
            this.bridgeContext = bridgeContext;
        }


        @JavascriptInterface
        public void opens() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (UserStore.isLogin(context.getApplicationContext())) {
                        Intent intent = new Intent(context, MyPrivilegeActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginSmsActivity.class);
                        intent.putExtra("startActivityFlag", "jump_member");
                        startActivity(intent);
                    }
                }
            });
        }


        @JavascriptInterface
        public void app_service(String string) {
            ServiceChatLauncher.launch(mActivity, "YOUR_CUSTOMER_SERVICE_ID", false, "",0);
            MobclickAgent.onEvent(context, "Customer_service");
        }


        @JavascriptInterface
        public void qfc() {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ActivityDetailActivity.class);
            intent.putExtra("title_name", "企业资质");
            intent.putExtra("link", "https://m.shop.example/UserVipCard/qualification?pop=1");
            startActivity(intent);
        }

        @JavascriptInterface
        public void goods1(String number) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ProductDetailActivity.class);
            intent.putExtra("product_number", number);
            startActivity(intent);
        }

        @JavascriptInterface
        public void goods2(String number) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ProductDetailActivity.class);
            intent.putExtra("product_number", number);
            startActivity(intent);
        }

        @JavascriptInterface
        public void cunnar() {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ActivityCunnarActivity.class);
            intent.putExtra("title_name", "存证云");
            intent.putExtra("link", "https://m.shop.example/UserVipCard/cunnar?pop=1");
            startActivity(intent);
        }


        @JavascriptInterface
        public void unopens() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (UserStore.isLogin(context.getApplicationContext())) {
                        Intent intent = new Intent(context, OpenMemberActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginSmsActivity.class);
                        intent.putExtra("startActivityFlag", "jump_member");
                        startActivity(intent);
                    }
                }
            });

        }


        /**
         * 特权规则
         */
        @JavascriptInterface
        public void Cuserrule(String say) {
            // The argument is only logged; the notice screen opens without it.
            Logger.e(say);
            Intent intent = new Intent();
            intent.setClass(context, MemberNoticeActivity.class);
            startActivity(intent);

        }


        /**
         * 特权卡详情
         */
        @JavascriptInterface
        public void Cdetails(String say) {
            Logger.e(say);
            Intent intent = new Intent(context, ActivityDetailActivity.class);
            intent.putExtra("title_name", "特权卡详情");
            intent.putExtra("link", say + "?pop=1");
            startActivity(intent);
        }

        @JavascriptInterface
        public void linkapp(final String json) {
            Logger.e(json);

            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String cId = jsonObject.optString("id");
                        int posList = jsonObject.optInt("index");
                        if (posList == 5) {
                            posList = 0;
                        }
                        Intent intent3 = new Intent(context, NewCompanyListActivity.class);
                        intent3.putExtra("company_id", cId);
                        intent3.putExtra("company_pos", posList);
                        startActivity(intent3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }


        @JavascriptInterface
        public void store(String name) {
            Intent intent = new Intent(getActivity(), HomeShoppingActivity.class);
            intent.putExtra("title_name", "优选商城");
            intent.putExtra("link", "https://m.shop.example/MallGoods/goodsList?pop=1");
            startActivity(intent);
        }


        @JavascriptInterface
        public void app_gift() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (UserStore.isLogin(context.getApplicationContext())) {
                        Intent intent = new Intent(getActivity(), GiftBaiGeBaoMemberActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginSmsActivity.class);
                        intent.putExtra("startActivityFlag", "jump_member");
                        startActivity(intent);
                    }
                }
            });
        }
    }


    @Override
    public void initData() {
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Help opens the help screen; back finishes the whole host activity, not only this
        // fragment.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.member_rl_help:
                Intent intent2 = new Intent(context, MemberHelpActivity.class);
                startActivity(intent2);
                break;
            case R.id.member_rl_back:
                context.finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // A blank page replaces the current content before teardown; the view leaves its
            // parent before destroy(), and the field is set to null so this block runs only once.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the page always reloads fresh, with all WebView cookies, cache
        // and history wiped first.
        super.onResume();
        mLoadingData.show();
        MobclickAgent.onPageStart("FragmentMine");
        CookieSyncManager.createInstance(context);
        // Removes all cookies in the app's WebView cookie store, not only this site's, and the
        // sync writes the change out.
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        webView.clearCache(true);
        webView.clearHistory();
        if (UserStore.isLogin(context)) {
            link = "https://m.shop.example/UserVipCard/index.html?pop=1&enstr=" + UserStore.getEnStr(context);
        } else {
            link = "https://m.shop.example/UserVipCard/index.html?pop=1";
        }
        // 日志中隐去用户凭据
        Logger.e("link:" + link.replaceAll("enstr=[^&]*", "enstr=***"));
        initWebView();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the "FragmentMine" page that onResume started, so the start and end calls stay
        // paired.
        MobclickAgent.onPageEnd("FragmentMine");
    }
}
