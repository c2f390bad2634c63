/*
 * Runs a three-page car insurance quote flow in a ViewPager, with a tab bar whose text and
 * underline colours follow the selected page. A tab ahead of the current page stays disabled, so
 * the user can step back by tapping but cannot skip forward. Pages change by swiping, by tapping a
 * tab, or by a PagePositionEvent posted on EventBus. The bus registration made in initView is
 * undone in onDestroy. Both the on-screen back button and the hardware back key go through a
 * leave-confirmation dialog. The service button opens the customer-service screen, asking for
 * storage write permission first on API 23 and up.
 */
package com.pelberen.activity.car.quote;

import android.content.res.Configuration;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.event.Event;
import com.pelberen.view.dialog.ConfirmDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 车险报价页
 */
public class QuoteActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/** logger */
	private static final String TAG = "";

	/** viewPager对象 */
	private ViewPager mViewPager;
	/** 自定义PagerAdapter对象 */
	private QuotePagerAdapter mAdapter;

	/** 底部图片 */
	private RelativeLayout rl_credential, rl_combine, rl_company;
	/** 底部图片文字 */
	private TextView tv_credential, tv_combine, tv_company;
	/** 底部图片下面的颜色线 */
	private TextView line_credential, line_combine, line_company;

	/**
	 * One request code is shared by the permission request, the result dispatch in
	 * onRequestPermissionsResult and the settings dialog, so the result comes back to
	 * permissionListener.
	 */
	private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;

	@Override
	public void initView() {
		setContentView(R.layout.activity_car_offer);

		// initTab runs before mViewPager is assigned. Its tab listeners read the pager only when
		// clicked, and by then it has been set below.
		initTab();
		mViewPager = (ViewPager) findViewById(R.id.activity_car_offer_vp);
		mAdapter = new QuotePagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);

		findViewById(R.id.img_btn_service_qq).setOnClickListener(this);

		// Up to two pages are kept alive on each side of the current one, so none of the three tab
		// pages is torn down when switching between them.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setCurrentItem(0);
		// The listener is attached after item 0 is selected, so it does not fire for the first
		// page. The starting tab state comes from the layout and from initTab.
		mViewPager.setOnPageChangeListener(this);
		// This lets onPositionEvent move pages. It must stay paired with the unregister in
		// onDestroy, or the bus keeps holding the finished activity.
		EventBus.getDefault().register(this);

	}

	@Override
	public void initData() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void initTab() {
		findViewById(R.id.activity_car_offer_rl_back).setOnClickListener(this);
		rl_credential = (RelativeLayout) findViewById(R.id.tab_rl_credential);
		rl_combine = (RelativeLayout) findViewById(R.id.tab_rl_combine);
		rl_company = (RelativeLayout) findViewById(R.id.tab_rl_company);

		tv_credential = (TextView) findViewById(R.id.tab_tv_credential);
		tv_combine = (TextView) findViewById(R.id.tab_tv_combine);
		tv_company = (TextView) findViewById(R.id.tab_tv_company);

		line_credential = (TextView) findViewById(R.id.tab_line_credential);
		line_combine = (TextView) findViewById(R.id.tab_line_combine);
		line_company = (TextView) findViewById(R.id.tab_line_company);

		rl_credential.setOnClickListener(new TabClickListener(0));
		rl_combine.setOnClickListener(new TabClickListener(1));
		rl_company.setOnClickListener(new TabClickListener(2));

		// Only the first tab starts out tappable, which matches what setButtonEnable(0) produces.
		rl_combine.setEnabled(false);
		rl_company.setEnabled(false);

	}

	@Override
	@Instrumented
	public void onClick(View arg0) {
		VdsAgent.onClick(this, arg0);

		// Only the back view and the service button arrive here; each tab has its own
		// TabClickListener.
		switch (arg0.getId()) {
		case R.id.activity_car_offer_rl_back:
			showConfirmDialog();
			break;

		case R.id.img_btn_service_qq:
			checkPermission();
			break;

		default:
			break;
		}
	}

	/**
	 * Below API 23, permissions are granted at install, so the service screen opens directly. On
	 * 23 and up, a missing permission is requested, and the answer arrives later through
	 * onRequestPermissionsResult and then permissionListener.
	 */
	private void checkPermission() {
		int currentapiVersion = Build.VERSION.SDK_INT;
		if (currentapiVersion >= 23) {
			if (AndPermission.hasPermission(this,
					new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
				// 已有权限，直接打开客服
				startMQ();
			} else {
				// 申请读写内存权限
				AndPermission.with(this)
						.requestCode(REQUEST_CODE_WRITE_EXTERNAL_STORAGE)
						.permission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).send();
			}
		} else {
			startMQ();
		}
	}

	/**
	 * Receives the results that onRequestPermissionsResult forwards. A grant for the storage
	 * request code opens the service screen.
	 */
	private PermissionListener permissionListener = new PermissionListener() {

		@Override
		public void onSucceed(int requestCode, List<String> grantPermissions) {
			switch (requestCode) {
			case REQUEST_CODE_WRITE_EXTERNAL_STORAGE: {
				// 申请读写内存权限成功。
				startMQ();
			}
				break;

			default:
				break;
			}
		}

		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			// The settings dialog is shown only for a permanent denial. An ordinary denial does
			// nothing, so the next tap asks again.
			if (AndPermission.hasAlwaysDeniedPermission(QuoteActivity.this,
					deniedPermissions)) {
				AndPermission.defaultSettingDialog(QuoteActivity.this,
						REQUEST_CODE_WRITE_EXTERNAL_STORAGE)
						.setTitle("")
						.setMessage("我们需要的读写内存权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
						.setPositiveButton("").show();
			}
		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions,
			@NonNull int[] grantResults) {
		// Only the storage request code is handed to AndPermission; any other code goes to the
		// default handling.
		switch (requestCode) {
		case REQUEST_CODE_WRITE_EXTERNAL_STORAGE: {
			// 在permissionListener中处理申请结果，结合requestCode区分不同的申请。
			AndPermission.onRequestPermissionsResult(requestCode, permissions,
					grantResults,
					permissionListener);
		}
			break;

		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
			break;
		}
	}

	/**
	 * 跳转到美洽客服界面
	 */
	private void startMQ() {
		// The launch is followed by a count event for the analytics agent.
		startActivity(new MQIntentBuilder(this)
				.build());
		// 统计启动客服
		MobclickAgent.onEvent(this, "Customer_service");
	}

	/**
	 * 点击返回 ===> 离开确认对话框提示
	 */
	private void showConfirmDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitleText("");
		dialog.setMessageText(getResources().getString(R.string.call_confirm));
		dialog.show();
		dialog.setOnConfirmClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dialog.dismiss();

				// finish is delayed by 100 ms through the pager's handler, which gives the dialog
				// time to dismiss before the activity closes.
				mViewPager.postDelayed(new Runnable() {

					@Override
					public void run() {

						finish();
					}
				}, 100);
			}
		});
		dialog.setOnCancelClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dialog.dismiss();
			}
		});
	}

	/**
	 * 拦截手机的返回，让其也执行点击按钮返回时的操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isReturnSuper = false;
		// Back key-down shows the dialog and returns true, which consumes the event so the default
		// handling cannot finish the activity directly. Every other key goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			showConfirmDialog();
			isReturnSuper = true;
		}
		else {
			isReturnSuper = super.onKeyDown(keyCode, event);
		}
		return isReturnSuper;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int currentPosition) {

		// This runs for swipes, tab taps and bus events alike, but only when the page actually
		// changes.
		setCurrTab(currentPosition);
		setButtonEnable(currentPosition);

	}

	/**
	 * Enables every tab up to and including the current one. For example, position 1 enables
	 * credential and combine but leaves company disabled. Any position other than 0 or 1 enables
	 * all three.
	 */
	private void setButtonEnable(int currentPosition) {
		if (currentPosition == 0) {
			rl_credential.setEnabled(true);
			rl_combine.setEnabled(false);
			rl_company.setEnabled(false);

		}
		else if (currentPosition == 1) {
			rl_credential.setEnabled(true);
			rl_combine.setEnabled(true);
			rl_company.setEnabled(false);
		}
		else {
			rl_credential.setEnabled(true);
			rl_combine.setEnabled(true);
			rl_company.setEnabled(true);
		}

	}

	/**
	 * The selected tab gets red text and a red underline, and the others go grey. A position
	 * outside 0 to 2 leaves every colour unchanged.
	 */
	private void setCurrTab(int position) {
		switch (position) {
		case 0:
			tv_credential.setTextColor(ContextCompat.getColor(
					this, R.color.red));
			tv_combine.setTextColor(ContextCompat.getColor(this,
					R.color.gray_333333));
			tv_company.setTextColor(ContextCompat.getColor(this,
					R.color.gray_333333));
			line_credential.setBackgroundColor(ContextCompat.getColor(
					this, R.color.red));
			line_combine.setBackgroundColor(ContextCompat.getColor(this,
					R.color.gray_cccccc));
			line_company.setBackgroundColor(ContextCompat.getColor(this,
					R.color.gray_cccccc));
			break;

		case 1:
			tv_credential.setTextColor(ContextCompat.getColor(
					 this, R.color.gray_333333));
			tv_combine.setTextColor(ContextCompat.getColor(
					 this, R.color.red));
			tv_company.setTextColor(ContextCompat.getColor(this,
					 R.color.gray_333333));
			line_credential.setBackgroundColor(ContextCompat
					.getColor(this, R.color.gray_cccccc));
			line_combine.setBackgroundColor(ContextCompat.getColor(
					 this, R.color.red));
			line_company.setBackgroundColor(ContextCompat.getColor(
					 this, R.color.gray_cccccc));
			break;

			case 2:
				tv_credential.setTextColor(ContextCompat.getColor(this,
						R.color.gray_333333));
				tv_combine.setTextColor(ContextCompat.getColor(this,
						R.color.gray_333333));
				tv_company.setTextColor(ContextCompat.getColor(this,
						R.color.red));
				line_credential.setBackgroundColor(ContextCompat
						.getColor(this, R.color.gray_cccccc));
				line_combine.setBackgroundColor(ContextCompat.getColor(this,
						R.color.gray_cccccc));
				line_company.setBackgroundColor(ContextCompat.getColor(this,
						R.color.red));
				break;

			default:
				break;
		}
	}

	/**
	 * Each tab listener holds a fixed page index. A click jumps the pager and updates the enabled
	 * state at once, and onPageSelected recolours the tabs if the page changed.
	 */
	public class TabClickListener implements View.OnClickListener {

		private int position = 0;

		public TabClickListener(int index) {
			position = index;
		}
		
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			mViewPager.setCurrentItem(position);
			setButtonEnable(position);

		}
	}

	/**
	 * With no threadMode, EventBus calls this on the posting thread. Setting the current position
	 * again triggers no selection callback, so the tabs stay as they are.
	 */
	@Subscribe
	public void onPositionEvent(Event.PagePositionEvent pagePositionEvent) {
		mViewPager.setCurrentItem(pagePositionEvent.position);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		Log.d(TAG, "activity_onDestroy");
	}

	@Override
	protected void onResume() {
		// The analytics session timing needs onResume and onPause calls in pairs.
		super.onResume();

		// 统计时长

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计时长

		MobclickAgent.onPause(this);
	}
}
