/*
 * Lists the newest campaigns inside a RelativeLayout. initView inflates the layout and binds an
 * XListView to a CampaignListAdapter over the items list. It then shows the loading panel and asks
 * CampaignLoader for data with dataHandler. Pull-to-refresh and load-more post NewRefreshTask or
 * NewLoadMoreTask after two seconds. The static helpers give outside code the adapter, the items
 * and the private loading, refresh and toast methods.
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
import unnamed.NewDataHandler;
import unnamed.NewItemClickListener;
import unnamed.NewLoadMoreTask;
import unnamed.NewRefreshTask;

/**
 * 加载最新活动
 */
public class NewPagaView extends RelativeLayout implements XListView.RefreshListener {
	private LinearLayout loadingLayout;
	private XListView listView;
	private ArrayList<CampaignInfo> items = new ArrayList<CampaignInfo>();
	private CampaignListAdapter adapter;
	/**
	 * Uses the main looper, so replies sent to it run on the UI thread, where the list may be
	 * updated.
	 */
	private Handler dataHandler = new NewDataHandler(this, Looper.getMainLooper());

	public static CampaignListAdapter getAdapter(NewPagaView idx) {
		return idx.adapter;
	}

	public NewPagaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each constructor calls initView, so both XML inflation and direct creation wire the list
		// and fire the first request.
		initView();
	}

	public NewPagaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NewPagaView(Context context) {
		super(context);
		initView();
	}

	public static ArrayList getItems(NewPagaView ypv) {
		return ypv.items;
	}

	private void initView() {
		// Passing this view as root attaches the layout into it, so the findViewById calls search
		// its new children.
		View view = View.inflate(getContext(), R.layout.new_layout, this);
		loadingLayout = (LinearLayout) view.findViewById(R.id.llLoading);
		listView = (XListView) view.findViewById(R.id.xListView);
		listView.setLoadMoreEnabled(true);
		listView.setRefreshListener(this);

		adapter = new CampaignListAdapter(getContext(), items, dataHandler);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NewItemClickListener(this));

		// false keeps the loading panel visible and the list hidden until someone calls
		// setLoadingState(true).
		setLoadingState(false);

		requestData();
	}

	public static void reloadData(NewPagaView ypv) {
		ypv.requestData();
	}

	private void requestData() {
		CampaignLoader.getInstance(getContext()).requestList("0", "1", dataHandler);
	}

	@Override
	public void onRefresh() {
		Handler handler = new Handler(Looper.getMainLooper());
		Runnable runnable = new NewRefreshTask(this);
		// The runnable is delayed by 2000 ms on the main thread instead of running at once.
		handler.postDelayed(runnable, 2000);
	}

	@Override
	public void onLoadMore() {
		Handler handler = new Handler(Looper.getMainLooper());
		Runnable runnable = new NewLoadMoreTask(this);
		handler.postDelayed(runnable, 2000);

	}

	public static void updateListView(NewPagaView ypv) {
		ypv.finishLoading();
	}

	/** 完成数据加载 */
	private void finishLoading() {
		// Stops both indicators, since the same method closes a refresh or a load-more.
		listView.stopRefresh();
		listView.stopLoadMore();
		// Unlike the hot page, the date here is separated by slashes, followed by a 24-hour time
		// with seconds.
		String currentTime = DateUtil.formatCurrentTime("yyyy/MM/dd HH:mm:ss");
		listView.setRefreshTime(currentTime);
	}

	public static void setLoadingState(NewPagaView ypv, boolean isLoading) {
		ypv.setLoadingState(isLoading);
	}

	private void setLoadingState(boolean isLoading) {
		// true reveals the list and hides the loading panel; false shows the panel and hides the
		// list.
		if (isLoading) {
			loadingLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	public static void showMessage(NewPagaView ypv, String msg) {
		ypv.showToast(msg);
	}

	private void showToast(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}

}
