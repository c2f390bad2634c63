/*
 * Shows the user's favourite posts tab through the PostListFragment hooks: the my-collect URL,
 * detail type "7" and card type 1. Any collect-change event reloads the list from page 1 instead
 * of patching an item, so posts added or removed anywhere show up.
 */
package com.pelberen.fragment;

import android.os.Bundle;

import com.pelberen.config.ApiUrls;
import com.pelberen.event.Event;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的页“内容收藏”标签页：收藏的帖子，两列瀑布流，分页加载
 */
public class MineTabFragment extends PostListFragment {

    public static final String MY_COLLECT_URL = ApiUrls.BASE_URL + "/v9_6/Discover/myCollect";

    public static MineTabFragment newInstance(int tab_id) {
        MineTabFragment fragment = new MineTabFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_ID, tab_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String listUrl() {
        return MY_COLLECT_URL;
    }

    @Override
    protected String detailType() {
        return "7";
    }

    @Override
    protected int cardType() {
        return 1;
    }

    // 任一处收藏或取消收藏帖子后，重新拉取收藏列表
    @Subscribe
    public void onCollectChangeEvent(Event.LebaoDetailCollectChangeEvent event) {
        // Events that arrive before the adapter exists are ignored.
        if (mAdapter != null) {
            mPage = 1;
            getListData(mPage);
        }
    }
}
