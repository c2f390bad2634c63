package com.pelberen.activity.lebaodetail.topicpk;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.model.lebao.DisCoverTab;
import com.pelberen.config.ApiUrls;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.RulesDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题PK
 */
public class TopicPkActivity extends BaseActivity implements OnTabSelectListener, View.OnClickListener {

    // 滑动导航栏
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;

    /**
     * 规则
     */
    private void toJoinTopicPkRules() {
        // The loading dialog is closed first thing in the callback, before the success check, so
        // it also closes when the request fails.
        showLoadingDialog();
        final Map map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(TopicPkActivity.this));
        HttpUtils.request(ApiUrls.TOPIC_PK_RULES, (response, isSuccess) -> {
            dismissLoadingDialog();
            com.orhanobut.logger.Logger.d("地址：" + ApiUrls.TOPIC_PK_RULES + "\n上传参数：" + map.toString() + "\n返回参数：" + response);
            if (isSuccess) {
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    // Only status 1000 opens the rules dialog. Any other status shows the "data"
                    // field as a toast.
                    if (jsonObject.optInt("status") == 1000) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONArray rules = data.optJSONArray("rule");
                        new RulesDialog(TopicPkActivity.this, rules).show();
                    } else {
                        ToastUtils.show("" + jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged. By this point the loading
                    // dialog is already gone, so the user sees nothing.
                    e.printStackTrace();
                }
            }

        }, map);
    }
    @Override
    public void initView() {
        setContentView(R.layout.activity_topic_pk);
        initTitle("话题PK");
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.lebao_topicpk_mSlidingTabLayout);
        mSlidingTabLayout.setOnTabSelectListener(this);

        mViewPager = (ViewPager) findViewById(R.id.lebao_topicpk_viewpager);
        findViewById(R.id.lebao_topic_pk_rules).setOnClickListener(this);
        List<DisCoverTab> tabList = new ArrayList<>();
        // List order fixes the page positions: 0 is all topics and 1 is the user's joined topics.
        // The "0"/"1" ids and the newInstance arguments match these positions.
        tabList.add(new DisCoverTab("全部话题", "0", TopicPkFragment.newInstance(0)));
        tabList.add(new DisCoverTab("我参与的", "1", TopicMyPkFragment.newInstance(1)));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), (ArrayList<DisCoverTab>) tabList);
        mViewPager.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * This method will be invoked when the current page is scrolled, either as part
             * of a programmatically initiated smooth scroll or a user initiated touch scroll.
             *
             * @param position             Position index of the first page currently being displayed.
             *                             Page position+1 will be visible if positionOffset is nonzero.
             * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
             * @param positionOffsetPixels Value in pixels indicating the offset from position.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * This method will be invoked when a new page becomes selected. Animation is not
             * necessarily complete.
             *
             * @param position Position index of the new selected page.
             */
            @Override
            public void onPageSelected(int position) {
                // Every tab is restyled on each selection, with the selected one at 18 and bold
                // and the rest at 14 and normal, so the previously selected tab is reset.
                for (int i = 0; i < tabList.size(); i++) {
                    TextView textView = mSlidingTabLayout.getTitleView(i);
                    if (position == i) {
                        textView.setTextSize(18);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        textView.setTextSize(14);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            /**
             * Called when the scroll state changes. Useful for discovering when the user
             * begins dragging, when the pager is automatically settling to the current page,
             * or when it is fully stopped/idle.
             *
             * @param state The new scroll state.
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page listener is added after the adapter is set, so page 0 is styled here directly.
        // Keep these values in step with the listener (18, bold).
        mSlidingTabLayout.onPageSelected(0);
        mSlidingTabLayout.getTitleView(0).setTextSize(18);
        mSlidingTabLayout.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lebao_topic_pk_rules:
                toJoinTopicPkRules();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {

    }

    // pagerAdapter
    private class TabPagerAdapter extends FragmentPagerAdapter {
        // 记录tab
        private ArrayList<DisCoverTab> tabs = new ArrayList<>();

        // 构造
        public TabPagerAdapter(FragmentManager fm, ArrayList<DisCoverTab> tabs) {
            super(fm);
            // The caller's list is kept by reference, so getCount and getItem read whatever that
            // list holds.
            this.tabs = tabs;
        }

        // 碎片数量
        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment instance built in initView rather than creating a new one on
            // each call.
            return tabs.get(position).getFragments();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }
    }
}
