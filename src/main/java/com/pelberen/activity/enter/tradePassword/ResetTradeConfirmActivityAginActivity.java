/*
 * Second entry screen of a trade-password reset. It reads the SMS code, first password and ID card
 * value from the launching intent, and keeps the latest PswInputView text in code_pwd_agin. The
 * complete button checks that this entry is non-empty and equal to the first one before posting
 * everything to the server. A response status of 1000 opens CompleteTradePwdActivity and closes
 * both this screen and ResetTradeConfirmActivity. Any other status, or a failed request, only
 * shows a toast and leaves the user here to try again.
 */
package com.pelberen.activity.enter.tradePassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.PswInputView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置交易密码，再次输入页
 */
public class ResetTradeConfirmActivityAginActivity extends BaseActivity {
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.psw_import)
    PswInputView pswImport;
    @BindView(R.id.btn_setting_btn_comple)
    Button btnSettingBtnComple;
    /**
     * Filled from the intent extras in initView and sent unchanged by SubmitInfo, like sms_code
     * and Iccard below.
     */
    private String code_pwd;
    /**
     * Overwritten on every change of the PswInputView, so it holds whatever is currently typed,
     * and is null until the first change.
     */
    private String code_pwd_agin;
    private String sms_code;
    private String Iccard;

    @Override
    public void initView() {
        setContentView(R.layout.activity_reset_trade_confirm_agin);
        ButterKnife.bind(this);
        tvBackTitleName.setText("确认交易密码");

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle holding sms_code, code_pwd and Iccard.
        Bundle bundle = getIntent().getExtras();
        sms_code = bundle.getString("sms_code");
        code_pwd = bundle.getString("code_pwd");
        Iccard = bundle.getString("Iccard");

        pswImport.setInputCallBack(new PswInputView.InputCallback() {
            @Override
            public void onInputChanged(String psw) {
                code_pwd_agin = psw;
            }
        });
    }
    @Override
    public void initData() {

    }
    /**
     * Builds the form map and posts it. The loading dialog shown here is dismissed first thing in
     * the callback, whether the request succeeds or fails.
     */
    private void SubmitInfo() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("platform", "2");
        map.put("pwd", code_pwd);//第一次输入的支付密码
        map.put("cpwd", code_pwd_agin);//第二次输入的支付密码
        map.put("sms_code", sms_code);//短信验证码
        map.put("idcard_num", Iccard);
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        // only the parameter names are logged, the values hold passwords
        Logger.d("上传参数" + map.keySet());
        HttpUtils.post("https://newapi.example/v9_6/User/setBussPwd", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject response = new JSONObject((String) data);
                        Logger.d("返回参数" + response);
                        // Only status 1000 counts as success, but both branches show the server's
                        // "data" string as the toast, so the server's text explains the outcome.
                        int status = response.getInt("status");
                        String data_info = response.getString("data");
                        if (status == 1000) {
                            ToastUtils.show(data_info);
                            JSONObject jsonObject=new JSONObject();
                            startActivity(new Intent(ResetTradeConfirmActivityAginActivity.this, CompleteTradePwdActivity.class));
                            // Also closes the first-entry screen through its static reference, so
                            // neither password step stays behind the completion screen.
                            ResetTradeConfirmActivity.context.finish();
                            ResetTradeConfirmActivityAginActivity.this.finish();
                        } else {
                            ToastUtils.show(data_info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

    @OnClick({R.id.rl_title_back, R.id.btn_setting_btn_comple})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.btn_setting_btn_comple:
                // The first check catches a second entry that is empty or was never typed. The
                // second compares it with the first, so "123456" against "123465" shows the
                // mismatch toast and nothing is sent.
                if (TextUtils.isEmpty(code_pwd_agin)) {
                    Toast.makeText(ResetTradeConfirmActivityAginActivity.this, "请输入交易密码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (!code_pwd.equals(code_pwd_agin)) {
                        Toast.makeText(ResetTradeConfirmActivityAginActivity.this, "两次输入的密码不同", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SubmitInfo();
                }
                break;
        }
    }
}
