/*
 * Shows one discover category as a two-column staggered grid of articles, with more pages loaded
 * as the user scrolls. The category comes from the type argument. initView builds the list and
 * requests page 1 itself, so initData is empty and this tab does not wait for the lazy-load check.
 * onLoadMoreRequested advances mPage before each later request, and the callback moves it back
 * when that page fails. canParentIntercept lets the outer scroll container take the gesture only
 * once the grid is at its top.
 */
package com.pelberen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelberen.R;
import com.pelberen.activity.lebaodetail.LeBaoDetailActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.adapter.LeBaoProductListAdapter;
import com.pelberen.model.lebao.RecommendData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.view.MaFengWoScrollView;
import com.pelberen.view.SpaceItemDecoration;
import com.pelberen.view.animation.CustomLoadMoreView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现页的一个分类标签（推荐、附近、美食、景点、摄影、玩乐）：两列瀑布流文章，上拉加载更多。
 * 同时是外层滚动容器的 ScrollController：列表滚到顶时才让外层拦截滑动。
 */
public class DiscoverTabFragment extends BaseFragment implements MaFengWoScrollView.ScrollController,
        BaseQuickAdapter.RequestLoadMoreListener {

    private static final String KEY_TYPE = "type";

    private int type;
    private int mPage = 1;
    private RecyclerView mRecyclerView;
    private LeBaoProductListAdapter mAdapter;

    /**
     * Keeping the category in the arguments Bundle lets it survive the fragment being re-created.
     */
    public static DiscoverTabFragment newInstance(int type) {
        DiscoverTabFragment fragment = new DiscoverTabFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_discover_tab;
    }

    @Override
    public void initView(View view) {
        // Missing arguments or a missing key both fall back to category 1.
        type = getArguments() == null ? 1 : getArguments().getInt(KEY_TYPE, 1);
        mRecyclerView = view.findViewById(R.id.fragment_discover_tab_rv);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 5));
        mAdapter = new LeBaoProductListAdapter(R.layout.lebao_item_home_recommend, null, 1);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), LeBaoDetailActivity.class);
                // The clicked article's id is passed to the detail screen as detail_id.
                intent.putExtra("detail_id", mAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        // Runs once per fragment, because initView runs only for the first inflation of the cached
        // rootView.
        getListData(mPage);
    }

    @Override
    public void initData() {
    }

    /**
     * 获取本分类的文章列表，page 从 1 开始
     */
    private void getListData(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(getActivity()) + "");
        params.put("enstr", UserStore.getEnstr(getActivity()) + "");
        params.put("type", type + "");
        params.put("page", page + "");
        HttpUtils.request(ApiUrls.BASE_URL + "/v9_6/Discover/articleList", new DataCallback() {
            @Override
            public void dataCallback(Object response, boolean success) {
                // A failed request or a detached fragment drops the result. For a later page,
                // mPage is moved back so the next load-more asks for the same page again: if page
                // 3 fails, mPage returns to 2 and the next request is page 3 again.
                if (!success || !isAdded()) {
                    if (page > 1) {
                        mPage--;
                        mAdapter.loadMoreComplete();
                    }
                    return;
                }
                try {
                    JSONObject object = new JSONObject((String) response);
                    // Any status other than 1000 is handled the same way as a network failure.
                    if (object.optInt("status") != 1000) {
                        if (page > 1) {
                            mPage--;
                            mAdapter.loadMoreComplete();
                        }
                        return;
                    }
                    JSONArray jsonArray = object.optJSONObject("data").optJSONArray("articleList");
                    List<RecommendData.DataBeanX.DataBean> list = new Gson().fromJson(jsonArray.toString(),
                            new TypeToken<List<RecommendData.DataBeanX.DataBean>>() {
                            }.getType());
                    // Page 1 replaces the list, even with an empty result. A later page with items
                    // is appended and ends the loading state. An empty later page marks the end,
                    // so no more load-more requests are made.
                    if (page == 1) {
                        mAdapter.setNewData(list);
                    } else if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage is raised before the request, which is why the failure branches in the callback
        // lower it again.
        mPage++;
        getListData(mPage);
    }

    @Override
    public boolean canParentIntercept() {
        // 列表已在顶部（不能再向下滚）时，外层可以接管滑动
        return mRecyclerView == null || !mRecyclerView.canScrollVertically(-1);
    }
}
