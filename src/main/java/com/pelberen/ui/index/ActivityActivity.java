/*
 * Shows the products of one goods group in a two-column staggered grid, with an inflated header
 * image and a cart badge. initView builds the views and registers with EventBus, and initData
 * loads page 1. Each scroll to the end advances page and requests the next 20 items, and
 * ActivityProductCallback receives each response along with its page number. The cart count is
 * requested on start when logged in and again on CartRefreshEvent and LoginStateEvent, both
 * delivered on the main thread until onDestroy unregisters. setScrollColorBack turns an "R,G,B,A"
 * string into the page background and a scroll listener for the title bar.
 */
package com.pelberen.ui.index;

import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.AppUtils;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;

import listener.OnLoadMoreListener;

import loadmore.LoadMoreViewProvider;

import paging.LoadMoreModule;

import launcher.ActivityLauncher;
import launcher.ActivityLauncherHandler;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import event.CartRefreshEvent;
import event.LoginStateEvent;

import app.ui.handlers.JsonResponseCallback;

import app.ui.callback.ActivityClickListener;
import app.ui.callback.ActivityProductCallback;
import app.ui.callback.ActivityProductClickListener;
import app.ui.callback.ScrollColorListener;

import statuslayout.StatusLayoutManager;

import app.shop.HorizontalProductAdapter;

import debug.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Product list for one goods group, named by the "jump_goods_group_id" extra, with a header image
 * and a cart count that is shown only when AppUtils.isLoggedIn(this) is true.
 */
public class ActivityActivity extends BaseActivity implements OnLoadMoreListener , ActivityLauncher {

    /**
     * Wraps mRecyclerView; it comes from setLoading in initView and is left showing the content
     * state.
     */
    public StatusLayoutManager statusLayoutManager;

    public boolean isChange;

    public ImageView activity_activity_head_thumb;
    public TextView activity_activity_title;
    public LinearLayout activity_activity_titlebar;

    private FrameLayout activity_activity_parent;

    /**
     * Read from the intent in initView; if the extra is absent, it stays null and is sent as the
     * text "null" by the `+""` in LoadingDataGet.
     */
    private String jump_goods_group_id;
    public RecyclerView mRecyclerView;

    public HorizontalProductAdapter mAdapter;

    /**
     * Taken from mAdapter after the header is added; it owns the load-more footer and calls
     * onLoadMore.
     */
    private LoadMoreModule loadMoreModule;

    /**
     * Page number of the most recent list request: initData sets it to 1, and onLoadMore increases
     * it by one before each further request.
     */
    private int page =1;

    /**
     * Visible only while AppUtils.isLoggedIn(this) is true, otherwise INVISIBLE, so it still takes
     * its layout space.
     */
    public TextView add_car_num;

