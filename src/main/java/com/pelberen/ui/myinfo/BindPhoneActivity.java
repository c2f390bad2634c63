/*
 * Phone rebinding form. Three text watchers keep validity flags for phone, password and code, and
 * updateSubmitState turns on the OK button's look and the submitEnabled gate only when all three
 * hold. The code button validates the phone, requests a code through ApiClient with verifyHandler
 * as the callback, and starts a 60-second lockout timer. OK, when enabled, sends the userId,
 * trimmed password and phone, and the code to bindPhone. On CODE_20000 it finishes; otherwise it
 * toasts the server message.
 */
package com.pelberen.ui.myinfo;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;

import java.util.regex.Pattern;

import unnamed.ApiClient;
import unnamed.UserInfo;
import unnamed.UserSession;

public class BindPhoneActivity extends BaseActivity implements
        OnClickListener {

    private Button okButton;
    private Button msgCodeButton;
    private EditText phoneEdit;
    private EditText pwdEdit;
    private EditText codeEdit;
    private Pattern phonePattern;
    private Pattern pwdPattern;
    private BindPhoneCodeTimer codeTimer;
    private boolean phoneFilled = false;
    private boolean pwdFilled = false;
    private boolean codeFilled = false;
    private boolean submitEnabled = false;

    /**
     * Same shape as the authentication screen's pattern but without the 17 and 14 prefixes, so
     * 17012345678 is rejected here while 18612345678 passes.
     */
    private static final String PHONE_REGEX = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
    /**
     * The lookaheads require at least two of three kinds (digits, letters, and the symbols
     * !@#$%^&), and the body allows only those characters. "abc123" and "a1!" match; "abcdef" and
     * "abc 123" do not. No length limit is applied.
     */
    private static final String PASSWORD_REGEX = "^((?=.*?\\d)(?=.*?[A-Za-z])|(?=.*?\\d)(?=.*?[!@#$%^&])|(?=.*?[A-Za-z])(?=.*?[!@#$%^&]))[\\dA-Za-z!@#$%^&]+$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InsuranceApplication.getInstance().pushActivity(this);

        topBarView.setTitle(getResources().getString(R.string.bind_phone));
        topBarView.setLeftHidden(true);
        topBarView.setLeftClickListener(this);

        View bind_phone = layoutInflater.inflate(R.layout.bind_phone_activity,
                null);
        bind_phone.setBackgroundResource(R.color.white);
        setContentView(bind_phone);

        initViews();
    }

    private void initViews() {
        okButton = (Button) findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
        msgCodeButton = (Button) findViewById(R.id.btnMsgCode);
        msgCodeButton.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        pwdEdit = (EditText) findViewById(R.id.etPwd);
        codeEdit = (EditText) findViewById(R.id.etCode);
        phonePattern = Pattern.compile(PHONE_REGEX);
        pwdPattern = Pattern.compile(PASSWORD_REGEX);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matches the whole text, so the flag is set only for a complete, exact number.
                boolean result = phonePattern.matcher(s.toString()).matches();
                if (result) {
                    phoneFilled = true;
                    updateSubmitState();
                } else {
                    phoneFilled = false;
                    updateSubmitState();
                }
            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag follows the pattern on every edit, so a valid password turns invalid
                // again as soon as a disallowed character is typed.
                if (pwdPattern.matcher(s.toString()).matches()) {
                    pwdFilled = true;
                    updateSubmitState();
                } else {
                    pwdFilled = false;
                    updateSubmitState();
                }
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    codeFilled = true;
                    updateSubmitState();
                } else {
                    codeFilled = false;
                    updateSubmitState();
                }
            }
        });
    }

    /**
     * Runs after each field edit. For example, a valid phone and code with the password "123456"
     * leaves submitEnabled false, because only one character kind is present.
     */
    private void updateSubmitState() {
        if (phoneFilled && pwdFilled && codeFilled) {
            okButton.setSelected(true);
            okButton.setTextColor(getResources().getColor(R.color.white));
            submitEnabled = true;
        } else {
            okButton.setSelected(false);
            okButton.setTextColor(getResources().getColor(
                    R.color.login_font_color));
            submitEnabled = false;
        }
    }

    /**
     * Same countdown as on the authentication screen: each tick disables the code button and shows
     * whole seconds left, and the finish re-enables it with a retry label.
     */
    class BindPhoneCodeTimer extends CountDownTimer {

        public BindPhoneCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            msgCodeButton.setText("重获 ");
            msgCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            msgCodeButton.setClickable(false);
            // For example, 30999 ms left displays "30S".
            msgCodeButton.setText(millisUntilFinished / 1000 + "S");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnMsgCode:
            // Connectivity, empty phone and pattern are checked in that order; the first failure
            // toasts and returns before any request or timer.
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.show(this, getResources()
                        .getString(R.string.connWifiTips));
                return;
            }
            String phoneNum = phoneEdit.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.show(this, "手机号不为空");
                return;
            }
            if (!phonePattern.matcher(phoneNum).matches()) {
                ToastUtils.show(this, "手机号输入有误");
                return;
            }
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.show(this, getResources()
                        .getString(R.string.connWifiTips));
                return;
            }
            // The reply goes to verifyHandler, which only shows a toast for a non-success code.
            ApiClient.getInstance(this).sendVerifyCode(phoneNum, "MESSAGE_MOBILE_XGBDSJHM", verifyHandler);
            codeTimer = new BindPhoneCodeTimer(60000, 1000);
            codeTimer.start();
            break;
        case R.id.btnOk:
            // If any field is invalid, the tap is ignored without a message.
            if (submitEnabled) {
                showProgressDialog();
                UserInfo user = new UserInfo();
                user.setUserId(UserSession.getUserId(this));// userId
                // Password and phone are trimmed before sending, while the verification code is
                // sent exactly as typed.
                user.setPassword(pwdEdit.getText().toString().trim());// pwd
                user.setPhone(phoneEdit.getText().toString().trim());// phone
                user.setVerifyCode(codeEdit.getText().toString());// verifyCode
                ApiClient.getInstance(this).bindPhone(user, new Handler(
                        Looper.getMainLooper()) {

                    @Override
                    public void handleMessage(Message msg) {
                        Bundle data = msg.getData();
                        dismissProgressDialog();
                        // Concatenation keeps a null obj from throwing; an obj that prints as "-1"
                        // ends handling right after the dialog is closed.
                        if ("-1".equals(msg.obj + "")) {
                            return;
                        }
                        String responseCode = data.getString("responseCode");
                        String responseMessage = data
                                .getString("responseMessage");
                        // Success finishes the screen without a toast; any other code shows the
                        // server's responseMessage.
                        if (CODE_20000.equals(responseCode)) {
                            finish();
                        } else {
                            toast(responseMessage);
                        }

                    };
                });
            }
            break;
        case R.id.btnLeft:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Created with the other instance fields at construction, so it exists before onClick can use
     * it even though it is declared later in the class. It runs on the main looper.
     */
    private Handler verifyHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            dismissProgressDialog();
            String resultCode = msg.getData().getString("responseCode");
            if (!CODE_20000.equals(resultCode)) {
                toast(getResources().getString(R.string.yanzheng_code_fail));
            }
        }
    };

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
