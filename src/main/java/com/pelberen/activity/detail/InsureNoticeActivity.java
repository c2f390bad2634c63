/*
 * Hosts three tabs in a ViewPager linked to a PagerSlidingTabStrip: product terms, common
 * questions and claim guide. The activity opens at the tab the caller chose. The "product_number"
 * extra is kept in mNumber and read by the child fragments through getmNumber.
 * FragmentNoticeTreaty does this in its initView and sends the number with its request.
 */
package com.pelberen.activity.detail;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.view.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

public class InsureNoticeActivity extends BaseActivity {

    private PagerSlidingTabStrip tabs;

    // 产品条款、常见问题、索赔指引
    private String[] titles = {"产品条款", "常见问题", "索赔指引"};

    private ViewPager pager;

    com.pelberen.fragment.a guidePager,
            treatyPager,
            questionPager;

    private String mNumber;
    private Context context;

    /**
     * Read by FragmentNoticeTreaty during its initView, so the value must already be set when the
     * pager creates that fragment.
     */
    public String getmNumber() {
        return mNumber;
    }

    public void setmNumber(String mNumber) {
        this.mNumber = mNumber;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_insure_notice);
        context = this;
        initTitle("投保须知");

        // 获取启动Activity的Intent
        Intent intent = getIntent();
        // Assigned before the pager adapter is set, so fragments created for the pager find it
        // through getmNumber.
        mNumber = intent.getStringExtra("product_number");
        int startActivityFlag = intent.getIntExtra("startActivityFlag", 0);


        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs_insure_notice);
        pager = (ViewPager) findViewById(R.id.pager_insure_notice);

        // The titles array gives the tab labels in order, and the indices 0 to 2 used by
        // startActivityFlag follow this order.
        pager.setAdapter(new y(this, getSupportFragmentManager(), titles));
        // 设置当前页面之间相邻的页面数- -加载时按照该设置加载剩余的页面
        pager.setOffscreenPageLimit(1);
        tabs.setViewPager(pager);

        // Flags 0, 1 and 2 select the tab with that index. Any other value falls through to
        // default, which leaves the pager on the page it already shows, as does a missing extra,
        // which reads as 0.
        switch (startActivityFlag) {
            case 0:
                pager.setCurrentItem(0);
                break;
            case 1:
                pager.setCurrentItem(1);
                break;
            case 2:
                pager.setCurrentItem(2);
                break;

            default:
                break;
        }
    }

    @Override
    public void initData() {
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
