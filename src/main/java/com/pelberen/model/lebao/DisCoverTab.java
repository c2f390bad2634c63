/*
 * Binds a tab title and id to the Fragment that shows it. The constructor takes title before id,
 * and swapping the two Strings still compiles.
 */
package com.pelberen.model.lebao;

import androidx.fragment.app.Fragment;

public class DisCoverTab {
    private Fragment fragments;
    private String id;
    private String title;

    public DisCoverTab(String title, String id, Fragment fragments) {
        this.title = title;
        this.id = id;
        this.fragments = fragments;
    }

    public Fragment getFragments() {
        return fragments;
    }

    public String getTitle() {
        return title;
    }
}
