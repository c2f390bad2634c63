/*
 * Second step of payment password recovery. It checks that both the name and ID number fields are
 * filled in and that the ID number passes FormValidator.validateIdCard. A valid number is
 * forwarded as "idcard_num" to FPPSetNewPayPwdActivity. Otherwise the validator's message is shown
 * and the user stays on this screen.
 */
package com.pelberen.activity.setting.findpaypwd;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.FormValidator;
import com.pelberen.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 忘记支付密码 >> 输入身份信息
 */
@ContentView(R.layout.activity_personal_paypwd_identify)
public class FPPInputIdentifyActivity extends BaseActivity{

    @ViewInject(R.id.personal_payPwd_edt_identify) private EditText edt_identify;
    @ViewInject(R.id.personal_payPwd_edt_name) private EditText edt_name;

    @Override
    public void initView() {
        // Must run before getEvent reads the injected fields.
        x.view().inject(this);
        initTitle("支付密码找回");
    }

    @Override
    public void initData() {

    }

    @Event({R.id.personal_payPwd_identify_btn_commit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.personal_payPwd_identify_btn_commit:
                String identify = edt_identify.getText().toString();
                String name = edt_name.getText().toString();
                // Both fields must be non-empty. The name gets no other check; the ID number is
                // passed on to the find request, where the server matches it to the account.
                if (name.length() < 1 || identify.length() < 1){
                    ToastUtil.show("请检查输入是否正确");
                    // Leaves the switch without navigating, so the user can correct the fields.
                    break;
                }
                FormValidator formValidator = new FormValidator();
                try {
                    // An empty string means the number passed; any other return value is the error
                    // text shown to the user.
                    String validateResult = formValidator.validateIdCard(identify);
                    if (validateResult.equals("")){
                        // Finishing removes this step from the back stack.
                        Intent intent = new Intent(this, FPPSetNewPayPwdActivity.class);
                        // Only the ID number is forwarded; the name is not sent on.
                        intent.putExtra("idcard_num", identify);
                        startActivity(intent);
                        finish();
                    }else{
                        ToastUtil.show(validateResult);
                    }
                } catch (ParseException e) {
                    // A ParseException is only printed, with no toast, and the screen stays open.
                    e.printStackTrace();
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
        // Closes the page statistics opened in onResume.
        MobclickAgent.onPause(this);
    }
}
