/*
 * Shows the user's personal center: a set of entries that open other screens, an expandable QR
 * code panel, a WeChat page and a dial-out service hotline. onCreate wires every clickable view to
 * the single onClick dispatcher and fills the QR code either from the URL cached in Prefs or by
 * requesting it through ApiClient. onResume rebuilds the account header from UserSession each time
 * the screen comes back, so login or verification done elsewhere shows up here. Most entries need
 * a login and otherwise open LoginActivity.
 */
package com.pelberen.ui.myinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.ui.LoginActivity;
import com.pelberen.view.LayoutRipple;
import com.pelberen.view.MyQrcodeExpandViewByClick;

import unnamed.ApiClient;
import unnamed.UserSession;
import unnamed.VerifyDialog;
import unnamed.QrcodeLoadHandler;
import unnamed.VerifyDialogListener;
import unnamed.Prefs;

public class MyCenterActivity extends BaseActivity implements View.OnClickListener {
	/** 二维码图 */
	private MyQrcodeExpandViewByClick qrcodeView;
	/** 手机号 */
	private TextView phoneText;
	private RelativeLayout authRow;
	private LinearLayout accountLayout;
	private TextView userNameText, userTelText;
	private ImageView authArrow;
	private Button loginButton;
	private View separator;

	/**
	 * Gives code outside the class access to the private QR code view.
	 */
	public static MyQrcodeExpandViewByClick getQrcodeView(MyCenterActivity activity) {
		return activity.qrcodeView;
	}

	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InsuranceApplication.getInstance().pushActivity(this);
        topBarView.setTitle(getResources().getString(R.string.myCenter));
        topBarView.setRightHidden(true);
        topBarView.setRightClickListener(this);
        topBarView.setRightText(getResources().getString(R.string.more));
        topBarView.setLeftHidden(false);
        topBarView.setLeftClickListener(this);
		View ll = layoutInflater.inflate(R.layout.activity_mycenter, null);
		ll.setBackgroundResource(R.color.pro_bg);
		setContentView(ll);
		
