/*
 * Keeps the last quote in fields and redraws the whole screen from one JSON reply in initUI. Every
 * change to the order (a new address, a coin toggle, the detail of an existing order) produces a
 * fresh reply that is shown the same way. Checkout runs in stages: requestQuote and
 * submitOrderData post the current fields and switch state, order/create returns an order id,
 * requestPay fetches the payment parameters, and payByWechat or payByAlipay hand off to the
 * payment client. Once an order exists, failed or unfinished payments go to openOrder, and Alipay
 * success goes to onPaid. The activity stays registered with EventBus from initView until
 * onDestroy so that address selections reach it.
 */
package com.pelberen.ui.product;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.ToastUtils;
import com.bumptech.glide.AppUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.pelberen.ui.mine.address.AddressActivity;
import com.pelberen.ui.mine.order.OrderDetailActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import androidx.activity.UiAction;
import app.cache2.ActionHandler;
import app.dialog.ConfirmDialog;
import common.DialogJsonCallback;
import debug.DebugLog;
import event.AddressSelectedEvent;
import event.CartRefreshEvent;
import event.LoginStateEvent;
import product.PayResponseCallback;

/**
 * 确认订单并支付：显示 order/pre_create 的报价（商品、地址、金额、可用白鸽币），换地址或开关白鸽币时
 * 重新报价；提交后 order/create 建单，人民币为 0 的订单已由白鸽币付清直接进支付成功页，否则按所选方式
 * （1 微信 / 2 支付宝）取 order/pay/{id} 的支付参数拉起支付，未付成功的订单转到订单详情。
 * extras：order_create 报价原文，order_start 1 表示从订单页进入，is_from_cart 1 表示从购物车结算；
 * pay_order_id 为待付款订单的 id 时不再建单，显示 order/detail/{id} 并直接为该订单支付。
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    public int order_start;
    /**
     * Non-zero when paying an order that already exists; it switches initData and onClick into a
     * mode with no quoting and no address change.
     */
    public int pay_order_id;
    /**
     * Only the value 1 makes submitOrderData post a cart refresh.
     */
    public int is_from_cart;
    /**
     * Taken from the reply and sent back unchanged with each quote and order/create, so the same
     * goods are priced again.
     */
    public String goods_json = "";
    /**
     * Zero means no address, and submitting is refused until a reply or an AddressSelectedEvent
     * sets it.
     */
    public int address_id;
    /**
     * Kept as the server's string; it is shown as is and parsed only by isPaidByCoins.
     */
    public String rmb_pay_amount = "0";
    /**
     * Coins spent by the current quote; above zero it adds the coin part to the total and makes
     * submit ask for confirmation first.
     */
    public int coin_pay_amount;
    /**
     * 1 is WeChat and 2 is Alipay. It follows the radio group and is read both when requestPay
     * sends and when its reply arrives.
     */
    public int pay_method = 1;

    public TextView activity_pay_address_name;
    public TextView activity_pay_address_detail;
    public TextView activity_pay_address_empty;
    public LinearLayout activity_pay_goods;
    public TextView activity_pay_goods_amount;
    public TextView activity_pay_freight_amount;
    public TextView activity_pay_coin_text;
    public SwitchCompat activity_pay_coin_switch;
    public EditText activity_pay_remark;
    public RadioGroup activity_pay_method;
    public TextView activity_pay_total;
    /**
     * True while initUI sets the coin switch itself. It stops the listener from treating that
     * change as a user toggle and starting another quote, whose reply would set the switch again.
     */
    private boolean binding;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_pay;
    }

    @Override
    public void initView() {
        setTitle("确认订单");
        activity_pay_address_name = findViewById(R.id.activity_pay_address_name);
        activity_pay_address_detail = findViewById(R.id.activity_pay_address_detail);
        activity_pay_address_empty = findViewById(R.id.activity_pay_address_empty);
        activity_pay_goods = findViewById(R.id.activity_pay_goods);
        activity_pay_goods_amount = findViewById(R.id.activity_pay_goods_amount);
        activity_pay_freight_amount = findViewById(R.id.activity_pay_freight_amount);
        activity_pay_coin_text = findViewById(R.id.activity_pay_coin_text);
        activity_pay_coin_switch = findViewById(R.id.activity_pay_coin_switch);
        activity_pay_remark = findViewById(R.id.activity_pay_remark);
        activity_pay_method = findViewById(R.id.activity_pay_method);
        activity_pay_total = findViewById(R.id.activity_pay_total);
        findViewById(R.id.activity_pay_address_parent).setOnClickListener(this);
        findViewById(R.id.activity_pay_submit).setOnClickListener(this);
        // Only user toggles requote; the new reply decides whether coins are actually applied.
        activity_pay_coin_switch.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            if (!binding) {
                requestQuote();
            }
        });
        // Any checked button other than Alipay counts as WeChat.
        activity_pay_method.setOnCheckedChangeListener((RadioGroup group, int checkedId) ->
                pay_method = checkedId == R.id.activity_pay_method_alipay ? 2 : 1);
        // Matched by the unregister in onDestroy and needed for onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        order_start = getIntent().getIntExtra("order_start", 0);
        is_from_cart = getIntent().getIntExtra("is_from_cart", 0);
        pay_order_id = getIntent().getIntExtra("pay_order_id", 0);
        // An existing order keeps its coin use and remark, so those controls are hidden and the
        // order detail is requested instead of using a quote.
        if (pay_order_id > 0) {
            findViewById(R.id.activity_pay_coin_parent).setVisibility(View.GONE);
            activity_pay_remark.setVisibility(View.GONE);
            HttpHeaders headers = headers();
            OkGo.<String>get("https://api.shop.example/client/v1/order/detail/" + pay_order_id).tag(this).headers(headers)
                    .execute(new PayResponseCallback(this, this, 1));
            // Skips rendering the order_create extra, because this mode has no quote.
            return;
        }
        initUI(getIntent().getStringExtra("order_create"));
    }

    /** 显示一份报价（pre_create 的完整回复），或待付款订单（order/detail 的回复，金额在 order 里） */
    public final void initUI(String body) {
        try {
            // A reply without a data object leaves the screen and all fields as they were.
            JSONObject data = new JSONObject(body).optJSONObject("data");
            if (data == null) {
                return;
            }
            JSONObject order = data.optJSONObject("order");
            // An order/detail reply keeps the amount sums inside order, while a quote keeps them
            // at the top of data.
            JSONObject sums = order != null ? order : data;
            goods_json = data.optString("goods_json");
            address_id = order != null ? order.optInt("address_id") : data.optInt("address_id");
            // A missing amount falls back to "0", which isPaidByCoins reads as fully paid by
            // coins.
            rmb_pay_amount = data.optString("rmb_pay_amount", "0");
            coin_pay_amount = data.optInt("coin_pay_amount");
            JSONObject address = data.optJSONObject("address_info");
            // The address shows only when there is both a non-zero id and an address_info object;
            // otherwise the empty prompt shows.
            boolean hasAddress = address_id != 0 && address != null;
            activity_pay_address_empty.setVisibility(hasAddress ? View.GONE : View.VISIBLE);
            activity_pay_address_name.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
            activity_pay_address_detail.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
            if (hasAddress) {
                activity_pay_address_name.setText(address.optString("contactor_name") + "  " + address.optString("mobile"));
                // full_address_detail is used only when full_address is absent.
                activity_pay_address_detail.setText(address.optString("full_address", address.optString("full_address_detail")));
            }
            // Rows are cleared first so each requote replaces the list instead of appending to it.
            activity_pay_goods.removeAllViews();
            // Quotes list goods under goods_list and order details under goods_info_array;
            // goods_list wins whenever that key exists.
            JSONArray goods = data.has("goods_list") ? data.optJSONArray("goods_list") : data.optJSONArray("goods_info_array");
            for (int i = 0; goods != null && i < goods.length(); i++) {
                // An element that is not an object throws JSONException, which the catch below
                // rethrows.
                JSONObject line = goods.getJSONObject(i);
                View row = LayoutInflater.from(this).inflate(R.layout.shop_item_pay_goods, activity_pay_goods, false);
                AppUtils.loadImage(this, line.optString("sku_image"), (ImageView) row.findViewById(R.id.item_pay_goods_image));
                ((TextView) row.findViewById(R.id.item_pay_goods_name)).setText(line.optString("goods_name"));
                ((TextView) row.findViewById(R.id.item_pay_goods_spec)).setText(line.optString("spec_values"));
                ((TextView) row.findViewById(R.id.item_pay_goods_price)).setText("￥" + line.optString("shop_price"));
                ((TextView) row.findViewById(R.id.item_pay_goods_num)).setText("x" + line.optInt("quantity"));
                activity_pay_goods.addView(row);
            }
            activity_pay_goods_amount.setText("￥" + sums.optString("goods_amount_sum"));
            activity_pay_freight_amount.setText("￥" + sums.optString("freight_amount_sum"));
            // Both coin counts come from data, and a missing key shows as 0.
            activity_pay_coin_text.setText("可用白鸽币" + data.optInt("max_coin_amount") + "（共" + data.optInt("user_bg_coin") + "）");
            binding = true;
            // The switch shows whether the quote actually applied coins, and it is disabled when
            // max_coin_amount is 0 or missing.
            activity_pay_coin_switch.setChecked(coin_pay_amount > 0);
            activity_pay_coin_switch.setEnabled(data.optInt("max_coin_amount") > 0);
            binding = false;
            // Example: rmb_pay_amount "12.50" with coin_pay_amount 300 shows 实付：￥12.50 + 白鸽币300;
            // with 0 coins only the yuan part shows.
            StringBuilder total = new StringBuilder("实付：￥").append(rmb_pay_amount);
            if (coin_pay_amount > 0) {
                total.append(" + 白鸽币").append(coin_pay_amount);
            }
            activity_pay_total.setText(total);
            // 白鸽币付清时不需要选支付方式
            findViewById(R.id.activity_pay_method_parent).setVisibility(isPaidByCoins() ? View.GONE : View.VISIBLE);
        } catch (JSONException e) {
            // Malformed JSON propagates as an unchecked exception instead of leaving half-updated
            // views.
            throw new RuntimeException(e);
        }
    }

    /**
     * Examples: "0" and "0.00" give true and "12.5" gives false. A non-numeric string also gives
     * false, so a payment method is still asked for.
     */
    private boolean isPaidByCoins() {
        try {
            return Double.parseDouble(rmb_pay_amount) <= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private HttpHeaders headers() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        return headers;
    }

    /**
     * Shared by quote and create. The coin flag is the switch's state at call time, and a missing
     * address is sent as "0".
     */
    private Map<String, String> orderParams() {
        Map<String, String> params = new HashMap<>();
        params.put("goods_json", goods_json);
        params.put("address_id", "" + address_id);
        params.put("use_coin", activity_pay_coin_switch.isChecked() ? "1" : "0");
        return params;
    }

    /** 换地址或开关白鸽币后重新报价 */
    public final void requestQuote() {
        // Tagged with the activity; the reply goes to PayResponseCallback with the same flag 1
        // used for the order detail request.
        OkGo.<String>post("https://api.shop.example/client/v1/order/pre_create").tag(this).headers(headers())
                .params(orderParams()).execute(new PayResponseCallback(this, this, 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressSelectedEvent event) {
        address_id = event.id;
        requestQuote();
    }

    @Override
    public void onClick(View v) {
        // In existing-order mode only submit reacts, and taps on the address are ignored.
        if (pay_order_id > 0) {
            if (v.getId() == R.id.activity_pay_submit) {
                requestPay(pay_order_id);
            }
        } else if (v.getId() == R.id.activity_pay_address_parent) {
            Intent intent = new Intent(this, AddressActivity.class);
            intent.putExtra("order_create", 1);
            startActivity(intent);
        } else if (v.getId() == R.id.activity_pay_submit) {
            // Blocks submit until an address is set; no request is sent.
            if (address_id == 0) {
                ToastUtils.show("请选择收货地址");
                return;
            }
            // Spending coins needs confirmation, so the actual submit is left to the dialog's
            // listener.
            if (coin_pay_amount > 0) {
                ConfirmDialog dialog = new ConfirmDialog(this, "本单将使用" + coin_pay_amount + "白鸽币，确认提交订单？", "取消", "确认");
                dialog.show();
                dialog.listener = new ActionHandler(0, this);
            } else {
                submitOrderData();
            }
        }
    }

    /** 提交订单：白鸽币付清的订单建单即已支付，交给 PayResponseCallback；其余建单后去支付 */
    public final void submitOrderData() {
        // The order carries the same params as the last quote plus the trimmed remark.
        Map<String, String> params = orderParams();
        params.put("remark", activity_pay_remark.getText().toString().trim());
        // The cart refresh is posted before the request is sent, whatever its outcome.
        if (is_from_cart == 1) {
            EventBus.getDefault().post(new CartRefreshEvent());
        }
        // When coins cover the whole amount no payment step follows, so the reply goes to
        // PayResponseCallback with flag 0 instead of requestPay.
        if (isPaidByCoins()) {
            OkGo.<String>post("https://api.shop.example/client/v1/order/create").tag(this).headers(headers())
                    .params(params).execute(new PayResponseCallback(this, this, 0));
            return;
        }
        OkGo.<String>post("https://api.shop.example/client/v1/order/create").tag(this).headers(headers())
                .params(params).execute(new DialogJsonCallback(this, 0) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // Code 0 means created, and the new id from data.id goes straight to
                            // requestPay. Any other code only shows the server message and stays
                            // on this screen.
                            if (json.optInt("code") == 0) {
                                EventBus.getDefault().post(new LoginStateEvent());
                                requestPay(json.optJSONObject("data").optInt("id"));
                            } else {
                                ToastUtils.showCenter(json.optString("message"));
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    /** 取订单的支付参数并拉起所选支付方式 */
    public final void requestPay(final int orderId) {
        // pay_method is sent as "1" or "2" and read again in the reply to choose the client.
        OkGo.<String>post("https://api.shop.example/client/v1/order/pay/" + orderId).tag(this).headers(headers())
                .params("pay_method", "" + pay_method).execute(new DialogJsonCallback(this, 0) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // A refused pay request still leaves a created order, so the user is
                            // sent to its detail to pay later.
                            if (json.optInt("code") != 0) {
                                ToastUtils.showCenter(json.optString("message"));
                                openOrder(orderId);
                                return;
                            }
                            JSONObject data = json.optJSONObject("data");
                            if (pay_method == 2) {
                                // Alipay needs only the signed order_string; WeChat needs the
                                // whole data object.
                                payByAlipay(orderId, data.optString("order_string"));
                            } else {
                                payByWechat(orderId, data);
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    /** 微信支付：结果由 WXPayEntryActivity 提示，本页转到订单详情 */
    private void payByWechat(int orderId, JSONObject data) {
        String appId = data.optString("appid");
        // The app id comes from the pay reply, so the API is created and registered for each
        // payment.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);
        // Without WeChat installed, the order stays unpaid and opens in its detail.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showCenter("未安装微信，请选择其他支付方式");
            openOrder(orderId);
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = data.optString("partnerid");
        req.prepayId = data.optString("prepayid");
        req.packageValue = data.optString("package");
        req.nonceStr = data.optString("noncestr");
        req.timeStamp = data.optString("timestamp");
        req.sign = data.optString("sign");
        // sendReq returns at once, and the order detail opens without waiting for the payment
        // result.
        api.sendReq(req);
        openOrder(orderId);
    }

    /** 支付宝支付：payV2 会阻塞，放在后台线程；9000 为支付成功 */
    private void payByAlipay(final int orderId, final String orderString) {
        new Thread(() -> {
            // result is the SDK's key/value map and is only read on the main thread below.
            final Map<String, String> result = new PayTask(PayActivity.this).payV2(orderString, true);
            DebugLog.log("alipay " + result);
            // Posted to the main looper because the toast and the activity starts below touch the
            // UI.
            new Handler(Looper.getMainLooper()).post(() -> {
                if ("9000".equals(result.get("resultStatus"))) {
                    onPaid();
                } else {
                    // Any status other than 9000 shows the SDK memo, or a default text when the
                    // memo is empty, and then opens the order.
                    ToastUtils.showCenter(TextUtils.isEmpty(result.get("memo")) ? "支付未完成" : result.get("memo"));
                    openOrder(orderId);
                }
            });
        }).start();
    }

    /** 支付成功：与 PayResponseCallback 的成功分支相同 */
    private void onPaid() {
        // Finishing after the start stops back navigation from returning to this paid checkout.
        startActivity(new Intent(this, PaySuccessActivity.class));
        EventBus.getDefault().post(new LoginStateEvent());
        finish();
    }

    /** 未付款的订单留在订单详情里，可稍后再付 */
    private void openOrder(int orderId) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("mParam1", 20);
        startActivity(intent);
        // Posted to the decor view so it runs after the current click or callback has returned.
        getWindow().getDecorView().post(new UiAction(19, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops later address events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
