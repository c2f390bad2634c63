/*
 * Changes the login password of the stored account using an SMS code. afterTextChanged enables the
 * commit button only when the code has exactly 6 characters and both password fields have at least
 * 6. getCheckSms encrypts the account number with EncryptUtils and requests a code through
 * ApiClient.sendSms. On success, smsHandler starts a 60-second countdown on the button and shows
 * the masked number. checkInput checks the password, the repeat and the code length before
 * changePwd submits them, and changePwdHandler closes the screen on status 1000.
 */
package com.pelberen.activity.mine.personal;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.model.CheckSmsData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.InputValidator;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.SmsCountDownTimer2;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.encrypt.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//修改登录密码
public class UpdatePwdActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private static final String TAG = "4.0.0";
    /**
     * Made visible once a code has been sent, showing the masked account number.
     */
    private TextView tv_sendTel;

    private EditText edt_pwd;
    private EditText edt_rPwd;
    private EditText edt_sms;

    private Button btn_commit;
    private Button btn_getSms;

    private ImageView iv_showPwd;
    private ImageView iv_showRPwd;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All three fields share this watcher, so an edit in any of them re-evaluates the button.
        // For example, code 6, password 8 and repeat 5 keep it disabled.
        int smsNum = edt_sms.getText().length();
        int pwd = edt_pwd.getText().length();
        int rPwd = edt_rPwd.getText().length();
        if(smsNum == 6 && pwd >= 6 && rPwd >= 6) {
            btn_commit.setEnabled(true);
            // The text colour follows the state: white when enabled, grey when disabled.
            btn_commit.setTextColor(ContextCompat.getColor(UpdatePwdActivity.this, R.color.white_ffffff));
        }else{
            btn_commit.setEnabled(false);
            btn_commit.setTextColor(ContextCompat.getColor(UpdatePwdActivity.this, R.color.gray_999999));
        }
    }

    @Override
    public void initData() {
        // Attaches BaseActivity's SMS observer to the code field; closeSmsObserver in onDestroy is
        // its counterpart.
        initSmsObserver(edt_sms);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_enter_update_pwd);
        initTitle("");

        tv_sendTel = (TextView) findViewById(R.id.update_pwd_tv_sendTel);

        edt_pwd = (EditText) findViewById(R.id.update_pwd_edt_pwd);
        edt_rPwd = (EditText) findViewById(R.id.update_pwd_edt_rPwd);
        edt_sms = (EditText) findViewById(R.id.update_pwd_edt_sms);
        edt_pwd.addTextChangedListener(this);
        edt_rPwd.addTextChangedListener(this);
        edt_sms.addTextChangedListener(this);

        iv_showPwd = (ImageView) findViewById(R.id.update_pwd_iv_show_pwd);
        iv_showPwd.setOnClickListener(this);
        // Unselected means the password is masked; the click handler flips this state on each tap.
        iv_showPwd.setSelected(false);
        iv_showRPwd = (ImageView) findViewById(R.id.update_pwd_iv_show_rPwd);
        iv_showRPwd.setOnClickListener(this);
        iv_showRPwd.setSelected(false);

        btn_commit = (Button) findViewById(R.id.update_pwd_btn_commit);
        btn_commit.setOnClickListener(this);

        btn_getSms = (Button) findViewById(R.id.update_pwd_btn_getCheckSms);
        btn_getSms.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.update_pwd_btn_commit:
                checkInput();
                break;
            case R.id.update_pwd_btn_getCheckSms:
                getCheckSms(UserStore.getAccount(getApplicationContext()));
                break;
            case R.id.update_pwd_iv_show_pwd:
                // The selected state records whether the text is shown. Selected sets the
                // visible-password variation, and unselected restores plain text with the password
                // variation.
                iv_showPwd.setSelected(!iv_showPwd.isSelected());
                if(iv_showPwd.isSelected()){
                    edt_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.update_pwd_iv_show_rPwd:
                iv_showRPwd.setSelected(!iv_showRPwd.isSelected());
                if(iv_showRPwd.isSelected()){
                    edt_rPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    edt_rPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
        }
    }

    private void changePwd(String tel, String password, String dymcode){
        showLoadingDialog();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("", tel);
        paramsMap.put("platform", "2");
        paramsMap.put("dymcode", dymcode);
        paramsMap.put("password", password);
        // The same value goes into check_pwd because checkInput has already required both fields
        // to match.
        paramsMap.put("check_pwd", password);
        paramsMap.put("api_version", "");
        paramsMap.put("app_version", AppUtils.getAppVersion(UpdatePwdActivity.this));
        ApiClient.getInstance().changePassword(paramsMap, changePwdHandler);
    }

    private Handler changePwdHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1000) {
                String json = (String) msg.obj;
                try {
                    JSONObject result = new JSONObject(json);
                    Log.d(TAG, "loginHandler----->" + json);
                    // optInt gives 0 for a missing status, which falls into the error branch. On
                    // failure, focus returns to the code field for another try.
                    if (result.optInt("status") == 1000) {
                        ToastUtils.show("密码修改成功~");
                        finish();
                    } else {
                        ToastUtils.show(result.optString("data"));
                        edt_sms.requestFocus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * Checks run in order: password rule, then match, then code length. The first failure shows a
     * toast and focuses that field, and only when all pass is changePwd called with the stored
     * account.
     */
    private void checkInput(){
        String smsStr = edt_sms.getText().toString();
        String pwdStr = edt_pwd.getText().toString();
        String rPwdStr = edt_rPwd.getText().toString();
        if(!InputValidator.isValidPassword(pwdStr)){
            ToastUtils.show("");
            edt_pwd.requestFocus();
        }else{
            if(!pwdStr.equals(rPwdStr)){
                ToastUtils.show("两次密码不同，请重新输入");
                edt_rPwd.requestFocus();
            }else{
                if(smsStr.length() != 6){
                    ToastUtils.show("");
                    edt_sms.requestFocus();
                }else{
                    changePwd(UserStore.getAccount(getApplicationContext()), pwdStr, smsStr);
                }
            }
        }
    }

    private void getCheckSms(String tel){
        showLoadingDialog();
        try {
            // If encryption throws, no request is sent and the exception is only printed.
            String encrypted = EncryptUtils.encrypt(tel, "");
            Log.d(TAG, "" + tel);
            Log.d(TAG, "" + encrypted);
            CheckSmsData smsData = new CheckSmsData(encrypted, "MESSAGE_MOBILE_XGDLMM");
            ApiClient.getInstance().sendSms(smsData, smsHandler, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler smsHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1000) {
                String json = (String) msg.obj;
                Log.d(TAG, "smsHandler---" + json);
                try {
                    JSONObject result = new JSONObject(json);
                    if (result.getInt("status") == 1000) {
                        ToastUtils.show("验证码已发送");

                        // 60000 ms in total with 1000 ms ticks gives a 60-second countdown on the
                        // get-code button.
                        new SmsCountDownTimer2(60000L, 1000L, btn_getSms, "", "").start();
                        String str = StringUtils.maskPhone(UserStore.getAccount(getApplicationContext()));
                        // The masked number is inserted into the replace_one_str format resource.
                        String text = getResources().getString(R.string.replace_one_str, str);
                        tv_sendTel.setText(text);
                        tv_sendTel.setVisibility(View.VISIBLE);
                    } else {
                        String errMsg = result.optString("data");
                        // Server messages shorter than 3 characters are replaced with a generic
                        // toast, so a 2-character reply is not shown as it is.
                        if (errMsg.length() < 3) {
                            ToastUtils.show("");
                        } else {
                            ToastUtils.show(errMsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the SMS observer started in initData.
        closeSmsObserver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideKeyboard(edt_pwd, getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen starts, the keyboard is opened for the code field.
        KeyboardUtils.showKeyboard(edt_sms, getApplicationContext());
    }
}
