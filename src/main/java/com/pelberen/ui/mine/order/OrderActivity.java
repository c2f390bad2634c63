/*
 * Hosts the user's orders as six tabs in a ViewPager tied to a SlidingTabLayout. Each tab is an
 * OrderListFragment built with a tab type code from 10 to 60. The "startactivity_data" bundle
 * supplies the starting tab and whether the back key leads to MainActivity.
 */
package com.pelberen.ui.mine.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.shop.BannerPagerAdapter;
import app.ui.handlers.PageSelectedListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.pelberen.bean.ViewpagerListData;
import com.pelberen.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 */
public class OrderActivity extends BaseActivity {
    //传入tab
    private int page = 0;
    public SlidingTabLayout tablayout;
    private ViewPager viewpager;
    /**
     * Set in initView and not cleared here.
     */
    public static OrderActivity instance;

    /**
     * 1 makes onBackPressed open MainActivity on the mine page; any other value just finishes.
     */
    private int minecenter;//是否从我的-我的订单-进入

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        instance = this;
        // The intent must carry this bundle. Without it getBundleExtra returns null and the next
        // line throws.
        BaseBundle bundle = getIntent().getBundleExtra("startactivity_data");
        // Defaults to 0 ("全部"). It is used as a tab index, so it must be between 0 and 5.
        page = bundle.getInt("page");
        minecenter = bundle.getInt("minecenter", 0);
        setTitle("我的订单");

        //创建fragment
        List<ViewpagerListData> viewPagersData = new ArrayList<>();
        // List position p maps to tab type 10·(p+1). For example, page 3 selects "待收货", whose
        // fragment sends tab_type=40.
        viewPagersData.add(new ViewpagerListData("全部", "0", OrderListFragment.newInstance(10)));
        viewPagersData.add(new ViewpagerListData("待付款", "1", OrderListFragment.newInstance(20)));
        viewPagersData.add(new ViewpagerListData("待发货", "2", OrderListFragment.newInstance(30)));
        viewPagersData.add(new ViewpagerListData("待收货", "3", OrderListFragment.newInstance(40)));
        viewPagersData.add(new ViewpagerListData("已完成", "4", OrderListFragment.newInstance(50)));
        viewPagersData.add(new ViewpagerListData("售后", "5", OrderListFragment.newInstance(60)));

        tablayout = findViewById(R.id.activity_order_tablayout);
        viewpager = findViewById(R.id.activity_order_viewPager);
        // A raw cast, because the adapter takes an ArrayList.
        BannerPagerAdapter adapter = new BannerPagerAdapter(getSupportFragmentManager(), (ArrayList) viewPagersData);
        viewpager.setAdapter(adapter);//设置适配器
        tablayout.setViewPager(viewpager);//绑定viewpager和tablayout
        viewpager.addOnPageChangeListener(new PageSelectedListener(this, viewPagersData, 1));//设置滑动监听
        // This is called after setViewPager, so the tab strip follows the starting page.
        viewpager.setCurrentItem(page);

        //tab字体大小
        tablayout.getTitleView(page).setTextSize(16);
        //tab字体粗细
        tablayout.getTitleView(page).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }


    /**
     * Left empty because each fragment loads its own data.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the activity is already finishing when MainActivity
        // is started with jump_home_key=jump_mine.
        super.onBackPressed();
        if (minecenter == 1) {
            Intent intent = new Intent(OrderActivity.this, MainActivity.class);
            intent.putExtra("jump_home_key", "jump_mine");
            startActivity(intent);

        } else {
            finish();
        }
    }
}
