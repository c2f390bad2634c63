/*
 * Runs the "more" settings screen: version display, Umeng update checks, ShareSDK sharing, the
 * about page, logout and a QR code image. The QR URL comes from the "QRCODE_URL" preference; if it
 * is empty and a token exists, ApiClient fetches it through a QrCodeLoadHandler. loadQrCode shows
 * a cached file from StorageConfig.cacheDir or starts an ImageDownloadTask that reports to
 * downloadHandler. The qrCodeUrl field keeps the last URL given to loadQrCode, and shareApp reads
 * it.
 */
package com.pelberen.ui.myinfo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.ui.LoginActivity;
import com.pelberen.view.ProgressWheel;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

import unnamed.ApiClient;
import unnamed.DownloadHandler;
import unnamed.ImageDownloadTask;
import unnamed.LogoutCallback;
import unnamed.Prefs;
import unnamed.QrCodeLoadHandler;
import unnamed.StorageConfig;
import unnamed.UpdateCheckListener;
import unnamed.UserSession;

/**
 * 更多-----设置
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	// 相关组件
	private TextView updateStateView;
	private ImageView qrCodeView;

	/**
	 * Stays empty until loadQrCode runs; the local variable in onCreate shadows it and does not
	 * set it.
	 */
	private String qrCodeUrl = "";

	/**
	 * Public so download code can post to it; it is bound to the main looper so results can update
	 * views.
	 */
	public Handler downloadHandler = new DownloadHandler(this, Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);

		topBarView.setTitle(this.getResources().getString(R.string.more));
		topBarView.setRightHidden(true);
		topBarView.setLeftClickListener(this);

		View v = layoutInflater.inflate(R.layout.activity_more, null);
		v.setBackgroundResource(R.color.pro_bg);
		setContentView(v);
		initViews();
		// initViews also ends with checkUpdate(0), so creating the screen starts two checks, both
		// with state 0.
		checkUpdate(0);
		String qrCodeUrl = Prefs.getStringOrDefault(this, "QRCODE_URL", "");
		if (TextUtils.isEmpty(qrCodeUrl)) {
			String token = UserSession.getToken(this);
			if (!TextUtils.isEmpty(token)) {
				ApiClient.getInstance(this).fetchQrCode(token, new QrCodeLoadHandler(this, Looper.getMainLooper()));
			}
		} else {
			// qrCodeView is only non-null after initViews, so initViews must run before this
			// branch.
			loadQrCode(qrCodeView, qrCodeUrl);
		}
	}

	public static void loadQrCodeFor(MoreActivity activity, ImageView qrCodeView, String qrCodeUrl) {
		activity.loadQrCode(qrCodeView, qrCodeUrl);
	}

	/**
	 * Stores the URL even when empty, so a later share sees the same value that was shown.
	 */
	private void loadQrCode(ImageView qrCodeView, String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
		if (!TextUtils.isEmpty(qrCodeUrl)) {
			String filename = getFileName(qrCodeUrl);
			// The cache file name is the URL's last path segment, e.g. "a/b/qr.png" gives
			// "qr.png".
			String filePath = StorageConfig.cacheDir + File.separator + filename;
			File file = new File(filePath);

			if (file.exists()) {
				// A zero-length cached file is treated like a missing one and downloaded again.
				if (file.length() <= 0) {
					new ImageDownloadTask(new ProgressWheel(this), downloadHandler).execute(qrCodeUrl);
				} else {
					qrCodeView.setImageBitmap(BitmapFactory.decodeFile(filePath));
				}
			} else {
				new ImageDownloadTask(new ProgressWheel(this), downloadHandler).execute(qrCodeUrl);
			}
		}
	}

	/**
	 * Returns the text after the last '/'; with no slash lastIndexOf gives -1, so the whole string
	 * is returned; null or empty input returns null.
	 */
	public String getFileName(String pathandname) {
		if (!TextUtils.isEmpty(pathandname)) {
			return pathandname.substring(pathandname.lastIndexOf("/") + 1, pathandname.length());
		} else {
			return null;
		}
	}

	/** 显示toast */
	public static void showToastFor(MoreActivity activity, String msg) {
		activity.showToast(msg);
	}

	/** 显示Toast的具体实现 */
	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showCachedImage(String url) {
		if (!TextUtils.isEmpty(url)) {
			String pathandname = url;
			String filename = pathandname.substring(pathandname.lastIndexOf("/") + 1, pathandname.length());
			String filePath = StorageConfig.cacheDir + File.separator + filename;
			File file = new File(filePath);
			if (file.exists()) {
				BitmapDrawable.createFromPath(filePath);
			} else {
				// Downloads only when NetworkUtils reports a connection; otherwise nothing
				// happens.
				if (NetworkUtils.isNetworkAvailable(this)) {
					new ImageDownloadTask(new ProgressWheel(this), new Handler()).execute(url);
				}
			}
		}
	}

	/** 初始化控件 */
	private void initViews() {
		updateStateView = (TextView) findViewById(R.id.updateState);
		findViewById(R.id.lrUpdate).setOnClickListener(this);
		findViewById(R.id.lrShare).setOnClickListener(this);
		findViewById(R.id.lrAbout).setOnClickListener(this);
		findViewById(R.id.btnLayout).setOnClickListener(this);
		qrCodeView = ((ImageView) findViewById(R.id.ivQRCode));
		// The drawable is set as the background, so a bitmap later set with setImageBitmap draws
		// over it.
		findViewById(R.id.ivQRCode).setBackgroundResource(R.drawable.ic_qrcode);
		String versionName;
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Fallback when the app's own package lookup fails, shown as "V1.0.0".
			versionName = "1.0.0";
		}
		((TextView) findViewById(R.id.tvVersionName)).setText(this.getResources().getString(R.string.app_name));
		((TextView) findViewById(R.id.tvVersionCode)).setText("V" + versionName);
		checkUpdate(0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lrShare:
			shareApp();
			break;

		case R.id.lrUpdate:
			checkUpdate(1);
			break;

		case R.id.lrAbout:
			startActivity(new Intent(this, AboutActivity.class));
			break;

		case R.id.btnLayout:
			// The token is read again after logout, and the login screen opens with
			// LOGIN_INTENT_STATE 2 only if it is now empty; otherwise the user stays here.
			UserSession.logout(this, new LogoutCallback());
			String token = UserSession.getToken(this);
			if (TextUtils.isEmpty(token)) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("LOGIN_INTENT_STATE", 2);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.btnLeft:
			finish();
			break;
		}
	}

	private void shareApp() {
		// The SDK is initialised before the share dialog is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		String shareText = Prefs.getString(this, "SHARE_TXT");
		String imgUrl = Prefs.getString(this, "SHARE_IMG");
		oks.setText(shareText);
		oks.setTitle(shareText);
		// The SHARE_IMG value only picks the branch: a non-empty one uses the qrCodeUrl field, and
		// an empty one uses the stored QRCODE_URL.
		if (!TextUtils.isEmpty(imgUrl)) {
			oks.setImageUrl(qrCodeUrl);
		} else {
			oks.setImageUrl(Prefs.getStringOrDefault(this, "QRCODE_URL", ""));
		}
		oks.show(this);
	}

	/**
	 * Turns off Umeng's automatic popup and hands state to UpdateCheckListener; this class passes
	 * 0 from the create path and 1 from the update row click, then forceUpdate starts the check.
	 */
	public void checkUpdate(int state) {
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this, state));
		UmengUpdateAgent.forceUpdate(this);
	}

	public static ImageView getQrCodeView(MoreActivity activity) {
		return activity.qrCodeView;
	}

	public static TextView getUpdateStateView(MoreActivity activity) {
		return activity.updateStateView;
	}

	public static String getQrCodeUrl(MoreActivity activity) {
		return activity.qrCodeUrl;
	}
}
