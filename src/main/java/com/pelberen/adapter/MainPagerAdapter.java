/*
 * Supplies the main screen's four tab fragments to a pager, creating all four once in the
 * constructor. getItem returns them by index.
 */
package com.pelberen.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelberen.fragment.FragmentTransit;
import com.pelberen.fragment.LebaoFragmentDiscover;
import com.pelberen.fragment.LebaoFragmentHome;
import com.pelberen.fragment.LebaoFragmentMine;

/**
 * 首页四个页签：0 首页、1 商城（占位，点击页签打开商城页面）、2 发现、3 我的
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // The array order fixes each tab's position. getItem indexes it directly, so positions
        // outside 0 to 3 throw ArrayIndexOutOfBoundsException.
        fragments = new Fragment[]{new LebaoFragmentHome(), new FragmentTransit(), new LebaoFragmentDiscover(), new LebaoFragmentMine()};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
