/*
 * Lets the user enter a new password twice and sends it to the server under the stored user id.
 * The flag passed in as "startActivityFlag" picks the path. With "personal_info_no_toast", the
 * right title button is hidden, and after success the page returns result code 200 with "result"
 * true while the user stays logged in. With any other value or none, success clears cookies, web
 * storage, the stored account and local data, closes this page along with the settings and main
 * pages, and opens the login page. The right title button does the same logout at once.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.setting.SettingActivity;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码页面
 */
public class EnterSetPwdActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private static final String TAG = "4.0.0";
    /**
     * Null when the extra is absent; every comparison puts the literal first, so null counts as
     * "not personal_info_no_toast".
     */
    private String jump_flag;
    private EditText edt_pwd;
    private EditText edt_checkPwd;
    private ImageView iv_showPwd;
    private ImageView iv_showCheckPwd;
    private Button btn_login;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_enter_set_pwd);

        jump_flag = getIntent().getStringExtra("startActivityFlag");

        // Runs after jump_flag is read, because it decides whether the right title text is hidden.
        initTitleBar();

        edt_pwd = (EditText) findViewById(R.id.enter_setPwd_edt_pwd);
        edt_pwd.addTextChangedListener(this);
        edt_checkPwd = (EditText) findViewById(R.id.enter_setPwd_edt_checkPwd);
        edt_checkPwd.addTextChangedListener(this);

        iv_showPwd = (ImageView) findViewById(R.id.enter_setPwd_iv_showPwd);
        iv_showPwd.setOnClickListener(this);
        // Both eye icons start unselected, meaning the password text is masked.
        iv_showPwd.setSelected(false);
        iv_showCheckPwd = (ImageView) findViewById(R.id.enter_setPwd_iv_showCheckPwd);
        iv_showCheckPwd.setOnClickListener(this);
        iv_showCheckPwd.setSelected(false);

        btn_login = (Button) findViewById(R.id.enter_setPwd_btn_commit);
        btn_login.setOnClickListener(this);
        KeyboardUtils.openKeyboard(edt_pwd);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);

        TextView tv_title = (TextView) findViewById(R.id.titleBar_back_rightText_tv_centerText);
        TextView tv_right = (TextView) findViewById(R.id.titleBar_back_rightText_tv_rightText);
        tv_title.setText("");
        tv_right.setText("");

        tv_right.setOnClickListener(this);
        if ("personal_info_no_toast".equals(jump_flag)) {
            tv_right.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        int pwdLength = edt_pwd.getText().length();
        int checkPwdLength = edt_checkPwd.getText().length();
        // Both fields must be 6 to 14 characters long. For example, lengths 6 and 14 enable the
        // button, while 5 and 8, or 15 and 10, disable it. Whether the two texts match is checked
        // only when commit is tapped.
        if (pwdLength >= 6 && pwdLength <= 14
                && checkPwdLength >= 6 && checkPwdLength <= 14) {
            btn_login.setEnabled(true);
            btn_login.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            btn_login.setEnabled(false);
            btn_login.setTextColor(getResources().getColor(R.color.color_text1));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 标题栏返回按钮
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            // 是否显示密码
            case R.id.enter_setPwd_iv_showPwd:
                // Selection is flipped first, and the new state then picks the input type:
                // selected shows plain text, unselected masks it again.
                iv_showPwd.setSelected(!iv_showPwd.isSelected());
                if (iv_showPwd.isSelected()) {
                    edt_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            // 是否显示密码
            case R.id.enter_setPwd_iv_showCheckPwd:
                iv_showCheckPwd.setSelected(!iv_showCheckPwd.isSelected());
                if (iv_showCheckPwd.isSelected()) {
                    edt_checkPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edt_checkPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            // 提交
            case R.id.enter_setPwd_btn_commit:
                String pwd = edt_pwd.getText().toString();
                String check_pwd = edt_checkPwd.getText().toString();
                // An exact string match is required, so a trailing space in one field alone counts
                // as a mismatch and moves focus to the confirmation field.
                if (pwd.equals(check_pwd)) {
                    // The stored user id goes in as the tel argument of commit.
                    commit(UserStore.getUserId(this), pwd);
                } else {
                    ToastUtils.showToast("两次密码输入不同，请重新输入~");
                    edt_checkPwd.requestFocus();
                }
                break;
            // 清除登录信息并跳转登录页
            case R.id.titleBar_back_rightText_tv_rightText:
                // The login state, cookies and web storage are cleared only when the page was not
                // opened from personal info; settings, history, draft and cache below are cleared
                // either way.
                if (!"personal_info_no_toast".equals(jump_flag)) {
                    // 清除cookie
                    CookieSyncManager.createInstance(getApplicationContext());
                    CookieManager.getInstance().removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                    // 清除本地数据
                    WebStorage.getInstance().deleteAllData();
                    ToastUtils.showToast("");

                    UserStore.clearUserInfo(this);
                    UserStore.clearAccount(this);
                }
                UserStore.clearSettings(getApplicationContext());
                UserStore.clearHistory(getApplicationContext());
                UserStore.clearDraft(getApplicationContext());
                UserStore.clearCache(getApplicationContext());
                finish();
                // The settings and main pages are closed through their static instance fields
                // before the login page opens, so going back does not return to them.
                SettingActivity.instance.finish();
                MainActivity.instance.finish();
                Intent intentToLogin = new Intent(this, LoginAuthActivity.class);
                startActivity(intentToLogin);

                break;
        }
    }

    private Handler updatePwdHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("status") == 1000) {
                        ToastUtils.showToast("密码设置成功");
                        // Which branch runs depends on jump_flag: the normal path logs the user
                        // out, while the personal-info path keeps the session.
                        if (!"personal_info_no_toast".equals(jump_flag)) {
                            // 清除cookie
                            CookieSyncManager.createInstance(getApplicationContext());
                            CookieManager.getInstance().removeAllCookie();
                            CookieSyncManager.getInstance().sync();

                            // 清除本地数据
                            WebStorage.getInstance().deleteAllData();
                            UserStore.clearUserInfo(EnterSetPwdActivity.this);
                            UserStore.clearAccount(EnterSetPwdActivity.this);

                            // 跳转回主页
                            Intent intent = new Intent(EnterSetPwdActivity.this, MainActivity.class);
                            // The event is posted before MainActivity starts, so subscribers
                            // receive tab index 3 ahead of the new page.
                            EventBus.getDefault().post(new Event.MainItemChangeEvent(3));
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("result", true);
                            // Result code 200 with "result" true tells the caller the password was
                            // set.
                            setResult(200, intent);
                            // 个人信息页设置密码后带结果返回，仍保持登录
                            finish();
                            dismissLoadingDialog();
                            // The early return skips the clearing and the login redirect below, so
                            // this path stays logged in; the loading dialog is dismissed here
                            // because the shared dismiss at the end is skipped.
                            return false;
                        }
                        // Reached only on the normal path, after MainActivity has been started;
                        // the login page is then opened as well.
                        UserStore.clearSettings(getApplicationContext());
                        UserStore.clearHistory(getApplicationContext());
                        UserStore.clearDraft(getApplicationContext());
                        UserStore.clearCache(getApplicationContext());

                        Log.e("退出登入退出实名", UserStore.isRealNameVerified(getApplication()) + "");
                        finish();
                        SettingActivity.instance.finish();
                        MainActivity.instance.finish();
                        Intent intentToLogin = new Intent(EnterSetPwdActivity.this, LoginAuthActivity.class);
                        startActivity(intentToLogin);

                    } else {
                        ToastUtils.showToast(json.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast("");
            }
            // Closes the dialog shown in commit on failure paths and on the normal success path.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * 提交新密码
     */
    private void commit(String tel, String pwd) {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("", tel);
        params.put("password", pwd);
        // The same value fills both fields, because onClick has already checked that the two
        // inputs match.
        params.put("check_pwd", pwd);
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().updatePassword(params, updatePwdHandler);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, while the activity is still intact.
        KeyboardUtils.unregister(this);
        super.onDestroy();
    }
}
