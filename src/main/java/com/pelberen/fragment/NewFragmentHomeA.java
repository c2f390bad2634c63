/*
 * Home screen fragment that requests the home-page payload through ApiClient, parses it with Gson
 * into NewHomeData and fills a banner pager, a notice ticker, three grids (two-column activities,
 * two-column hot products, four-column partners) and a floating gift button from it. getHomeData
 * is called with 0 from initData and with 1 from onStart, pull-to-refresh and the error view's
 * retry. That flag is passed on to setDataToUI, which schedules the gift dialog only when it is 0.
 * The banner and ticker are built once, guarded by banner_refresh, while the grids are refilled on
 * every successful response. Item and button clicks read mHomeData directly, so they expect a
 * response to have arrived already. Time on screen runs from setUserVisibleHint(true) and is
 * reported in whole seconds.
 */
package com.pelberen.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelberen.R;
import com.pelberen.db.UserStore;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.carinsurance.CarInsuranceActivity;
import com.pelberen.activity.chelun.ChelunGroupActivity;
import com.pelberen.activity.enter.LoginAgreementActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.home.SearchActivity;
import com.pelberen.activity.mine.ModelWallActivity;
import com.pelberen.activity.product.NewCompanyListActivity;
import com.pelberen.activity.product.NewProductListActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.riskmanagement.YuanFuBaoWebActivity;
import com.pelberen.adapter.EnterAdapter;
import com.pelberen.adapter.HotProductAdapter;
import com.pelberen.adapter.PartnerAdapter;
import com.pelberen.event.Event;
import com.pelberen.model.NewHomeData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DeviceUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.VpSwipeRefreshLayout;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.ListenedScrollView;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.JDAdverView;
import com.pelberen.view.animation.NoticeAdapter;
import com.pelberen.view.dialog.AgreementDialog;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.GiftRedEnvelopeDialog;
import com.pelberen.view.loading.LoadingView;
import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every header button is registered with this fragment, so the single onClick below dispatches
 * them all by view id.
 */
public class NewFragmentHomeA extends FragmentBase implements View.OnClickListener {
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;
    private ListenedScrollView mScrollView;
    private VpSwipeRefreshLayout mRefreshLayout;
    private JDAdverView mJDAdverView;
    private BannerViewPager mSliderLayout;
    private ZoomIndicator zoomIndicator;
    private LinearLayout new_home_getgift_ll;
    private ImageView new_home_getgift;

    //热门活动适配器
    private EnterAdapter mEnterAdapter;
    //热销产品适配器
    private HotProductAdapter mHotAdapter;
    //合作商适配器
    private PartnerAdapter mPartnerAdapter;
    /**
     * Host activity captured in initView; intents, UserStore calls and tracking all use it, so it
     * is null until initView has run.
     */
    private Activity context;
    /**
     * Last successfully parsed response. It is replaced only when status is 1000 and Gson returns
     * non-null, so a failed refresh keeps the previous data on screen and for the click handlers.
     */
    private NewHomeData mHomeData = null;

    /**
     * Raw body of the latest reply whose what is 1000. It is assigned before the status check, so
     * it can hold an error body; the company "more" button passes it on whole as company_data.
     */
    private String data;//用于全部品牌 跳转 传递数据
    private GiftRedEnvelopeDialog giftGiveRedEnveDialog;//新人礼
    /**
     * Gift link written just before the gift dialog is scheduled; the dialog's click listener
     * reads it at click time, not at construction.
     */
    private String activity_pop_link;

    /**
     * Copied from getIs_sign on each load; 0 picks the "uninsurance" drawable for the floating
     * button, any other value the "getinsurance" one.
     */
    private int is_activate;
    /**
     * Red packet link from the link box. It starts as "", so tapping the floating button before
     * the first load opens BigWheelActivity with an empty link.
     */
    private String mLink_gift = "";

