/*
 * Lets the user buy the card shown on this page. On start it fetches the card's display text and
 * an order number; then a pay-type popup sends a payment request, and the response starts either
 * the WeChat or the Alipay SDK. Each server call goes through ApiClient with its own Handler:
 * message.what 1000 means a response arrived, and a JSON status of 1000 means success; otherwise
 * the server's data text or a network error is shown. The order number from the confirm call is
 * kept in num_id and in UserStore, and the pay request sends it. Alipay results come back on
 * mHandler, which opens the success or failure page; the WeChat path only sends the request and
 * records that it started.
 */
package com.pelberen.activity.Member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.model.ConfirmMemberData;
import com.pelberen.model.PayResult;
import com.pelberen.model.TianAnWxBean;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.ConfirmOrderPopup;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelberen.db.UserStore;

/**
 * @Title: OpenMemberActivity
 * @Package com.pelberen.activity.Member
 * @Description: 开通特权保障卡页面
 */
public class OpenMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from MemberHandler's response with the server's title, time text and amount strings.
     */
    private TextView tv_title,tv_timetext,tv_amount;
    /**
     * Set only by confirmMemberHandler after a successful response and null until then;
     * getMemberPayData sends whatever value it holds at the moment the user picks a pay type.
     */
    private String num_id;

    private LoadingView loadView;
    private IWXAPI api;
    /**
     * Read by menberpayHandler to choose the SDK and written by the popup listener before each pay
     * request. Any value other than "wechar" takes the Alipay branch, so the default leads there.
     */
    private String pay_type = "alipay";
    /**
     * what code for the message the Alipay worker thread posts to mHandler; mHandler ignores any
     * other code.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_open_member);
        initTitle("开通特权保障卡");

        // Created and registered once here, so the install check and startWxPay both use this same
        // api instance.
        api = WXAPIFactory.createWXAPI(OpenMemberActivity.this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        findViewById(R.id.activity_wallet_btn_cash).setOnClickListener(this);
        findViewById(R.id.tv_notice).setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_timetext = (TextView) findViewById(R.id.tv_timetext);
        tv_amount = (TextView) findViewById(R.id.tv_amount);

        loadView = new LoadingView(OpenMemberActivity.this);
        // Shown until the card info arrives. MemberHandler hides it on every path, while
        // confirmMemberHandler hides it only on failure.
        loadView.show();

        popupConfirmOrder = new ConfirmOrderPopup(OpenMemberActivity.this, true, 0);
        popupConfirmOrder.setPayTypeListener(new ConfirmOrderPopup.PayTypeListener() {
            @Override
            public void onPayTypeSelected(String tvId) {
                showLoadingDialog();

                // Any id other than "alipay" counts as WeChat: the field becomes "wechar" and pay
                // code "2" is sent. The field is set before the request, so menberpayHandler reads
                // the mode that matches this request.
                if (tvId.equals("alipay")) {
                    pay_type = "alipay";
                    getMemberPayData("1");
                } else {
                    pay_type = "wechar";
                    getMemberPayData("2");
                }
            }
        });

    }

    /**
     * @Title: getMemberPayData
     * @Description: 开通特权保障卡支付接口
     * @param pay_type 支付类型
     */

    public void getMemberPayData(String pay_type) {
        // The parameter shadows the pay_type field, so the server receives the code "1" or "2",
        // while the field keeps "alipay" or "wechar" for the response handler.
        Map<String, String> map = new HashMap<>();
        map.put("enstr",  UserStore.getEnstr(getApplicationContext()));
        map.put("platform",  "2");
        map.put("order_num",  num_id);       //开通VIP订单
        map.put("api_version",  "v8_7");
        map.put("app_version", AppUtils.getVersionName(getApplicationContext()));
        map.put("pay_type", pay_type);         // 支付类型（1支付宝支付，2微信支付）
        ApiClient.getInstance().memberPay(map, menberpayHandler);
    }

    @Override
    public void initData() {
        // The two requests are independent, and their responses can arrive in either order, each
        // at its own handler.
        getUserVipCardPreOpenData();                // 获取订单基本信息
        getMemberConfirmData();                     //获取订单号
    }

    /**
     * @Title: getMemberConfirmData
     * @Description: 开通特权保障卡获取订单信息
     * @param
     * @param
     * @return void
     */
    private void getMemberConfirmData() {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("platform",  "2");
        map.put("api_version",  "v8_7");
        map.put("app_version", AppUtils.getVersionName(getApplicationContext()));
        ApiClient.getInstance().memberConfirm(map, confirmMemberHandler);
    }
    private void getUserVipCardPreOpenData() {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("platform",  "2");
        map.put("api_version",  "v8_7");
        map.put("app_version", AppUtils.getVersionName(getApplicationContext()));
        ApiClient.getInstance().userVipCardPreOpen(map, MemberHandler);
    }
    private ConfirmOrderPopup popupConfirmOrder;
    @Override
    @Instrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_wallet_btn_cash:
                // A fixed amount string goes to the popup before it shows. tv_title serves only as
                // the anchor view, and NO_GRAVITY with offsets 0,0 places the popup at the
                // window's origin.
                popupConfirmOrder.setAmount("3000");
                popupConfirmOrder.showAtLocation(tv_title, Gravity.NO_GRAVITY,0,0);
                break;
            case R.id.tv_notice:
                Intent intent;
                intent = new Intent();
                intent.setClass(this, MemberNoticeActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * @Title: MemberHandler
     * @Description: 特权保障卡基本信息解析
     */
    private Handler MemberHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // 1000 here is the transport result from ApiClient; the JSON status checked below is a
            // separate success flag from the server.
            if(message.what == 1000){
                JSONObject jo;
                try {
                    String data = (String) message.obj;
                    com.orhanobut.logger.Logger.e("MemberHandler---" + data);
                    jo = new JSONObject(data);
                    if(jo.optInt("status") == 1000){
                        JSONObject date = jo.optJSONObject("data");
                        String title = date.optString("title");
                        String timeText = date.optString("timeText");
                        String amount = date.optString("amount");

                        tv_title.setText(title);
                        tv_timetext.setText(timeText);

                        tv_amount.setText(amount);
                    }else{
                        // On a server failure, the data field holds the message text, which is
                        // shown as it is.
                        ToastUtils.show(jo.optString("data"));
                    }
                    // Runs after both the success branch and the server-failure branch, so the
                    // page never stays behind the loading view once a response is parsed.
                    loadView.hide();
                }catch (JSONException e) {
                    e.printStackTrace();
                    loadView.hide();
                    ToastUtils.show("数据解析异常");
                }
            }else{
                loadView.hide();
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });
    /**
     * @Title: menberpayHandler
     * @Description: 开通vip支付
     */
    private Handler menberpayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1000) {
                JSONObject jo;
                try {
                    String data = (String) message.obj;
                    com.orhanobut.logger.Logger.e("alipayHandler---" + data);
                    jo = new JSONObject(data);
                    int status = jo.optInt("status");
                    if (status == 1000) {
                        // On the WeChat path the whole response is mapped onto TianAnWxBean, and
                        // the request is sent only if WeChat is installed and new enough to pay.
                        if(pay_type.equals("wechar")){   //微信支付

                            final TianAnWxBean bean = GsonUtils.getInstance().getGson().fromJson(data, TianAnWxBean.class);
                            boolean isInstalledAndSupported = isWXAppInstalledAndSupported();
                            if(isInstalledAndSupported){
                                startWxPay(bean);
                            }else{
                                ToastUtils.show("请先安装微信客户端");
                            }
                        }else{
                            // On the Alipay path the data field is itself a JSON string. It is
                            // parsed a second time to pull out payData, the order string handed to
                            // the SDK.
                            String data1 = jo.optString("data");
                            JSONObject jObject = new JSONObject(data1);
                            final String payData = jObject.optString("payData");
                            // payV2 blocks until the user finishes paying, so it runs on a new
                            // thread. Its result map is posted to mHandler, which runs on the main
                            // thread and can start the next activity.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(OpenMemberActivity.this);
                                    Map<String, String> result = alipay.payV2(payData, true);
                                    Log.e("msp", result.toString());
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 在子线程中发起支付
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }

                    } else {
                        ToastUtils.show(jo.optString("data"));
                    }
                } catch (JSONException e) {
                    // A parse error is only logged and shows no toast; control still reaches
                    // dismissLoadingDialog below.
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Reached on every path, including right after the Alipay thread starts, so the dialog
            // closes before the Alipay result comes back.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * @Title: confirmMemberHandler
     * @Description: 开通特权保障卡获取订单接口解析
     */
    private Handler confirmMemberHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(message.what == 1000){
                JSONObject jo;
                try {
                    String data = (String) message.obj;
                    com.orhanobut.logger.Logger.e("confirmMemberHandler---" + data);
                    jo = new JSONObject(data);
                    if(jo.optInt("status") == 1000){
                        // On success, num_id is overwritten with the latest order number. loadView
                        // is left for MemberHandler to hide.
                        ConfirmMemberData bean = GsonUtils.getInstance().getGson().fromJson(data, ConfirmMemberData.class);
                        // The order number is also stored through UserStore, so
                        // PaySucceedActivity can read it after this page finishes.
                        num_id = bean.getData().getNum_id();
                        UserStore.setOrderNum(getApplicationContext(),num_id);

                    }else{
                        loadView.hide();
                        ToastUtils.show(jo.optString("data"));
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    loadView.hide();
                    ToastUtils.show("数据解析异常");
                }
            }else{
                loadView.hide();
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });


        /**
         * @Title isWXAppInstalledAndSupported
         * @Description  判断手机有没有安装并支持微信应用
         * @param
         * @return
         */
    private boolean isWXAppInstalledAndSupported() {
        // Both conditions must hold: WeChat installed and reporting a pay API level of at least
        // PAY_SUPPORTED_SDK_INT.
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        return sIsWXAppInstalledAndSupported;
    }
    private void startWxPay(TianAnWxBean bean) {
        // The flag is stored before sendReq, so it is already set when WeChat takes over the
        // screen.
        UserStore.setWxPayStarted(getApplicationContext(), true);
        TianAnWxBean.DataBean data = bean.getData();
        com.orhanobut.logger.Logger.e("appId---》"+data.getAppid());
        com.orhanobut.logger.Logger.e("partnerId---》"+data.getMch_id());
        com.orhanobut.logger.Logger.e("prepayId---》"+data.getPrepay_id());
        com.orhanobut.logger.Logger.e("packageValue---》"+data.getPackageX());
        com.orhanobut.logger.Logger.e("nonceStr---》"+data.getNonce_str());
        com.orhanobut.logger.Logger.e("timeStamp---》"+data.getTimestamp());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getMch_id();
        req.prepayId = data.getPrepay_id();
        req.packageValue = data.getPackageX();
        req.nonceStr = data.getNonce_str();
        // The numeric timestamp is turned into a string by concatenation; for example 1500 becomes
        // "1500".
        req.timeStamp = data.getTimestamp() + "";
        req.sign = data.getSign();
        api.sendReq(req);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The Alipay result map is wrapped in PayResult to read its status; resultInfo
                    // is read but not used afterwards.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" counts as success, and every other status opens the
                    // failure page. Both branches finish this page, so Back does not return to it.
                    if (TextUtils.equals(resultStatus, "9000")) {  //支付成功
                        Intent intent = new Intent(OpenMemberActivity.this, PaySucceedActivity.class);
                        startActivity(intent);
                        finish();
                    } else {  //支付失败

                        Intent intent = new Intent(OpenMemberActivity.this, MemberPayFailedActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    }
