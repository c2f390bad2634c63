/*
 * Lets a signed-in user reset the trade password by proving identity with an SMS code and an ID
 * card number. initData reads the stored phone number and shows it formatted. The send-code button
 * runs getCheckSms, whose reply smsHandler handles. The next button requires a non-empty code and
 * an ID number that IdCardValidator accepts before CheckTrade posts both with the stored enstr
 * value. On status 1000 the server's data text is shown, ResetTradeConfirmActivity opens with the
 * code and ID number, and this screen closes.
 */
package com.pelberen.activity.enter.tradePassword;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.CheckSmsData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.SmsCountDownTimer;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.encrypt.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReSetTradePwdActivity extends BaseActivity {

    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.btn_setting_btn_next)
    Button btnSettingBtnNext;
    /**
     * Set in initData and used by getCheckSms, so it is filled only after initData has run.
     */
    String Tel;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ed_card_phone_code)
    EditText edCardPhoneCode;
    @BindView(R.id.btn_getCheckSms)
    Button btnGetCheckSms;
    @BindView(R.id.ed_iccard)
    EditText edIccard;

    @Override
    public void initData() {

        // Writes to tvPhone, so it needs the views bound by ButterKnife.bind in initView first.
        Tel = UserStore.getUserTel(this);
        tvPhone.setText(StringUtils.formatPhone(Tel));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_re_set_trade_pwd);
        ButterKnife.bind(this);

        tvBackTitleName.setText("");

    }



    @OnClick({R.id.rl_title_back, R.id.btn_setting_btn_next, R.id.btn_getCheckSms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.btn_setting_btn_next:
                // Trimmed so a code of only spaces is rejected locally.
                final String smsCode = edCardPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.show("");
                    return;
                }
                // The code is checked first, so an empty code is reported before a bad ID number;
                // only an ID that IdCardValidator accepts reaches the server.
                String Iccard = edIccard.getText().toString().trim();
                if (!IdCardValidator.isValid(Iccard)) {
                    ToastUtils.show("");
                    return;
                }

                CheckTrade(smsCode, Iccard);

                break;
            case R.id.btn_getCheckSms:
                getCheckSms();
                break;
        }
    }

    /**
     * Shows the loading dialog and sends enstr from UserStore instead of the phone number,
     * together with the code, the ID number and version fields.
     */
    private void CheckTrade(final String smsCode, final String Iccard) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(this));
        map.put("platform", "2");
        map.put("sms_code", smsCode);
        map.put("idcard_num", Iccard);
        map.put("api_version", "");
        map.put("app_version", AppUtils.getAppVersion(this));
        com.orhanobut.logger.Logger.d("" + map.keySet());
        // The callback closes the dialog before any other step, so the dialog closes on success,
        // server error, transport failure and parse failure alike.
        HttpUtils.post("https://newapi.service.example/v9_6/User/changeBussPwd", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean requestSuse) {
                dismissLoadingDialog();
                if (requestSuse) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        com.orhanobut.logger.Logger.d("" + jsonObject);
                        // optInt gives 0 for a missing status, which takes the error branch;
                        // getString throws when data is absent, and the catch then skips both the
                        // toast and navigation.
                        if (jsonObject.optInt("status") == 1000) {
                            ToastUtils.show(jsonObject.getString("data"));
                            Intent intent = new Intent(ReSetTradePwdActivity.this, ResetTradeConfirmActivity.class);
                            intent.putExtra("sms_code", smsCode);
                            // This path passes Iccard and no "data" extra, whereas
                            // EdentityAuthActivity passes "data" and no Iccard; the confirm screen
                            // reads sms_code and Iccard.
                            intent.putExtra("Iccard", Iccard);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.show(jsonObject.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("");
                }
            }
        }, map);
    }

    // Handles the response of the SMS code request and starts the resend countdown on success
    private Handler smsHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // A what value of 1000 carries the JSON reply in obj; any other value only shows the
            // fallback toast.
            if (msg.what == 1000) {
                String str = (String) msg.obj;
                Log.d(ReSetTradePwdActivity.class.getSimpleName(), "smsHandler---" + str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // getInt throws for a missing or non-numeric status; the catch prints it and
                    // the dialog is still dismissed below.
                    if (jsonObject.getInt("status") == 1000) {
                        ToastUtils.show("验证码已发送");
                        // 60000 ms total with 1000 ms ticks on the send button before another code
                        // can be requested.
                        new SmsCountDownTimer(60000L, 1000L, btnGetCheckSms, "", "").start();
                    } else {
                        String data = jsonObject.optString("data");
                        // A missing data field has length 0, so it and any message under 3
                        // characters fall back to the generic toast.
                        if (data.length() < 3) {
                            ToastUtils.show("");
                        } else {
                            ToastUtils.show(data);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }
            // Runs after every branch so the dialog from getCheckSms always closes; returning
            // false lets the Handler's own handleMessage run too.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * Encrypts Tel and requests a code for the same keyword the other activity uses; smsHandler
     * receives the reply and closes the dialog.
     */
    private void getCheckSms() {
        showLoadingDialog();
        try {
            String encryptedTel = EncryptUtils.encrypt(Tel, "");
            CheckSmsData checkSmsData = new CheckSmsData(encryptedTel, "MESSAGE_MOBILE_SZJYMM");
            ApiClient.getInstance().requestCheckSms(checkSmsData, smsHandler, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
