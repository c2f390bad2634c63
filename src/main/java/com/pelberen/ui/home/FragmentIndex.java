/*
 * Drives the shop home tab. initView binds the views, builds a four-page price-band product pager
 * and a category grid, wires the click handlers and shows the loading state. initData then works
 * on those bound views: it applies the login state to the header and requests the home data with
 * the stored token. setUI fills the header counts, search hints, category grid, first announcement
 * and image banner from an IndexDataBean. Login and data-refresh events from EventBus repeat the
 * check and the request, so the fragment registers in initView and unregisters in onDestroy.
 */
package com.pelberen.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelberen.R;
import com.pelberen.BaseFragment;
import com.pelberen.bean.IndexDataBean;
import com.pelberen.bean.ViewpagerListData;
import com.pelberen.ui.index.IndexProductListFragment;
import com.pelberen.ui.index.SearchActivity;
import com.pelberen.ui.login.AuthLoginActivity;
import com.pelberen.ui.mine.cyderel.CyderelActivity;
import com.pelberen.ui.mine.sign.SignActivity;
import com.pelberen.view.marqueeview.MarqueeTextView;
import com.pelberen.view.marqueeview.TextBannerView;
import com.bumptech.glide.AppUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.indicator.CircleIndicator;

import launcher.ActivityLauncher;
import launcher.ActivityLauncherHandler;
import app.cache2.ActionHandler;
import app.cart.adapter.AnnouncementClickListener;
import app.cart.adapter.IndexBannerAdapter;
import app.cart.adapter.BannerClickListener;
import app.cart.adapter.SortItemClickListener;
import app.shop.BannerPagerAdapter;
import app.shop.IndexSortAdapter;
import app.ui.handlers.JsonResponseCallback;
import event.LoginStateEvent;
import event.DataRefreshEvent;
import statuslayout.StatusLayoutManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.PermissionDialogListener;

/**
 * Implements ActivityLauncher itself so that this fragment can be handed to the
 * ActivityLauncherHandler behind the proxy built in initView.
 */
