/*
 * Full-screen image pager. It reads a list of image URLs and a start page from the intent,
 * attaches a pager adapter and a page listener built with this activity, jumps to the start page
 * and writes the initial "current/total" indicator.
 */
package com.pelberen.ui;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelberen.BaseActivity;
import com.pelberen.R;

import java.util.ArrayList;

import app.ui.handlers.ImagePagerAdapter;
import app.ui.handlers.PageSelectedListener;

/**
 * 大图浏览：extras image_path 图片地址列表，position 起始页；顶部显示 "当前/总数"，点图片关闭。
 */
public class ImageActivity extends BaseActivity {

    /**
     * Public and starting as an empty list, so the list is never null even when the intent has no
     * image_path extra.
     */
    public ArrayList<String> image_path = new ArrayList<>();
    public ViewPager viewPager;
    public TextView indicator;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_image;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.activity_image_pager);
        indicator = findViewById(R.id.activity_image_indicator);
    }

    @Override
    public void initData() {
        ArrayList<String> paths = getIntent().getStringArrayListExtra("image_path");
        if (paths != null) {
            // The intent's list replaces the default only when the extra exists.
            image_path = paths;
        }
        int position = getIntent().getIntExtra("position", 0);
        // The adapter is set before setCurrentItem because ViewPager ignores setCurrentItem while
        // it has no adapter.
        viewPager.setAdapter(new ImagePagerAdapter(this));
        viewPager.addOnPageChangeListener(new PageSelectedListener(this, indicator, 0));
        viewPager.setCurrentItem(position);
        // The indicator is 1-based, so position 2 with five paths shows "3/5".
        indicator.setText((position + 1) + "/" + image_path.size());
    }
}
