/*
 * Runs a phone-number sign-up screen. The user enters a mobile number, a password twice and a
 * six-character SMS code, and the screen asks the server first to send the code and then to create
 * the account. Every edit in the four fields runs setButtonEnable, and clicks go through onClick
 * to getCheckSms or checkInput. Server replies arrive as Messages on smsHandler and
 * registerHandler. On a successful registration the phone number and the returned enstr are stored
 * through UserStore before RegisterSucceedActivity opens. The SMS observer started in initData is
 * closed in onDestroy.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.model.CheckSmsData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.InputValidator;
import com.pelberen.utils.PromoteUtils;
import com.pelberen.utils.SmsCountDownTimer3;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.encrypt.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {

	private static final String TAG = "3.4.0";
	/** 客户手机 */
	private EditText edt_tel;
	/**
	 * Filled by checkInput at submit time and read by registerHandler, so the number saved is the
	 * one that was submitted, even if the field is edited while the request runs.
	 */
	private String tel;
	/** 登录密码 */
	private EditText edt_pwd;
	/** 重复登录密码 */
	private EditText edt_rPwd;
	/** 删除手机图标 */
	private ImageView iv_delete_tel;
	/** 删除密码图标 */
	private ImageView iv_delete_pwd;
	/** 删除重新输入密码图标 */
	private ImageView iv_delete_rPwd;
	/** 验证码 */
	private EditText edt_checkSms;
	/** 获取验证码 */
	private Button btn_getCheckSms;
	/** 提交,登录密码,验证码非空,将注册按钮变成背景可点击 */
	private Button btn_commit;

	@Override
	public void initView() {
		setContentView(R.layout.activity_enter_register);
		initTitle("");
		findView();
		Log.d(TAG, ""+PromoteUtils.getPromoteId(this));
	}

	/**
	 * 初始化View
	 */
	private void findView() {
		edt_tel = (EditText) findViewById(R.id.register_edt_tel);
		edt_pwd = (EditText) findViewById(R.id.register_edt_password);
		edt_rPwd = (EditText) findViewById(R.id.register_edt_rPassword);
		edt_checkSms = (EditText) findViewById(R.id.register_edt_checkSms);

		iv_delete_tel = (ImageView) findViewById(R.id.register_iv_delete_tel);
		iv_delete_pwd = (ImageView) findViewById(R.id.register_iv_delete_pwd);
		iv_delete_rPwd = (ImageView) findViewById(R.id.register_iv_delete_rPwd);
		iv_delete_tel.setOnClickListener(this);
		iv_delete_pwd.setOnClickListener(this);
		iv_delete_rPwd.setOnClickListener(this);

		btn_getCheckSms = (Button) findViewById(R.id.register_btn_getCheckSms);
		btn_commit = (Button) findViewById(R.id.register_btn_commit);
		btn_getCheckSms.setOnClickListener(this);
		btn_commit.setOnClickListener(this);

		findViewById(R.id.register_Protocol).setOnClickListener(this);
	}

	@Override
	public void initData() {
		// One watcher serves all four fields, so any edit re-checks every field at once in
		// setButtonEnable.
		edt_tel.addTextChangedListener(this);
		edt_pwd.addTextChangedListener(this);
		edt_rPwd.addTextChangedListener(this);
		edt_checkSms.addTextChangedListener(this);
		// Paired with closeSmsObserver in onDestroy.
		initSmsObserver(edt_checkSms);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_iv_delete_tel:
			edt_tel.setText("");
			break;
		case R.id.register_iv_delete_pwd:
			edt_pwd.setText("");
			break;
		case R.id.register_iv_delete_rPwd:
			edt_rPwd.setText("");
			break;
		case R.id.register_btn_getCheckSms:
			getCheckSms();
			break;
		case R.id.register_btn_commit:
			checkInput();
			break;
		case R.id.register_Protocol:
			startActivity(new Intent(RegisterActivity.this, BgbPactActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getCheckSms() {
		// The server is only asked for a code when the number passes StringUtils.isMobileNumber;
		// otherwise only a toast appears.
		if (StringUtils.isMobileNumber(edt_tel.getText()
				.toString())) {
			CheckSmsData checkSmsData = new CheckSmsData(edt_tel.getText()
					.toString(), "MESSAGE_MOBILE_REGISTER");
			// The reply is delivered to smsHandler rather than returned here.
			ApiClient.getInstance().sendCheckSms(checkSmsData, smsHandler,
					RegisterActivity.this);
		} else {
			ToastUtils.showToast("请检查手机号码是否正确");
		}
	}

	private Handler smsHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// A what of 1000 carries the response body as a JSON string in msg.obj; any other
			// value gets the generic failure toast.
			switch (msg.what) {
			case 1000:
				String json = (String) msg.obj;
				Log.d(TAG, "checkSMs---" + json);
				try {
					JSONObject obj = new JSONObject(json);
					// getInt throws JSONException when status is absent; the catch below only logs
					// it, so the user sees nothing.
					if (obj.getInt("status") == 1000) { // success
						ToastUtils.showToast("验证码已发送");
						// 60000 ms counted down in 1000 ms ticks gives 60 ticks, driven on the
						// get-code button.
						new SmsCountDownTimer3(
								RegisterActivity.this, 60000, 1000,
								btn_getCheckSms).start();
					} else {
						String info = obj.optString("data");
						// Server text shorter than three characters (for example an empty data
						// field) is replaced by the generic message.
						if (info.length() < 3) {
							ToastUtils.showToast("");
						} else {
							ToastUtils.showToast(info);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				ToastUtils.showToast("");
				break;
			}
			return false;
		}
	});

	/**
	 * 检验数据正确性
	 */
	private void checkInput() {
		// Checks run in a fixed order: phone, password rule, match, code length. The first failure
		// shows its toast and focuses that field, so only one error appears at a time, and
		// register runs only when all four pass.
		tel = edt_tel.getText().toString();
		String pwd = edt_pwd.getText().toString();
		String rPwd = edt_rPwd.getText().toString();
		String smsCode = edt_checkSms.getText().toString();

		String agreementONE = edt_checkSms.getText().toString();

		// 检查手机号码是否正确
		if (StringUtils.isMobileNumber(tel)) {
			// 检查密码是否正确
			if (InputValidator.isValidPassword(pwd)) {
				// 检查密码是否相同
				if (pwd.equals(rPwd)) {
					// Exactly six characters are required, the same length setButtonEnable demands
					// before it enables the button.
					if (agreementONE.length() == 6) {
						register(tel, pwd, smsCode);
					} else {
						ToastUtils.showToast("");
						edt_checkSms.requestFocus();
					}
				} else {
					ToastUtils.showToast("确认密码不一样");
					edt_rPwd.requestFocus();
				}
			} else {
				ToastUtils.showToast("");
				edt_pwd.requestFocus();
			}
		} else {
			ToastUtils.showToast("请输入正确的手机号");
			edt_tel.requestFocus();
		}

	}

	/**
	 * 注册
	 */
	private void register(String phone, String pwd, String smsCode) {
		// The loading dialog shown here is dismissed by registerHandler after whatever message it
		// receives.
		showLoadingDialog();
		Map<String, String> params = new HashMap<String, String>();
		try {
			// The phone number goes through EncryptUtils before it is sent; the other values are
			// put in as plain strings.
			params.put("",
					EncryptUtils.encrypt(phone, ""));
			params.put("password", pwd);
			// The confirmation carries the same pwd because checkInput has already checked that
			// the two fields match.
			params.put("comfirmpwd", pwd);
			params.put("checksms", smsCode);
			params.put("pact_agree", "1");
			params.put("device_type", "2");
		params.put("promote_id",PromoteUtils.getPromoteId(this));
			params.put("platform", "2");
			params.put("api_version", "");
			params.put("app_version",AppUtils.getVersionName(this));
			ApiClient.getInstance().register(params, registerHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private Handler registerHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				String json = (String) msg.obj;
				Log.d(TAG, "register---");
				try {
					JSONObject obj = new JSONObject(json);
					// optInt yields 0 when status is missing, so a reply without a status goes to
					// the error branch instead of throwing.
					if (obj.optInt("status") == 1000) { // 成功
						ToastUtils.showToast("");
						Intent intent = new Intent(RegisterActivity.this,
								RegisterSucceedActivity.class);
						UserStore.saveTel(getApplicationContext(),
								tel);
						// If data is not a JSON object, the chained optString throws. The broad
						// catch absorbs it, after tel has already been saved, and no screen change
						// follows.
						UserStore.saveEnstr(getApplicationContext(),
								obj.optJSONObject("data").optString("enstr"));

						startActivity(intent);
						// Finishing removes the sign-up screen, so Back from the success screen
						// does not return to it.
						finish();
					} else {
						String info = obj.optString("data");
						if (info.length() < 3) {
							ToastUtils.showToast("");
						} else {
							ToastUtils.showToast(info);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				ToastUtils.showToast("");
				break;
			}
			// Runs after both branches of the switch, so the dialog closes on success, error and
			// parse failure alike.
			dismissLoadingDialog();
			return false;
		}
	});

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		setButtonEnable();
	}

	/**
	 * 设置提交按钮状态及删除图标显示
	 */
	private void setButtonEnable() {
		int tel_length = edt_tel.getText().length();
		int pwd_length = edt_pwd.getText().length();
		int rPwd_length = edt_rPwd.getText().length();
		int checkSms_length = edt_checkSms.getText().length();
		if (tel_length == 11 && pwd_length >= 6 && rPwd_length >= 6
				&& checkSms_length == 6) {
			btn_commit.setEnabled(true);
			btn_commit.setTextColor(getResources()
					.getColor(R.color.white_ffffff));
		} else {
			btn_commit.setEnabled(false);
			btn_commit.setTextColor(getResources().getColor(
					R.color.color_text1));
		}
		// Clear icons appear only from the third character (length > 2), so a field with one or
		// two characters shows none.
		if (tel_length > 2) {
			iv_delete_tel.setVisibility(View.VISIBLE);
		} else {
			iv_delete_tel.setVisibility(View.GONE);
		}
		if (pwd_length > 2) {
			iv_delete_pwd.setVisibility(View.VISIBLE);
		} else {
			iv_delete_pwd.setVisibility(View.GONE);
		}
		if (rPwd_length > 2) {
			iv_delete_rPwd.setVisibility(View.VISIBLE);
		} else {
			iv_delete_rPwd.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the observer registered in initData.
		closeSmsObserver();
	}
}