public class FragmentIndex extends BaseFragment implements View.OnClickListener,ActivityLauncher {
    /**
     * Dynamic proxy over ActivityLauncher. Each call on it goes to an ActivityLauncherHandler
     * built with the host activity and this fragment. It starts the coin and sign-in screens but
     * not the login screen.
     */
    private ActivityLauncher launchManagerService;
    private Banner fragment_index_xbanner;
    private RecyclerView fragment_index_sort;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public IndexSortAdapter sortAdapter;
    private MarqueeTextView noticetv;
    private TextView fragment_index_login_gbcoins_num,fragment_index_sign_days,fragment_index_sign;
    private ImageView fragment_index_login_gbcoins_arrow,fragment_index_sign_star;
    private LinearLayout fragment_index_login_parent,notice_view;
    public StatusLayoutManager statusLayoutManager;
    private SlidingTabLayout tablayout;
    private ViewPager viewpager;
    private  TextBannerView searchtv;
    /**
     * Set in setUI only when the response has at least one hot-search entry, and read by position
     * in openSearch, so it stays null until such a response arrives.
     */
    private List<IndexDataBean.DataDTO.TopSearchDTO> top_search;
    private BannerImageAdapter<IndexDataBean.DataDTO.BannerDTO> banneradapter;
    /**
     * Public and kept from the latest response; only its first entry is rendered in the marquee.
     */
    public List<IndexDataBean.DataDTO.AnnounceMentDTO> announcement;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_index;
    }


    @Override
    public void initData() {
        // initLogin runs before the request so the header already shows its logged-in or
        // placeholder state while the data loads.
        initLogin();
         LoadingDataGet();

    }

    @Override
    public void initView(View view) {
        // Pairs with the unregister in onDestroy; the two @Subscribe methods below then receive
        // events on the main thread.
        EventBus.getDefault().register(this);
        // The proxy implements only the ActivityLauncher interface, so launchManagerService can be
        // used only through that interface's methods.
        launchManagerService = (ActivityLauncher) Proxy.newProxyInstance(
                getActivity().getClassLoader(),
                new Class[]{ActivityLauncher.class},
                new ActivityLauncherHandler(getActivity(), this));
        tablayout=view.findViewById(R.id.fragment_index_tablayout);
        viewpager=view.findViewById(R.id.fragment_index_viewPager);


        fragment_index_sort=view. findViewById(R.id.fragment_index_sort);
        fragment_index_xbanner=view.findViewById(R.id.fragment_index_xbanner);

        searchtv=view. findViewById(R.id.fragment_index_TextBannerView_search);
        notice_view=view. findViewById(R.id.fragment_index_MarqueeView_notice_view);
        noticetv=view. findViewById(R.id.fragment_index_MarqueeView_notice);

        fragment_index_login_parent= view.findViewById(R.id.fragment_index_login_parent);
        TextView fragment_index_login=view. findViewById(R.id.fragment_index_login);
        fragment_index_login_gbcoins_num=view. findViewById(R.id.fragment_index_login_gbcoins_num);
        fragment_index_login_gbcoins_arrow=view. findViewById(R.id.fragment_index_login_gbcoins_arrow);
        fragment_index_sign_days= view.findViewById(R.id.fragment_index_sign_days);
        fragment_index_sign=view. findViewById(R.id.fragment_index_sign);
        fragment_index_sign_star=view. findViewById(R.id.fragment_index_sign_star);

        fragment_index_login_gbcoins_num.setOnClickListener(this);
        fragment_index_login_gbcoins_arrow.setOnClickListener(this);
        fragment_index_login.setOnClickListener(this);
        fragment_index_sign.setOnClickListener(this);
        view.findViewById(R.id.fragment_index_login_gbcoins_ll).setOnClickListener(this);
        view.findViewById(R.id.fragment_index_sign_ll).setOnClickListener(this);
        searchtv.setItemOnClickListener(new PermissionDialogListener(this));
        /* 声明首页分类 */
        sortAdapter = new IndexSortAdapter();
        fragment_index_sort.setAdapter(sortAdapter);
        sortAdapter.onItemClickListener = new SortItemClickListener(this);
        noticetv.setOnClickListener(new AnnouncementClickListener(this));


        // List order is page order: each price band has an id string and an
        // IndexProductListFragment index from 0 to 3.
        ArrayList<ViewpagerListData> datalist=new ArrayList<>();
        datalist.add(new ViewpagerListData("2千以下","0", IndexProductListFragment.newInstance(0)));
        datalist.add(new ViewpagerListData("2千-5千","1",IndexProductListFragment.newInstance(1)));
        datalist.add(new ViewpagerListData("5千-1万","2",IndexProductListFragment.newInstance(2)));
        datalist.add(new ViewpagerListData("1万以上","3",IndexProductListFragment.newInstance(3)));
        // Uses this fragment's child fragment manager, since the pages are nested here.
        BannerPagerAdapter adapter=new BannerPagerAdapter(getChildFragmentManager(),datalist,0);
        viewpager.setAdapter(adapter);
        tablayout.setViewPager(viewpager);
        // A limit of 4 is at least the page count minus one, so once built, all four product pages
        // stay alive while swiping between tabs.
        viewpager.setOffscreenPageLimit(4);


        // 管理页面的加载状态
        // The status layout wraps the content first: the refresh layout keeps the child it finds on
        // setColorSchemeResources as its target.
        statusLayoutManager = setLoading( view.findViewById(R.id.loading_index));

        //SwipeRefreshLayout下拉刷新数据
        mSwipeRefreshLayout=view. findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorTheme);
        // Pull-to-refresh is delegated to an ActionHandler given code 13 and this fragment.
        mSwipeRefreshLayout.setOnRefreshListener(new ActionHandler(13,this));

        // Loading stays visible until the status layout is switched through the public
        // statusLayoutManager field.
        statusLayoutManager.showLoading();
    }


    /**
     * 设置首页UI
     */
    public final void setUI(IndexDataBean indexdata) {

        // user_info can be null; the header then keeps whatever initLogin set.
        IndexDataBean.DataDTO.UserInfoDTO data=  indexdata.getData().getUser_info();
        if(data!=null){
            // Concatenating with "" turns the numbers into text; passing a bare int to setText
            // would be treated as a string resource id.
            fragment_index_login_gbcoins_num.setText(""+data.getBg_coin());
            fragment_index_sign_days.setText(""+data.getSign_in_streak());
            // Only the value 1 counts as signed in today; any other value shows the sign-in
            // prompt.
            if(data.getSign_in_today()==1){
             fragment_index_sign.setText("已签到");
            }else{
                fragment_index_sign.setText("签到");
            }
        }


        /* 更新输入框内容 */
        if(indexdata.getData().getTop_search().size()>0){
            top_search=  indexdata.getData().getTop_search();
            searchtv.setDatas(top_search);
        }
        /* 首页分类 */
        if(indexdata.getData().getNavigation().size()>0){
            // With fewer than 5 items, the grid has one row with one column per item, for example
            // 3 items give 3 columns.
            if(indexdata.getData().getNavigation().size()<5){
                int number =indexdata.getData().getNavigation().size();
                sortAdapter.setData(indexdata.getData().getNavigation());
                fragment_index_sort.setLayoutManager(new GridLayoutManager(getActivity(),number));
            }else{
                fragment_index_sort.setLayoutManager(new GridLayoutManager(getActivity(),5));
                // With 5 or more items there are 5 columns. Lists of 6 to 9 items, or more than
                // 10, are cut down and get a view-more cell; lists of exactly 5 or 10 already fill
                // whole rows.
                if((indexdata.getData().getNavigation().size()<=9&&indexdata.getData().getNavigation().size()>=6)||indexdata.getData().getNavigation().size()>10){
                    List<IndexDataBean.DataDTO.NavigationDTO>sortlist= new ArrayList<>();
                    for(int a=0;a<indexdata.getData().getNavigation().size();a++){
                        sortlist.add(new IndexDataBean.DataDTO.NavigationDTO( indexdata.getData().getNavigation().get(a).getId(), indexdata.getData().getNavigation().get(a).getName(), indexdata.getData().getNavigation().get(a).getIs_enabled(),indexdata.getData().getNavigation().get(a).getSort(),indexdata.getData().getNavigation().get(a).getIs_enabled_text(),indexdata.getData().getNavigation().get(a).getImage_url()
                        ));
                        // The break comes after index a is added. So more than 10 items keep
                        // indices 0 to 8 (9 cells), and 6 to 9 items keep 0 to 3 (4 cells). With
                        // the extra cell, for example, 7 items become one full row of 5 and 12
                        // items become two rows.
                        if(indexdata.getData().getNavigation().size()>10){
                            if(a==8){
                                break;
                            }
                        }else{
                            if(a==3){
                                break;
                            }
                        }

                    }
                    // Appended view-more cell with id 0 and empty text and image fields.
                    sortlist.add(new IndexDataBean.DataDTO.NavigationDTO(0, "查看更多", 0,0,"",""));
                    sortAdapter.setData(sortlist);
                }else {
                    // Exactly 5 or 10 items, used unchanged.
                    sortAdapter.setData(indexdata.getData().getNavigation());

                }
            }

        }


        /* 更新公告数据 */
        announcement= indexdata.getData().getAnnouncement();
        if (announcement.size()>0){
            notice_view.setVisibility(View.VISIBLE);
            // Joins the first announcement's name and content with a full-width colon.
            String ss=announcement.get(0).getName()+"："+announcement.get(0).getContent();

            TextView view=noticetv ;
            // The bold span covers the name plus the colon. For example, a 4-character name gives
            // startind 5, which bolds characters 0 to 4. Capping at ss.length keeps the span end
            // inside the string.
            int startind=announcement.get(0).getName().length()+1;
            try {
                SpannableString spannable = new SpannableString(ss);

                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, startind>=ss.length()?ss.length():startind, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(spannable);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{
            notice_view.setVisibility(View.GONE);
        }



        /* 更新banner数据 */
        List<IndexDataBean.DataDTO.BannerDTO> data1=  indexdata.getData().getBanner();
        if(data1.size()>0){
            fragment_index_xbanner.setVisibility(View.VISIBLE);
            // A new adapter is built on every response, so each refresh replaces the banner
            // images. The lifecycle observer ties the banner to this fragment's lifecycle.
            banneradapter=new IndexBannerAdapter(FragmentIndex.this, data1);
            fragment_index_xbanner.setAdapter(banneradapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity()));
            // The click listener gets the same list as the adapter, so click positions line up
            // with the images.
            fragment_index_xbanner.setOnBannerListener(new BannerClickListener(this, data1));
        }else{
            fragment_index_xbanner.setVisibility(View.GONE);
        }




    }

/* 刷新登录状态和首页数据 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final LoginStateEvent event) {
        // A login change affects both the header and the token sent with the request, so both are
        // redone.
        initLogin();
        LoadingDataGet();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final DataRefreshEvent event) {
        LoadingDataGet();
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止轮播
        if (searchtv.isStarted) {
            searchtv.removeCallbacks(searchtv.runnable);
            searchtv.isStarted = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        searchtv.start();
    }

    /* 获取首页数据 */
    private void LoadingDataGet() {
        HashMap<String, String> params = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        // Sends the stored token as "bearer <token>" in the Authorization header.
        headers.put("Authorization", "bearer"+" "+ AppUtils.getToken(getActivity()));
        // The params map is empty. tag(this) files the request under this fragment for OkGo's
        // cancel-by-tag. JsonResponseCallback receives the response along with code 2 and this
        // fragment.
        OkGo.<String>get("https://api.shop.example/client/v1/home/common").tag(this).headers(headers).params(params).execute(new JsonResponseCallback(2,FragmentIndex.this));
    }




    /**
     * Static entry point that lets outside code open the search screen for a hint position.
     */
    public static void onSearchItemClick(FragmentIndex v,String views,int position) {v.openSearch(views,position);}
    /* 打开搜索页面 */
    private void openSearch(String v,int position) {
        Intent intent =new Intent(getActivity(),SearchActivity.class);
        // The keyword is looked up in top_search by position, so the position must index the list
        // most recently given to searchtv.
        intent.putExtra("keywords",top_search.get(position).getName());
        startActivity(intent);

    }

    /* 初始化登录状态 */
    private void initLogin() {
        // Only the header widgets change here; the coin and streak values come later from setUI.
        if(AppUtils.isLoggedIn(getActivity())){
           //已经登录的情况
            fragment_index_login_parent.setVisibility(View.GONE);
           // The logged-in header starts at zero coins and a zero streak, shown in larger orange
           // text, until user_info arrives.
           fragment_index_login_gbcoins_num.setText("0");
           fragment_index_login_gbcoins_num.setTextSize(18);
           fragment_index_login_gbcoins_num.setTextColor(Color.parseColor("#FF6B28"));
           fragment_index_login_gbcoins_arrow.setImageResource(R.mipmap.index_cyderel_arrow);
           fragment_index_sign_days.setText("0");
           fragment_index_sign_star.setVisibility(View.VISIBLE);
        }else  {
         //未登录情况
            fragment_index_login_parent.setVisibility(View.VISIBLE);
            // The logged-out header shows a prompt instead of coins, "*" instead of the streak,
            // and no star. It also resets the sign button's text, colour and background, which the
            // logged-in branch leaves alone.
            fragment_index_login_gbcoins_num.setText("请登录后查看");
            fragment_index_login_gbcoins_num.setTextSize(14);
            fragment_index_login_gbcoins_num.setTextColor(Color.parseColor("#5F6858"));
            fragment_index_login_gbcoins_arrow.setImageResource(R.mipmap.index_cyderel_arrow_gray);
            fragment_index_sign_days.setText("*");
            fragment_index_sign_star.setVisibility(View.GONE);
            fragment_index_sign.setText("签到");
            fragment_index_sign.setTextColor(Color.parseColor("#BFFF4B"));
            fragment_index_sign.setBackgroundResource(R.drawable.shape_corner_black_r10);
        }
    }


    @Override
    public void onClick(View v) {
        // One Intent per click. Login starts directly, while the coin and sign screens go through
        // the proxy with an empty Bundle under "startactivity_data".
        Intent intent =new Intent();
        if (v.getId()==R.id.fragment_index_login) {
        intent.setClass(getActivity(), AuthLoginActivity.class);
        startActivity(intent);
        } else if (v.getId()==R.id.fragment_index_login_gbcoins_num||v.getId()==R.id.fragment_index_login_gbcoins_arrow||v.getId()==R.id.fragment_index_login_gbcoins_ll) {
            intent.setClass(getActivity(), CyderelActivity.class);
            Bundle bundle =new Bundle();
            intent.putExtra("startactivity_data",bundle);
            launchManagerService.startActivity(intent);

        }  else if (v.getId()==R.id.fragment_index_sign||v.getId()==R.id.fragment_index_sign_ll) {
            intent.setClass(getActivity(), SignActivity.class);
            Bundle bundle =new Bundle();
            intent.putExtra("startactivity_data",bundle);
            launchManagerService.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
