/*
 * Asks for an e-mail address that the electronic policy is sent to, and saves it on the server.
 * The address is checked first for being non-empty and then by InputValidator. A ConfirmDialog10
 * shows it back to the user, and only the dialog's confirm button posts it together with the
 * stored user token. On success it sets result code 100 and finishes. Because
 * AuthenticationActivity starts it with a forwarded result, that code reaches
 * AuthenticationActivity's caller.
 */
package com.pelberen.activity.mine.policy_native;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.InputValidator;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.ConfirmDialog10;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindEmailActivity extends BaseActivity implements View.OnClickListener{
    private EditText edit_email;
    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_email);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        TextView tv_back = (TextView) findViewById(R.id.tv_back_title_name);
        tv_back.setText("");
        findViewById(R.id.btn_check_policy).setOnClickListener(this);
        edit_email = (EditText) findViewById(R.id.edit_email);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.btn_check_policy:
                String email = edit_email.getText().toString().trim();
                // Both checks show the same toast, so an empty field and a malformed address look
                // the same to the user.
                if (TextUtils.isEmpty(email)){
                    Toast.makeText(this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!InputValidator.isEmail(email)){
                    Toast.makeText(this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The anonymous listener below needs a final copy of the address.
                final String finalEmail = email;
                // Nothing is sent when the dialog is only shown. The request starts only from
                // onConfirm, which also dismisses the dialog.
                final ConfirmDialog10 dialog = new ConfirmDialog10(this, "该电子保单会发送到以下邮箱中",email, "");
                dialog.show();
                dialog.setConfirmListener(new ConfirmDialog10.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(View v) {
                        Confirm(finalEmail);
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * The token comes from UserStore, so the user must already be signed in for the server to
     * accept the address.
     */
    private void Confirm(String finalEmail) {
        showLoadingDialog();

        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnStr(this.getApplicationContext()));
        map.put("email", finalEmail);
        map.put("platform", "2");
        map.put("api_version", "");
        map.put("app_version", AppUtils.getAppVersion(BindEmailActivity.this));
        // only the parameter names are logged, the values hold the user token
        com.orhanobut.logger.Logger.d(map.keySet().toString());
        HttpUtils.post("https://newapi.policyapp.example/v9_6/User/completeEmail", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                // The loading dialog is closed first, so it closes on every outcome, including a
                // network failure or a parse error.
                dismissLoadingDialog();
                if (flag) {
                    try {
                        JSONObject jb = new JSONObject((String) obj);
                        com.orhanobut.logger.Logger.d(jb + "");
                        int status = jb.optInt("status");
                        if (status == 1000) {
                            // getString throws JSONException when "data" is missing. The catch
                            // below then skips the toast and, on success, also skips setResult and
                            // finish.
                            ToastUtils.show(jb.getString("data"));
                            Intent intent=new Intent(BindEmailActivity.this,ElectronicPolicyActivity.class);
                            // Result code 100 together with this intent is what the caller
                            // receives. The intent's target class is not started here.
                            setResult(100,intent);
                            finish();
                        } else {
                            ToastUtils.show(jb.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.show("");
                }
            }
        }, map);
    }

}
