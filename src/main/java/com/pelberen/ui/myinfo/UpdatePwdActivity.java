/*
 * Lets the user change the login password: OldPwdTextWatcher and NewPwdTextWatcher, built with
 * this activity, use the static hooks to set isOldValid and isNewValid and call
 * refreshSubmitState, and can read the compiled rule through getPattern. The submit button sends
 * only when both flags are true, passing the token and both passwords to ApiClient.updatePassword
 * with an UpdatePwdHandler on the main looper. The forget link opens ForgetPwdActivity for a
 * result.
 */
package com.pelberen.ui.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.ui.ForgetPwdActivity;

import java.util.regex.Pattern;

import unnamed.ApiClient;
import unnamed.NewPwdTextWatcher;
import unnamed.OldPwdTextWatcher;
import unnamed.UpdatePwdHandler;
import unnamed.UserSession;

/**
 * 我的账户—修改登录密码
 */
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText etOldPwd, etNewPwd;
    private TextView tvForgetPwd;
    private Button btnUpdate;

    private boolean isOldValid = false;
    private boolean isNewValid = false;
    /**
     * Holds isOldValid && isNewValid as of the last updateSubmitState call; onClick checks this
     * rather than the two flags.
     */
    private boolean isEnable = false;

    private Pattern pattern;
    /**
     * Whole input must use only digits, letters and !@#$%^& and contain at least two of those
     * three classes, with no length limit; "abc123" matches, "abcdef" fails with letters only, and
     * "ab 12" fails on the space.
     */
    private static final String regex = "^((?=.*?\\d)(?=.*?[A-Za-z])|(?=.*?\\d)(?=.*?[!@#$%^&])|(?=.*?[A-Za-z])(?=.*?[!@#$%^&]))[\\dA-Za-z!@#$%^&]+$";

    public static void dismissLoading(UpdatePwdActivity updatePwdActivity) {
        updatePwdActivity.dismissProgressDialog();
    }

    public static Pattern getPattern(UpdatePwdActivity updatePwdActivity) {
        return updatePwdActivity.pattern;
    }

    public static void setOldValid(UpdatePwdActivity updatePwdActivity, boolean isOldValid) {
        updatePwdActivity.isOldValid = isOldValid;
    }

    public static void setNewValid(UpdatePwdActivity updatePwdActivity, boolean isNewValid) {
        updatePwdActivity.isNewValid = isNewValid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InsuranceApplication.getInstance().pushActivity(this);
        topBarView.setTitle("修改登录密码");
        topBarView.setRightHidden(true);
        topBarView.setLeftClickListener(this);
        View view = layoutInflater.inflate(R.layout.update_pwd_activity, null);
        view.setBackgroundResource(R.color.pro_bg);
        setContentView(view);
        bindViews();
    }


    private void bindViews() {
        etOldPwd = (EditText) findViewById(R.id.etOldPwd);
        etNewPwd = (EditText) findViewById(R.id.etNewPwd);
        tvForgetPwd = (TextView) findViewById(R.id.tvForgetPwd);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        tvForgetPwd.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        // Compiled before the watchers are attached, so getPattern is non-null by the time any
        // text change is seen.
        pattern = Pattern.compile(regex);
        etOldPwd.addTextChangedListener(new OldPwdTextWatcher(this));
        etNewPwd.addTextChangedListener(new NewPwdTextWatcher(this));
    }

    public static void refreshSubmitState(UpdatePwdActivity updatePwdActivity) {
        updatePwdActivity.updateSubmitState();
    }


    /**
     * The button is never disabled, only marked selected and recoloured, so clicks still arrive
     * and onClick ignores them while isEnable is false.
     */
    private void updateSubmitState() {
        if (isOldValid && isNewValid) {
            btnUpdate.setSelected(true);
            btnUpdate.setTextColor(getResources().getColor(R.color.white));
            isEnable = true;
        } else {
            btnUpdate.setSelected(false);
            btnUpdate.setTextColor(getResources().getColor(R.color.login_font_color));
            isEnable = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnUpdate:
                if (isEnable) {
                    // The dialog is shown before the token check and dismissed immediately when no
                    // token is stored.
                    showProgressDialog();
                    String token = UserSession.getToken(this);
                    if (!TextUtils.isEmpty(token)) {
                        // Passwords are sent exactly as typed, without trimming.
                        String oldPwd = etOldPwd.getText().toString();
                        String newPwd = etNewPwd.getText().toString();
                        // Each submit builds a fresh handler on the main looper for its own reply.
                        ApiClient.getInstance(this).updatePassword(token, oldPwd, newPwd, new UpdatePwdHandler(this, Looper.getMainLooper()));
                    } else {
                        dismissProgressDialog();
                    }
                }
                break;
            case R.id.tvForgetPwd:
                // Opened with request code 200.
                startActivityForResult(new Intent(this, ForgetPwdActivity.class), 200);
                break;

            case R.id.btnLeft:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示Toast
     *
     * @param info 文本
     */
    public static void showMessage(UpdatePwdActivity updatePwdActivity, String info) {
        updatePwdActivity.showToast(info);
    }


    private void showToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }
}
