/*
 * Shows the details of one gift order and takes payment for it through Alipay or WeChat. initData
 * requests the order detail, and DetailHandler fills the views and computes pay_money. The Next
 * button opens ConfirmOrderPopup, and its pay-type callback sets pay_type and calls
 * getGiftPayData, which requests payment parameters. giftpayHandler then either launches WeChat
 * through api or runs the Alipay SDK on a worker thread. For Alipay, the SDK result comes back to
 * mHandler on the main thread, which opens the success or failure screen.
 */
package com.pelberen.activity.Member.gift;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.ActivityDetailActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.model.PayResult;
import com.pelberen.model.TianAnWxBean;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.ConfirmOrderPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EnsureGiftmenMemberActivity extends BaseActivity{

    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.tv_recevice)
    TextView tvRecevice;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    /**
     * Read from the launch intent and sent with both the detail request and the pay request;
     * getGiftPayData also saves it to UserStore before paying.
     */
    private String order_num;
    @BindView(R.id.tv_gift_theme)
    TextView tvGiftTheme;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Stays empty until a detail response parses, so pressing Next before then passes an empty
     * amount to the popup.
     */
    private String pay_money ="";
    /**
     * Written only in onPayTypeSelected, just before the pay request is sent, and read in
     * giftpayHandler to choose the WeChat or Alipay branch.
     */
    private String pay_type = "alipay";
    @BindView(R.id.content_title)
    TextView contentTitle;
    private IWXAPI api;

    @Override
    public void initView() {
        setContentView(R.layout.activity_ensure_gift_member);
        ButterKnife.bind(this);
        // Created with a null app id; the id is supplied by the registerApp call that follows.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Built once, and its listener is attached here, so every later showing of the popup
        // reports back to this callback.
        popupConfirmOrder = new ConfirmOrderPopup(this,true,0);
        popupConfirmOrder.setPayTypeListener(new ConfirmOrderPopup.PayTypeListener()
        {
            @Override
            public void onPayTypeSelected(String type)
            {
                // Every path through giftpayHandler dismisses this dialog, including error and
                // parse-failure paths.
                showLoadingDialog();
                // Any type other than "alipay" is treated as WeChat and sent as pay type "2".
                if(type.equals("alipay"))
                {
                    pay_type = "alipay";
                    getGiftPayData("1");
                }
                else
                {
                    pay_type = "wechar";
                    getGiftPayData("2");
                }
            }
        });
    }

    @Override
    public void initData() {
        tvBackTitleName.setText("确定礼品");
        // The activity must be started with extras containing order_num, because getExtras() is
        // dereferenced directly.
        order_num = getIntent().getExtras().getString("order_num");
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(this));
        map.put("platform", "2");
        map.put("order_num", order_num);
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(this));
        // The response comes back to DetailHandler as a message.
        ApiClient.getInstance().getGiftOrderDetail(map, DetailHandler);

    }


    /**
     * Treats message what 1000 as a reply whose body is a JSON string in obj. Any other what only
     * shows a network-error toast.
     */
    private Handler DetailHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1000) {
                String result = (String) msg.obj;
                try {
                    com.orhanobut.logger.Logger.e(result);
                    JSONObject objDetail = new JSONObject(result);
                    // "data" is read as an object before status is checked, so a reply without an
                    // object there goes straight to the catch, with no toast.
                    JSONObject dataDetail = objDetail.getJSONObject("data");
                    int detailStatus = objDetail.optInt("status");
                    if (detailStatus == 1000) {
                        tvRecevice.setText("收件人："+dataDetail.optString("sendee_tels"));
                        tvFrom.setText("\t来自："+dataDetail.optString("sender_name"));
                        tvContent.setText("\u3000\u3000"+dataDetail.optString("postscript"));
                        tvGift.setText(dataDetail.optString("gift_name"));
                        String price = dataDetail.optString("goods_unit_price");
                        tvPrice.setText("\u00a5"+dataDetail.optString("goods_unit_price")+"X"+dataDetail.optString("goods_nums"));
                        String amount = dataDetail.optString("ex_amount");
                        // "#.00" always gives two decimals but no forced leading zero, so 0.5
                        // formats as ".50".
                        DecimalFormat df = new DecimalFormat("#.00");
                        try {
                            // Total = (unit price + ex_amount) × count. For example, price "10",
                            // ex_amount "5" and goods_nums "2" give 10×2 + 5×2 = 30, which is
                            // stored as "30.00".
                            pay_money = df.format(Double.valueOf(price) * Double.valueOf(dataDetail.optString("goods_nums"))
                                    +Double.valueOf(amount)*Double.valueOf(dataDetail.optString("goods_nums")));
                        } catch (NumberFormatException e) {
                            // If any of the three numbers fails to parse, pay_money keeps its
                            // previous value, which is empty on the first response.
                            e.printStackTrace();
                        }
                        tvGiftTheme.setText(dataDetail.optString("ex_amount")+"元红包X"+dataDetail.optString("goods_nums"));
                        // getString throws if handsel_time is missing; the views above have
                        // already been filled by then.
                        tvSendTime.setText(dataDetail.getString("handsel_time"));

                    } else {
                        ToastUtils.show(dataDetail.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(Tag, "DetailHandler---" + result);
            } else {
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });
    private ConfirmOrderPopup popupConfirmOrder;


    /**
     * Handles three views: the hint opens the rules page in ActivityDetailActivity, Next shows the
     * payment popup, and the back view closes the screen.
     */
    @OnClick({R.id.tv_hint, R.id.btn_next, R.id.rl_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_hint:
                Intent intent = new Intent();
                intent.setClass(this,ActivityDetailActivity.class);
                intent.putExtra("title_name","赠送规则");
                intent.putExtra("link","https://m.service.example/UserGift/gift_card_protocol&pop=1");
                startActivity(intent);
                break;
            case R.id.btn_next:
                // The current amount is pushed on every click, so the popup shows whatever the
                // latest detail response produced.
                popupConfirmOrder.setPayMoney(pay_money);
                // popup display is reported to GrowingIO when shown
                if (!(popupConfirmOrder instanceof PopupWindow)) {
                    popupConfirmOrder.showAtLocation(btnNext,0,0,0);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) popupConfirmOrder, btnNext, 0, 0, 0);
                }
                break;
            case R.id.rl_title_back:
                finish();
                break;
        }
    }
    /**
     * Handles the reply to getGiftPayData. On status 1000 it branches on pay_type; on any other
     * status it toasts the "data" field.
     */
    private Handler giftpayHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            if (msg.what == 1000)
            {
                String result = (String) msg.obj;
                com.orhanobut.logger.Logger.e("alipayHandler---" + result);
                JSONObject object;
                try
                {
                    object = new JSONObject(result);
                    int dataStatus = object.optInt("status");
                    if (dataStatus == 1000)
                    {
                        if(pay_type.equals("wechar"))
                        {
                            // The whole response is mapped onto TianAnWxBean, and startWxPay reads
                            // the payment fields from its data part.
                            TianAnWxBean weChatPay = GsonUtils.getInstance().getGson().fromJson(result,TianAnWxBean.class);
                            // If WeChat is missing or too old, only a toast is shown, and the
                            // pay-state flags in UserStore stay unchanged.
                            if(isWXAppInstalledAndSupported())
                            {
                                startWxPay(weChatPay);
                            }
                            else {
                                ToastUtils.show("请先安装微信客户端");
                            }
                        }
                        else {
                            // Sets the order-pay flag false and the gift-pay flag true before the
                            // payment starts; startWxPay does the same for WeChat.
                            UserStore.setOrderPayState(getApplicationContext(),false);
                            UserStore.setGiftPayState(getApplicationContext(), true);
                            String data = object.optString("data");
                            // "data" is read as a string and parsed again, and its payData value
                            // is passed unchanged to the SDK.
                            final JSONObject dataObject = new JSONObject(data);
                            final String payData = dataObject.optString("payData");
                            Runnable payRunnable = new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // 构造PayTask 对象
                                    PayTask bzfPay = new PayTask(EnsureGiftmenMemberActivity.this);
                                    // 调用支付接口，获取支付结果
                                    Map<String, String> result = bzfPay.payV2(payData, true);

                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // payV2 blocks until the user finishes in the Alipay flow, so it runs
                            // on its own thread. The result map goes to mHandler with what 1
                            // (SDK_PAY_FLAG).
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        }

                    }
                    else
                    {
                        ToastUtils.show(object.optString("data"));
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            } else
            {
                ToastUtils.show("网络连接错误");
            }
            // This runs as soon as the Alipay thread starts, not when payment finishes, so the
            // dialog is gone while the SDK is still in progress.
            dismissLoadingDialog();
            return false;
        }
    });

    /** 支付宝支付结果消息 */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created in a field initializer on the main thread, so the Alipay result is handled on the UI
     * thread. On success it opens GiftPaySucceedActivity and closes this screen; on any other
     * status it opens the failure screen but stays on the back stack.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        Intent intent = new Intent(EnsureGiftmenMemberActivity.this, GiftPaySucceedActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(EnsureGiftmenMemberActivity.this,GifyPayFailedActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    /**
     * type is "1" for Alipay or "2" for WeChat. The reply goes to giftpayHandler, which reads
     * pay_type, so pay_type must already be set.
     */
    public void getGiftPayData(String type)
    {
        UserStore.saveOrderNum(getApplicationContext(),order_num);
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("platform", "2");
        params.put("order_num", order_num);
        params.put("pay_type", type);
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getGiftPayInfo(params, giftpayHandler);
    }

    private boolean isWXAppInstalledAndSupported()
    {
        // Both checks must pass: WeChat must be installed, and its supported API level must be at
        // least the minimum the SDK needs for payment.
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Copies the server-signed fields into a PayReq and hands it to WeChat. This class does not
     * receive the WeChat payment result.
     */
    private void startWxPay(TianAnWxBean weChatPay)
    {
        UserStore.setOrderPayState(getApplicationContext(),false);
        UserStore.setGiftPayState(getApplicationContext(), true);
        TianAnWxBean.DataBean data = weChatPay.getData();
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getMch_id();
        req.prepayId = data.getPrepay_id();
        req.packageValue = data.getPackageX();
        req.nonceStr = data.getNonce_str();
        // The timestamp is turned into a string by concatenation, because PayReq takes it as text.
        req.timeStamp = data.getTimestamp()+"";
        req.sign = data.getSign();
        api.sendReq(req);

    }

}
