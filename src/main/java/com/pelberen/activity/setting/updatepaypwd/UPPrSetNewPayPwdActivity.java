/*
 * Last step of changing a payment password: the retyped password must equal the "newPayPwd" extra.
 * On a match, ApiClient2.updatePayPwd is called with updatePayPwdHandler as the reply target. The
 * handler parses the JSON reply: status 1000 shows a success toast and finishes, while other
 * statuses show the server's "data" text. A mismatch clears the field so the user can type again.
 */
package com.pelberen.activity.setting.updatepaypwd;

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
 * 功能：UI布局内容3
 */
@ContentView(R.layout.activity_personal_updatepaypwd_rsetnew)
public class UPPrSetNewPayPwdActivity extends BaseActivity {

    @ViewInject(R.id.personal_payPwd_update_edt_rNewPayPwd)
    private EditText edt_payPwd;

    /**
     * Replaced in initView by the "newPayPwd" extra from UPPSetNewPayPwdActivity.
     */
    private String newPayPwd = "";

    @Override
    public void initView() {
        x.view().inject(this);
        initTitle("支付密码修改");
        // Read once, so later clicks compare against the value set when this screen was started.
        newPayPwd = getIntent().getStringExtra("newPayPwd");
    }

    @Override
    public void initData() {

    }

    @Event({R.id.personal_payPwd_rSetNew_btn_commit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.personal_payPwd_rSetNew_btn_commit:
                String newEdtPwd = edt_payPwd.getText().toString();
                // This is exact, case-sensitive string equality against newPayPwd, the value from
                // the previous screen.
                if (newPayPwd.equals(newEdtPwd)) {

                    Map<String, String> map = new HashMap<>();
                    map.put("", "");
                    ApiClient2.getInstance().updatePayPwd(map, updatePayPwdHandler);

                } else {
                    ToastUtil.show("两次支付密码不一致，请重新输入");
                    edt_payPwd.setText("");
                }
                break;
        }
    }

    /**
     * 修改密码请求反馈
     */
    private Handler updatePayPwdHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Other what values produce no feedback, unlike the generic failure toast in
            // SPPGetCheckSmsActivity's check handler.
            if (message.what == 1000) {

                String json = (String) message.obj;
                Log.d("TAG3", "updatePayPwdHandler---" + json);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing status reads as 0 and shows the "data" text; any exception while
                    // parsing is caught and only printed.
                    int code = jsonObject.optInt("status");
                    if (code == 1000) {
                        ToastUtil.show("支付密码修改成功");
                        // Finishing returns the user to whatever screen is below, since the
                        // earlier steps already finished themselves.
                        finish();
                    } else {
                        ToastUtil.show(jsonObject.optString("data"));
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
