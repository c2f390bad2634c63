/*
 * Lists "hot" campaigns inside a RelativeLayout. initView inflates the layout and wires an
 * XListView to a CampaignListAdapter over the items list. It then shows the loading panel and
 * requests data through CampaignLoader with dataHandler. Pull-to-refresh and load-more post
 * HotRefreshTask or HotLoadMoreTask after two seconds. The static helpers let outside code reach
 * the adapter, the items and the private loading, refresh and toast methods.
 */
package com.pelberen.ui.campaign;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.view.XListView;

import java.util.ArrayList;

import unnamed.CampaignInfo;
import unnamed.CampaignListAdapter;
import unnamed.CampaignLoader;
import unnamed.DateUtil;
import unnamed.HotDataHandler;
import unnamed.HotItemClickListener;
import unnamed.HotLoadMoreTask;
import unnamed.HotRefreshTask;

/**
 * 第二页
 */
public class HotPagaView extends RelativeLayout implements XListView.RefreshListener {

	private XListView listView;
	private LinearLayout loadingLayout;
	private ArrayList<CampaignInfo> items = new ArrayList<CampaignInfo>();
	private CampaignListAdapter adapter;
	/**
	 * Bound to the main looper, so replies sent to it are processed on the UI thread.
	 */
	private Handler dataHandler = new HotDataHandler(this, Looper.getMainLooper());

	public static CampaignListAdapter getAdapter(HotPagaView ppv) {
		return ppv.adapter;
	}

	public HotPagaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Every constructor runs initView, so creating the view from code or from XML gives the
		// same setup and starts a request.
		initView();
	}

	public HotPagaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public HotPagaView(Context context) {
		super(context);
		initView();
	}

	public static ArrayList getItems(HotPagaView ppv) {
		return ppv.items;
	}

	private void initView() {
		// With this view as root, the layout is attached inside it and the returned view is this
		// one, so the lookups search the inflated children.
		View view = View.inflate(getContext(), R.layout.hot_layout, this);
		loadingLayout = (LinearLayout) view.findViewById(R.id.llLoading);
		listView = (XListView) view.findViewById(R.id.xListView);
		listView.setLoadMoreEnabled(true);
		listView.setRefreshListener(this);

		adapter = new CampaignListAdapter(getContext(), items, dataHandler);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HotItemClickListener(this));

		// Passing false shows the loading panel and hides the list until setLoadingState(true) is
		// called.
		setLoadingState(false);

		requestData();
	}

	public static void reloadData(HotPagaView ppv) {
		ppv.requestData();
	}

	private void requestData() {
		CampaignLoader.getInstance(getContext()).requestList("1", "1", dataHandler);
	}

	@Override
	public void onRefresh() {
		Handler handler = new Handler(Looper.getMainLooper());
		Runnable runnable = new HotRefreshTask(this);
		// The task runs on the main thread 2000 ms later, not right away.
		handler.postDelayed(runnable, 2000);
	}

	@Override
	public void onLoadMore() {
		Handler handler = new Handler(Looper.getMainLooper());
		Runnable runnable = new HotLoadMoreTask(this);
		handler.postDelayed(runnable, 2000);

	}

	public static void updateListView(HotPagaView ppv) {
		ppv.finishLoading();
	}

	/** 完成数据加载 */
	private void finishLoading() {
		// Both indicators are stopped because this one method ends a refresh and a load-more
		// alike.
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stamps the list with a hyphen-separated date and a 24-hour time down to seconds.
		String currentTime = DateUtil.formatCurrentTime("yyyy-MM-dd HH:mm:ss");
		listView.setRefreshTime(currentTime);
	}

	public static void setLoadingState(HotPagaView ppv, boolean isLoading) {
		ppv.setLoadingState(isLoading);
	}

	private void setLoadingState(boolean isLoading) {
		// true hides the loading panel and shows the list; false does the reverse.
		if (isLoading) {
			loadingLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	public static void showMessage(HotPagaView ppv, String msg) {
		ppv.showToast(msg);
	}

	private void showToast(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
