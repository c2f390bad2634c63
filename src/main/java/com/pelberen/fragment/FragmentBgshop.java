/*
 * Shows a web shop page in a WebView inside a fragment, and lets that page open native screens
 * through a JavaScript bridge. initView configures the WebView, registers the bridge, builds the
 * loading and error views and fetches the main screen's tab bar. initData depends on fields that
 * initView sets, so initView has to run first. initData builds the page URL, adding the user's
 * enstr when logged in, and loads it, or shows the error view when offline. Scrolling hides and
 * re-shows the tab bar through a shared hidden flag and a delayed handler message, and visibility
 * changes report page enter and leave events timed from enterTime.
 */
package com.pelberen.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.cardview.widget.CardView;

import com.pelberen.R;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.enter.TabIndexActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.lebaodetail.LeBaoDetailActivity;
import com.pelberen.activity.lebaodetail.topicpk.TopicPkActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.ObservableWebView;
import com.pelberen.view.loading.LoadingView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBgshop extends BaseFragment {
    private ObservableWebView webView;
    private Activity context;
    private String link = "";
    private CardView tabLayout;
    /**
     * Last value passed to setUserVisibleHint; onPause reports a leave event only while this is
     * true.
     */
    private boolean isVisibleToUser;
    /**
     * Time in milliseconds when the page last became visible; 0 means no visit is pending, so
     * setUserVisibleHint(false) skips the leave report.
     */
    long enterTime;
    /**
     * True while the tab bar is hidden. showBottomSVGA flips it on every call, so callers play
     * pop_up_out only when it is false and pop_up_in only when it is true, which keeps the flag in
     * step with the bar.
     */
    private boolean scrollStateOld = false;
    private LoadErrorView loadError;
    private LoadingView mLoadingData;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * fragment. Message 1 is posted 1.5 s after upward scrolling and slides the bar back in if it
     * is still hidden.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (scrollStateOld)
                    showBottomSVGA(R.anim.pop_up_in);
            }
        }
    };

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("ResourceType")
    private void initLoadError(View rootView) {
        // 加载中的提示
        mLoadingData = new LoadingView(rootView);
        // Shown at once; it is hidden either when page progress reaches 100 in initData or in the
        // offline branch there.
        mLoadingData.show();

        // 网络加载错误时显示的布局
        loadError = new LoadErrorView(rootView);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重试
                loadError.hide();
                // Retry rebuilds the link and reloads the page, or shows the error view again if
                // the device is still offline.
                initData();
            }
        });
        // Starts hidden; only the offline branch of initData shows it.
        loadError.hide();
    }


    private void showBottomSVGA(int animIn) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                animIn);
        // Keeps the final transform after the animation ends, so the bar stays off screen after
        // pop_up_out instead of snapping back.
        animation.setFillAfter(true);
        tabLayout.startAnimation(animation);
        // Flipped whichever animation was played, so the flag means "hidden" only if callers pick
        // the animation that matches its current value.
        scrollStateOld = !scrollStateOld;
    }

    @Override
    public void initData() {
        // When logged in, the URL gets "&enstr=" plus the stored value after the fixed
        // "pop=1&version=1" query; otherwise the same URL is used without it.
        if (UserStore.isLogin(context.getApplicationContext())) {
            link = ApiUrls.H5_HOST + "/lbpage/dist/index.html#/?pop=1&version=1" + "&enstr=" + UserStore.getEnstr(context);
        } else {
            link = ApiUrls.H5_HOST + "/lbpage/dist/index.html#/?pop=1&version=1";
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Setting a WebViewClient keeps navigation inside this WebView instead of handing
            // links to a browser; the onPageFinished override adds nothing beyond the default.
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Placeholders are cleared only at full progress. This callback only hides
                    // them; the error view is shown only by the offline branch below.
                    if (newProgress == 100) {
                        mLoadingData.hide();
                        loadError.hide();
                    }
                }
            });
            // The regex masks the enstr value before logging, so "...&enstr=abc&x=1" is logged as
            // "...&enstr=***&x=1".
            com.orhanobut.logger.Logger.d(link.replaceAll("enstr=[^&]*", "enstr=***"));
            webView.loadUrl(link);
        } else {
            // Offline: no load is attempted, and the spinner is replaced by the error view, whose
            // retry calls initData again.
            mLoadingData.hide();
            loadError.showError();
            loadError.show();
        }

    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("ResourceType")
    @Override
    public void initView(View view) {
        // Cached for initData and the bridge methods, which build intents from it.
        context = getActivity();

        webView = (ObservableWebView) view.findViewById(R.id.webview_member_link);

        // The flag is set on the host activity's whole window, so it affects every view in that
        // activity and not only this WebView.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true); // 设置支持缩放
        webSettings.setDisplayZoomControls(false); // 不启用缩放工具
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportMultipleWindows(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This setter exists only from API 21. Compatibility mode lets an HTTPS page load some
            // plain HTTP sub-resources, such as images.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);

        webSettings.setAllowFileAccess(true);

        // The marker is appended directly to the default user agent, so the agent string ends in
        // "pop=1".
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");

        JsBridge mJsBridge = new JsBridge(getActivity());
        // The page reaches the bridge as window.android, for example android.banner_go(json). Only
        // methods marked @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(mJsBridge, "android");


        // The loading view is shown here, before initData starts any load.
        initLoadError(rootView);

        // Scroll callbacks animate this bar, so it must be non-null by the time the page can
        // scroll.
        tabLayout = MainActivity.getTabLayout();

        MainActivity.getTabImage();

        // 上滑时收起底部栏，停止滑动 1.5 秒后再弹出
        webView.setOnScrollChangedCallback((x, y) -> {
            com.orhanobut.logger.Logger.d(y + "");
            // A positive y counts as scrolling up. The bar is hidden once, and any pending re-show
            // is cancelled and re-posted 1500 ms ahead, so the bar returns only after 1.5 s with
            // no further positive y. Zero or negative y brings it back at once if it is hidden.
            if (y > 0) {
                com.orhanobut.logger.Logger.d("向上");
                if (!scrollStateOld) {
                    showBottomSVGA(R.anim.pop_up_out);
                }
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(1, 1500);
            } else {
                com.orhanobut.logger.Logger.d("向下");
                if (scrollStateOld) {
                    showBottomSVGA(R.anim.pop_up_in);
                }
            }

        });

    }

    /**
     * Banner点击事件
     *
     * @param type 跳转类型
     * @param no   扩展字段
     */
    public void onBannerClick(String type, String no, String link, String title) {
        // A switch on a null String throws NullPointerException, so type must be non-null. Codes
        // "0" and any unknown code do nothing.
        switch (type) {
            case "0":
                break;
            case "1":
                Intent intent_1 = new Intent();
                // Code 1 needs a product number; if it is empty, a toast is shown and nothing
                // opens.
                if (!TextUtils.isEmpty(no)) {
                    intent_1.setClass(getActivity(), ProductDetailActivity.class);
                    intent_1.putExtra("product_number", no);
                    startActivity(intent_1);
                } else {
                    ToastUtils.show(getActivity(), "产品编号不存在");
                }

                break;
            case "2":
                Intent intent_2 = new Intent();
                intent_2.setClass(getActivity(), LeBaoDetailActivity.class);
                // Code 2 forwards no unchecked, even when empty.
                intent_2.putExtra("detail_id", no);
                intent_2.putExtra("type", "1");
                startActivity(intent_2);
                break;
            case "3":
                Intent intent_3 = new Intent();
                intent_3.setClass(getActivity(), GroupWebActivity.class);
                intent_3.putExtra("group_activity_link", link);
                intent_3.putExtra("group_activity_title", "");
                intent_3.putExtra("group_activity_code", 7);
                startActivity(intent_3);
                break;
            case "4":
                // 判断是否是京东保险
                if (link.contains("jdh-insurance.jd.com")) {
                    Intent intentJdIns = new Intent();
                    intentJdIns.setClass(getActivity(), ProductDetailActivity.class);
                    // 跳转第三方页面的标识
                    intentJdIns.putExtra("e_third_url", link);
                    startActivity(intentJdIns);
                } else {
                    Intent intent = new Intent(getActivity(), BigWheelActivity.class);
                    intent.putExtra("link", link);
                    startActivity(intent);
                }
                break;
            case "5":
                // 免费领重疾险
                //友盟统计重疾险
                MobclickAgent.onEvent(getActivity(), "freeInsuranceAct");
                Intent intent_5 = new Intent(getActivity(), GroupWebActivity.class);

                // A blank link falls back to the fixed default address below.
                if (!StringUtils.isBlank(link)) {
                    intent_5.putExtra("group_activity_link", link);
                } else {
                    intent_5.putExtra("group_activity_link", "https://m.shop.example/ActGivenRevision2021/index");
                }
                intent_5.putExtra("group_activity_title", "重疾险免费领");
                intent_5.putExtra("group_activity_code", 5);
                startActivity(intent_5);
                break;
            case "6":
                //友盟统计
                MobclickAgent.onEvent(getActivity(), "bgshoppingAction");
                // 商城
                Intent bgIntent = new Intent(getActivity(), NewBgbStoreActivity.class);
                // Code 6 ignores the link argument and builds its own URL carrying m_enstr from
                // the user store.
                bgIntent.putExtra("link", ApiUrls.H5_HOST + "/lbpage/dist/index.html#/?m_enstr=" + UserStore.getEnstr(getActivity()) + "&pop=1");
                startActivity(bgIntent);
                break;
            case "7":
                Intent intent_7 = new Intent(getActivity(), GroupWebActivity.class);
                intent_7.putExtra("group_activity_link", link);
                intent_7.putExtra("group_activity_title", title);
                intent_7.putExtra("group_activity_code", 15);
                startActivity(intent_7);
                break;
            case "8":
                // Codes 8 and 9 ignore every argument and just open their screen.
                Intent intent_8 = new Intent(getActivity(), TopicPkActivity.class);
                startActivity(intent_8);
                break;
            case "9":
                Intent intent_9 = new Intent(getActivity(), TabIndexActivity.class);
                startActivity(intent_9);
                break;
            default:
                break;
        }
    }

    // 供网页调用的 JS 接口
    @SuppressLint("SetJavaScriptEnabled")
    public class JsBridge {
        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        /**
         * WebView calls bridge methods on its own background thread, not the UI thread. Each
         * method logs its argument and then starts an activity.
         */
        @JavascriptInterface
        public void app_act(String link) {
            com.orhanobut.logger.Logger.d(link);
            // The link from the page is passed as is; app_go_activity below prefixes its argument
            // with a fixed base instead.
            Intent intent = new Intent(getActivity(), BigWheelActivity.class);
            intent.putExtra("link", link);
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_more(String link) {
            com.orhanobut.logger.Logger.d(link);
            Intent intent = new Intent(FragmentBgshop.this.context, GroupWebActivity.class);
            // The argument is treated as a path relative to the fixed shop base, so "item/1"
            // becomes the base followed by "item/1".
            intent.putExtra("group_activity_link", "https://m.shop.example/" + link);
            intent.putExtra("group_activity_code", 7);
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_detail(String link) {
            com.orhanobut.logger.Logger.d(link);
            Intent intent = new Intent(FragmentBgshop.this.context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", "https://m.shop.example/" + link);
            intent.putExtra("group_activity_code", 7);
            // knowledge_type tells the target screen which content this is: app_detail sends
            // "article", while app_video and app_banner send "video".
            intent.putExtra("knowledge_type", "article");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_go_activity(String link) {
            com.orhanobut.logger.Logger.d(link);
            Intent intent = new Intent(FragmentBgshop.this.context, BigWheelActivity.class);
            intent.putExtra("link", "https://act.shop.example/" + link);
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_video(String link) {
            com.orhanobut.logger.Logger.d(link);
            Intent intent = new Intent(FragmentBgshop.this.context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", "https://m.shop.example/" + link);
            intent.putExtra("group_activity_code", 7);
            intent.putExtra("knowledge_type", "video");
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_recommend(String link) {
            com.orhanobut.logger.Logger.d(link);
            Intent intent = new Intent(FragmentBgshop.this.context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", "https://m.shop.example/" + link);
            intent.putExtra("group_activity_code", 7);
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_search(String link) {
            com.orhanobut.logger.Logger.d(link);
            Intent intent = new Intent(FragmentBgshop.this.context, GroupWebActivity.class);
            intent.putExtra("group_activity_code", 7);
            if (link.startsWith("http")) {
                intent.putExtra("group_activity_link", link);
            } else {
                intent.putExtra("group_activity_link", "https://m.shop.example/" + link);

            }
            startActivity(intent);
            // The keyword-click event is tracked after the screen is started, with an empty extra
            // value.
            EventTracker.track(getActivity(), "搜索关键词", "keywords_click", "");
        }

        @JavascriptInterface
        public void app_banner(String link) {
            com.orhanobut.logger.Logger.d(link);
            Intent intent = new Intent(FragmentBgshop.this.context, GroupWebActivity.class);
            // Unlike app_video, the link is used as given, with no base prefix.
            intent.putExtra("group_activity_link", link);
            intent.putExtra("group_activity_code", 7);
            intent.putExtra("knowledge_type", "video");
            startActivity(intent);
        }

        @JavascriptInterface
        public void video_detail(String link) {
            com.orhanobut.logger.Logger.d(link);
            Intent intent = new Intent(FragmentBgshop.this.context, GroupWebActivity.class);
            intent.putExtra("group_activity_code", 7);
            // Same absolute-or-relative rule as app_search, but no tracking event.
            if (link.startsWith("http")) {
                intent.putExtra("group_activity_link", link);
            } else {
                intent.putExtra("group_activity_link", "https://m.shop.example/" + link);
            }
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_subject(String link) {
            com.orhanobut.logger.Logger.d(link);
            Intent intent = new Intent(FragmentBgshop.this.context, GroupWebActivity.class);
            intent.putExtra("group_activity_code", 7);
            // Same absolute-or-relative rule as app_search.
            if (link.startsWith("http")) {
                intent.putExtra("group_activity_link", link);
            } else {
                intent.putExtra("group_activity_link", "https://m.shop.example/" + link);

            }
            startActivity(intent);
        }

        @JavascriptInterface
        public void banner_go(String data) {
            com.orhanobut.logger.Logger.d("data=" + data);
            try {
                // Keys missing from the JSON come back from optString as empty strings, so
                // onBannerClick never receives null. Malformed JSON is only printed, and nothing
                // opens.
                JSONObject jsonObject = new JSONObject(data);
                String type = jsonObject.optString("type");
                String pro_num = jsonObject.optString("pro_num");
                String transit_link = jsonObject.optString("transit_link");

                // The title is always empty for bridge banners; it matters only for code 7.
                FragmentBgshop.this.onBannerClick(type + "", pro_num, transit_link, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending re-show messages are dropped before the WebView is destroyed, so no bar
        // animation runs after teardown.
        mHandler.removeCallbacksAndMessages(null);
        webView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the WebView stops its timers and media while the fragment is paused; onResume
        // restarts them.
        webView.onPause();
        com.orhanobut.logger.Logger.d(isVisibleToUser + "");
        if (isVisibleToUser) {
            long endTime = System.currentTimeMillis();
            // The stay time counts anything under 1000 ms as 1 second and otherwise floors to
            // whole seconds: 400 ms gives 1 and 2500 ms gives 2. It is only logged; the event call
            // below sends flag 1 without it.
            long stayTime = endTime - enterTime < 1000 ? 1 : (endTime - enterTime) / 1000;
            com.orhanobut.logger.Logger.d("主页耗时" + stayTime);
            // enterTime is not reset here, so a later setUserVisibleHint(false) reports another
            // leave event measured from the same enterTime.
            EventTracker.trackPage(getActivity(), "发现页", "discovery_page_enter", "", 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        com.orhanobut.logger.Logger.d(isVisibleToUser + "");
        // Becoming visible stamps enterTime and reports an enter event (last argument 0). Hiding
        // with a visit pending reports a leave event (1) and resets enterTime to 0, so repeated
        // false calls report only once.
        if (isVisibleToUser) {
            enterTime = System.currentTimeMillis();
            EventTracker.trackPage(getActivity(), "发现页", "discovery_page_enter", "", 0);
        } else if (enterTime != 0) {
            long endTime = System.currentTimeMillis();
            long stayTime = endTime - enterTime < 1000 ? 1 : (endTime - enterTime) / 1000;
            com.orhanobut.logger.Logger.d("主页耗时" + stayTime);
            EventTracker.trackPage(getActivity(), "发现页", "discovery_page_enter", "", 1);
            enterTime = 0;
        }
        // The fields and events above are handled before the base class is told about the change.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_fragment_big_wheel;
    }

}
