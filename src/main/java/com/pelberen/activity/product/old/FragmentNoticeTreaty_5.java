/*
 * Shows the product's clause list in a RecyclerView, filled from the must_know endpoint with type
 * 1, and adds swipe-to-refresh and a retry view. initView ties the adapter to mDataList and
 * registers the refresh and retry listeners, and initData then makes the first request. Every
 * later request comes from a swipe or a retry tap, and each one goes through getTreatyData. The
 * callback first clears the loading dialog and the refresh spinner, then fills the list, shows the
 * empty state or shows the error view.
 */
package com.pelberen.activity.product.old;

import android.app.Activity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.pelberen.R;
import com.pelberen.adapter.TreatyAdapter;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.model.DetailTreatyData;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNoticeTreaty_5 extends FragmentBase {

	private Activity context;
	private LoadErrorView loadError;
	/**
	 * The adapter is built on this exact list object, so updates must change it in place rather
	 * than assign a new list.
	 */
	private List<DetailTreatyData.DataEntity> mDataList = new ArrayList<>();
	private RecyclerView mRecyclerView;
	private TreatyAdapter mAdapter;
	private RecyclerView.LayoutManager mLayoutManager;
	private SwipeRefreshLayout myRefreshLayout;
	private String mProductId;

	@Override
	public int getCurrentLayoutId() {
		return R.layout.fragment_notice_treaty;
	}

	@Override
	public void initView(View view) {
		context = mActivity;
		mProductId = getArguments().getString("product_id");
		// The error view starts hidden, so it appears only after a failed or empty load.
		initLoadError(view);

		mLayoutManager = new LinearLayoutManager(context);

		myRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_notice_treaty_swipeRefresh);
		myRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_notice_treaty);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mAdapter = new TreatyAdapter(context, mDataList);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		// A pull-down fetches the whole list again, and the response replaces the rows rather than
		// adding to them.
		myRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getTreatyData();
			}
		});
	}

	@Override
	public void initData() {
		getTreatyData();
	}

	private void initLoadError(View view) {
		loadError = new LoadErrorView(view);
		loadError.setOnRetryListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The error view is hidden before fetching again, so the list area is visible
				// while the request runs.
				loadError.hide();
				refreshData();
			}
		});
		loadError.hide();
	}

	private void refreshData() {
		getTreatyData();
	}

	private void getTreatyData() {

		showLoadingDialog();
		UserStore.getEnStr(context);
		Map<String, String> map = new HashMap<String, String>();
		map.put("pro_id", mProductId);
		map.put("type", "1");
		HttpUtils.request("http://newapi.insureshop.example/v7_9/AssembleIsu/must_know", new DataCallback() {

			@Override
			public void dataCallback(Object obj, boolean hasData) {
				// Both indicators are reset before any branch, so neither stays up on any outcome
				// below, including a parse failure.
				dismissLoadingDialog();
				myRefreshLayout.setRefreshing(false);
				if (hasData) {
					try {
						JSONObject json = new JSONObject((String) obj);
						int status = json.optInt("status");
						if (status == 1000) {
							Gson gson = GsonHelper.getInstance().getGson();
							// The same body is parsed twice: once as a JSONObject only to read
							// status, then by Gson into the typed model.
							DetailTreatyData data = gson.fromJson((String) obj, DetailTreatyData.class);
							// For example, a data array of 3 clauses replaces whatever the list
							// held and redraws it; an empty or missing array shows the empty state
							// with code 101 instead and leaves the old rows in mDataList.
							if (data.getData() != null && data.getData().size() > 0) {
								loadError.hide();
								mDataList.clear();
								mDataList.addAll(data.getData());
								mAdapter.notifyDataSetChanged();
							} else {
								loadError.show(101, "暂无条款~", null, R.drawable.load_error);
							}
						} else {
							// On a server-side failure, the data field becomes the toast text and
							// the retry view appears.
							ToastUtils.show("" + json.optString("data"));
							loadError.showError();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					loadError.showError();
				}
			}
		}, map);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentNoticeTreaty");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentNoticeTreaty");
	}
}
