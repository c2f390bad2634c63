/*
 * Shows the user's favourite articles as a vertical list, loaded in pages from 1. The lazy
 * initData loads page 1 and load-more continues from there. getListData sends one page, and its
 * callback hands the parsed result to setListData, which chooses between replacing, appending and
 * ending. mPage is advanced before each load-more and set back to page - 1 when that page fails,
 * so the next attempt asks for it again. Tapping a row opens the article page in GroupWebActivity,
 * and getScrollableView gives the RecyclerView to the outer zooming scroll container.
 */
package com.pelberen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.pelberen.R;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.adapter.LeBaoMyFavListAdapter;
import com.pelberen.model.lebao.MyFavData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.MaFengWoScrollViewAndZoom;
import com.pelberen.view.animation.LoadMoreView;
import com.pelberen.view.loading.LoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的页“文章收藏”标签页：收藏的文章列表，分页加载，点击打开文章详情 H5
 */
public class MineSecondaryFragment extends BaseFragment implements MaFengWoScrollViewAndZoom.ScrollableChild,
        BaseQuickAdapter.RequestLoadMoreListener {

    public static final String MY_FAV_URL = ApiUrls.BASE_URL + "/v9_6/User/myfav";
    private static final String TAB_ID = "tab_id";
    private int tab_id;
    private int mPage = 1;
    private RecyclerView mRecyclerView;
    private ImageView list_empty;
    private LeBaoMyFavListAdapter mAdapter;
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;

    public static MineSecondaryFragment newInstance(int tab_id) {
        MineSecondaryFragment fragment = new MineSecondaryFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_ID, tab_id);
        fragment.setArguments(args);
        return fragment;
    }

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
        mLoadView = new LoadingView(view);
        mLoadView.show();
        mLoadError = new LoadErrorView(view);
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always restarts at page 1, replacing whatever the list shows.
                mPage = 1;
                getListData(mPage);
            }
        });
        mLoadError.hide();
        list_empty = view.findViewById(R.id.list_empty);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LeBaoMyFavListAdapter(R.layout.lebao_item_lebao_my_fav_list, null);
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GroupWebActivity.class);
                // The link is the web host's article-detail path plus the article id, sent with an
                // empty title and code 7.
                intent.putExtra("group_activity_link", ApiUrls.WEB_HOST + "/Discover/articleDetail/id/" + mAdapter.getItem(position).getId());
                intent.putExtra("group_activity_title", "");
                intent.putExtra("group_activity_code", 7);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Resetting the page first makes this always a fresh first page.
        mPage = 1;
        getListData(mPage);
    }

    private void getListData(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(getActivity()) + "");
        params.put("enstr", UserStore.getEnstr(getActivity()) + "");
        params.put("item", "article");
        params.put("page", page + "");
        HttpUtils.request(MY_FAV_URL, (response, success) -> {
            // Hidden on every outcome, so a later page's failure never brings back the full-screen
            // spinner.
            mLoadView.hide();
            Logger.d(MY_FAV_URL + "\n" + params.toString() + "\n" + response);
            if (success) {
                try {
                    MyFavData data = GsonUtils.getInstance().getGson().fromJson((String) response, MyFavData.class);
                    if (data.getStatus() == 1000) {
                        mLoadError.hide();
                        setListData(data.getData().getArticle_list(), page, data.getData().getPages());
                    } else {
                        mLoadError.setErrorInfo(101, "加载失败~", null, R.drawable.load_error);
                        mLoadError.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failing later page keeps the loaded rows: mPage becomes page - 1 and the
                    // footer shows a load failure. For example, page 3 fails, mPage becomes 2, and
                    // the next load-more asks for 3 again. Only a page-1 failure shows the full
                    // error view.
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
                mLoadError.setNetworkError();
                mLoadError.show();
            }
        }, params);
    }

    /**
     * 第 1 页替换列表，之后的页追加；到最后一页结束加载更多
     */
    private void setListData(List<MyFavData.DataBean.ArticleListBean> list, int page, int pages) {
        // An empty first page clears the adapter and shows the empty image instead of the list.
        if ((list == null || list.size() == 0) && page == 1) {
            list_empty.setVisibility(View.VISIBLE);
            mAdapter.setNewData(null);
            return;
        }
        list_empty.setVisibility(View.GONE);
        // An empty later page only stops load-more and keeps the rows already shown.
        if (list == null || list.size() == 0) {
            mAdapter.loadMoreEnd();
            return;
        }
        if (page == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // pages is the total page count from the response. With 3 pages, page 3 ends load-more and
        // page 2 allows another request.
        if (page >= pages) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; the failure branches set it back to page - 1.
        mPage++;
        getListData(mPage);
    }

    /**
     * 交给外层滚动容器的页内滚动视图
     */
    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }
}
