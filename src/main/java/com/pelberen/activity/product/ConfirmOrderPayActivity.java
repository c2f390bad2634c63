/*
 * Payment confirmation screen: it shows the price from the launching intent, lets the user pick
 * one of two payment channels, and on submit posts the order id to fetch pay data for that
 * channel. The WeChat path gets its reply on tianAnWxHandler and hands a PayReq to the WeChat SDK.
 * The Alipay path gets its reply on alipayHandler, runs the SDK pay call on a worker thread and
 * reports back to mHandler, which opens either the success screen or the policy list. The static
 * instance field lets PaySuccessActivity finish this screen.
 */
package com.pelberen.activity.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.pay.PaySuccessActivity;
import com.pelberen.db.UserStore;
import com.pelberen.model.PayResult;
import com.pelberen.model.TianAnWxBean;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：确认支付activity
 */
public class ConfirmOrderPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initView and not cleared in this class; PaySuccessActivity uses it to finish this
     * screen on back.
     */
    public static ConfirmOrderPayActivity instance;
    private IWXAPI api;
    private String payMoney, num_id;
    /**
     * 0 selects Alipay and 1 selects WeChat; submit treats any value other than 1 as Alipay.
     */
    private int payStyle = 0; // 默认支付宝
    private ImageView pay_style_ali_select, pay_style_wechat_select;
    /**
     * The what code that routes the Alipay result message to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;


    private Handler tianAnWxHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any what other than 1000 is reported as a network error; with 1000, obj carries the
            // response text.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Logger.d("tianAnWxHandler---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == 1000) {
                        // The same JSON string is parsed twice: first to check status, then by
                        // Gson into TianAnWxBean.
                        TianAnWxBean tianAnWxBean = GsonUtils.getInstance().getGson().fromJson(result, TianAnWxBean.class);
                        if (isWXAppInstalledAndSupported()) {
                            startWxPay(tianAnWxBean);
                        } else {
                            ToastUtils.showToast("请先安装微信客户端");
                        }
                    } else {
                        // For a status other than 1000, the data field is shown as the message.
                        ToastUtils.showToast(jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast("网络连接错误");
            }

            // Runs on every path, including JSON errors, so the loading dialog is closed once per
            // response.
            dismissLoadingDialog();
            return false;
        }
    });

    private Handler alipayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Logger.d("alipayHandler---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == 1000) {
                        // 支付宝支付
                        final String orderInfo = jsonObject.optString("data");   // 订单信息

                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread; the
                        // result map is posted to mHandler, which was created on the main thread,
                        // to get back there.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造支付对象
                                com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(ConfirmOrderPayActivity.this);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.e("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 在子线程中调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtils.showToast(jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * get wx pay data
     */
    private void getWxPayData() {
        // Both fetch methods send identical parameters; only the ApiClient call and the handler
        // that receives the reply differ.
        Map<String, String> param = new HashMap<>();
        param.put("enstr", UserStore.getEnstr(getApplicationContext()));
        param.put("num_id", num_id);
        param.put("api_version", "v9_6");
        param.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().postWxPay(param, tianAnWxHandler);
    }

    /**
     * get alipay data
     */
    public void getAliPayData() {
        Map<String, String> param = new HashMap<>();
        param.put("enstr", UserStore.getEnstr(getApplicationContext()));
        param.put("num_id", num_id);
        param.put("api_version", "v9_6");
        param.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().postAliPay(param, alipayHandler);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_confirm_order_pay);
        instance = this;
        // registerApp runs here, before any sendReq in startWxPay; both calls use this api object.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        initTitle("确认支付");

        payMoney = getIntent().getStringExtra("pay_price");
        num_id = getIntent().getStringExtra("num_id");
        TextView price = (TextView) findViewById(R.id.pay_price);
        // A missing pay_price shows as "¥ null", because string concatenation turns null into
        // "null".
        price.setText(" ¥ " + payMoney);

        RelativeLayout pay_style_ali = (RelativeLayout) findViewById(R.id.pay_style_ali_ll);
        RelativeLayout pay_style_wechat = (RelativeLayout) findViewById(R.id.pay_style_wechat_ll);

        pay_style_ali_select = (ImageView) findViewById(R.id.pay_style_ali_select);
        pay_style_wechat_select = (ImageView) findViewById(R.id.pay_style_wechat_select);

        pay_style_ali.setOnClickListener(this);
        pay_style_wechat.setOnClickListener(this);

        findViewById(R.id.pay_submit).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_style_ali_ll:
                payStyle = 0;
                // The two icons are switched together, so only one channel appears selected.
                pay_style_ali_select.setImageResource(R.drawable.ic_selected_order_round);
                pay_style_wechat_select.setImageResource(R.drawable.ic_unselected_round);
                break;
            case R.id.pay_style_wechat_ll:
                payStyle = 1;
                pay_style_wechat_select.setImageResource(R.drawable.ic_selected_order_round);
                pay_style_ali_select.setImageResource(R.drawable.ic_unselected_round);
                break;
            case R.id.pay_submit:
                if (payStyle == 1) {  // 微信支付
                    getWxPayData();
                } else {    // 阿里支付
                    getAliPayData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only checks that the WeChat app is installed, whatever the name says.
     */
    private boolean isWXAppInstalledAndSupported() {
        return api.isWXAppInstalled();
    }

    /**
     * 调起支付
     */
    private void startWxPay(TianAnWxBean tianAnWxBean) {
        // The order amount and id are saved to UserStore before the request goes out, so they stay
        // readable after control passes to the WeChat app.
        UserStore.saveOrderMoney(getApplicationContext(), payMoney);
        UserStore.saveOrderNumId(getApplicationContext(), num_id);
        TianAnWxBean.DataBean data = tianAnWxBean.getData();
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getMch_id();
        request.prepayId = data.getPrepay_id();
        request.packageValue = data.getPackageX();
        request.nonceStr = data.getNonce_str();
        // The timestamp is turned into text by concatenation, because the PayReq fields are
        // strings.
        request.timeStamp = data.getTimestamp() + "";
        request.sign = data.getSign();

        Logger.i("appId---》" + data.getAppid());
        Logger.i("partnerId---》" + data.getMch_id());
        Logger.i("prepayId---》" + data.getPrepay_id());
        Logger.i("packageValue---》" + data.getPackageX());
        Logger.i("nonceStr---》" + data.getNonce_str());
        Logger.i("timeStamp---》" + data.getTimestamp());
        Logger.i("sign---》" + data.getSign());

        // sendReq hands the request to the WeChat app; this class has no handler for that
        // channel's pay result.
        api.sendReq(request);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 获取交易凭证
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent();
                        intent.setClass(ConfirmOrderPayActivity.this, PaySuccessActivity.class);
                        // order_money is sent along with num_id; PaySuccessActivity reads only
                        // num_id.
                        intent.putExtra("order_money", payMoney);
                        intent.putExtra("num_id", num_id);
                        startActivity(intent);

                        // finish() removes this screen, so going back from the success page does
                        // not return here.
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Toast.makeText(ConfirmOrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        // Every status other than 9000 shows a failure toast, sends the user to
                        // the policy list and closes this screen.
                        Intent intentPolicy = new Intent(ConfirmOrderPayActivity.this, AllPolicyActivity.class);
                        intentPolicy.putExtra("type", "");
                        startActivity(intentPolicy);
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
