/*
 * Shows the user's car insurance orders as a paged list. The list reloads from page 1 on every
 * onStart or pull, and appends the next page when scrolling stops at the last row. refresh and
 * loadMore set mPage and the isLoadingMore flag before calling getOrderData. The shared response
 * callback reads that flag to decide whether to replace or extend mDataList. Each request sends
 * status 4 with the page number, and tapping an order opens CarOfferDetailActivity unless its
 * status is 6.
 */
package com.pelberen.activity.car.order;

import android.app.Activity;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.pelberen.R;
import com.pelberen.adapter.CarOrderAdapter;
import com.pelberen.activity.car.CarOfferDetailActivity;
import com.pelberen.db.UserStore;
import com.pelberen.callback.DataCallback;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.model.CarOrderData;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.LoadErrorView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 全部保单
 */
public class FragmentCarOrderAll extends FragmentBase {

    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Set by loadMore and cleared by refresh. The response callback reads it to choose between
     * replacing and appending, so it must be set before getOrderData is called.
     */
    private boolean isLoadingMore;
    private List<CarOrderData.DataEntity> mDataList = new ArrayList<CarOrderData.DataEntity>();
    /**
     * The page number starts at 1. refresh resets it to 1 and loadMore pre-increments it, so the
     * first load-more requests page 2.
     */
    private int mPage = 1;
    /**
     * Index of the last visible row, updated on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;
    private Activity context;
    private RecyclerView mRecyclerView;
    private CarOrderAdapter mAdapter;
    private SwipeRefreshLayout myRefreshLayout;
    private LoadErrorView loadError;


    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_car_order_unpay;
    }

    @Override
    public void initView(View view) {
        context = getActivity();

        initLoadError(view);

        mLayoutManager = new LinearLayoutManager(context);

        myRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.car_order_swipeRefresh_unpay);
        myRefreshLayout.setColorSchemeResources(R.color.color_toolbar);// 屏幕中间小圈圈的颜色
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_car_order_unpay);
        mAdapter = new CarOrderAdapter(context, mDataList);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // 订单item点击(进入报价详情界面)
        mAdapter.setOnItemClickListener(new CarOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The status string must parse as an int; a non-numeric value makes parseInt throw
                // NumberFormatException.
                int state = Integer.parseInt(mDataList.get(position).getStatus());
                if (state == 6) {
                    ToastUtil.show("该订单已失效");
                } else {
                    Intent intent = new Intent(context, CarOfferDetailActivity.class);
                    // Passes the order's q_cid under the qc_id key to the detail screen.
                    intent.putExtra("qc_id", mDataList.get(position).getQ_cid());
                    startActivity(intent);
                }
            }
        });

        // Pull-to-refresh always restarts from page 1 and drops the pages appended so far.
        myRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView mRecyclerView, int newState) {
                super.onScrollStateChanged(mRecyclerView, newState);
                // Example: with 20 rows loaded, stopping with row 19 as the last visible one gives
                // 19 + 1 == 20 and requests the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()) {// 滑动停止且已到底部时自动加载更多
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because mLayoutManager is created as a LinearLayoutManager in
                // initView.
                lastVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void initData() {
        // The dialog is dismissed at the start of the first order-data callback, whatever its
        // outcome.
        showLoadingDialog();
    }


    private void initLoadError(View v) {
        loadError = new LoadErrorView(v);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hideLoading();
                // The retry path shows the loading dialog itself because refresh does not; the
                // callback dismisses it.
                showLoadingDialog();
                refresh();
            }
        });
        loadError.hideLoading();
    }

    /**
     * 获取订单数据
     *
     * @param mState 订单状态
     * @param page   页码
     */
    private void getOrderData(int mState, int page) {
        String enstr = UserStore.sign(getActivity());

        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        // Sent as decimal strings, since the request map only holds String values.
        map.put("status", "" + mState);
        map.put("page", "" + page);// 当前页

        String timeForSign = "https://api.insurance.example/v5_5/order/my_car_order";
        HttpUtils.request(timeForSign, new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                dismissLoadingDialog();
                // Stops both indicators before parsing so they end on every outcome, including the
                // catch branch.
                myRefreshLayout.setRefreshing(false);
                if (flag) {
                    try {
                        JSONObject objs = new JSONObject((String) obj);
                        if (objs.optInt("status") == 1000) {
                            CarOrderData orderData = GsonHelper.getInstance().getGson().fromJson(((String) obj), CarOrderData.class);
                            if (orderData.getData() != null && orderData.getData().size() > 0) {
                                loadError.hideLoading();
                                // A refresh replaces the list with page 1; a load-more appends the
                                // new page after the rows already shown.
                                if (!isLoadingMore) {
                                    mDataList.clear();
                                    List<CarOrderData.DataEntity> list = orderData.getData();
                                    mDataList.addAll(list);
                                } else {
                                    mDataList.addAll(orderData.getData());
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page on refresh shows the no-orders view, while an
                                // empty page on load-more only shows a toast and keeps the
                                // existing rows.
                                if (!isLoadingMore) {
                                    loadError.setErrorInfo(101, "暂无保单~", null, R.drawable.load_error);
                                    loadError.show();
                                } else {
                                    ToastUtil.show("没有更多了");
                                }
                            }
                        } else {
                            ToastUtil.show(objs.optString("data"));
                            loadError.setErrorInfo(101, "加载失败~", null, R.drawable.load_error);
                            loadError.showRetry();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // When flag is false, the body is not parsed and the error view is switched to
                    // its retry state.
                    loadError.showLoading();
                    loadError.showRetry();
                }
            }
        }, map);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The spinner is shown in code because this path is started by scrolling, not by a pull
        // gesture.
        myRefreshLayout.setRefreshing(true);
        ++mPage;
        isLoadingMore = true;
        // Status 4 is sent for every page; refresh uses the same value.
        getOrderData(4, mPage);
    }


    private void refresh() {
        mPage = 1;
        isLoadingMore = false;
        getOrderData(4, mPage);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing in onStart reloads page 1 each time the fragment starts again, such as after
        // returning from the detail screen.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentCarOrderAll");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentCarOrderAll");
    }
}
