/*
 * Holds only the HelperListener contract, through which a page hands its scrolling list to an
 * outer container with a header.
 */
package com.pelberen.view;

import android.view.View;

/**
 * 列表翻页的约定：带头部的滚动容器（ScrollableLayout）通过 HelperListener 取得当前页里真正滚动的列表。
 */
public class ListLoadMoreView {

    public interface HelperListener {
        /** 当前页滚动的视图（列表），滚到顶时外层才收回头部 */
        View getScrollableView();
    }
}
