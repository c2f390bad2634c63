/*
 * Collects an email address and submits it for the current account. A confirm click trims the
 * input and rejects empty or malformed text with a toast. Only then does it call Confirm, which
 * posts the address with the session token and version fields. Any reply that parses has its data
 * text shown as a toast, and the screen closes only when the status is 1000.
 */
package com.pelberen.activity.mine.integral;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.InputValidator;
import com.pelberen.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfectEmilActivity extends BaseActivity {

    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.edt_emil)
    EditText edtEmil;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    public void initView() {
        setContentView(R.layout.activity_perfect_emil);
        ButterKnife.bind(this);
        tvBackTitleName.setText("添加邮箱");

    }

    @Override
    public void initData() {

    }

    /**
     * Both views land here and are told apart by id.
     */
    @OnClick({R.id.rl_title_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.tv_confirm:
                String emil = edtEmil.getText().toString().trim();

                // Empty input and a malformed address get the same message; the empty check runs
                // first, so the validator only sees non-empty text.
                if (TextUtils.isEmpty(emil)) {
                    Toast.makeText(PerfectEmilActivity.this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!InputValidator.isEmail(emil)) {
                    Toast.makeText(PerfectEmilActivity.this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                Confirm(emil);


                break;
        }
    }

    private void Confirm(String emil) {
        // The callback dismisses this dialog before any parsing, so it closes on every outcome,
        // including a JSON error.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("email", emil);
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(PerfectEmilActivity.this));
        // The user token stays out of the log
        Map<String, String> loggedMap = new HashMap<>(map);
        loggedMap.remove("enstr");
        Logger.d("上传参数" + loggedMap.toString());
        HttpUtils.request("https://api.service.example/v9_6/User/completeEmail", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean data) {
                dismissLoadingDialog();
                if (data) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        Logger.d("返回参数"+jsonObject);
                        // Success and failure both show the server's data field; only success
                        // closes the screen.
                        if(jsonObject.optInt("status")==1000){
                            // getString throws when data is missing, which lands in the catch with
                            // no toast shown.
                            ToastUtils.show(jsonObject.getString("data"));
                            finish();
                        }else{
                            ToastUtils.show(jsonObject.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a transport failure the screen stays open with the typed address, so the
                    // user can confirm again.
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

}
