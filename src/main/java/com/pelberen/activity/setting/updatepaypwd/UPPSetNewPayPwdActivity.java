/*
 * Second step of changing a payment password: accepts a 6-character new password and starts
 * UPPrSetNewPayPwdActivity. That intent carries every extra this screen received plus "newPayPwd",
 * and then this screen finishes.
 */
package com.pelberen.activity.setting.updatepaypwd;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：UI布局内容2
 */
@ContentView(R.layout.activity_personal_updatepaypwd_setnew)
public class UPPSetNewPayPwdActivity extends BaseActivity {

    /**
     * Declared as a TextView; getText and setText are all this screen needs from it.
     */
    @ViewInject(R.id.personal_payPwd_update_edt_NewPayPwd)
    private TextView edt_payPwd;

    @Override
    public void initView() {
        x.view().inject(this);
        initTitle("支付密码修改");
    }

    @Override
    public void initData() {

    }

    @Event({R.id.personal_payPwd_setNew_btn_commit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.personal_payPwd_setNew_btn_commit:
                String str = edt_payPwd.getText().toString();
                // Length is the only rule: "12345" is rejected and cleared, while any 6 characters
                // pass.
                if (str.length() == 6) {
                    Intent intent = new Intent(this, UPPrSetNewPayPwdActivity.class);
                    // Carry forward the extras this screen received, including the old password.
                    intent.putExtras(getIntent());
                    // Placed after putExtras, so a "newPayPwd" key among the copied extras would
                    // be overwritten by the value typed here.
                    intent.putExtra("newPayPwd", str);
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
