/*
 * Drives the checkout screen for one insurance order: it loads the order from the server by the
 * order number passed in the intent, shows the premium, and works out what is still due after the
 * welfare fund, a chosen coupon and a chosen card are taken off. The coupon and card are picked in
 * child screens, and onActivityResult recomputes payMoney from the premium each time so that
 * deductions do not stack. On submit, the code either checks the user's trade-password status and
 * asks for the password, or goes straight to the amount check, whose handler opens the pay screen
 * or the success screen. getConfirmData must succeed first, since confirmOrderData and fund_money
 * are set only there and most click and result paths read them.
 */
package com.pelberen.activity.product;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.meaningcard.CardVoluChooseActivity;
import com.pelberen.activity.enter.tradePassword.ReSetTradePwdActivity;
import com.pelberen.activity.enter.tradePassword.TradePwdSettingActivity;
import com.pelberen.activity.mine.discount.UsableDiscountActivity;
import com.pelberen.activity.mine.personal.PersonalAuthActivity;
import com.pelberen.activity.mine.policy.MinePoilyDetailWebActivity;
import com.pelberen.activity.pay.PaySuccessActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.ConfirmOrderData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader2;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.PasswordInputPopup;
import com.pelberen.view.dialog.AuthHintDialog;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initView binds the views and reads the extras; initData then starts the order load. All later
 * steps share the amount and selection fields below.
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in initView, so it holds the most recently created screen for code that
     * reaches it statically.
     */
    public static ConfirmOrderActivity instance;
    private TextView insurance_name;
    private TextView insurance_pepole_name;
    private TextView insurance_time;
    private ImageView insurance_logo;
    /**
     * Order number from the "order_number" extra. It is sent as num_id in every request and passed
     * on to the pay and success screens.
     */
    private String num_id;
    private LoadingView loadView;
    private LoadErrorView loadError;
    /**
     * True when the chosen coupon alone covers the whole premium. It is used to refuse the card
     * picker and to word the toast.
     */
    private boolean isSatisfy;

    private ConfirmOrderData confirmOrderData;
    private TextView tv_discount_price;
    private TextView tv_money, confirm_ll_fund_num, confirm_tv_discount_num, confirm_tv_xinyicard_num;
    private LinearLayout confirm_ll_fund, confirm_ll_discount, confirm_ll_xinyicard;
    private ImageView confirm_fund_iv_select, confirm_discount_iv_select, confirm_xinyicard_iv_select;
    /**
     * fund_money comes from the server as text and is parsed with Double.valueOf wherever it is
     * used. The coupon and card numbers start empty, so requests send empty strings when nothing
     * is chosen.
     */
    private String fund_money, discount_number = "", xinyicard_number = "", pro_num;
    /**
     * fund_show equal to 1 means the fund is offered; ava_num and xinyi_num are the counts of
     * usable coupons and cards the server reports.
     */
    private int fund_show = 0, ava_num = 0, xinyi_num;
    // 优惠券是否满足保费抵扣
    private boolean isSatisfy_Fund;
    /**
     * Record whether a coupon or card with a positive amount is currently applied, so each result
     * branch can rebuild both deductions from the premium.
     */
    private boolean use_discount, use_xinyicard;
    // 优惠券金额，馨意卡金额
    private String discount_money = "0.0", xinyicard_money = "0.0";
    /**
     * Amount still due, in yuan. It is rebuilt from the policy money after every selection and
     * replaced by the server's figure when the amount check succeeds.
     */
    private double payMoney;

    /**
     * Request codes that tell the two picker results apart in onActivityResult.
     */
    private final int GO_USABLEDISCOUNTACTIVITY = 111;
    private final int GO_USABLEXINYICARDACTIVITY = 110;

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_confirm_order);

        instance = this;

        initTitle("确认支付");

        // The loading view stays up until setDataToUI or an error branch hides it; the error view
        // is created hidden and only shown on failure.
        loadView = new LoadingView(this);
        loadView.show();
        initLoadError();

        // If either extra is missing, null goes into the request parameters. pro_num is later
        // overwritten with the server's product number.
        num_id = getIntent().getStringExtra("order_number");
        pro_num = getIntent().getStringExtra("product_number");

        insurance_name = (TextView) findViewById(R.id.activity_confirm_tv_name);
        insurance_pepole_name = (TextView) findViewById(R.id.activity_confirm_tv_peopleStr);
        insurance_time = (TextView) findViewById(R.id.activity_confirm_tv_time);
        insurance_logo = (ImageView) findViewById(R.id.activity_confirm_iv_logo);
        // Both the detail row and the submit button read confirmOrderData or fund_money, so they
        // only work once the order data has loaded.
        findViewById(R.id.activity_confirm_ll_detail).setOnClickListener(this);
        findViewById(R.id.activity_confirm_btn_import_order).setOnClickListener(this);

        tv_discount_price = (TextView) findViewById(R.id.confirm_tv_price);
        tv_money = (TextView) findViewById(R.id.activity_confirm_tv_money);
        confirm_ll_fund = (LinearLayout) findViewById(R.id.confirm_ll_fund);
        confirm_ll_fund_num = (TextView) findViewById(R.id.confirm_ll_fund_num);
        confirm_fund_iv_select = (ImageView) findViewById(R.id.confirm_fund_iv_select);
        confirm_ll_fund.setOnClickListener(this);
        confirm_ll_discount = (LinearLayout) findViewById(R.id.confirm_ll_discount);
        confirm_tv_discount_num = (TextView) findViewById(R.id.confirm_tv_discount_num);
        confirm_discount_iv_select = (ImageView) findViewById(R.id.confirm_discount_iv_select);
        confirm_ll_discount.setOnClickListener(this);
        confirm_ll_xinyicard = (LinearLayout) findViewById(R.id.confirm_ll_xinyicard);
        confirm_tv_xinyicard_num = (TextView) findViewById(R.id.confirm_tv_xinyicard_num);
        confirm_xinyicard_iv_select = (ImageView) findViewById(R.id.confirm_xinyicard_iv_select);
        confirm_ll_xinyicard.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The only work at startup is the order request; the UI is filled in when it answers.
        getConfirmData();
    }

    /**
     * 初始化异常记载
     */
    private void initLoadError() {
        loadError = new LoadErrorView(this);
        // Retry repeats the same request with the same num_id.
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConfirmData();
            }
        });
        loadError.hide();
    }

    /**
     * Builds the check-order request and handles its reply. msg.what of 1000 means a response body
     * arrived as a String in msg.obj, and a JSON status of 1000 inside it means the order data is
     * valid.
     */
    private void getConfirmData() {
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("num_id", num_id);
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));//上传app版本号

        Logger.d("Order/check_order" + params.toString());
        // new Handler(Callback) binds to the calling thread's Looper, which is the main thread
        // here, so the callback may touch views directly.
        ApiClient.getInstance().checkOrder(params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1000) {
                    String o = (String) msg.obj;
                    Logger.d("confirmOrderHandler---" + o);
                    try {
                        JSONObject object = new JSONObject(o);
                        // The body is parsed once to read status and again with Gson into the full
                        // model. The loading view is hidden at the end of setDataToUI rather than
                        // here.
                        if (object.optInt("status") == 1000) {
                            loadError.hide();
                            confirmOrderData = GsonUtils.getInstance().getGson().fromJson(o, ConfirmOrderData.class);
                            setDataToUI(confirmOrderData);
                        } else {
                            loadView.hide();
                            ToastUtils.show(object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadView.hide();
                        ToastUtils.show("数据解析异常");
                    }
                } else {
                    // Any what other than 1000 is treated as a network failure and shows the retry
                    // view.
                    loadError.showNetError();
                    loadView.hide();
                    ToastUtils.show("网络连接错误");
                }
                // Returning false also lets the Handler's own handleMessage run, which does
                // nothing for a plain Handler.
                return false;
            }
        }));
    }

    /**
     * Fills in the order header and the first amount due, with only the fund applied. For a
     * premium of 100 and fund "30", the fund row shows "- ¥ 30.00" and the due amount is 70.00;
     * with fund "150", the row shows "- ¥ 100.00" and the due amount is 0.00.
     */
    private void setDataToUI(ConfirmOrderData dataBean) {
        ConfirmOrderData.DataBean data = dataBean.getData();
        insurance_name.setText(data.getPro_name());

        insurance_pepole_name.setText("被保险人：  " + data.getAssured_name());

        // The server's product number replaces the intent extra, so the coupon picker receives
        // this value.
        pro_num = data.getPro_num();

        // The string resource formats the start and end times into one deadline line.
        String timeStr = getResources().getString(R.string.order_deadline_time, data.getS_time(), data.getE_time());
        insurance_time.setText(timeStr);

        // The logo URL is the fixed host plus the relative image path from the order data.
        String imgUrl = "https://cdn.insurer.example/" + dataBean.getData().getCom_img();
        ImageLoader2.getInstance().loadImage(this, insurance_logo, imgUrl, false);

        // 保费
        payMoney = data.getPolicy_money();
        // The full premium is shown before any deduction; payMoney is reduced after this line.
        tv_discount_price.setText("" + keepTwoDecimals(payMoney));

        // 基金保障金
        fund_show = data.getFund_show();
        fund_money = data.getFund_money();

        // The fund is applied whenever it is offered and positive; there is no control to switch
        // it off. fund_money must be numeric text here, because Double.valueOf throws on null or
        // non-numeric input.
        if (fund_show == 1 && Double.valueOf(fund_money) > 0) {
            if (payMoney > Double.valueOf(fund_money)) {
                confirm_ll_fund_num.setText("- ¥ " + keepTwoDecimals(Double.valueOf(fund_money)));
                payMoney = payMoney - Double.valueOf(fund_money);
            } else {
                confirm_ll_fund_num.setText("- ¥ " + keepTwoDecimals(payMoney));
                payMoney = 0;
            }
            confirm_ll_fund_num.setTextColor(ContextCompat.getColor(this, R.color.red));
            confirm_fund_iv_select.setImageResource(R.drawable.ic_selected_order_round);
        } else {
            confirm_ll_fund_num.setText("无可用");
            confirm_ll_fund_num.setTextColor(ContextCompat.getColor(this, R.color.gray_656565));
            confirm_fund_iv_select.setImageResource(R.drawable.ic_unselected_round);
        }

        // The amount due at load time reflects the fund only, since no coupon or card has been
        // chosen yet.
        tv_money.setText("还需支付：¥ " + keepTwoDecimals(payMoney));

        // 优惠券可用张数
        ava_num = data.getAva_num();
        // Only the count is shown here; a coupon is applied later through the picker result.
        if (ava_num > 0) {
            confirm_tv_discount_num.setText(ava_num + "张可用");
            // 字体颜色
            confirm_tv_discount_num.setTextColor(ContextCompat.getColor(this, R.color.color_toolbar));
        } else {
            confirm_tv_discount_num.setText("无可用");
            confirm_tv_discount_num.setTextColor(ContextCompat.getColor(this, R.color.gray_656565));
        }

        xinyi_num = data.getCard_ava_num();
        // Card availability is labelled the same way as coupons.
        if (xinyi_num > 0) {
            confirm_tv_xinyicard_num.setText(xinyi_num + "张可用");
            confirm_tv_xinyicard_num.setTextColor(ContextCompat.getColor(this, R.color.color_toolbar));
        } else {
            confirm_tv_xinyicard_num.setText("无可用");
            confirm_tv_xinyicard_num.setTextColor(ContextCompat.getColor(this, R.color.gray_656565));
        }
        // Hidden last, so the loading view covers the screen until every field is filled.
        loadView.hide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_confirm_ll_detail:
                // The detail link from the loaded order opens in the policy web screen; this needs
                // confirmOrderData to be set.
                Logger.d("detail_link", confirmOrderData.getData().getDetail_link());
                Intent intent = new Intent(this, MinePoilyDetailWebActivity.class);
                intent.putExtra("detail_link", confirmOrderData.getData().getDetail_link());
                startActivity(intent);
                break;
            case R.id.activity_confirm_btn_import_order:
                // && binds tighter than ||, so the password path is taken when a positive fund is
                // not already redundant or when a card is applied. For example, fund "30" with
                // isSatisfy_Fund false asks for a password, while fund "0" and card "0.0" call the
                // amount check with an empty password.
                if (Double.valueOf(fund_money) > 0 && !isSatisfy_Fund || Double.valueOf(xinyicard_money) > 0) {
                    getCheckBussPwd();
                } else {
                    getCheckOrderMoney("");
                }
                break;
            case R.id.confirm_ll_fund:
                // The fund row only explains its state; tapping it never changes what is deducted.
                if (fund_show == 0 || Double.valueOf(fund_money) == 0) {
                    ToastUtils.show("无福利保障金可用");
                } else {
                    if (isSatisfy_Fund) {
                        ToastUtils.show("当前应付价格为0元，无需再使用保障金");
                    }
                }
                break;
            case R.id.confirm_ll_discount:
                if (ava_num > 0) {
                    // The current coupon number and amount are passed so the picker can show the
                    // existing choice; the result returns under GO_USABLEDISCOUNTACTIVITY.
                    Intent discount_intent = new Intent(this, UsableDiscountActivity.class);
                    discount_intent.putExtra("pro_num", pro_num);
                    discount_intent.putExtra("coupon_sn", discount_number);
                    discount_intent.putExtra("coupon_money", discount_money);

                    startActivityForResult(discount_intent, GO_USABLEDISCOUNTACTIVITY);
                } else {
                    ToastUtils.show("无优惠券可用");
                }
                break;
            case R.id.confirm_ll_xinyicard:
                if (xinyi_num > 0) {
                    // While the fund is in play the card picker never opens: the message says
                    // either that nothing is due or that the two cannot be combined. Without the
                    // fund, the picker opens unless the coupon already covers the premium.
                    if (fund_show == 1 && Double.valueOf(fund_money) > 0) {
                        if (isSatisfy) {
                            ToastUtils.show("当前应付价格为0元，无需再使用馨意卡");
                        } else {
                            ToastUtils.show("福利保障金不可与馨意卡同时使用");
                        }
                    } else {
                        if (!isSatisfy) {
                            Intent xinyicard_intent = new Intent(this, CardVoluChooseActivity.class);
                            xinyicard_intent.putExtra("xinyicard_number", xinyicard_number);
                            startActivityForResult(xinyicard_intent, GO_USABLEXINYICARDACTIVITY);
                        } else {
                            ToastUtils.show("当前应付价格为0元，无需再使用馨意卡");
                        }
                    }
                } else {
                    ToastUtils.show("无馨意卡可用");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created when the field is initialised, on the thread that constructs the activity, and
     * shared by every amount-check request. The loading dialog is dismissed first in all branches.
     */
    private Handler checkOrderMoneyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            dismissLoadingDialog();
            if (message.what == 1000) {
                String content = (String) message.obj;
                Logger.d("checkOrderMoneyHandler---" + content);

                try {
                    JSONObject object = new JSONObject(content);
                    // Status 1000 returns the amount to pay in "data". It replaces payMoney and
                    // goes to the pay screen formatted to two decimals, while this screen stays
                    // open so the user can come back.
                    if (object.optInt("status") == 1000) {
                        double data = object.optDouble("data");
                        payMoney = data;

                        Intent toPay = new Intent();
                        toPay.setClass(ConfirmOrderActivity.this, ConfirmOrderPayActivity.class);
                        toPay.putExtra("pay_price", keepTwoDecimals(payMoney));
                        toPay.putExtra("num_id", num_id);
                        startActivity(toPay);
                    } else if (object.optInt("status") == 1003) {
                        // 状态 1003：直接跳转到支付成功页
                        Intent success = new Intent();
                        success.setClass(ConfirmOrderActivity.this, PaySuccessActivity.class);
                        success.putExtra("order_money", keepTwoDecimals(payMoney));
                        success.putExtra("num_id", num_id);
                        startActivity(success);

                        finish();
                    } else {
                        dismissLoadingDialog();
                        ToastUtils.show(object.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                    ToastUtils.show("数据解析异常");
                }
            } else {
                dismissLoadingDialog();
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });

    /**
     * Sends the current coupon and card numbers, which are empty when none is chosen, together
     * with fixed zeros for the other deduction kinds. The password is empty on the no-password
     * path and the entered one after the popup.
     */
    private void getCheckOrderMoney(String payPassword) {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("num_id", num_id);
        params.put("coupon", discount_number);
        params.put("card_id", xinyicard_number);
        params.put("specialMoney", "0");
        params.put("integral", "0");
        params.put("balance", "0");
        params.put("pay_pwd", payPassword + "");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));//上传app版本号

        // 日志中不输出交易密码
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("pay_pwd");
        Logger.d("获取确认金额数据上传参数---" + logParams.toString());
        ApiClient.getInstance().checkOrderMoney(params, checkOrderMoneyHandler);
    }

    /**
     * Asks the server whether this user can pay with a trade password. Status 1000 opens the
     * password popup; any other status shows a hint dialog whose confirm button routes by the
     * reply's data.code.
     */
    private void getCheckBussPwd() {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));//上传app版本号
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));

        HttpUtils.post("https://newapi.insurer.example/v9_6/User/checkBussPwd", new DataCallback() {
            @Override
            public void dataCallback(Object o, boolean state) {
                dismissLoadingDialog();
                // When the call fails, only the loading dialog is dismissed and no message is
                // shown.
                if (state) {
                    try {
                        JSONObject object = new JSONObject((String) o);
                        Logger.d("上传参数" + params.toString());
                        Logger.d("返回参数" + object);
                        if (object.optInt("status") == 1000) {
                            isShowPdDialog();
                        } else {
                            final AuthHintDialog hintDialog = new AuthHintDialog(ConfirmOrderActivity.this);
                            hintDialog.show();
                            hintDialog.setOnConfirmClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    // "-2" leads to real-name authentication with is_pay set to 1,
                                    // and "-4" leads to trade-password setup. Any other code just
                                    // closes the dialog.
                                    switch (object.optJSONObject("data").optString("code")) {
                                        case "-2"://未实名认证
                                            intent.setClass(ConfirmOrderActivity.this, PersonalAuthActivity.class);
                                            intent.putExtra("is_pay", 1);//实名认证入口区分
                                            startActivity(intent);
                                            break;
                                        case "-4"://未设置交易密码
                                            intent.setClass(ConfirmOrderActivity.this, TradePwdSettingActivity.class);
                                            startActivity(intent);
                                            break;
                                    }
                                    hintDialog.dismiss();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A malformed reply shows the load-error view with code 101 instead of a
                        // toast.
                        loadError.showError(101, "数据解析错误~", null, R.drawable.load_error);
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    /**
     * Opens the password popup in mode 2. Only a finished input with isPassword true continues to
     * the amount check; the forgot link opens the reset screen and leaves this one open.
     */
    private void isShowPdDialog() {
        // 交易密码输入弹窗
        PasswordInputPopup.PasswordInputListener iPasswordInputListener = new PasswordInputPopup.PasswordInputListener() {
            @Override
            public void onInputFinish(String Password, boolean isPassword) {
                if (isPassword) {
                    getCheckOrderMoney(Password);
                }
            }

            @Override
            public void onForgetPassword(View v) {
                startActivity(new Intent(ConfirmOrderActivity.this, ReSetTradePwdActivity.class));
            }
        };
        new PasswordInputPopup(this, iPasswordInputListener, 2).show();
    }

    // 保留两位小数点
    public String keepTwoDecimals(double money) {
        DecimalFormat df = new DecimalFormat("0.00");
        String checkFund = df.format(money);
        return checkFund;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data Intent, for example when the picker closes without setting a result, is
        // ignored; resultCode is not checked.
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && GO_USABLEDISCOUNTACTIVITY == requestCode) {
            // Each coupon result starts again from the full premium, so an earlier coupon or fund
            // deduction is not subtracted twice.
            isSatisfy_Fund = false;

            discount_number = data.getStringExtra("discount_number");
            discount_money = data.getStringExtra("discount_money");

            payMoney = confirmOrderData.getData().getPolicy_money();

            // The coupon is taken off first and the fund second. For a premium of 100, a coupon of
            // 20 and a fund of 30, the amount goes from 80 to 50. If the coupon is at least the
            // premium, the fund row shows its amount unselected and the amount due becomes 0.
            if (Double.valueOf(discount_money) > 0) {
                use_discount = true;
                if (payMoney > Double.valueOf(discount_money)) {
                    isSatisfy = false;
                    payMoney = payMoney - Double.valueOf(discount_money);

                    if (fund_show == 1 && Double.valueOf(fund_money) > 0) {
                        // 支付金额大于基金保障金额
                        if (payMoney > Double.valueOf(fund_money)) {
                            confirm_ll_fund_num.setText("- ¥ " + keepTwoDecimals(Double.valueOf(fund_money)));
                            payMoney = payMoney - Double.valueOf(fund_money);
                        } else {
                            confirm_ll_fund_num.setText("- ¥ " + keepTwoDecimals(payMoney));
                            payMoney = 0;
                        }
                        confirm_ll_fund_num.setTextColor(ContextCompat.getColor(this, R.color.red));
                        confirm_fund_iv_select.setImageResource(R.drawable.ic_selected_order_round);
                    }
                } else {
                    if (fund_show == 1 && Double.valueOf(fund_money) > 0) {
                        isSatisfy_Fund = true;

                        confirm_ll_fund_num.setText("可用金额：¥ " + keepTwoDecimals(Double.valueOf(fund_money)));

                        confirm_ll_fund_num.setTextColor(ContextCompat.getColor(this, R.color.color_toolbar));

                        confirm_fund_iv_select.setImageResource(R.drawable.ic_unselected_round);
                    }

                    isSatisfy = true;

                    payMoney = 0;
                }

                // With a card already applied, the amount is rebuilt as premium minus coupon minus
                // card, floored at zero: 100, 20 and 50 give 30. If the coupon alone covers the
                // premium, the card choice is cleared so no card is sent with the order.
                if (use_xinyicard) {
                    payMoney = confirmOrderData.getData().getPolicy_money();

                    if (payMoney > Double.valueOf(discount_money)) {
                        isSatisfy = false;
                        payMoney = payMoney - Double.valueOf(discount_money);

                        confirm_tv_xinyicard_num.setText("- ¥ " + keepTwoDecimals(payMoney));

                        // 支付金额大于馨意卡金额
                        if (payMoney > Double.valueOf(xinyicard_money)) {
                            confirm_tv_xinyicard_num.setText("- ¥ " + keepTwoDecimals(Double.valueOf(xinyicard_money)));
                            payMoney = payMoney - Double.valueOf(xinyicard_money);
                        } else {
                            confirm_tv_xinyicard_num.setText("- ¥ " + keepTwoDecimals(payMoney));
                            payMoney = 0;
                        }
                    } else {
                        isSatisfy = true;

                        confirm_tv_xinyicard_num.setText(xinyi_num + "张可用");
                        // 字体颜色
                        confirm_tv_xinyicard_num.setTextColor(ContextCompat.getColor(this, R.color.color_toolbar));
                        confirm_xinyicard_iv_select.setImageResource(R.drawable.ic_unselected_round);

                        use_xinyicard = false;
                        xinyicard_number = "";
                        xinyicard_money = "0.0";

                        payMoney = 0;
                    }
                }

                tv_money.setText("还需支付：¥ " + keepTwoDecimals(payMoney));

                // The coupon row shows the coupon's own amount in red, not the part actually used.
                confirm_tv_discount_num.setText("- ¥ " + keepTwoDecimals(Double.parseDouble(discount_money)));

                confirm_tv_discount_num.setTextColor(ContextCompat.getColor(this, R.color.red));
                confirm_discount_iv_select.setImageResource(R.drawable.ic_selected_order_round);
            } else {
                // A zero coupon clears the coupon state. payMoney is still the raw premium here,
                // so the fund is taken off and then any card: 100, fund 30 and card 50 give 70 and
                // then 20.
                isSatisfy = false;
                use_discount = false;

                if (fund_show == 1 && Double.valueOf(fund_money) > 0) {
                    // 保费金额大于基金保障金额
                    if (payMoney > Double.valueOf(fund_money)) {
                        confirm_ll_fund_num.setText("- ¥ " + keepTwoDecimals(Double.valueOf(fund_money)));
                        payMoney = payMoney - Double.valueOf(fund_money);
                    } else {
                        confirm_ll_fund_num.setText("- ¥ " + keepTwoDecimals(payMoney));
                        payMoney = 0;
                    }
                    confirm_ll_fund_num.setTextColor(ContextCompat.getColor(this, R.color.red));
                    confirm_fund_iv_select.setImageResource(R.drawable.ic_selected_order_round);
                }

                if (use_xinyicard) {
                    // 应付金额大于馨意卡金额
                    if (payMoney > Double.valueOf(xinyicard_money)) {
                        confirm_tv_xinyicard_num.setText("- ¥ " + keepTwoDecimals(Double.valueOf(xinyicard_money)));
                        payMoney = payMoney - Double.valueOf(xinyicard_money);
                    } else {
                        confirm_tv_xinyicard_num.setText("- ¥ " + keepTwoDecimals(payMoney));
                        payMoney = 0;
                    }
                }

                tv_money.setText("还需支付：¥ " + keepTwoDecimals(payMoney));
                // The row goes back to the count label, matching its state at load time.
                confirm_tv_discount_num.setText(ava_num + "张可用");
                // 文本颜色
                confirm_tv_discount_num.setTextColor(ContextCompat.getColor(this, R.color.color_toolbar));
                confirm_discount_iv_select.setImageResource(R.drawable.ic_unselected_round);
            }
        } else if (data != null && GO_USABLEXINYICARDACTIVITY == requestCode) {
            // Each card result starts again from the premium, with the card taken off first. For a
            // premium of 100 and a card of 120, the row shows "- ¥ 100.00" and the amount due is
            // 0. No fund step is needed here, since the picker only opens when the fund is not in
            // play.
            xinyicard_number = data.getStringExtra("xinyicard_number");
            xinyicard_money = data.getStringExtra("xinyicard_money");

            payMoney = confirmOrderData.getData().getPolicy_money();

            if (Double.valueOf(xinyicard_money) > 0) {
                use_xinyicard = true;

                if (payMoney > Double.valueOf(xinyicard_money)) {
                    confirm_tv_xinyicard_num.setText("- ¥ " + keepTwoDecimals(Double.valueOf(xinyicard_money)));
                    payMoney = payMoney - Double.valueOf(xinyicard_money);
                } else {
                    confirm_tv_xinyicard_num.setText("- ¥ " + keepTwoDecimals(payMoney));
                    payMoney = 0;
                }

                // With a coupon applied, the amount is rebuilt as premium minus coupon minus card:
                // 100, 20 and 50 give 30. If the coupon covers the premium, the card row shows "-
                // ¥ 0.0", because it is concatenated rather than formatted, and the amount due is
                // 0.
                if (use_discount) {
                    payMoney = confirmOrderData.getData().getPolicy_money();

                    if (payMoney > Double.valueOf(discount_money)) {
                        payMoney = payMoney - Double.valueOf(discount_money);

                        if (payMoney > Double.valueOf(xinyicard_money)) {
                            payMoney = payMoney - Double.valueOf(xinyicard_money);
                            confirm_tv_xinyicard_num.setText("- ¥ " + keepTwoDecimals(Double.valueOf(xinyicard_money)));
                        } else {
                            confirm_tv_xinyicard_num.setText("- ¥ " + keepTwoDecimals(payMoney));
                            payMoney = 0;
                        }
                    } else {
                        confirm_tv_xinyicard_num.setText("- ¥ " + 0.0);
                        payMoney = 0;
                    }
                }

                tv_money.setText("还需支付：¥ " + keepTwoDecimals(payMoney));
                confirm_tv_xinyicard_num.setTextColor(ContextCompat.getColor(this, R.color.red));
                confirm_xinyicard_iv_select.setImageResource(R.drawable.ic_selected_order_round);
            } else {
                // A zero card leaves premium minus coupon, floored at zero, and the card row goes
                // back to its count label.
                use_xinyicard = false;

                if (use_discount) {
                    if (payMoney > Double.valueOf(discount_money)) {
                        payMoney = payMoney - Double.valueOf(discount_money);
                    } else {
                        payMoney = 0;
                    }
                }
                tv_money.setText("还需支付：¥ " + keepTwoDecimals(payMoney));

                confirm_tv_xinyicard_num.setText(xinyi_num + "张可用");
                // 字体颜色
                confirm_tv_xinyicard_num.setTextColor(ContextCompat.getColor(this, R.color.color_toolbar));
                confirm_xinyicard_iv_select.setImageResource(R.drawable.ic_unselected_round);
            }
        }
    }
}
