/*
 * Lists the treaty entries for the product whose number the host InsureNoticeActivity holds, and
 * opens a detail page when one is tapped. initView connects the RecyclerView to an adapter over
 * mDataList. initData and pull-to-refresh both call getTreatyData, whose onSuccess refills that
 * same list in place and notifies the adapter. A tapped row's id and name are read back from its
 * own TextViews and sent as the "id" and "product_name" extras that NoticeTreatyDetailActivity
 * reads.
 */
package com.pelberen.activity.detail;

import android.app.Activity;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.a.bo;
import com.pelberen.model.DetailNoticeTreatyData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentNoticeTreaty extends com.pelberen.fragment.a {
	private RecyclerView mRecyclerView;
	SwipeRefreshLayout myRefreshLayout;
	private LinearLayoutManager mLayoutManager;
	Activity context;

    List<DetailNoticeTreatyData.DataEntity> mDataList = new ArrayList<>();
    bo mAdapter;


	private String mNumber;


	@Override
	public int getCurrentLayoutId() {
		return R.layout.fragment_notice_treaty;
	}

	@Override
	public void initView(View view) {
		context = getActivity();
		// The cast requires this fragment to be hosted by InsureNoticeActivity. mNumber is
		// assigned only here, so every later getTreatyData call sends the number the host held
		// when the view was created.
		mNumber = ((InsureNoticeActivity) getActivity()).getmNumber();
		
		mLayoutManager = new LinearLayoutManager(context);
		myRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_notice_treaty_swipeRefresh);
		myRefreshLayout.setColorSchemeResources(
				R.color.blue_deep,
				android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_notice_treaty);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setHasFixedSize(true);

		// mDataList is never reassigned after this point, only cleared and refilled in onSuccess,
		// so the list object passed here is the one that receives new data.
		mAdapter = new bo(mDataList);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		mAdapter.a(new bo.b() {

			@Override
			public void onItemClick(View itemView, int position) {
				// 注意，此处的position是从0开始
				String id = ((TextView) itemView.findViewById(R.id.tv_id)).getText().toString();
				String product_name = ((TextView) itemView.findViewById(R.id.tv_product_name)).getText().toString();
				
				Intent intent = new Intent(getActivity(), NoticeTreatyDetailActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("product_name", product_name);
				startActivity(intent);
			}
		});

		myRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getTreatyData();
			}
		});

	}

	final void getTreatyData() {
		Map<String, String> map = new HashMap<>();
		map.put("number", mNumber);
		// "type" is always sent as the fixed value "1" alongside the product number.
		map.put("type", "1");
		com.pelberen.utils.h.a("https://api.policy-service.example/v3_1/ProductList/must_know", new com.pelberen.utils.i<DetailNoticeTreatyData>(DetailNoticeTreatyData.class) {

			@Override
			public void onSuccess(DetailNoticeTreatyData retObj, String response) {
				// Clearing before addAll keeps a refresh from appending a second copy of the
				// entries. The spinner is stopped here, in onSuccess, after the adapter is told of
				// the new data.
				mDataList.clear();
				mDataList.addAll((List<DetailNoticeTreatyData.DataEntity>) retObj.getData());
				mAdapter.notifyDataSetChanged();
				myRefreshLayout.setRefreshing(false);
			}

		}, map);

	}

	@Override
	public void initData() {
		getTreatyData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentNoticeTreaty"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentNoticeTreaty");
	}

}
