/*
 * Shows a list of emails in an XListView with pull-to-refresh and load-more, backed by
 * EmailAdapter. Both gestures schedule a task on mainHandler three seconds later. refreshList,
 * reachable from outside through reloadList, stops both loading indicators and stamps the current
 * time. The back button finishes the activity, and the right button only logs.
 */
package com.pelberen.ui.insurance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.view.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.EmailAdapter;
import unnamed.EmailLoadMoreTask;
import unnamed.EmailRefreshTask;
import unnamed.ManageEmailHandler;

public class ManageEmailActivity extends BaseActivity implements View.OnClickListener, XListView.RefreshListener {
	private XListView emailListView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);

		topBarView.setTitleRes(R.string.manageEmail);
		topBarView.setLeftHidden(true);
		topBarView.setLeftClickListener(this);
		topBarView.setRightHidden(true);
		
		topBarView.setRightText(getResources().getString(R.string.update));
		topBarView.setRightClickListener(this);
		
		// Reuses the order-list layout and its xlvOrder list.
		View orderListView = getLayoutInflater().inflate(R.layout.activity_my_order, null);
		setContentView(orderListView);
		emailListView = (XListView) orderListView.findViewById(R.id.xlvOrder);
		EmailAdapter mEmailAdapter = new EmailAdapter(ManageEmailActivity.this);
		emailListView.setAdapter(mEmailAdapter);
		emailListView.setRefreshListener(this);
		
		refreshList();
	}
	
	public static void reloadList(ManageEmailActivity act) {
		act.refreshList();
	}
	
	/**
	 * Stops both indicators so the list is idle, then shows the time of this call as the last
	 * refresh.
	 */
	private void refreshList() {
		emailListView.stopRefresh();
		emailListView.stopLoadMore();
		
		emailListView.setRefreshTime(getCurrentTime());
	}

	private String getCurrentTime() {
		// Month-day hour:minute without a year, formatted with a fixed Chinese locale.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		
		Date date = new Date();
		return format.format(date);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		case R.id.btnRight:
			Log.e("aa", "修改...");
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Waits 3000 ms and then runs the refresh task on the main looper.
		mainHandler.postDelayed(new EmailRefreshTask(this), 3000);
	}

	@Override
	public void onLoadMore() {
		// Same three-second delay for the load-more task.
		mainHandler.postDelayed(new EmailLoadMoreTask(this), 3000);
	}

	/**
	 * Initialized before onCreate runs and bound to the main looper.
	 */
	public Handler mainHandler = new ManageEmailHandler(this, Looper.getMainLooper());
}
