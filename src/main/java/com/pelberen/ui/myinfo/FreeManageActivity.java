/*
 * Shows the wallet screen with the user's name, several service-fee figures and a QQ contact
 * button. onCreate builds the views and wires every clickable row to onClick, and onResume asks
 * ApiClient for fee data on each return to the foreground, passing a FreeInfoCallback built with
 * this activity. Code outside the class that holds the activity can reach the fee TextViews and
 * change the QQ number through the static accessors at the end. Clicks open the intro screen, one
 * ServiceFreeActivity per fee tier, or a QQ chat.
 */
package com.pelberen.ui.myinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

import java.util.List;

import unnamed.ApiClient;
import unnamed.FreeInfoCallback;
import unnamed.UserSession;

public class FreeManageActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tvSerMoney, singleFree, firstFree, twoFree;
	private Button qqButton;

	/**
	 * Default uin appended to the QQ chat URL; setQqNumber can replace it before the button is
	 * pressed.
	 */
	private String qqNumber = "123456789";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitle("我的钱包");
		topBarView.setRightHidden(true);
		topBarView.setLeftClickListener(this);

		// Inflated without a parent and given the page background before it becomes the content
		// view.
		View v = layoutInflater.inflate(R.layout.activity_free_manage, null);
		v.setBackgroundResource(R.color.pro_bg);
		setContentView(v);

		TextView tvName = (TextView) findViewById(R.id.tvName);
		tvName.setText(UserSession.getUserName(this));
		findViewById(R.id.btnGetFree).setOnClickListener(this);
		findViewById(R.id.tvFreeIntro).setOnClickListener(this);

		tvSerMoney = (TextView) findViewById(R.id.tvSerMoney);
		singleFree = (TextView) findViewById(R.id.singleFree);
		firstFree = (TextView) findViewById(R.id.firstFree);
		twoFree = (TextView) findViewById(R.id.twoFree);

		qqButton = (Button) findViewById(R.id.btnQQ);
		qqButton.setOnClickListener(this);

		findViewById(R.id.lrSingle).setOnClickListener(this);
		findViewById(R.id.lrFirst).setOnClickListener(this);
		findViewById(R.id.lrTwo).setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate refreshes the fee figures each time the user comes
		// back to this screen.
		String token = UserSession.getToken(this);
		ApiClient.getInstance(this)
				.fetchFreeInfo(token, new FreeInfoCallback(this));
	}

	/** 显示toast */
	public static void showToastFor(FreeManageActivity activity,
			String msg) {
		// Static bridge so code holding only an instance can reach the private showToast.
		activity.showToast(msg);
	}

	/** 显示Toast的具体实现 */
	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.tvFreeIntro:
			intent = new Intent(this, FreeIntroActivity.class);
			startActivity(intent);
			break;
		// All three fee rows open the same ServiceFreeActivity and differ only in the "title"
		// extra and the "bill" key: "gr", "first" or "second".
		case R.id.lrSingle:
			intent = new Intent(this, ServiceFreeActivity.class);
			intent.putExtra("title", "个人业务服务费");
			intent.putExtra("bill", "gr");
			startActivity(intent);
			break;
		case R.id.lrFirst:
			intent = new Intent(this, ServiceFreeActivity.class);
			intent.putExtra("title", "第一层服务费");
			intent.putExtra("bill", "first");
			startActivity(intent);
			break;
		case R.id.lrTwo:
			intent = new Intent(this, ServiceFreeActivity.class);
			intent.putExtra("title", "第二层服务费");
			intent.putExtra("bill", "second");
			startActivity(intent);
			break;

		case R.id.btnQQ:
			// The package check runs first because startActivity with the mqqwpa scheme throws
			// ActivityNotFoundException when no installed app handles it.
			if (isAppInstalled(this, "com.tencent.mobileqq")) {
				// With the default number the URL ends in "uin=123456789".
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
				Intent clientintent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(clientintent);
			} else {
				showToast("您未安装QQ");
			}
			break;

		// btnLeft is the top bar's back button, hooked up through setLeftClickListener in
		// onCreate.
		case R.id.btnLeft:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Scans all installed packages and compares names ignoring case, stopping at the first match;
	 * an empty package list returns false.
	 */
	private boolean isAppInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			Log.e("package:", packs.get(i).packageName);
			if (packs.get(i).packageName.equalsIgnoreCase(packageName)) {
				installed = true;
				break;
			} else {
				installed = false;
			}
		}
		return installed;
	}

	/**
	 * Static accessors hand the private views to outside code that has the activity instance.
	 */
	public static TextView getServiceMoneyView(FreeManageActivity activity) {
		return activity.tvSerMoney;
	}

	public static TextView getSingleFreeView(FreeManageActivity activity) {
		return activity.singleFree;

	}

	public static TextView getFirstFreeView(FreeManageActivity activity) {
		return activity.firstFree;
	}

	public static TextView getTwoFreeView(FreeManageActivity activity) {
		return activity.twoFree;
	}

	/**
	 * Takes effect on the next QQ button press, since the URL is built at click time.
	 */
	public static void setQqNumber(FreeManageActivity activity,
			String qqNumber) {
		activity.qqNumber = qqNumber;
	}

}
