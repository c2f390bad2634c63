/*
 * initView publishes this page in the static intance field. initData shows a loading dialog and
 * asks the UMVerify helper for a login token, and the results arrive in tokenResultListener. A
 * successful token with code 600000, or any failure, leads to toSmsLogin; other success codes only
 * close the loading dialog. Both static fields let the SMS login screen finish this page and close
 * the helper's page once login completes.
 */
package com.pelberen.activity.enter;

import android.content.Intent;

import com.pelberen.activity.BaseActivity;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

/**
 * 本机号码一键登录（UMVerify）。取号失败（或无法校验取到的 token）时转到短信登录并关闭本页；
 * 推送带来的 extras（is_push/tag/new_store_url）原样带给短信登录
 */
public class LoginAuthActivity extends BaseActivity {
    public static LoginAuthActivity intance = null;
    public static UMVerifyHelper mPhoneNumberAuthHelper;

    @Override
    public void initView() {
        intance = this;
    }

    @Override
    public void initData() {
        showLoadingDialog();
        // The helper is stored statically so that LoginSmsActivity can call quitLoginPage on it
        // after login.
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, tokenResultListener);
        // 5000 is the timeout value handed to the helper.
        mPhoneNumberAuthHelper.getLoginToken(this, 5000);
    }

    private final UMTokenResultListener tokenResultListener = new UMTokenResultListener() {
        @Override
        public void onTokenSuccess(String data) {
            // "600001" 只是授权页已唤起；"600000" 取到 token，但本程序没有以 token 登录的接口，仍用短信验证码登录
            if ("600000".equals(UMTokenRet.fromJson(data).getCode())) {
                toSmsLogin();
            } else {
                // UI work is wrapped in runOnUiThread so it runs on the main thread, whatever
                // thread the helper calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }
        }

        @Override
        public void onTokenFailed(String data) {
            // Any token failure falls back to SMS login.
            toSmsLogin();
        }
    };

    private void toSmsLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The helper's page is closed first. SMS login then opens with this page's extras
                // copied over, and this page finishes so that Back does not return to it.
                mPhoneNumberAuthHelper.quitLoginPage();
                Intent intent = new Intent(LoginAuthActivity.this, LoginSmsActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
            }
        });
    }
}
