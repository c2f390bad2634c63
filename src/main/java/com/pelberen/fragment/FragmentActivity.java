/*
 * Hosts a campaign web page in a fragment and lets that page call back into the app. initView
 * configures the WebView with JavaScript, storage, zoom and a "pop=1" user-agent suffix, and
 * registers JavascriptBridge under the name "android". initData builds the page link, adding the
 * user's enstr when logged in, and either loads it or shows a network error. Bridge methods are
 * called from page scripts and hand their work to the UI thread through webView.post, where they
 * open login, policy, coupon, wallet, share or consult screens. onKeyDown steps back through page
 * history, and otherwise needs a second back press within two seconds to finish the host activity.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pelberen.R;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.mine.discount.MyDiscountActivity;
import com.pelberen.activity.mine.policy.NewMineWebviewListPoilcyActivity;
import com.pelberen.activity.mine.wallet.WalletActivity;
import com.pelberen.model.ProductDetailCollectShareData;
import com.pelberen.db.UserStore;
import com.pelberen.utils.ConsultUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.StringUtils2;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.ShareDialog;
import com.pelberen.view.loading.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentActivity extends FragmentBase {

    private Activity context;
    private WebView webView;
    /**
     * Page URL, rebuilt on every initData call so a retry reads the current login state.
     */
    private String link = "";
    /**
     * Time in ms of the last back press that showed the exit toast; 0 means there has been none
     * yet.
     */
    private long exitTime = 0;
    private LoadingDialog mLoadingData;
    private LoadErrorView loadError;

    /**
     * The loading dialog is shown as soon as the view is built. It stays up until progress reaches
     * 100, or until initData finds no network.
     */
    private void initLoadError(View view) {
        mLoadingData = new LoadingDialog(view);
        mLoadingData.show();
        loadError = new LoadErrorView(view);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    public void initView(View v) {
        LinearLayout view = v.findViewById(R.id.content);
        context = getActivity();
        v.findViewById(R.id.tv_product_detail_title_ll)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.red_activity));

        webView = v.findViewById(R.id.webview_member_link);
        // Hardware acceleration is set on the host activity's window, so it applies to every view
        // in that window, not just this WebView.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true);//设置可以支持缩放
        webView.getSettings().setDisplayZoomControls(false);//设置是否显示页面缩放按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportMultipleWindows(true);

        webSettings.setAppCacheEnabled(true);//设置是否开启APP缓存功能
        webSettings.setDomStorageEnabled(true);//设置是否启用DomStorage API功能
        webSettings.setDatabaseEnabled(true);//设置是否开启数据库存储功能

        webSettings.setAllowFileAccess(true);   //设置可以访问文件

        webView.setWebViewClient(new WebViewClient());

        //添加userAgent
        String userAgent = webSettings.getUserAgentString();
        // "pop=1" is appended straight after the existing agent string with no separator, matching
        // the "pop=1" query flag that initData adds to the link.
        webSettings.setUserAgentString(userAgent + "pop=1");

        // The bridge is exposed to page scripts as window.android; only methods marked
        // @JavascriptInterface can be called.
        JavascriptBridge jsBridge = new JavascriptBridge(context);
        webView.addJavascriptInterface(jsBridge, "android");

        initLoadError(v);
    }

    @Override
    public void initData() {
        if (UserStore.isLogin(context.getApplicationContext())) {
            link = "https://newm.insurer.example/M/ActSpring" + "?pop=1" + "&enstr=" + UserStore.getEnstr(context);
        } else {
            link = "https://newm.insurer.example/M/ActSpring" + "?pop=1";
        }
        // Without a network the page is not loaded at all. The loading dialog is dismissed and the
        // error view offers retry, which reruns initData.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Replaces the plain WebViewClient set in initView; its onPageFinished only calls
            // through to the superclass.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            WebView webView = this.webView;
            WebChromeClient mWebChromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only progress 100 clears the dialog and error view, and this client never
                    // shows them again, so later navigations inside the page run without a dialog.
                    if (newProgress == 100) {
                        mLoadingData.dismiss();
                        loadError.hide();
                    }
                }
            };
            if (!(webView instanceof WebView)) {
                webView.setWebChromeClient(mWebChromeClient);
            } else {
                VdsAgent.setWebChromeClient(webView, mWebChromeClient);
            }
            com.orhanobut.logger.Logger.e(link);
            webView.loadUrl(link);
        } else {
            mLoadingData.dismiss();
            loadError.setNetError();
            loadError.show();
        }
    }

    /**
     * WebView calls these methods from a background thread, so each one posts a Runnable to the
     * view to start activities and show dialogs on the main thread. Inside those Runnables, an
     * unqualified context resolves to this class's field, which holds the same activity passed in
     * by initView.
     */
    public class JavascriptBridge {
        Context context;

        JavascriptBridge(Context c) {
            context = c;
        }

        /**
         * Logged-in users get a GroupWebActivity intent with a fixed title and code 2. A payload
         * containing "mes" is parsed as JSON, and the page opens at the site host plus its appurl
         * only when mes equals the required phrase; otherwise a toast asks for that phrase. Any
         * other payload is treated as a path and appended to the host. Logged-out users go to
         * LoginSmsActivity with the "jump_member" flag.
         */
        @JavascriptInterface
        public void app_login(final String url) {
            com.orhanobut.logger.Logger.e(url+"==============url");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (UserStore.isLogin(FragmentActivity.this.context.getApplicationContext())) {
                        Intent intent = new Intent();
                        intent.setClass(FragmentActivity.this.context, GroupWebActivity.class);
                        intent.putExtra("group_activity_title", "喜鹊报喜");
                        intent.putExtra("group_activity_code", 2);

                        // This is a substring match on the raw payload, not a check for a JSON
                        // key; a payload that fails to parse is only logged.
                        if (url.contains("mes")){
                            String mes = null;
                            try {
                                JSONObject object = new JSONObject(url);
                                mes = object.optString("mes");
                                String appUrl = object.optString("appurl");
                                if (mes.equals("喜鹊报喜新年吉祥")){
                                    intent.putExtra("group_activity_link", "http://newm.insurer.example" +appUrl);
                                    startActivity(intent);
                                }else {
                                    ToastUtils.show("请填写喜鹊报喜新年吉祥");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else {
                            intent.putExtra("group_activity_link", "http://newm.insurer.example" + url);
                            startActivity(intent);
                        }

                    } else {
                        Intent intent = new Intent(FragmentActivity.this.context, LoginSmsActivity.class);
                        intent.putExtra("startActivityFlag", "jump_member");
                        startActivity(intent);
                    }
                }
            });
        }

        @JavascriptInterface
        public void app_order(final String key) {
            com.orhanobut.logger.Logger.e(key+"==============");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Keys "1", "2" and "3" open the policy list, coupons and wallet; any other
                    // key does nothing. The policy list gets an empty type and back_type -1.
                    switch (key) {
                        case "1":   // 个人保单
                            Intent intent = new Intent(FragmentActivity.this.context, NewMineWebviewListPoilcyActivity.class);
                            intent.putExtra("type", "");
                            intent.putExtra("back_type", -1);
                            startActivity(intent);
                            break;

                        case "2":   // 我的优惠券
                            Intent goods = new Intent(FragmentActivity.this.context, MyDiscountActivity.class);
                            startActivity(goods);
                            break;

                        case "3":   // 我的钱包
                            Intent monay = new Intent(FragmentActivity.this.context, WalletActivity.class);
                            startActivity(monay);
                            break;
                    }
                }
            });
        }

        @JavascriptInterface
        public void app_share(final String appurl) {
            webView.post(new Runnable() {
                @Override
                public void run() {

                    com.orhanobut.logger.Logger.e(appurl);
                    try {
                        // The payload must be a JSON object with title, desc, link and imgUrl.
                        // Missing keys become empty strings through optString, and a payload that
                        // is not JSON is only logged.
                        JSONObject jsonObject = new JSONObject(appurl);
                        String title = jsonObject.optString("title");
                        String desc = jsonObject.optString("desc");
                        String link = jsonObject.optString("link");
                        String imgUrl = jsonObject.optString("imgUrl");
                        ProductDetailCollectShareData shareData = new ProductDetailCollectShareData(title, desc, link, imgUrl);
                        showOneKeyShare(shareData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @JavascriptInterface
        public void app_consult() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Starts the consult screen from the fragment's host activity and records a
                    // Customer_service event with Umeng.
                    ConsultUtils.startConsult(mActivity, "YOUR_CONSULT_APP_ID");
                    MobclickAgent.onEvent(context, "Customer_service");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Blanking the page and clearing history stop its content before the view is detached
            // from its parent and destroyed. The field is then nulled.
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
        super.onResume();
        // Resume and pause are forwarded so the WebView's own processing follows the fragment's
        // lifecycle.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page record under the name "FragmentMine".
        MobclickAgent.onPageEnd("FragmentMine");
        webView.onPause();
    }

    /**
     * 分享
     */
    private void showOneKeyShare(ProductDetailCollectShareData s_data) {
        if (s_data == null) {
            ToastUtils.show("暂未获取到数据");
        } else {
            // 分享中心的值
            String title = s_data.getName();
            // An empty share description is replaced by "." so the shared text is never empty. A
            // non-empty image name is prefixed with the CDN host; an empty one falls back to the
            // bundled img_share drawable.
            String content = StringUtils2.isEmpty(s_data.getShare_desc()) ? "." : s_data.getShare_desc();
            String targetUrl = s_data.getShare_link();
            String imgUrl = "http://cdn.insurer.example/" + s_data.getShare_img();

            UMImage umImage;
            if (!StringUtils2.isEmpty(s_data.getShare_img())) {
                umImage = new UMImage(context, imgUrl);
            } else {
                Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.img_share);
                umImage = new UMImage(context, bitmap);
            }
            // Share targets are limited to WeChat chat, WeChat Moments and QQ.
            SHARE_MEDIA[] dispaly = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
            ShareDialog shareDialog = ShareDialog.getInstance();
            shareDialog.showShare(context, title, targetUrl, umImage, content, dispaly, true);
        }
    }

    /**
     * Back first walks the page history. With no history left, the first press shows a toast and
     * records the time, and a second press within 2000 ms finishes the host activity. Example:
     * presses at t=10000 and t=11500 are 1500 apart, so the second one finishes; a press at
     * t=12500 would show the toast again. Every back press returns true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (System.currentTimeMillis() - exitTime > 2000) {
                    ToastUtils.show("再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                } else {
                    getActivity().finish();
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Keeps scrollToView above the soft keyboard. On each layout pass it measures how much of the
     * root view lies below the visible window frame, and treats anything above 100 px as the
     * keyboard being open.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        // 获取root在窗体的可视区域
                        root.getWindowVisibleDisplayFrame(rect);
                        // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                        int rootInvisibleHeight = root.getRootView()
                                .getHeight() - rect.bottom;
                        // 若不可视区域高度大于100，则键盘显示
                        if (rootInvisibleHeight > 100) {
                            int[] location = new int[2];
                            // 获取scrollToView在窗体的坐标
                            scrollToView.getLocationInWindow(location);
                            // 计算root滚动高度，使scrollToView在可见区域
                            int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                            root.scrollTo(0, srollHeight);
                        } else {
                            // 键盘隐藏
                            root.scrollTo(0, 0);
                        }
                    }
                });
    }

}
