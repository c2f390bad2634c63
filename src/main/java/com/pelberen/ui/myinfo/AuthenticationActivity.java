/*
 * Identity verification form. Four text watchers each keep a flag for one field (name, ID, phone,
 * code) and call updateSubmitState, which turns on the OK button's look and the submitEnabled gate
 * only when all four hold. Tapping the code button validates the phone, asks ApiClient for a code
 * and starts a 60-second countdown that locks the button. Tapping OK while enabled builds a
 * UserInfo and calls authenticate. Both replies arrive on main-looper handlers that read
 * responseCode from the message bundle and compare it with CODE_20000.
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

public class AuthenticationActivity extends BaseActivity implements
        OnClickListener {

    /**
     * Each watcher rewrites its own flag on every edit and then recomputes the combined state, so
     * the flags always match the current text.
     */
    private boolean nameFilled = false;
    private boolean idFilled = false;
    private boolean phoneFilled = false;
    private boolean codeFilled = false;
    private EditText nameEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private AuthCodeTimer codeTimer;
    private Button okButton;
    private Button msgCodeButton;
    /**
     * This is the real guard for submission; okButton stays clickable, and its selected state is
     * only visual.
     */
    private boolean submitEnabled = false;
    /**
     * Eleven digits: a prefix of 13, 15 (with a third digit other than 4), 18, 17 or 14, then
     * eight digits. For example, 13812345678 matches, while 15412345678 and 1381234567 do not.
     */
    private static final String PHONE_REGEX = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$";
    private Pattern phonePattern;

    /**
     * Handles the authenticate reply and always closes the dialog shown before the call. On
     * CODE_20000 it toasts success and closes the screen; on any other code, including a missing
     * one, it toasts failure and stays.
     */
    private Handler verifyHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            dismissProgressDialog();
            String resultCode = msg.getData().getString("responseCode");
            if (CODE_20000.equals(resultCode)) {
                toast(getResources().getString(R.string.yanzheng_succ));
                AuthenticationActivity.this.finish();
            } else {
                toast(getResources().getString(R.string.yanzheng_fail));
            }
        }
    };

    /**
     * Only failures are reported, and a successful send is silent. The countdown has already
     * started in onClick whatever the outcome.
     */
    private Handler sendCodeHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            String resultCode = msg.getData().getString("responseCode");
            if (!CODE_20000.equals(resultCode)) {
                // 请求失败
                toast(getResources().getString(R.string.yanzheng_code_fail));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InsuranceApplication.getInstance().pushActivity(this);

        topBarView.setTitle(getResources().getString(R.string.authenticate));
        topBarView.setLeftHidden(true);
        topBarView.setLeftClickListener(this);

        View authenView = layoutInflater.inflate(R.layout.activity_authenticate,
                null);
        authenView.setBackgroundResource(R.color.white);
        setContentView(authenView);

        initViews();
        // Runs after initViews so the phone watcher is already attached; if the prefilled number
        // matches the pattern, phoneFilled is set at once.
        fillPhone();
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.etUserName);
        idCardEdit = (EditText) findViewById(R.id.etCer);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        codeEdit = (EditText) findViewById(R.id.etCode);

        okButton = (Button) findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
        msgCodeButton = (Button) findViewById(R.id.btnMsgCode);
        msgCodeButton.setText(getResources().getString(R.string.obtain));
        msgCodeButton.setOnClickListener(this);

        phonePattern = Pattern.compile(PHONE_REGEX);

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
                // matches() tests the whole text, so any extra character, such as a trailing
                // space, makes the number invalid.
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

        nameEdit.addTextChangedListener(new TextWatcher() {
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
                // Any non-empty text counts; the format of the ID number is not checked here.
                if (!TextUtils.isEmpty(s.toString())) {
                    nameFilled = true;
                    updateSubmitState();
                } else {
                    nameFilled = false;
                    updateSubmitState();
                }
            }
        });

        idCardEdit.addTextChangedListener(new TextWatcher() {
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
                    idFilled = true;
                    updateSubmitState();
                } else {
                    idFilled = false;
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

    private void fillPhone() {
        String phone = UserSession.getPhone(this);
        phoneEdit.setText(phone);
    }

    /**
     * Runs after every edit of any of the four fields. For example, with name, ID and phone valid
     * but the code empty, the button stays unselected in login_font_color and submitEnabled is
     * false.
     */
    private void updateSubmitState() {
        if (nameFilled && idFilled && phoneFilled && codeFilled) {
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
     * Countdown for the code button, built in onClick with 60000 ms in total and 1000 ms ticks.
     */
    class AuthCodeTimer extends CountDownTimer {

        public AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            // Once the time runs out, the button becomes clickable again with a retry label.
            msgCodeButton.setText("重获 ");
            msgCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            msgCodeButton.setClickable(false);
            // Integer division truncates, so 45500 ms left shows "45S". Each tick also makes the
            // button unclickable, which blocks a second request during the countdown.
            msgCodeButton.setText(millisUntilFinished / 1000 + "S");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnMsgCode:
            // The checks run in order: connectivity, empty phone, then pattern. The first failure
            // shows a toast and returns before any request is sent or the timer starts.
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.show(this, getResources().getString(R.string.connWifiTips));
                return;
            }
            String phone = phoneEdit.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(this, getResources().getString(R.string.mobileNotNull));
                return;
            }
            if (!phonePattern.matcher(phone).matches()) {
                ToastUtils.show(this, getResources().getString(R.string.mobileError));
                return;
            }
            if (!NetworkUtils.isConnected(this)) {
                toast(getResources().getString(R.string.connWifiTips));
                return;
            }
            // The second argument selects the message type sent to the server, and the reply goes
            // to sendCodeHandler on the main thread.
            ApiClient.getInstance(this).sendVerifyCode(phone, "MESSAGE_MOBILE_IDENTITY", sendCodeHandler);
            codeTimer = new AuthCodeTimer(60000, 1000);
            codeTimer.start();
            break;

        case R.id.btnOk:
            // If any of the four fields is invalid, the tap does nothing and shows no message.
            if (submitEnabled) {
                String userId = UserSession.getUserId(this);
                String name = nameEdit.getText().toString();
                String cardId = idCardEdit.getText().toString();
                String phoneNum = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();

                UserInfo userInfo = new UserInfo(userId, phoneNum, code, name, cardId);
                // verifyHandler closes this dialog when the reply arrives.
                showProgressDialog();
                ApiClient.getInstance(this).authenticate(userInfo, verifyHandler);
            }
            break;
        case R.id.btnLeft:
            finish();
            break;
        default:
            break;
        }
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
