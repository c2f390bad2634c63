/*
 * First step of changing a payment password: the user types the current 6-character password. It
 * is sent, along with the enstr value from UserStore, to ApiClient2.verifyOldPayPwd, and
 * commitOldPayPwdHandler reads the JSON reply. On status 1000 it prompts for the new password,
 * starts UPPSetNewPayPwdActivity with the old password as the "oldPayPwd" extra, and finishes.
 * Other statuses show the server's "data" text and leave the user on this screen.
 */
package com.pelberen.activity.setting.updatepaypwd;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient2;
import com.pelberen.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：UI布局内容1
 */
@ContentView(R.layout.activity_personal_updatepaypwd_old)
public class UPPCommitOldPayPwdActivity extends BaseActivity {

    @ViewInject(R.id.personal_payPwd_update_edt_oldPayPwd)
    private EditText edt_payPwd;

    /**
     * Written on each commit click and read later by the reply handler, so the value forwarded is
     * the one from the most recent click, not necessarily the one the reply was for.
     */
    private String oldPayPwd;

    @Override
    public void initView() {
        x.view().inject(this);
        initTitle("支付密码修改");
    }

    @Override
    public void initData() {

    }

    @Event({R.id.personal_payPwd_update_btn_commit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.personal_payPwd_update_btn_commit:
                oldPayPwd = edt_payPwd.getText().toString();
                // Only the length is checked: any 6-character entry is sent, and anything else
                // clears the field.
                if (oldPayPwd.length() == 6) {
                    HashMap<String, String> map = new HashMap<>();
                    // enstr comes from UserStore rather than from this screen, so it reflects
                    // whatever the store holds at click time.
                    map.put("enstr", UserStore.getEnstr(this));
                    map.put("buss_pwd", oldPayPwd);
                    ApiClient2.getInstance().verifyOldPayPwd(map, commitOldPayPwdHandler);
                } else {
                    ToastUtil.show("支付密码为6位数，请重新输入");
                    edt_payPwd.setText("");
                }
                break;
        }
    }

    /**
     * 发送旧支付密码
     */
    private Handler commitOldPayPwdHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            // Other what values are dropped without feedback.
            if (message.what == 1000) {
                String json = (String) message.obj;
                Log.d("TAG3", "setPayPwdHandler---" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing status reads as 0 and takes the else branch; any parse exception
                    // is caught and only printed.
                    int code = jsonObject.optInt("status");
                    if (code == 1000) {
                        ToastUtil.show("请填写新的支付密码");
                        Intent intent = new Intent(UPPCommitOldPayPwdActivity.this,
                                UPPSetNewPayPwdActivity.class);
                        // This extra travels further, because UPPSetNewPayPwdActivity copies all
                        // the extras from its own intent into the next screen's intent.
                        intent.putExtra("oldPayPwd", oldPayPwd);
                        startActivity(intent);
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
