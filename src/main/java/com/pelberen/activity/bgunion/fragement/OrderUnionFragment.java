/*
 * Hosts a WebView that shows an order list page, appending the user's enstr to the address only
 * when it points at the fixed base host or is a relative path. initView configures the WebView,
 * exposes WebBridge to page scripts as "android" and registers with EventBus. initData builds the
 * address and loads it, or shows the network error when offline. A "union_mine" UnionEvent swaps
 * in a new address and reloads; onPause, onResume and onDestroy forward to the WebView, and
 * onDestroy also unregisters from EventBus.
 */
package com.pelberen.activity.bgunion.fragement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelberen.R;
import com.pelberen.activity.bgunion.event.UnionEvent;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderUnionFragment extends BaseFragment {
    /**
     * Current page address, replaced by union_mine events; it may be an absolute http(s) URL or a
     * path that initData joins onto the base.
     */
    private String union_oeder_url = "https://newm.app.example/MLeague/orderList?status_type=1&status_types=0&pop=1";

    private WebView webView;
    private LoadingView mLoadingData;
    private LoadErrorView loadError;

    /**
     * The loading view is shown at once and the error view hidden; retry hides the error view and
     * reruns initData.
     */
    private void initLoadError(View rootView) {
        mLoadingData = new LoadingView(rootView);
        mLoadingData.show();
        loadError = new LoadErrorView(rootView);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadError.hide();
                initData();
            }
        });
        loadError.hide();

    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_order_union;
    }


    @Override
    public void initData() {

        String full_url;
        // Three cases: an absolute URL on the base host gets "&enstr=..." appended, an absolute
        // URL on any other host is loaded as is without the token, and anything else is treated as
        // a path under the base and gets the token. Appending with "&" relies on the address
        // already having a query string, as the default one does.
        if (union_oeder_url.startsWith("http")) {

            if (isUnionHost(union_oeder_url)) {
                full_url = union_oeder_url + "&enstr=" + UserStore.getEnStr(getActivity());
            } else {
                full_url = union_oeder_url;
            }
        } else {
            full_url = "https://newm.app.example/" + union_oeder_url + "&enstr=" + UserStore.getEnStr(getActivity());
        }


        // The clients are set before loadUrl so the progress callbacks of this load reach them.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {//会在WebView加载页面完成之后才会回调该方法
                    super.onPageFinished(view, url);
                    Logger.d(url);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The loading and error views are hidden only once progress reaches 100.
                    if (newProgress == 100) {
                        mLoadingData.hide();
                        loadError.hide();
                    }
                }
            });
            webView.loadUrl(full_url);
        } else {
            // Offline, nothing is loaded; the network error shows, and its retry button calls
            // initData again.
            mLoadingData.hide();
            loadError.showNetworkError();
            loadError.show();

        }
    }

    /**
     * Compares hosts ignoring letter case; a URL whose host cannot be parsed gives null and
     * returns false.
     */
    private boolean isUnionHost(String url) {
        String host = Uri.parse(url).getHost();
        String unionHost = Uri.parse("https://newm.app.example/").getHost();
        return host != null && host.equalsIgnoreCase(unionHost);
    }

    @Override
    public void initView(View view) {
        // Unregistered in onDestroy, and only if still registered.
        EventBus.getDefault().register(this);

        webView = (WebView) view.findViewById(R.id.unin_mWebView);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//启用js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//在SDK大于21的版本可能出现http和https混合的情况
        }
        settings.setAppCacheEnabled(true);//启用h5缓存
        settings.setDomStorageEnabled(true);//启用h5的DOMStorage
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);

        String ua = settings.getUserAgentString();

        // Adds "pop=1" directly onto the end of the default user agent, with no separator.
        settings.setUserAgentString(ua + "pop=1");
        WebBridge webBridge = new WebBridge(getActivity());
        // Methods of WebBridge marked @JavascriptInterface become callable from page scripts
        // through the global object "android".
        webView.addJavascriptInterface(webBridge, "android");

        initLoadError(rootView);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnionMineEvent(UnionEvent event) {
        // Only events of type "union_mine" are handled, and their data is cast to String as the
        // new address. initData runs first, then initLoadError makes new loading and error views
        // and shows loading again, which the next 100 progress hides.
        if ("union_mine".equals(event.getType())) {
            union_oeder_url = (String) event.getData();
            initData();
            initLoadError(rootView);
        }
    }

    /**
     * Android calls JavaScript interface methods on a thread other than the UI thread.
     */
    public class WebBridge {
        Context context;

        WebBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void app_goback_root() {
            // Lets the page close the host activity.
            getActivity().finish();

        }

        @JavascriptInterface
        public void open_league_url(String str) {
            Logger.d("链接" + str);
            Intent intent = new Intent();
            intent.setClass(getActivity(), BGAllianceActivity.class);
            // str is joined straight onto the base host with no slash added, so the page must pass
            // a path starting with "/".
            intent.putExtra("unin_url", "https://newm.app.example" + str);
            startActivity(intent);
        }
    }
}
