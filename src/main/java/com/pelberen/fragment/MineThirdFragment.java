/*
 * Gives PostListFragment the list address, the detail type and the card style for the user's own
 * posts. It reloads page 1 whenever a post-change event arrives on EventBus. Create it through
 * newInstance so that onCreate can read the tab id from the arguments.
 */
package com.pelberen.fragment;

import android.os.Bundle;

import com.pelberen.config.ApiUrls;
import com.pelberen.event.Event;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的页“我的发表”标签页：自己发表的帖子，两列瀑布流，分页加载
 */
public class MineThirdFragment extends PostListFragment {

    public static final String MY_ARTICLE_URL = ApiUrls.BASE_URL + "/v9_6/Discover/myArticle";

    /**
     * Puts tab_id into the arguments bundle under TAB_ID. PostListFragment.onCreate reads it back,
     * and item clicks send it to the detail screen as the "tab_id" extra.
     */
    public static MineThirdFragment newInstance(int tab_id) {
        MineThirdFragment fragment = new MineThirdFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_ID, tab_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String listUrl() {
        return MY_ARTICLE_URL;
    }

    @Override
    protected String detailType() {
        return "6";
    }

    @Override
    protected int cardType() {
        return 2;
    }

    // 发表、删除帖子后刷新
    @Subscribe
    public void onPostArticleChangeEvent(Event.LebaoPostArticleChangeEvent event) {
        // mAdapter stays null until initView runs, so an event that arrives before the view exists
        // is ignored. Resetting mPage makes later load-more requests count from page 1 again.
        if (mAdapter != null) {
            mPage = 1;
            getListData(mPage);
        }
    }
}
