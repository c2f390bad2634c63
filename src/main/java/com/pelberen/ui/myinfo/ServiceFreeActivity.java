/*
 * Shows a paged fee list for one bill in an XListView, requesting each page through
 * ApiClient.getFeeList with the session token and the "bill" intent extra, with results going to a
 * FeeListHandler on the main looper. The static accessors expose the list view, adapter and page
 * number so the handler can fill the adapter, change the page and close the progress dialog and
 * list indicators. Pull-to-refresh resets to page 1 and clears the adapter; load-more increments
 * the page before requesting.
 */
package com.pelberen.ui.myinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.view.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ApiClient;
import unnamed.FeeListAdapter;
import unnamed.FeeListHandler;
import unnamed.UserSession;

/**
 * 费用管理界面
 */
public class ServiceFreeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.RefreshListener {
	private XListView xListView;
	/**
	 * bill comes from the intent and is null when the extra is absent; user_token is read once in
	 * onCreate.
	 */
	private String bill = "", user_token = "";
	/**
	 * One-based page number, sent to the server as a string.
	 */
	private int page = 1;
	private FeeListAdapter listViewAdapter;

	private Handler handler = new FeeListHandler(this, Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitle(getResources().getString(R.string.fee_manage));
		topBarView.setRightHidden(true);
		topBarView.setLeftClickListener(this);
		View view = layoutInflater.inflate(R.layout.activity_service_free, null);
		view.setBackgroundResource(R.color.pro_bg);
		setContentView(view);

		String title = getIntent().getStringExtra("title");
		bill = getIntent().getStringExtra("bill");
		user_token = UserSession.getToken(this);

		// The "title" extra replaces the resource title set earlier.
		topBarView.setTitle(title);
		xListView = (XListView) findViewById(R.id.xSerFree);
		listViewAdapter = new FeeListAdapter(ServiceFreeActivity.this);
		xListView.setAdapter(listViewAdapter);
		xListView.setRefreshListener(this);
		xListView.setOnItemClickListener(this);
		loadData();
	}

	public static void hideLoading(ServiceFreeActivity serviceFreeActivity) {
		serviceFreeActivity.dismissProgressDialog();
	}

	public static XListView getListView(ServiceFreeActivity serviceFreeActivity) {
		return serviceFreeActivity.xListView;
	}

	public static FeeListAdapter getListAdapter(ServiceFreeActivity serviceFreeActivity) {
		return serviceFreeActivity.listViewAdapter;
	}

	/**
	 * Lets the handler reset or roll back the page number after a response.
	 */
	public static void setPage(ServiceFreeActivity serviceFreeActivity, int page) {
		serviceFreeActivity.page = page;
	}

	public static int getPage(ServiceFreeActivity serviceFreeActivity) {
		return serviceFreeActivity.page;
	}

	/**
	 * The dialog is shown first; with no token it is dismissed at once and no request is made,
	 * otherwise the handler must close it through hideLoading.
	 */
	private void loadData() {
		showProgressDialog();
		if (!TextUtils.isEmpty(user_token)) {
			ApiClient.getInstance(this).getFeeList(user_token, bill, String.valueOf(page), handler);
		} else {
			dismissProgressDialog();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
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
	 * @param info
	 *            文本
	 */
	public static void showMessage(ServiceFreeActivity serviceFreeActivity, String info) {
		serviceFreeActivity.showToast(info);
	}

	private void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRefresh() {
		page = 1;
		// Clearing before the request keeps the new first page from being appended to stale rows.
		listViewAdapter.clearData();
		loadData();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, e.g. after page 3 load-more asks for 4; it stays
		// advanced unless the handler calls setPage.
		page++;
		loadData();
	}

	public static void finishLoadingFrom(ServiceFreeActivity serviceFreeActivity) {
		serviceFreeActivity.finishLoading();
	}

	/**
	 * Stops both indicators regardless of which one was active, then stamps the refresh time.
	 */
	private void finishLoading() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(formatCurrentTime());
	}

	/**
	 * 格式化日期
	 */
	private String formatCurrentTime() {
		// Month-day and hour:minute, without a year.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}
}
