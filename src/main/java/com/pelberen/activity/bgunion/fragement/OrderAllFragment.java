/*
 * Shows a paged list of customer orders, five per page, fetched from the league customers endpoint
 * with status type "0". initView sets up the refresh layout, the loading and error views and the
 * adapter. initData, retry and pull-to-refresh reset mPage to 1 and fetch, while the adapter's
 * load-more callback increments mPage first. The response callback replaces the list for page 1,
 * appends for later pages or marks the end, and when a later page fails it rolls mPage back so the
 * next load-more asks for that page again.
 */
package com.pelberen.activity.bgunion.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.bgunion.adapter.UnionOrderListAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.UninOrderCustomerData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.VpSwipeRefreshLayout;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.LoadMoreView;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAllFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Read back from the arguments bundle in onCreate; stays 0 when the fragment was created
     * without arguments.
     */
    private int mParam1 = 0;
    private VpSwipeRefreshLayout mRefreshLayout;
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;
    /**
     * Last requested page, counted from 1; shared by the refresh, retry and load-more paths, and
     * decremented again by the response callback when a later page fails.
     */
    private int mPage = 1;
    private UnionOrderListAdapter mAdapter;
    private LinearLayout unin_pro_list_empty;

    /**
     * Sends the page as "p" and a fixed page size of 5 as "p_num"; page is final so the callback
     * checks the page this request asked for, not mPage, which a later call may already have
     * changed.
     */
    private void getLeagueGetAllCustomers(final int page, String statusType) {
        Map<String, String> prammap = new HashMap<>();
        prammap.put("platform", "2");
        prammap.put("api_version", "v9_6");
        prammap.put("app_version", AppUtils.getVersionName(getActivity()));
        prammap.put("enstr", UserStore.getEnStr(getActivity().getApplicationContext()));
        prammap.put("p", page + "");
        prammap.put("p_num", "5");
        prammap.put("status_type", statusType);
        Logger.d("上传参数" + prammap.toString());
        HttpUtils.request("https://newapi.app.example/v9_6/League/getAllCustomers", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean status) {
                // Becomes true only on a success status; checked after all branches to decide
                // whether a later page must be rolled back.
                boolean loaded = false;
                if (status) {
                    try {


                        JSONObject jsonObject = new JSONObject((String) obj);
                        int code = jsonObject.optInt("status");

                        // Only status 1000 counts as success; any other status puts the server's
                        // "data" string into the error view.
                        if (code == 1000) {
                            Logger.d("返回参数" + jsonObject);
                            mLoadError.hide();
                            loaded = true;
                            UninOrderCustomerData uninOrderCustomerData = GsonUtils.getInstance().getGson().fromJson((String) obj, UninOrderCustomerData.class);

                            List<UninOrderCustomerData.DataBean.ListBean> list = new ArrayList<>();
                            // Copies the parsed items into a new ArrayList that is handed to the
                            // adapter.
                            list.addAll(uninOrderCustomerData.getData().getList());

                            // An empty first page shows the empty placeholder and clears the
                            // adapter; an empty later page falls to the else branch, where
                            // loadMoreEnd tells the adapter there are no more pages.
                            if (list.size() == 0 && page == 1) {
                                unin_pro_list_empty.setVisibility(View.VISIBLE);
                                mAdapter.setNewData(null);
                            } else {
                                unin_pro_list_empty.setVisibility(View.GONE);
                                if (uninOrderCustomerData.getData().getList().size() > 0) {
                                    // Page 1 replaces the data, so a refresh never stacks on old
                                    // rows; later pages append and close the load-more footer.
                                    // Example: load-more asks for page 3 and gets 5 items, so
                                    // addData then loadMoreComplete; 0 items, so loadMoreEnd.
                                    if (page == 1) {
                                        mAdapter.setNewData(list);
                                    } else {
                                        mAdapter.addData(list);
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }


                        } else {
                            mLoadError.showError(101, jsonObject.optString("data"), null, R.drawable.load_error);
                        }
                    } catch (JSONException e) {
                        mLoadError.showError(101, "数据解析错误~", null, R.drawable.load_error);
                        e.printStackTrace();
                    }

                } else {
                    mLoadError.showNetworkError();
                }
                // Example: load-more raised mPage to 3 and the request failed, so mPage goes back
                // to 2 and the footer shows a failure; the next load-more raises it to 3 again. A
                // failed page 1 keeps mPage at 1 and relies on the error view.
                if (!loaded && page > 1) {
                    mPage = page - 1;
                    mAdapter.loadMoreFail();
                }
                // Runs on every outcome, so the loading overlay and the refresh spinner are
                // cleared whether the request succeeded or not.
                mLoadView.hide();
                mRefreshLayout.setRefreshing(false);

            }
        }, prammap);
    }

    /**
     * Must run before any request, since the response callback uses mLoadView, mLoadError and
     * mRefreshLayout; the loading view is shown at once and the error view stays hidden until a
     * failure.
     */
    private void initLoadError(View parent) {
        mRefreshLayout = (VpSwipeRefreshLayout) parent.findViewById(R.id.fragment_home_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
        mLoadView = new LoadingView(parent);
        mLoadView.show();
        mLoadError = new LoadErrorView(parent);
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Retry goes through initData, so it restarts from page 1.
                initData();

            }
        });
        mLoadError.hide();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response replace the list through setNewData.
                mPage = 1;
                getLeagueGetAllCustomers(mPage, "0");
            }
        });

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment OrderAllFragment.
     */
    public static OrderAllFragment newInstance(int param1) {
        // param1 goes into the arguments bundle so it survives fragment recreation; onCreate
        // copies it into mParam1.
        OrderAllFragment fragment = new OrderAllFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        mPage = 1;
        getLeagueGetAllCustomers(mPage, "0");

    }


    @Override
    public void initView(View view) {
        initLoadError(view);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Starts with no data; the first successful page fills it through setNewData.
        mAdapter = new UnionOrderListAdapter(R.layout.item_unin_order_list, null);

        mAdapter.setLoadMoreView(new LoadMoreView());
        // Binds load-more to this RecyclerView so the adapter calls onLoadMoreRequested on this
        // fragment when the end of the list is reached.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        unin_pro_list_empty = (LinearLayout) view.findViewById(R.id.unin_pro_list_empty);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });
    }


    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_order_union_all;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);

        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; the response callback undoes it if the page fails.
        mPage++;
        getLeagueGetAllCustomers(mPage, "0");

    }
}
