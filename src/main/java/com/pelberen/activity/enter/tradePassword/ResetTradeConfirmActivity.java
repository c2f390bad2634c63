/*
 * Collects the new trade password from PswInputView and forwards it, with the SMS code and ID
 * number from the previous screen, to ResetTradeConfirmActivityAginActivity. The input callback
 * overwrites code_pwd each time the view reports a value. The next button opens the following
 * screen only when code_pwd is non-empty, and this screen stays open.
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

public class ResetTradeConfirmActivity extends BaseActivity {


    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.psw_import)
    PswInputView pswImport;
    @BindView(R.id.btn_setting_btn_next)
    Button btnSettingBtnNext;
    private String sms_code;
    private String code_pwd;
    private String Iccard;
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_reset_trade_confirm);
        ButterKnife.bind(this);
        tvBackTitleName.setText("");
        // getExtras is not null-checked, so the launcher must pass extras; when launched from
        // EdentityAuthActivity no Iccard extra exists, so getString yields null and that null is
        // forwarded.
        sms_code = getIntent().getExtras().getString("sms_code");
        Iccard = getIntent().getExtras().getString("Iccard");
        // Static field set to this instance here; each newly initialised instance overwrites it.
        context = this;
        pswImport.setInputCallBack(new PswInputView.InputCallback() {
            @Override
            public void onInput(String pwd) {
                // Keeps the latest value the input view reported; nothing is checked here.
                code_pwd = pwd;
            }
        });
    }

    public static ResetTradeConfirmActivity context;
    @OnClick({R.id.rl_title_back, R.id.btn_setting_btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.btn_setting_btn_next:
                // code_pwd stays null until the input view reports once, so isEmpty blocks
                // navigation until then.
                if (TextUtils.isEmpty(code_pwd)) {
                    ToastUtils.show("");
                    return;
                } else {
                    Intent intent = new Intent(this, ResetTradeConfirmActivityAginActivity.class);
                    intent.putExtra("sms_code", sms_code);
                    intent.putExtra("", code_pwd);
                    intent.putExtra("Iccard", Iccard);
                    startActivity(intent);
                }
                break;
        }
    }
}
