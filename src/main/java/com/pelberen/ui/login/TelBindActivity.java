/*
 * Binds a phone number for an account that so far has only an access_token. The send button posts
 * an SMS request with event "bind", and submit posts the mobile number and code to bind_mobile
 * using that token for bearer auth. The back arrow and both buttons share one onClick, which reads
 * the trimmed mobile number first. Leaving never closes the page directly: it opens a confirm
 * dialog whose choice is handled by ActionHandler.
 */
package com.pelberen.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.pelberen.BaseActivity;
import com.pelberen.R;

import java.util.HashMap;
import java.util.Map;

import app.cache2.ActionHandler;
import app.dialog.ConfirmDialog;
import app.login.auth.LoginResponseCallback;
import app.ui.handlers.ResponseCallback;

/**
 * 微信登录后账号未绑定手机号时绑定手机：短信验证码 + 手机号，用微信登录得到的 access_token 提交，
 * 成功后保存新 token 并打开登录前要去的页面。extras：access_token，或 "startactivity_data" 里的
 * access_token 和登录拦截的目标页。
 */
public class TelBindActivity extends BaseActivity implements View.OnClickListener {

    public Bundle bundle;
    /**
     * Replaced in initData, and ends up null if the chosen source has no access_token key.
     */
    public String access_token = "";
    public EditText activity_bind_tel_mobile;
    public EditText activity_bind_tel_sms;
    public TextView activity_bind_tel_sms_send;
    public TextView activity_bind_tel_sms_send_tip;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_bind_tel;
    }

    @Override
    public void initView() {
        setTitleLeftClick("绑定手机号").setOnClickListener(this);
        activity_bind_tel_mobile = findViewById(R.id.activity_bind_tel_mobile);
        activity_bind_tel_sms = findViewById(R.id.activity_bind_tel_sms);
        activity_bind_tel_sms_send = findViewById(R.id.activity_bind_tel_sms_send);
        activity_bind_tel_sms_send_tip = findViewById(R.id.activity_bind_tel_sms_send_tip);
        activity_bind_tel_sms_send.setOnClickListener(this);
        findViewById(R.id.activity_bind_tel_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        bundle = getIntent().getBundleExtra("startactivity_data");
        // When the nested bundle exists, the token is read only from it, even if the top-level
        // extras also carry one.
        access_token = bundle == null ? getIntent().getStringExtra("access_token") : bundle.getString("access_token");
    }

    @Override
    public void onClick(View v) {
        String mobile = activity_bind_tel_mobile.getText().toString().trim();
        if (v.getId() == R.id.layout_titlebar_back) {
            onBackPressed();
        } else if (v.getId() == R.id.activity_bind_tel_sms_send) {
            // Only the length is checked: 10 or 12 characters get a toast, and no request is sent.
            if (mobile.length() != 11) {
                ToastUtils.show("请输入正确的手机号");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("event", "bind");
            // The mobile number is also handed to the callback together with 0. The request is
            // tagged with this activity.
            OkGo.<String>post("https://api.shop.example/client/v1/sms/send").tag(this).params(params)
                    .execute(new LoginResponseCallback(this, this, mobile, 0));
        } else if (v.getId() == R.id.activity_bind_tel_submit) {
            String sms = activity_bind_tel_sms.getText().toString().trim();
            if (mobile.length() != 11) {
                ToastUtils.show("请输入正确的手机号");
                return;
            }
            // The code is checked only for being empty after trimming; its length is not checked.
            if (sms.isEmpty()) {
                ToastUtils.show("请输入验证码");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("smscode", sms);
            HttpHeaders headers = new HttpHeaders();
            // The bearer value is the access_token taken from the extras, not the stored app token
            // that the other screens send.
            headers.put("Authorization", "bearer " + access_token);
            OkGo.<String>post("https://api.shop.example/client/v1/auth/bind_mobile").tag(this).headers(headers).params(params)
                    .execute(new ResponseCallback(this, this, 0, 3));
        }
    }

    /** 未绑定就离开时确认：继续绑定留在本页，放弃则关闭 */
    @Override
    public void onBackPressed() {
        // The labels are passed as "give up" first and "continue binding" second. Nothing else
        // happens here, so the page stays open until the handler acts.
        ConfirmDialog dialog = new ConfirmDialog(this, "绑定手机号后才能完成登录，确定放弃吗？", "放弃", "继续绑定");
        dialog.show();
        // The listener is attached after show, so the dialog is already visible when it gets its
        // handler.
        dialog.listener = new ActionHandler(18, this);
    }
}
