/*
 * Shows a paged list of points records for one direction, chosen by the caller's is_pd extra.
 * loadList shows a progress dialog and requests page pageNo for the stored user id and type.
 * Replies go to an IntegraListHandler on the main looper, and the static helpers let code outside
 * the class stop the loading, reach the list and adapter, and end the refresh. Pull-to-refresh
 * restarts at page 1 with an empty adapter. Load-more is switched off in onCreate, but onLoadMore
 * still advances the page if it is called.
 */
package com.pelberen.ui.myinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.view.XListView;
import com.pelberen.view.XListView.RefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ApiClient;
import unnamed.IntegraListAdapter;
import unnamed.IntegraListHandler;
import unnamed.UserSession;

/**
 * Describe:积分详情页面
 */
public class MyIntegrationListActivity extends BaseActivity implements OnClickListener, OnItemClickListener, RefreshListener{
	
	private XListView listView;
	private IntegraListAdapter adapter;
	
	/**
	 * Read once in onCreate; if it is empty, loadList never sends a request.
	 */
	private String userId = "";
	/**
	 * One-based page number that onRefresh resets and onLoadMore increments before each request.
	 */
	private int pageNo = 1;
	
	/**
	 * Default type, replaced in onCreate by the is_pd extra; getStringExtra gives null when the
	 * extra is absent.
	 */
	private String payType = "1";
	
	/**
	 * Created during field initialisation, so the handler is bound to this activity and the main
	 * looper before onCreate runs.
	 */
	private Handler handler = new IntegraListHandler(this, Looper.getMainLooper());
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitle("积分详情");
		topBarView.setLeftHidden(false);
		topBarView.setLeftClickListener(this);
		View view = layoutInflater.inflate(R.layout.activity_integration_list, null);
		view.setBackgroundResource(R.color.pro_bg);
		setContentView(view);
		
		userId = UserSession.getUserId(this);
		
		listView = (XListView) findViewById(R.id.xSerFree);
		listView.setLoadMoreEnabled(false);
		adapter = new IntegraListAdapter(this);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
		
		payType = getIntent().getStringExtra("is_pd");
		loadList(payType);
	}
	
	private void loadList(String type) {
		// The dialog is shown before the user id check, so the else branch must dismiss it;
		// otherwise it would stay up with no reply to close it.
		showProgressDialog();
		if (!TextUtils.isEmpty(userId)) {
			ApiClient.getInstance(this).requestIntegrationList(userId, type, String.valueOf(pageNo), handler);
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
		}
	}

	public static void hideLoadingFor(MyIntegrationListActivity activity) {
		activity.dismissProgressDialog();
	}
	
	public static XListView getListView(MyIntegrationListActivity activity) {
		return activity.listView;
	}
	
	public static IntegraListAdapter getAdapter(MyIntegrationListActivity activity) {
		return activity.adapter;
	}
	
	//showToast
	public static void showToastFor(MyIntegrationListActivity activity, String tip) {
		activity.showToast(tip);
	}
	private void showToast(String tip) {
		Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
	}
	
	@Override
	public void onRefresh() {
		// The page is reset and the adapter cleared before the request, so the fresh first page
		// replaces the old rows instead of being appended to them.
		pageNo = 1;
		adapter.clear();
		loadList(payType);
	}
	@Override
	public void onLoadMore() {
		// Advances the page, for example from 1 to 2, and keeps the rows already in the adapter.
		pageNo += 1;
		loadList(payType);
	}
	
	public static void finishRefreshFor(MyIntegrationListActivity activity) {
		activity.finishRefresh();
	}
	
	/**
	 * Stops both the refresh and the load-more indicators and stamps the list with the time as
	 * month-day hour:minute.
	 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(currentTime());
	}
	private String currentTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return dateFormat.format(new Date());
	}
	
}
