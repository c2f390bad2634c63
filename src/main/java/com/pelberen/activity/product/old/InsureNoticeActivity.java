/*
 * Hosts three tabs (clauses, common questions and claim guide) in a ViewPager bound to a
 * TabLayout. It also holds the product number that the tab fragments read back through getmNumber.
 * initView reads product_number and startActivityFlag from the intent, installs TitlePagerAdapter
 * and selects the starting tab. The adapter builds each fragment the first time it is requested
 * and keeps it in a field of this activity, returning that same instance afterwards.
 */
package com.pelberen.activity.product.old;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.fragment.FragmentBase;
import com.umeng.analytics.MobclickAgent;

public class InsureNoticeActivity extends BaseActivity {

    private TabLayout tableLayout;
    private ViewPager pager;
    /**
     * Order must match the positions in TitlePagerAdapter.getItem: 0 treaty, 1 questions, 2 guide.
     */
    private String[] titles = {"产品条款","常见问题","索赔指引"};
    private FragmentBase treatyPager;
    private FragmentBase questionPager;
    private FragmentBase guidePager;
    private String mNumber;
    private Context context;

    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_insure_notice);
        context = this;
        initTitle("投保须知");
        Intent intent = getIntent();
        mNumber = intent.getStringExtra("product_number");
        // Chooses the initial tab; it defaults to 0 when the extra is absent.
        int startActivityFlag = intent.getIntExtra("startActivityFlag",0);
        tableLayout = (TabLayout) findViewById(R.id.tabs_insure_notice);
        pager = (ViewPager) findViewById(R.id.pager_insure_notice);
        TitlePagerAdapter adapter = new TitlePagerAdapter(getSupportFragmentManager(), titles);
        pager.setAdapter(adapter);
        // Keeps one page on each side of the current tab alive, so swiping to a neighbouring tab
        // does not tear down its view.
        pager.setOffscreenPageLimit(1);
        // Called after setAdapter so the tabs take their labels from getPageTitle.
        tableLayout.setupWithViewPager(pager);
        //根据传入的值跳转到相应的条目
        switch (startActivityFlag){
            case 0:
                pager.setCurrentItem(0);
                break;
            case 1:
                pager.setCurrentItem(1);
                break;
            case 2:
                pager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void initData() {

    }

    private class TitlePagerAdapter extends FragmentPagerAdapter {

        String[] titles;

        public TitlePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the array passed in, so its length sets the tab count and must
            // cover every position getItem handles.
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A position of 3 or above would return null, but getCount caps positions at the
            // titles length, so this never happens.
            switch (position) {
                case 0:
                    if (treatyPager == null) {
                        treatyPager = new FragmentNoticeTreaty();
                    }
                    return treatyPager;
                case 1:
                    if (questionPager == null) {
                        questionPager = new FragmentNoticeQuestion();
                    }
                    return questionPager;
                case 2:
                    if (guidePager == null) {
                        guidePager = new FragmentNoticeGuide();
                    }
                    return guidePager;
            }
            return null;
        }
    }

    public String getmNumber() {
        return mNumber;
    }

    /**
     * Changing the number after the tabs start only affects fragments that read it later; the
     * clause tab keeps the value it captured in initView.
     */
    public void setmNumber(String mNumber) {
        this.mNumber = mNumber;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics session covers only the time this screen is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
