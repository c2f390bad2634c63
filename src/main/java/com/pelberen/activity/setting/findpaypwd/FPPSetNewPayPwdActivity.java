/*
 * Third recovery step. It takes the new payment password, requires exactly six characters, and
 * passes it with the ID number received from the previous screen to SPPrSetNewPayPwdActivity for
 * confirmation.
 */
package com.pelberen.activity.setting.findpaypwd;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.setting.setpaypwd.SPPrSetNewPayPwdActivity;
import com.pelberen.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 忘记支付密码 >> 设置新支付密码
 */
@ContentView(R.layout.activity_personal_paypwd_setpaypwd)
public class FPPSetNewPayPwdActivity extends BaseActivity {


    @ViewInject(R.id.personal_payPwd_newPayPwd_edt_payPwd) private EditText edt_payPwd;

    @Override
    public void initView() {
        x.view().inject(this);
        initTitle("支付密码找回");
    }

    @Override
    public void initData() {

    }

    @Event({R.id.personal_payPwd_btn_commit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.personal_payPwd_btn_commit:
                // Length is counted in characters: "12345" has 5 and is rejected, while "123456"
                // passes.
                if (edt_payPwd.getText().toString().length() == 6){
                    Intent intent = new Intent(this, SPPrSetNewPayPwdActivity.class);
                    intent.putExtra("payPwd", edt_payPwd.getText().toString());
                    // The ID number is relayed unchanged from the extra set by
                    // FPPInputIdentifyActivity.
                    intent.putExtra("idcard_num", getIntent().getStringExtra("idcard_num"));
                    startActivity(intent);
                    finish();
                }else{
                    ToastUtil.show("请输入6位支付密码");
                    // A wrong length clears the field, so the password has to be typed again in
                    // full.
                    edt_payPwd.setText("");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 页面统计
         */
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page statistics started in onResume.
        MobclickAgent.onPause(this);
    }
}
