/*
 * Shows a category screen: a left list of categories and a right vertical list of goods for one
 * category, 20 per page. initData resets page to 1 and calls LoadingDataGet, which sends a
 * navigation request handled by NavigationCallback with this activity. Goods come from
 * LoadingDataGetList, which takes a page and a category id and passes results to
 * CategoryGoodsCallback. Many fields are public, and the callbacks and click listeners receive
 * this activity. A cart-count badge is fetched when logged in and refreshed through EventBus
 * events.
 */
package com.pelberen.ui.index;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import callback.ActivityClickListener;
import callback.CategoryGoodsCallback;
import callback.NavigationCallback;
import callback.SortLeftItemClickListener;
import callback.SortProductClickListener;

import app.ui.handlers.JsonResponseCallback;

import app.shop.VerticalProductAdapter;
import app.shop.SortLeftAdapter;

import debug.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SortActivity extends BaseActivity implements OnLoadMoreListener, ActivityLauncher {

    /**
     * Adapter for the left category list. Its item clicks go to a SortLeftItemClickListener built
     * with this activity.
     */
    public SortLeftAdapter adapter_left;
    public RecyclerView mRecyclerView_right;
    private LoadMoreModule loadMoreModule;
    public VerticalProductAdapter mAdapter;
    /**
     * Page of the last goods request. onLoadMore increments it before calling LoadingDataGetList
     * with sort_id.
     */
    public int page = 1;
    public TextView activity_product_sort_list_empty;
    public statuslayout.StatusLayoutManager statusLayoutManager;
    /**
     * Set from the "sort_pos" intent extra, defaulting to 0 when the extra is absent.
     */
    public int index;
    /**
     * Category id that onLoadMore passes as fromwhere to LoadingDataGetList.
     */
    public int sort_id;
    private View footerview;
    /**
     * Made visible at the start of each goods request in LoadingDataGetList.
     */
    public ProgressBar activity_product_sort_progressbar;
    public TextView add_car_num;
    public ActivityLauncher launchManagerService;
    private int sort_pos;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_product_sort;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Resets paging before the navigation request, which asks for categories rather than
        // goods.
        page = 1;
        LoadingDataGet();
    }

    /**
     * 加载购物车数量
     */
    private void LoadingDataGetCartIndex() {
        // No query parameters, only the bearer Authorization header. The request is tagged with
        // this activity, and its response goes to JsonResponseCallback.
        HashMap<String, String> params = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(SortActivity.this));

        ((GetRequest) OkGo.get("https://api.mall.example/client/v1/cart/count"))
                .tag(this)
                .headers(headers)
                .params(params)
                .execute(new JsonResponseCallback(5, SortActivity.this));
    }

    //事件刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CartRefreshEvent cartRefreshEvent) {
        // Refetches the count on every cart event, whatever the login state.
        LoadingDataGetCartIndex();
    }

    //事件刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginStateEvent LoginState) {
        // The subscription runs on the main thread, so the badge is updated directly. When logged
        // out, it is hidden and no request is sent.
        if (com.bumptech.glide.AppUtils.isLoggedIn(this)) {
            add_car_num.setVisibility(View.VISIBLE);
            LoadingDataGetCartIndex();
        } else {
            add_car_num.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // Registered here so that both onMessageEvent handlers receive events until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        setTitle("商品分类");
        RecyclerView recyclerview_left = (RecyclerView) findViewById(R.id.activity_product_sort_mRecyclerView_left);
        mRecyclerView_right = (RecyclerView) findViewById(R.id.activity_product_sort_mRecyclerView_right);
        LinearLayout activity_product_sort_search = (LinearLayout) findViewById(R.id.activity_product_sort_search);
        activity_product_sort_progressbar = (ProgressBar) findViewById(R.id.activity_product_sort_progressbar);
        activity_product_sort_list_empty = (TextView) findViewById(R.id.activity_product_sort_list_empty);
        LinearLayout activity_product_sort_loading = (LinearLayout) findViewById(R.id.activity_product_sort_loading);
        // The status layout wraps the separate loading container, not the right-hand goods list.
        statusLayoutManager = setLoading(activity_product_sort_loading);
        // The empty view gets the "暂无商品" tip and its button is hidden before the loading state is
        // shown.
        statusLayoutManager.ensureEmptyLayout();
        TextView textView = (TextView) statusLayoutManager.emptyLayout.findViewById(R.id.layout_empty_shopcar_tip);
        statusLayoutManager.ensureEmptyLayout();
        TextView btn = (TextView) statusLayoutManager.emptyLayout.findViewById(R.id.layout_empty_shopcar_btn);
        btn.setVisibility(View.GONE);
        textView.setText("暂无商品");
        statusLayoutManager.showLoading();
        LinearLayoutManager linearLayoutManager_header = new LinearLayoutManager(this);
        recyclerview_left.setLayoutManager(linearLayoutManager_header);
        adapter_left = new SortLeftAdapter();
        recyclerview_left.setAdapter(adapter_left);

        // The search box and the cart icon share ActivityClickListener, told apart by its second
        // argument: 0 here and 1 for the cart.
        activity_product_sort_search.setOnClickListener(new ActivityClickListener(this, 0));
        index = getIntent().getIntExtra("sort_pos", 0);
        adapter_left.onItemClickListener = new SortLeftItemClickListener(this);
        add_car_num = (TextView) findViewById(R.id.add_car_num);
        ImageView add_car = (ImageView) findViewById(R.id.add_car);
        // Dynamic proxy for ActivityLauncher, whose calls go to an ActivityLauncherHandler built
        // with this activity.
        launchManagerService = (ActivityLauncher) Proxy.newProxyInstance(getClassLoader(),
                new Class[]{ActivityLauncher.class},
                new ActivityLauncherHandler(this, this));
        add_car.setOnClickListener(new ActivityClickListener(this, 1));
        // 获取屏幕分辨率对象
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Point p = new Point(dm.widthPixels-AppUtils.dpToPx(30.0F),dm.heightPixels-AppUtils.dpToPx(120.0F));
        // The goods list is a single vertical column with item animations turned off.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView_right.setLayoutManager(layoutManager);
        mRecyclerView_right.setItemAnimator(null);
        mAdapter = new VerticalProductAdapter(this);
        mRecyclerView_right.setAdapter(mAdapter);
        mAdapter.onItemClickListener = new SortProductClickListener(this);
        // The adapter's load-more module calls back onLoadMore on this activity.
        loadMoreModule = mAdapter.getLoadMoreModule();
        loadMoreModule.loadMoreView = new LoadMoreViewProvider(1);
        loadMoreModule.setOnLoadMoreListener(this);

        // The badge is shown and the count is requested only when AppUtils.isLoggedIn(this) holds, and it is
        // updated again on LoginStateEvent.
        if (com.bumptech.glide.AppUtils.isLoggedIn(this)) {
            add_car_num.setVisibility(View.VISIBLE);
            LoadingDataGetCartIndex();
        } else {
            add_car_num.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 加载页面信息
     */
    private void LoadingDataGet() {
        // The navigation request sends no parameters, only the bearer token header, and its result
        // goes to NavigationCallback.
        HashMap<String, String> params = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(SortActivity.this));
        ((GetRequest) OkGo.get("https://api.mall.example/client/v1/navigation"))
                .tag(this)
                .headers(headers)
                .params(params)
                .execute(new NavigationCallback(this));
    }


    /**
     * 加载列表信息
     */
    public final void LoadingDataGetList(int page, int fromwhere) {
        // The progress bar is shown before sending. The id is used both as a query parameter and
        // as the last URL path segment; for example, id 12 requests get_category_goods/12 with
        // id=12, page and per_page=20.
        activity_product_sort_progressbar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("per_page", "20");
        params.put("id", fromwhere + "");
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(SortActivity.this));
        // The request is tagged with this activity, and CategoryGoodsCallback receives the
        // activity and the requested page.
        DebugLog.log("上传的数据id==" + fromwhere);
        ((GetRequest) OkGo.get("https://api.mall.example/client/v1/navigation/get_category_goods/" + fromwhere))
                .tag(this)
                .headers(headers)
                .params(params)
                .execute(new CategoryGoodsCallback(this, page));
    }

    @Override
    public void onLoadMore() {
        // Increments first, so after page 1 the next request asks for page 2 of the category in
        // sort_id.
        page++;
        LoadingDataGetList(page, sort_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with EventBus.getDefault().register(this) in initView, so keep the two calls together.
        EventBus.getDefault().unregister(this);
    }
}
