/*
 * Bundles a title, a string id and a Fragment into one mutable holder. The constructor sets all
 * three, and each setter replaces one.
 */
package com.pelberen.bean;

import androidx.fragment.app.Fragment;

public class ViewpagerListData {
    private String title;
    private String id;
    /**
     * Holds a strong reference, so the Fragment stays reachable as long as this holder is.
     */
    private Fragment fragment;

    public ViewpagerListData(String title, String id, Fragment fragment) {
        this.title = title;
        this.id = id;
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
