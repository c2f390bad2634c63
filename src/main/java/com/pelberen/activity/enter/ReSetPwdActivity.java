/*
 * Collects a new password and enables the commit button once at least six characters are typed. On
 * commit it checks the format and sends tel and the password to the reset API. The reply arrives
 * on updatePwdHandler. On success it opens LoginPwdActivity and closes this screen; otherwise it
 * shows the server's text or a network error. The keyboard is shown on start and hidden on pause.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.databinding.ActivityEnterResetpwdBinding;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.InputValidator;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last step of a password reset. It sets a new password for the phone number that
 * CommitCheckSmsActivity passes (under the same key it reads its own number from), then
 * sends the user to LoginPwdActivity to sign in again.
 */
public class ReSetPwdActivity extends BaseActivity implements TextWatcher, View.OnClickListener{
    private static final String TAG = "3.2.0";
    /**
     * Phone number read from the launching intent in initView and sent unchanged as the tel
     * parameter.
     */
    private String tel;
    private ActivityEnterResetpwdBinding binding;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_enter_resetpwd);
        initTitle("重置密码");
        tel = getIntent().getStringExtra("");
        binding.etPassword.addTextChangedListener(this);
        binding.cbShowPassword.setOnClickListener(this);
        binding.btnCommit.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(binding.etPassword, getApplicationContext());
    }
    @Override
    protected void onStart() {
        super.onStart();
        KeyboardUtils.showKeyboard(binding.etPassword, getApplicationContext());
    }

    @Override
    public void initData() {
    }

    /**
     * Sends the same password as both password and check_pwd, so the two always match;
     * updatePwdHandler closes the loading dialog shown here.
     */
    private void updatePwd(String tel, String password) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("tel", tel);
        params.put("password", password);
        params.put("check_pwd", password);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().resetPassword(params, updatePwdHandler);
    }

    /**
     * Only msg.what 1000 is parsed, as a JSON string in msg.obj; any other value shows the network
     * error toast. Returning false lets the Handler's own handleMessage run afterwards as well.
     */
    private Handler updatePwdHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1000) {
                String result = (String) msg.obj;
                try {
                    JSONObject reader = new JSONObject(result);
                    // getInt throws when status is missing, and that lands in the catch below.
                    int status = reader.getInt("status");
                    if (status == 1000) {
                        ToastUtils.show("密码修改成功，请用新密码进行登录");
                        Intent intent = new Intent(ReSetPwdActivity.this,LoginPwdActivity.class);
                        intent.putExtra("startActivityFlag","personalActivity");
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.show(reader.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Runs after both branches and after a caught JSONException, so the loading dialog is
            // closed in those cases.
            dismissLoadingDialog();
            return false;
        }
    });

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only length is checked here: six or more characters enable the button, and five keep it
        // disabled and grey. The full format rule is checked again on commit.
        if(binding.etPassword.getText().toString().length()>=6){
            binding.btnCommit.setEnabled(true);
            binding.btnCommit.setTextColor(getResources().getColor(R.color.white_ffffff));
        }else{
            binding.btnCommit.setEnabled(false);
            binding.btnCommit.setTextColor(getResources().getColor(R.color.gray_999999));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_reset_checkBox:
                // Changing the input type switches the characters between masked and visible.
                if(binding.cbShowPassword.isChecked()){
                    binding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.login_reset_btn_commit:
                String password = binding.etPassword.getText().toString();
                // The validator decides whether to submit, so an entry long enough to enable the
                // button can still be rejected here with the format toast.
                if (InputValidator.isValidPassword(password)) {
                    updatePwd(tel, password);
                } else {
                    ToastUtils.show("密码须由6-14位字母、数字组成");
                }
                break;
        }
    }
}
