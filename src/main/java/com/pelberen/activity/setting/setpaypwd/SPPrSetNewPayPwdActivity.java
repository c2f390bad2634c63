/*
 * Last step of setting a payment password: the user retypes the password, which must equal the
 * "payPwd" extra from the previous screen. On a match, the request map carrying the relayed
 * "idcard_num" goes to ApiClient2.setPayPwd, and setPayPwdHandler handles the reply. Status 1000
 * ends the flow by finishing this screen, while any other status shows the server's "data" text. A
 * mismatch clears the field for another try.
 */
package com.pelberen.activity.setting.setpaypwd;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient2;
import com.pelberen.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：设置支付密码页面内容布局4
 */
@ContentView(R.layout.activity_personal_paypwd_rsetpaypwd)
public class SPPrSetNewPayPwdActivity extends BaseActivity {

    @ViewInject(R.id.personal_payPwd_edt_rPayPwd)
    private EditText edt_payPwd;

    /**
     * The empty default is replaced in initView by the password typed on the previous screen.
     */
    private String payPwd = "";

    @Override
    public void initView() {
        x.view().inject(this);
        initTitle("支付密码设置");
        // Read once here, so the comparison in getEvent always uses the value handed over when
        // this screen was started.
        payPwd = getIntent().getStringExtra("payPwd");
    }

    @Override
    public void initData() {

    }

    @Event({R.id.personal_payPwd_btn_commit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.personal_payPwd_btn_commit:
                String str = edt_payPwd.getText().toString();
                // This is an exact string comparison: "123456" and "123457" differ, so the toast
                // is shown and the field cleared.
                if (payPwd.equals(str)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("", "");
                    map.put("idcard_num", getIntent().getStringExtra("idcard_num"));
                    ApiClient2.getInstance().setPayPwd(map, setPayPwdHandler);
                } else {
                    ToastUtil.show("两次支付密码不一致，请重新输入");
                    edt_payPwd.setText("");
                }

                break;
        }
    }

    /**
     * 设定支付密码
     */
    private Handler setPayPwdHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {

            // Only what 1000 is handled; other messages are dropped without a toast.
            if (message.what == 1000) {

                String json = (String) message.obj;
                Log.d("TAG3", "setPayPwdHandler---" + json);
                try {
                    JSONObject jsonObj = new JSONObject(json);

                    // optInt gives 0 when "status" is missing, which takes the else branch. The
                    // catch covers any exception, including a message object that is not valid
                    // JSON.
                    int code = jsonObj.optInt("status");
                    if (code == 1000) {
                        ToastUtil.show("支付密码设置成功");
                        // Only this screen is finished here; the earlier steps already finished
                        // themselves when moving on.
                        finish();
                    } else {
                        ToastUtil.show(jsonObj.optString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    });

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
