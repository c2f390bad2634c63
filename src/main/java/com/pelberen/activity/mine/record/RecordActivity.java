/*
 * Hosts the two application-record tabs, invoices and paper policies, in a ViewPager linked to a
 * TabLayout. It reads two Intent extras. One chooses the starting tab, and the other makes the
 * back button open MainActivity instead of just closing. RecordPagerAdapter builds each tab's
 * fragment once and keeps it in the activity's fields, so repeated getItem calls for a position
 * return the same instance.
 */
package com.pelberen.activity.mine.record;

import android.content.Intent;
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
import com.pelberen.activity.home.MainActivity;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的申请记录
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "3.0.0";
    private ViewPager pager;
    private TabLayout tableLayout;
    /**
     * Filled lazily by RecordPagerAdapter.getItem and reused on later calls for the same position.
     */
    private FragmentBase guaranteePage, invoicePager;
    /**
     * The tab order must match the cases in RecordPagerAdapter.getItem: index 0 is invoices and index 1
     * is paper policies.
     */
    private String[] titles = new String[]{"发票", "纸质保单"};
    /**
     * Read from the go_main_activity extra. It controls where the back button goes.
     */
    private String goToWhere = null;
    /**
     * Taken from the startActivityFlag extra and null when that extra is absent, which is why the
     * check below tests for null.
     */
    private String apply_type = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_record);
        rlTitleBack = (RelativeLayout) findViewById(R.id.rl_title_back);
        rlTitleBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_back_title_name);
        tvTitle.setText("申请记录");
        Intent intent = getIntent();
        if (intent != null){
            goToWhere = intent.getStringExtra("go_main_activity");
            apply_type = intent.getStringExtra("startActivityFlag");
        }

        pager = (ViewPager) findViewById(R.id.activity_mine_record_vp);
        tableLayout = (TabLayout) findViewById(R.id.activity_mine_record_tabLayout);
        pager.setAdapter(new RecordPagerAdapter(getSupportFragmentManager(), titles));
        // With only two pages, a limit of 1 keeps both fragments alive while either is shown.
        pager.setOffscreenPageLimit(1);
        // Tab labels come from the adapter's getPageTitle, which reads titles.
        tableLayout.setupWithViewPager(pager);
        // The value 1 selects the paper-policy page, matching that fragment's APPLY_TYPE. Any
        // other value, or none, leaves the pager on the invoice page.
        if(apply_type != null && apply_type.equals("1")){
            // 切换到申请纸质保单页面
            pager.setCurrentItem(1);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rl_title_back:
                // Only the exact value go_main_activity opens MainActivity before finishing. Any
                // other value just closes this screen.
                if(!StringUtils.isEmpty(goToWhere) && goToWhere.equals("go_main_activity")){
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    // Cleared so that a later back press in this instance does not open
                    // MainActivity again.
                    goToWhere = null;
                }else{
                    finish();
                }
                break;
        }
    }


    public class RecordPagerAdapter extends FragmentPagerAdapter {
        String[] titles;

        /**
         * The same titles array drives both the page count and the tab labels.
         */
        public RecordPagerAdapter(FragmentManager fm, String[] titles) {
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
        public Fragment getItem(int position) {
            // getCount is 2, so only positions 0 and 1 are requested. The null default is never
            // returned in practice.
            FragmentBase fragment = null;
            switch (position) {
                case 0:
                    if (invoicePager == null) {
                        invoicePager = new FragmentInvoice();
                    }
                    fragment = invoicePager;
                    break;
                case 1:
                    if (guaranteePage == null) {
                        guaranteePage = new FragmentPaperPolicy();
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
        // Paired with onPause so the analytics session covers the time this screen is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
