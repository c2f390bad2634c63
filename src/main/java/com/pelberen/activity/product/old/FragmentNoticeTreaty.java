/*
 * Lists the product's clauses (the type value 1) in a pull-to-refresh RecyclerView and opens
 * NoticeTreatyDetailActivity for a tapped item. initView caches the host activity and its product
 * number, wires the adapter to the shared mDataList, and hooks both the swipe gesture and initData
 * to getTreatyData. Each reply is parsed twice: org.json checks the status, then Gson maps the
 * whole body to DetailNoticeTreatyData, whose entries replace the list contents in place.
 */
package com.pelberen.activity.product.old;

import android.app.Activity;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.pelberen.R;
import com.pelberen.adapter.NoticeTreatyAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.model.DetailNoticeTreatyData;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNoticeTreaty extends FragmentBase {

    private SwipeRefreshLayout myRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private NoticeTreatyAdapter mAdapter;
    /**
     * The adapter holds this same list by reference, so it is cleared and refilled rather than
     * reassigned; assigning a new list would leave the adapter showing old rows.
     */
    private List<DetailNoticeTreatyData.DataEntity> mDataList = new ArrayList<>();
    private Activity context;
    private String mNumber;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_notice_treaty;
    }

    @Override
    public void initView(View view) {
        context = getActivity();
        // Captured once here, so a later setmNumber call on the host does not reach refreshes of
        // this tab.
        mNumber = ((InsureNoticeActivity) context).getmNumber();
        mLayoutManager = new LinearLayoutManager(context);
        //设置下拉
        myRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_notice_treaty_swipeRefresh);
        myRefreshLayout.setColorSchemeResources(R.color.blue_deep, android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_notice_treaty);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full layout pass when rows change.
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new NoticeTreatyAdapter(mDataList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //点击条目的事件
        mAdapter.setOnItemClickListener(new NoticeTreatyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, NoticeTreatyDetailActivity.class);
                // The position indexes mDataList directly, which lines up with the adapter because
                // both use the same list.
                intent.putExtra("id", mDataList.get(position).getId());
                intent.putExtra("product_name", mDataList.get(position).getName());
                context.startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        //下拉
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

    private void getTreatyData() {
        Map<String, String> params = new HashMap<>();
        params.put("number", mNumber);
        params.put("type", "1");// 1 条款 2 问题 3 理赔指南

        HttpUtils.post("http://newapi.insurer.example/v5_5/ProductList/must_know", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean callbackState) {
                // Stops the spinner on every outcome, including the first load from initData,
                // where no swipe started it.
                myRefreshLayout.setRefreshing(false);
                if (callbackState) {
                    try {
                        JSONObject object = new JSONObject((String) obj);
                        if (object.optInt("status") == 1000) {
                            // Gson parses the raw body again rather than the JSONObject, so the
                            // field names in DetailNoticeTreatyData must match the reply's keys.
                            DetailNoticeTreatyData baseData = GsonHelper.getInstance().getGson().fromJson((String) obj, DetailNoticeTreatyData.class);
                            List<DetailNoticeTreatyData.DataEntity> articleList = baseData.getData();
                            // A null data list keeps the previous rows, while an empty one clears
                            // them, since an empty addAll follows the clear.
                            if (baseData.getData() != null) {
                                mDataList.clear();
                                mDataList.addAll(articleList);
                                // A full notify is used because the whole list is replaced, not
                                // single rows.
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.show("" + object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show("网络连接错误");
                }
            }
        }, params);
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
