/*
 * Hosts an insurance product flow in a WebView and answers the page natively. initView reads the
 * intent extras and configures the WebView; initData then picks the page path
 * (checkInsuranceType), builds the full link with the session token (initWebView) and loads it.
 * The WebViewClient intercepts dial, payment-app, PDF and outside links and watches finished URLs
 * for payment results, while JsBridge, exposed to page script as "android", triggers login,
 * sharing, tracking, order confirmation and navigation. Many steps reopen this same activity with
 * new extras (product_healthy_link, product_submit_link, pay_url, e_third_url), so one purchase
 * passes through several stacked instances. Login and file-picker results come back through
 * onActivityResult by request code, and the pending file callbacks and the camera uri are shared
 * fields that must be answered and cleared once.
 */
package com.pelberen.activity.product;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.ActivityBridge;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.personal.PersonalAuthActivity;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.pay.PaySuccessActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.model.ProductDetailCollectShareData;
import com.pelberen.callback.DataCallback;
import com.pelberen.pdf.PdfViewer;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.FileChooserHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.ConfirmDialog6;
import com.pelberen.view.dialog.ShareDialog;
import com.pelberen.view.loading.LoadingView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情
 */
public class ProductDetail2Activity extends BaseActivity {

    /**
     * Used by collect_app, app_thridurl and the no-argument pro_detial_submit; a RESULT_OK answer
     * starts a fresh instance with the same product number and name and finishes this one, so the
     * page reloads with the new token.
     */
    private static final int TO_REPLY = 100;                //跳转到登录
    /**
     * Used by both pro_detial_submit overloads and app_health_told; a RESULT_OK answer resumes the
     * flow in requestIsShowGuide, which reads the http_login fields saved before login.
     */
    private static final int TO_REPLY2 = 111;               //跳转到登录后填健康告知书

    /**
     * A RESULT_OK answer for this code starts a fresh instance carrying only the product number,
     * without the product name or any other extra.
     */
    private static final int TO_REPLY4 = 333;                //跳转到登录或实名认证
    /**
     * Set to this activity in initView; the anonymous classes below use it where this would mean
     * the inner class.
     */
    private Activity context;
    /**
     * Product number from the intent; goes into the detail path, the tracking calls and every
     * intent that reopens this page. It is null when the extra is absent.
     */
    private String mProductNumber;
    /**
     * Relative page path; checkInsuranceType assigns it in every branch before initWebView appends
     * it to the base host.
     */
    private String ProductAddress = "Product/detail?pop=1";
    /**
     * Title passed on when the page reopens itself; replaced from the product_name extra for a
     * third-party address and for the three products that show the native title bar.
     */
    private String product_name = "产品详情";
    @BindView(R.id.web_detail)
    WebView webView;

    /**
     * Camera output location set by createCameraIntent; onActivityResult answers the Android 5
     * callback with it when the chooser returns no data uri, as after taking a photo.
     */
    private Uri uri;
    /**
     * Absolute path of the latest camera file, rewritten by each createCameraIntent call.
     */
    private String mCameraFilePath;
    /**
     * Full address loaded in the WebView, built by initWebView; also the reference passed to
     * ApiUrls.isOutsideUrl and searched by initData for the guide check.
     */
    private String link;
    /**
     * Set only from the intent; when present it outranks product_submit_link in
     * checkInsuranceType.
     */
    private String product_healthy_link = null;         //健康告知书地址
    /**
     * When present, app_health_told and requestIsShowGuide append it to the submit address after a
     * question mark.
     */
    private String product_healthy_key = null;          //健康告知书参数

    /**
     * checkInsuranceType uses this only when product_healthy_link is null.
     */
    private String product_submit_link = null;          //产品提交地址
    /**
     * Kept as text; initData shows the guide only for the exact value "true". initView can set it
     * to null through getStringExtra, which initData checks.
     */
    private String user_guide = "false";
    /**
     * When true, the back key and app_go_back open MainActivity and finish instead of walking web
     * history, unless pay_result is 1.
     */
    private boolean is_push;          //是否从推送过来的
    /**
     * Used in the detail path only when channel_key is neither 0 nor 1; if the extra is absent it
     * is null and the path carries the text "p_code=null".
     */
    private String p_code = "";
    /**
     * Read from the intent with default 0; the value 1 makes back navigation open the product
     * list.
     */
    private int pay_result;                 //1：支付完成跳转过来
    /**
     * Chooses the p_code in the default detail path: 0 and 1 use fixed codes, any other value uses
     * p_code.
     */
    private int channel_key = 0;
    /**
     * Address opened by app_thridurl; initWebView loads it with the token only when pay_url is
     * null and the user is logged in.
     */
    private String e_third_url;
    /**
     * Payment address with top priority in initWebView; ios_order also writes it from page data
     * before deciding what to open.
     */
    private String pay_url;


    /**
     * Address received by app_health_told; requestIsShowGuide joins it with product_healthy_key to
     * form the submit link.
     */
    private String http_login = null;
    /**
     * First value saved by pro_detial_submit; requestIsShowGuide uses it as the base of the health
     * notice link.
     */
    private String http_login1 = null;
    /**
     * Second value saved by pro_detial_submit; requestIsShowGuide appends it after "?" and also
     * passes it as product_healthy_key, e.g. "a" and "k=1" give the link "a?k=1" with key "k=1".
     */
    private String http_login2 = null;

    /**
     * Registered in initView for the "myAction" action and unregistered in onDestroy; the two
     * calls must stay paired.
     */
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Request code for the single-uri chooser; onActivityResult answers mUploadMessage under it.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for the onShowFileChooser path; onActivityResult answers
     * mUploadMessageForAndroid5 with a one-element array under it.
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    // input 上传消息
    public ValueCallback<Uri> mUploadMessage;
    // input 上传消息 Android >= 5.0
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * Callback held only while the camera permission for onShowFileChooser is pending; onGranted
     * clears it and onPermissionsDenied answers it with null so the page input is not left
     * waiting.
     */
    ValueCallback<Uri[]> uploadMsg_;

    @BindView(R.id.rl_title_back)
    RelativeLayout rl_title_back;
    /**
     * Made visible only for the three product numbers listed in initView.
     */
    @BindView(R.id.title_bar_layout)
    RelativeLayout title_bar_layout;

    @BindView(R.id.tv_back_title_name)
    TextView tv_back_title_name;


