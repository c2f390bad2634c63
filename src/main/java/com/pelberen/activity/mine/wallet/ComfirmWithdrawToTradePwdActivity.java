/*
 * Asks for the trade password that confirms a withdrawal, then submits the withdrawal. initView
 * reads the amount and an isBalance flag from the intent extras, and the password view reports
 * each input into code_pwd. The confirm button checks that code_pwd is present and at least six
 * characters long. confimInfo then disables the button and posts the session, password, amount and
 * version fields to one of two endpoints chosen by isBalance. Status 1000 opens the success screen
 * and finishes; every failure re-enables the button and toasts.
 */
package com.pelberen.activity.mine.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.tradePassword.ReSetTradePwdActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.PswInputView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComfirmWithdrawToTradePwdActivity extends BaseActivity {

    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.psw_import)
    PswInputView pswImport;
    @BindView(R.id.tv_forgit_pwd)
    TextView tvForgitPwd;
    @BindView(R.id.btn_setting_btn_comple)
    Button btnSettingBtnComple;
    /**
     * Taken from the extras as a string and sent unchanged as the amount field.
     */
    private String amount;
    /**
     * Last value reported by the password input; it stays null until the first callback.
     */
    private String code_pwd;

    /**
     * Defaults to true when the launching intent omits the extra.
     */
    private boolean isBalance ;//true是余额提现  ，false 理赔金余额提现
    @Override
    public void initView() {
        setContentView(R.layout.activity_comfirm_withdraw_to_trade_pwd);
        ButterKnife.bind(this);
        tvBackTitleName.setText("确认提现");
        // The launching intent must carry extras, since getExtras returns null when it has none.
        amount = getIntent().getExtras().getString("amount");
        isBalance = getIntent().getExtras().getBoolean("isBalance",true);

        // The callback only stores the password; sending waits for the confirm button.
        pswImport.setInputCallBack(new PswInputView.InputCallback() {
            @Override
            public void onInput(String pwd) {
                code_pwd = pwd;
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.rl_title_back, R.id.tv_forgit_pwd, R.id.btn_setting_btn_comple})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            // Opens the reset screen and finishes this one, so the user does not come back to this
            // screen afterwards.
            case R.id.tv_forgit_pwd:
                startActivity(new Intent(ComfirmWithdrawToTradePwdActivity.this, ReSetTradePwdActivity.class));
                finish();
                break;
            case R.id.btn_setting_btn_comple:
                // Null or empty input is rejected here; a five-character entry such as "12345"
                // fails the length check below, while "123456" passes.
                if (TextUtils.isEmpty(code_pwd)) {
                    ToastUtils.showToast("请输入交易密码");
                    return;
                }
                if (code_pwd.length() < 6) {
                    ToastUtils.showToast("请输入正确交易密码");
                    return;
                }
                confimInfo();
                break;
        }
    }


    private void confimInfo() {
        // Disabled to block repeat submissions while the request is pending; each failure path
        // below enables it again.
        btnSettingBtnComple.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        String enstr = UserStore.getEnstr(getApplicationContext());
        map.put("enstr", enstr);
        map.put("buss_pwd", code_pwd);
        map.put("amount", amount);
        map.put("platform", "2");
        map.put("api_version","v9_6");
        map.put("app_version", AppUtils.getVersionName(ComfirmWithdrawToTradePwdActivity.this));
        // 日志中不输出交易密码
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("buss_pwd");
        com.orhanobut.logger.Logger.d("上传参数" + logMap.toString());

        // isBalance true posts to Withdraw/withdraw; false posts to UserClaim/do_withdraw.
        HttpUtils.request(isBalance ? "https://api.wallet-app.example/v9_6/Withdraw/withdraw":"https://api.wallet-app.example/v9_6/UserClaim/do_withdraw", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject json = new JSONObject((String) obj);
                        com.orhanobut.logger.Logger.d("返回参数" + (String) obj);
                        int status = json.optInt("status");
                        if (status == 1000) {
                            // The two endpoints shape success differently: the balance reply nests
                            // its message at data.data, while the claim reply has a string at
                            // data. getJSONObject throws JSONException when data is not an object,
                            // which reaches the catch and re-enables the button.
                            if (isBalance){
                                JSONObject jsonObject = json.getJSONObject("data");
                                ToastUtils.showToast(jsonObject.getString("data")+"");
                            }else {
                                ToastUtils.showToast(json.getString("data") + "");
                            }
                            // Success navigates away and finishes, so the button is deliberately
                            // left disabled.
                            startActivity(new Intent(ComfirmWithdrawToTradePwdActivity.this, NewWithdrawSucceedActivity.class));
                            finish();
                        } else {
                            btnSettingBtnComple.setEnabled(true);
                            if (isBalance) {
                                ToastUtils.showToast(json.getString("data"));
                            }else {
                                ToastUtils.showToast(json.getString("data") + "");
                            }
                        }
                    } catch (JSONException e) {
                        btnSettingBtnComple.setEnabled(true);
                        e.printStackTrace();
                    }
                } else {
                    btnSettingBtnComple.setEnabled(true);
                    ToastUtils.showToast("网络连接错误");
                }
            }
        }, map);
    }

}
