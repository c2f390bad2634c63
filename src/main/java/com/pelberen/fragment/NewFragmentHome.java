/*
 * Builds and drives the app's home tab. initView binds every widget and click listener. initData
 * then starts two independent requests: a festival-theme request that reskins a few buttons, and
 * the home index request, whose parsed NewHomeData fills the banner, shopping strip, module grid,
 * hot-product grid and partner grid. The latest successful response is kept in mHomeData, and the
 * grid item listeners index into its lists by adapter position, so those clicks assume a load has
 * succeeded. All taps end in one of four routers, onClick, clickType, onBannerClick and
 * getLeagueChannel, or in the toBGBShop redirect request, and these start other activities, some
 * of them gated on login.
 */
package com.pelberen.fragment;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.bgunion.BgUninIndexActivity;
import com.pelberen.activity.carinsurance.CarInsuranceActivity;
import com.pelberen.activity.chelun.ChelunGroupActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.home.SearchActivity;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.activity.mine.ModelWallActivity;
import com.pelberen.activity.mine.StayTunedActivity;
import com.pelberen.activity.mine.climsystem.ClimsCenterActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.product.NewCompanyListActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.activity.riskmanagement.RiskModelActivity;
import com.pelberen.activity.riskmanagement.YuanFuBaoWebActivity;
import com.pelberen.adapter.CompanyListAdapter;
import com.pelberen.adapter.HotProductAdapter;
import com.pelberen.adapter.ModuleEntryAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.model.ChangeFestivalThemeData;
import com.pelberen.model.NewHomeData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DensityUtils;
import com.pelberen.utils.DeviceUtils2;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.VpSwipeRefreshLayout;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.ListenedScrollView;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.ObservableHoriScrollView;
import com.pelberen.view.animation.UninGundongAdverView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//主页Fragment
public class NewFragmentHome extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity cast to the callback interface in onAttachToContext and reset to null in
     * onDetach, so it is only non-null while attached.
     */
    private FragmentInteraction listterner;             //fragment的Interaction
    /**
     * Replaced by every response whose status is 1000, including the partial type 1 refresh, and
     * read by position in the item click listeners and by the company "more" button.
     */
    private NewHomeData mHomeData;                       //首页接口返回数据
    private RecyclerView mRecyclerView_type;            //列表
    private ModuleEntryAdapter mHotAdapter_Type;        //适配器
    private TextView home_search;                       //搜索文本框
    private ImageView home_hotact_icon;                 //热门活动的热区
    private ObservableHoriScrollView home_hotact_horscroll;//热门活动+购物列表横向的scrollview
    private LoadErrorView mLoadError;                   //通用错误页面
    private LoadingView mLoadView;                        //通用加载页面
    private VpSwipeRefreshLayout mRefreshLayout;           //刷新控件
    /**
     * Set true after the first successful full load builds the banner, so later pull-to-refresh or
     * retry loads never rebuild the banner.
     */
    private boolean banner_refresh;                     //轮播是否已设置
    private HotProductAdapter mHotAdapter;              //适配器
    private CompanyListAdapter mPartnerAdapter;         //适配器
    private LinearLayout home_hotact_list;              //banner下面的列表
    /**
     * Taken from the response's link box on each full load and stays null until then, so the
     * license button sends a null link if tapped before data arrives.
     */
    private String plateLink;
    /**
     * Set the same way as plateLink and passed as the "link" extra when the car insurance entry is
     * tapped.
     */
    private String carInsuranceLink;
    /**
     * Assigned from mActivity in initView and used as the Context for intents and image loading;
     * the customer-service click also casts it to BaseActivity.
     */
    private Context mCtx;
    private ListenedScrollView mScrollView;
    /**
     * Its background color follows the selected banner page (see setBanner).
     */
    private ImageView iv_banner_head_bg;
    /**
     * Switched between opaque orange and fully transparent by the scroll listener.
     */
    private LinearLayout titlebar_bg;
    private XBanner mBanner;
    private ImageView refresh;
    private LinearLayout home_hyh_ll;
    private TextView home_hyh_tv;
    private UninGundongAdverView mJDAdverView;
    private ImageView home_news_more;
    private ImageView home_pro_more;
    private ImageView home_company_more;
    private ImageView fragment_home_enter_type_bg;

    //主页Fragment接口
    public interface FragmentInteraction {
        void process(String string);
    }

    //注入fragment的Interaction
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context activity) {
        // On API 23 and up this Context overload assigns the listener; the Activity overload below
        // skips the work there, so onAttachToContext runs once per attach.
        super.onAttach(activity);
        onAttachToContext(activity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only older platforms rely on this overload to assign the listener.
        if (Build.VERSION.SDK_INT < 23) {
            onAttachToContext(activity);
        }
    }

    protected void onAttachToContext(Context context) {
        // Fails fast at attach time if the host does not implement FragmentInteraction, rather
        // than failing later on first use.
        if (!(context instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        } else {
            listterner = (FragmentInteraction) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listterner = null;
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.new_fragment_home;
    }

    @Override
    public void initView(View view) {
        // mCtx must be set before anything else here because the listeners and image loads below
        // use it.
        mCtx = mActivity;
        mBanner = view.findViewById(R.id.banner);
        iv_banner_head_bg = view.findViewById(R.id.iv_banner_head_bg);
        titlebar_bg = view.findViewById(R.id.titlebar_bg);
        mScrollView = view.findViewById(R.id.fragment_home_netScroll);
        mRefreshLayout = view.findViewById(R.id.fragment_home_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
        // The spinner appears between 100 and 300 px from the top, which keeps it below the
        // overlaid title bar.
        mRefreshLayout.setProgressViewOffset(false, 100, 300);

        // Must run after mRefreshLayout is assigned, because initLoadError registers the
        // pull-to-refresh listener on it.
        initLoadError(view);

        //首页搜索组件
        home_search = view.findViewById(R.id.home_search);
        // Customer-service and search taps both go through onClick below, which dispatches on view
        // id.
        view.findViewById(R.id.home_kefu).setOnClickListener(this);
        home_search.setOnClickListener(this);

        // 优惠活动
        home_hotact_icon = view.findViewById(R.id.home_hotact_icon);
        home_hotact_icon.setOnClickListener(this);
        ImageLoader.displayResource(mCtx, R.drawable.home_act_enter, home_hotact_icon);

        // 快讯
        mJDAdverView = view.findViewById(R.id.mJDAdverView);

        home_news_more = view.findViewById(R.id.home_news_more);
        home_news_more.setOnClickListener(this);
        home_pro_more = view.findViewById(R.id.home_pro_more);
        home_pro_more.setOnClickListener(this);

        // 车险组件
        view.findViewById(R.id.home_car_insurance).setOnClickListener(this);
        view.findViewById(R.id.home_car_product).setOnClickListener(this);

        // 合作企业组件
        home_company_more = view.findViewById(R.id.home_company_more);
        home_company_more.setOnClickListener(this);
        // 关于我们组件
        view.findViewById(R.id.home_about_us).setOnClickListener(this);
        view.findViewById(R.id.home_about_data).setOnClickListener(this);
        // 联系我们组件
        view.findViewById(R.id.home_call_phone).setOnClickListener(this);
        view.findViewById(R.id.home_iv_tel).setOnClickListener(this);

        //热门活动横向滚动列表
        home_hotact_horscroll = view.findViewById(R.id.home_hotact_horscroll);
        home_hotact_list = view.findViewById(R.id.home_hotact_list);
        final SeekBar progressBar = view.findViewById(R.id.mProgressBar);
        // Consuming every touch makes the SeekBar a display-only progress indicator for the
        // horizontal strip; the user cannot drag it.
        progressBar.setOnTouchListener((view1, motionEvent) -> true);


        view.findViewById(R.id.home_mall_more).setOnClickListener(this);
        home_hotact_horscroll.setScrollViewListener(new ObservableHoriScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableHoriScrollView scrollView, int x, int y, int oldx, int oldy) {

                // The content width minus 1000 px is used as the scroll range. Its leading digits
                // become a divisor that turns the scroll offset x into a progress value. If the
                // content is under 1000 px wide the listener returns and the bar does not move.
                int tabWidth = home_hotact_list.getWidth() - 1000;
                if (tabWidth < 0) return;
                int x1;
                // Example: a width of 1800 gives tabWidth 800, first digit 8, divisor max(7,1)=7,
                // so x=140 gives progress 20. The Math.max keeps the divisor at 1 when the leading
                // digit is 0 or 1.
                if (tabWidth < 1000) {
                    x1 = Integer.parseInt(String.valueOf(tabWidth).substring(0, 1));
                    progressBar.setProgress(x / Math.max(x1 - 1, 1));
                } else if (tabWidth < 10000) {
                    x1 = Integer.parseInt(String.valueOf(tabWidth).substring(0, 2));
                    progressBar.setProgress(x / x1);
                } else {
                    x1 = Integer.parseInt(String.valueOf(tabWidth).substring(0, 3));
                    progressBar.setProgress(x / x1);
                }
                Logger.d(x + "==" + tabWidth + "x=" + x1);
            }
        });

        fragment_home_enter_type_bg = view.findViewById(R.id.fragment_home_enter_type_bg);
        //首页入口模块列表
        mRecyclerView_type = view.findViewById(R.id.fragment_home_enter_type);
        // Starts with four columns; getHomeData may swap in a three-column manager when the module
        // count is a multiple of three.
        mRecyclerView_type.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mHotAdapter_Type = new ModuleEntryAdapter(getContext());
        mRecyclerView_type.setAdapter(mHotAdapter_Type);
        // Nested scrolling is turned off so the grid does not scroll on its own inside the outer
        // scroll view; the same is done for the other two grids.
        mRecyclerView_type.setNestedScrollingEnabled(false);
        mRecyclerView_type.setFocusable(false);
        mHotAdapter_Type.setOnItemClickListener(new ModuleEntryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // pos indexes mHomeData's module list, so the adapter and mHomeData have to come
                // from the same response; the type code is then dispatched by clickType.
                String type = mHomeData.getData().getModList().get(pos).getType();
                clickType(type);
            }
        });
        //热销产品列表
        RecyclerView mRecyclerView_Hot = view.findViewById(R.id.fragment_home_enter_hot);
        mRecyclerView_Hot.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mHotAdapter = new HotProductAdapter(getContext());
        mRecyclerView_Hot.setAdapter(mHotAdapter);
        mRecyclerView_Hot.setNestedScrollingEnabled(false);
        mRecyclerView_Hot.setFocusable(false);
        mHotAdapter.setOnItemClickListener(new HotProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Only the product number is forwarded to the detail screen, as "product_number".
                List<NewHomeData.DataBean.HotSaleListBean> hotSaleList = mHomeData.getData().getHotSaleList();
                String pro_num = hotSaleList.get(pos).getPro_num();
                String pro_nmae = hotSaleList.get(pos).getName();
                Intent intent = new Intent();
                intent.setClass(mCtx, ProductDetailActivity.class);
                intent.putExtra("product_number", pro_num);
                startActivity(intent);
            }
        });
        //换一换
        refresh = view.findViewById(R.id.home_hyh_icon);
        home_hyh_tv = view.findViewById(R.id.home_hyh_tv);
        home_hyh_ll = view.findViewById(R.id.home_hyh_ll);
        // Spins the refresh icon to 360 degrees once over one second each time the button is
        // tapped.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(refresh, "rotation", 360.0F);
        animator.setDuration(1000);//动画时间
        animator.setRepeatCount(0);//执行一次
        //点击刷新
        home_hyh_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from starting the animation is ignored, so the refresh request
                // below is still sent.
                try {
                    animator.start();
                } catch (Exception e) {

                }
                // 只更新热门推荐数据
                getHomeData(1);
            }
        });

        //合作企业列表
        RecyclerView mRecyclerView_Enter = view.findViewById(R.id.fragment_home_enter_company);
        mRecyclerView_Enter.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mPartnerAdapter = new CompanyListAdapter(getContext());
        mRecyclerView_Enter.setAdapter(mPartnerAdapter);
        mRecyclerView_Enter.setNestedScrollingEnabled(false);
        mRecyclerView_Enter.setFocusable(false);
        mPartnerAdapter.setOnItemClickListener(new CompanyListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // Passes both the tapped company's id and its list position to the company list
                // screen.
                List<NewHomeData.DataBean.CompanyListBean> mCompanyList = mHomeData.getData().getCompanyList();
                Intent intent = new Intent(mCtx, NewCompanyListActivity.class);
                intent.putExtra("company_id", mCompanyList.get(pos).getId());
                intent.putExtra("company_pos", pos);
                startActivity(intent);
            }
        });

        mScrollView.setOnScrollListener(new ListenedScrollView.ScrollListener() {
            @Override
            public void onScroll(ListenedScrollView scrollView, boolean first, int x, int y, int oldx, int oldy) {
                // Past 30dp of vertical scroll the title bar becomes solid orange; at or above
                // that mark it goes back to transparent. This is re-evaluated on every scroll
                // event.
                if (y >= DensityUtils.dp2px(mCtx, 30.0F)) {
                    titlebar_bg.setBackgroundColor(Color.parseColor("#FF8E33"));
                } else {
                    titlebar_bg.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }

            @Override
            public void onScrollStateChanged(ListenedScrollView scrollView, int newState) {

            }
        });

    }

    @Override
    public void initData() {
        // The two requests are independent and their responses can arrive in either order; the
        // theme only touches views that getHomeData does not change.
        changeFestivalTheme();
        getHomeData(0);

    }

    /**
     * 新节日主题换肤
     */
    private void changeFestivalTheme() {
        // Platform "2" marks Android here; the API and app version go along so the server can pick
        // a theme.
        final Map<String, String> map = new HashMap<>();
        map.put("platform", "2"); //安卓平台 2
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(mCtx));
        HttpUtils.post("https://api.insure-app.example/v9_6/Version/theme", (data, success) -> {
            if (success) {
                try {
                    JSONObject jsonObject = new JSONObject((String) data);
                    Logger.d("地址：https://api.insure-app.example/v9_6/Version/theme" +
                            "\n上传参数：" + map.toString() + "\n返回参数：" + jsonObject);
                    // Status 1000 is treated as success for this endpoint, the same code the other
                    // requests in this file check.
                    int status = jsonObject.optInt("status");
                    if (status == 1000) {

                        ChangeFestivalThemeData changeFestivalThemeData = GsonUtils.getInstance().getGson().fromJson((String) data, ChangeFestivalThemeData.class);
                        // The theme is applied only when data is present and all four theme
                        // strings are non-empty; otherwise the default images and colors set in
                        // the layout stay.
                        if (changeFestivalThemeData.getData() != null
                                && !StringUtils.isEmpty(changeFestivalThemeData.getData().getHome_theme().getModule_back_img())
                                && !StringUtils.isEmpty(changeFestivalThemeData.getData().getHome_theme().getMore_button_img())
                                && !StringUtils.isEmpty(changeFestivalThemeData.getData().getHome_theme().getChange_button_img())
                                && !StringUtils.isEmpty(changeFestivalThemeData.getData().getHome_theme().getChange_button_color())) {
                            ImageLoader.display(mCtx, changeFestivalThemeData.getData().getHome_theme().getModule_back_img(), fragment_home_enter_type_bg);
                            // The one "more" image is applied to all three section "more" buttons.
                            ImageLoader.display(mCtx, changeFestivalThemeData.getData().getHome_theme().getMore_button_img(), home_company_more);
                            ImageLoader.display(mCtx, changeFestivalThemeData.getData().getHome_theme().getMore_button_img(), home_pro_more);
                            ImageLoader.display(mCtx, changeFestivalThemeData.getData().getHome_theme().getMore_button_img(), home_news_more);
                            ImageLoader.display(mCtx, changeFestivalThemeData.getData().getHome_theme().getChange_button_img(), refresh);
                            // The color string must be a format Color.parseColor accepts, such as
                            // #RRGGBB; it is used for both the label text and the button border.
                            home_hyh_tv.setTextColor(Color.parseColor(changeFestivalThemeData.getData().getHome_theme().getChange_button_color()));
                            // The cast assumes the button's background is a shape drawable; the
                            // border is redrawn 1 px wide in the theme color.
                            GradientDrawable gradientDrawable = (GradientDrawable) home_hyh_ll.getBackground();
                            gradientDrawable.setStroke(1, Color.parseColor(changeFestivalThemeData.getData().getHome_theme().getChange_button_color()));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    //type--1 只更新推荐商品数据
    private void getHomeData(final int type) {
        // enstr is sent as an empty string when no user is logged in, so the server still gets the
        // key.
        final Map<String, String> map = new HashMap<>();
        if (UserStore.isLogin(mCtx.getApplicationContext())) {
            map.put("enstr", UserStore.getEnstr(mCtx.getApplicationContext()));
        } else {
            map.put("enstr", "");
        }
        map.put("device_id", "" + DeviceUtils2.getDeviceId(mCtx));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(mCtx));
        // The Handler is built on the calling thread, so this callback runs on the thread that
        // started the load, the main thread in every call shown here. message.what 1000 means the
        // request itself succeeded.
        ApiClient.getInstance().getHomeIndex(map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 1000) {
                    String data = (String) message.obj;
                    Logger.d("地址：https://api.insure-app.example/v9_6/index/index_v3" +
                            "\n上传参数：" + map.toString() + "\n返回参数：" + data);
                    NewHomeData _data = GsonUtils.getInstance().getGson().fromJson(data, NewHomeData.class);
                    // A transport success with a null body or a status other than 1000 changes
                    // nothing on screen except that the loading indicators below are dismissed.
                    if (_data != null && _data.getStatus() == 1000) {
                        mLoadError.hide();
                        mHomeData = _data;
                        // The "change batch" button (type 1) refreshes only the hot list; the
                        // banner, modules, partners and links keep their earlier data.
                        if (type == 1) {
                            mHotAdapter.setData(_data.getData().getHotSaleList());
                        } else {
                            // banner标题
                            home_search.setText(_data.getData().getWord().getSearchKey()+"");
                            // 购物滚动区域
                            addHotActData(_data.getData().getShopping());
                            // 本月最具人气组件
                            if (type != 2) {
                                // The hot list is refilled for any type other than 2; initial
                                // load, retry and pull-to-refresh all pass 0.
                                mHotAdapter.setData(_data.getData().getHotSaleList());
                            }
                            // 可爱的伙伴组件
                            mPartnerAdapter.setData(_data.getData().getCompanyList());
                            mHotAdapter_Type.setData(_data.getData().getModList());
                            // A count divisible by three switches to three columns, e.g. 6 modules
                            // form two rows of 3 while 8 stay as two rows of 4. A count of 0 also
                            // matches. A later count not divisible by three leaves whichever
                            // manager is already set.
                            if (_data.getData().getModList().size() % 3 == 0) {
                                mRecyclerView_type.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            }

                            plateLink = _data.getData().getLinkBox().getPlateLink();
                            // 车险跳转链接
                            carInsuranceLink = _data.getData().getLinkBox().getCarInsuranceLink();
                            // Guarded so the banner is only set up on the first successful full
                            // load.
                            if (!banner_refresh) {
                                // 设置轮播
                                setBanner(_data.getData().getBannerList());
                                _data.getData().getNewNoticeList().size();
                                banner_refresh = true;
                            }
                        }
                    }
                } else {
                    // Any transport failure shows the shared error view, whose retry button calls
                    // getHomeData(0) again.
                    mLoadError.showError();
                    ToastUtils.show("网络连接错误");
                }
                // Runs for every message, success or failure, so the pull-to-refresh spinner and
                // the first-load indicator are always dismissed.
                mRefreshLayout.setRefreshing(false);
                mLoadView.hide();
                // Returning false lets the Handler fall through to its own handleMessage after
                // this callback.
                return false;
            }
        }));
    }

    /**
     * 设置轮播
     * @param bannerList 轮播数据
     */
    private void setBanner(final List<NewHomeData.DataBean.BannerListBean> bannerList) {
        // 轮播颜色设置
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A color string of at least 7 characters, such as "#1A2B3C", tints the header
                // behind the banner; an empty or shorter value falls back to the same orange the
                // title bar uses.
                if (!StringUtils.isEmpty(bannerList.get(position).getBackgr_color()) && bannerList.get(position).getBackgr_color().length() >= 7) {
                    iv_banner_head_bg.setBackgroundColor(Color.parseColor(bannerList.get(position).getBackgr_color()));
                } else {
                    iv_banner_head_bg.setBackgroundColor(Color.parseColor("#FF8E33"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 轮播点击事件
        mBanner.setOnItemClickListener((banner, model, view, position) -> onBannerClick((NewHomeData.DataBean.BannerListBean) model));
        // 轮播加载图片方法
        mBanner.loadImage((banner, model, view, position) -> {
            // Each model is one BannerListBean from the list passed to setBannerData; auto-play is
            // turned on only when there is more than one banner.
            NewHomeData.DataBean.BannerListBean bannerListBean = (NewHomeData.DataBean.BannerListBean) model;
            ImageLoader.display(mCtx, bannerListBean.getImg_url(), (ImageView) view);
        });
        // 控制自动轮播
        mBanner.setAutoPlayAble(bannerList.size() > 1);
        // 数据源
        mBanner.setBannerData(bannerList);
    }

    /**
     * banner显示活动滚动区域
     * @param datas
     */
    private void addHotActData(final List<NewHomeData.DataBean.ShoppingBean> datas) {
        // A null list leaves the current items in place, while an empty list clears the strip.
        if(datas == null)return;
        // Old item views are removed first so a reload does not duplicate the strip.
        home_hotact_list.removeAllViews();
        for (int n = 0; n < datas.size(); n++) {
            View view = LayoutInflater.from(mCtx).inflate(R.layout.item_rv_new_home_enter, null);
            TextView home_shopping_name = (TextView) view.findViewById(R.id.item_home_shopping_name);
            TextView home_shopping_count = (TextView) view.findViewById(R.id.item_home_shopping_count);
            ImageView home_shopping_img = (ImageView) view.findViewById(R.id.item_home_shopping_img);
            ImageLoader.display(mCtx, datas.get(n).getImg_url(), home_shopping_img);
            home_shopping_name.setText(datas.get(n).getName());
            // The coin count is shown with a unit suffix appended to the raw value.
            home_shopping_count.setText(datas.get(n).getBaigebi() + "白鸽币");
            // A per-iteration copy of n is needed because the anonymous listener can only capture
            // effectively final locals.
            int num = n;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an item first asks the server for a redirect link (toBGBShop) rather
                    // than opening the item's URL directly.
                    toBGBShop(datas.get(num).getUrl());
                }
            });
            home_hotact_list.addView(view);
        }
    }

    //加载错误页面
    private void initLoadError(View view) {
        // The loading view is shown straight away and hidden in getHomeData's callback when the
        // first response arrives.
        mLoadView = new LoadingView(view);
        mLoadView.show();
        mLoadError = new LoadErrorView(view);
        mLoadError.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Retry does a full reload (type 0), the same as the first load.
                getHomeData(0);
            }
        });
        // Starts hidden; only a failed home request shows it.
        mLoadError.hide();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh also does a full reload, but the banner stays as it is because
                // banner_refresh is already true.
                getHomeData(0);
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Both intents are built before the switch; each case uses at most one of them, and some
        // cases use neither.
        Intent intent = new Intent(mCtx, GroupWebActivity.class);
        Intent storeIntent = new Intent(getActivity(), NewBgbStoreActivity.class); //商城Activity
        // Login state is read once per click and used by the car-service case.
        boolean isLogin = UserStore.isLogin(mCtx.getApplicationContext());
        switch (v.getId()) {
            // 顶部搜索框点击跳转
            case R.id.home_search:            //搜索按钮
                Intent i = new Intent(mCtx, SearchActivity.class);
                i.putExtra("keyword", "");
                startActivity(i);
                break;
            case R.id.home_news_more:         //跳转快讯
                // Instead of starting an activity, this posts a tab-change event with index 2 on
                // the default EventBus.
                EventBus.getDefault().post(new Event.MainItemChangeEvent(2));
                break;
            case R.id.home_pro_more:          //产品列表
                startActivity(new Intent(getActivity(), ProductListActivity.class));
                break;
            // The chat only opens in onGranted, after the storage, audio and camera permissions
            // are granted. The call casts mCtx, so the host must be a BaseActivity.
            case R.id.home_kefu:              //人工客服
                ((BaseActivity) mCtx).checkPermission(new BaseActivity.PermissionCallback() {

                    @Override
                    public void onGranted() {
                        ServiceChatUtils.startServiceChat(mCtx,
                                "YOUR_CHAT_APP_KEY", false, "", 0);
                    }
                }, R.string.camera, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
                break;
            case R.id.home_iv_tel:            //客服电话
            case R.id.home_call_phone:
                // The dialog's confirm button uses the DIAL action, which opens the dialer with
                // the number filled in rather than placing the call, so no call permission is
                // needed.
                final CallDialog dialog = new CallDialog(mCtx, "4000-000-000");
                dialog.show();
                dialog.setCancelClickListener(v1 -> dialog.dismiss());
                dialog.setConfirmClickListener(v12 -> {
                    Intent intent1 = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
                    startActivity(intent1);
                    dialog.dismiss();
                });

                break;
            case R.id.home_about_us:          //关于我们
                intent.putExtra("group_activity_link", "https://m.insure-app.example/Article/aboutUs");
                intent.putExtra("group_activity_title", "关于我们");
                startActivity(intent);
                break;
            case R.id.home_about_data:        //牌照资质
                // Sends whatever license link the last full load stored, which is null before any
                // load succeeds.
                intent.putExtra("group_activity_link", plateLink);
                intent.putExtra("group_activity_title", "牌照资质");
                startActivity(intent);
                break;
            case R.id.home_mall_more:         //商城更多
                startActivity(storeIntent);
                // Records an analytics event after opening the store; the module grid's store
                // entry records the same event name.
                MobclickAgent.onEvent(getActivity(), "bgshoppingAction");
                break;
            case R.id.home_hotact_icon:
                intent.putExtra("group_activity_link", "https://m.insure-app.example/ActivityPage/activityPage");
                intent.putExtra("group_activity_title", "热门活动");
                intent.putExtra("group_activity_code", 8);
                startActivity(intent);
                break;
            case R.id.home_car_product:
                // Logged-in users open the car service page in the store screen with their enstr
                // appended to the link; everyone else goes to SMS login first.
                if (isLogin) {
                    storeIntent.putExtra("link", "https://m.insure-app.example/CarService/index?enstr=" + UserStore.getEnstr(mCtx));
                    startActivity(storeIntent);
                } else {
                    startActivity(new Intent(mCtx, LoginSmsActivity.class));
                }

                break;
            case R.id.home_car_insurance:
                // 启动车险页面
                Intent mIntents = new Intent(mCtx, CarInsuranceActivity.class);
                // The link comes from the last full load and is null before one succeeds.
                mIntents.putExtra("link", carInsuranceLink);
                startActivity(mIntents);
                break;
            case R.id.home_company_more:
                // Does nothing until data has loaded. After that it opens the first partner
                // company, so it also needs a non-empty company list.
                if (mHomeData == null) break;
                // 启动合作企业页面
                Intent mCompanyIntent = new Intent(mCtx, NewCompanyListActivity.class);
                mCompanyIntent.putExtra("company_id", mHomeData.getData().getCompanyList().get(0).getId());
                mCompanyIntent.putExtra("company_pos", 0);
                startActivity(mCompanyIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 点击banner跳转事件
     * @param bannerListBean
     */
    public void onBannerClick(NewHomeData.DataBean.BannerListBean bannerListBean) {
        // Only banner types "1" (product) and "3" (link) do anything; any other type ignores the
        // tap.
        String type = bannerListBean.getType();
        String num = bannerListBean.getPro_num();
        String link = bannerListBean.getTransit_link();
        Intent intent = new Intent();
        if ("1".equals(type)) {
            // A type 1 banner without a product number shows a toast instead of opening the detail
            // screen.
            if (!TextUtils.isEmpty(num)) {
                intent.setClass(mCtx, ProductDetailActivity.class);
                intent.putExtra("product_number", num);
                startActivity(intent);
            } else {
                ToastUtils.showToast(getActivity(), "产品编号不存在");
            }
        } else if ("3".equals(type) && !TextUtils.isEmpty(link.trim())) {
            // Type 3 links need non-blank text. The rules are tried in order and the first match
            // wins: the name check comes before any substring test, and a link that matches none
            // of them opens in BigWheelActivity with the banner name as its title.
            if (bannerListBean.getName().equals("车险")) {
                // 启动车险页面
                Intent mIntents = new Intent(mCtx, CarInsuranceActivity.class);
                startActivity(mIntents);
            } else if (bannerListBean.getTransit_link().contains("aggregation")) {
                //聚合渠道
                Intent intent1 = new Intent(mCtx, GroupWebActivity.class);
                intent1.putExtra("group_activity_link", bannerListBean.getTransit_link());
                intent1.putExtra("group_activity_title", "众安车险");
                intent1.putExtra("group_activity_code", 14);
                startActivity(intent1);
            } else if (bannerListBean.getTransit_link().contains("compensate/index")) {
                startActivity(new Intent(mCtx, ChelunGroupActivity.class));
            } else if (bannerListBean.getTransit_link().contains("Customer/hebaoindex")) {
                //智能顾问
                Intent intent1 = new Intent(mCtx, GroupWebActivity.class);
                intent1.putExtra("group_activity_link", "https://m.insure-app.example/Customer/hebaoindex");
                intent1.putExtra("group_activity_title", "智能顾问");
                intent1.putExtra("group_activity_code", 11);
                startActivity(intent1);
            } else if (bannerListBean.getTransit_link().contains("Medal/index")) {
                //勋章墙
                if (UserStore.isLogin(mCtx.getApplicationContext())) {
                    startActivity(new Intent(mCtx, ModelWallActivity.class));
                } else {
                    startActivity(new Intent(mCtx, LoginSmsActivity.class));
                }
            } else if (bannerListBean.getTransit_link().contains("ActGivenRevision2021")) {
                //重疾险免费领
                Intent intent1 = new Intent(mCtx, GroupWebActivity.class);
                intent1.putExtra("group_activity_link", bannerListBean.getTransit_link());
                intent1.putExtra("group_activity_title", "重疾险免费领");
                intent1.putExtra("group_activity_code", 5);
                startActivity(intent1);
            } else if (bannerListBean.getTransit_link().contains("m.duiba.com")) {
                //兑吧商城
                if (UserStore.isLogin(mCtx.getApplicationContext())) {
                    startActivity(new Intent(getActivity(), NewBgbStoreActivity.class));
                } else {
                    Intent i = new Intent(getActivity(), LoginSmsActivity.class);
                    i.putExtra("startActivityFlag", "personalActivity");
                    startActivity(i);
                }
            } else {
                intent.setClass(mCtx, BigWheelActivity.class);
                intent.putExtra("title_name", bannerListBean.getName());
                intent.putExtra("link", bannerListBean.getTransit_link());
                startActivity(intent);
            }
        }
    }

    /**
     * 点击类型事件
     * @param type
     */
    private void clickType(String type) {
        // Module type codes with no case here do nothing, since the switch has no default branch.
        Intent intent = new Intent(mCtx, GroupWebActivity.class);
        boolean isLogin = UserStore.isLogin(mCtx.getApplicationContext());
        switch (type) {
            case "ZNGW"://智能顾问
                intent.putExtra("group_activity_link", "https://m.insure-app.example/Customer/hebaoindex");
                intent.putExtra("group_activity_title", "智能顾问");
                intent.putExtra("group_activity_code", 11);
                startActivity(intent);
                break;
            case "SHBQ"://售后保全
                Intent intentAfter = new Intent(mCtx, StayTunedActivity.class);
                intentAfter.putExtra("title", "售后保全");
                startActivity(intentAfter);
                break;
            case "FXGL"://风险管理
                // Logged-out users go to SMS login instead of the risk screen.
                if (isLogin)
                    startActivity(new Intent(mCtx, RiskModelActivity.class));
                else
                    startActivity(new Intent(mCtx, LoginSmsActivity.class));

                break;
            case "YFB"://元福保
                Intent intent1 = new Intent(getContext(), YuanFuBaoWebActivity.class);
                // The relative path is handed to the web screen as "str_url".
                intent1.putExtra("str_url", "/rm/entrance");
                startActivity(intent1);
                break;
            case "ZXLP"://在线理赔
                startActivity(new Intent(mCtx, ClimsCenterActivity.class));
                break;
            case "CLLP"://车轮理赔
                startActivity(new Intent(mCtx, ChelunGroupActivity.class));
                break;
            case "BGGY"://公益
                intent.putExtra("group_activity_link", "https://m.insure-app.example/ActFloretUmbrella/index");
                intent.putExtra("group_activity_title", "小花伞公益");
                intent.putExtra("group_activity_code", 6);
                startActivity(intent);
                // Analytics events are recorded after the screen is started, each under its own
                // event name.
                MobclickAgent.onEvent(getActivity(), "bgWelfareAction");
                break;
            case "CPTJ"://产品推荐
                startActivity(new Intent(getActivity(), ProductListActivity.class));
                MobclickAgent.onEvent(getActivity(), "productAction");
                break;
            // Both codes lead to the same server check, which picks the league destination.
            case "BGLM"://联盟
            case "BGLMJG":
                getLeagueChannel(isLogin);
                break;
            case "MRQD"://每日签到
                Intent intent12 = new Intent();
                intent12.setClass(getActivity(), BigWheelActivity.class);
                intent12.putExtra("link", "https://act.insure-app.example/ActNewSign2019/index");
                startActivity(intent12);
                MobclickAgent.onEvent(getActivity(), "dailySignInAction");
                break;
            case "BGSC"://商城
                startActivity(new Intent(getActivity(), NewBgbStoreActivity.class));
                MobclickAgent.onEvent(getActivity(), "bgshoppingAction");
                break;
        }
    }

    //跳转兑吧商城
    public void toBGBShop(String url) {
        // The loading dialog stays up until the response arrives; it is dismissed first in the
        // callback, whether or not the request succeeded.
        showLoadingDialog();
        final Map<String, String> map = new HashMap<>();//参数
        // enstr is read without a login check, so a logged-out user's request goes out with
        // whatever the store returns.
        map.put("enstr", UserStore.getEnstr(getActivity()));
        map.put("duibaurl", url);
        HttpUtils.post("https://api.insure-app.example/v9_6/DuibaShop/linkredirect", (data, success) -> {
            dismissLoadingDialog();
            Logger.d("地址：https://api.insure-app.example/v9_6/DuibaShop/linkredirect" +
                    "\n上传参数：" + map.toString() + "\n返回参数：" + data);
            if (success) {
                try {
                    JSONObject jsonObject = new JSONObject((String) data);
                    int status = jsonObject.optInt("status");
                    if (status == 1000) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        // The server-provided URL replaces the item's own URL as the link the
                        // store screen loads.
                        String entypt = dataObject.optString("url");
                        // 跳转链接
                        Intent intent = new Intent(getActivity(), NewBgbStoreActivity.class);
                        intent.putExtra("link", entypt);
                        startActivity(intent);
                    } else {
                        // On a non-1000 status the "data" field is shown as the error text; a
                        // transport failure shows nothing.
                        ToastUtils.show("" + jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * Chooses between three league destinations: members go to the member page, logged-in
     * non-members to the intro screen, and logged-out users, or any non-1000 status, to the
     * no-apply page. A transport or JSON failure opens nothing.
     */
    private void getLeagueChannel(final boolean isLogin) {
        final Map<String, String> map = new HashMap<>();//参数
        map.put("enstr", "" + UserStore.getEnstr(mCtx));
        HttpUtils.post("https://api.insure-app.example/v9_6/User/isLeagueChannelUser", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            JSONObject jsonData = jsonObject.optJSONObject("data");
                            boolean isLeague = jsonData.optBoolean("isLeagueChannelUser");
                            // For logged-out users the server's membership flag is ignored and the
                            // no-apply page always opens.
                            if (isLogin) {
                                if (isLeague) {
                                    // 聯盟用戶 跳轉聯盟首頁（商家中心）
                                    Intent intent1 = new Intent(getActivity(), BGAllianceActivity.class);
                                    intent1.putExtra("unin_url", "league-channel/#/MLeague");
                                    startActivity(intent1);
                                } else {
                                    // 非联盟用户  跳转联盟介绍页
                                    Intent intent1 = new Intent(mCtx, BgUninIndexActivity.class);
                                    startActivity(intent1);
                                }
                            } else {
                                Intent intent1 = new Intent(mCtx, BGAllianceActivity.class);
                                intent1.putExtra("unin_url", "MLeague/noApply");
                                startActivity(intent1);
                            }
                        } else {
                            // A non-1000 status is handled like a logged-out user.
                            Intent intent1 = new Intent(mCtx, BGAllianceActivity.class);
                            intent1.putExtra("unin_url", "MLeague/noApply");
                            startActivity(intent1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);
    }

}
