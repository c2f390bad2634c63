/*
 * Starts one-tap login for the device's own number. initView registers a UMVerifyHelper with an
 * AuthTokenListener, and initData shows a loading dialog and then asks the SDK for a token with a
 * 5000 timeout. AuthLoginPost sends a token to the login endpoint, and startTelLogin dismisses the
 * dialog and opens TelLoginActivity with the same bundle. The static intance points at the live
 * screen and is cleared only when that same object is destroyed.
 */
package com.pelberen.ui.login;

import android.content.Intent;
import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.umeng.umverify.UMVerifyHelper;

import app.login.auth.AuthTokenListener;
import app.ui.handlers.ResponseCallback;

/**
 * 本机号码一键登录入口：取到运营商 token 后调用登录接口；取号失败时改用手机号登录（TelLoginActivity）。
 * extra "startactivity_data" 是登录后要打开的页面，原样交给下一步。
 */
public class AuthLoginActivity extends BaseActivity {

    public static AuthLoginActivity intance;

    public UMVerifyHelper mPhoneNumberAuthHelper;
    public Bundle bundle;
    public boolean isChecked;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_auth_login;
    }

    @Override
    public void initView() {
        intance = this;
        // May be null; it is forwarded unchanged, whether null or not.
        bundle = getIntent().getBundleExtra("startactivity_data");
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, new AuthTokenListener(this));
    }

    @Override
    public void initData() {
        showLoadingDialog();
        getLoginToken();
    }

    public void getLoginToken() {
        mPhoneNumberAuthHelper.getLoginToken(this, 5000);
    }

    public UMVerifyHelper getLoginUMHelper() {
        return mPhoneNumberAuthHelper;
    }

    /** 用运营商 token 登录 */
    public void AuthLoginPost(String token) {
        OkGo.<String>post("https://api.shop.example/client/v1/auth/login_by_mobile_token")
                .tag(this)
                .params("token", token)
                .execute(new ResponseCallback(this, this, DEFAULT_CODE, 2));
    }

    /** 改用手机号验证码登录 */
    public void startTelLogin() {
        dismissLoadingDialog();
        Intent intent = new Intent(this, TelLoginActivity.class);
        intent.putExtra("startactivity_data", bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Clears the static only if it still refers to this object, so a newer screen that
        // registered itself in initView keeps its reference.
        if (intance == this) {
            intance = null;
        }
        super.onDestroy();
    }
}
