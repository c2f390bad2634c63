/*
 * Supplies the layout and the three view ids the adapter library uses for its loading, failed and
 * no-more footer states.
 */
package com.pelberen.view.animation;

import com.pelberen.R;

/**
 * 列表底部的加载更多：加载中、失败（点击重试）、没有更多
 */
public class CustomLoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    /**
     * The layout must hold views with all three of the ids returned below.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