    //通过接口动态代理 记录activity方法调用情况
    public ActivityLauncher launchManagerService;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_activity;
    }

    @Override
    public void initView() {

        // EventBus refuses to register the same object twice, so initView must run only once per
        // instance; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);

        // ActivityClickListener gets this activity and an int code: 0 for the back button here, 1
        // for the cart button below.
        findViewById(R.id.activity_activity_back).setOnClickListener(new ActivityClickListener(this,0));

        //获取商品分组 id
        jump_goods_group_id = getIntent().getStringExtra("jump_goods_group_id");

        //购物车数量
        add_car_num = (TextView)findViewById(R.id.add_car_num);

        //加入购物车
        ImageView add_car = (ImageView)findViewById(R.id.add_car);

        // Each call made through launchManagerService is routed by java.lang.reflect.Proxy to
        // ActivityLauncherHandler, which is built with this activity as both arguments.
        launchManagerService = (ActivityLauncher) Proxy.newProxyInstance(getClassLoader(),new Class[]{ActivityLauncher.class },
                new ActivityLauncherHandler(this,this));
        add_car.setOnClickListener(new ActivityClickListener(this,1));


        activity_activity_titlebar = (LinearLayout)findViewById(R.id.activity_activity_titlebar);
        activity_activity_title = (TextView)findViewById(R.id.activity_activity_title);

        //初始title 颜色（透明）
        activity_activity_title.setTextColor(Color.argb(0,255,255,255));

        // Kept as a field because setScrollColorBack paints its background later.
        activity_activity_parent = (FrameLayout)findViewById(R.id.activity_activity_parent);

        mRecyclerView = (RecyclerView)findViewById(R.id.activity_activity_mRecyclerView);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int paddingNum = AppUtils.dpToPx(16.0F);
        // Two columns share the width left after padding. With widthPixels 1080 and AppUtils.dpToPx(16.0F)
        // returning 48, each image is 516 px wide.
        int imageWidth = (dm.widthPixels - paddingNum)/2;
        //猜你喜欢专项尺寸
        Point youLikeSize = new Point(dm.widthPixels - AppUtils.dpToPx(30.0F),dm.heightPixels- AppUtils.dpToPx(120.0F))    ;

        //瀑布流布局
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        //关闭item动画
        mRecyclerView.setItemAnimator(null);

        // The adapter gets the per-column image width computed above.
        mAdapter = new HorizontalProductAdapter(this,imageWidth);

        mRecyclerView.setAdapter(mAdapter);

        //商品点击 跳转事件

        mAdapter.onItemClickListener = new ActivityProductClickListener(this);

        View headView = LayoutInflater.from(this).inflate(R.layout.activity_activity_head,null);

        //头部 图片处理

        activity_activity_head_thumb = (ImageView)headView.findViewById(R.id.activity_activity_head_thumb);

        // Gives the header image a 4:3 box. Integer division runs before the multiply: with
        // widthPixels 1080 the height is 1080/4*3 = 810, and with 1083 it is 270*3 = 810 as well.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dm.widthPixels,dm.widthPixels/4*3);

        activity_activity_head_thumb.setLayoutParams(layoutParams);

        // The header must be added before the load-more module is set up, so it sits above the
        // first product.
        mAdapter.addHeaderView(headView);

        loadMoreModule = mAdapter.getLoadMoreModule();
        //去设置数据加载监听器 OnLoadMoreListener
        loadMoreModule.loadMoreView = new LoadMoreViewProvider(1);
        // When the list is scrolled to its end, the module calls this activity's onLoadMore.
        loadMoreModule.setOnLoadMoreListener(this);

        // setLoading wraps the RecyclerView in a status layout. The empty-state tip and button can
        // only be found through its rootView.
        statusLayoutManager = setLoading(mRecyclerView);

        statusLayoutManager.showLoading();
        TextView layout_empty_shopcar_tip = (TextView)statusLayoutManager.rootView.findViewById(R.id.layout_empty_shopcar_tip);
        statusLayoutManager.showLoading();
        ((TextView)statusLayoutManager.rootView.findViewById(R.id.layout_empty_shopcar_btn)).setVisibility(View.GONE);

        // Sets the empty-state tip text and hides its button, then the content state is shown so
        // the list itself is visible.
        layout_empty_shopcar_tip.setText("暂无商品");

        statusLayoutManager.showContent();

        // The same login check runs in the LoginStateEvent handler below, so the badge and count
        // follow each login or logout.
        if (AppUtils.isLoggedIn(this)){
            // 此时应该显示数量咯
            add_car_num.setVisibility(View.VISIBLE);

            LoadingDataGetCartIndex();
        }
        else{
            add_car_num.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on the main thread; it requests the cart count again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CartRefreshEvent event){
        //购物车 数据变化了 请求一下 数据
        LoadingDataGetCartIndex();
    }

    /**
     * Runs on the main thread and applies the same visibility rule as initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginStateEvent event){
        //用户登录状态变化了 更新一下你的状态
        if (AppUtils.isLoggedIn(this)){
            // 此时应该显示数量咯
            add_car_num.setVisibility(View.VISIBLE);

            LoadingDataGetCartIndex();
        }
        else{
            add_car_num.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Resets paging, so a later call starts again from the first page.
     */
    @Override
    public void initData() {

        page = 1;
        LoadingDataGet(page);

    }

    //上拉加载
    @Override
    public void onLoadMore() {

        // The page is advanced before the request goes out, and the new value is sent to
        // LoadingDataGet.
        page++;

        LoadingDataGet(page);

    }

    /**
     * Sends a GET for one page of the group's goods; for page 2 the query holds page=2,
     * per_page=20 and group_id. The callback is handed the same page number.
     */
    private void LoadingDataGet(final int page){

        HashMap<String, String> params = new HashMap<>();

        params.put("page", page + "");
        params.put("per_page", "20");

        params.put("group_id", jump_goods_group_id+"");

        // Logs the query map before the request is sent.
        DebugLog.log("上传数据" + params.toString());

        // The Authorization header is added only when AppUtils.isLoggedIn(this) is true. Tagging the request
        // with this activity lets OkGo cancel it by that tag.
        HttpHeaders headers = new HttpHeaders();

        if (AppUtils.isLoggedIn(this)) {
            headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        }

        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get("https://api.shop.example/client/v1/goods/list_of_group")
                .tag(this))
                .headers(headers))
                .params(params))
                .execute(new ActivityProductCallback(this,page));
    }


    /**
     * Requests the cart count with an empty query. JsonResponseCallback gets code 3 and this
     * activity.
     */
    private void LoadingDataGetCartIndex(){

        HashMap<String, String> params = new HashMap<>();

        HttpHeaders headers = new HttpHeaders();

        // Unlike the list request, this one always sends the header. The initView and login
        // handlers call it only when AppUtils.isLoggedIn(this) is true.
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));

        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get("https://api.shop.example/client/v1/cart/count")
                .tag(this))
                .headers(headers))
                .params(params))
                .execute(new JsonResponseCallback(3,this));
    }



    /**
     * bgcolor must be four comma-separated integers in R,G,B,A order, and spaces around them are
     * trimmed. A null or empty value takes the default. Fewer than four parts throws
     * ArrayIndexOutOfBoundsException, and a part that is not an integer throws
     * NumberFormatException.
     */
    public final void setScrollColorBack(LinearLayout linearLayout,TextView textView ,String bgcolor){
        //去设置 透明色改变
        //改成活动自己设置的 主题色
        if (TextUtils.isEmpty(bgcolor)){
            //颜色没配置 用默认颜色
            bgcolor = "245,245,245,1";
        }

        String[] rgb = bgcolor.split(",");
        int R = Integer.parseInt(rgb[0].trim());
        int G = Integer.parseInt(rgb[1].trim());
        int B = Integer.parseInt(rgb[2].trim());
        // A is used as is in Color.argb, whose components run 0–255; the default string gives A =
        // 1.
        int A = Integer.parseInt(rgb[3].trim());

        //初始背景颜色
        activity_activity_parent.setBackgroundColor(Color.argb(A,R,G,B));

        // Only R, G and B go to the scroll listener, together with the title bar and title text
        // passed in; A sets only the initial background.
        mRecyclerView.addOnScrollListener(new ScrollColorListener(this,linearLayout,R,G,B,textView));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register in initView.
        EventBus.getDefault().unregister(this);
    }
}
