/*
 * Three-page pager for a car insurance quote. Position 0 is the credential page, 1 the package
 * page, and every other position the company page. getItem builds a new fragment each time it is
 * called.
 */
package com.pelberen.activity.car.quote;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 车险报价的三页：证件、套餐、公司
 */
public class QuotePagerAdapter extends FragmentPagerAdapter {

    public QuotePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentCredential();
            case 1:
                return new FragmentCombine();
            default:
                return new FragmentCompany();
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with the switch above, since every position beyond 2 would map to the
        // company page.
        return 3;
    }
}
