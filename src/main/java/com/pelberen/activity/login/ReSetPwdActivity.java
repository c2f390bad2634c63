/*
 * Password reset screen: the phone comes from the "phone" intent extra, the user types one new
 * password, and a checkbox switches it between hidden and visible. The commit button unlocks at
 * six characters, but submitting needs a full PWD_REGX match. A match sends tel, password and
 * check_pwd to com.pelberen.b.e.a().b, with updatePwdHandler closing the loading dialog; a
 * mismatch sends its message to p.a. pwd_p is compiled in initView, so the click handler needs
 * initView to have run first.
 */
package com.pelberen.activity.login;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.p;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description 重置密码
 */
@ContentView(R.layout.activity_login_resetpwd)
public class ReSetPwdActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.login_reset_edt_password) //密码
    private EditText edt_password;

    @ViewInject(R.id.login_reset_checkBox)    //Checkbox
    private CheckBox checkBox_showPwd;

    @ViewInject(R.id.login_reset_btn_commit)  //提交
    private Button btn_commit;

    private static final String TAG = "ReSetPwdActivity";

    private Pattern pwd_p;
    /**
     * Requires 6 to 14 ASCII letters or digits that are neither all digits nor all letters. For
     * example, "abc123" matches, while "123456", "abcdef", "abc12" and "abc_123" do not.
     */
    private static final String PWD_REGX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,14}$";//密码

    /**
     * Created on the main thread, so the callback may close the dialog directly.
     */
    private Handler updatePwdHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            closeLoadingDialog();
            return false;
        }
    });


    @Event(value = {R.id.login_reset_checkBox, R.id.login_reset_btn_commit})
    private void getEvent(View view) {
        switch (view.getId()) {
            //Checkbox：显示或隐藏密码
            case R.id.login_reset_checkBox:
                // Reads the checkbox state after the click has toggled it. The hidden branch adds
                // TYPE_CLASS_TEXT so the field stays a text field with masked input.
                if (checkBox_showPwd.isChecked()) {
                    edt_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edt_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
            //提交
            case R.id.login_reset_btn_commit:
                String pwd = edt_password.getText().toString();
                if (pwd_p.matcher(pwd).matches()) {
                    updatePwd(phone,pwd);
                } else {
                    p.a("密码须由6-14位字母、数字组成");
                }
                break;
            default:
                break;
        }
    }


    private String phone;

    private void updatePwd(String phone, String pwd) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("tel", phone);
        map.put("password", pwd);
        // The screen has only one password field, so the same value is sent as both the password
        // and its confirmation.
        map.put("check_pwd", pwd);
        com.pelberen.b.e.a().b(map, updatePwdHandler);
    }

    @Override
    public void initData() {
        edt_password.addTextChangedListener(this);
    }

    @Override
    public void initView() {
        x.view().inject(this);
        initTitle("重置密码");
        phone = getIntent().getStringExtra("phone");
        //密码正则
        pwd_p = Pattern.compile(PWD_REGX);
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
        // Only a lower bound of 6 applies here, so a 15-character password enables the button and
        // the regex rejects it on commit.
        if (edt_password.getText().toString().length() >= 6) {
            btn_commit.setEnabled(true);
            btn_commit.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            btn_commit.setEnabled(false);
            btn_commit.setTextColor(getResources().getColor(R.color.color_text1));
        }
    }
}
