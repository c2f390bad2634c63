/*
 * Swipe-to-refresh listener that passes every pull to FragmentFenLei.refresh() on the fragment it
 * was built with.
 */
package com.pelberen.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * FragmentFenLei 下拉刷新：从第一页重新加载
 */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final FragmentFenLei fragment;

    RefreshListener(FragmentFenLei fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