    /**
     * Becomes true when a delayed gift dialog actually shows; isshowDialog checks it to avoid a
     * second showing, while setDataToUI relies on the home flag instead.
     */
    private boolean FreeInsurance;
    /**
     * False until the first successful setDataToUI builds the banner and ticker; after that later
     * responses leave both as they are.
     */
    private boolean banner_refresh;

    /**
     * Last value given to setUserVisibleHint; onPause reports a visit only while this is true.
     */
    private boolean isVisibleToUser;
    /**
     * Millisecond timestamp of the moment the fragment became visible, or 0 after a hide has been
     * reported.
     */
    long enterTime;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.new_fragment_homea;
    }

    @Override
    public void initView(View contentView) {
        // Must come first, since the adapters, dialog and listeners below are all built with this
        // activity.
        context = getActivity();

        mScrollView = (ListenedScrollView) contentView.findViewById(R.id.fragment_home_netScroll);
        mRefreshLayout = (VpSwipeRefreshLayout) contentView.findViewById(R.id.fragment_home_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
        // Has to run after mRefreshLayout is assigned, because it attaches the refresh listener;
        // it also shows the loading view straight away.
        initLoadError(contentView);

        mJDAdverView = (JDAdverView) contentView.findViewById(R.id.mJDAdverView);
        mSliderLayout = (BannerViewPager) contentView.findViewById(R.id.loop_viewpager);
        zoomIndicator = (ZoomIndicator) contentView.findViewById(R.id.bottom_scale_layout);
        new_home_getgift_ll = (LinearLayout) contentView.findViewById(R.id.new_home_getgift_ll);
        new_home_getgift = (ImageView) contentView.findViewById(R.id.new_home_getgift);

        // Each of these ids is handled in onClick; an id registered here without a case there
        // would do nothing.
        contentView.findViewById(R.id.fragment_home_enter_more).setOnClickListener(this);
        contentView.findViewById(R.id.new_home_linkxiaohuasan).setOnClickListener(this);
        contentView.findViewById(R.id.new_home_linkyuanfubao).setOnClickListener(this);
        contentView.findViewById(R.id.new_home_car_insurance).setOnClickListener(this);
        contentView.findViewById(R.id.fragment_home_enter_hot_more).setOnClickListener(this);
        contentView.findViewById(R.id.fragment_home_enter_company_more).setOnClickListener(this);
        contentView.findViewById(R.id.home_iv_tel).setOnClickListener(this);
        contentView.findViewById(R.id.home_iv_aboutus).setOnClickListener(this);
        contentView.findViewById(R.id.rl_product_detail_title_bar_search).setOnClickListener(this);
        new_home_getgift.setOnClickListener(this);

        //热门活动
        RecyclerView prodRecycler = (RecyclerView) contentView.findViewById(R.id.fragment_home_enter_activity);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);

        prodRecycler.setLayoutManager(gridLayoutManager);
        mEnterAdapter = new EnterAdapter(context);
        prodRecycler.setAdapter(mEnterAdapter);
        // The grids sit inside the outer scroll view, so their own nested scrolling is turned off
        // and the page scrolls as one; they also do not take focus.
        prodRecycler.setNestedScrollingEnabled(false);
        prodRecycler.setFocusable(false);

        RecyclerView hotRecycler = (RecyclerView) contentView.findViewById(R.id.fragment_home_enter_hot);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 2);
        hotRecycler.setLayoutManager(gridLayoutManager2);
        mHotAdapter = new HotProductAdapter(getContext());
        hotRecycler.setAdapter(mHotAdapter);
        hotRecycler.setNestedScrollingEnabled(false);
        hotRecycler.setFocusable(false);

        RecyclerView partnerRecycler = (RecyclerView) contentView.findViewById(R.id.fragment_home_enter_company);
        // Partner logos use four columns, against two for the activity and product grids.
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getContext(), 4);
        partnerRecycler.setLayoutManager(gridLayoutManager3);
        mPartnerAdapter = new PartnerAdapter(getContext());
        partnerRecycler.setAdapter(mPartnerAdapter);
        partnerRecycler.setNestedScrollingEnabled(false);
        partnerRecycler.setFocusable(false);

        //新人礼弹框，点击跳转活动页
        giftGiveRedEnveDialog = new GiftRedEnvelopeDialog(context, new_home_getgift);
        giftGiveRedEnveDialog.setOnGiftClickListener(new GiftRedEnvelopeDialog.OnGiftClickListener() {
            @Override
            public void onGiftClick(View view) {
                Intent mIntent = new Intent(context, GroupWebActivity.class);
                mIntent.putExtra("group_activity_link", activity_pop_link);
                mIntent.putExtra("group_activity_title", "重疾险免费领");
                mIntent.putExtra("group_activity_code", 5);
                startActivity(mIntent);
            }
        });

        mHotAdapter.setOnItemClickListener(new HotProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos indexes the hot sale list of mHomeData, the same list handed to mHotAdapter
                // in setDataToUI, so positions line up with what is drawn.
                String product_number = mHomeData.getData().getHotSaleList().get(pos).getPro_num();
                Intent intent = new Intent();
                intent.setClass(context, ProductDetailActivity.class);
                intent.putExtra("product_number", product_number);
                startActivity(intent);
                EventTracker.track(context, "click", "product_click", product_number);
            }
        });

        mEnterAdapter.setOnItemClickListener(new EnterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                List<NewHomeData.DataBean.HotActListBean> hotActList = mHomeData.getData().getHotActList();
                // 判断是否为 免费领取 活动
                if (hotActList.get(pos).getLink().contains("FreeInsurance")) {
                    Intent mIntent = new Intent(context, GroupWebActivity.class);
                    mIntent.putExtra("group_activity_link", hotActList.get(pos).getLink());
                    mIntent.putExtra("group_activity_title", "重疾险免费领");
                    mIntent.putExtra("group_activity_code", 5);
                    startActivity(mIntent);
                } else {
                    Intent intent = new Intent(context, BigWheelActivity.class);
                    intent.putExtra("link", hotActList.get(pos).getLink());
                    startActivity(intent);
                }
                EventTracker.track(context, "click", "active_click", null);
            }
        });

        mPartnerAdapter.setOnItemClickListener(new PartnerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                List<NewHomeData.DataBean.CompanyListBean> companyList = mHomeData.getData().getCompanyList();
                Intent intent = new Intent(context, NewCompanyListActivity.class);
                // Both the company id and its grid position are sent, so the list screen gets the
                // position as well as the id.
                intent.putExtra("company_id", companyList.get(pos).getId());
                intent.putExtra("company_pos", pos);
                startActivity(intent);
                EventTracker.track(context, "click", "brandicon_click", companyList.get(pos).getNumber());
            }
        });
        // Slides the floating gift button out while the page scrolls and back in once it stops.
        mScrollView.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            // Makes the slide-out run once per scroll instead of on every state change. Example:
            // states 1, 2, 0 in turn give one slide-out at 1, nothing at 2, then a slide-back at 0
            // that rearms the flag.
            private boolean shouldShowGift=true;
            @Override
            public void onScrolled(ListenedScrollView scrollView, boolean clampedY, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }

            @Override
            public void onScrollStateChanged(ListenedScrollView scrollView, int scrollState) {
                com.orhanobut.logger.Logger.e(scrollState+"======"+shouldShowGift);
                switch (scrollState) {
                    // State 0 is treated as idle; any other value counts as scrolling.
                    case 0:
                        // 静止
                        outToRightAnimation(new_home_getgift_ll);
                        shouldShowGift=true;
                        break;
                    default:
                        // 滚动中
                        if (shouldShowGift) {
                            inFromRightAnimation(new_home_getgift_ll);
                            shouldShowGift = false;
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // The only call that passes 0, so only this first load can pop the gift dialog from
        // setDataToUI.
        getHomeData(0);
    }
    /**
     * 向右平移75像素
     */
    @SuppressLint("RtlHardcoded")
    public void inFromRightAnimation(LinearLayout linearLayout) {
        // Moves from 0 to 75 pixels along x over one second at constant speed. TranslateAnimation
        // only changes where the view is drawn, not its layout bounds.
        TranslateAnimation inFromLeft = new TranslateAnimation(0,75,0,0);
        inFromLeft.setInterpolator(new LinearInterpolator());
        inFromLeft.setDuration(1000);
        // fillAfter holds the view at the end offset once the animation finishes, so it stays
        // shifted until outToRightAnimation runs.
        inFromLeft.setFillAfter(true);
        linearLayout.startAnimation(inFromLeft);
    }

    /**
     * 从右侧平移回原位
     */
    @SuppressLint("RtlHardcoded")
    public void outToRightAnimation(LinearLayout linearLayout) {
        // Always starts at the 75-pixel offset, whatever the view's current drawn position, so an
        // idle state with no earlier scroll still plays the full slide back to 0.
        TranslateAnimation outtoLeft = new TranslateAnimation(75,0,0,0);
        outtoLeft.setInterpolator(new LinearInterpolator());
        outtoLeft.setDuration(1000);
        outtoLeft.setFillAfter(true);
        linearLayout.startAnimation(outtoLeft);
    }




    /**
     * home is not sent to the server; it is only passed through to setDataToUI to decide whether
     * the gift dialog may appear.
     */
    private void getHomeData(int home) {

        Map<String, String> params = new HashMap<>();
        // The enstr key is always sent: the stored value when logged in, otherwise an empty
        // string.
        if (UserStore.isLogin(context.getApplicationContext())) {
            String enstr = UserStore.getEnstr(context.getApplicationContext());
            params.put("enstr", enstr);
        } else {
            params.put("enstr", "");
        }
        params.put("ver", 1+"");
        // String concatenation turns a null device id into the text "null" instead of dropping the
        // key.
        params.put("device_id", ""+ DeviceUtils.getDeviceId(context));
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        // The Handler(Callback) constructor binds to the calling thread's Looper. A what of 1000
        // means the body is in obj as a String; any other value is treated as a network failure.
        ApiClient.getInstance().getHomeData(params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 1000) {
                    data = (String) message.obj;
                    com.orhanobut.logger.Logger.e("homeHandler----- = " + data);
                    try {
                        // The body is first parsed as a plain JSONObject just to read status. Only
                        // 1000 goes on to Gson; any other status shows the server's "data" field
                        // as a toast and leaves the screen as it was.
                        JSONObject jsonObject = new JSONObject(data);
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            NewHomeData dataNew = GsonUtils.getInstance().getGson().fromJson(data, NewHomeData.class);
                            // A null from Gson leaves mHomeData and the error view untouched.
                            if (dataNew != null) {
                                mLoadError.hide();
                                mHomeData = dataNew;
                                // setDataToUI runs inside the try, so an exception thrown while
                                // filling the UI is caught below and the remaining views stay
                                // unfilled for this response.
                                setDataToUI(home);
                            }
                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                        }
                    } catch (Exception e) {
                        // Parse and UI errors are only printed; the spinner and loading view are
                        // still cleared by the lines after this block.
                        e.printStackTrace();
                    }
                } else {
                    mLoadError.show();
                    ToastUtils.show("网络连接错误");
                }
                // Runs for every outcome, success, server error or network failure, so the refresh
                // spinner and loading overlay always end.
                mRefreshLayout.setRefreshing(false);
                mLoadView.hide();
                return false;
            }
        }));
    }


    @Override
    public void onStart() {
        super.onStart();
        // Every start fetches again with 1, so coming back to this screen refreshes the data
        // without the gift popup from setDataToUI.
        getHomeData(1);

    }

    /**
     * Dereferences mHomeData straight away, so it expects a loaded response. It schedules the gift
     * dialog when the activation flag is 0 and FreeInsurance is still false.
     */
    public void isshowDialog() {
        if (mHomeData.getData() != null && mHomeData.getData().getGiveInsure() != null) {
            NewHomeData.DataBean.GiveInsureBean giveInsure = mHomeData.getData().getGiveInsure();
            if (giveInsure != null) {
                if (giveInsure.getIsActivate() == 0 && !FreeInsurance) {
                    activity_pop_link = giveInsure.getGift();
                    giftGiveRedEnveDialog.setImageUrl(giveInsure.getImageUrl());
                    // The dialog appears 500 ms later, and FreeInsurance is set only when it
                    // actually shows, not when it is scheduled.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            giftGiveRedEnveDialog.show();
                            FreeInsurance = true;
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * 设置数据
     */
    private void setDataToUI(int home) {
        // getData(), getLinkBox() and getRedPacket() are called without null checks; a missing
        // level throws, and getHomeData's catch then skips every step after it.
        is_activate = mHomeData.getData().getIs_sign();
        mLink_gift = mHomeData.getData().getLinkBox().getRedPacket().getLink();
        NewHomeData.DataBean.GiveInsureBean giveInsure = mHomeData.getData().getGiveInsure();
        if (giveInsure != null) {
            // Both conditions are needed: an activation flag of 0 and a first load (home 0). Loads
            // from onStart, refresh or retry never pop the dialog here.
            if (giveInsure.getIsActivate() == 0 && home == 0) {
                activity_pop_link = giveInsure.getGift();
                giftGiveRedEnveDialog.setImageUrl(giveInsure.getImageUrl());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        giftGiveRedEnveDialog.show();
                        FreeInsurance = true;
                    }
                }, 500);
            }
        }
            if (is_activate == 0) {
                new_home_getgift.setImageResource(R.drawable.new_fragment_home_uninsurance_bg);
            } else {
                new_home_getgift.setImageResource(R.drawable.new_fragment_home_getinsurance_bg);
            }


        //更新轮播图
        if (!banner_refresh) {
            // Built only while banner_refresh is false, so the pager and ticker keep the first
            // response's content through later refreshes.
            setBanner(mHomeData.getData().getBannerList());
            // An empty notice list skips the ticker entirely, but banner_refresh is still set, so
            // later lists are not shown either.
            if (mHomeData.getData().getNewNoticeList().size() > 0) {
                mJDAdverView.setAdapter(new NoticeAdapter(context, mHomeData.getData().getNewNoticeList()));
                mJDAdverView.start();
            }
            banner_refresh = true;
        }
        // Unlike the banner, all three grids receive the new lists on every successful load.
        mEnterAdapter.setData(mHomeData.getData().getHotActList());
        mHotAdapter.setData(mHomeData.getData().getHotSaleList());
        mPartnerAdapter.setData(mHomeData.getData().getCompanyList());
    }

    private void setBanner(List<NewHomeData.DataBean.BannerListBean> banner_list) {

        // The builder gets the banner list and the indicator, so the indicator tracks the same
        // pages the pager shows.
        com.zhengsr.viewpagerlib.bean.PageBean bannerAdapter = new com.zhengsr.viewpagerlib.bean.PageBean.Builder<NewHomeData.DataBean.BannerListBean>()
                .a(banner_list)
                .a(zoomIndicator)
                .a();
        mSliderLayout.a(bannerAdapter, R.layout.group_banner, new com.zhengsr.viewpagerlib.callback.PageHelperListener() {
            @Override
            public void a(View view, Object mCardBean) {
                final ImageView loop_icon = (ImageView) view.findViewById(R.id.loop_icon);
                // The cast holds because the builder was given banner_list, whose items are
                // BannerListBean.
                final NewHomeData.DataBean.BannerListBean bannerBean = (NewHomeData.DataBean.BannerListBean) mCardBean;
                // Each page loads its own image and keeps its own bean in the click closure, so a
                // tap always acts on the banner it was drawn from.
                ImageLoader.load(context, bannerBean.getImg_url(), loop_icon);
                loop_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBannerClick(bannerBean);
                    }
                });
            }
        });
    }

    public void onBannerClick(NewHomeData.DataBean.BannerListBean bannerBean) {
        // The string is compared with "1", "2" and "3" using constant.equals, so a null type falls
        // through to the final else and shows the toast.
        String type = bannerBean.getType();//banner type 1商品 单个 2页签 3链接
        String pro_num = bannerBean.getPro_num();
        String transit_link = bannerBean.getTransit_link();

        Intent intent = new Intent();
        if ("1".equals(type)) {//1商品
            // An empty product number opens nothing, but the click is still tracked at the end.
            if (!TextUtils.isEmpty(pro_num)) {
                intent.setClass(context, ProductDetailActivity.class);
                intent.putExtra("product_number", pro_num);
                startActivity(intent);
            }
        } else if ("2".equals(type)) {//2页签
            // Opens no activity; it posts MainItemChangeEvent(2) on the default EventBus for
            // whoever switches the main tab.
            org.greenrobot.eventbus.EventBus.getDefault().post(new Event.MainItemChangeEvent(2));
        } else if ("3".equals(type)) {//3链接
            // A link made only of spaces counts as empty and goes to the else branch below.
            if (!TextUtils.isEmpty(transit_link.trim())) {
                // Name checks come before link checks, so a banner with either of these names
                // takes its branch whatever its link holds.
                if (bannerBean.getName().equals("车险")) {
                    startActivity(new Intent(getActivity(), CarInsuranceActivity.class));

                } else if (bannerBean.getName().equals("注册登录")) {
                    final AgreementDialog agreementDialog = new AgreementDialog(getActivity());
                    agreementDialog.show();
                    agreementDialog.setOnAgreementListener(new AgreementDialog.OnAgreementListener() {
                        @Override
                        public void onRegisterProtocolClick(View v) {
                            Intent intent = new Intent(getActivity(), LoginAgreementActivity.class);
                            intent.putExtra("agreement_url", "https://m.insurer.example/User/register_protocol");
                            startActivity(intent);
                        }

                        @Override
                        public void onServiceNotifyClick(View v) {
                            Intent intent = new Intent(getActivity(), LoginAgreementActivity.class);
                            intent.putExtra("agreement_url", "https://m.insurer.example/User/service_notify");
                            startActivity(intent);
                        }
                    });
                } else if (bannerBean.getTransit_link().contains("compensate/index")) {// 跳转到车链专属的WebView界面
                    startActivity(new Intent(getActivity(), ChelunGroupActivity.class));

                } else if (bannerBean.getTransit_link().contains("Customer/hebaoindex")) {  //智能顾问
                    Intent mIntent = new Intent(context, GroupWebActivity.class);
                    mIntent.putExtra("group_activity_link", "https://m.insurer.example/Customer/hebaoindex");
                    mIntent.putExtra("group_activity_title", "智能顾问");
                    mIntent.putExtra("group_activity_code", 11);
                    startActivity(mIntent);
                } else if (bannerBean.getTransit_link().contains("Medal/index")) {  //跳转徽章墙
                    // The badge wall needs a login; otherwise the SMS login screen opens, with no
                    // extra telling it where to return.
                    if (UserStore.isLogin(context.getApplicationContext())) {
                        startActivity(new Intent(context, ModelWallActivity.class));
                    } else {
                        startActivity(new Intent(context, LoginSmsActivity.class));
                    }
                } else {
                    // Reuses the empty intent made above, with the banner's name as the title and
                    // its link.
                    intent.setClass(context, BigWheelActivity.class);
                    intent.putExtra("title_name", bannerBean.getName());
                    intent.putExtra("link", bannerBean.getTransit_link());
                    startActivity(intent);
                }
            } else {
                // With a blank link only the register/login banner does anything, opening the
                // agreement dialog; any other name opens nothing.
                if (bannerBean.getName().equals("注册登录")) {
                    final AgreementDialog agreementDialog = new AgreementDialog(getActivity());
                    agreementDialog.show();
                    agreementDialog.setOnAgreementListener(new AgreementDialog.OnAgreementListener() {
                        @Override
                        public void onRegisterProtocolClick(View v) {
                            Intent intent = new Intent(getActivity(), LoginAgreementActivity.class);
                            intent.putExtra("agreement_url", "https://m.insurer.example/User/register_protocol");
                            startActivity(intent);
                        }

                        @Override
                        public void onServiceNotifyClick(View v) {
                            Intent intent = new Intent(getActivity(), LoginAgreementActivity.class);
                            intent.putExtra("agreement_url", "https://m.insurer.example/User/service_notify");
                            startActivity(intent);
                        }
                    });
                }
            }
        } else {
            // Any type other than "1", "2" or "3", null included, only shows a toast.
            ToastUtils.show("敬请期待");
        }
        // Tracked for every banner tap, whichever branch ran and whether or not anything opened.
        EventTracker.track(context, "click", "banner_click", null);
    }

    // 设置加载失败的自定义界面
    private void initLoadError(View contentView) {
        // Shown from the start and hidden only in getHomeData's callback, so it covers the screen
        // until the first reply of any kind.
        mLoadView = new LoadingView(contentView);
        mLoadView.show();
        mLoadError = new LoadErrorView(contentView);
        // Retry and pull-to-refresh both fetch with 1, so neither can trigger the gift dialog.
        mLoadError.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHomeData(1);
            }
        });
        // Starts hidden; only a reply whose what is not 1000 shows it, and a successful parse
        // hides it again.
        mLoadError.hide();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomeData(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Prebuilt for the cases that open GroupWebActivity; the other cases build their own
        // intent or change this one's class.
        Intent mIntent = new Intent(context, GroupWebActivity.class);
        boolean login = UserStore.isLogin(context.getApplicationContext());
        switch (v.getId()) {
            case R.id.home_iv_tel:
                // Confirm first runs the permission check that leads to the call, then dismisses;
                // cancel only dismisses.
                final CallDialog callDialog = new CallDialog(getActivity(), "4000-000-000");
                callDialog.show();
                callDialog.setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callDialog.dismiss();
                    }
                });
                callDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkPermissionCallPhone();
                        callDialog.dismiss();
                    }
                });
                break;

            case R.id.rl_product_detail_title_bar_search:
                startActivity(new Intent(context, SearchActivity.class));
                EventTracker.track(context, "click", "home_search_click", null);
                break;
            case R.id.fragment_home_enter_more:
                mIntent.putExtra("group_activity_link", "https://m.insurer.example/ActivityPage/activityPage");
                mIntent.putExtra("group_activity_title", "热门活动");
                mIntent.putExtra("group_activity_code", 8);
                startActivity(mIntent);
                EventTracker.track(context, "click", "more_active_click", null);
                break;
            case R.id.new_home_linkxiaohuasan:
                mIntent.putExtra("group_activity_link", "https://s.wcd.im/v/1fge8Z7j/?slv=1&sid=9gpj&v=oosnVwqW9YpQHcqKqS19mNNqh5yo");
                mIntent.putExtra("group_activity_title", "小花伞公益");
                mIntent.putExtra("group_activity_code", 6);
                startActivity(mIntent);
                EventTracker.track(context, "click", "xiaohuasan_click", null);
                break;
            case R.id.new_home_linkyuanfubao:
                // This screen gets a relative path under the str_url key instead of a full link.
                Intent group_intent = new Intent(getContext(), YuanFuBaoWebActivity.class);
                group_intent.putExtra("str_url", "/rm/entrance");
                startActivity(group_intent);
                break;
            case R.id.fragment_home_enter_hot_more:
                startActivity(new Intent(context, NewProductListActivity.class));
                EventTracker.track(context, "click", "more_product_click", null);
                break;
            case R.id.fragment_home_enter_company_more:
                Intent intent = new Intent(context, NewCompanyListActivity.class);
                // Always opens the first company at position 0, so it needs mHomeData loaded with
                // a non-empty company list, and it also passes the raw body in data.
                intent.putExtra("company_id", mHomeData.getData().getCompanyList().get(0).getId());
                intent.putExtra("company_pos", 0);
                intent.putExtra("company_data", data);
                startActivity(intent);
                EventTracker.track(context, "click", "more_brand_click", null);
                break;
            case R.id.home_iv_aboutus:
                // This case sets no group_activity_code, unlike the other GroupWebActivity
                // launches.
                mIntent.putExtra("group_activity_link", "https://m.insurer.example/Article/aboutUs");
                mIntent.putExtra("group_activity_title", "关于我们");
                startActivity(mIntent);
                EventTracker.track(context, "click", "aboutus_click", null);
                break;
            case R.id.new_home_getgift:
                // setClass points the prebuilt intent at BigWheelActivity; mLink_gift is "" until
                // the first load.
                mIntent.setClass(context, BigWheelActivity.class);
                mIntent.putExtra("link", mLink_gift);
                startActivity(mIntent);
                EventTracker.track(context, "click", "actbuoy_click", null);
                break;
            case R.id.new_home_car_insurance:
                // Logged-in users go straight to car insurance; others go to SMS login with a flag
                // naming car insurance as the next screen.
                if (login){
                    startActivity(new Intent(getActivity(), CarInsuranceActivity.class));
                }else {
                    Intent carActivity = new Intent(getActivity(), LoginSmsActivity.class);
                    carActivity.putExtra("startActivityFlag", "jump_carinsurance");
                    startActivity(carActivity);
                }
                break;
        }
    }

    private void checkPermissionCallPhone() {
        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // ACTION_CALL places the call directly instead of opening the dialer, which is why
                // the CALL_PHONE permission is checked first.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        }, R.string.call_phone, Manifest.permission.CALL_PHONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mSliderLayout.b();
    }

    @Override
    public void onPause() {
        super.onPause();
        mSliderLayout.a();
        com.orhanobut.logger.Logger.e("" + isVisibleToUser);
        // Reports time since enterTime in whole seconds, with a floor of 1: 400 ms gives 1, 2500
        // ms gives 2. enterTime is left unchanged here, so a later hide measures from the same
        // start.
        if (isVisibleToUser) {
            long l = System.currentTimeMillis();
            long time;
            if (l - enterTime < 1000) {
                time = 1;
            } else {
                time = (l - enterTime) / 1000;
            }
            EventTracker.track(context, "exposure", "home_enter", time + "");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is stored before anything else, so onPause sees the latest visibility.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            enterTime = System.currentTimeMillis();
        } else {
            // enterTime is 0 when no visit is open, so a hide without an earlier show reports
            // nothing.
            if (enterTime != 0) {
                long l = System.currentTimeMillis();
                long time;
                if (l - enterTime < 1000) {
                    time = 1;
                } else {
                    time = (l - enterTime) / 1000;
                }
                com.orhanobut.logger.Logger.e("主页耗时" + time);
                EventTracker.track(context, "exposure", "home_enter", time + "");
                // Clearing it means a second hide in a row does not report the same visit again.
                enterTime = 0;
            }
        }
        // The superclass is told only after the timing logic has run.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
