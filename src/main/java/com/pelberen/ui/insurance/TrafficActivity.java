/*
 * Lists the insurance products of one category and offers a search bar in a popup from the top
 * bar. onCreate builds the search popup and wires its search and cancel controls. It then attaches
 * a TrafficAdapter fed by adapterHandler to the list. When the cate_id extra is present, it shows
 * a progress dialog while DataManager.queryCategoryInsurance reports to categoryHandler. Both
 * handlers are bound to the main looper. The static helpers reloadData, getTopBarView, getAdapter
 * and showMessage give code outside the class access to the dialog, top bar, adapter and toasts.
 */
package com.pelberen.ui.insurance;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.view.TopBarView;

import unnamed.DataManager;
import unnamed.PopupCancelListener;
import unnamed.TopBarSearchListener;
import unnamed.TrafficAdapter;
import unnamed.TrafficCategoryHandler;
import unnamed.TrafficItemHandler;
import unnamed.TrafficSearchClickListener;

public class TrafficActivity extends BaseActivity implements View.OnClickListener {
	private TrafficAdapter adapter;
	private ListView listView;
	private Handler adapterHandler = new TrafficItemHandler(this,
			Looper.getMainLooper());
	Handler categoryHandler = new TrafficCategoryHandler(this,
			Looper.getMainLooper());

	/**
	 * Ends the progress dialog opened in onCreate before the category query, and does nothing
	 * else.
	 */
	public static void reloadData(TrafficActivity act) {
		act.dismissProgressDialog();
	}

	public static TopBarView getTopBarView(TrafficActivity act) {
		return act.topBarView;
	}

	public static TrafficAdapter getAdapter(TrafficActivity act) {
		return act.adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitle(getResources().getString(R.string.trafficInsurance));
		topBarView.setLeftHidden(false);
		topBarView.setRightHidden(false);
		topBarView.setRightTextIfValid(getResources().getString(R.string.empty));
		topBarView.setRightBackgroundRes(R.drawable.ic_search_btn);
		topBarView.setLeftClickListener(this);
		topBarView.setRightClickListener(this);
		// 创建弹出窗口
		View popupView = getLayoutInflater().inflate(R.layout.search_view, null);
		TextView cancelView = (TextView) popupView.findViewById(R.id.tvCancel);
		EditText etSearch = (EditText) popupView.findViewById(R.id.etSearch);
		ImageButton searchBtn = (ImageButton) popupView
				.findViewById(R.id.btnSearch);
		searchBtn.setOnClickListener(new TrafficSearchClickListener(
				TrafficActivity.this, etSearch));
		// Measuring with UNSPECIFIED specs before the window exists yields the layout's natural
		// height. That height is used for the popup, while the width spans the full screen in
		// pixels.
		popupView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int popupHeight = popupView.getMeasuredHeight();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		final PopupWindow popupWindow = new PopupWindow(popupView, dm.widthPixels,
				popupHeight);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		// Focusable so the search EditText inside the popup can take keyboard input. Touches
		// outside the popup are not set to dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		// 设置窗口进入和退出的动画
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		cancelView.setOnClickListener(new PopupCancelListener(
				TrafficActivity.this, popupWindow));
		// Registered after setRightClickListener(this), and given both the popup view and its
		// window so the listener can work with the search popup.
		topBarView.setRightClickListener(new TopBarSearchListener(
				TrafficActivity.this, popupView, popupWindow));

		View view = layoutInflater.inflate(R.layout.activity_traffic, null);
		view.setBackgroundResource(R.color.pro_bg);
		setContentView(view);
		listView = (ListView) findViewById(R.id.lvTraffic);
		adapter = new TrafficAdapter(this, adapterHandler);
		listView.setAdapter(adapter);
		String id = TrafficActivity.this.getIntent()
				.getStringExtra("cate_id");
		String bxName = TrafficActivity.this.getIntent().getStringExtra(
				"bx_name");
		// A non-empty bx_name extra overrides the default traffic-insurance title set above.
		if (!TextUtils.isEmpty(bxName)) {
			topBarView.setTitle(bxName);
		}
		// Without a cate_id, no query runs and no progress dialog is shown.
		if (!TextUtils.isEmpty(id)) {
			showProgressDialog();
			DataManager.getInstance(getApplicationContext()).queryCategoryInsurance(id, categoryHandler);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		}
	}

	/**
	 * Static wrapper so code outside the class can show a short toast through the private
	 * showToast.
	 */
	public static void showMessage(TrafficActivity act, String msg) {
		act.showToast(msg);
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
