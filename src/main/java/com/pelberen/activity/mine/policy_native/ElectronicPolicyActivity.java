/*
 * Shows one electronic insurance policy described by intent extras and lets the user open its PDF
 * or have it emailed. On start it asks ApiClient for the user's personal info, whose reply comes
 * back through personalInfoHandler and is kept in dataData. The email button does nothing until
 * that info has loaded. If no email is on file, the user is sent to AuthenticationActivity with
 * request code 101, and onActivityResult reloads the personal info when that code comes back. With
 * an email present, a dialog shows a masked address and, on confirm, sendToEmail posts num_id to
 * the server.
 */
package com.pelberen.activity.mine.policy_native;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.pdf.PdfViewer;
import com.pelberen.model.PersonalInfoData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.ConfirmDialog8;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子保单
 */

public class ElectronicPolicyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from intent extras in initView; num_id identifies the policy for the email request and
     * is also appended to the PDF title.
     */
    private String num_id;
    private String policy_title;
    private String policy_url;
    /**
     * Personal info from the last successful reply; null until one arrives, and a failed reload
     * leaves the earlier value in place.
     */
    private PersonalInfoData.DataBean dataData;

    private Handler personalInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.what 1000 marks a delivered reply whose obj is the JSON text; any other what is
            // treated as a network failure.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Logger.d("personalInfoHandler---" + result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    // Inside the body, status 1000 means success, and the same text is parsed
                    // again into PersonalInfoData; otherwise the server's data field is shown as
                    // the message.
                    if (jsonObject.getInt("status") == 1000) {
                        PersonalInfoData data = GsonUtils.getInstance().getGson().fromJson(result, PersonalInfoData.class);
                        dataData = data.getData();
                    } else {
                        ToastUtils.show(jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, so dataData keeps its previous
                    // value.
                    e.printStackTrace();
                }

            } else {
                ToastUtils.show("网络连接错误");
            }
            // Reached on every path, closing the loading dialog opened in getPersonalInfo.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * Opens the loading dialog that personalInfoHandler closes, then sends the stored enstr with a
     * fixed api version and the app's version name.
     */
    private void getPersonalInfo() {
        showLoadingDialog();
        Map<String, String> param = new HashMap<>();
        param.put("enstr", UserStore.getEnstr(getApplicationContext()));
        param.put("api_version", "v9_6");
        param.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().requestPersonalInfo(param, personalInfoHandler);
    }

    @Override
    public void initView() {
        num_id = getIntent().getStringExtra("num_id");
        policy_title = getIntent().getStringExtra("policy_title");
        policy_url = getIntent().getStringExtra("policy_url");
        setContentView(R.layout.activity_electronic_policy);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_back_title_name)).setText("电子保单");
        findViewById(R.id.btn_check_policy).setOnClickListener(this);
        findViewById(R.id.ll_send_email).setOnClickListener(this);

    }

    @Override
    public void initData() {
        getPersonalInfo();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult---------------------------------resultCode = " + resultCode + "requestCode = " + requestCode);
        // 101 is the request code used when starting AuthenticationActivity below; resultCode is
        // not checked, so any return from it reloads the info and a newly added email can be
        // picked up.
        if (requestCode == 101) {
            initData();
        }
    }

    //发送电子保单到邮箱
    private void sendToEmail() {
        // Only num_id is sent; the loading dialog is closed at the start of the callback whatever
        // the outcome.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("num_id", num_id);

        HttpUtils.post("https://api.policyhub.example/v9_6/order/policysendemail", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean state) {
                Logger.d("发送到邮箱 = " + obj.toString());
                dismissLoadingDialog();
                // When state is false, nothing is shown to the user apart from the dialog closing.
                if (state) {
                    // The raw text is checked for the word status before parsing, so a reply
                    // without it gets the generic retry message and is never parsed.
                    if (obj.toString().contains("status")) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject((String) obj);
                            int status = jsonObject.optInt("status");
                            if (status == 1000) {
                                ToastUtils.show("发送成功，请到邮箱中查看该邮件");
                            } else {
                                ToastUtils.show("" + jsonObject.optString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(" 获取数据失败，请重试");
                    }
                }
            }
        }, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.btn_check_policy:
                // Opening the PDF needs a non-empty URL and the storage permissions requested
                // below; the viewer only starts from onGranted.
                if (!StringUtils.isEmpty(policy_url)) {
                    Logger.d("policy_url = " + policy_url);
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The viewer title is policy_title followed directly by num_id, so 意外险
                            // and 123 give 意外险123.
                            new PdfViewer(ElectronicPolicyActivity.this, policy_url, policy_title + num_id, 1);
                        }
                    }, R.string.camera, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                } else {
                    ToastUtils.show("找不到保单地址");
                }
                break;
            case R.id.ll_send_email:
                // 个人信息尚未加载成功
                if (dataData == null) {
                    break;
                }
                final String email = dataData.getEmail();
                //弹框提示将电子保单发送到邮箱
                if (StringUtils.isEmpty(email)) {
                    // Without an email, confirming this dialog sends the user on to add one.
                    final ConfirmDialog8 dialog1 = new ConfirmDialog8(this, R.drawable.bd_dzbd_icon, "获取电子保单", "请完善邮箱信息", "取消", "确定");
                    dialog1.show();
                    dialog1.setDialogClickListener(new ConfirmDialog8.DialogClickListener() {
                        @Override
                        public void onCancel(View v) {
                            dialog1.dismiss();
                        }

                        @Override
                        public void onConfirm(View v) {
                            // The phone number comes from the loaded info, and request code 101
                            // ties this to onActivityResult, which reloads personal info on
                            // return.
                            Intent intent = new Intent(ElectronicPolicyActivity.this, AuthenticationActivity.class);
                            intent.putExtra("telphone", dataData.getTel());
                            startActivityForResult(intent, 101);
                            dialog1.dismiss();
                        }
                    });
                } else {
                    String info = "";
                    // Only the presence of @ is checked; the return leaves onClick at once, with
                    // the same effect as the break below.
                    if (!email.contains("@")) {
                        ToastUtils.show("邮箱格式不正确");
                        return;
                    }
                    // 用*号隐藏邮箱用户名的中间部分
                    String[] emailInfos = email.split("@");
                    if (emailInfos[0].length() > 4) {
                        for (int i = 0; i < emailInfos[0].substring(3, emailInfos[0].length()).length(); i++) {
                            info = info + "*";
                        }
                        info = emailInfos[0].substring(0, 3) + info + emailInfos[0].substring(emailInfos[0].length() - 1, emailInfos[0].length()) + "@" + emailInfos[1];
                    } else {
                        for (int i = 0; i < emailInfos[0].substring(1, emailInfos[0].length()).length(); i++) {
                            info = info + "*";
                        }
                        info = emailInfos[0].substring(0, 1) + info + emailInfos[0].substring(emailInfos[0].length() - 1, emailInfos[0].length()) + "@" + emailInfos[1];
                    }
                    final ConfirmDialog8 dialog = new ConfirmDialog8(this, R.drawable.bd_yx_icon, "该电子保单会发送到以下邮箱中", info, "取消", "确定");
                    dialog.show();
                    dialog.setDialogClickListener(new ConfirmDialog8.DialogClickListener() {
                        @Override
                        public void onCancel(View v) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(View v) {
                            // Confirming starts the send, which shows its own loading dialog until
                            // the server replies.
                            sendToEmail();
                            dialog.dismiss();
                        }
                    });
                }

                break;
        }
    }
}
