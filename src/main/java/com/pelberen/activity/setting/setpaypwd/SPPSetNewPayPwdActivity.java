/*
 * Third step of setting a payment password: takes a 6-character password and, if the length is
 * right, starts SPPrSetNewPayPwdActivity. It passes the password as "payPwd" together with the
 * "idcard_num" extra, relayed unchanged from this screen's own intent.
 */
package com.pelberen.activity.setting.setpaypwd;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：设置支付密码页面内容布局3
 */
@ContentView(R.layout.activity_personal_paypwd_setpaypwd)
public class SPPSetNewPayPwdActivity extends BaseActivity {

    @ViewInject(R.id.personal_payPwd_newPayPwd_edt_payPwd)
    private EditText edt_payPwd;

    @Override
    public void initView() {
        x.view().inject(this);
        initTitle("支付密码设置");
    }

    @Override
    public void initData() {

    }

    @Event({R.id.personal_payPwd_btn_commit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.personal_payPwd_btn_commit:
                // Only the length is checked here. For example, "12345" or "1234567" is rejected
                // and the field cleared, while any 6 characters pass.
                if (edt_payPwd.getText().toString().length() == 6) {
                    Intent intent = new Intent(this, SPPrSetNewPayPwdActivity.class);
                    intent.putExtra("payPwd", edt_payPwd.getText().toString());
                    // The ID number is not kept in a field; it is read from the incoming intent at
                    // click time.
                    intent.putExtra("idcard_num", getIntent().getStringExtra("idcard_num"));
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show("请输入6位支付密码");
                    edt_payPwd.setText("");
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
