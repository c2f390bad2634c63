/*
 * Holds exactly one of two fragment types. Each constructor sets one field and leaves the other
 * null, so a caller must check which getter returns non-null before using it.
 */
package com.pelberen.model.lebao;

import com.pelberen.fragment.GuessLikeFragment;
import com.pelberen.fragment.HomeTabFragment;

/**
 * 首页标签页：第 0 页为猜你喜欢（fragments2），其余为 HomeTabFragment（fragments）
 */
public class HomeTab {
    private HomeTabFragment fragments;
    private GuessLikeFragment fragments2;

    public HomeTab(HomeTabFragment fragments) {
        this.fragments = fragments;
    }

    public HomeTab(GuessLikeFragment fragments2) {
        this.fragments2 = fragments2;
    }

    public HomeTabFragment getFragments() {
        return fragments;
    }

    public GuessLikeFragment getFragments2() {
        return fragments2;
    }
}
