/*
 * Supplies a ViewPager with fragments and tab titles from one untyped list, and what that list
 * holds depends on mode. In mode 1 the elements are Fragment objects and tabs get no title. In
 * every other mode each element is a ViewpagerListData that supplies both the fragment and its
 * title.
 */
package app.shop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelberen.bean.ViewpagerListData;

import java.util.ArrayList;

public final class BannerPagerAdapter extends FragmentStatePagerAdapter {
    public final int mode;
    public final ArrayList bannerList;

    public BannerPagerAdapter(FragmentManager fm, ArrayList list) {
        // The two-argument form passes behavior 1 to FragmentStatePagerAdapter, so only the
        // current fragment is resumed. It fixes mode 2, so the list must hold ViewpagerListData.
        super(fm, 1);
        this.mode = 2;
        this.bannerList = list;
    }

    public BannerPagerAdapter(FragmentManager fm, ArrayList list, int i) {
        // Behavior 0 keeps the setUserVisibleHint lifecycle, and the caller picks the mode.
        super(fm, 0);
        this.mode = i;
        this.bannerList = list;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Mode 0 and the default branch read the same title, while mode 1 returns null so the tab
        // shows no text.
        switch (this.mode) {
            case 0:
                return ((ViewpagerListData) this.bannerList.get(position)).getTitle();
            case 1:
                return null;
            default:
                return ((ViewpagerListData) this.bannerList.get(position)).getTitle();
        }
    }

    @Override
    public final Fragment getItem(int position) {
        // Mode 1 lists the fragments themselves; the others list ViewpagerListData.
        switch (this.mode) {
            case 1:
                return (Fragment) this.bannerList.get(position);
            default:
                return ((ViewpagerListData) this.bannerList.get(position)).getFragment();
        }
    }

    @Override
    public final int getCount() {
        // Each mode returns the full list size, so positions always run from 0 to size minus 1 and
        // index straight into bannerList.
        switch (this.mode) {
            case 0:
                return this.bannerList.size();
            case 1:
                return this.bannerList.size();
            default:
                return this.bannerList.size();
        }
    }
}
