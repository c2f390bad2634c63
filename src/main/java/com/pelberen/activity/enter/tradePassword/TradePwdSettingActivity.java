/*
 * First step of setting a trade password. The PswInputView's text is tracked in sms_code, and the
 * next button accepts it only at six or more characters. It then passes the text to
 * ConfirmTradePwdActivity as the "trade_pwd" extra and closes this screen.
 */
package com.pelberen.activity.enter.tradePassword;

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
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.PswInputView;

/**
 * 设置交易密码步骤一
 */
public class TradePwdSettingActivity extends BaseActivity {
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.psw_import)
    PswInputView pswImport;
    @BindView(R.id.btn_setting_btn_next)
    Button btnSettingBtnNext;
    /**
     * Holds the text typed in pswImport, replaced on every input change.
     */
    private String sms_code;

    @Override
    public void initView() {
        setContentView(R.layout.activity_trade_pwd_setting);
        ButterKnife.bind(this);
        tvBackTitleName.setText("设置交易密码");
        pswImport.setInputCallBack(new PswInputView.InputCallback() {
            @Override
            public void onInputChanged(String psw) {
                sms_code = psw;
            }
        });
    }
    @Override
    public void initData() {

    }
    @OnClick({R.id.rl_title_back, R.id.btn_setting_btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.btn_setting_btn_next:
                if (TextUtils.isEmpty(sms_code)) {
                    ToastUtils.show("请输入完整支付密码");
                    return;
                } else {
                    // A partial entry such as "12345" (length 5) gets the same toast as an empty
                    // one and does not advance.
                    if (sms_code.length()<6){
                        ToastUtils.show("请输入完整支付密码");
                        return;
                    }
                    Intent i=new Intent(this,ConfirmTradePwdActivity.class);
                    i.putExtra("trade_pwd",sms_code);
                    startActivity(i);
                    // Finishing here keeps this step off the back stack behind the confirm screen.
                    finish();
                }
                break;
        }
    }
}
