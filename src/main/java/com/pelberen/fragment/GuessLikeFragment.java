/*
 * Shows the home hot-recommend tab by filling in the PostListFragment hooks: the guess-like URL,
 * detail type "5", card type 1 and an extra city_id parameter. A home refresh event reloads the
 * list from page 1. A collect-change event from the detail screen patches one item in place
 * instead of reloading.
 */
package com.pelberen.fragment;

import android.os.Bundle;

import com.pelberen.config.ApiUrls;
import com.pelberen.event.Event;
import com.pelberen.model.lebao.RecommendData;
import com.pelberen.view.MaFengWoScrollView;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页“热门推荐”标签页：推荐帖子两列瀑布流，分页加载
 */
public class GuessLikeFragment extends PostListFragment implements MaFengWoScrollView.ScrollController {

    public static final String GUESS_LIKE_URL = ApiUrls.BASE_URL + "/v9_6/Discover/guessLike";
    /**
     * 打开详情时带的 type，详情页收藏变化时原样发回
     */
    private static final String DETAIL_TYPE = "5";

    public static GuessLikeFragment newInstance(int tab_id) {
        GuessLikeFragment fragment = new GuessLikeFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_ID, tab_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String listUrl() {
        return GUESS_LIKE_URL;
    }

    @Override
    protected String detailType() {
        return DETAIL_TYPE;
    }

    @Override
    protected int cardType() {
        return 1;
    }

    @Override
    void putParams(Map<String, String> params) {
        // Adds a fixed city_id to every request of this tab.
        params.put("city_id", "350200");
    }

    /**
     * 列表已滚到顶部时，外层滚动视图才可接管下拉
     */
    @Override
    public boolean canParentIntercept() {
        return getScrollableView() == null || !getScrollableView().canScrollVertically(-1);
    }

    // 首页下拉刷新
    @Subscribe
    public void onHomeUpdateEvent(Event.LebaoHomeUpdateEvent event) {
        if (mAdapter != null) {
            // Ignored until the adapter exists; otherwise the list restarts from page 1.
            mPage = 1;
            getListData(mPage);
        }
    }

    // 详情页收藏变化：只更新从本页打开的那一条
    @Subscribe
    public void onCollectChangeEvent(Event.LebaoDetailCollectChangeEvent event) {
        // Events with another type came from details opened elsewhere, so they are ignored. The
        // bounds check covers a position of -1 and a list that has shrunk since the detail was
        // opened.
        if (DETAIL_TYPE.equals(event.type) && mOpenedPosition >= 0 && mOpenedPosition < mAdapter.getData().size()) {
            RecommendData.DataBeanX.DataBean item = mAdapter.getItem(mOpenedPosition);
            // is_collect becomes 1 only when event.id equals the success text; any other value
            // sets it to 0.
            item.setIs_collect("收藏成功".equals(event.id) ? 1 : 0);
            item.setCollect_count(event.count);
            mAdapter.notifyItemChanged(mOpenedPosition);
        }
    }
}
