/*
 * Holds one tab of a tabbed page: a title, an id and one page fragment of one of three types. The
 * constructor chosen sets only that fragment field and leaves the other two null, so callers must
 * use the getter that matches how the tab was built.
 */
package com.pelberen.model.lebao;

import com.pelberen.fragment.MineSecondaryFragment;
import com.pelberen.fragment.MineTabFragment;
import com.pelberen.fragment.MineThirdFragment;

/**
 * 我的页标签：我的发表（fragments3）、内容收藏（fragments）、文章收藏（fragments2）
 */
public class MineTab {
    private String title;
    private String id;
    private MineTabFragment fragments;
    private MineSecondaryFragment fragments2;
    private MineThirdFragment fragments3;

    /**
     * Passing a bare null as the third argument matches all three constructors and will not
     * compile; a cast picks the overload.
     */
    public MineTab(String title, String id, MineThirdFragment fragments3) {
        this.title = title;
        this.id = id;
        this.fragments3 = fragments3;
    }

    public MineTab(String title, String id, MineTabFragment fragments) {
        this.title = title;
        this.id = id;
        this.fragments = fragments;
    }

    public MineTab(String title, String id, MineSecondaryFragment fragments2) {
        this.title = title;
        this.id = id;
        this.fragments2 = fragments2;
    }

    public String getTitle() {
        return title;
    }

    public MineTabFragment getFragments() {
        return fragments;
    }

    public MineSecondaryFragment getFragments2() {
        return fragments2;
    }

    public MineThirdFragment getFragments3() {
        return fragments3;
    }
}
