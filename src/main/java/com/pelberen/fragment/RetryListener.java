/*
 * Click handler for FragmentFenLei's error view. It hides the view, then rebuilds the titles from
 * rootView while index is still 0; TitleCallback sets index to the number of titles. Otherwise it
 * calls refresh().
 */
package com.pelberen.fragment;

import android.view.View;

/**
 * FragmentFenLei 错误页的重试：还没有分类标题时重新取标题，否则重新加载产品
 */
final class RetryListener implements View.OnClickListener {

    private final FragmentFenLei fragment;
    private final View rootView;

    RetryListener(FragmentFenLei fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) {
        fragment.loadError.hide();
        if (fragment.index == 0) {
            fragment.initTitle(rootView);
        } else {
            fragment.refresh();
        }
    }
}
