/*
 * Builds a discover screen: a custom scroll view holds a header with a banner carousel and a
 * horizontal hot-topic list, above six tabbed pages in a ViewPager. initView wires the tabs, pager
 * and scroll view, then initData fetches banner and topic data, which setBanner binds; banner taps
 * are routed by onBannerClick to different screens according to a type code. On every page change
 * the scroll view is handed the selected page's fragment as its scroll controller, and that tab's
 * title is enlarged and bolded. setUserVisibleHint and onPause together time how long the page
 * stays visible and report it as a browse event.
 */
package com.pelberen.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.analytics.android.api.BrowseEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelberen.R;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.enter.TabIndexActivity;
import com.pelberen.activity.lebaodetail.LeBaoDetailActivity;
import com.pelberen.activity.lebaodetail.TopicListActivity;
import com.pelberen.activity.lebaodetail.topicpk.TopicPkActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.fragment.adapter.DiscoverTopicAdapter;
import com.pelberen.model.lebao.HomeDisCoverTab;
import com.pelberen.model.lebao.HomeDiscoverData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.MaFengWoScrollView;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 发现页面
 */
public class LebaoFragmentDiscover extends BaseFragment implements OnTabSelectListener {

    private ViewPager mViewPager;
    private XBanner mBanner;
    private RecyclerView mRecyclerView_discover_topic;
    /**
     * Start time in milliseconds of the current visible period; 0 means no period is being timed,
     * which setUserVisibleHint checks before reporting.
     */
    long enterTime;
    /**
     * Last value passed to setUserVisibleHint; onPause reports a stay only while this is true.
     */
    private boolean isVisibleToUser;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.lebao_fragment_discover;
    }

    @Override
    public void initView(View root) {
        final MaFengWoScrollView scrollView = (MaFengWoScrollView) root.findViewById(R.id.mMaFengWoScrollView);
        final LinearLayout mReddit_header_linear = (LinearLayout) root.findViewById(R.id.discover_head);
        // Posts an event on every scroll callback while the offset is still inside the header;
        // e.g. with a 600px header, y=300 posts and y=700 does not, so nothing is sent once the
        // header has scrolled away.
        scrollView.setonScrollViewListener((x, y, oldx, oldy) -> {

            if (y < mReddit_header_linear.getHeight()) {//滚动距离小于头部高度
                EventBus.getDefault().post(new Event.UpDateGroupListCommunityItemChangeEvent());

            }

        });


        SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) root.findViewById(R.id.lebao_discover_mSlidingTabLayout);
        mSlidingTabLayout.setOnTabSelectListener(this);
        // Each entry pairs a title, an id string and a DiscoverTabFragment built with the matching
        // number 1 to 6; list order is the pager and tab order.
        ArrayList<HomeDisCoverTab> mList = new ArrayList<>();
        mList.add(new HomeDisCoverTab("推荐", "1", DiscoverTabFragment.newInstance(1)));
        mList.add(new HomeDisCoverTab("附近", "2", DiscoverTabFragment.newInstance(2)));
        mList.add(new HomeDisCoverTab("美食", "3", DiscoverTabFragment.newInstance(3)));
        mList.add(new HomeDisCoverTab("景点", "4", DiscoverTabFragment.newInstance(4)));
        mList.add(new HomeDisCoverTab("摄影", "5", DiscoverTabFragment.newInstance(5)));
        mList.add(new HomeDisCoverTab("玩乐", "6", DiscoverTabFragment.newInstance(6)));
        mViewPager = root.findViewById(R.id.lebao_discover_viewpager);
        // Child fragment manager is used because the pages live inside this fragment.
        TabPagerAdapter TPadapter = new TabPagerAdapter(getChildFragmentManager(), mList);
        mViewPager.setAdapter(TPadapter);
        // The adapter is set first so the tab layout has page titles to build its tabs from.
        mSlidingTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) { //在这儿实现重写方法做页面切换操作

                // The outer scroll view must work with the page now shown, not the one that was
                // shown before.
                scrollView.setController(TPadapter.getController(position));

                // Every title is restyled so the previous selection returns to 14 and normal while
                // the new one becomes 18 and bold.
                for (int i = 0; i < mList.size(); i++) {
                    TextView mTextView = mSlidingTabLayout.getTitleView(i);
                    if (position == i) {
                        mTextView.setTextSize(18);
                        mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    } else {
                        mTextView.setTextSize(14);
                        mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }


                }


            }
        });
        // The page-change listener does not fire for the starting page, so page 0's controller is
        // set here directly.
        scrollView.setController(TPadapter.getController(0));

        // Delayed by 150ms so the scroll view has been laid out and getHeight is not 0; the pager
        // then gets the scroll view height minus 40dp, e.g. 1800px minus 120px on a density of 3
        // gives 1680px.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                int mint = scrollView.getHeight();
                int viewpaget = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

                int gao = mint - viewpaget;
                ViewGroup.LayoutParams pager_Params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gao);
                mViewPager.setLayoutParams(pager_Params);


            }
        }, 150);
        // Marks tab 0 and gives it the selected style by hand, matching what onPageSelected would
        // apply.
        mSlidingTabLayout.onPageSelected(0);
        mSlidingTabLayout.getTitleView(0).setTextSize(18);
        mSlidingTabLayout.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mBanner = (XBanner) root.findViewById(R.id.banner_discover);
        mRecyclerView_discover_topic = (RecyclerView) root.findViewById(R.id.mRecyclerView_discover_topic);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView_discover_topic.setLayoutManager(mLinearLayoutManager);
        // Nested scrolling is off so the horizontal topic list does not take part in the outer
        // scroll view's vertical scrolling.
        mRecyclerView_discover_topic.setNestedScrollingEnabled(false);
        //禁止RecyclerView获得焦点
        mRecyclerView_discover_topic.setFocusable(false);
    }

    @Override
    public void initData() {
        getData();

    }

    /**
     * Requests banner and hot-topic data; only a successful response with status 1000 reaches
     * setBanner, and any parse error is caught and printed, leaving the banner and topic list
     * unbound.
     */
    private void getData() {

        final Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        params.put("enstr", UserStore.getEnstr(getActivity()));
        params.put("city_id", "350200");
        HttpUtils.request(ApiUrls.DISCOVER_HOME_URL, new DataCallback() {

            @Override
            public void dataCallback(Object result, boolean isSuccessful) {
                com.orhanobut.logger.Logger.d("发现页面数据" + params.toString() + "\n" + result.toString());
                if (isSuccessful) {
                    try {
                        JSONObject obj = new JSONObject((String) result);
                        int status = obj.optInt("status");
                        if (status == 1000) {
                            // The same response string is parsed again with Gson into the typed
                            // model once the status has been confirmed.
                            HomeDiscoverData maiFengWoPostListData = GsonUtils.getInstance().getGson().fromJson((String) result, HomeDiscoverData.class);
                            setBanner(maiFengWoPostListData.getData().getBannerList(), maiFengWoPostListData.getData().getHotTopicList());
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        }, params);

    }

    /**
     * Click handler and image loader are registered before setBannerData, so they are in place
     * when items are shown; the topic list gets a fresh adapter on each call.
     */
    private void setBanner(final List<HomeDiscoverData.DataBean.BannerListBean> bannerList, final List<HomeDiscoverData.DataBean.HotTopicListBean> hotTopicList) {

        mBanner.setOnItemClickListener((banner, model, view, position) -> {//Banner点击事件
            HomeDiscoverData.DataBean.BannerListBean bean = (HomeDiscoverData.DataBean.BannerListBean) model;
            onBannerClick(bean.getType(), bean.getPro_num(), bean.getTransit_link(), bean.getName());
        });
        mBanner.loadImage((banner, model, view, position) -> {
            HomeDiscoverData.DataBean.BannerListBean bean = (HomeDiscoverData.DataBean.BannerListBean) model;
            ImageLoader.loadImage(getActivity(), bean.getImg_url(), (ImageView) view);
        });
        // Auto-play is on only with two or more banners; a single banner or an empty list stays
        // still.
        mBanner.setAutoPlayAble(bannerList.size() > 1);
        mBanner.setBannerData(bannerList);

        /*设置热点列表*/
        DiscoverTopicAdapter mDiscoverTopicAdapter = new DiscoverTopicAdapter(getActivity(), hotTopicList);
        mRecyclerView_discover_topic.setAdapter(mDiscoverTopicAdapter);
        // The tapped position indexes the same hotTopicList given to the adapter, so its title and
        // id travel to the topic list screen.
        mDiscoverTopicAdapter.setOnItemClickListener(new DiscoverTopicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), TopicListActivity.class);
                intent.putExtra("topic_title", hotTopicList.get(position).getTitle());
                intent.putExtra("topic_id", hotTopicList.get(position).getTopic_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Routes a banner tap by its type string; "0" and any type not listed here do nothing.
     */
    public void onBannerClick(String type, String pro_num, String link, String title) {
        Intent intent = new Intent();
        switch (type) {
            case "0":
                break;
            case "1"://产品
                // Product banners need a product number; without one the user sees a toast instead
                // of an empty detail screen.
                if (!TextUtils.isEmpty(pro_num)) {
                    intent.setClass(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("product_number", pro_num);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "产品编号不存在");
                }
                break;
            case "2"://乐保
                intent.setClass(getActivity(), LeBaoDetailActivity.class);
                // pro_num is passed as the detail id here without an emptiness check, together
                // with a fixed type of "1".
                intent.putExtra("detail_id", pro_num);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            // Opens the web screen with activity code 7 and an empty title, unlike type "7", which
            // passes the banner title and code 15.
            case "3":
                intent.setClass(getActivity(), GroupWebActivity.class);
                intent.putExtra("group_activity_link", link);
                intent.putExtra("group_activity_title", "");
                intent.putExtra("group_activity_code", 7);
                startActivity(intent);
                break;
            case "4"://H5
                // Links containing this host open the product detail screen with the URL as a
                // third-party link; every other link opens BigWheelActivity.
                if (link.contains("jdh-insurance.jd.com")) {
                    intent.setClass(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("e_third_url", link);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), BigWheelActivity.class);
                    intent.putExtra("link", link);
                    startActivity(intent);
                }
                break;
            case "5":
                MobclickAgent.onEvent(getActivity(), "freeInsuranceAct");
                Intent intent_2 = new Intent(getActivity(), GroupWebActivity.class);
                // Records an analytics event first, then opens the web screen with the banner link
                // or, when it is empty, a fixed fallback link.
                if (!StringUtils.isEmpty(link)) {
                    intent_2.putExtra("group_activity_link", link);
                } else {
                    intent_2.putExtra("group_activity_link", "https://promo.example/ActGivenRevision2021/index");
                }
                intent_2.putExtra("group_activity_title", "重疾险免费领");
                intent_2.putExtra("group_activity_code", 5);
                startActivity(intent_2);
                break;

            case "6":
                MobclickAgent.onEvent(getActivity(), "bgshoppingAction");
                Intent storeIntent = new Intent(getActivity(), NewBgbStoreActivity.class);
                // Ignores the banner link and builds the store URL from WEB_HOST, the user's enstr
                // and pop=1.
                storeIntent.putExtra("link", ApiUrls.WEB_HOST + "/lbpage/dist/index.html#/?m_enstr=" + UserStore.getEnstr(getActivity()) + "&pop=1");
                startActivity(storeIntent);
                break;
            case "7":
                intent.setClass(getActivity(), GroupWebActivity.class);
                intent.putExtra("group_activity_link", link);
                intent.putExtra("group_activity_title", title);
                intent.putExtra("group_activity_code", 15);
                startActivity(intent);
                break;
            case "8":
                // Types "8" and "9" open their screens without any extras.
                intent.setClass(getActivity(), TopicPkActivity.class);
                startActivity(intent);
                break;
            case "9":
                intent.setClass(getActivity(), TabIndexActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Serves pages from the tab list passed in, which replaces the empty initial list, so page
     * count and titles follow that list.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<HomeDisCoverTab> tabs = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm, ArrayList<HomeDisCoverTab> tabList) {
            super(fm);
            this.tabs = tabList;
        }

        /**
         * Returns the same fragment object getItem returns for this position, used as the page's
         * scroll controller; the position must be within the list or get throws.
         */
        public MaFengWoScrollView.ScrollController getController(int poosition) {

            if (poosition == 0) {


                return tabs.get(poosition).getFragments();
            } else {

                return tabs.get(poosition).getFragments();
            }
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }


        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).getFragments();

        }


    }

    /**
     * Tab clicks need no handling here; page changes are reacted to in the pager listener set in
     * initView.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Reports the stay only if the page was visible; the time is whole seconds rounded down with a
     * minimum of 1, e.g. 2500ms gives 2 and 400ms gives 1. enterTime is not reset here.
     */
    @Override
    public void onPause() {
        super.onPause();
        com.orhanobut.logger.Logger.d("" + isVisibleToUser);
        if (isVisibleToUser) {
            long endTime = System.currentTimeMillis();
            long stayTime = 0;
            if ((endTime - this.enterTime) < 1000) {
                stayTime = 1;
            } else {
                stayTime = (endTime - this.enterTime) / 1000;
            }


            com.orhanobut.logger.Logger.d("主页耗时" + stayTime);
            BrowseEvent event = new BrowseEvent(
                    "discover"
                    , "发现"
                    , "content"
                    , stayTime);
            JAnalyticsInterface.onEvent(getActivity(), event);
        }
    }

    /**
     * true starts a timed period; false reports it once if one is running, then clears enterTime
     * so a repeated false sends nothing. The superclass is told the new hint after the stay has
     * been reported.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            //tab被选中
            this.enterTime = System.currentTimeMillis();
        } else {
            //tab从选中到未选中，停留
            if (this.enterTime != 0) {
                long endTime = System.currentTimeMillis();
                long stayTime = 0;
                if ((endTime - this.enterTime) < 1000) {
                    stayTime = 1;
                } else {
                    stayTime = (endTime - this.enterTime) / 1000;
                }
                com.orhanobut.logger.Logger.d("主页耗时" + stayTime);
                BrowseEvent event = new BrowseEvent(
                        "discover"
                        , "发现"
                        , "content"
                        , stayTime);
                JAnalyticsInterface.onEvent(getActivity(), event);
                this.enterTime = 0;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
