/*
 * Collects the SMS code sent to a phone number passed in by the intent, checks it with the server,
 * and on success opens ReSetPwdActivity with that number and closes itself. initView creates the
 * data binding, starts a 60-second resend countdown on the resend button and wires the listeners.
 * initData hooks the SMS observer to the code field through that binding, so it relies on initView
 * having run first. Both server calls answer through Handlers, which turn the JSON reply into a
 * toast or a page change.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.databinding.ActivityEnterCommitChecksmsBinding;
import com.pelberen.model.CheckSmsData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.SmsCountDownTimer3;
import com.pelberen.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitCheckSmsActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private static final String TAG = "3.2.0";
    /**
     * Created in initView; every other method reads views through it.
     */
    private ActivityEnterCommitChecksmsBinding binding;

    /**
     * Phone number from the intent, shown on screen and sent again in both the resend request and
     * the verification request.
     */
    private String tel;

    @Override
    public void initData() {
        initSmsObserver(binding.edtSms);
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_enter_commit_checksms);

        initTitle("");

        // 获取intent
        tel = getIntent().getStringExtra("");

        binding.tvTel.setText(tel);

        // 启动重新发送倒计时
        new SmsCountDownTimer3(this, 60000, 1000, binding.btnResend).start();

        // 绑定输入框监听
        binding.edtSms.addTextChangedListener(this);

        // 绑定点击事件
        binding.btnResend.setOnClickListener(this);
        binding.btnCommit.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Commit is enabled only at exactly six characters: five or seven leave it disabled with
        // the dimmed text colour, six turns it white and clickable.
        if (binding.edtSms.getText().toString().length() == 6) {
            binding.btnCommit.setEnabled(true);
            binding.btnCommit.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            binding.btnCommit.setEnabled(false);
            binding.btnCommit.setTextColor(getResources().getColor(R.color.color_text1));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 提交校验验证码
            case R.id.login_commit_btn_commit:
                checkCheckSms();
                break;
            // 重新获取验证码
            case R.id.login_commit_btn_rSend:
                // The resend countdown restarts right away, whether or not the server later
                // confirms the send.
                getCheckSms();
                new SmsCountDownTimer3(this, 60000, 1000, binding.btnResend).start();
                break;
        }
    }

    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only messages with what 1000 are parsed; any other code is ignored here without a
            // toast.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d(TAG, "sms---" + result);

                try {
                    JSONObject json = new JSONObject(result);
                    // getInt throws when "status" is missing, so that case lands in the catch and
                    // only a stack trace is printed.
                    if (json.getInt("status") == 1000) {
                        ToastUtils.showToast("验证码已发送");
                    } else {
                        ToastUtils.showToast(json.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returning false lets the message also reach the Handler's own handleMessage.
            return false;
        }
    });

    /**
     * 获取验证码
     */
    private void getCheckSms() {
        // The same keyword is sent again in checkCheckSms, so the server checks the code against
        // this send.
        CheckSmsData data = new CheckSmsData(tel, "MESSAGE_MOBILE_XGDLMM");
        ApiClient.getInstance().sendSmsCode(data, smsHandler, this);
    }

    private Handler checkSmsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d(TAG, "checkSmsHandler---" + result);

                try {
                    JSONObject json = new JSONObject(result);
                    // optInt yields 0 when "status" is absent, which is treated as a failure and
                    // shows the "data" text.
                    if (json.optInt("status") == 1000) {

                        // 跳转设置页
                        Intent intent = new Intent(CommitCheckSmsActivity.this, ReSetPwdActivity.class);
                        intent.putExtra("", tel);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showToast(json.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast("");
            }
            // Runs on every path, closing the loading dialog opened in checkCheckSms.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * 校验验证码
     */
    private void checkCheckSms() {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("", tel);
        Log.d(TAG, "" + tel);
        // The code is sent as typed, without trimming; the watcher has already held it to six
        // characters.
        params.put("checksms", binding.edtSms.getText().toString());
        params.put("keyword", "MESSAGE_MOBILE_XGDLMM");
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().verifySmsCode(params, checkSmsHandler);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opening the keyboard in onStart and hiding it in onPause keeps it in step with the page
        // being visible.
        KeyboardUtils.showKeyboard(binding.edtSms, getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(binding.edtSms, getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initSmsObserver in initData, so the observer is released when the page is
        // destroyed.
        closeSmsObserver();
    }
}
