/*
 * On every scroll it records FragmentFenLei's last visible position. When scrolling stops with the
 * last adapter item in view and no load running, it calls loadMore().
 */
package com.pelberen.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * FragmentFenLei 列表滚动：记下最后可见的位置，停在最后一项时加载下一页
 */
final class ScrollListener extends RecyclerView.OnScrollListener {

    private final FragmentFenLei fragment;

    ScrollListener(FragmentFenLei fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast requires mLayoutManager to be a LinearLayoutManager; any other manager throws
        // ClassCastException here.
        fragment.lastVisibleItem = ((LinearLayoutManager) fragment.mLayoutManager).findLastVisibleItemPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Example: with 20 items and last visible 19, 19 + 1 == 20 triggers loadMore;
        // isLoadingMore blocks a second request while one is running.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !fragment.isLoadingMore
                && fragment.lastVisibleItem + 1 == fragment.mAdapter2.getItemCount()) {
            fragment.loadMore();
        }
    }
}
