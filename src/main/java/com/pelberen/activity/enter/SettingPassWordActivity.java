/*
 * Lets the user choose a new password by typing it twice, then sends it to the server's
 * password-update call together with the phone number held by UserStore. ButterKnife binds the
 * views and sends clicks on the two eye icons, the two clear icons, the submit button and the back
 * area to onViewClicked. Each edit in either password field shows or hides that field's clear
 * icon. The reply arrives on updatePwdHandler, which on success marks the password as set, returns
 * RESULT_OK and closes the screen.
 */
package com.pelberen.activity.enter;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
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
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPassWordActivity extends BaseActivity implements
		TextWatcher {

	@BindView(R.id.titleBar_back_rightText_rl_leftBack)
	RelativeLayout rlTitleBack;
	@BindView(R.id.titleBar_back_rightText_tv_centerText)
	TextView tvBackTitleName;
	@BindView(R.id.set_pwd_edt_pwd)
	EditText setPwdEdtPwd;
	@BindView(R.id.set_pwd_iv_showPwd)
	ImageView setPwdIvShowPwd;
	@BindView(R.id.setagain_pwd_edt_pwd)
	EditText setagainPwdEdtPwd;
	@BindView(R.id.setagain_pwd_iv_showPwd)
	ImageView setagainPwdIvShowPwd;
	@BindView(R.id.btn_sms_btn_enter)
	Button btnSmsBtnEnter;
	@BindView(R.id.login_sms_iv_deleteTel)
	ImageView loginSmsIvDeleteTel;
	@BindView(R.id.login_agin_iv_deleteTel)
	ImageView loginAginIvDeleteTel;

	private String New_pwd;

	@Override
	public void initView() {
		setContentView(R.layout.activity_setting_pass_word);
		// Binding has to come before the next lines, which use the bound fields and would
		// otherwise find them null.
		ButterKnife.bind(this);
		tvBackTitleName.setText("");
		setagainPwdEdtPwd.addTextChangedListener(this);
		setPwdEdtPwd.addTextChangedListener(this);

	}

	@Override
	public void initData() {
		StatusBarUtils.setStatusBarColor(this,
				ContextCompat.getColor(this, R.color.white_ffffff),
				0);
		StatusBarUtils.setStatusBarMode(this, 1);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int pwd_length = setPwdEdtPwd.getText().length();
		int rPwd_length = setagainPwdEdtPwd.getText().length();
		// As on the sign-up screen, a clear icon shows only once its field holds more than two
		// characters.
		if (pwd_length > 2) {
			loginSmsIvDeleteTel.setVisibility(View.VISIBLE);
		} else {
			loginSmsIvDeleteTel.setVisibility(View.GONE);
		}
		if (rPwd_length > 2) {
			loginAginIvDeleteTel.setVisibility(View.VISIBLE);
		} else {
			loginAginIvDeleteTel.setVisibility(View.GONE);
		}
	}

	@OnClick({ R.id.set_pwd_iv_showPwd, R.id.setagain_pwd_iv_showPwd,
			R.id.btn_sms_btn_enter, R.id.login_sms_iv_deleteTel,
			R.id.login_agin_iv_deleteTel,
			R.id.titleBar_back_rightText_rl_leftBack })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.titleBar_back_rightText_rl_leftBack:
			finish();
			break;
		case R.id.set_pwd_iv_showPwd:
			// The icon's selected state records visibility: selected shows the password,
			// unselected masks it again.
			setPwdIvShowPwd.setSelected(!setPwdIvShowPwd.isSelected());
			if (setPwdIvShowPwd.isSelected()) {
				setPwdEdtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				setPwdEdtPwd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}

			break;
		case R.id.setagain_pwd_iv_showPwd:
			setagainPwdIvShowPwd.setSelected(!setagainPwdIvShowPwd.isSelected());
			if (setagainPwdIvShowPwd.isSelected()) {
				setagainPwdEdtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				setagainPwdEdtPwd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}

			break;
		case R.id.btn_sms_btn_enter:

			String pwd = setPwdEdtPwd.getText().toString();
			String rPwd = setagainPwdEdtPwd.getText().toString();
			// Only equality is checked here, with no length or format rule, so two empty fields
			// compare equal and are submitted.
			if (pwd.equals(rPwd)) {
				// The phone number comes from stored user data, not from this screen.
				commit(UserStore.getPhone(this),
						setPwdEdtPwd.getText().toString());
			} else {
				ToastUtils.showToast("两次密码输入不同，请重新输入~");
				setPwdEdtPwd.requestFocus();
			}
			break;
		case R.id.login_sms_iv_deleteTel:
			setPwdEdtPwd.setText("");
			break;
		case R.id.login_agin_iv_deleteTel:
			setagainPwdEdtPwd.setText("");
			break;
		}
	}

	private void commit(String phone, String pwd) {
		// Dismissed in updatePwdHandler after any reply.
		showLoadingDialog();
		New_pwd = pwd;
		Map<String, String> map = new HashMap<String, String>();
		map.put("", phone);
		map.put("password", pwd);
		// The confirmation repeats pwd because onViewClicked has already checked that both entries
		// match.
		map.put("check_pwd", pwd);
		map.put("platform", "2");
		map.put("api_version", "");
		map.put("app_version", AppUtils.getVersionName(this));
		// The result is delivered to updatePwdHandler.
		ApiClient.getInstance().updatePassword(map,
				updatePwdHandler);
	}

	private Handler updatePwdHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// A what of 1000 carries a JSON string in msg.obj; any other value shows the generic
			// failure toast.
			switch (msg.what) {
			case 1000:
				String json = (String) msg.obj;
				try {
					JSONObject obj = new JSONObject(json);
					// getInt throws when status is missing; the catch only logs it, and the dialog
					// is still dismissed below.
					if (obj.getInt("status") == 1000) {
						ToastUtils.showToast("密码设置成功");
						UserStore.markPasswordSet(SettingPassWordActivity.this);
						// The result is set before finish so the calling activity receives
						// RESULT_OK.
						setResult(RESULT_OK);
						finish();
					} else
						ToastUtils.showToast(obj.optString("data"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				ToastUtils.showToast("");
				break;
			}
			dismissLoadingDialog();
			return false;
		}
	});
}
