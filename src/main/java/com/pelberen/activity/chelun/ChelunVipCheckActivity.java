/*
 * Verifies a member code together with a mobile number and an SMS code, then routes the user
 * onward. The three EditTexts share this activity as their TextWatcher, and afterTextChanged
 * enables the next button only when all three fields look complete. The send button validates
 * input and calls getSms, which requests a code and starts a countdown on that button. The next
 * button calls vipLogin, whose response decides between a member dialog and ChelunApplyActivity.
 * vipLogin stores token, is_vip and vip_msg in fields before showConfirmDialog reads vip_msg, so
 * that order has to be kept.
 */
package com.pelberen.activity.chelun;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.mine.wallet.ClaimMoneyActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.SmsCountDownTimer;
import com.pelberen.utils.StringUtils;
import com.pelberen.view.dialog.ConfirmDialog6;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChelunVipCheckActivity extends BaseActivity implements TextWatcher {


    private static final int TO_REPLY = 100;
    @BindView(R.id.chelun_vip_check_num)
    EditText chelunVipCheckNum;
    @BindView(R.id.chelun_vip_check_mobile)
    EditText chelunVipCheckMobile;
    @BindView(R.id.chelun_vip_check_sendsms)
    Button chelunVipCheckSendsms;
    @BindView(R.id.chelun_vip_check_sms)
    EditText chelunVipCheckSms;
    @BindView(R.id.chelun_vip_check_next)
    Button chelunVipCheckNext;
    /**
     * Filled from a successful vipLogin response; is_vip "1" selects the dialog path, and vip_msg
     * becomes the dialog's text.
     */
    private String token;
    private String is_vip = "";
    private String vip_msg = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_chelun_vip_check);
        // Binding installs the click listeners, and View.setOnClickListener marks a view
        // clickable; the next button is made unclickable only after this call, so it stays
        // disabled until afterTextChanged enables it.
        ButterKnife.bind(this);
        initTitle("");
        //给输入手机号设置监听
        chelunVipCheckMobile.addTextChangedListener(this);
        //给输入编号设置监听
        chelunVipCheckNum.addTextChangedListener(this);
        //给验证码设置监听
        chelunVipCheckSms.addTextChangedListener(this);
        //设置页面输入完毕前设置为不可点击
        chelunVipCheckNext.setClickable(false);
    }

    /**
     * Nothing is loaded up front; every request here is started by one of the two buttons.
     */
    @Override
    public void initData() {

    }

    /**
     * 获取验证码
     */
    private void getSms(String mobile, String trim) {
        // The callback dismisses the loading dialog first, whatever the outcome.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("vip_code", trim);
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(this));
        // Sends the mobile number and member code. On status 1000 a toast confirms and the send
        // button gets a countdown of 60000 ms in 1000 ms steps, which is 60 ticks. Any other
        // status shows the server's msg through a posted Runnable, and a JSON parse failure only
        // prints the stack trace, so the user sees no message.
        HttpUtils.request("https://claims.example/api/v5/claim/sendApplyQiyeCode", new DataCallback() {
            @Override
            public void dataCallback(Object resultObj, boolean resultBoolean) {
                dismissLoadingDialog();
                if (resultBoolean) {
                    try {
                        JSONObject json = new JSONObject((String) resultObj);
                        Logger.d("" + params.toString());
                        Logger.d("" + json);
                        if (json.optInt("status") == 1000) {
                            Toast.makeText(ChelunVipCheckActivity.this, "验证码已发送", Toast
                                    .LENGTH_SHORT).show();
                            new SmsCountDownTimer(60000, 1000, chelunVipCheckSendsms, "", "").start();
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ChelunVipCheckActivity.this, json.optString
                                            ("msg"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ChelunVipCheckActivity.this, "",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, params);
    }

    /**
     * 显示会员提示弹窗，确认后已登录进入理赔页，未登录进入登录页
     */
    private void showConfirmDialog() {
        final ConfirmDialog6 dialog = new ConfirmDialog6(this);
        dialog.setContent(vip_msg);
        dialog.setCancelText("");
        dialog.setConfirmText("");
        dialog.show();
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Login state is read when confirm is tapped, not when the dialog opens; the login route
        // carries a startActivityFlag extra.
        dialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                boolean is = UserStore.isLogin(getApplicationContext());
                if (is) {
                    Intent claimMoneyIntent = new Intent(ChelunVipCheckActivity.this,
                            ClaimMoneyActivity.class);
                    startActivity(claimMoneyIntent);
                } else {
                    Intent applyLoginIntent = new Intent(ChelunVipCheckActivity.this, LoginSmsActivity.class);
                    applyLoginIntent.putExtra("startActivityFlag", "jump_lipei_chelun");
                    startActivity(applyLoginIntent);
                }
            }
        });
    }

    /**
     * 登录
     */
    private void vipLogin(String trim, String trim1, String code) {
        // Arguments come in the order mobile, member code, SMS code, matching the call in
        // onViewClicked; the map keys decide what the server receives.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", trim);
        params.put("sms_code", code);
        params.put("vip_code", trim1);
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(this));
        // On status 1000 the data object supplies token, is_vip, vip_msg and is_public, and optInt
        // gives 0 when is_public is missing. Other statuses show msg through a posted Runnable,
        // and parse failures only print the stack trace.
        HttpUtils.request("https://claims.example/api/v5/claim/channelLogin", new DataCallback() {
            @Override
            public void dataCallback(Object resultObj, boolean resultBoolean) {
                dismissLoadingDialog();
                if (resultBoolean) {
                    try {
                        JSONObject json = new JSONObject((String) resultObj);
                        if (json.optInt("status") == 1000) {
                            token = json.optJSONObject("data").optString("token");
                            is_vip = json.optJSONObject("data").optString("is_vip");
                            vip_msg = json.optJSONObject("data").optString("vip_msg");
                            int is_public = json.optJSONObject("data").optInt("is_public");
                            // Only the exact string "1" opens the member dialog; any other value,
                            // including a missing one that optString turns into "", opens
                            // ChelunApplyActivity with chelun_choose_type 2, the token and
                            // is_public.
                            if (is_vip.equals("1")) {
                                showConfirmDialog();
                            } else {
                                Intent chelunIntent = new Intent();
                                chelunIntent.setClass(ChelunVipCheckActivity.this,
                                        ChelunApplyActivity.class);
                                chelunIntent.putExtra("chelun_choose_type", 2);
                                chelunIntent.putExtra("chelun_vip_token", token);
                                chelunIntent.putExtra("chelun_is_public", is_public);
                                startActivity(chelunIntent);
                            }
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ChelunVipCheckActivity.this, json.optString
                                            ("msg"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ChelunVipCheckActivity.this, "",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, params);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All three conditions must hold: the member code is non-empty, the mobile is exactly 11
        // characters and the SMS code exactly 4. For example, a 10-character mobile keeps the
        // button grey and unclickable. The check reads all three fields rather than the changed
        // Editable, so an edit in any field re-evaluates it.
        if (chelunVipCheckNum.getText().length() > 0 &&
                chelunVipCheckMobile.getText().length() == 11 &&
                chelunVipCheckSms.getText().length() == 4) {
            chelunVipCheckNext.setClickable(true);
            chelunVipCheckNext.setBackgroundResource(R.drawable.shape_login_btn_blue);
        } else {
            chelunVipCheckNext.setClickable(false);
            chelunVipCheckNext.setBackgroundResource(R.drawable.btn_uncheck_gray);
        }
    }

    /**
     * Wired by the generated ViewBinding through debounced click listeners.
     */
    @OnClick({R.id.chelun_vip_check_sendsms, R.id.chelun_vip_check_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chelun_vip_check_sendsms:
                String mobile = chelunVipCheckMobile.getText().toString();
                String vipcode = chelunVipCheckNum.getText().toString();
                // Checks run in order: empty mobile, empty member code, then mobile format. The
                // first failure shows a toast, using the field's hint for empty fields, and
                // returns without sending a request.
                if (StringUtils.isEmpty(mobile)) {
                    Toast.makeText(ChelunVipCheckActivity.this,
                            chelunVipCheckMobile.getHint(),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(vipcode)) {
                    Toast.makeText(ChelunVipCheckActivity.this,
                            chelunVipCheckNum.getHint(),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isMobile(mobile)) {
                    Toast.makeText(ChelunVipCheckActivity.this,
                            "请输入正确的操作人手机号",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                //请求验证码
                getSms(mobile, vipcode);
                break;
            // No validation here, because the button becomes clickable only when
            // afterTextChanged's length checks pass.
            case R.id.chelun_vip_check_next:
                vipLogin(chelunVipCheckMobile.getText().toString(),
                        chelunVipCheckNum.getText().toString(),
                        chelunVipCheckSms.getText().toString());
                break;
        }
    }
}
