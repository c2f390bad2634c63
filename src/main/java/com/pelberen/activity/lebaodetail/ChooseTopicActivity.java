/*
 * Lets the user pick at most three topics and hands the picked list back to the screen that opened
 * it. The list arrives in the "topic_list" extra. It is shown as horizontal chips with a count,
 * and tapping a chip removes it. getTopicListData fetches the topic categories and builds one
 * TopicListFragment per category as ViewPager tabs; those fragments report a tapped topic through
 * process(). The finish button returns the same list instance with RESULT_OK, so every add and
 * remove made here is what the caller receives.
 */
package com.pelberen.activity.lebaodetail;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.lebao.DetailEditData;
import com.pelberen.model.lebao.DisCoverTab;
import com.pelberen.model.lebao.TopicChooseListData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//选择话题标签

public class ChooseTopicActivity extends BaseActivity implements OnTabSelectListener, TopicListFragment.TopicSelectListener {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private TopicPagerAdapter mAdapter;
    //话题列表
    ArrayList<DetailEditData.DataBean.AboutTopicBean> Topiclist = new ArrayList<>();
    /**
     * Built in initView around the same Topiclist instance, so setData after each change
     * re-renders that shared list.
     */
    private TopicListAdapter leBaoTopicListAdapter;
    private TextView lebao_topic_choose_num;
    /**
     * Both views are created in initLoadError, so initView must run before getTopicListData uses
     * them.
     */
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;

