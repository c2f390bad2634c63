/*
 * Final recovery step. The password entered on the previous screen arrives as the "payPwd" extra,
 * and the user must type it again exactly. On a match the find request is sent. findPayPwdHandler
 * closes the screen when the server answers with status 1000 and shows the server's data text
 * otherwise. A mismatch clears the field for another try.
 */
package com.pelberen.activity.setting.findpaypwd;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
 * 忘记支付密码 >> 确认新支付密码
 */
@ContentView(R.layout.activity_personal_paypwd_rsetpaypwd)
public class FPPrSetNewPayPwdActivity extends BaseActivity{

    @ViewInject(R.id.personal_payPwd_edt_rPayPwd) private EditText edt_payPwd;
    @ViewInject(R.id.personal_payPwd_btn_commit) private Button btn_commit;
    /**
     * Replaced in initView by the "payPwd" extra from the previous screen.
     */
    private String payPwd = "";

    @Override
    public void initView() {
        x.view().inject(this);
        initTitle("支付密码找回");
        payPwd = getIntent().getStringExtra("payPwd");
    }

    @Override
    public void initData() {}

    @Event({R.id.personal_payPwd_btn_commit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.personal_payPwd_btn_commit:
                String payPwdCur = edt_payPwd.getText().toString();
                // The comparison is exact and case-sensitive: "123456" against "123465" fails.
                if (payPwd.equals(payPwdCur)){
                    Map<String, String> map = new HashMap<>();
                    map.put("", "");
                    // The server's reply comes back on findPayPwdHandler.
                    ApiClient2.getInstance().findPayPwd(map, findPayPwdHandler);
                }else{
                    ToastUtil.show("两次支付密码不一致，请重新输入");
                    edt_payPwd.setText("");
                }
                break;
        }
    }

    private Handler findPayPwdHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Messages whose what is not 1000 are dropped without any toast.
            if (message.what == 1000){
                String json = (String) message.obj;
                Log.d("TAG3", "setPayPwdHandler---" + json);
                try {
                    JSONObject obj = new JSONObject(json);
                    if (obj.optInt("status") == 1000){
                        ToastUtil.show("支付密码设置成功");
                        finish();
                    }else{
                        ToastUtil.show(obj.optString("data"));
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
