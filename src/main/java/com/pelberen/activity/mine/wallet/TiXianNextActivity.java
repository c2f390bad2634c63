/*
 * Withdrawal step where the user enters an amount and an SMS code. The get-code button sends an
 * SMS request through ApiClient2 and starts a countdown on that button. The next button calls
 * checkCheckSms only while isCheck is true and otherwise shows an error toast. isCheck is the one
 * piece of state shared between that click and checkSmsHandler, which alone writes it from the
 * verification reply. Both handlers are built when the activity is constructed on the main thread,
 * so their callbacks run there and may touch the UI.
 */
package com.pelberen.activity.mine.wallet;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient2;
import com.pelberen.model.CheckSmsData;
import com.pelberen.utils.CountDownButtonUtils;
import com.pelberen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_wallet_tixian_next)
public class TiXianNextActivity extends BaseActivity {
    @ViewInject(R.id.wallet_balance_tv_balance)
    private TextView tv_balance;
    @ViewInject(R.id.wallet_balance_edt_money)
    private EditText edt_money;
    @ViewInject(R.id.wallet_balance_edt_checkSms)
    private EditText edt_checkSms;
    @ViewInject(R.id.wallet_balance_btn_getCheckSms)
    private Button btn_getCheckSms;

    @Event({R.id.wallet_balance_btn_getCheckSms, R.id.wallet_balance_btn_next})
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.wallet_balance_btn_getCheckSms:
                // The request is sent first and the countdown starts at once, without waiting for
                // the reply.
                getCheckSms();
                // A new CountDownButtonUtils is built on each click with 60000 ms and 1000 ms, which is 60 one-second
                // steps, and is given the clicked button.
                CountDownButtonUtils timer = new CountDownButtonUtils(TiXianNextActivity.this, 60000L, 1000L, btn_getCheckSms);
                timer.start();
                break;
            case R.id.wallet_balance_btn_next:
                // isCheck is read here on the click; its value is whatever checkSmsHandler last
                // wrote, or false if it has not run yet.
                if (isCheck) {
                    checkCheckSms();
                } else {
                    ToastUtils.show("验证码错误");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        x.view().inject(this);
        initTitle("提现");
    }

    @Override
    public void initData() {
        // All three watcher methods have empty bodies, so edits to the code field change no state.
        edt_checkSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Written only inside checkSmsHandler and read only by the next-button branch of getEvent.
     */
    boolean isCheck = false;

    private void getCheckSms() {
        CheckSmsData data = new CheckSmsData("", "MESSAGE_MOBILE_XGDLMM");
        // The reply is delivered to smsHandler, whose callback returns false without reading the
        // message.
        ApiClient2.getInstance().requestCheckSms(data, smsHandler);
    }

    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets Handler fall through to its own handleMessage, which by default
            // does nothing.
            return false;
        }
    });

    private void checkCheckSms() {
        HashMap<String, String> map = new HashMap<>();
        // The verification reply comes back on checkSmsHandler, which updates isCheck.
        ApiClient2.getInstance().verifyCheckSms(map, checkSmsHandler);
    }

    private Handler checkSmsHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // 解析验证码校验结果
            if (msg.obj instanceof String) {
                // A reply whose obj is not a String skips parsing, so isCheck keeps its previous
                // value.
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    // optString returns an empty string for a missing STATUS, so a reply without
                    // it takes the else branch; for example, {"INFO":"x"} shows "x" and sets
                    // isCheck to false.
                    if ("1".equals(json.optString("STATUS"))) {
                        isCheck = true;
                    } else {
                        ToastUtils.show(json.optString("INFO"));
                        isCheck = false;
                    }
                } catch (JSONException ex) {
                    // A body that does not parse as JSON is only logged, so isCheck is left
                    // unchanged.
                    ex.printStackTrace();
                }
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
