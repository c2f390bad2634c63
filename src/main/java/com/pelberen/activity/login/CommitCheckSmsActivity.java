/*
 * Code-entry screen: the phone number arrives as the "phone" intent extra and is displayed, and
 * the user types the code received. The commit button unlocks only at exactly six characters;
 * pressing it posts tel, checksms and keyword to com.pelberen.b.e.a().c, and checkSmsHandler
 * closes the loading dialog on reply. The resend button asks for a new code through
 * com.pelberen.b.e.a().a and starts n again with btn_rSend. Both requests use the keyword
 * MESSAGE_MOBILE_XGDLMM, the same one FindPwdActivity sends when it first asks for a code.
 */
package com.pelberen.activity.login;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.CheckSmsData;
import com.pelberen.utils.n;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description 验证码页面
 */
@ContentView(R.layout.activity_login_commit_checksms)
public class CommitCheckSmsActivity extends BaseActivity implements TextWatcher {
    private static final String TAG = "CommitCheckSmsActivity";
    @ViewInject(R.id.login_commit_edt_securityCode) //验证码
    private EditText edt_checkSms;
    @ViewInject(R.id.login_commit_tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.login_commit_btn_commit)
    private Button btn_commit;
    @ViewInject(R.id.login_commit_btn_rSend)
    private Button btn_rSend;

    /**
     * Set once in initView from the "phone" extra and read by both requests. It is null if the
     * launching intent carries no such extra.
     */
    String phone;

    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            closeLoadingDialog();
            return false;
        }
    });

    private Handler checkSmsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            closeLoadingDialog();
            return false;
        }
    });

    /**
     * The loading dialog stays up until checkSmsHandler receives a message.
     */
    private void checkCheckSms() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("tel", phone);
        Log.d(TAG, "2_phone---" + phone);
        map.put("checksms", edt_checkSms.getText().toString());
        map.put("keyword", "MESSAGE_MOBILE_XGDLMM");
        com.pelberen.b.e.a().c(map, checkSmsHandler);
    }

    /**
     * @Description 获取验证码
     */
    private void getCheckSms() {
        Log.d(TAG, "1_phone---" + phone);
        CheckSmsData checkSmsData = new CheckSmsData(phone, "MESSAGE_MOBILE_XGDLMM");
        com.pelberen.b.e.a().a(checkSmsData, smsHandler);
    }

    //button
    @Event(value = {R.id.login_commit_btn_commit, R.id.login_commit_btn_rSend})
    private void getEvent(View view) {
        switch (view.getId()) {
            //提交
            case R.id.login_commit_btn_commit:
                checkCheckSms();
                break;
            //重新发送验证码
            case R.id.login_commit_btn_rSend:
                getCheckSms();
                // These are the same arguments as in initView (60000 and 1000, with btn_rSend), so
                // each resend press starts n just as opening the screen does.
                new n(CommitCheckSmsActivity.this, 60 * 1000L, 1000L, btn_rSend).start();
                break;
        }
    }


    @Override
    public void initData() {
        // Relies on initView having already run x.view().inject, because before injection
        // edt_checkSms is null.
        edt_checkSms.addTextChangedListener(this);
        initSmsObserver(edt_checkSms);
    }

    @Override
    public void initView() {
        x.view().inject(this);
        initTitle("填写验证码");
        phone = getIntent().getStringExtra("phone");
        tv_phone.setText(phone);
        new n(CommitCheckSmsActivity.this, 60 * 1000L, 1000L, btn_rSend).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than s and tests for exactly 6, so typing a seventh character
        // disables the button again.
        if (edt_checkSms.getText().toString().length() == 6) {
            btn_commit.setEnabled(true);
            btn_commit.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            btn_commit.setEnabled(false);
            btn_commit.setTextColor(getResources().getColor(R.color.color_text1));
        }
    }
}
