/*
 * Confirms and pays for a membership order, going from fetching the order details to starting
 * payment through Alipay or WeChat. initView builds the views, shows a loading dialog and sets up
 * the pay-type popup, and initData then asks the server for the confirmation data through
 * confirmMemberHandler. That handler stores the returned num_id and fills in the amount views.
 * Tapping the import-order button opens PayPopupWindow with that amount, and picking a pay type
 * sets pay_type and calls getMemberPayData. menberpayHandler reads pay_type to choose the branch:
 * it either sends a WeChat PayReq or runs Alipay on a worker thread, and the Alipay result goes to
 * mHandler.
 */
package com.pelberen.activity.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.Member.MemberPayFailedActivity;
import com.pelberen.activity.Member.PaySucceedActivity;
import com.pelberen.net.ApiClient2;
import com.pelberen.db.UserStore;
import com.pelberen.model.ConfirmMemberData;
import com.pelberen.model.PayResult;
import com.pelberen.model.TianAnWxBean;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.PayPopupWindow;
import com.pelberen.view.dialog.LoadingDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通会员的的确认支付页面
 */
public class NewConfirmOrderActivity_nouse extends BaseActivity implements View.OnClickListener {
    /**
     * Shown at the start of initView. Every branch of confirmMemberHandler dismisses it; on
     * success this happens inside setMemberDataToUI.
     */
    private LoadingDialog loadView;// 加载框
    /**
     * Hidden at creation. Only a non-1000 message.what in confirmMemberHandler shows it, and its
     * retry button calls getMemberConfirmData again.
     */
    private LoadErrorView loadError;// 错误页面
    private LinearLayout ll_time, ll_payMethod;
    private TextView tv_name, tv_people, tv_time, tv_peopleStr, tv_member_time, tv_money, tv_price_all, tv_price_pay, tv_payLogoName,
            tv_discount_price, tv_discount_num, tv_discount_money, tv_discount_pay;
    private ImageView iv_logo, iv_payLogo, iv_alPayWechar, iv_alPay;
    /**
     * Set first from the intent extra "order_number", then replaced by the server's num_id in
     * setMemberDataToUI. getMemberPayData sends it as order_num, so a payment started before the
     * confirmation data arrives carries the intent value, which may be null.
     */
    private String num_id;
    private String pro_num = "";// 产品ID


    /**
     * Marks messages that the Alipay worker thread posts to mHandler; it is the only case mHandler
     * acts on.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Written by the popup listener just before the pay request, and read by menberpayHandler when
     * the response arrives. It must hold exactly "alipay" or "wechar" because the handler compares
     * it with equals.
     */
    private String pay_type = "alipay";// 支付方式 alipay 或 wechar

    private PayPopupWindow popupConfirmOrder;
    private IWXAPI api; // 微信支付

