/*
 * Shared base for two-column staggered post lists. initView registers the fragment on EventBus and
 * builds the loading, error and empty views and the adapter; initData then requests page 1.
 * getListData sends the common parameters, plus any extras a subclass adds, to listUrl(); its
 * callback parses the reply into RecommendData and passes the items to setListData, which replaces
 * or appends them and tells the adapter whether more pages remain. mPage is shared by the retry
 * button, the load-more callback and subclasses, and a failed later page rolls it back so the next
 * attempt asks for the same page. The EventBus registration is removed in onDestroy.
 */
package com.pelberen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.pelberen.R;
import com.pelberen.activity.lebaodetail.LeBaoDetailActivity;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.adapter.LeBaoProductListAdapter;
import com.pelberen.model.lebao.RecommendData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.MaFengWoScrollViewAndZoom;
import com.pelberen.view.SpaceItemDecoration;
import com.pelberen.view.animation.LoadMoreView;
import com.pelberen.view.loading.LoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 帖子列表标签页（首页、我的页）的共同部分：两列瀑布流，分页加载；地址、详情 type 与卡片样式由子类给出
 */
public abstract class PostListFragment extends BaseFragment implements MaFengWoScrollViewAndZoom.ScrollableChild,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Argument key written by subclass factories such as MineThirdFragment.newInstance and read
     * back in onCreate.
     */
    static final String TAB_ID = "tab_id";
    /**
     * Stays 0 when the fragment has no arguments. It is passed unchanged to the detail screen.
     */
    private int tab_id;
    /**
     * Last page requested. onLoadMoreRequested increments it before sending, and the failure paths
     * in getListData step it back.
     */
    int mPage = 1;
    /**
     * 最近一次从本页打开详情的那一条
     */
    int mOpenedPosition = -1;
    private RecyclerView mRecyclerView;
    private ImageView list_empty;
    /**
     * Created in initView, so it is null before the view exists; subclasses check for null before
     * reloading.
     */
    LeBaoProductListAdapter mAdapter;
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tab_id = getArguments().getInt(TAB_ID);
        }
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.lebao_fragment_tab_list;
    }

    @Override
    public void initView(View view) {
        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // initView call on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mLoadView = new LoadingView(view);
        // The spinner shows until the first reply arrives; the request callback hides it whatever
        // the outcome.
        mLoadView.show();
        mLoadError = new LoadErrorView(view);
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always starts again from page 1, whichever page produced the error view.
                mPage = 1;
                getListData(mPage);
            }
        });
        mLoadError.hide();
        list_empty = view.findViewById(R.id.list_empty);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 5));
        // The adapter starts with no data and is filled by setListData once page 1 returns.
        // cardType() chooses the subclass's card style.
        mAdapter = new LeBaoProductListAdapter(R.layout.lebao_item_home_recommend, null, cardType());
        mAdapter.setLoadMoreView(new LoadMoreView());
        // Binding to mRecyclerView lets the adapter call onLoadMoreRequested when the user scrolls
        // to the end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // 收藏数变化时只刷新该卡片，不要动画
        mRecyclerView.setItemAnimator(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked adapter position is recorded before the detail screen starts. The
                // screen receives the item id, detailType() and tab_id as extras.
                mOpenedPosition = position;
                Intent intent = new Intent(getActivity(), LeBaoDetailActivity.class);
                intent.putExtra("detail_id", mAdapter.getItem(position).getId());
                intent.putExtra("type", detailType());
                intent.putExtra("tab_id", tab_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Always starts from page 1 and drops any earlier load-more progress.
        mPage = 1;
        getListData(mPage);
    }

    /**
     * 列表地址
     */
    protected abstract String listUrl();

    /**
     * 打开详情时带的 type，详情页收藏变化时原样发回
     */
    protected abstract String detailType();

    /**
     * LeBaoProductListAdapter 的卡片样式
     */
    protected abstract int cardType();

    /**
     * 子类要多带的请求参数
     */
    void putParams(Map<String, String> params) {
    }

    /**
     * The lambda captures page, so each reply is matched with the page that asked for it even if
     * mPage changes in the meantime.
     */
    void getListData(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(getActivity()) + "");
        params.put("enstr", UserStore.getEnstr(getActivity()) + "");
        params.put("page", page + "");
        // putParams runs after the common keys are set, so a subclass can override any of them by
        // putting the same name.
        putParams(params);
        HttpUtils.request(listUrl(), (response, success) -> {
            mLoadView.hide();
            Logger.d(listUrl() + "\n" + params.toString() + "\n" + response);
            if (success) {
                try {
                    // Inside the try, a malformed body or a null data object throws and is handled
                    // in the catch below.
                    RecommendData data = GsonUtils.getInstance().getGson().fromJson((String) response, RecommendData.class);
                    // Only status 1000 leads to setListData; any other status shows the load error
                    // view, whichever page was requested.
                    if (data.getStatus() == 1000) {
                        mLoadError.hide();
                        setListData(data.getData().getData(), page, data.getData().getPages());
                    } else {
                        mLoadError.setErrorInfo(101, "加载失败~", null, R.drawable.load_error);
                        mLoadError.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After page 1, a failure keeps the list on screen and marks the load-more
                    // footer as failed. Example: page 3 fails, mPage becomes 2, and the next
                    // onLoadMoreRequested asks for 3 again.
                    if (page > 1) {
                        mPage = page - 1;
                        mAdapter.loadMoreFail();
                        return;
                    }
                    mLoadError.setErrorInfo(101, "数据解析失败~", null, R.drawable.load_error);
                    mLoadError.show();
                }
            } else {
                if (page > 1) {
                    mPage = page - 1;
                    mAdapter.loadMoreFail();
                    return;
                }
                // When page 1 fails on the network, the network error view covers the list.
                mLoadError.setNetworkError();
                mLoadError.show();
            }
        }, params);
    }

    /**
     * 第 1 页替换列表，之后的页追加；到最后一页结束加载更多
     */
    private void setListData(List<RecommendData.DataBeanX.DataBean> list, int page, int pages) {
        // An empty or null first page shows the empty image and clears the adapter. An empty later
        // page only ends load-more.
        if ((list == null || list.size() == 0) && page == 1) {
            list_empty.setVisibility(View.VISIBLE);
            mAdapter.setNewData(null);
            return;
        }
        list_empty.setVisibility(View.GONE);
        if (list == null || list.size() == 0) {
            mAdapter.loadMoreEnd();
            return;
        }
        if (page == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // Example with pages = 3: pages 1 and 2 call loadMoreComplete, and page 3 calls
        // loadMoreEnd, so no further requests are made.
        if (page >= pages) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; the failure paths in getListData undo this step.
        mPage++;
        getListData(mPage);
    }

    /**
     * 交给外层滚动容器的页内滚动视图
     */
    @Override
    public View getScrollableView() {
        // Null until initView has run.
        return mRecyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration made in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
