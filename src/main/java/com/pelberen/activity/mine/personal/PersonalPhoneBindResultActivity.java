/*
 * Shown after the bound phone number has been changed. Every way out of this screen (the back key,
 * the title-bar back and the confirm button) logs the user out and opens the SMS login screen.
 * backToLogin clears the stored token, user id, nickname, avatar URL, login state and caches, and
 * wipes WebView cookies and web storage. It then posts a main-screen event, starts
 * LoginSmsActivity and finishes both this screen and the personal info screen.
 */
package com.pelberen.activity.mine.personal;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心 - 个人信息 - 更换绑定手机(绑定成功)
 */
public class PersonalPhoneBindResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_personal_phone_bind_result);
        findViewById(R.id.rl_title_back).setOnClickListener(this); //返回
        findViewById(R.id.btn_comfirm).setOnClickListener(this); //确定
        ((TextView)findViewById(R.id.tv_back_title_name)).setText(""); //标题
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The normal back handling runs first, then the same logout path as the buttons, so
        // pressing back also ends the session.
        backToLogin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the title-bar back and the confirm button fall through to the same logout.
            case R.id.rl_title_back: //标题栏返回
            case R.id.btn_comfirm: //确定
                backToLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 退出账号，跳转登录界面
     */
    public void backToLogin() {
        UserStore.clearToken(this.getApplicationContext());
        UserStore.clearUserId(this.getApplicationContext());
        UserStore.clearNickname(this.getApplicationContext());
        UserStore.clearHeadImgUrl(this.getApplicationContext());

        // CookieSyncManager must be created before its getInstance is called; sync then flushes
        // the cookie removal to storage.
        CookieSyncManager.createInstance(this.getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        WebStorage.getInstance().deleteAllData();
        UserStore.clearLoginState(this.getApplicationContext());
        UserStore.clearCache(this.getApplicationContext());
        UserStore.clearCache(this.getApplicationContext(), false);
        // Posts a MainItemChangeEvent carrying 5 to the subscribers of the default EventBus.
        EventBus.getDefault().post(new Event.MainItemChangeEvent(5));
        Intent intent = new Intent(this, LoginSmsActivity.class);
        // The extra tells the login screen it was opened from the personal flow.
        intent.putExtra("startActivityFlag", "personalActivity");
        startActivity(intent);
        // Finishes the personal info screen through its static instance field so it does not stay
        // under the login screen; that field must be set when this runs.
        PersonalInfoActivity.instance.finish();
        this.finish();
    }
}
