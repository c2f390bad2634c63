/*
 * Builds and drives the home screen. On start it registers with EventBus, wires the views, and
 * loads the home payload through ApiClient; pull-to-refresh reloads it the same way. A successful
 * response fills the date and weather header, the two entry grids, the goods and hot-topic
 * marquees, and the banner with its thumbnail strip, and keeps the payload in mHomeData for later
 * taps. Taps go through onBannerClick (banner and marquee items, keyed by numeric type strings) or
 * startType (grid items, keyed by letter codes), which choose the activity to open. A two-page
 * ViewPager under the header hands its current fragment to MaFengWoScrollView as scroll
 * controller. Separate paths query the daily sign-in state on each start and log how long the
 * screen stayed visible.
 */
package com.pelberen.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelberen.R;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.enter.PerfectInformationActivity;
import com.pelberen.activity.lebaodetail.LeBaoDetailActivity;
import com.pelberen.activity.lebaodetail.topicpk.TopicPkActivity;
import com.pelberen.activity.member.MemberIndexActivity;
import com.pelberen.activity.mine.integral.BgbPerfectActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.adapter.InsuranceAdapter;
import com.pelberen.adapter.ModuleEntryAdapter;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.net.ApiClient;
import com.pelberen.http.ApiUrls;
import com.pelberen.fragment.adapter.BannerSmallAdapter;
import com.pelberen.model.LebaoHomeData;
import com.pelberen.model.lebao.HomeTab;
import com.pelberen.model.lebao.TabEntity;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DensityUtils;
import com.pelberen.utils.DeviceUtils2;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.VpSwipeRefreshLayout;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.utils.imgutils.RoundedCornersTransformation;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.MaFengWoScrollView;
import com.pelberen.view.UPMarqueeView;
import com.pelberen.view.UPMarqueeViewShop;
import com.pelberen.view.foldcard.FoldCardHelper;
import com.pelberen.view.loading.LoadingView;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class LebaoFragmentHome extends BaseFragment implements OnTabSelectListener,
        View.OnClickListener {
    private VpSwipeRefreshLayout mRefreshLayout;
    /**
     * Holds the last response whose status was 1000 and is replaced on each successful load. The
     * grid click listeners look items up here by adapter position, so its proj_mod and
     * proj_mod_two lists must be the same lists handed to the two grid adapters.
     */
    private LebaoHomeData mHomeData;
    private XBanner mBanner;
    private MaFengWoScrollView mMaFengWoScrollView;
    private UPMarqueeView mJDAdverView;
    private UPMarqueeViewShop mJDAdverView_shop;
    private ViewPager mViewPager;
    private CommonTabLayout mSlidingTabLayout;
    private FoldCardHelper setting;
    /**
     * Link read from the last successful load and opened by the activity-image click in onClick;
     * it stays null until a load succeeds.
     */
    private String activityUrl;
    private ImageView lebao_home_topic_pk, lebao_home_title_weather_icon,
            lebao_home_move_sign;
    private RecyclerView mRecyclerView_type, mRecyclerView_insurance, lebao_home_banner_small_list;
    private ModuleEntryAdapter mHotAdapter_Type;
    private InsuranceAdapter mHotAdapter_insurance;
    private TextView lebao_home_title_weather, lebao_home_title_weather_search_tv, lebao_home_title_month,
            lebao_home_title_date, lebao_home_near;
    private FrameLayout lebao_head;
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;
    /**
     * Mirrors the last value passed to setUserVisibleHint; onPause reports a visit duration only
     * while this is true.
     */
    private boolean isVisibleToUser;
    /**
     * Wall-clock milliseconds at which the screen last became visible; 0 means no open visit, and
     * setUserVisibleHint(false) resets it to 0 after reporting.
     */
    long enterTime;
    /**
     * Set from the sign-in query; once true, onStart stops querying. It lives only in this
     * instance, so a new fragment starts at false and queries again.
     */
    private boolean is_sign = false;
    /**
     * Tab titles and icons in page order. getPageTitle reads it by pager position, so entry i must
     * describe page i of the pager adapter.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public int getCurrentLayoutId() {
        return R.layout.lebao_fragment_home;
    }

    /**
     * Order matters here: the loading and refresh views come first, then the header, grids,
     * banner, scroll view and tabs. The pager height is fixed later, after layout, by the delayed
     * runnable.
     */
    @Override
    public void initView(View view) {
        // The guard avoids registering twice if views are rebuilt; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The loading view is shown here and hidden only in the home-data callback, whatever its
        // result.
        initLoadError(view);
        String DeviceModel = AppUtils.getDeviceModel();
        lebao_home_move_sign = (ImageView) view.findViewById(R.id.lebao_home_move_sign);
        lebao_head = (FrameLayout) view.findViewById(R.id.lebao_head);
        lebao_home_title_weather_icon = (ImageView) view.findViewById(R.id.lebao_home_title_weather_icon);
        lebao_home_title_month = (TextView) view.findViewById(R.id.lebao_home_title_month);
        lebao_home_title_date = (TextView) view.findViewById(R.id.lebao_home_title_date);
        lebao_home_title_weather = (TextView) view.findViewById(R.id.lebao_home_title_weather);
        lebao_home_near = (TextView) view.findViewById(R.id.lebao_home_near);
        lebao_home_title_weather_search_tv = (TextView) view.findViewById(R.id.lebao_home_title_weather_search_tv);
        mJDAdverView_shop = (UPMarqueeViewShop) view.findViewById(R.id.mJDAdverView_shop);
        view.findViewById(R.id.lebao_home_title_weather_search_ll).setOnClickListener(this);
        mRecyclerView_insurance = (RecyclerView) view.findViewById(R.id.lebao_home_insurance_list);
        // Starts at 5 columns; getHomeData switches to 4 when exactly four entries arrive.
        mRecyclerView_insurance.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mHotAdapter_insurance = new InsuranceAdapter(getActivity());
        mRecyclerView_insurance.setAdapter(mHotAdapter_insurance);
        // The grid neither takes part in nested scrolling nor takes focus, so the outer scroll
        // view handles all scrolling.
        mRecyclerView_insurance.setNestedScrollingEnabled(false);
        mRecyclerView_insurance.setFocusable(false);
        mHotAdapter_insurance.setOnItemClickListener(new InsuranceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mHomeData's proj_mod_two, the list this adapter got in
                // getHomeData; type, link and name are all read from the same entry.
                String type = mHomeData.getData().getProj_mod_two().get(position).getType();
                startType(type, mHomeData.getData().getProj_mod_two().get(position).getLink(), mHomeData.getData().getProj_mod_two().get(position).getName());
            }
        });
        mRecyclerView_type = (RecyclerView) view.findViewById(R.id.lebao_home_type_list);
        mRecyclerView_type.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mHotAdapter_Type = new ModuleEntryAdapter(getActivity());
        mRecyclerView_type.setAdapter(mHotAdapter_Type);
        mRecyclerView_type.setNestedScrollingEnabled(false);
        mRecyclerView_type.setFocusable(false);
        mHotAdapter_Type.setOnItemClickListener(new ModuleEntryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same lookup as the insurance grid, but against proj_mod, the list given to
                // mHotAdapter_Type.
                String type = mHomeData.getData().getProj_mod().get(position).getType();
                startType(type, mHomeData.getData().getProj_mod().get(position).getLink(), mHomeData.getData().getProj_mod().get(position).getName());
            }
        });
        lebao_home_topic_pk = (ImageView) view.findViewById(R.id.lebao_home_topic_pk);
        lebao_home_topic_pk.setOnClickListener(this);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lebao_home_title_ll);
        view.findViewById(R.id.lebao_home_cyderel).setOnClickListener(this);
        // Only for this one device model string, the title bar gets 30dp top and 15dp left
        // padding. setPadding replaces all four sides, so right and bottom become 0 and any
        // padding from the layout is dropped.
        if (DeviceModel.equals("ANA-AN00")) {
            int top = DensityUtils.dip2px(getActivity(), 30);
            int leftright = DensityUtils.dip2px(getActivity(), 15);
            linearLayout.setPadding(leftright, top, 0, 0);
        }
        mMaFengWoScrollView = (MaFengWoScrollView) view.findViewById(R.id.mMaFengWoScrollView1);
        mBanner = (XBanner) view.findViewById(R.id.banner);
        lebao_home_banner_small_list = (RecyclerView) view.findViewById(R.id.lebao_home_banner_small_list);

        mJDAdverView = (UPMarqueeView) view.findViewById(R.id.mJDAdverView);
        mMaFengWoScrollView.setonScrollViewListener(new MaFengWoScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // t is the new vertical scroll offset. While it is still within the header's
                // height, an event is posted on every scroll callback, not once.
                if (t < (lebao_head.getHeight())) {
                    EventBus.getDefault().post(new Event.UpDateGroupListCommunityItemChangeEvent());
                }
                // Past 180dp of scroll the title bar turns solid; at or under it the color has
                // alpha 00, so the bar is fully transparent.
                if (t > DensityUtils.dip2px(getActivity(), 180)) {
                    linearLayout.setBackgroundColor(Color.parseColor("#FEB217"));
                } else {
                    linearLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
                }
            }
        });
        setting = new FoldCardHelper();
        mSlidingTabLayout = (CommonTabLayout) view.findViewById(R.id.lebao_home_mSlidingTabLayout);
        mSlidingTabLayout.setOnTabSelectListener(this);
        ArrayList<HomeTab> fragments = new ArrayList<>();
        // Page 0 wraps GuessLikeFragment and page 1 wraps HomeTabFragment. This order must match
        // mTabEntities and the position-0 checks in onPageSelected and the pager adapter.
        fragments.add(new HomeTab(GuessLikeFragment.newInstance(0)));
        fragments.add(new HomeTab(HomeTabFragment.newInstance(1)));
        mViewPager = (ViewPager) view.findViewById(R.id.lebao_home_viewpager);

        final HomeTabPagerAdapter mPagerAdapter =
                new HomeTabPagerAdapter(getChildFragmentManager(), fragments);
        // Keeps the pages on either side alive, so both tab fragments stay created while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mPagerAdapter);
        mTabEntities.add(new TabEntity("热门推荐",
                R.drawable.labeo_home_tab_guesslike,
                R.drawable.white_ffffff));
        mTabEntities.add(new TabEntity("会员专区",
                R.drawable.labeo_home_tab_vip,
                R.drawable.white_ffffff));
        mSlidingTabLayout.setTabData(mTabEntities);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // setCurrentItem triggers onPageSelected below, which restyles the titles and
                // swaps the scroll controller. Tab taps and swipes therefore end in the same
                // state.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSlidingTabLayout.setCurrentTab(position);
                // The outer scroll view hands scrolling over to the selected page's fragment. The
                // adapter returns the same object for getItem and getController at a position.
                mMaFengWoScrollView.setController(mPagerAdapter.getController(position));
                // Selected title is 18sp bold and every other title is 16sp normal. The loop runs
                // over fragments.size(), so it assumes one tab per page.
                for (int i = 0; i < fragments.size(); i++) {
                    TextView titleView = mSlidingTabLayout.getTitleView(i);
                    if (position == i) {
                        titleView.setTextSize(18);
                        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        titleView.setTextSize(16);
                        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
                // Page 0 logs the guess-you-like click; any other page logs the member-area click.
                if (position == 0) {
                    EventTracker.track(getActivity(), "click", "home_guess_you_like", "", "");
                } else {
                    EventTracker.track(getActivity(), "click", "home_member_area", "", "");

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected does not run for the starting page, so page 0's controller is set here
        // directly.
        mMaFengWoScrollView.setController(mPagerAdapter.getController(0));
        // Delayed 150ms so the scroll view has been laid out. Before layout getHeight returns 0
        // and the computed height would be wrong.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 110dp converted to pixels for this screen; at density 3.0 this is 330px.
                int toolBarHeight = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        110.0F, getResources().getDisplayMetrics());

                // Pager height is the scroll view's height minus 110dp. For example, a 2000px
                // scroll view at density 3.0 gives 2000 - 330 = 1670px.
                int height = mMaFengWoScrollView.getHeight() - toolBarHeight;
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, height);
                mViewPager.setLayoutParams(lp);
            }
        }, 150);

        // Setting the same item again does not fire onPageSelected, so the first title is styled
        // by hand on the next lines.
        mViewPager.setCurrentItem(0);
        mSlidingTabLayout.getTitleView(0).setTextSize(18);
        mSlidingTabLayout.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }

    /**
     * Creates the loading and error views from the root view and sets up pull-to-refresh.
     */
    private void initLoadError(View view) {
        mLoadView = new LoadingView(view);
        mLoadView.show();
        mLoadError = new LoadErrorView(view);
        mLoadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mLoadError.hide();
        mRefreshLayout = (VpSwipeRefreshLayout) view.findViewById(R.id.fragment_home_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
        // Spinner start and end offsets are given in raw pixels (100 and 300), not dp.
        mRefreshLayout.setProgressViewOffset(false, 100, 300);
        // 为刷新绑定事件
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Besides reloading the home data, posts an update event so other subscribers can
                // refresh their own content.
                getHomeData();
                EventBus.getDefault().post(new Event.LebaoHomeUpdateEvent());
            }
        });
    }

    @Override
    public void initData() {
        // First load of the screen; later loads come from pull-to-refresh.
        getHomeData();
    }

    /**
     * Sends the fixed request parameters plus the login token and device info. Results arrive as
     * Handler messages: what 1000 carries the response body as a String, and any other what is
     * treated as a network error.
     */
    private void getHomeData() {
        Map<String, String> map = new HashMap<>();
        // Logged-out users send an empty enstr instead of omitting the key.
        if (UserStore.isLogin(getActivity().getApplicationContext())) {
            map.put("enstr", UserStore.getEnstr(getActivity().getApplicationContext()));
        } else {
            map.put("enstr", "");
        }
        map.put("platform", "2");
        map.put("show_platform", "1");
        map.put("device_id", DeviceUtils2.getDeviceId(getActivity()) + "");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        // city_id is always this fixed value, not taken from the user's location.
        map.put("city_id", "350200");
        map.put("displayModule", "1");
        // new Handler(callback) binds to the looper of the thread calling getHomeData. Called from
        // initData or onRefresh, that is the main thread, so the callback can touch views.
        ApiClient.getInstance().requestHomeData(map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == 1000) {
                    String obj = (String) msg.obj;
                    com.orhanobut.logger.Logger.d("地址：" + ApiUrls.HOME_URL + "\n返回参数：" + obj);
                    LebaoHomeData bean = GsonUtils.getInstance().getGson().fromJson(obj, LebaoHomeData.class);
                    // A null parse, or a status other than 1000, leaves every view and mHomeData
                    // unchanged. Only the spinner and loading view are cleared below.
                    if (bean != null) {
                        if (bean.getStatus() == 1000) {
                            mLoadError.hide();
                            mHomeData = bean;
                            LebaoHomeData.DataBean.WeathDataBean data = bean.getData().getWeathData();
                            // Weather data may be absent; the month and date texts then keep their
                            // previous values.
                            if (data != null) {
                                lebao_home_title_month.setText(data.getMonth());
                                lebao_home_title_date.setText(data.getDay() + "日");
                            }
                            // INVISIBLE rather than GONE, so the near-happen badge keeps its space
                            // when the count is 0.
                            if (bean.getData().getNearHappenNew() == 0) {
                                lebao_home_near.setVisibility(View.INVISIBLE);
                            } else {
                                lebao_home_near.setVisibility(View.VISIBLE);
                            }
                            ImageLoader.display(getActivity(), bean.getData().getActivityImg(), lebao_home_topic_pk);
                            activityUrl = bean.getData().getActivityUrl();
                            // Exactly four entries get four columns so they fill one row; any
                            // other count uses five, so eight entries lay out as 5 + 3.
                            if (bean.getData().getProj_mod().size() == 4) {
                                mRecyclerView_type.setLayoutManager(new GridLayoutManager(getContext(), 4));
                            } else {
                                mRecyclerView_type.setLayoutManager(new GridLayoutManager(getContext(), 5));
                            }
                            if (bean.getData().getProj_mod_two().size() == 4) {
                                mRecyclerView_insurance.setLayoutManager(new GridLayoutManager(getContext(), 4));
                            } else {
                                mRecyclerView_insurance.setLayoutManager(new GridLayoutManager(getContext(), 5));
                            }
                            // Adapters get the same list objects the click listeners index through
                            // mHomeData, which keeps positions aligned.
                            mHotAdapter_Type.setData(bean.getData().getProj_mod());
                            mHotAdapter_insurance.setData(bean.getData().getProj_mod_two());
                            // Goods marquee, banner, then hot-discussion marquee; each rebuilds
                            // its views from scratch on every successful load.
                            setViewShopList(mHomeData.getData().getMallIndexImg());
                            setBanner(bean.getData().getBanner());
                            setView(bean.getData().getNearHappen());
                        }
                    }
                } else {
                    mLoadError.showError();
                    ToastUtils.showToast("网络连接错误");
                }
                // Runs for every message, success or failure, so the refresh spinner and loading
                // view always stop.
                mRefreshLayout.setRefreshing(false);
                mLoadView.hide();
                return false;
            }
        }));
    }

    /**
     * Sets the click and image-loading callbacks, then the data. The thumbnail strip is built from
     * the same list, so strip item i and banner page i refer to the same entry.
     */
    private void setBanner(List<LebaoHomeData.DataBean.BannerBean> data) {
        mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                MobclickAgent.onEvent(getActivity(), "lunBoAct");
                // XBanner passes back the model from the data list, so the cast matches what
                // setBannerData received.
                LebaoHomeData.DataBean.BannerBean bean = (LebaoHomeData.DataBean.BannerBean) model;
                EventTracker.track(getActivity(), "click", "home_banner", "","");
                onBannerClick(bean.getType(), bean.getPro_num(), bean.getTransit_link(), bean.getName());
            }
        });
        mBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                LebaoHomeData.DataBean.BannerBean bean = (LebaoHomeData.DataBean.BannerBean) model;
                ImageLoader.display(getActivity(), bean.getImg_url(), ((ImageView) view));
            }
        });
        // Auto-play runs only with two or more banners; with one or zero the banner stays still.
        mBanner.setAutoPlayAble(data.size() > 1);
        mBanner.setBannerData(data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lebao_home_banner_small_list.setLayoutManager(layoutManager);
        //设置adapter
        BannerSmallAdapter bannerSmallAdapter = new BannerSmallAdapter(getActivity(), data);
        lebao_home_banner_small_list.setAdapter(bannerSmallAdapter);
        lebao_home_banner_small_list.setNestedScrollingEnabled(false);
        lebao_home_banner_small_list.setFocusable(false);
        bannerSmallAdapter.setOnItemClickListener(new BannerSmallAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping thumbnail i jumps the banner to page i.
                mBanner.setBannerCurrentItem(position);
            }
        });
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlight and strip scroll in step with the banner: the selected page
                // is stored, marked in the strip adapter, and scrolled into view.
                index = position;
                bannerSmallAdapter.setCurrentPosition(index);
                lebao_home_banner_small_list.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
    }

    /**
     * Last banner page reported by the banner's page listener; nothing else reads or writes it.
     */
    private int index = 0;

    /**
     * 用于首界面热议的设置View
     */
    private void setView(final List<LebaoHomeData.DataBean.NearHappenBean> data) {
        // Builds one marquee view per entry. The click listener captures this call's data, so a
        // marquee position maps to the list passed in, not to later loads. An empty list gives the
        // marquee an empty view list.
        List<View> views = new ArrayList<>();
        views.clear();
        for (int i = 0; i < data.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Inflated with no parent, so the root's layout params from XML are not applied until
            // the marquee adds the view.
            LinearLayout moreView = (LinearLayout) inflater.inflate(R.layout.item_gundong, null);
            TextView textView = (TextView) moreView.findViewById(R.id.content);
            textView.setText(data.get(i).getTitle());
            views.add(moreView);
        }
        mJDAdverView.setViews(views);
        mJDAdverView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                EventTracker.track(getActivity(), "click", "home_hot_discussion", "", "");
                // Hot-discussion entries reuse the banner navigation, with the entry title passed
                // as the title.
                onBannerClick(data.get(position).getType(), data.get(position).getPro_num(), data.get(position).getTransit_link(), data.get(position).getTitle());
            }
        });
    }

    /**
     * 设置精选商品信息
     */
    private void setViewShopList(final List<LebaoHomeData.DataBean.MallIndexImgBean> data) {
        // An empty list leaves the marquee showing whatever it had before.
        if (data.size() > 0) {
            List<View> views = new ArrayList<>();
            views.clear();
            for (int i = 0; i < data.size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                LinearLayout moreView = (LinearLayout) inflater.inflate(R.layout.item_gundong_lebao_home_shop_list, null);
                TextView textView_title = (TextView) moreView.findViewById(R.id.lebao_home__haowu_list_title);
                TextView textView_price = (TextView) moreView.findViewById(R.id.lebao_home__haowu_list__price);
                ImageView image_view = (ImageView) moreView.findViewById(R.id.lebao_home__haowu_list);
                textView_title.setText(data.get(i).getTitle());
                // Price text comes from two fields. A price of "0.00" shows coins only ("积分币 20");
                // a currency of "0" shows yuan only ("￥9.90"); anything else shows both ("积分币
                // 20+￥9.90"). Both fields must be non-null for the equals calls.
                if (data.get(i).getPrice().equals("0.00")) {
                    textView_price.setText("积分币 " + data.get(i).getCurrency());
                } else if (data.get(i).getCurrency().equals("0")) {
                    textView_price.setText("￥" + data.get(i).getPrice());
                } else {
                    textView_price.setText("积分币 " + data.get(i).getCurrency() + "+" + "￥" + data.get(i).getPrice());
                }
                // MultiTransformation applies its steps in order: the image is center-cropped to
                // the view first, then the rounded-corner step runs on all corners of the cropped
                // bitmap.
                Glide.with(getActivity())
                        .load(data.get(i).getImage())
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(
                                new CenterCrop(),
                                new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)
                        ))).into(image_view);
                views.add(moreView);
            }
            mJDAdverView_shop.setViews(views);
            mJDAdverView_shop.setOnItemClickListener(new UPMarqueeViewShop.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // The product id goes into the tracking call; the tap itself opens the entry's
                    // url in the store activity.
                    EventTracker.track(getActivity(), "click", "home_selected_goods", "", data.get(position).getProduct_id());
                    Intent intent = new Intent(getActivity(), NewBgbStoreActivity.class);
                    intent.putExtra("link", data.get(position).getUrl());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 按类型跳转到对应页面
     */
    public void onBannerClick(String type, String pro_num, String transit_link, String title) {
        // type must be non-null, since switching on a null String throws NullPointerException.
        // Values outside "1" to "10" do nothing.
        Intent intent = new Intent();
        switch (type) {
            case "1":
                // Type "1" needs a product number; a null or empty pro_num shows a toast instead
                // of opening the detail page.
                if (!TextUtils.isEmpty(pro_num)) {
                    intent.setClass(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("product_number", pro_num);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getActivity(), "产品编号不存在");
                }
                break;
            case "2"://乐豹详情
                intent.setClass(getActivity(), LeBaoDetailActivity.class);
                // For type "2", pro_num is passed on as the detail id.
                intent.putExtra("detail_id", pro_num);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case "3":
                // Types "3", "5" and "7" all open GroupWebActivity with the transit link and
                // differ only in the group_activity_code passed.
                intent.setClass(getActivity(), GroupWebActivity.class);
                intent.putExtra("group_activity_link", transit_link);
                intent.putExtra("group_activity_code", 7);
                startActivity(intent);
                break;
            case "4"://幸运大转盘类
                intent.setClass(getActivity(), BigWheelActivity.class);
                intent.putExtra("link", transit_link);
                startActivity(intent);
                break;
            case "5":
                MobclickAgent.onEvent(getActivity(), "freeInsuranceAct");
                Intent intent_growing = new Intent(getActivity(), GroupWebActivity.class);
                intent_growing.putExtra("group_activity_link", transit_link);
                intent_growing.putExtra("group_activity_code", 5);
                startActivity(intent_growing);
                break;
            case "6":
                MobclickAgent.onEvent(getActivity(), "bgshoppingAction");
                Intent intent_shop = new Intent(getActivity(), NewBgbStoreActivity.class);
                intent_shop.putExtra("link", transit_link);
                startActivity(intent_shop);
                break;
            case "7":
                intent.setClass(getActivity(), GroupWebActivity.class);
                intent.putExtra("group_activity_link", transit_link);
                intent.putExtra("group_activity_code", 15);
                startActivity(intent);
                break;
            case "8":
                intent.setClass(getActivity(), TopicPkActivity.class);
                startActivity(intent);
                break;
            case "9":
                intent.setClass(getActivity(), PerfectInformationActivity.class);
                intent.putExtra("first_enter", 1);
                startActivity(intent);
                break;
            case "10":
                startActivity(new Intent(getActivity(), MemberIndexActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Routes a grid entry by its type code. type must be non-null, and so must name for the
     * SYXZ/CPPHB branch. Codes not listed here build an intent that is never started, so the tap
     * does nothing.
     */
    private void startType(String type, String link, String name) {
        Intent intent = new Intent();
        switch (type) {
            case "SYXZ":
            case "CPPHB":
                // name only chooses the tracking event. Every name, including unmatched ones,
                // opens BigWheelActivity with the link.
                switch (name) {
                    case "健康险":
                        EventTracker.track(getActivity(), "click", "home_health_insurance", "", "");
                        break;
                    case "意外险":
                        EventTracker.track(getActivity(), "click", "home_accident_insurance", "", "");
                        break;
                    case "财产险":
                        EventTracker.track(getActivity(), "click", "home_property_insurance", "", "");
                        break;
                    case "热门排行":
                        EventTracker.track(getActivity(), "click", "home_hot_ranking", "", "");
                        break;
                }
                intent.setClass(getActivity(), BigWheelActivity.class);
                intent.putExtra("link", link);
                startActivity(intent);
                break;
            case "MFZX"://福利中心
            case "BGFLS"://福利中心
                EventTracker.track(getActivity(), "click", "home_welfare", "", "");
                Intent intent_growing = new Intent(getActivity(), GroupWebActivity.class);
                intent_growing.putExtra("group_activity_link", link);
                intent_growing.putExtra("group_activity_code", 5);
                startActivity(intent_growing);
                break;
            case "XQTJ"://跳需求调查
            case "WJDC":
                intent.setClass(getActivity(), PerfectInformationActivity.class);
                intent.putExtra("first_enter", 1);
                startActivity(intent);
                break;
            case "HYZX"://会员中心
                EventTracker.track(getActivity(), "click", "home_member_center", "", "");
                startActivity(new Intent(getActivity(), MemberIndexActivity.class));
                break;
            case "BGSC"://商城类 详情
                EventTracker.track(getActivity(), "click", "home_shop", "", "");
                Intent intent_shop = new Intent(getActivity(), NewBgbStoreActivity.class);
                intent_shop.putExtra("link", link);
                startActivity(intent_shop);
                break;
            case "MRQD":
                MobclickAgent.onEvent(getActivity(), "signDayAct");
                intent.setClass(getActivity(), BigWheelActivity.class);
                intent.putExtra("link", link);
                startActivity(intent);
                break;
            case "GYQ":
                // GYQ does not navigate; it posts an event carrying 2 for the main screen's
                // subscriber to act on.
                EventBus.getDefault().post(new Event.MainItemChangeEvent(2));
                break;
            case "BGGY"://公益类 详情
                EventTracker.track(getActivity(), "click", "home_public_welfare", "", "");
                intent.setClass(getActivity(), GroupWebActivity.class);
                // BGGY ignores the entry's link and always opens this fixed address.
                intent.putExtra("group_activity_link", "https://newm.shop-portal.example/ActFloretUmbrella/index");
                intent.putExtra("group_activity_code", 6);
                startActivity(intent);
                break;
            case "CPTJ"://商品推荐
                EventTracker.track(getActivity(), "click", "home_insurance", "", "");
                startActivity(new Intent(getActivity(), ProductListActivity.class));
                break;
            case "HTPK"://话题pk
                intent.setClass(getActivity(), TopicPkActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lebao_home_title_weather_search_ll:
                intent.setClass(getActivity(), NewBgbStoreActivity.class);
                intent.putExtra("link", ApiUrls.BASE_URL + "search");
                startActivity(intent);
                EventTracker.track(getActivity(), "click", "home_search", "", "");
                break;
            case R.id.lebao_home_topic_pk:
                EventTracker.track(getActivity(), "click", "home_hot_activity", "", "");
                intent.setClass(getActivity(), GroupWebActivity.class);
                // activityUrl is null until a home load has succeeded.
                intent.putExtra("group_activity_link", activityUrl);
                intent.putExtra("group_activity_code", 3);
                intent.putExtra("group_activity_title", "热门活动");
                startActivity(intent);
                break;
            //签到
            case R.id.lebao_home_move_sign:
                // The floating sign button gets this listener only when Issign finds the user has
                // not signed in.
                EventTracker.track(getActivity(), "click", "home_sign", "", "");
                Intent signIntent = new Intent();
                signIntent.setClass(getActivity(), BigWheelActivity.class);
                signIntent.putExtra("link", "https://act.shop-portal.example/ActNewSign2019/index");
                startActivity(signIntent);
                break;
            case R.id.lebao_home_cyderel:
                EventTracker.track(getActivity(), "click", "home_bgb", "", "");
                intent.setClass(getActivity(), BgbPerfectActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * event.id is 1-based: id 1 selects page 0 and id 2 selects page 1. Only the chosen title is
     * restyled to 18sp bold here.
     */
    @Subscribe
    public void onMainItemChangeEvent(Event.UserStartHomeIdItemChangeEvent event) {
        mViewPager.setCurrentItem(event.id - 1);
        mSlidingTabLayout.setCurrentTab(event.id - 1);
        TextView titleView = mSlidingTabLayout.getTitleView(event.id - 1);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Posted so it runs after the page switch is queued. Scrolling by the header's height
        // moves the header off screen and leaves the tab strip at the top.
        mMaFengWoScrollView.post(new Runnable() {
            @Override
            public void run() {
                mMaFengWoScrollView.scrollTo(0, lebao_head.getHeight());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        com.orhanobut.logger.Logger.d(isVisibleToUser + "");
        if (isVisibleToUser) {
            long elapsed = System.currentTimeMillis() - enterTime;
            // Integer division truncates: 2500ms reports 2, and anything under 1000ms, including
            // 0, reports 1.
            if (elapsed < 1000) {//小于1秒时，算做一秒
                elapsed = 1;
            } else {
                elapsed = elapsed / 1000;
            }
            com.orhanobut.logger.Logger.d("主页耗时" + elapsed);
            EventTracker.track(getActivity(), "exposure",
                    "home_enter", elapsed + "", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!is_sign) {
            Issign();
        }
    }

    /*
    查询是否签到
     */
    public void Issign() {
        final Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getActivity()));
        HttpUtils.post(ApiUrls.SIGN_URL, new HttpUtils.HttpCallback() {
            @Override
            public void onFinish(Object o, boolean success) {
                dismissLoadingDialog();
                com.orhanobut.logger.Logger.d("地址：" + ApiUrls.SIGN_URL + "\n返回参数：" + o);
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) o);
                        if (jsonObject.optInt("status") == 1000) {
                            is_sign = jsonObject.optJSONObject("data").optBoolean("is_sign");
                            if (!is_sign) {
                                // Not signed: the button is shown, given its image, and given the
                                // fragment as click listener, which onClick routes to the sign
                                // page.
                                lebao_home_move_sign.setVisibility(View.VISIBLE);
                                ImageLoader.display(getActivity(), R.drawable.lebao_home_move_sign, lebao_home_move_sign);
                                lebao_home_move_sign.setOnClickListener(LebaoFragmentHome.this);
                            } else {
                                lebao_home_move_sign.setVisibility(View.GONE);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);
    }

    /**
     * FragmentPagerAdapter keeps created pages in the child fragment manager and calls getItem
     * only when a position's fragment is not already added. The same HomeTab getter therefore has
     * to return the same fragment each time.
     */
    private class HomeTabPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<HomeTab> tabs = new ArrayList<>();

        public HomeTabPagerAdapter(FragmentManager fm, ArrayList<HomeTab> fragments) {
            super(fm);
            // Keeps the caller's list itself, so later changes to that list change the pages.
            this.tabs = fragments;
        }

        /**
         * Mirrors getItem: position 0 reads getFragments2 and any other position reads
         * getFragments. The scroll controller and the page are therefore the same object.
         */
        public MaFengWoScrollView.ScrollController getController(int i) {
            if (i == 0) {
                return tabs.get(i).getFragments2();
            }
            return tabs.get(i).getFragments();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return tabs.get(position).getFragments2();
            }
            return tabs.get(position).getFragments();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Title comes from mTabEntities at the same position, so that list must be at least as
            // long as tabs.
            return mTabEntities.get(position).getTabTitle();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            enterTime = System.currentTimeMillis();
        } else {
            if (enterTime != 0) {
                long elapsed = System.currentTimeMillis() - enterTime;
                if (elapsed < 1000) {//小于1秒时，算做一秒
                    elapsed = 1;
                } else {
                    elapsed = elapsed / 1000;
                }
                com.orhanobut.logger.Logger.d("主页耗时" + elapsed);
                EventTracker.track(getActivity(), "exposure",
                        "home_enter", elapsed + "", "");

                // Clearing the start means a second hidden call without a new visible call reports
                // nothing.
                enterTime = 0;
            }
        }
        // The field and timing are updated before the superclass is told.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