    /**
     * Each guide image is hidden individually when tapped, in onViewClicked.
     */
    @BindView(R.id.noviceguidance1)
    ImageView noviceguidance1;
    @BindView(R.id.noviceguidance2)
    ImageView noviceguidance2;
    @BindView(R.id.noviceguidance3)
    ImageView noviceguidance3;
    @BindView(R.id.noviceguidance4)
    ImageView noviceguidance4;
    @BindView(R.id.noviceguidance5)
    ImageView noviceguidance5;
    /**
     * initData shows or hides this overlay; the close button hides it.
     */
    @BindView(R.id.noviceguidance_fl)
    FrameLayout noviceguidance_fl;
    @BindView(R.id.noviceguidance_close)
    ImageView noviceguidance_close;

    /**
     * 合并确认订单网络请求
     *
     * @param url
     */

    private void ConfirmOrder(final String order_number, String url) {
        // Posts the token, order number and versions to url with a loading dialog up; the callback
        // routes by status: 1000 opens NewConfirmOrderActivity with both numbers, 1002 opens the
        // policy list, anything else shows a toast.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("num_id", order_number);
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        // Shown before the request and dismissed first thing in the callback, on success and
        // failure alike.
        showLoadingDialog();
        HttpUtils.request(url, new DataCallback() {


            @Override
            public void dataCallback(Object obj, boolean isSuccess) {
                com.orhanobut.logger.Logger.d("确认订单上传参数" + params.toString() + "\n" + "返回参数" + obj);
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        // The response is cast to String, so the callback must deliver raw
                        // response text; unparsable JSON is only logged.
                        JSONObject object = new JSONObject((String) obj);
                        if (object.optInt("status") == 1000) {
                            Intent intent = new Intent(context, NewConfirmOrderActivity.class);
                            intent.putExtra("order_number", order_number);
                            intent.putExtra("product_number", mProductNumber);
                            startActivity(intent);
                        } else if (object.optInt("status") == 1002) {//状态1002跳转到我的保单
                            Intent intent = new Intent(ProductDetail2Activity.this, AllPolicyActivity.class);
                            intent.putExtra("type", "");
                            startActivity(intent);
                        } else {
                            // Any other status, including a missing one, which optInt reads as 0,
                            // shows the server's data text.
                            ToastUtils.showMessage("" + object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");

                }

            }
        }, params);
    }

    /**
     * 产品详情加载地址
     */

    private void checkInsuranceType() {
        // Picks the page path by priority: health notice link, then submit link, then a detail
        // path whose p_code depends on channel_key. Example: no links, channel_key 2, p_code
        // "abc", product "N" gives "newProduct/detail?pro_num=N&p_code=abc&pop=1".
        if (product_healthy_link != null) {
            // The health and submit links are built elsewhere in this class with "?" already in
            // them, so the extra parameters are joined with "&".
            ProductAddress = product_healthy_link + "&pop=1&platform=2&version=v9_6";
            com.orhanobut.logger.Logger.d("这里是健康告知界面=="+ProductAddress);
        } else {
            if (product_submit_link != null) {
                com.orhanobut.logger.Logger.d("product_submit_link");
                ProductAddress = product_submit_link + "&pop=1&platform=2&version=v9_6";
            } else {
                // channel_key defaults to 0 when the extra is absent, so this is the usual branch.
                if (channel_key == 0) {
                    ProductAddress = "newProduct/detail?pro_num=" + mProductNumber + "&p_code=BGB_android&pop=1";
                } else if (channel_key == 1) {
                    ProductAddress = "newProduct/detail?pro_num=" + mProductNumber + "&p_code=publicact_xiaohuasan_201905_02" + "&pop=1";
                } else {
                    ProductAddress = "newProduct/detail?pro_num=" + mProductNumber + "&p_code=" + p_code + "&pop=1";

                }
            }
        }
    }

    /**
     * Title for PdfViewer; set when an intercepted URL names a customer notice or service
     * agreement, or by bxtk_app, and otherwise keeps its last value.
     */
    private String pdf_name = "";
    /**
     * Whether the last file request asked for video; written by the file-chooser callbacks and
     * read in the permission callback.
     */
    private boolean vedioFalg = false;

    @Override
    public void initData() {
        // Order matters: checkInsuranceType sets ProductAddress, initWebView turns it into link,
        // and only then can link be searched. This relies on initView having already read the
        // extras, created loadError and set context.
        checkInsuranceType();
        initWebView();
        // user_guide is checked for null first because getStringExtra returns null for a missing
        // extra.
        if (user_guide != null && user_guide.equals("true") && link.contains("exists_applicant")) {
            noviceguidance_fl.setVisibility(View.VISIBLE);
        } else {
            noviceguidance_fl.setVisibility(View.GONE);
        }

    }

    /**
     * Error view with a retry button; initWebView shows it when no network is available.
     */
    private LoadErrorView loadError;

    /**
     * Spinner shown from initLoadError until the page reports progress 100.
     */
    private LoadingView mLoadingData;

    /**
     * 初始化加载失败后的页面
     */
    private void initLoadError() {

        // Starts the spinner at once and prepares a hidden error view whose retry hides itself and
        // runs initWebView again, which rebuilds link and installs new WebView clients.
        mLoadingData = new LoadingView(this);
        mLoadingData.showLoading();
        loadError = new LoadErrorView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadError.hideErrorView();
                initWebView();
            }
        });
        loadError.hideErrorView();
    }


    /**
     * 初始webview
     */
    private void initWebView() {
        // Builds link by priority: pay_url (token added only when ApiUrls.isOwnUrl accepts it),
        // then for a logged-in user e_third_url or base host plus ProductAddress with the token,
        // else base host plus ProductAddress without it. Example: path "P" and token "T" give base
        // + "P&enstr=T". Every branch assigns link.
        if (pay_url != null) {
            link = pay_url + "&pop=1" + (ApiUrls.isOwnUrl(pay_url) ? "&enstr=" + UserStore.getEnstr(context) : "");
        } else if (UserStore.isLoggedIn(context.getApplicationContext())) {
            if (e_third_url != null) {
                link = e_third_url + "&enstr=" + UserStore.getEnstr(context);
                // A third-party page takes its title from the intent instead of the default.
                product_name = getIntent().getStringExtra("product_name");
            } else {
                link = "https://m.shop.example/" + ProductAddress + "&enstr=" + UserStore.getEnstr(context);
            }
        } else {
            link = "https://m.shop.example/" + ProductAddress;
        }
        // Clients are installed and the page loaded only with a network; otherwise the error view
        // and a toast appear and nothing loads.
        if (NetworkUtils.isNetworkAvailable(this)) {

            // Each initWebView call installs a new client, so a retry replaces the previous one.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    com.orhanobut.logger.Logger.d("onPageFinished==" + url);
                    // Runs the page function appUserAuthLogin and stores the returned phone, id
                    // and token as the logged-in user.
                    if (url.contains("FreeInsurance/receivesuccess")) {//领取成功后从页面取回登录信息并保存
                        // evaluateJavascript exists from KitKat on, so older devices skip saving
                        // the login.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript("javascript:appUserAuthLogin()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(final String s) {
                                    // evaluateJavascript delivers the result JSON-encoded, so a
                                    // returned string arrives in quotes with escaped inner quotes;
                                    // dropping the first and last character and every backslash
                                    // leaves the object text, e.g. "{\"tel\":\"1\"}" in quotes
                                    // becomes {"tel":"1"}. A null result arrives as the text null,
                                    // becomes ul and fails to parse, which is only logged.
                                    String str = s.substring(1, s.length() - 1);
                                    final String ss = str.replaceAll("\\\\", "");
                                    com.orhanobut.logger.Logger.d(s + "\n" + ss);
                                    try {
                                        JSONObject obj = new JSONObject(ss);
                                        String mobile = obj.optString("tel");
                                        String openId = obj.optString("id");
                                        String token = obj.optString("enstr");
                                        // The mobile number is saved both as mobile and as
                                        // account.
                                        UserStore.saveMobile(getApplicationContext(), mobile);
                                        UserStore.saveEnstr(getApplicationContext(), token);
                                        UserStore.saveUserId(getApplicationContext(), openId);
                                        UserStore.saveAccount(getApplicationContext(), mobile);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                    // Each of these four groups of result URLs schedules MainActivity with
                    // jump_home_key "jump_mine" one second later; this activity is not finished,
                    // and every finished load of a matching URL schedules another start.
                    if (url.contains("ehis-hm/hys/payResult.do")) {//支付完成返回
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(ProductDetail2Activity.this, MainActivity.class);
                                intent.putExtra("jump_home_key", "jump_mine");
                                startActivity(intent);
                            }
                        }, 1000);
                    } else if (url.contains("sinosafe.com.cn/eb-web/vue/member/pay.html#/paySuccess")) {//支付完成
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(ProductDetail2Activity.this, MainActivity.class);
                                intent.putExtra("jump_home_key", "jump_mine");
                                startActivity(intent);
                            }
                        }, 1000);
                    } else if (url.contains("huaguilife.cn/wxWap/html/prod-paySuccess")) {//支付完成
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(ProductDetail2Activity.this, MainActivity.class);
                                intent.putExtra("jump_home_key", "jump_mine");
                                startActivity(intent);
                            }
                        }, 1000);
                    } else if (url.contains("allianz/returnUrl")
                            || url.contains("successReturn")
                            || url.contains("successxwoReturn")
                            ) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(ProductDetail2Activity.this, MainActivity.class);
                                intent.putExtra("jump_home_key", "jump_mine");
                                startActivity(intent);
                            }
                        }, 1000);
                    }
                    // Checked apart from the chain above. The order number is everything after the
                    // first "=", e.g. a URL ending "pay_succ?num_id=88" gives "88"; the URL must
                    // contain "=", since with none indexOf returns -1 and substring(0, -1) throws.
                    if (url.contains("NewOrder/pay_succ")) { //支付成功后跳转到支付成功页
                        Intent intent = new Intent();
                        String numId = url.substring(url.substring(0, url.indexOf("=")).length() + 1, url.length());
                        intent.setClass(ProductDetail2Activity.this, PaySuccessActivity.class);
                        intent.putExtra("num_id", numId);
                        startActivity(intent);
                        // Finishing keeps the payment page off the back stack once the success
                        // screen opens.
                        finish();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    // Remembered so onKeyDown can ask for confirmation before leaving a contacts
                    // page.
                    current_url = url;
                    com.orhanobut.logger.Logger.d("shouldOverrideUrlLoading==" + current_url);
                    // Read before the scheme checks, but only the host-list branch uses it, and
                    // only when its type is 7.
                    final WebView.HitTestResult hitTestResult = view.getHitTestResult();
                    // Branches are tested in order, so a tel: or payment-scheme URL never reaches
                    // the host or outside-site checks; returning true means the WebView does not
                    // load the URL itself.
                    if (url.startsWith("tel:")) {
                        // Posted to the view so the dialog is built on the UI thread; ACTION_DIAL
                        // only fills in the dialer, so no call permission is needed.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                final CallDialog callDialog = new CallDialog(context, "400-000-0000");
                                callDialog.show();
                                callDialog.setCancelClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        callDialog.dismiss();
                                    }
                                });
                                callDialog.setCallClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                        startActivity(intent);
                                        callDialog.dismiss();
                                    }
                                });
                            }
                        });
                        return true;
                    } else if (url.startsWith("weixin://wap/pay?")) {   //微信支付  处理scheme
                        com.orhanobut.logger.Logger.d("weixin://wap/pay?==", url);
                        // The payment URL is passed unchanged as the intent data to whichever app
                        // handles its scheme.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {//支付宝支付的处理方法
                        // If no app handles these schemes, startActivity throws and a dialog
                        // offers the app download page instead.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            //没有安装支付宝的提醒
                            new AlertDialog.Builder(ProductDetail2Activity.this)
                                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                            startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                        }
                                    }).setNegativeButton("取消", null).show();
                        }
                        return true;
                    } else if ((hitTestResult != null && hitTestResult.getType() == 7)         //点击的链接中包含这些字符就用第三方浏览器打开
                            && (url.contains("kdlins") || url.contains("starrchina")
                            || url.contains("95303.com") || url.contains("1an.com") ||
                            url.contains("eservice.allianz.cn/customer") ||
                            url.contains("query.cic.cn") ||
                            url.contains("fubon.com.cn") ||
                            url.contains("tk.cn") ||
                            url.contains("icid") || url.contains("mobilewap/health.action")
                            || url.contains(".pdf")
                            || url.contains("pdf_job")
                            )) {                                                                   //pdf链接不用webview打开
                        // Within the host branch, a URL naming a customer notice or service
                        // agreement also sets pdf_name and tracks a protocol event.
                        if (url.contains("customer_notification")) {
                            EventTracker.trackEvent(context, "event_protocol_customer_notice", mProductNumber + "", "");
                            pdf_name = "客户告知书";
                        } else if (url.contains("service_agreement")) {
                            pdf_name = "平台服务协议";
                            EventTracker.trackEvent(context, "event_protocol_service_agreement", mProductNumber + "", "");
                        }
                        // PDF URLs open in PdfViewer after storage permissions are granted; the
                        // other matched hosts go to an external app through ACTION_VIEW.
                        if (url.contains(".pdf") || url.contains("pdf_job")) {
                            checkPermission(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    PdfViewer pdfViewer = new PdfViewer(ProductDetail2Activity.this, url, pdf_name, 1);
                                }
                            }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                        return true;
                    } else if (url.contains("orderConfirm?num_id")) {    //在这里添加投保埋点
                        // Only tracks the event; returning false lets the WebView load the order
                        // confirmation itself.
                        EventTracker.trackEvent(context, "event_insure_apply", mProductNumber + "", "");
                        return false;
                    } else if (url.contains("sit-imphealth.fosun-uhi.com:8083/undefined")) { // 拦截该地址并关闭页面
                        // A load of this one address closes the activity instead of loading.
                        finish();
                        return true;
                    } else if (ApiUrls.isOutsideUrl(url, link)) { // 外站链接用系统浏览器打开
                        // Opened in the system browser when ApiUrls.isOutsideUrl judges url to be
                        // outside the site of link.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else {
                        // From API 26 the default implementation is used, whose false return lets
                        // the WebView load the URL; below that the URL is loaded by hand and true
                        // returned. Both keep the navigation in this WebView.
                        if (Build.VERSION.SDK_INT >= 26) {
                            return super.shouldOverrideUrlLoading(view, url);
                        } else {
                            view.loadUrl(url);
                            return true;
                        }

                    }
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Only the final value 100 hides the spinner; a page that never completes
                    // leaves it on screen.
                    if (newProgress == 100) {
                        mLoadingData.hideLoading();
                    }
                }

                // For Android < 3.0
                public void openFileChooser(ValueCallback<Uri> valueCallback) {
                    // This oldest signature carries no accept type, so this form always uses the
                    // image chooser.
                    openFileChooserImpl(valueCallback);
                }

                // For Android  >= 3.0
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                    // A video accept type goes to FileChooserHelper, which takes over the callback
                    // when it returns true; other types use the image and camera chooser.
                    vedioFalg = acceptType.contains("video");
                    if (vedioFalg) {
                        if (FileChooserHelper.getInstance().openVideoChooser(valueCallback, acceptType, ProductDetail2Activity.this)) return;
                    } else {
                        openFileChooserImpl(valueCallback);
                    }
                }

                //For Android  >= 4.0
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    // Same handling as the two-argument form; capture plays no part.
                    vedioFalg = acceptType.contains("video");
                    if (vedioFalg) {
                        if (FileChooserHelper.getInstance().openVideoChooser(valueCallback, acceptType, ProductDetail2Activity.this)) return;
                    } else {
                        openFileChooserImpl(valueCallback);
                    }
                }

                // For Android >= 5.0
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
                    String acceptType = null;
                    for (String str : fileChooserParams.getAcceptTypes()) {
                        acceptType = str;
                        com.orhanobut.logger.Logger.d("acceptTypes =str= " + acceptType);
                        vedioFalg = acceptType.contains("video");
                    }
                    // Kept so onPermissionsDenied can answer it with null if the camera permission
                    // is refused.
                    uploadMsg_ = filePathCallback;
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Cleared once granted, because from here the callback is answered in
                            // onActivityResult or by FileChooserHelper.
                            uploadMsg_ = null;
                            if (vedioFalg) {
                                if (FileChooserHelper.getInstance().openVideoChooserForAndroid5(webView, filePathCallback, ProductDetail2Activity.this,
                                        fileChooserParams)) return;
                            } else {
                                openFileChooserImplForAndroid5(filePathCallback);
                            }

                        }
                    }, R.string.camera, Manifest.permission.CAMERA);
                    // Returning true tells the WebView the app will call filePathCallback itself,
                    // so each path must answer it exactly once.
                    return true;
                }
            });
            com.orhanobut.logger.Logger.d("link", link);
            // Loaded only after both clients are set, so the first navigation is already
            // intercepted.
            webView.loadUrl(link);
        } else {
            loadError.showErrorView();
            ToastUtils.show("网络连接出现异常");
        }

    }

    /**
     * Last URL seen by shouldOverrideUrlLoading; null until the first intercepted navigation.
     */
    private String current_url;

    /**
     * Any non-null broadcast for "myAction" refreshes the page after 500 ms; the intent's contents
     * are ignored.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A receiver registered with registerReceiver(receiver, filter) runs on the main
                // thread, so this Handler posts there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Refresh();
                    }
                }, 500);
            }
        }
    }

    @Override
    public void initView() {
        // Sets the layout and binds views before anything touches webView or the guide views, and
        // creates the loading and error views; all of this must run before initData.
        setContentView(R.layout.activity_product_detail_new);
        // Static reference to the most recently created instance, replaced by each new one.
        instance = this;
        ButterKnife.bind(this);
        context = this;
        initLoadError();

        // Registered before any extra is read; the matching unregister is in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("myAction");
        myBroadcastReceiver = new MyBroadcastReceiver();
        registerReceiver(myBroadcastReceiver, intentFilter);

        // Missing string extras become null, which checkInsuranceType and initWebView test to
        // choose the page address.
        mProductNumber = getIntent().getStringExtra("product_number");
        product_healthy_link = getIntent().getStringExtra("product_healthy_link");
        product_healthy_key = getIntent().getStringExtra("product_healthy_key");
        product_submit_link = getIntent().getStringExtra("product_submit_link");
        is_push = getIntent().getBooleanExtra("is_push", false);
        e_third_url = getIntent().getStringExtra("e_third_url");
        pay_url = getIntent().getStringExtra("pay_url");
        user_guide = getIntent().getStringExtra("user_guide");
        p_code = getIntent().getStringExtra("p_code");
        // Defaults to 0, the first detail-path branch in checkInsuranceType.
        channel_key = getIntent().getIntExtra("channel_key", 0);
        //开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Settings are applied once here, while initWebView may run again on retry.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//支持缩放
        settings.setDisplayZoomControls(false);//是否显示缩放控件并且可以点击
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAppCacheEnabled(true);
        //设置可以DOM储存
        settings.setDomStorageEnabled(true);
        // 开启 Content Provider 功能 设置可以访问文件
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        //注入标识
        settings.setUserAgentString(settings.getUserAgentString() + "pop=1");
        // The bridge's annotated methods become callable from page script as
        // android.methodName(...).
        final JsBridge jsBridge = new JsBridge(context);
        webView.addJavascriptInterface(jsBridge, "android");

        // 允许混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets a secure page load some insecure subresources instead of
            // blocking them all.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Only the value 1 changes back navigation, in onKeyDown and app_go_back.
        pay_result = getIntent().getIntExtra("pay_result", 0);
        // Paired with the trackPage call in onDestroy, which sends 1 where this sends 0.
        EventTracker.trackPage(this, mProductNumber, "product_details_enter", "", 0);
        // Only these three products show the native title bar; its back button walks web history
        // before finishing.
        if (mProductNumber != null && (mProductNumber.equals("130001") || mProductNumber.equals("130002") || mProductNumber.equals("130003"))) {
            product_name = getIntent().getStringExtra("product_name");
            title_bar_layout.setVisibility(View.VISIBLE);
            tv_back_title_name.setText(product_name);
            rl_title_back.setOnClickListener(v -> {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            });
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied permission still answers the page's file input, with no file.
        if (uploadMsg_ != null) {
            uploadMsg_.onReceiveValue(null);
            uploadMsg_ = null;
        }
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branch order matters: login results come first, then FileChooserHelper may claim the
        // result, and only then are the two file callbacks answered; branches that return skip
        // super.onActivityResult.
        if (resultCode == RESULT_OK && requestCode == TO_REPLY) { //登录返回
            com.orhanobut.logger.Logger.d("重新启动");
            // Starts a fresh instance with the product number and name and finishes this one, so
            // the page reloads with the token saved by login; other extras such as p_code are not
            // carried over.
            Intent intent = new Intent(context, ProductDetail2Activity.class);
            intent.putExtra("product_number", mProductNumber);
            intent.putExtra("product_name", product_name);
            overridePendingTransition(0, 0);
            startActivity(intent);
            finish();

        } else if (resultCode == RESULT_OK && requestCode == TO_REPLY2) { //登录返回

            // Continues the submit flow with the values pro_detial_submit saved before login.
            requestIsShowGuide();

        } else if (resultCode == RESULT_OK && requestCode == TO_REPLY4) { //登录或实名认证返回
            Intent intent = new Intent(context, ProductDetail2Activity.class);
            intent.putExtra("product_number", mProductNumber);
            overridePendingTransition(0, 0);
            startActivity(intent);
            finish();
        } else if (FileChooserHelper.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            return;
        } else if (mUploadMessage == null && mUploadMessageForAndroid5 == null) {
            return;
        } else if (resultCode != RESULT_OK) {
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            return;
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null) {
                return;
            }
            // resultCode is already RESULT_OK here, so only a missing intent yields null.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (mUploadMessageForAndroid5 == null) {
                return;

            }
            Uri result = null;
            if (data == null || resultCode != RESULT_OK) {
                result = null;
            } else {
                result = data.getData();
            }
            // A camera capture written through EXTRA_OUTPUT comes back without a data uri, so the
            // stored camera uri is sent instead.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                com.orhanobut.logger.Logger.d("33" + result);
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});//拍照返回时使用相机输出的uri
                com.orhanobut.logger.Logger.d("44" + uri);
            }
            mUploadMessageForAndroid5 = null;
        }
        // Reached by the three login branches and by the chooser branches that do not return
        // early.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 通知页面刷新
     */
    public void Refresh() {
        // Posts to the WebView's thread and calls the page function apppost(); the broadcast
        // receiver and a completed share both trigger it after 500 ms.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:apppost()");
                com.orhanobut.logger.Logger.d("分享回来");
            }
        });
    }


    /**
     * js与app交互
     */
    private class JsBridge extends ActivityBridge {
        /**
         * The activity passed in, used as the context for dialogs and intents. The annotated
         * methods below run on a WebView background thread: new Handler() posts to that calling
         * thread's Looper, while webView.post runs on the UI thread.
         */
        Activity activity;

        JsBridge(Activity activity) {
            super(activity);
            this.activity = activity;
        }


        /**
         * Closes the page regardless of web history, unlike app_go_back.
         */
        @JavascriptInterface
        public void goBack() {        //关闭页面

            com.orhanobut.logger.Logger.d("goBack---\n");
            //在这里处理一下接受到goBack这个方法调用后处理的事件
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }


        /**
         * Asks for login whatever the current login state; a RESULT_OK return restarts the page
         * through TO_REPLY.
         */
        @JavascriptInterface
        public void collect_app() {        //收藏
            com.orhanobut.logger.Logger.d("collect_app---\n");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("您需要登录");
                    Intent intent = new Intent(context, LoginSmsActivity.class);
                    startActivityForResult(intent, TO_REPLY);

                }
            });
        }


        /**
         * Same dial dialog as the tel: interception, built on the UI thread through webView.post.
         */
        @JavascriptInterface
        public void app_call() {
            com.orhanobut.logger.Logger.d("app_call");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    final CallDialog callDialog = new CallDialog(activity, "400-000-0000");
                    callDialog.show();
                    callDialog.setCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callDialog.dismiss();
                        }
                    });
                    callDialog.setCallClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            startActivity(intent);
                            callDialog.dismiss();
                        }
                    });
                }
            });

        }


        /**
         * 打开活动页面
         *
         * @param link
         */
        @JavascriptInterface
        public void app_go_activity(String link) {
            // Opens BigWheelActivity with the page-supplied link, without posting to another
            // thread.
            com.orhanobut.logger.Logger.d("app_go_activity" + link);
            Intent intent = new Intent(context, BigWheelActivity.class);
            intent.putExtra("link", link);
            startActivity(intent);

        }

        /**
         * Opens another product by number in a new instance on top of this one.
         */
        @JavascriptInterface
        public void link_app(final String number) {          //产品关联
            com.orhanobut.logger.Logger.d("link_app" + number);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, ProductDetail2Activity.class);
                    intent.putExtra("product_number", number);
                    startActivity(intent);
                }
            });

        }

        /**
         * 区别于goBack事件
         */
        @JavascriptInterface
        public void app_go_back() {
            // Follows the back-key rules of onKeyDown without the contacts confirmation:
            // pay_result 1 opens the product list with back_home true, is_push opens MainActivity,
            // else web history or finish.
            com.orhanobut.logger.Logger.d("goBack---\n");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if(pay_result==1){//跳转到产品列表页面
                        Intent intent = new Intent(ProductDetail2Activity.this, ProductListActivity.class);
                        intent.putExtra("back_home",true);
                        startActivity(intent);
                        finish();
                    }else if(is_push){
                        com.orhanobut.logger.Logger.d("推送过来关闭");
                        Intent intent = new Intent(ProductDetail2Activity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                }
            });
        }

        /**
         * 健康告知页面 授权
         *
         * @param healthy_referral
         * @param healthy_code
         */

        @JavascriptInterface
        public void pro_detial_submit(final String healthy_referral, final String healthy_code) {
            // Saves both values for requestIsShowGuide, which builds the health notice link from
            // them. Login is demanded only when no token exists and the referral contains
            // "exists_applicant" or the product is the one listed; otherwise the flow continues at
            // once.
            com.orhanobut.logger.Logger.d("pro_detial_submit==" + healthy_referral);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    http_login1 = healthy_referral;
                    http_login2 = healthy_code;
                    EventTracker.trackFlow(context, "同意协议并投保", "toubaoliucheng4", "");
                    EventTracker.trackEvent(context, "event_protocol_agree_insure", mProductNumber + "", "");
                    if (StringUtils.isEmpty(UserStore.getEnstr(context)) && (healthy_referral.contains("exists_applicant") || mProductNumber.equals("127001"))) {         //同意并投保，但用户未登录时状态
                        ToastUtils.show("您需要登录");
                        Intent intent = new Intent(context, LoginSmsActivity.class);
                        startActivityForResult(intent, TO_REPLY2);
                    } else {
                        requestIsShowGuide();
                    }
                }
            });
        }

        @JavascriptInterface
        public void pro_detial_submit(final String json) {
            // Same flow as the two-string form, reading data1 and data2 from JSON and searching
            // the whole JSON text for "exists_applicant"; unparsable JSON stops it with only a
            // log.
            com.orhanobut.logger.Logger.d("pro_detial_submit==" + json);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(json);
                        http_login1 = object.optString("data1");
                        http_login2 = object.optString("data2");
                        EventTracker.trackFlow(context, "同意协议并投保", "toubaoliucheng4", "");
                        EventTracker.trackEvent(context, "event_protocol_agree_insure", mProductNumber + "", "");
                        if (StringUtils.isEmpty(UserStore.getEnstr(context)) && (json.contains("exists_applicant") || mProductNumber.equals("127001") || mProductNumber.equals("127002"))) {         //同意并投保，但用户未登录时状态
                            ToastUtils.show("您需要登录");
                            Intent intent = new Intent(context, LoginSmsActivity.class);
                            startActivityForResult(intent, TO_REPLY2);
                        } else {                                                          //同意并投保，用户已登录时状态
                            requestIsShowGuide();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 登录后打开第三方地址
         */
        @JavascriptInterface
        public void app_thridurl(final String url) {
            // When logged in, opens a new instance that loads url with the token appended through
            // the e_third_url branch of initWebView.
            com.orhanobut.logger.Logger.d("app_thridurl==" + url);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isEmpty(UserStore.getEnstr(context))) {         //用户未登录时状态
                        ToastUtils.show("您需要登录");
                        Intent intent = new Intent(context, LoginSmsActivity.class);
                        startActivityForResult(intent, TO_REPLY);
                    } else {          //用户已登录时状态
                        Intent intent = new Intent(context, ProductDetail2Activity.class);
                        intent.putExtra("e_third_url", url);
                        intent.putExtra("product_name", product_name + "");
                        startActivity(intent);
                    }
                }
            });
        }

        @JavascriptInterface
        public void app_health_told(final String http_login1) {
            // The parameter shadows the field http_login1; its value is saved to http_login for
            // requestIsShowGuide in case login comes first.
            com.orhanobut.logger.Logger.d("app_health_told---\n" + http_login1);
            EventTracker.trackEvent(context, "event_health_notice", mProductNumber + "", "");
            http_login = http_login1;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isEmpty(UserStore.getEnstr(context))) {         //用户未登录时状态
                        ToastUtils.show("您需要登录");
                        Intent intent = new Intent(context, LoginSmsActivity.class);
                        startActivityForResult(intent, TO_REPLY2);
                    } else {
                        // Logged in with a stored key, the next page loads the submit link, e.g.
                        // "a" and key "k=1" give "a?k=1", to which checkInsuranceType adds the
                        // platform parameters; without a key only a toast appears.
                        if (product_healthy_key != null) {
                            Intent intent = new Intent(context, ProductDetail2Activity.class);
                            intent.putExtra("product_number", mProductNumber);
                            intent.putExtra("product_submit_link", http_login1 + "?" + product_healthy_key);
                            intent.putExtra("user_guide", user_guide + "");
                            startActivity(intent);
                        } else {
                            ToastUtils.show("数据出问题了");
                        }


                    }
                }
            });

        }

        @JavascriptInterface
        public void pro_detial_submit() {
            // This overload takes no values: it always asks for login and restarts through
            // TO_REPLY.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("您需要登录");
                    Intent intent = new Intent(context, LoginSmsActivity.class);
                    startActivityForResult(intent, TO_REPLY);
                }
            });
        }

        @JavascriptInterface
        public void tbxz_app() {
            // Tracking-only hooks like this one send an analytics event tagged with the product
            // number and change no state.
            com.orhanobut.logger.Logger.d("投保须知埋点");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    EventTracker.trackEvent(context, "event_protocol_insure_notice", mProductNumber + "", "");
                }
            });
        }

        @JavascriptInterface
        public void mztk_app() {
            com.orhanobut.logger.Logger.d("免责条款埋点");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    EventTracker.trackEvent(context, "event_protocol_disclaimer_terms", mProductNumber + "", "");
                }
            });
        }

        @JavascriptInterface
        public void app_ljtb_maidian() {
            com.orhanobut.logger.Logger.d("立即投保埋点");
            // Flow steps 2, 3 and 5 are sent from these hooks; step 4 comes from
            // pro_detial_submit.
            EventTracker.trackFlow(context, "立即投保", "toubaoliucheng2", "");
        }

        @JavascriptInterface
        public void app_ycfatb_maidian() {
            com.orhanobut.logger.Logger.d("此方案选择埋点");
            EventTracker.trackFlow(context, "使用此方案投保", "toubaoliucheng3", "");
        }

        @JavascriptInterface
        public void app_tjdd_maidian() {
            com.orhanobut.logger.Logger.d("提交订单埋点");
            EventTracker.trackFlow(context, "提交订单", "toubaoliucheng5", "");
        }

        /**
         * 跳转到我的保单
         */
        @JavascriptInterface
        public void app_go_myOrder() {
            // Opens the policy list with an empty type, the same target ConfirmOrder uses for
            // status 1002.
            com.orhanobut.logger.Logger.d("app_go_myOrder\n");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, AllPolicyActivity.class);
                    intent.putExtra("type", "");
                    startActivity(intent);
                }
            });
        }


        @JavascriptInterface
        public void ios_order(final String num) {
            // Expects JSON with num, type and pay_url; only type "1" acts: an empty pay_url
            // confirms order num through ConfirmOrder, a non-empty one opens a new instance that
            // loads the payment address. This instance's pay_url field is overwritten whenever the
            // JSON parses.
            com.orhanobut.logger.Logger.d("ios_order确认支付" + num);
            EventTracker.trackEvent(context, "event_policy_revies", mProductNumber + "", "");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject obj = new JSONObject(num);
                        String statusNums = obj.optString("num");
                        String type = obj.optString("type");
                        pay_url = obj.optString("pay_url");
                        String url;
                        if (type.equals("1")) {
                            if (StringUtils.isEmpty(pay_url)) {
                                url = "https://api.shop.example/v9_6/Order/check_order";
                                ConfirmOrder(statusNums, url);
                            } else {
                                Intent intentNew = new Intent(context, ProductDetail2Activity.class);
                                intentNew.putExtra("product_number", mProductNumber);
                                intentNew.putExtra("pay_url", pay_url);
                                startActivity(intentNew);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void app_sunPay_success(final String message) {
            // Opens the success screen with num_id from the JSON and finishes, like the pay_succ
            // check in onPageFinished.
            com.orhanobut.logger.Logger.d("app_sunPay_success");
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(message);
                        Intent intent = new Intent();
                        intent.setClass(activity, PaySuccessActivity.class);
                        intent.putExtra("num_id", object.optString("num_id"));
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void app_sunPay_fail(String str) {
            // Only logs; the page stays as it is.
            com.orhanobut.logger.Logger.d("app_sunPay_fail");
        }

        /**
         * 服务中心
         */
        @JavascriptInterface
        public void app_service(String num) {
            // Opens the service chat only after storage, microphone and camera permissions are all
            // granted.
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            ServiceChatUtils.startServiceChat(ProductDetail2Activity.this, "YOUR_SERVICE_CHAT_APP_ID", false, "", 0);
                        }
                    }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

                }
            });
        }

        /**
         * 保险产品 分享
         *
         * @param message
         */
        @JavascriptInterface
        public void app_share(final String message) {
            // Passes title, desc, link and imgUrl to ProductDetailCollectShareData and opens the
            // share sheet on the UI thread; unparsable JSON only logs.
            com.orhanobut.logger.Logger.d("保险产品分享 = " + message);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(message);
                        String title = object.optString("title");
                        String desc = object.optString("desc");
                        String link = object.optString("link");
                        String imgUrl = object.optString("imgUrl");
                        ProductDetailCollectShareData mShareData = new ProductDetailCollectShareData(title, desc, link, imgUrl);
                        showOneKeyShare(mShareData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void bxtk_app(String obj) {
            // Runs on the bridge thread without posting; sets pdf_name, sends the terms event
            // twice (without and with the name) and opens the terms PDF once storage permissions
            // are granted.
            com.orhanobut.logger.Logger.d("bxtk_app ====---- " + obj);
            try {
                JSONObject jsonObject = new JSONObject(obj);
                final String terms_name = jsonObject.optString("terms_name");
                final String terms_url = jsonObject.optString("terms_url");
                pdf_name = terms_name;
                EventTracker.trackEvent(context, "event_protocol_insure_terms", mProductNumber + "", "");
                EventTracker.trackEvent(context, "event_protocol_insure_terms", mProductNumber + "", terms_name + "");
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        PdfViewer pdfViewer = new PdfViewer(ProductDetail2Activity.this, terms_url, terms_name, 1);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the share data into title, link, text and image for ShareDialog; after a completed
     * share the page is refreshed after 500 ms.
     */
    private void showOneKeyShare(ProductDetailCollectShareData datas) {

        String shareTitle = "";// 分享标题
        String shareUrl = ""; //跳转网址
        String shareText = "";//分享文字
        String imageUrl = "";//分享的图片
        UMImage umImage;
        if (datas == null) {
            ToastUtils.show("暂未获取到数据");
            return;
        } else {
            shareTitle = datas.getName();
            // An empty description is replaced by a fixed fallback text.
            shareText = !StringUtils.isEmpty(datas.getShare_desc()) ? datas.getShare_desc() : "后台未添加描述";
            shareUrl = datas.getShare_link();
            // Image values containing "http" are used as they are; others get the CDN base in
            // front, e.g. "a/b.png" becomes the base followed by "a/b.png".
            if (datas.getShare_img().contains("http")) {
                imageUrl = datas.getShare_img();
            } else {
                imageUrl = "https://cdn.shop.example/" + datas.getShare_img(); //分享的图片
            }
        }
        // An empty image value uses the bundled img_share drawable instead of a URL.
        if (!StringUtils.isEmpty(datas.getShare_img())){
            umImage = new UMImage(this, imageUrl);
        }else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
            umImage = new UMImage(this, bitmap);
        }
        //友盟分享
        SHARE_MEDIA[] mediaType = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
        // Offers the three targets listed in mediaType.
        ShareDialog.getInstance().share(this, shareTitle, shareUrl, umImage, shareText, mediaType, true, new ShareDialog.ShareCallback() {
            @Override
            public void onShareComplete() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Refresh();
                    }
                }, 500);
            }
        });

    }


    @OnClick({R.id.noviceguidance1, R.id.noviceguidance2, R.id.noviceguidance3, R.id.noviceguidance4, R.id.noviceguidance5,R.id.noviceguidance_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.noviceguidance1:
                noviceguidance1.setVisibility(View.GONE);

                break;
            case R.id.noviceguidance2:
                noviceguidance2.setVisibility(View.GONE);

                break;
            case R.id.noviceguidance3:
                noviceguidance3.setVisibility(View.GONE);
                break;
            case R.id.noviceguidance4:
                noviceguidance4.setVisibility(View.GONE);
                break;
            case R.id.noviceguidance5:
                noviceguidance5.setVisibility(View.GONE);
                noviceguidance_close.setVisibility(View.GONE);
                break;
            case R.id.noviceguidance_close:
                noviceguidance_fl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Asks the server whether the user is new, then opens the next step as a new instance: with
     * product_healthy_key it opens the submit link http_login?key, otherwise the health notice
     * link http_login1?http_login2 with http_login2 as key. A failed request shows a toast;
     * unparsable JSON only logs.
     */
    private void requestIsShowGuide() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(context));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.request("https://api.shop.example/v9_6/User/is_new_user", new DataCallback() {


            @Override
            public void dataCallback(Object obj, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject((String) obj);
                        if (object.optInt("status") == 1000) {
                            if (object.optString("data").equals("0")) {
                                user_guide = "true";
                            } else {
                                user_guide = "false";
                            }
                            user_guide = "false";
                            if (product_healthy_key != null) {
                                Intent intent = new Intent(context, ProductDetail2Activity.class);
                                intent.putExtra("product_number", mProductNumber);
                                intent.putExtra("product_submit_link", http_login + "?" + product_healthy_key);
                                intent.putExtra("user_guide", user_guide + "");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, ProductDetail2Activity.class);
                                intent.putExtra("product_number", mProductNumber);
                                intent.putExtra("product_healthy_link", http_login1 + "?" + http_login2);
                                intent.putExtra("product_healthy_key", http_login2);
                                intent.putExtra("user_guide", user_guide + "");
                                startActivity(intent);
                            }


                        } else {
                            // Any status other than 1000 still opens the health notice page.
                            user_guide = "false";
                            Intent intent = new Intent(context, ProductDetail2Activity.class);
                            intent.putExtra("product_number", mProductNumber);
                            intent.putExtra("product_healthy_link", http_login1 + "?" + http_login2);
                            intent.putExtra("product_healthy_key", http_login2);
                            intent.putExtra("user_guide", user_guide + "");
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");

                }

            }
        }, params);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver from initView and destroys the WebView after super; the exit
        // page event matches the enter event sent in initView.
        super.onDestroy();
        //页面销毁之前注销广播接收
        unregisterReceiver(myBroadcastReceiver);
        webView.destroy();
        EventTracker.trackPage(this, mProductNumber, "product_details_enter", "", 1);
    }

    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        // Saves the callback for onActivityResult and shows a chooser offering the camera plus
        // image pickers; each call also creates a new camera file path and uri.
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = createChooserIntent(createCameraIntent());
        // The camera intent is an extra initial option, while EXTRA_INTENT, added here, is the
        // gallery request the chooser lists as its main target.
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        // Same chooser as openFileChooserImpl, but for the array callback and its own request
        // code.
        mUploadMessageForAndroid5 = uploadMsg;

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    private Intent createChooserIntent(Intent... intents) {
        // Wraps the given intents as extra options of ACTION_CHOOSER; the caller must add
        // EXTRA_INTENT, the main target, before starting it.
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
        return chooser;
    }

    private Intent createCameraIntent() {
        // Prepares a capture into a new file under the app's external Caches directory and stores
        // its path and uri in fields, replacing any previous ones.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = getExternalFilesDir("Caches");
        if (!externalDataDir.exists())
            externalDataDir.mkdirs();
        // The name is the current time in milliseconds, e.g. 12345.jpg, so each call gets a new
        // file.
        File cameraDataFile = new File(externalDataDir.getAbsolutePath()
                + File.separator + System.currentTimeMillis() + ".jpg");
        mCameraFilePath = cameraDataFile.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri，进行封装
            uri = FileProvider.getUriForFile(this, "com.pelberen.fileprovider", new File(mCameraFilePath));
        } else {
            uri = Uri.fromFile(new File(mCameraFilePath));
        }
        // EXTRA_OUTPUT makes the camera write the full image to uri rather than return it in the
        // result data.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return cameraIntent;
    }

    /**
     * 返回键处理
     *
     * @param keyCode
     * @param event
     * @return
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is fully handled here and returns true: pay_result 1 starts the product list then
        // MainActivity, is_push starts MainActivity, otherwise web history is walked with a
        // confirmation on contacts pages, and the activity finishes when no history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (pay_result == 1) {
                Intent intent1 = new Intent(this, ProductListActivity.class);
                startActivity(intent1);
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else if (is_push) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                if (webView.canGoBack()) {
                    // current_url holds the last URL seen by shouldOverrideUrlLoading.
                    if (current_url != null && current_url.contains("add_contacts")) {
                        showDialog();
                    } else {
                        webView.goBack();
                    }

                } else {
                    finish();
                }
            }
            return true;
        }

        // Other keys, and back key-up events, keep the default handling.
        return super.onKeyDown(keyCode, event);
    }


    private void showDialog() {
        // Confirm goes back one page and closes the dialog; cancel only closes it, staying on the
        // contacts page.
        final ConfirmDialog6 cdd = new ConfirmDialog6(this, "退出将无法为您保存联系人", "取消", "确定");
        cdd.show();
        cdd.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.goBack();
                cdd.dismiss();
            }
        });
        cdd.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cdd.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView with the activity, and onResume resumes it, so its processing such as
        // animations stops while the activity is hidden.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Assigned in initView to the newest instance.
     */
    public static ProductDetail2Activity instance = null;

    @Override
    protected void onStart() {
        super.onStart();
    }
}
