/*
 * Shows a paged, pull-to-refresh list of activities from the product activity endpoint, and opens
 * ActivityDetailActivity with the tapped item's title and link. mPage holds the page to fetch:
 * refresh resets it to 1, and loadMore, reached through the adapter's load-more hook, increments
 * it; both then call getActivityData. The callback replaces the list for page 1, appends rows for
 * later pages, and sets the adapter's load-more state to complete, end or fail. The LoadErrorView
 * covers an empty first page and failures, and its reload button starts a refresh.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.activity.ActivityDetailActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.fragment.adapter.ActivityAdapter;
import com.pelberen.model.ActivityData;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewFragmentActivity extends FragmentBase implements BaseQuickAdapter.RequestLoadMoreListener {
    private Activity context;
    private RecyclerView mRecyclerView;
    private ActivityAdapter mAdapter;
    private LoadingDialog mLoadingView;
    /**
     * One-based page number sent with each request; it is advanced before the request and rolled
     * back only when a later page fails at the network level.
     */
    private int mPage = 1;
    private boolean isLoadingMore;
    private LoadErrorView loadError;
    private SwipeRefreshLayout myRefreshLayout;
    private int lastVisibleItem;

    private void initLoadError(View view) {
        // The loading dialog and the error view are both built from the fragment's root view.
        mLoadingView = new LoadingDialog(view);
        loadError = new LoadErrorView(view);
        loadError.setOnReloadListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hide();
                mLoadingView.show();
                // refresh resets to page 1, so a reload always restarts the list from the top.
                refresh();
            }
        });
        loadError.hide();
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    public void initView(View view) {
        context = getActivity();
        initLoadError(view);

        // The title bar colour is set in code to a fixed hex value.
        view.findViewById(R.id.tv_product_detail_title_bar).setBackgroundColor(Color.parseColor("#4d72e2"));
        myRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_activity_swipeRefresh);
        myRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_fragment_activity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ActivityAdapter(R.layout.item_activity_list, null);
        // Registers this fragment as the load-more listener; the adapter calls onLoadMoreRequested
        // when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, ActivityDetailActivity.class);
                intent.putExtra("title_name", mAdapter.getItem(position).getTitle());
                intent.putExtra("link", mAdapter.getItem(position).getAct_link());
                startActivity(intent);
            }
        });
        myRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    public void initData() {
        getActivityData();
    }

    private void getActivityData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + mPage);
        HttpUtils.post("http://newapi.example/v5_5/ProductActivity/index", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean flag) {
                // The swipe spinner and the loading dialog are both cleared first, so neither
                // stays up whatever the outcome.
                myRefreshLayout.setRefreshing(false);
                mLoadingView.dismiss();
                if (flag) {
                    try {
                        JSONObject obj = new JSONObject((String) result);
                        int status = obj.optInt("status");
                        if (status == 1000) {
                            ActivityData data = GsonHelper.getInstance().getGson().fromJson(
                                    (String) result, ActivityData.class);
                            // An empty first page shows the placeholder instead of the list
                            if ((data.getData() == null && mPage == 1) ||
                                    (data.getData() != null && data.getData().size() == 0 && mPage == 1)) {
                                loadError.showError(101, "活动即将上线，敬请期待~", null, R.drawable.load_error);
                                loadError.show();
                                return;
                            } else {
                                // A page that has data hides any placeholder left from an earlier
                                // empty or failed load.
                                loadError.hide();
                            }
                            if (data.getData() != null && data.getData().size() > 0) {
                                List<ActivityData.DataEntity> list = data.getData();
                                // Page 1 replaces the adapter data. Later pages append, and
                                // loadMoreComplete lets the adapter ask for the next page.
                                if (mPage == 1) {
                                    mAdapter.setNewData(list);
                                } else {
                                    mAdapter.addData((Collection) list);
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty list on a page after the first marks the end, so the
                                // adapter stops asking for more; for example, if page 4 returns no
                                // items, loadMoreEnd is called and mPage stays 4.
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            loadError.showError(101, "加载失败~", null, R.drawable.load_error);
                            loadError.show();
                            ToastUtil.show(obj.optString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Undoing the increment makes the next load-more ask for the same page again:
                    // a failed page 3 sets mPage back to 2, and loadMore then requests 3.
                    if (mPage > 1) {
                        mPage -= 1;
                        mAdapter.loadMoreFail();
                    }
                    loadError.showNetworkError();
                    loadError.show();
                }
            }
        }, params);
    }

    private void refresh() {
        // Shows the spinner also when refresh is started by the reload button rather than by a
        // swipe.
        myRefreshLayout.setRefreshing(true);
        mPage = 1;
        isLoadingMore = false;
        getActivityData();
    }

    private void loadMore() {
        mPage += 1;
        isLoadingMore = true;
        getActivityData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewFragmentActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewFragmentActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }
}
