/*
 * Lets a signed-in user change their password. Three fields (old, new, repeated new) are checked
 * on the device against the password held in UserStore, then sent to the server through ApiClient,
 * whose reply arrives on updatePwdHandler. The activity is its own TextWatcher, so any edit in any
 * of the three fields reruns afterTextChanged, which refreshes the old-password match icon and the
 * three clear buttons. View fields are null until ButterKnife.bind runs in initView. After a
 * successful reply the handler wipes web cookies, web storage and the stored login data, opens
 * MainActivity and then LoginSmsActivity, and finishes this screen.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.InputValidator;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改/重设密码
 */
public class MofiyPassWordActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout rlTitleBack;  //返回按钮
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView tvBackTitleName; //中间标题
    @BindView(R.id.pwd_before)
    EditText pwdBefore;   //原密码
    @BindView(R.id.set_pwd_iv_showPwd_before)
    ImageView setPwdIvShowPwdBefore;  //输对/输错密码
    @BindView(R.id.edt_pwd_new)
    EditText edtPwdNew;
    @BindView(R.id.set_pwd_iv_showPwd)
    ImageView setPwdIvShowPwd; //显示密码
    @BindView(R.id.edt_pwd_new_two)
    EditText edtPwdNewTwo;
    @BindView(R.id.setagain_pwd_iv_showPwd)
    ImageView setagainPwdIvShowPwd;//显示密码
    @BindView(R.id.btn_enter)
    Button btnEnter; //确定
    @BindView(R.id.modif_password_iv_deleteTel)
    ImageView modifPasswordIvDeleteTel;   //删除密码
    @BindView(R.id.modif_passwordnew_iv_deleteTel)
    ImageView modifPasswordnewIvDeleteTel; //删除新密码
    @BindView(R.id.modif_passwordnew_agin_iv_deleteTel)
    ImageView modifPasswordnewAginIvDeleteTel; //删除重复密码

    private String New_pwd; //新的密码

    @Override
    public void initView() {
        // The layout must be set before binding, because the binding looks up every annotated id
        // in the window's decor view and fails if a required view is missing.
        setContentView(R.layout.activity_mofiy_pass_word);
        ButterKnife.bind(this);
        tvBackTitleName.setText("修改密码");
        // One watcher serves all three fields; afterTextChanged ignores which Editable changed and
        // recomputes every indicator from the current field contents.
        pwdBefore.addTextChangedListener(this);
        edtPwdNew.addTextChangedListener(this);
        edtPwdNewTwo.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white_ffffff), 0);
        StatusBarUtils.setStatusBarStyle(this, 1);
    }


    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.set_pwd_iv_showPwd, R.id.setagain_pwd_iv_showPwd, R.id.btn_enter,
            R.id.modif_password_iv_deleteTel, R.id.modif_passwordnew_agin_iv_deleteTel, R.id.modif_passwordnew_iv_deleteTel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in a fixed order and the first failure shows a toast and returns, so only
            // one message appears per tap and nothing is sent.
            case R.id.btn_enter: //确定
                String getSP_pwd = UserStore.getPassword(this); //拿到本地保存的密码

                String strBeforePwd = pwdBefore.getText().toString().trim();   //原来密码
                String strNewPwd = edtPwdNew.getText().toString().trim();  //输入的新密码
                String strNewPwdTwo = edtPwdNewTwo.getText().toString().trim();  //重复输入的新密码

                // Values are trimmed first, so a field holding only spaces counts as empty here.
                if (TextUtils.isEmpty(strBeforePwd) || TextUtils.isEmpty(strNewPwd) || TextUtils.isEmpty(strNewPwdTwo)) {
                    ToastUtils.show("请输入完整");
                    return;
                }
                // The typed old password must equal the stored one exactly; if the stored value is
                // null, equals returns false and this message is shown.
                if (!strBeforePwd.equals(getSP_pwd)) {
                    ToastUtils.show("原密码输入不正确");
                    return;
                }
                if (!InputValidator.isValidPassword(strNewPwd)) {
                    ToastUtils.show("密码由6-14位字母数字组成");
                    edtPwdNew.requestFocus();
                    return;
                }
                // Reached only once the new password has passed the format check, so reuse of the
                // old value is rejected even when it is well formed.
                if (strBeforePwd.equals(strNewPwd)) {
                    ToastUtils.show("原密码跟新密码不能相同");
                    return;
                }
                if (!strNewPwd.equals(strNewPwdTwo)) {
                    ToastUtils.show("两次新密码不一致,请重新输入");
                    return;
                }
                if (!InputValidator.isValidPassword(strNewPwd)) {
                    ToastUtils.show("密码不符合规定，请重设~");
                    return;
                }
                // The phone number comes from UserStore rather than from the screen, so it is
                // always the number of the signed-in account.
                commit(UserStore.getPhone(this), strNewPwd); //上传修改的密码
                break;
            // The icon's selected state records whether the text is visible; each tap flips it and
            // sets the matching input type. The repeat-password toggle below works the same way on
            // its own field, and the old-password field has no toggle.
            case R.id.set_pwd_iv_showPwd:  //显示密码开关
                setPwdIvShowPwd.setSelected(!setPwdIvShowPwd.isSelected());
                if (setPwdIvShowPwd.isSelected()) {
                    edtPwdNew.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edtPwdNew.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;

            case R.id.setagain_pwd_iv_showPwd: //重复新密码开关
                setagainPwdIvShowPwd.setSelected(!setagainPwdIvShowPwd.isSelected());
                if (setagainPwdIvShowPwd.isSelected()) {
                    edtPwdNewTwo.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edtPwdNewTwo.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;

            case R.id.titleBar_back_rightText_rl_leftBack: //销毁该Activity
                finish();
                break;

            case R.id.modif_password_iv_deleteTel:  //删除密码
                pwdBefore.setText("");
                break;

            case R.id.modif_passwordnew_iv_deleteTel: //删除新密码
                edtPwdNew.setText("");
                break;

            case R.id.modif_passwordnew_agin_iv_deleteTel: //删除重复密码
                edtPwdNewTwo.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 提交修改的密码
     */
    private void commit(String tel, String pwd) {
        // The loading dialog shown here is closed only in updatePwdHandler, which dismisses it on
        // every path through its callback.
        showLoadingDialog();
        New_pwd = pwd;
        Map<String, String> params = new HashMap<>();
        params.put("tel", tel);     //手机号
        // The old password is read from the field again and trimmed, so it matches the value that
        // passed the check in onViewClicked.
        params.put("old_password", pwdBefore.getText().toString().trim());   //原密码
        params.put("password", pwd);   //密码
        // Both values are the same string because onViewClicked has already confirmed that the two
        // entries match.
        params.put("check_pwd", pwd); //重复密码
        params.put("platform", "2");  //平台来源
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().updatePassword(params, updatePwdHandler);
    }

    /**
     * 接口回调修改密码
     */
    private Handler updatePwdHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A message whose what is 1000 is treated as a delivered reply whose body is a JSON
            // string in msg.obj; any other code shows a network error.
            if (msg.what == 1000) {
                String json = (String) msg.obj;
                com.orhanobut.logger.Logger.d("修改密码", json);
                try {
                    JSONObject obj = new JSONObject(json);
                    // The body's own status field decides success; for any other status the text
                    // of "data" is shown, and optString yields an empty string if it is absent. A
                    // JSONException is only printed, and the dialog is still dismissed below.
                    if (obj.getInt("status") == 1000) {
                        ToastUtils.show("密码修改成功");

                        //清除Cookie和网页存储
                        CookieSyncManager.createInstance(getApplicationContext());
                        // Web cookies and web storage are cleared along with the stored user data
                        // below, so no earlier session survives the password change.
                        CookieManager.getInstance().removeAllCookie();
                        CookieSyncManager.getInstance().sync();
                        WebStorage.getInstance().deleteAllData();

                        UserStore.clearUserInfo(MofiyPassWordActivity.this);
                        UserStore.clearLoginInfo(MofiyPassWordActivity.this);
                        UserStore.setLoginState(MofiyPassWordActivity.this, false);

                        UserStore.clearUserProfile(getApplicationContext());
                        UserStore.clearUserToken(getApplicationContext());
                        UserStore.clearMemberInfo(getApplicationContext());
                        UserStore.clearCachedData(getApplicationContext());
                        UserStore.clearSession(MofiyPassWordActivity.this);
                        // MainActivity is started first and LoginSmsActivity second, so the login
                        // screen opens on top; the extra tells it which screen requested it.
                        Intent it = new Intent(MofiyPassWordActivity.this, MainActivity.class);
                        EventBus.getDefault().post(new Event.MainItemChangeEvent(4));
                        startActivity(it);
                        Intent i = new Intent(MofiyPassWordActivity.this, LoginSmsActivity.class);
                        i.putExtra("startActivityFlag", "personalActivity");
                        startActivity(i);

                        finish();//销毁该Activity

                    } else {
                        ToastUtils.show(obj.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            dismissLoadingDialog();
            // Returning false lets the Handler also run its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    });

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every field change reruns all of these checks, including a fresh read of the stored
        // password.
        String getSP_pwd = UserStore.getPassword(this); //拿到本地保存的密码
        int intbefore = pwdBefore.getText().length();   //原密码长度
        // The match icon appears only from 6 characters up: 5 typed characters hide it, while 6
        // characters show the ok image if they equal the stored password and the fail image
        // otherwise. Unlike onViewClicked, this comparison does not trim.
        if (intbefore >= 6) {
            if (pwdBefore.getText().toString().equals(getSP_pwd)) {
                setPwdIvShowPwdBefore.setVisibility(View.VISIBLE);
                setPwdIvShowPwdBefore.setImageResource(R.drawable.setpwd_ok);
            } else {
                setPwdIvShowPwdBefore.setVisibility(View.VISIBLE);
                setPwdIvShowPwdBefore.setImageResource(R.drawable.set_pwd_fail);
            }
        } else {
            setPwdIvShowPwdBefore.setVisibility(View.GONE);
        }
        //密码长度
        int intnewpwd = edtPwdNew.getText().length();
        int intnewpwdtwo = edtPwdNewTwo.getText().length();

        // Each clear button appears once its field holds more than 2 characters, so typing a third
        // character shows it and deleting back to 2 hides it.
        if (intbefore > 2) {
            modifPasswordIvDeleteTel.setVisibility(View.VISIBLE);
        } else {
            modifPasswordIvDeleteTel.setVisibility(View.GONE);
        }

        if (intnewpwd > 2) {
            modifPasswordnewIvDeleteTel.setVisibility(View.VISIBLE);
        } else {
            modifPasswordnewIvDeleteTel.setVisibility(View.GONE);
        }
        if (intnewpwdtwo > 2) {
            modifPasswordnewAginIvDeleteTel.setVisibility(View.VISIBLE);
        } else {
            modifPasswordnewAginIvDeleteTel.setVisibility(View.GONE);
        }
    }


}
