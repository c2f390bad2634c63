/*
 * Shows a withdrawal screen and submits a withdrawal once an SMS code is confirmed. initView reads
 * the balance, phone number and account details from the launching intent and fills in the labels.
 * onViewClicked clears the amount, fills in the full balance, or, for the next step, checks the
 * amount and opens an SMS code dialog. When the dialog confirms, submitOrder posts the order
 * number, code id, code and amount to the withdrawal endpoint and closes the screen if the status
 * is success. The order and code id from the last confirmation are kept in fields and passed to
 * any dialog opened later.
 */
package com.pelberen.activity.xinwang;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.view.xinwang.SmsCodeDialog;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新网银行，支取页面
 */

public class DrawMoneyActivity extends BaseActivity {


    @BindView(R.id.xinwang_pay_account)
    TextView xinwangPayAccount;
    @BindView(R.id.xinwang_draw_money)
    TextView xinwangDrawMoney;
    @BindView(R.id.xinwang_input_money)
    EditText xinwangInputMoney;
    @BindView(R.id.xinwang_detele_money)
    ImageView xinwangDeteleMoney;
    @BindView(R.id.xinwang_drawall_money)
    TextView xinwangDrawallMoney;
    @BindView(R.id.xinwang_draw_account)
    TextView xinwangDrawAccount;
    /**
     * A new dialog is built on every tap of next; the field is kept so the network callback can
     * dismiss whichever dialog is currently showing.
     */
    private SmsCodeDialog xinwangSmsDialog;
    /**
     * Balance string taken from the intent; it is shown in the amount label and copied unchanged
     * into the input by the draw-all button.
     */
    private String availBal;
    private String telephone;
    /**
     * Null until the first confirmed SMS code; after that it holds the value from the last
     * confirmation, which is handed to the next dialog.
     */
    private String order_return;
    private String msgCodeId_return;
    /**
     * Last SMS code entered; it is only forwarded to submitOrder.
     */
    private String sms_return;

    @Override
    public void initView() {
        setContentView(R.layout.activity_draw_money);
        ButterKnife.bind(this);
        initTitle("支取");
        StringUtils.setInputHint(xinwangInputMoney, "请输入支取金额", 14);
        // None of the extras is null-checked; the account and card numbers must be present and at
        // least four characters long, or the substring calls below throw.
        availBal = getIntent().getStringExtra("availBal");
        telephone = getIntent().getStringExtra("telephone");
        String bank_card_no = getIntent().getStringExtra("bank_card_no");
        String bank_name = getIntent().getStringExtra("bank_name");
        String xw_account_no = getIntent().getStringExtra("xw_account_no");
        // Keeps only the last four characters, so an account number ending in 1234 is shown masked
        // as ****1234.
        String substring = xw_account_no.substring(xw_account_no.length() - 4, xw_account_no.length());
        xinwangPayAccount.setText("新网银行电子账户（****"+substring+")");
        xinwangDrawMoney.setText("支取金额（可支取金额："+availBal+"元）");
        String substring1 = bank_card_no.substring(bank_card_no.length() - 4, bank_card_no.length());
        xinwangDrawAccount.setText(bank_name+"("+substring1+")");

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.xinwang_detele_money, R.id.xinwang_drawall_money, R.id.xinwang_draw_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xinwang_detele_money:
                xinwangInputMoney.setText("");
                break;
            case R.id.xinwang_drawall_money:
                xinwangInputMoney.setText(availBal);
                break;
            case R.id.xinwang_draw_next:
                String amount = xinwangInputMoney.getText().toString();
                // The text must parse as a number: input like "." or "abc" is rejected.
                // Only values above zero pass, so "0.00" is rejected. The original string, not the
                // parsed double, is what gets submitted.
                if (StringUtils.isEmpty(amount)) {
                    Toast.makeText(DrawMoneyActivity.this, "请输入支取金额", Toast.LENGTH_SHORT).show();
                    return;
                }else if(parseAmount(amount)<=0){
                    Toast.makeText(DrawMoneyActivity.this, "请输入大于0的金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The listener captures this local amount, so the submitted value is the text as
                // it was when next was tapped, even if the input changes while the dialog is open.
                xinwangSmsDialog = new SmsCodeDialog(DrawMoneyActivity.this, amount, order_return, msgCodeId_return,telephone);
                xinwangSmsDialog.show();
                xinwangSmsDialog.setOnSmsConfirmListener(new SmsCodeDialog.OnSmsConfirmListener() {
                    @Override
                    public void onSmsConfirm(String order, String msgCodeId, String sms) {
                        // Stored before submitting so a dialog opened later on this screen
                        // receives this order and code id.
                        order_return = order;
                        msgCodeId_return = msgCodeId;
                        sms_return = sms;
                        submitOrder(order_return, msgCodeId_return, sms_return, amount);
                    }
                });
                break;
        }
    }


    /**
     * Any text Double.parseDouble rejects becomes 0, so it fails the caller's greater-than-zero
     * check instead of throwing.
     */
    private static double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Posts the withdrawal with the session string, fixed platform and API version values and the
     * app version; the loading dialog shown here is dismissed by the callback on every outcome.
     */
    private void submitOrder(String orderNo, String msgCodeId, String msgCode, String trade_amount) {
        showLoadingDialog();
        Map<String, String> params = new HashMap();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        params.put("orderNo", orderNo);
        params.put("msgCodeId", msgCodeId);
        params.put("msgCode", msgCode);
        params.put("trade_amount", trade_amount);
        // the user token and the SMS code are kept out of the log
        Map<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("enstr");
        loggedParams.remove("msgCode");
        Logger.d("上传参数" + loggedParams.toString());
        HttpUtils.postData(ApiUrls.WITHDRAW_URL, new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                // Dismissed first so the spinner clears on success, on an error status, on a JSON
                // failure and on a network failure alike.
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        Logger.d("返回参数" + jsonObject);
                        // The SMS dialog is closed only after the response parses; on a network
                        // error or a malformed body it stays open.
                        if (xinwangSmsDialog != null) {
                            xinwangSmsDialog.dismiss();
                        }
                        int status = jsonObject.optInt("status");
                        // 1000 is the only status treated as success: the screen finishes and a
                        // success toast appears, while any other status shows the response's data
                        // field as the message.
                        if (status == 1000) {
                            finish();
                            Toast.makeText(DrawMoneyActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DrawMoneyActivity.this, jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is only printed; no toast is shown and the
                        // SMS dialog stays open.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(DrawMoneyActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }

        },params);
    }

}
