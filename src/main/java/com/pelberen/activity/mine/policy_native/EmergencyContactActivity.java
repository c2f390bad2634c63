/*
 * Lets the user view and edit the emergency contact of one policy, identified by the num_id extra.
 * initView fills in name and phone from the optional serialized assured extra. Tapping commit
 * checks both fields and posts them with the stored enstr. On a status 1000 reply the activity
 * sets result code 100 and closes; other replies only show the server's message.
 */
package com.pelberen.activity.mine.policy_native;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.PolicyDetailBean;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 紧急联系人
 */

public class EmergencyContactActivity extends BaseActivity implements View.OnClickListener {

    private EditText edt_name;
    private EditText edt_phone;
    private String num_id;
    /**
     * Null when the caller passes no assured extra, in which case both fields start empty.
     */
    private PolicyDetailBean.DataBean.AssuredBean mAssured;

    //提交紧急联系人信息
    private void commitPersoninfo() {
        // Both values are trimmed before the emptiness checks and before being sent.
        String personName = edt_name.getText().toString().trim();
        String personPhone = edt_phone.getText().toString().trim();
        if (StringUtils.isEmpty(personName)) {
            ToastUtils.show("请输入紧急联系人姓名");
            return;
        }
        if (StringUtils.isEmpty(personPhone)) {
            ToastUtils.show("请输入紧急联系电话");
            return;
        }
        // Closed again at the start of the callback, whatever the outcome.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("num_id", num_id);
        params.put("name", personName);
        params.put("tel", personPhone);
        // 日志中不输出登录凭证
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("enstr");
        Logger.d("params = " + logParams.toString());

        HttpUtils.post("https://api.policyhub.example/v9_6/order/contactperson", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean state) {
                Logger.d("紧急联系人 = " + obj.toString());
                dismissLoadingDialog();
                // A failed request (state false) shows nothing, and a body that is not JSON is
                // only logged.
                if (state) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject((String) obj);
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            ToastUtils.show("" + jsonObject.optString("data"));
                            // Result code 100 tells the activity that started this one that the
                            // contact was saved.
                            setResult(100);
                            finish();
                        } else {
                            ToastUtils.show("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);

    }


    @Override
    public void initView() {
        num_id = getIntent().getStringExtra("num_id");
        mAssured = (PolicyDetailBean.DataBean.AssuredBean) getIntent().getSerializableExtra("assured");
        setContentView(R.layout.activity_emergency_contact);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_back_title_name)).setText("紧急联系人");
        findViewById(R.id.tv_commit).setOnClickListener(this);

        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        if (mAssured != null) {
            edt_name.setText(mAssured.getUrgent_name());
            edt_phone.setText(mAssured.getUrgent_phone());
        }
    }

    /**
     * Nothing to load; all data comes from the intent in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.tv_commit:
                commitPersoninfo();
                break;
        }
    }
}