    //获取话题分类列表
    private void getTopicListData() {
        // Request parameters: fixed platform and API version values, the installed version name,
        // and the "enstr" value stored by UserStore.
        final Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        params.put("enstr", UserStore.getEnstr(this));
        HttpUtils.request(ApiUrls.TOPIC_TYPE_LIST, new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean is) {
                // The error view is hidden first, so a retry that succeeds does not leave the
                // previous error on screen.
                mLoadError.hide();
                Logger.d(params.toString() + "\n" + object.toString());
                if (is) {
                    try {
                        JSONObject _jo = new JSONObject((String) object);
                        int status = _jo.optInt("status");
                        // Only status 1000 counts as success; any other status shows the
                        // response's "data" text as the message under code 101.
                        if (status == 1000) {
                            TopicChooseListData topicChooseListData = GsonUtils.getInstance().getGson().fromJson((String) object, TopicChooseListData.class);
                            ArrayList<DisCoverTab> fragmentsList = new ArrayList<>();
                            // One tab per typeList entry, in server order. Each fragment gets the
                            // category id, and the tab keeps the title plus the id as a string.
                            for (int i = 0; i < topicChooseListData.getData().getTypeList().size(); i++) {
                                TopicChooseListData.DataBean.TypeListBean typeListBean = topicChooseListData.getData().getTypeList().get(i);
                                TopicListFragment fragment = TopicListFragment.newInstance(typeListBean.getId());
                                fragmentsList.add(new DisCoverTab(typeListBean.getTitle(), typeListBean.getId() + "", fragment));
                            }
                            initViewPager(fragmentsList);
                        } else {
                            mLoadError.showError(101, _jo.optString("data"), null, R.drawable.load_error);
                        }
                    } catch (Exception e) {
                        // A parse failure is only logged; the loading view is still hidden below,
                        // but no error view is shown.
                        e.printStackTrace();
                    }
                } else {
                    // is == false means the request itself failed, so the network-error mode with
                    // its retry button is shown.
                    mLoadError.setNetErrorMode();
                    mLoadError.show();
                }
                // Runs for every outcome, so the loading view never outlives the first response.
                mLoadView.hide();
            }
        }, params);
    }

    private void initLoadError() {
        mLoadView = new LoadingView(this);//加载页
        mLoadView.show();

        mLoadError = new LoadErrorView(this);//加载失败页
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the whole category request with the same parameters.
                getTopicListData();
            }
        });
        mLoadError.hide();
    }

    private class TopicPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private ArrayList<DisCoverTab> tabs = new ArrayList<>();

        public TopicPagerAdapter(FragmentManager fm, ArrayList<DisCoverTab> tabs) {
            super(fm);
            // Keeps the caller's list itself, so each page's fragment is the instance created in
            // getTopicListData.
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).getFragments();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }
    }

    private void initViewPager(final ArrayList<DisCoverTab> tabs) {
        mAdapter = new TopicPagerAdapter(getSupportFragmentManager(), tabs);
        mViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        // Setting the limit to the tab count keeps every category page alive; with 5 categories
        // all 5 stay created while swiping, so none reloads.
        mViewPager.setOffscreenPageLimit(tabs.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab title is restyled on each change: the selected one becomes 18 and
                // bold, all others 14 and normal.
                for (int i = 0; i < tabs.size(); i++) {

                    TextView tv_tab = mSlidingTabLayout.getTitleView(i);
                    if (position == i) {
                        tv_tab.setTextSize(18);
                        tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        tv_tab.setTextSize(14);
                        tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Marks the first tab as current in the tab strip.
        mSlidingTabLayout.onPageSelected(0);

        // No page-change event fires for the initial page, so the first title is given the
        // selected style by hand.
        mSlidingTabLayout.getTitleView(0).setTextSize(18);
        mSlidingTabLayout.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }

    @Override
    public void initData() {
        // The only data step is the category fetch; the chosen list comes from the intent in
        // initView.
        getTopicListData();
    }

    @Override
    public void initView() {

        setContentView(R.layout.activity_choose_topic);
        initLoadError();

        //上个页面传递过来的话题列表
        Topiclist = (ArrayList<DetailEditData.DataBean.AboutTopicBean>) getIntent().getSerializableExtra("topic_list");

        mSlidingTabLayout = (SlidingTabLayout) this.findViewById(R.id.lebao_topic_mSlidingTabLayout);
        mSlidingTabLayout.setOnTabSelectListener(this);
        mViewPager = (ViewPager) this.findViewById(R.id.lebao_topic_viewpager);

        //话题列表数目
        lebao_topic_choose_num = (TextView) findViewById(R.id.lebao_topic_choose_num);
        //话题列表
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lebao_release_topic_list);
        //水平布局
        LinearLayoutManager topiclinearlayoutmanager = new LinearLayoutManager(this);
        topiclinearlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(topiclinearlayoutmanager);
        recyclerView.setNestedScrollingEnabled(false);

        findViewById(R.id.lebao_topic_choose_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择完毕，直接传递话题列表回去上一个activity
                Intent intent = new Intent();
                // Sends back the list as edited here, including additions from process() and
                // removals from chip taps.
                intent.putExtra("topic_list", Topiclist);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        findViewById(R.id.lebao_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here sets no result, so the caller gets RESULT_CANCELED and keeps its
                // own list.
                finish();
            }
        });

        recyclerView.setFocusable(false);

        leBaoTopicListAdapter = new TopicListAdapter(this, Topiclist);
        recyclerView.setAdapter(leBaoTopicListAdapter);
        lebao_topic_choose_num.setText(Topiclist.size() + "");
        leBaoTopicListAdapter.setOnItemClickListener(new TopicListAdapter.TopicItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Removes by adapter position, then re-renders and updates the count; with 2
                // topics, tapping position 0 leaves 1 and shows "1".
                Topiclist.remove(pos);
                leBaoTopicListAdapter.setData(Topiclist);
                lebao_topic_choose_num.setText(Topiclist.size() + "");
            }
        });
    }


    /**
     * Tab taps need no handling here because page styling is driven by the ViewPager listener.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    //点击话题item，增加到上个页面传过来的话题集合中
    @Override
    public void process(String id, String topic_name) {
        // The cap is checked before duplicates, so with three topics chosen even a duplicate gets
        // the limit message.
        if (Topiclist.size() == 3) {
            ToastUtils.show(ChooseTopicActivity.this, "最多只能添加三个话题");
            return;
        }
        // Duplicates are detected by id only; a topic with the same name but a different id is
        // accepted.
        for (int i = 0; i < Topiclist.size(); i++) {
            if (id.equals(Topiclist.get(i).getId())) {
                ToastUtils.show(ChooseTopicActivity.this, "已经添加过此话题");
                return;
            }
        }


        // New topics are appended, so chips appear in the order they were chosen.
        Topiclist.add(new DetailEditData.DataBean.AboutTopicBean(id, topic_name));
        leBaoTopicListAdapter.setData(Topiclist);
        lebao_topic_choose_num.setText(Topiclist.size() + "");
        Logger.d("话题数量" + Topiclist.toString());

    }
}
