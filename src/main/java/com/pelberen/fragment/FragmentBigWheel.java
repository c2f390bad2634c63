/*
 * Shows a discovery web page in a WebView and turns JavaScript calls from that page into app
 * screen launches. The page URL depends on the login state, and a logged-in user's encoded user
 * string is added to it. initView sets up the WebView, installs the bridge and wires scroll
 * handling that slides the main screen's bottom tab bar out and back in. initData must run after
 * initView because it uses the WebView and the loading and error views created there. Time spent
 * on the tab is measured from setUserVisibleHint and onPause and reported through EventTracker in
 * whole seconds.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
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
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBigWheel extends BaseFragment {
    private Activity context;
    private ObservableWebView webView;
    private LoadingView mLoadingData;
    private LoadErrorView loadError;
    private String link = "";
    private boolean isVisibleToUser;//是否对用户可见
    private CardView tabLayout;
    /**
     * True while the tab bar has been slid out of view; each showBottomSVGA call flips it, so it
     * must stay in step with the animations actually run.
     */
    private boolean scrollStateOld = false;

    /**
     * Message 1 is posted 1.5 s after the last upward scroll; if the bar is still hidden when it
     * arrives, the bar slides back in, so it reappears once scrolling pauses.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (scrollStateOld) {
                    showBottomSVGA(R.anim.pop_up_in);
                }
            }
        }
    };

    /**
     * Creates the loading spinner, which shows at once, and the error view, which starts hidden;
     * retry hides the error and reruns initData, which either reloads the page or shows the
     * no-network state again.
     */
    private void initLoadError(View view) {
        mLoadingData = new LoadingView(view);
        mLoadingData.show();
        loadError = new LoadErrorView(view);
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored for onPause, which reports time only while the tab is marked visible.
        this.isVisibleToUser = isVisibleToUser;
        Logger.d(isVisibleToUser + "");
        if (isVisibleToUser) {
            enterTime = System.currentTimeMillis();
        } else {
            // An enterTime of 0 means no open visit, so hiding a tab that never became visible, or
            // whose time was already sent by uploadTime, reports nothing.
            if (enterTime != 0) {
                uploadTime();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_fragment_big_wheel;
    }

    /**
     * Runs the animation on the shared tab bar with fill-after so the bar stays where the
     * animation ends, then flips the flag; callers check the flag first, so an "out" animation
     * only runs on a shown bar and an "in" animation only on a hidden one.
     */
    private void showBottomSVGA(int id) {
        Animation mPopViewHideAnim = AnimationUtils.loadAnimation(getActivity(), id);
        mPopViewHideAnim.setFillAfter(true);
        tabLayout.startAnimation(mPopViewHideAnim);
        scrollStateOld = !scrollStateOld;
    }

    @Override
    public void initData() {
        // Only a logged-in user's URL carries the enstr query parameter; both variants also send
        // pop=1 and version=1.
        boolean isLogin = UserStore.isLogin(context.getApplicationContext());
        if (isLogin) {
            link = "https://newm.portal.example//Discover/index?pop=1&version=1&enstr=" + UserStore.getEnstr(context);
        } else {
            link = "https://newm.portal.example//Discover/index?pop=1&version=1";
        }
        // Without a network no client is set and nothing loads; the spinner is swapped for the
        // no-network error view, whose retry button calls back into this method.
        if (NetworkUtils.isNetworkAvailable(context)) {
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
                    // Both overlays are hidden only at full progress, so a load that stalls before
                    // 100 keeps the spinner on screen.
                    if (newProgress == 100) {
                        mLoadingData.hide();
                        loadError.hide();
                    }
                }
            });
            Logger.d(link);
            webView.loadUrl(link);
        } else {
            mLoadingData.hide();
            loadError.showNoNetwork();
            loadError.show();
        }
    }

    @Override
    public void initView(View view) {
        // This field is read by initData and by several bridge methods, so initView has to run
        // before either of them.
        context = getActivity();
        webView = (ObservableWebView) view.findViewById(R.id.webview_member_link);
        //开启硬件加速
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings settings = webView.getSettings();
        //允许加载js
        settings.setJavaScriptEnabled(true);
        //支持通过JS打开新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //将图片调整到合身的大小
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);        // 支持缩放
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持自动适应屏幕
        settings.setSupportMultipleWindows(true);//多窗口
        if (android.os.Build.VERSION.SDK_INT >= 21) {//允许加载http和https混合的页面
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //缓存
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        String userAgent = settings.getUserAgentString();
        // The marker is appended straight onto the existing user agent with no separator between
        // them.
        settings.setUserAgentString(userAgent + "pop=1");
        // 添加JS监听
        JavascriptBridge javascriptBridge = new JavascriptBridge(getActivity());
        // The page reaches the bridge as the JavaScript object "android"; only its methods
        // annotated with @JavascriptInterface can be called from there.
        webView.addJavascriptInterface(javascriptBridge, "android");
        // The overlays are attached to rootView from the base class rather than to the view passed
        // in.
        initLoadError(rootView);
        // The tab bar belongs to MainActivity and is fetched statically; every scroll animation in
        // this fragment acts on that shared view.
        tabLayout = MainActivity.getTabLayout();
        MainActivity.getTabImage();
        webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int y, int oldY) {
                Logger.d(oldY + "");
                // A positive second argument is handled as scrolling up: the bar slides out if it
                // is shown, and any pending message 1 is cancelled and posted again, so the bar
                // returns 1.5 s after the last such event. Any other value slides the bar back in
                // at once if it is hidden.
                if (oldY > 0) {
                    Logger.d("向上");
                    if (!scrollStateOld) {
                        showBottomSVGA(R.anim.pop_up_out);
                    }
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessageDelayed(1, 1500);
                } else {
                    Logger.d("向下");
                    if (scrollStateOld) {
                        showBottomSVGA(R.anim.pop_up_in);
                    }
                }
            }
        });
    }


    /**
     * 点击banner跳转
     */
    public void onBannerClick(String type, String productNumber,
                              String productLink, String title) {
        // The type is a string code; "0" and unknown codes do nothing, and a null type would
        // throw, because a switch on a String dereferences it.
        Intent intent = new Intent();
        switch (type) {
            case "1":
                // Product detail needs a product number; an empty one shows a toast and nothing
                // opens.
                if (!TextUtils.isEmpty(productNumber)) {
                    intent.setClass(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("product_number", productNumber);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "产品编号不存在");
                }
                break;
            case "2":
                // 乐报详情
                intent.setClass(getActivity(), LeBaoDetailActivity.class);
                // The product number is reused here as the detail id, with a fixed type of "1".
                intent.putExtra("detail_id", productNumber);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case "3":
                // 团购
                intent.setClass(getActivity(), GroupWebActivity.class);
                intent.putExtra("group_activity_link", productLink);
                intent.putExtra("group_activity_title", "");
                // GroupWebActivity receives a numeric code that differs by caller: 7 here, 5 for
                // case "5" and 15 for case "7".
                intent.putExtra("group_activity_code", 7);
                startActivity(intent);
                break;
            case "4":
                //判断是否是京东的产品
                if (productLink.contains("jdh-insurance.jd.com")) {
                    intent.setClass(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("e_third_url", productLink);
                } else {
                    intent.setClass(getActivity(), BigWheelActivity.class);
                    intent.putExtra("link", productLink);
                }
                startActivity(intent);
                break;
            case "5":
                // 重疾险免费领
                MobclickAgent.onEvent(getActivity(), "freeInsuranceAct");
                // A fresh Intent is built here; an empty link falls back to a fixed page URL.
                intent = new Intent(getActivity(), GroupWebActivity.class);
                if (StringUtils.isEmpty(productLink)) {
                    intent.putExtra("group_activity_link",
                            "https://newm.portal.example/ActGivenRevision2021/index");
                } else {
                    intent.putExtra("group_activity_link", productLink);
                }
                intent.putExtra("group_activity_title", "重疾险免费领");
                intent.putExtra("group_activity_code", 5);
                startActivity(intent);
                break;
            case "6":
                // 商城
                MobclickAgent.onEvent(getActivity(), "bgshoppingAction");
                intent = new Intent(getActivity(), NewBgbStoreActivity.class);
                // The shop link is built from BASE_URL plus the user's enstr and pop=1.
                intent.putExtra("link", ApiUrls.BASE_URL + "/lbpage/dist/index.html#/?m_enstr="
                        + UserStore.getEnstr(getActivity()) + "&pop=1");
                startActivity(intent);
                break;
            case "0":
                break;
            case "7":
                intent.setClass(getActivity(), GroupWebActivity.class);
                intent.putExtra("group_activity_link", productLink);
                intent.putExtra("group_activity_title", title);
                intent.putExtra("group_activity_code", 15);
                startActivity(intent);
                break;
            case "8":
                intent.setClass(getActivity(), TopicPkActivity.class);
                startActivity(intent);
                break;
            case "9":
                //首页
                intent.setClass(getActivity(), TabIndexActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending message stops handleMessage from animating the tab bar after the
        // fragment is gone; the WebView is destroyed after that.
        mHandler.removeCallbacksAndMessages(null);
        webView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        Logger.d(isVisibleToUser + "");
        if (isVisibleToUser) {
            // Seconds are truncated, with a floor of 1: 450 ms gives 1 and 2500 ms gives 2.
            // enterTime is left as it is here, so a later setUserVisibleHint(false) reports again,
            // measured from the same start.
            long enterTime2 = System.currentTimeMillis();
            long usedTime = (enterTime2 - enterTime) < 1000 ? 1
                    : ((enterTime2 - enterTime) / 1000);
            Logger.d("主页耗时" + usedTime);
            EventTracker
                    .trackEvent(getActivity(), "exposure", "discovery_enter",
                            usedTime + "", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with webView.onPause in onPause, so the page resumes whatever was paused there.
        webView.onResume();
    }

    long enterTime;

    /**
     * Uses the same seconds rule as onPause, then sets enterTime to 0 so the visit counts as
     * closed.
     */
    private void uploadTime() {
        long exitTime = System.currentTimeMillis();
        long usedTime = (exitTime - enterTime) < 1000 ? 1
                : ((exitTime - enterTime) / 1000);
        Logger.d("主页耗时" + usedTime);
        EventTracker.trackEvent(getActivity(), "exposure", "discovery_enter", usedTime + "", "");
        enterTime = 0;
    }

    /**
     * Holds the methods the page's JavaScript can call; each one builds an Intent for a screen and
     * starts it from the fragment. The stored context is not read by any of these methods.
     */
    public class JavascriptBridge {
        Context context;

        JavascriptBridge(Context context) {
            this.context = context;
        }

        /**
         * 跳转到活动详情界面
         */
        @JavascriptInterface
        public void app_act(final String url) {
            Logger.d(url);
            // The URL is passed through unchanged as the activity page link.
            Intent intent = new Intent(getActivity(), BigWheelActivity.class);
            intent.putExtra("link", url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_banner(final String url) {
            Logger.d(url);
            // The URL is used as given and tagged with the knowledge type "video".
            Intent intent = new Intent(FragmentBigWheel.this.context, GroupWebActivity.class);
            intent.putExtra("group_activity_link", url);
            intent.putExtra("group_activity_code", 7);
            intent.putExtra("knowledge_type", "video");
            startActivity(intent);
        }


        /**
         * @param path 详情下半部分Url
         */
        @JavascriptInterface
        public void app_detail(final String path) {
            Logger.d("app_detail" + path);
            Intent intent = new Intent(FragmentBigWheel.this.context, GroupWebActivity.class);
            // The path is appended to the portal base URL and tagged with the knowledge type
            // "article".
            intent.putExtra("group_activity_link", "https://newm.portal.example/" + path);
            intent.putExtra("group_activity_code", 7);
            intent.putExtra("knowledge_type", "article");
            startActivity(intent);
        }

        /**
         * 跳转到活动页面
         */
        @JavascriptInterface
        public void app_go_activity(String url) {
            Logger.d(url);
            Intent intent = new Intent(FragmentBigWheel.this.context, BigWheelActivity.class);
            // The argument is appended to the activity host base URL, so the page must send a
            // relative path.
            intent.putExtra("link", "https://act.portal.example/" + url);
            startActivity(intent);
        }

        /**
         * 跳转去更多页面
         */
        @JavascriptInterface
        public void app_more(final String url) {
            Logger.d(url);
            Intent intent = new Intent(FragmentBigWheel.this.context, GroupWebActivity.class);
            // The argument is appended to the portal base URL, so the page must send a relative
            // path.
            intent.putExtra("group_activity_link", "https://newm.portal.example/" + url);
            intent.putExtra("group_activity_code", 7);
            startActivity(intent);
        }

        /**
         * 为你推荐
         */
        @JavascriptInterface
        public void app_recommend(final String path) {
            Logger.d("app_recommend" + path);
            Intent intent = new Intent(FragmentBigWheel.this.context, GroupWebActivity.class);
            // The path is appended to the portal base URL; no knowledge type is set.
            intent.putExtra("group_activity_link", "https://newm.portal.example/" + path);
            intent.putExtra("group_activity_code", 7);
            startActivity(intent);
        }


        /**
         * @param url 跳转到顶部搜索
         */
        @JavascriptInterface
        public void app_search(final String url) {
            Logger.d(url);
            Intent intent = new Intent(FragmentBigWheel.this.context, GroupWebActivity.class);
            intent.putExtra("group_activity_code", 7);
            // Any URL starting with "http", which includes "https", is used as given; anything
            // else is treated as a path under the portal base.
            if (url.startsWith("http")) {
                intent.putExtra("group_activity_link", url);
            } else {
                intent.putExtra("group_activity_link", "https://newm.portal.example/" + url);
            }
            startActivity(intent);
            // The keyword-click event is tracked after the screen is launched.
            EventTracker.trackSimpleEvent(getActivity(), "搜索关键词", "keywords_click", "");
        }

        /**
         * 首页推荐合集
         */
        @JavascriptInterface
        public void app_subject(final String url) {
            // The log tag reads "app_recommend" even though this method is app_subject.
            Logger.d("app_recommend" + url);

            Intent intent = new Intent(FragmentBigWheel.this.context, GroupWebActivity.class);
            intent.putExtra("group_activity_code", 7);
            if (url.startsWith("http")) {
                intent.putExtra("group_activity_link", url);
            } else {
                intent.putExtra("group_activity_link", "https://newm.portal.example/" + url);
            }
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_video(final String url) {
            Logger.d(url);
            Intent intent = new Intent(FragmentBigWheel.this.context, GroupWebActivity.class);
            // This method always prefixes the portal base, unlike video_detail, which also accepts
            // absolute URLs.
            intent.putExtra("group_activity_link", "https://newm.portal.example/" + url);
            intent.putExtra("group_activity_code", 7);
            intent.putExtra("knowledge_type", "video");
            startActivity(intent);
        }

        @JavascriptInterface
        public void banner_go(final String data) {
            Logger.d("data=" + data);
            JSONObject object;
            try {
                // The page is expected to send JSON with type, pro_num and transit_link. optString
                // returns "" for a missing field, so a missing type falls to the default branch of
                // onBannerClick. Malformed JSON is only printed. The title is passed empty, so
                // case "7" opens with an empty title.
                object = new JSONObject(data);
                String type = object.optString("type");
                String productNumber = object.optString("pro_num");
                String productLink = object.optString("transit_link");
                onBannerClick(type + "", productNumber, productLink, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        /**
         * 商城
         */
        @JavascriptInterface
        public void go_baige_market() {
            Logger.d("云雀商城");
            // Bridge methods are called on a WebView thread rather than the main thread; this
            // method alone posts its launch to the main looper. It opens the shop without a link
            // extra.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), NewBgbStoreActivity.class);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void video_detail(final String url) {
            Logger.d(url);
            Intent intent = new Intent(FragmentBigWheel.this.context, GroupWebActivity.class);
            intent.putExtra("group_activity_code", 7);
            // Uses the same absolute-or-relative rule as app_search.
            if (url.startsWith("http")) {
                intent.putExtra("group_activity_link", url);
            } else {
                intent.putExtra("group_activity_link", "https://newm.portal.example/" + url);
            }
            startActivity(intent);
        }
    }

}