		// All these entries share this activity as listener and onClick tells them apart by view
		// id, so an id added here also needs a case there.
		int[] ids = new int[] { R.id.tvMyOrder, R.id.tvMyCollect, R.id.tvMyChart, R.id.tvMyDomain, R.id.tvMyWallet,
				R.id.tvMyQrcode, R.id.tvMyIntegration };
		for (int i = 0; i < ids.length; i++) {
			((TextView) findViewById(ids[i])).setOnClickListener(this);
		}
		authRow = (RelativeLayout) findViewById(R.id.lrAccountAuth);
		authRow.setOnClickListener(this);
		separator = (View) findViewById(R.id.vv);
		int[] rippleIds = new int[] { R.id.lrWechat, R.id.lrServiceHotline };
		for (int i = 0; i < rippleIds.length; i++) {
			((LayoutRipple) findViewById(rippleIds[i])).setOnClickListener(this);
		}
		loginButton = (Button) findViewById(R.id.btnLoginOrRes);
		loginButton.setOnClickListener(this);
		userNameText = (TextView) findViewById(R.id.tvUserName);
		userTelText = (TextView) findViewById(R.id.tvUserTel);
		qrcodeView = (MyQrcodeExpandViewByClick) findViewById(R.id.lrMyQrcode);
		accountLayout = (LinearLayout) findViewById(R.id.llAcc);
		authArrow = (ImageView) findViewById(R.id.ivRight);
		// A cached QR code URL is shown directly. Only when none is cached and an account exists
		// is it fetched, with the reply delivered to QrcodeLoadHandler on the main looper so it
		// runs on the UI thread.
		String imgUrl = Prefs.getString(this, "QRCODE_URL", "");
		if (TextUtils.isEmpty(imgUrl)) {
			String account = UserSession.getAccount(this);
			// With no stored account nothing is requested and the QR code view keeps its default
			// content.
			if (!TextUtils.isEmpty(account)) {
				ApiClient.getInstance(this).loadQrcode(account, new QrcodeLoadHandler(this, Looper.getMainLooper()));
			}
		}else{
			qrcodeView.setQrcodeUrl(imgUrl);
		}
	}
	
	protected void onResume() {
		super.onResume();
		// Read fresh on every resume rather than once in onCreate, because login and verification
		// happen in other activities and this screen must reflect them on return.
		boolean loggedIn = UserSession.isLoggedIn(this);
		boolean verified = UserSession.isVerified(this);
		if (loggedIn) {
			loginButton.setVisibility(View.GONE);
			// A verified user sees masked name and phone and no arrow. An unverified user sees the
			// placeholder "未认证", the masked phone and an arrow on the auth row, which onClick
			// turns into the verification dialog.
			if (verified) {
				String userName = maskUserInfo(1, UserSession.getUserName(this));
				String userTel = maskUserInfo(2, UserSession.getPhone(this));
				userNameText.setText(userName);
				userTelText.setText(userTel);
				authArrow.setVisibility(View.GONE);
			} else {
				String userTel = maskUserInfo(2, UserSession.getPhone(this));
				userNameText.setText("未认证");
				userTelText.setText(userTel);
				authArrow.setVisibility(View.VISIBLE);
			}
			accountLayout.setVisibility(View.VISIBLE);
			topBarView.setRightHidden(false);
	        topBarView.setRightText("更多");
		} else {
			loginButton.setVisibility(View.VISIBLE);
			accountLayout.setVisibility(View.GONE);
			authArrow.setVisibility(View.GONE);
			authRow.setVisibility(View.VISIBLE);
			topBarView.setRightHidden(true);
		}
	}
	
	/**
	 * 用户信息脱敏
	 * @param type 1-用户名,2-手机号
	 * @return 脱敏后的文本,无法处理时为null
	 */
	private String maskUserInfo(int type, String value) {
		// Names of length 3 keep the first and last characters ("ABC" becomes "A*C") and names of
		// length 4 keep both ends with two stars ("ABCD" becomes "A**D"). Any other length, a null
		// or empty value, or an unknown type returns null.
		StringBuilder builder = null;
		switch (type) {
		case 1:
			if (!TextUtils.isEmpty(value)) {
				builder = new StringBuilder();
				int len = value.length();
				if (3==len) {
					builder.append(value.substring(0, 1)).append("*").append(value.substring(2, 3));
					return builder.toString();
				} else if (4==len) {
					builder.append(value.substring(0, 1)).append("**").append(value.substring(3, 4));
					return builder.toString();
				}
			}
			break;
		case 2:
			if (!TextUtils.isEmpty(value)) {
				builder = new StringBuilder();
				// Keeps the first three characters and characters 8 to 11, so "13812345678"
				// becomes "138****5678". The value needs at least 11 characters, or substring
				// throws StringIndexOutOfBoundsException.
				builder.append(value.substring(0, 3)).append("****").append(value.substring(7, 11));
				return builder.toString();
			}
			break;
		}
		return null;
	}
	
	public void onClick(View v) {
		// Login state is read once per click and used by every case below.
		boolean loggedIn = UserSession.isLoggedIn(this);
		switch (v.getId()) {
		case R.id.lrAccountAuth:
			// The verification dialog opens only for a logged-in, unverified user; in any other
			// state the row does nothing. The listener is attached after show and receives the
			// dialog instance.
			if (loggedIn) {
				if (!UserSession.isVerified(this)) {
					final VerifyDialog verifyDialog = new VerifyDialog(this);
					verifyDialog.show();
					verifyDialog.setListener(new VerifyDialogListener(this, verifyDialog));
				}
			}
			break;
		case R.id.btnLoginOrRes:
			// Opens login with LOGIN_INTENT_STATE set to 1, the same extra every protected entry
			// below sends when the user is logged out.
			if (!loggedIn) {
				Intent in = new Intent(this, LoginActivity.class);
				in.putExtra("LOGIN_INTENT_STATE", 1);
				startActivity(in);
			}
			break;
			// 我的订单
		case R.id.tvMyOrder:
			// Each protected entry follows this shape: open the target screen when logged in,
			// otherwise open LoginActivity.
			if (loggedIn) {
				startActivity(new Intent(this, MyOrderActivity.class));
			} else {
				Intent in = new Intent(this, LoginActivity.class);
				in.putExtra("LOGIN_INTENT_STATE", 1);
				startActivity(in);
			}
			break;
		case R.id.tvMyCollect:
			if (loggedIn) {
				startActivity(new Intent(this, MyCollectActivity.class));
			} else {
				Intent in = new Intent(this, LoginActivity.class);
				in.putExtra("LOGIN_INTENT_STATE", 1);
				startActivity(in);
			}
			break;
		case R.id.tvMyChart:
			if (loggedIn) {
				startActivity(new Intent(this, MyCartActivity.class));
			} else {
				Intent in = new Intent(this, LoginActivity.class);
				in.putExtra("LOGIN_INTENT_STATE", 1);
				startActivity(in);
			}
			break;
		case R.id.tvMyDomain:
			if (loggedIn) {
				startActivity(new Intent(this, MyDomainActivity.class));
			} else {
				Intent in = new Intent(this, LoginActivity.class);
				in.putExtra("LOGIN_INTENT_STATE", 1);
				startActivity(in);
			}
			break;
		case R.id.tvMyWallet:
			if (loggedIn) {
				startActivity(new Intent(this, FreeManageActivity.class));
			} else {
				Intent in = new Intent(this, LoginActivity.class);
				in.putExtra("LOGIN_INTENT_STATE", 1);
				startActivity(in);
			}
			break;
		case R.id.tvMyIntegration:
			if (loggedIn) {
				startActivity(new Intent(this, MyIntegrationActivity.class));
			} else {
				Intent in = new Intent(this, LoginActivity.class);
				in.putExtra("LOGIN_INTENT_STATE", 1);
				startActivity(in);
			}
			break;
		case R.id.tvMyQrcode:
			// The QR code entry works without a login and only expands or collapses the panel.
			qrcodeView.toggleExpand(this);
			break;
		case R.id.lrWechat:
			// 加微信
			startActivity(new Intent(this, AddWechatActivity.class));
			break;
			// 电话
		case R.id.lrServiceHotline:
			// The number is taken from the displayed text and trimmed; empty text does nothing.
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call
			// itself.
			phoneText = (TextView) findViewById(R.id.tvPhoneNum);
			String phoneNum = phoneText.getText().toString().trim();
			if (!TextUtils.isEmpty(phoneNum)) {
				Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.btnLeft:
			finish();
			break;
		// Falls through to default, which only breaks.
		case R.id.btnRight:
			startActivity(new Intent(this, MoreActivity.class));
		default:
			break;
		}
	}

	/**
	 * Lets outside code show a short toast through this activity.
	 */
	public static void showToast(MyCenterActivity activity, String txt) {
		activity.showToast(txt);
	}
	
	private void showToast(String txt) {
		Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
	}
}
