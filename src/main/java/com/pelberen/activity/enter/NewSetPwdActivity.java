/*
 * Final step of a password reset: reads tel and sms_code from two intent extras, asks for the new
 * password twice, and submits it once both entries match. Each password field has an eye icon
 * whose selected state switches the field between visible and masked input, and a clear icon shown
 * once the field has more than two characters. ApiClient posts the reply to updatePwdHandler; on
 * status 1000 the screen shows a confirmation and finishes, otherwise it shows the server's data
 * text.
 */
package com.pelberen.activity.enter;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置新密码
 **/

public class NewSetPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private EditText ed_pwd_set;
    private EditText ed_pwd_chectset;
    /**
     * Eye icon for the first field; its selected state doubles as the record of whether that
     * password is shown.
     */
    private ImageView image_showpwd;
    //显示密码的眼睛
    private ImageView image_iv_showpwd;
    //删除按钮
    private ImageView forget_iv_deleteTel;
    private ImageView forget_iv_agin_deleteTel;
    /**
     * Both values come from intent extras read in initView and are null if the caller did not
     * supply them.
     */
    private String tel;
    private String sms_code;

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_set_pwd);
        TextView tv = (TextView) findViewById(R.id.titleBar_back_rightText_tv_centerText);
        tv.setText("");
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
        ed_pwd_set = (EditText) findViewById(R.id.set_pwd_edt_pwd);
        ed_pwd_chectset = (EditText) findViewById(R.id.setagain_pwd_edt_pwd);
        image_showpwd = (ImageView) findViewById(R.id.set_pwd_iv_showPwd);
        image_showpwd.setOnClickListener(this);
        image_iv_showpwd = (ImageView) findViewById(R.id.setagain_pwd_iv_showPwd);
        image_iv_showpwd.setOnClickListener(this);
        findViewById(R.id.btn_sms_btn_enter).setOnClickListener(this);
        forget_iv_deleteTel = (ImageView) findViewById(R.id.forget_iv_deleteTel);
        forget_iv_deleteTel.setOnClickListener(this);
        forget_iv_agin_deleteTel = (ImageView) findViewById(R.id.forget_iv_agin_deleteTel);
        forget_iv_agin_deleteTel.setOnClickListener(this);
        ed_pwd_set.addTextChangedListener(this);
        ed_pwd_chectset.addTextChangedListener(this);
        tel = getIntent().getStringExtra("");
        sms_code = getIntent().getStringExtra("sms_code");
    }

    @Override
    public void initData() {

        // Sets a white status bar with light mode to match the white title area.
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.white_ffffff), 0);
        StatusBarUtils.setLightMode(this, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            case R.id.set_pwd_iv_showPwd:
                // The selected state is flipped first and then read back, so selected means
                // visible and unselected restores the masked password type.
                image_showpwd.setSelected(!image_showpwd.isSelected());
                if (image_showpwd.isSelected())
                    ed_pwd_set.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                else
                    ed_pwd_set.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case R.id.setagain_pwd_iv_showPwd:
                // Same toggle for the confirmation field, kept separately, so each field can be
                // shown or masked on its own.
                image_iv_showpwd.setSelected(!image_iv_showpwd.isSelected());
                if (image_iv_showpwd.isSelected())
                    ed_pwd_chectset.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                else
                    ed_pwd_chectset.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case R.id.btn_sms_btn_enter:
                String Apwd = ed_pwd_set.getText().toString();
                // An exact string comparison is the only check before sending; two empty fields
                // are equal and are submitted as well.
                if (Apwd.equals(ed_pwd_chectset.getText().toString())) {
                    updatePwd(tel, Apwd);
                } else {
                    ToastUtils.show("两次密码输入不同，请重新输入~");
                    // On a mismatch focus returns to the first field, and neither field is
                    // cleared.
                    ed_pwd_set.requestFocus();
                }
                break;
            case R.id.forget_iv_deleteTel:
                ed_pwd_set.setText("");
                break;
            case R.id.forget_iv_agin_deleteTel:
                ed_pwd_chectset.setText("");
                break;
        }
    }

    private void updatePwd(String tel, String pwd) {
        showLoadingDialog();
        // The password fills both password and check_pwd because the two entries were already
        // found equal in onClick.
        Map<String, String> param = new HashMap<>();
        param.put("", tel);
        param.put("password", pwd);
        param.put("check_pwd", pwd);
        param.put("sms_code", sms_code);
        param.put("platform", "2");
        param.put("api_version", "");
        param.put("app_version", AppUtils.getAppVersion(this));
        // The dialog shown at the start of updatePwd is dismissed by updatePwdHandler in every
        // branch.
        ApiClient.getInstance().updatePwd(param, updatePwdHandler);
    }

    /**
     * 修改密码回掉
     */
    private Handler updatePwdHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                try {
                    JSONObject jObject = new JSONObject(data);
                    // getInt throws if status is missing, and that case goes to the catch block
                    // without any toast.
                    if (jObject.getInt("status") == 1000) {
                        ToastUtils.show("密码修改成功，请用新密码进行登录");
                        finish();
                    } else {
                        ToastUtils.show(jObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A message other than 1000 means the request itself failed, and the user gets the
                // generic toast.
                ToastUtils.show("");
            }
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
        // The two clear icons are handled on their own: each appears once its field has three or
        // more characters.
        int length = ed_pwd_set.getText().length();
        int length1 = ed_pwd_chectset.getText().length();
        if (length > 2) {
            forget_iv_deleteTel.setVisibility(View.VISIBLE);
        } else {
            forget_iv_deleteTel.setVisibility(View.GONE);
        }
        if (length1 > 2) {
            forget_iv_agin_deleteTel.setVisibility(View.VISIBLE);
        } else {
            forget_iv_agin_deleteTel.setVisibility(View.GONE);
        }
    }
}
