/*
 * Pager adapter for the union home's four tabs. All four fragments are created once, in the
 * constructor, and getItem hands back those same instances by position. A host that keeps a
 * reference from getItem therefore holds the fragment that is actually in the pager.
 */
package com.pelberen.activity.bgunion.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelberen.activity.bgunion.fragement.HomeUnionFragment;
import com.pelberen.activity.bgunion.fragement.MineUnionFragment;
import com.pelberen.activity.bgunion.fragement.OrderUnionFragment;
import com.pelberen.activity.bgunion.fragement.ProUnionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟首页的四个标签页：首页、订单、客户、我的。
 * 页面只建一次，getItem 总是返回同一个实例（宿主用它记录当前页）。
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm, Context context, int is_login) {
        super(fm);
        // Only the first tab receives the login flag passed to the adapter.
        mFragments.add(new HomeUnionFragment(is_login));
        mFragments.add(new OrderUnionFragment());
        mFragments.add(new ProUnionFragment());
        mFragments.add(new MineUnionFragment());
    }

    @Override
    public Fragment getItem(int position) {
        // Valid positions are 0 to 3, and any other position throws from the list lookup.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
