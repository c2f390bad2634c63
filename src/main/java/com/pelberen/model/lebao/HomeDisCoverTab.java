/*
 * Has the same shape as DisCoverTab but is typed to DiscoverTabFragment, so getFragments returns
 * that type directly with no cast. The two classes are not interchangeable.
 */
package com.pelberen.model.lebao;

import com.pelberen.fragment.DiscoverTabFragment;

/**
 * 发现页标签：标题、分类编号与对应页面
 */
public class HomeDisCoverTab {
    private String title;
    private String id;
    private DiscoverTabFragment fragments;

    public HomeDisCoverTab(String title, String id, DiscoverTabFragment fragments) {
        this.title = title;
        this.id = id;
        this.fragments = fragments;
    }

    public String getTitle() {
        return title;
    }

    public DiscoverTabFragment getFragments() {
        return fragments;
    }
}
