package com.pelberen.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelberen.fragment.FragmentTransit;
import com.pelberen.fragment.LebaoFragmentDiscover;
import com.pelberen.fragment.LebaoFragmentHome;
import com.pelberen.fragment.LebaoFragmentMine;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部四个标签页：0 首页、1 中转页、2 发现、3 我的
 * getItem 返回同一页的同一个实例，MainActivity 用它记录当前页面。
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mFragments.add(new LebaoFragmentHome());
        mFragments.add(new FragmentTransit());
        mFragments.add(new LebaoFragmentDiscover());
        mFragments.add(new LebaoFragmentMine());
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