    @Override
    public void initView() {
        setContentView(R.layout.activity_confirm_order_new);
        // The API object is created without an app id, and the id is supplied by the registerApp
        // call that follows.
        api = WXAPIFactory.createWXAPI(NewConfirmOrderActivity_nouse.this, null);
        // 微信申请的appid
        api.registerApp("YOUR_WX_APP_ID");

        loadView = new LoadingDialog(this);
        loadView.show();
        initLoadError();

        tv_peopleStr = (TextView) findViewById(R.id.activity_confirm_tv_peopleStr);
        ll_time = (LinearLayout) findViewById(R.id.activity_confirm_ll_time);
        ll_payMethod = (LinearLayout) findViewById(R.id.confirm_detail_ll_pay_method);
        tv_name = (TextView) findViewById(R.id.activity_confirm_tv_name);
        tv_people = (TextView) findViewById(R.id.activity_confirm_tv_people);
        tv_time = (TextView) findViewById(R.id.activity_confirm_tv_time);
        tv_member_time = (TextView) findViewById(R.id.activity_confirm_tv_member_time);
        tv_price_all = (TextView) findViewById(R.id.activity_confirm_tv_price_all);
        tv_price_pay = (TextView) findViewById(R.id.activity_confirm_tv_price_pay);
        iv_logo = (ImageView) findViewById(R.id.activity_confirm_iv_logo);
        iv_payLogo = (ImageView) findViewById(R.id.activity_confirm_iv_payLogo);
        tv_payLogoName = (TextView) findViewById(R.id.activity_confirm_tv_payLogoName);

        iv_alPayWechar = (ImageView) findViewById(R.id.activity_confirm_alPay_iv_select_wechar);
        iv_alPay = (ImageView) findViewById(R.id.activity_confirm_alPay_iv_select);
        // The Boolean tag mirrors which check mark is showing; changeAlPayStatus keeps the tag and
        // the visibility in step.
        iv_alPay.setTag(false);
        (findViewById(R.id.activity_confirm_rl_alPay_wechar)).setOnClickListener(this);
        (findViewById(R.id.activity_confirm_rl_alPay)).setOnClickListener(this);
        (findViewById(R.id.activity_confirm_btn_pay)).setOnClickListener(this);
        (findViewById(R.id.activity_confirm_ll_detail)).setOnClickListener(this);
        // WeChat starts as the selected mark.
        changeAlPayStatus(false);

        Intent intent = getIntent();
        // getStringExtra returns null when an extra is absent, so pro_num can turn from its ""
        // default into null here.
        if (intent != null) {
            num_id = intent.getStringExtra("order_number");
            pro_num = intent.getStringExtra("product_number");
        }
        Logger.e("pro_num" + pro_num);

        // 以下是新的布局
        LinearLayout layout = (LinearLayout) findViewById(R.id.activity_confirm_rl);
        LinearLayout layout_pay = (LinearLayout) findViewById(R.id.confirm_ll_discount_pay_detail);
        tv_discount_price = (TextView) findViewById(R.id.confirm_tv_price);
        tv_discount_num = (TextView) findViewById(R.id.confirm_tv_discount_num);
        tv_discount_money = (TextView) findViewById(R.id.confirm_tv_discount_money);
        tv_discount_money.setText("");
        TextView tv_balance_discount_money = (TextView) findViewById(R.id.confirm_tv_balance_discount_money);
        // 第一布局
        tv_discount_pay = (TextView) findViewById(R.id.confirm_tv_discount_pay);
        tv_money = (TextView) findViewById(R.id.activity_confirm_tv_money);

        SwitchButton btn_choose = (SwitchButton) findViewById(R.id.btn_choose);
        (findViewById(R.id.confirm_rl_alPay_wechar)).setOnClickListener(this);
        (findViewById(R.id.confirm_rl_alPay)).setOnClickListener(this);
        (findViewById(R.id.confirm_ll_discount)).setOnClickListener(this);
        (findViewById(R.id.activity_confirm_btn_import_order)).setOnClickListener(this);

        // 设置默认选择为false
        btn_choose.setSelected(false);

        // The switch only shows its new state in a toast and changes nothing else.
        btn_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                ToastUtil.showToast(isChecked + "");
            }
        });

        // Chosen pay types come back through this listener. It opens the loading dialog, and
        // menberpayHandler closes it at the end of every path.
        popupConfirmOrder = new PayPopupWindow(this, true);
        popupConfirmOrder.setPayTypeListener(new PayPopupWindow.PayTypeListener() {
            @Override
            public void onPayTypeSelected(String payType) {
                showLoadingDialog();
                // Only the exact string "alipay" selects Alipay (server code "1"); any other value
                // is treated as WeChat (code "2").
                if (payType.equals("alipay")) {
                    pay_type = "alipay";
                    getMemberPayData("1");
                } else {
                    pay_type = "wechar";
                    getMemberPayData("2");
                }

            }
        });
    }

    private void initLoadError() {
        loadError = new LoadErrorView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // 重试时重新获取会员确认数据
                getMemberConfirmData();
            }
        });
        loadError.dismiss();
    }

    @Override
    public void initData() {
        initTitle("确认支付");
        // confirmMemberHandler touches loadView and loadError, so both must already exist from
        // initView before the response arrives.
        getMemberConfirmData();
    }

    private void getMemberConfirmData() {
        Map<String, String> params = new HashMap<>();
        // The stored enstr identifies the user to the server; platform is sent as the constant
        // "2".
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("platform", "2");
        Logger.e("enstr111------->=" + UserStore.getEnstr(getApplicationContext()));
        ApiClient2.getInstance().postConfirmMember(params, confirmMemberHandler);
    }

    /**
     * Created while the activity is being constructed, so it runs on the main thread's looper and
     * can touch views. A what of 1000 means a response body arrived; the body's own "status" is
     * checked separately.
     */
    private Handler confirmMemberHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String jsonStr = (String) msg.obj;
                Logger.e("confirmMemberHandler---" + jsonStr);
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    // optInt returns 0 when "status" is missing, so a body without it takes the
                    // error branch and shows its "data" text.
                    if (object.optInt("status") == 1000) {
                        loadError.dismiss();
                        // The body is parsed twice: once as a JSONObject to check status and once
                        // with Gson into the typed bean used for the UI.
                        ConfirmMemberData confirmMemberData = GsonHelper.getInstance().getGson().fromJson(jsonStr, ConfirmMemberData.class);
                        setMemberDataToUI(confirmMemberData);
                    } else {
                        // A server-side error only shows a toast; the error view with its retry
                        // button stays hidden.
                        loadView.dismiss();
                        ToastUtil.showToast(object.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadView.dismiss();
                    ToastUtil.showToast("数据解析异常");
                }
            } else {
                // A failed request shows the error view, whose retry repeats the confirmation
                // request.
                loadError.show();
                loadView.dismiss();
                ToastUtil.showToast("网络连接错误");
            }
            return false;
        }
    });

    /**
     * Fills the order views from the confirmation data and is the only place outside the error
     * branches that closes the loading dialog.
     */
    private void setMemberDataToUI(ConfirmMemberData dataBean) {
        ConfirmMemberData.DataBean dataBeanData = dataBean.getData();

        // 获取订单num_id
        num_id = dataBeanData.getNum_id();
        //保存订单编号
        UserStore.saveNumId(getApplicationContext(), num_id);
        Logger.e("开通特权会员的OrderNum---" + UserStore.getNumId(getApplicationContext()));

        ll_payMethod.setVisibility(View.VISIBLE);

        // Formats the order_deadline_time string resource with the start and end times.
        String time = getResources().getString(R.string.order_deadline_time, dataBeanData.getS_time(), dataBeanData.getE_time());
        tv_member_time.setText(time);
        iv_logo.setVisibility(View.GONE);
        // This view holds the bare amount with no currency sign, because onClick reads its text
        // back as the popup's amount. For example, an amount of 99 shows "99" here and "¥99" in
        // the two views below.
        tv_discount_price.setText(dataBeanData.getAmount() + "");
        tv_money.setText("还需支付：¥" + dataBeanData.getAmount());
        tv_discount_pay.setText("¥" + dataBeanData.getAmount());
        loadView.dismiss();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the WeChat row selects the WeChat mark; tapping the Alipay row below selects
            // the Alipay mark.
            case R.id.activity_confirm_rl_alPay_wechar:
                changeAlPayStatus(false);
                break;
            case R.id.activity_confirm_rl_alPay:
                changeAlPayStatus(true);
                break;
            case R.id.activity_confirm_btn_import_order:
                // 导入保单
                popupConfirmOrder.setAmount(tv_discount_price.getText().toString());
                // Shown anchored to tv_money's window, with no gravity and zero offsets.
                popupConfirmOrder.showAtLocation(tv_money, 0, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 开通特权会员/企业会员支付接口
     */
    public void getMemberPayData(String payType) {
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("order_num", num_id);
        params.put("pay_type", payType);// 2 时 微信支付,1 则为支付宝支付
        // The reply goes to menberpayHandler, which reads pay_type to decide how to use it.
        ApiClient2.getInstance().postMemberPay(params, menberpayHandler);
    }

    private Handler menberpayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String jsonStr = (String) msg.obj;
                Logger.e("alipayHandler---" + jsonStr);
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    if (object.optInt("status") == 1000) {
                        // The branch follows pay_type as set by the last popup selection, not the
                        // code sent in the request.
                        if (pay_type.equals("wechar")) {
                            // 微信支付
                            TianAnWxBean tianAnWxBean = GsonHelper.getInstance().getGson().fromJson(jsonStr, TianAnWxBean.class);
                            // Without an installed and supported WeChat client, the user only gets
                            // a toast and no request is sent.
                            if (isWXAppInstalledAndSupported()) {
                                startWxPay(tianAnWxBean);
                            } else {
                                ToastUtil.showToast("请先安装微信客户端");
                            }
                        } else {
                            // 调用支付宝接口
                            String jsonStr_tianan = object.optString("data");
                            // 调用支付宝支付接口
                            try {
                                JSONObject object_tianan = new JSONObject(jsonStr_tianan);
                                // 返回的支付宝的加密串
                                final String payData = object_tianan.optString("payData");
                                // payV2 blocks until the Alipay flow ends, so it runs on a new
                                // thread, and its result map is posted to mHandler to get back to
                                // the main thread. The second argument asks the SDK to show its
                                // own loading indicator.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // 构造支付宝支付对象
                                        PayTask alipay = new PayTask(NewConfirmOrderActivity_nouse.this);
                                        // 调用支付接口，获取支付结果
                                        Map<String, String> result = alipay.payV2(payData, true);
                                        Log.e("msp", result.toString());
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                // Starting the thread returns at once, so the loading dialog below
                                // closes while the Alipay flow is still running.
                                payThread.start();
                            } catch (JSONException e1) {
                                // If the inner parse fails, the error is only printed; no payment
                                // starts and no toast is shown.
                                e1.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtil.showToast(object.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast("网络连接错误");
            }
            // Runs on every path, including network and parse errors, closing the dialog opened by
            // the popup listener.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * 支付宝接口的回掉的handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings(
                "unused") public void handleMessage(
                Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The map posted by the worker thread is wrapped in PayResult to read its
                    // result and resultStatus entries.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Intent intent = new Intent(NewConfirmOrderActivity_nouse.this, PaySucceedActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Intent intent = new Intent(NewConfirmOrderActivity_nouse.this, MemberPayFailedActivity.class);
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

    /**
     * true shows the Alipay check mark and hides the WeChat one, and false does the reverse, so
     * exactly one mark is visible after each call.
     */
    private void changeAlPayStatus(boolean status) {
        if (status) {
            iv_alPay.setTag(true);
            iv_alPay.setVisibility(View.VISIBLE);
            iv_alPayWechar.setVisibility(View.GONE);
        } else {
            iv_alPay.setTag(false);
            iv_alPay.setVisibility(View.GONE);
            iv_alPayWechar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断微信是否安装已经是否支持此功能
     */
    private boolean isWXAppInstalledAndSupported() {
        boolean isWXInstalled = api.isWXAppInstalled();
        // The short-circuit means the supported-API check only runs when WeChat is installed.
        boolean isWXSupportAPI = isWXInstalled && api.isWXAppSupportAPI();
        if (isWXInstalled && isWXSupportAPI) {
            return true;
        }
        return false;
    }

    /**
     * 微信支付
     */
    private void startWxPay(TianAnWxBean tianAnWxBean) {
        // The paying flag is stored in UserStore before the request is sent; nothing in this
        // activity receives the WeChat result itself.
        UserStore.setWxPaying(getApplicationContext(), true);
        TianAnWxBean.DataBean dataBean = tianAnWxBean.getData();

        Logger.e("appId---》" + dataBean.getAppid());
        Logger.e("partnerId---》" + dataBean.getMch_id());
        Logger.e("prepayId---》" + dataBean.getPrepay_id());
        Logger.e("packageValue---》" + dataBean.getPackageX());
        Logger.e("nonceStr---》" + dataBean.getNonce_str());
        Logger.e("timeStamp---》" + dataBean.getTimestamp());
        Logger.e("sign---》" + dataBean.getSign());
        PayReq req = new PayReq();
        req.appId = dataBean.getAppid();
        req.partnerId = dataBean.getMch_id();
        req.prepayId = dataBean.getPrepay_id();
        req.packageValue = dataBean.getPackageX();
        req.nonceStr = dataBean.getNonce_str();
        // PayReq's timeStamp is a string, so the numeric timestamp is converted by string
        // concatenation.
        req.timeStamp = dataBean.getTimestamp() + "";
        req.sign = dataBean.getSign();
        api.sendReq(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng analytics calls are paired in onResume and onPause so each visit to this
        // screen is counted as a page session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
