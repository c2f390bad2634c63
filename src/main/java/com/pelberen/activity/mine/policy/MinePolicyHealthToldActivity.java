/*
 * Shows a health declaration page for a policy renewal in a WebView and lets page script trigger
 * native actions. initView reads the product and order numbers from the intent, sets up the
 * WebView and registers MinePolicyHealthJsBridge as "android". initData loads the page with the
 * token and both numbers. Through the bridge the page can close the screen, offer a dial dialog,
 * start a renewal request or open customer service chat. getRenewal posts the renewal parameters
 * and, when the status is 1000, opens one of two order confirmation screens with the returned
 * order number.
 */
package com.pelberen.activity.mine.policy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePolicyHealthToldActivity extends BaseActivity {
    private LoadErrorView loadError;
    private String TAG = MinePolicyHealthToldActivity.class.getSimpleName();
    private LoadingView mLoadingView;
    @BindView(R.id.webview)
    WebView webView;
    private String pro_num_;
    private String num_id_;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_policy_health_told);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        initLoadError();
        mLoadingView.show();
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and string concatenation in initData
        // then writes the text "null" into the page URL.
        pro_num_ = intent.getStringExtra("product_number");
        num_id_ = intent.getStringExtra("order_number");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient());
        // 支持app端使用javascript与h5交互
        webSettings.setJavaScriptEnabled(true);
        // 支持JavaScript的window.open方法新开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 自适应屏幕大小
        // LayoutAlgorithm.SINGLE_COLUMN = 单列布局；LayoutAlgorithm.NARROW_COLUMNS = 自适应窄
        // 布局;
        // LayoutAlgorithm.TEXT_AUTOSIZING = 根据文字大小自适应窄布局
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 隐藏缩放控件
        webSettings.setDisplayZoomControls(false);
        // 自适应图片大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");
        // The bridge is an inner class, so its methods can call this activity's finish, getRenewal
        // and the two product and order fields directly.
        MinePolicyHealthJsBridge jsInterface = new MinePolicyHealthJsBridge(this);
        webView.addJavascriptInterface(jsInterface, "android");
    }

    private void initLoadError() {
        loadError = new LoadErrorView(this);
        mLoadingView = new LoadingView(this);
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
    public void initData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        loadError.hide();
                        mLoadingView.hide();
                    }
                }
            });
            // The query carries the token, product number, order number and pop=1, and the page's
            // bridge calls depend on what it receives here.
            webView.loadUrl("https://mobile.policyshop.example/InsuranceRenewal/health_told_view?enstr=" + UserStore.getEnstr(this) + "&pro_num=" + pro_num_ + "&num_id=" + num_id_ + "&pop=1");
        } else {
            loadError.showError(103, "网络异常~", null, R.drawable.load_error);
        }
    }

    public class MinePolicyHealthJsBridge {
        Context context;

        MinePolicyHealthJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void backlink() {
            finish();
        }

        @JavascriptInterface
        public void app_call() {
            // Bridge methods run on a WebView background thread, so the dialog is built inside
            // webView.post, which runs it on the UI thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
            final CallDialog callDialog = new CallDialog(MinePolicyHealthToldActivity.this, "4001-234-567");
            callDialog.show();
            callDialog.setOnCancelClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    callDialog.dismiss();
                }
            });
            callDialog.setOnConfirmClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // checkPermissionCallPhone only starts an ACTION_DIAL intent, which shows the
                    // number in the dialer without placing the call.
                    checkPermissionCallPhone();
                    callDialog.dismiss();
                }
            });
                }
            });

        }

        /***
         * 点击续保服务
         *
         * @param order_num 订单编号
         */
        @JavascriptInterface
        public void app_health_to_pay(String order_num) {
            // A null or empty order number stops here with a toast, so no request is sent.
            if (TextUtils.isEmpty(order_num)) {
                ToastUtils.show("数据为空");
                return;
            }
            // The page supplies the order number, and the product number comes from the extra read
            // in initView.
            getRenewal(order_num, pro_num_);

        }

        @JavascriptInterface
        public void app_service(String msg) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The chat is started only from the onGranted callback given to
                    // checkPermission, together with storage, audio and camera permissions.
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            ServiceChatUtils.startChat(MinePolicyHealthToldActivity.this, "YOUR_SERVICE_CHAT_KEY", false, "", 0);
                        }
                    }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                }
            });

        }

    }

    /**
     * 打开拨号界面
     */
    private void checkPermissionCallPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
        startActivity(intent);
    }

    /**
     * 续保
     */
    private void getRenewal(final String num_id, final String pro_num) {
        showLoadingDialog();
        final String enstr = UserStore.getEnstr(MinePolicyHealthToldActivity.this);

        Map<String, String> params = new HashMap<>();
        params.put("enstr", enstr);
        params.put("num_id", num_id);
        params.put("pro_num", pro_num);
        // Fixed platform and API version values go with every request, and api_version matches the
        // v9_6 path segment of the endpoint.
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(MinePolicyHealthToldActivity.this));
        Log.e("是否需要续保", "num_id=" + num_id + "pro_num=" + pro_num);
        // The callback expects data to be the response body as a JSON string.
        HttpUtils.request("https://api.policyshop.example/v9_6/InsuranceRenewal/insure", new DataCallback() {

            @Override
            public void dataCallback(Object data, boolean is_success) {
                // The dialog is dismissed before the success check, so it closes on failed
                // requests as well.
                dismissLoadingDialog();
                if (is_success) {
                    final JSONObject jb;

                    try {
                        jb = new JSONObject((String) data);
                        Logger.d("是否需要续保", jb.toString());
                        // optInt gives 0 when status is missing, which falls to the else branch
                        // below.
                        int statusCode = jb.optInt("status");

                        if (statusCode == 1000) {
                            String order_num = jb.getString("data");
                            Intent intent = new Intent();
                            // Product "112001" opens ConfirmhexieWebActivity, and any other
                            // product, including null, opens ConfirmOrderActivity. For example,
                            // pro_num "112001" with data "X" opens ConfirmhexieWebActivity with
                            // order_number "X".
                            if (pro_num != null && pro_num.equals("112001")) {
                                intent.setClass(MinePolicyHealthToldActivity.this, ConfirmhexieWebActivity.class);
                            } else {
                                intent.setClass(MinePolicyHealthToldActivity.this, ConfirmOrderActivity.class);
                            }
                            intent.putExtra("product_number", pro_num);
                            intent.putExtra("order_number", order_num);
                            startActivity(intent);
                        } else {
                            // For any other status, "data" is shown as the toast text. getString
                            // throws JSONException when it is absent, and that is caught below.
                            ToastUtils.show(jb.getString("data").toString());
                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed to the stack trace, and the user sees no
                        // message.
                        e.printStackTrace();
                    }
                }

            }
        }, params);
    }

}
