/*
 * Shows a paged list of car orders that the server returns for status 1, with pull-to-refresh and
 * loading more when scrolled to the end. onStart, a pull and the retry button call refresh, which
 * starts again at page 1. Stopping a scroll on the last row calls loadMore, which asks for the
 * next page. Both go through getOrderData, whose callback either replaces or extends mDataList
 * depending on isLoadingMore and then notifies the adapter that shares that list. LoadErrorView
 * covers an empty first page, a server error status and a network failure.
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

public class FragmentCarOrderUnPay extends FragmentBase{

    private RecyclerView mRecyclerView;
    private CarOrderAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private SwipeRefreshLayout myRefreshLayout;
    /**
     * The adapter gets this same list object, and it is only cleared and refilled in place, never
     * reassigned, so notifyDataSetChanged shows the new rows.
     */
    private List<CarOrderData.DataEntity> mDataList = new ArrayList<>();
    /**
     * Number of the page last requested: starts at 1, is set back to 1 by refresh and goes up by
     * one in loadMore.
     */
    private int mPage = 1;

    private Activity context;
    /**
     * Set just before each request and read in its callback to choose between replacing and
     * appending rows, and between the empty view and a no-more toast.
     */
    private boolean isLoadingMore;
    private LoadErrorView loadError;

    /**
     * Adapter position of the last visible row, updated on every scroll and compared with the item
     * count when scrolling stops.
     */
    private int lastVisibleItem;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_car_order_unpay;
    }

    @Override
    public void initView(View layout) {
        context = getActivity();
        // Every request callback uses loadError, so it is set up here together with the other
        // views.
        initLoadError(layout);
        // The scroll listener casts this back to LinearLayoutManager to find the last visible row.
        mLayoutManager = new LinearLayoutManager(context);
        myRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.car_order_swipeRefresh_unpay);
        myRefreshLayout.setColorSchemeResources(R.color.color_toolbar);

        mRecyclerView = (RecyclerView) layout.findViewById(R.id.rv_car_order_unpay);
        mAdapter = new CarOrderAdapter(context, mDataList);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter.setOnItemClickListener(new CarOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // status 6: the order is no longer valid
                if(Integer.parseInt(mDataList.get(position).getStatus())==6){
                    ToastUtil.show("该订单已失效");
                }else{
                    Intent intent = new Intent(context, CarOfferDetailActivity.class);
                    // The detail screen gets the row's q_cid under the key qc_id.
                    intent.putExtra("qc_id", mDataList.get(position).getQ_cid());
                    startActivity(intent);
                }
            }
        });

        myRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: with 10 rows, loadMore runs only when scrolling stops while position 9,
                // the last row, is visible; each such stop adds one to mPage.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 ==
                        mAdapter.getItemCount()) {
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept up to date here because onScrollStateChanged gets no position of its own.
                lastVisibleItem = ((LinearLayoutManager) mLayoutManager)
                        .findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void initData() {

    }

    private void initLoadError(View layout) {
        loadError = new LoadErrorView(layout);
        loadError.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Passes the click to the VdsAgent analytics hook before the retry work.
                VdsAgent.onClick(this, v);
                loadError.hide();
                // The loading dialog shown here is dismissed at the start of the request callback.
                showLoadingDialog();
                refresh();
            }
        });
        // Starts hidden so the list is not covered before the first response.
        loadError.hide();
    }


    /**
     * status selects which orders the server returns. It and page are sent as strings beside the
     * enstr from UserStore.
     */
    private void getOrderData(int status,int page) {
        String enstr = UserStore.getEnstr(getActivity());
        Map param = new HashMap();
        param.put("enstr", enstr);
        param.put("status", status + "");
        param.put("page", page + "");
        // The request is asynchronous, so dataCallback reads isLoadingMore and mPage as they are
        // when the response arrives, not when it was sent.
        HttpUtils.request("https://api.example/v5_5/order/my_car_order", new DataCallback() {

            @Override
            public void dataCallback(Object result, boolean success) {
                // The dialog and the refresh spinner are cleared first, whether the request
                // succeeded or failed.
                dismissLoadingDialog();
                myRefreshLayout.setRefreshing(false);
                if (success) {
                    try {
                        JSONObject objLogin = new JSONObject((String) result);
                        // Only a status field of 1000 leads to Gson parsing; any other value shows
                        // the response's data field as a toast and the load-failed view.
                        if (objLogin.optInt("status") == 1000) {
                            CarOrderData orderData = GsonHelper.getInstance().getGson().
                                    fromJson((String) result, CarOrderData.class);


                            // A non-empty page replaces the list on refresh and is appended on
                            // load-more; for example, 10 shown rows plus a second page of 10 give
                            // 20.
                            if(orderData.getData()!=null&&orderData.getData().size()>0){
                                loadError.hide();
                                if(!isLoadingMore){
                                    mDataList.clear();
                                    mDataList.addAll(orderData.getData());
                                }else{
                                    mDataList.addAll(orderData.getData());
                                }
                                mAdapter.notifyDataSetChanged();
                            }else{
                                // An empty first page shows the "no policies yet" view; an empty
                                // later page only shows a "no more" toast and keeps the rows
                                // already shown.
                                if(!isLoadingMore){
                                    loadError.setErrorContent(101, "暂无保单~", null,
                                            R.drawable.load_error);
                                    loadError.show();
                                }else{
                                    ToastUtil.show("没有更多了");
                                }
                            }
                        } else {
                            ToastUtil.show(objLogin.optString("data"));
                            loadError.setErrorContent(101, "加载失败~", null,
                                    R.drawable.load_error);
                            loadError.showError();
                        }
                    } catch (Exception e) {
                        // A JSON or parse failure is printed and leaves the list and the error
                        // view as they were.
                        e.printStackTrace();
                    }
                } else {
                    // A failed load-more steps the page back; for example, loadMore raised 2 to 3,
                    // the failure returns it to 2, so the next scroll to the end asks for page 3
                    // again.
                    if (isLoadingMore && mPage > 1) {
                        mPage--;
                    }
                    loadError.setNetworkError();
                    loadError.showError();
                }

            }
        }, param);
    }

    private void loadMore() {
        // Turns on the spinner because a scroll-started load shows no other progress.
        myRefreshLayout.setRefreshing(true);
        mPage++;
        isLoadingMore = true;
        getOrderData(1, mPage);
    }

    private void refresh() {
        // Page 1 in replace mode, so the callback clears mDataList before adding rows.
        mPage = 1;
        isLoadingMore = false;
        getOrderData(1,mPage);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart reloads page 1, so coming back to this screen drops any appended pages.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts Umeng page statistics under the class name; onPause ends the same page.
        MobclickAgent.onPageStart("FragmentCarOrderUnPay"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentCarOrderUnPay");
    }
}
