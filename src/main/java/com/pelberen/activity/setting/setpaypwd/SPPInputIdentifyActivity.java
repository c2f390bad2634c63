/*
 * Second step of setting a payment password: the user enters a name and an ID number, and both
 * must be non-empty. The ID number is then checked by FormValidator. An empty message from the
 * validator counts as valid and sends the ID number on to SPPSetNewPayPwdActivity as "idcard_num";
 * any other message is shown as a toast. The name is only checked for length and is not passed on.
 */
package com.pelberen.activity.setting.setpaypwd;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
 * 功能:设置支付密码布局内容2
 */
@ContentView(R.layout.activity_personal_paypwd_identify)
public class SPPInputIdentifyActivity extends BaseActivity {


    @ViewInject(R.id.personal_payPwd_edt_name)
    private EditText edt_name;
    @ViewInject(R.id.personal_payPwd_edt_identify)
    private EditText edt_identify;
    @ViewInject(R.id.personal_payPwd_identify_btn_commit)
    private Button btn_commit;

    @Override
    public void initView() {
        // Injection must run before btn_commit is used on the next lines.
        x.view().inject(this);
        initTitle("支付密码设置");
        btn_commit.setText("支付密码设置");
    }

    @Override
    public void initData() {

    }

    @Event({R.id.personal_payPwd_identify_btn_commit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.personal_payPwd_identify_btn_commit:
                String name = edt_name.getText().toString();
                String identifyCode = edt_identify.getText().toString();
                // Only emptiness is tested, so a name made of spaces passes this check.
                if (name.length() < 1 || identifyCode.length() < 1) {
                    ToastUtil.show("请检查输入是否正确");
                } else {
                    FormValidator fv = new FormValidator();
                    try {
                        // check returns "" for a valid number and otherwise the text to show. A
                        // ParseException is only printed, which leaves the user on this screen
                        // with no message.
                        String errorMsg = fv.check(identifyCode);
                        if (errorMsg.equals("")) {
                            // SPPSetNewPayPwdActivity reads the "idcard_num" key and passes it on.
                            // Finishing drops this screen from the back stack.
                            startActivity(new Intent(this, SPPSetNewPayPwdActivity.class).putExtra("idcard_num", identifyCode));
                            finish();
                        } else {
                            ToastUtil.show(errorMsg);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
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
