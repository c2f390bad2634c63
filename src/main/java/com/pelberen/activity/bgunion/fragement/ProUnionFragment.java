/*
 * Holds two tabs in a SlidingTabLayout bound to a NoScrollViewPager: CustomerOrderFragment at
 * position 0 and CustomerIntentionFragment at every other position. The host activity must
 * implement FragmentInteraction; attaching to any other host throws IllegalArgumentException.
 * Selecting a tab reports "0" for the first tab and "1" for any other through process.
 */
package com.pelberen.activity.bgunion.fragement;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelberen.R;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.view.NoScrollViewPager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ProUnionFragment extends BaseFragment implements OnTabSelectListener {

    private SlidingTabLayout mSlidingTabLayout;
    private NoScrollViewPager mViewPager;
    private TabPagerAdapter mAdapter;
    private List<String> data = new ArrayList<>();
    /**
     * Set on attach and cleared in onDetach; onTabSelect relies on it being set while the fragment
     * is attached.
     */
    private FragmentInteraction listterner;


    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_pro_union;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView(View view) {
        // Clearing first stops a recreated view from doubling the titles; the two titles also fix
        // the page count at 2.
        data.clear();
        data.add("订单客户");
        data.add("意向客户");
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.mSlidingTabLayout_customer);
        mViewPager = (NoScrollViewPager) view.findViewById(R.id.unin_product_viewpager_customer);
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        mAdapter = new TabPagerAdapter(getChildFragmentManager(), data);
        mViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnTabSelectListener(this);
    }


    @Override
    @TargetApi(23)
    public void onAttach(Context context) {
        // Both onAttach overrides pass the host to onAttachToContext; the Activity one does so
        // only below API 23.
        super.onAttach(context);
        onAttachToContext(context);
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<String> data) {
            super(fm);
            titles = data;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the order page and every other position the intention page; each
            // receives its position.
            if (position == 0) {
                return CustomerOrderFragment.newInstance(position);
            } else {
                return CustomerIntentionFragment.newInstance(position);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    protected void onAttachToContext(Context context) {
        // Throwing here makes attaching to a host without FragmentInteraction fail at once.
        if (context instanceof FragmentInteraction) {
            listterner = (FragmentInteraction) context;
        } else
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listterner = null;
    }

    @Override
    public void onTabSelect(int position) {
        Logger.d("onTabSelect=" + position);
        // Maps the tab index to the status string: 0 gives "0", any other index gives "1".
        if (position == 0) {
            listterner.process("0");
        } else {
            listterner.process("1");
        }


    }

    @Override
    public void onTabReselect(int position) {
        Logger.d("onTabReselect=" + position);
    }

    public interface FragmentInteraction {
        void process(String status);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            onAttachToContext(activity);
        }

    }

}
