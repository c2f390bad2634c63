/*
 * Shows two swipeable tabs, 发票 and 纸质保单, and each tab is a record-list fragment supplied by the
 * inner pager adapter. initView builds the title bar, connects the ViewPager to the TabLayout and
 * logs an analytics event. The back button finishes the screen, and the instructions button opens
 * IntroduceActivity. The adapter keeps the fragments it creates in this activity's fields, so the
 * two share that state. Page visibility is reported to MobclickAgent from onResume and onPause.
 */
package com.pelberen.activity.mine.apply;

import android.content.Intent;
import android.graphics.Color;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.fragment.FragmentBase;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * 开票或纸质保单
 */
public class ApplyActivity extends BaseActivity implements View.OnClickListener {
    private FragmentBase invoicePager;
    private FragmentBase guaranteePage;
    private ViewPager pager;
    private TabLayout tableLayout;
    /**
     * Tab labels in page order, and their count is the adapter's page count. Index 0 is the
     * invoice list and index 1 is the paper policy list, matching the cases in getItem.
     */
    private String[] titles = {"发票", "纸质保单"};
    private String goToWhere = null;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_apply);
        // 初始化Title头，title文字内容开票或纸质保单
        rlTitleBack = (RelativeLayout) findViewById(R.id.apply_rl_title_back);
        rlTitleBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.apply_tv_back_title_name);
        tvTitle.setText("开票或纸质保单");
        findViewById(R.id.apply_rl_title_instructions).setOnClickListener(this);
        goToWhere = getIntent().getStringExtra("go_main_activity");
        pager = (ViewPager) findViewById(R.id.activity_mine_apply_vp);
        tableLayout = (TabLayout) findViewById(R.id.activity_mine_apply_tabLayout);
        pager.setAdapter(new ApplyPagerAdapter(getSupportFragmentManager(), titles));
        // There are only two pages, so a limit of 1 keeps the neighbour of the visible page alive
        // and both lists stay loaded while switching tabs.
        pager.setOffscreenPageLimit(1);
        // The tab texts come from getPageTitle of the adapter set just above.
        tableLayout.setupWithViewPager(pager);
        findViewById(R.id.title_bar_layout).setBackgroundColor(Color.parseColor("#4d72e2"));
        MobclickAgent.onEvent(this, "Billing");
    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to the GrowingIO agent before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.apply_rl_title_back:
                finish();
                break;
            case R.id.apply_rl_title_instructions:
                Intent intent = new Intent(this, IntroduceActivity.class);
                startActivity(intent);
                break;
        }
    }

    public class ApplyPagerAdapter extends FragmentPagerAdapter {
        String[] titles;

        public ApplyPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int param) {
            // FragmentPagerAdapter asks for a position only when its FragmentManager has no
            // fragment there yet. The new fragment is also kept in an activity field, so a later
            // call for the same position returns the same instance. getCount is 2, so param is
            // only 0 or 1 and fragment is never returned as null.
            Fragment fragment = null;
            switch (param) {
                case 0:
                    if (invoicePager == null) {
                        invoicePager = new FragmentApplyInvoice();
                    }
                    fragment = invoicePager;
                    break;
                case 1:
                    if (guaranteePage == null) {
                        guaranteePage = new FragmentApplyPaperPolicy();
                    }
                    fragment = guaranteePage;
                    break;
            }
            return fragment;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
