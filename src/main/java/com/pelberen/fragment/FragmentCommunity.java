/*
 * Builds the community tab: a header of top posts above four tabbed post lists inside a
 * ScrollableLayout. initView binds the views, creates the loading and error views and sets up the
 * pager. initData fetches page 1 of the topic index and fills the header with one row per top
 * post. The ScrollableLayout is bound to whichever list page is selected, and header scroll
 * positions above the top-post area are broadcast through EventBus. The release button sends users
 * to the posting screen, or to SMS login when they are logged out.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelberen.R;
import com.pelberen.activity.community.CommunityDetailActivity;
import com.pelberen.activity.community.CommunityReleaseActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.event.Event;
import com.pelberen.model.CommunityData;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.ListLoadMoreView;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.ScrollableLayout;
import com.pelberen.view.loading.LoadingDialog;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 社区
 */
public class FragmentCommunity extends FragmentBase {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.slidingTab)
    TabLayout slidingTab;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.mRecyclerView_community)
    LinearLayout mRecyclerView_community;

    private LoadingDialog mLoadView;
    private Activity context;
    private LoadErrorView mLoadError;
    /**
     * Page number sent as "p"; initData always resets it to 1, and nothing here advances it.
     */
    private int mPage = 1;
    Unbinder unbinder;

    private void initLoadError(View view) {
        mLoadView = new LoadingDialog(view);
        mLoadView.show();
        mLoadError = new LoadErrorView(view);
        // Retry reruns initData without hiding the error view first; the response callback then
        // hides it or shows it again.
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                initData();
            }
        });
        mLoadError.hide();
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_welfare;
    }

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);

        context = getActivity();
        initLoadError(view);

        view.findViewById(R.id.rl_product_detail_title_bar)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.color_toolbar));


        //设置fragment的模式
        initFragmentPager(viewPager, slidingTab, scrollableLayout);
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int y, int h) {
                // While the scroll offset y is less than the top-post container's height, every
                // scroll posts an update event. Example: with a 300 px container, events are
                // posted for y 0–299 and stop from 300 on.
                if (y < mRecyclerView_community.getHeight()) {
                    EventBus.getDefault().post(new Event.UpDateGroupListCommunityItemChangeEvent());
                }
            }
        });
    }

    /**
     * The four list fragments, created with indexes 0 to 3, pair with the four titles by position,
     * so both lists must keep the same length and order.
     */
    public void initFragmentPager(ViewPager pager, TabLayout tab, final ScrollableLayout scrollableLayout) {

        //社区帖子的列表
        List<ScrollAbleFragment> listFragment = new ArrayList<>();
        listFragment.add(FragmentCommunityList.newInstance(0));
        listFragment.add(FragmentCommunityList.newInstance(1));
        listFragment.add(FragmentCommunityList.newInstance(2));
        listFragment.add(FragmentCommunityList.newInstance(3));

        //Title
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("最新");
        titles.add("精选");
        titles.add("话题");

        //适配器
        CommunityPagerAdapter mAdapter = new CommunityPagerAdapter(getChildFragmentManager(), listFragment, titles);
        pager.setAdapter(mAdapter);

        //设置可以滑动的fragment
        ScrollAbleFragment f = listFragment.get(0);
        // The first list is bound up front because onPageSelected does not fire for the initial
        // page.
        scrollableLayout.getHelper().bindScrollable(f);

        //tabLayout和ViewPager的关联
        tab.setupWithViewPager(pager);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebinding on each selection moves the layout's scroll handling to the list that
                // is now visible.
                ListLoadMoreView.HelperListener j = listFragment.get(position);
                scrollableLayout.getHelper().bindScrollable(j);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setCurrentItem(0);
    }

    @Override
    public void initData() {
        mPage = 1;
        GetCommunityGroupData(mPage);
    }


    //用于存放titles和fragment的适配器
    private class CommunityPagerAdapter extends FragmentPagerAdapter {

        /**
         * The adapter keeps the caller's lists by reference; getItem and getPageTitle index them
         * by tab position.
         */
        private List<ScrollAbleFragment> fragments;
        private List<String> titles;

        public CommunityPagerAdapter(FragmentManager fm, List<ScrollAbleFragment> fragmentsList, List<String> titles) {
            super(fm);
            this.fragments = fragmentsList;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 点击去发表，发帖子
     */
    @OnClick(R.id.mReleaseTopic)
    public void onViewClicked() {
        Intent intent = new Intent();
        // Logged-out users go to LoginSmsActivity with the "jump_main" flag instead of the posting
        // screen.
        if (UserStore.isLogin(context.getApplicationContext())) {
            intent.setClass(context, CommunityReleaseActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(context, LoginSmsActivity.class);
            intent.putExtra("startActivityFlag", "jump_main");
            startActivity(intent);
        }
    }

    //置顶帖子
    private void GetCommunityGroupData(final int p) {

        Map<String, String> map = new HashMap<>();
        map.put("p", p + "");
        HttpUtils.request("http://newapi.insurer.example/v7_9/Circle/topicIndex", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                // Status 1000 is parsed again with Gson into CommunityData; when its data is null,
                // nothing changes and the error view keeps its state. Any other status shows data
                // as a toast and then a load error. Any exception, such as a non-string body or a
                // null top list, is only logged.
                if (success) {
                    try {
                        JSONObject object = new JSONObject((String) obj);
                        if (object.optInt("status") == 1000) {

                            Gson gson = GsonHelper.getInstance().getGson();
                            CommunityData postEntity = gson.fromJson((String) obj, CommunityData.class);
                            if (postEntity.getData() != null) {
                                addNewBaikeArticleList(postEntity.getData().getTop_list());
                                mLoadError.hide();
                            }
                        } else {
                            ToastUtils.show("" + object.optString("data"));
                            mLoadError.setError(101, "加载失败~", null, R.drawable.load_error);
                            mLoadError.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mLoadError.setNetError();
                    mLoadError.show();
                }
                // The loading dialog is dismissed after every outcome, including a caught
                // exception.
                mLoadView.dismiss();
            }
        }, map);
    }

    //动态添加置顶微头条之间的相互view
    private void addNewBaikeArticleList(final List<CommunityData.DataBean.TopListBean> top_list) {
        // Previous rows are cleared first, so a reload replaces the header instead of adding to
        // it.
        mRecyclerView_community.removeAllViews();
        for (int i = 0; i < top_list.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_conmmunity_group_top, null);
            /**
             * 设置置顶的文章的标题
             */
            TextView item_conmmunity_group_top_content = view.findViewById(R.id.item_conmmunity_group_top_content);
            item_conmmunity_group_top_content.setText(top_list.get(i).getSubject());

            // The index is copied into a final local so each row's listener opens its own post by
            // pid.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mActivity, CommunityDetailActivity.class);
                    intent.putExtra("community_post_id", top_list.get(position).getPid());
                    startActivity(intent);
                }
            });
            mRecyclerView_community.addView(view);
        }
    }
}
