/*
 * Account settings screen showing the session's name and bound phone, with rows that open the
 * phone-binding, password, password-recovery and address screens. initViews passes the session
 * user name to updateLoginUser, fills the text views from UserSession and sets up a switch that
 * starts on. PwdSwitchCheckedListener, attached to that switch, holds a confirmation dialog built
 * once in initViews.
 */
package com.pelberen.ui.myinfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.ui.ForgetPwdActivity;
import com.pelberen.view.LayoutRipple;
import com.pelberen.view.UISwitchButton;

import unnamed.UserSession;
import unnamed.PwdSwitchConfirmListener;
import unnamed.PwdSwitchCancelListener;
import unnamed.PwdSwitchCheckedListener;

public class MyDomainActivity extends BaseActivity implements View.OnClickListener {
	private static final int REQUEST_CODE = 1;
	private TextView loginPwdText, payPwdText, nameText;
	private TextView bindPhoneText;
	private LayoutRipple rippleLayout;
	private Button actionButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitle(getResources().getString(R.string.my_domain));
		topBarView.setLeftHidden(false);
		topBarView.setLeftClickListener(this);
		View ll = layoutInflater.inflate(R.layout.activity_pwd_manage, null);
		ll.setBackgroundResource(R.color.pro_bg);
		setContentView(ll);
		
		initViews();
	}

	/**
	 * 初始化
	 * 
	 */
	private void initViews() {
		findViewById(R.id.btnMyAddr).setOnClickListener(this);
		findViewById(R.id.rlBindPhone).setOnClickListener(this);
		findViewById(R.id.rlLoginPwd).setOnClickListener(this);
		findViewById(R.id.rlPayPwd).setOnClickListener(this);
		findViewById(R.id.rlForgetLoginPwd).setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.tvName);
		bindPhoneText = (TextView) findViewById(R.id.tvBindPhone);
		loginPwdText = (TextView) findViewById(R.id.tvLoginPwd);
		payPwdText = (TextView) findViewById(R.id.tvPayPwd);
		// The value comes from getUserName; it goes to updateLoginUser and later to the confirm
		// listener.
		final String phoneNum = UserSession.getUserName(this); // 用户账号
		UserSession.updateLoginUser(getApplicationContext(), phoneNum);
		nameText.setText(UserSession.getUserName(this));
		bindPhoneText.setText(UserSession.getPhone(this));

		// 开关
		final UISwitchButton uiswitch = (UISwitchButton) findViewById(R.id.uiSB);
		// 添加了对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Built once and reused; the confirm listener receives the account value and the cancel
		// listener receives the switch.
		builder.setTitle("提示").setMessage("您是否要关闭手势密码?").setPositiveButton("确定", new PwdSwitchConfirmListener(this, phoneNum))
				.setNegativeButton("取消", new PwdSwitchCancelListener(this, uiswitch));

		final AlertDialog alertDialog = builder.create();

		// The switch is turned on before the listener is attached, so this initial change cannot
		// reach PwdSwitchCheckedListener or open the dialog.
		uiswitch.setChecked(true);
		uiswitch.setOnCheckedChangeListener(new PwdSwitchCheckedListener(this, alertDialog));
	}

	/**
	 * Views are told apart by id; each matched row starts one screen, and btnLeft closes this one.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlBindPhone:
			startActivity(new Intent(this, BindPhoneActivity.class));
			break;
		case R.id.rlLoginPwd:
			// 修改密码
			startActivity(new Intent(this, UpdatePwdActivity.class));
			break;
		case R.id.rlForgetLoginPwd:
			// 忘记密码
			startActivity(new Intent(this, ForgetPwdActivity.class));
			break;
		case R.id.btnMyAddr:
			// 投保地址管理
			startActivity(new Intent(this, ManageOrderAddrActivity.class));
			break;
		case R.id.btnLeft:
			finish();
			break;
		}
	}
}
