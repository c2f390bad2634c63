/*
 * Shows products that match the search word from the "search_word" intent extra in a two-column
 * staggered grid, 20 per page, with sort tabs for newest, sales and price. initView wires the
 * views, the adapter and its load-more module, and registers with EventBus; initData then asks for
 * page 1 with the current fitler. The fields page and fitler are shared by every request:
 * onLoadMore increments page, and each tab click stores a new fitler, resets page to 1 and
 * requests again. A cart-count badge is fetched when logged in and refreshed on cart and login
 * events.
 */
package com.pelberen.ui.index;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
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

import listeners.SharedClickListener;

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

import app.ui.callback.SearchResultCallback;
import app.ui.callback.SearchResultProductClickListener;

import app.ui.handlers.JsonResponseCallback;

import app.shop.HorizontalProductAdapter;

import debug.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchResultActivity extends BaseActivity implements OnLoadMoreListener, ActivityLauncher, View.OnClickListener {

    /**
     * The same value is shown in the header text and sent as the "name" query parameter on every
     * search request.
     */
    private String searchWord;
    private RecyclerView mRecyclerView;
    public HorizontalProductAdapter mAdapter;
    /**
     * 1-based page of the last search request. onLoadMore increments it before requesting, and any
     * sort-tab click sets it back to 1.
     */
    private int page = 1;
    private LoadMoreModule loadMoreModule;
    public statuslayout.StatusLayoutManager statusLayoutManager;
    public TextView add_car_num;
    private TextView filter_new;
    private TextView filter_sell;
    private TextView filter_price;
    private ImageView filter_price_icon;
    /**
     * Inverted on each price-tab click. The newest tab (through setFilterUI) and the sales tab set
     * it to false, so the next price click after either one sorts ascending.
     */
    private boolean price_go; // 1升 2降
    /**
     * Sent as tab_type. It starts at 3, the value the newest tab sets, which setFilterUI styles as
     * selected.
     */
    private int fitler = 3; //new 3；sell 4；price 1/2；
    /**
     * Dynamic proxy implementing ActivityLauncher, whose calls go to an ActivityLauncherHandler
     * built with this activity.
     */
    public ActivityLauncher launchManagerService;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_search_result;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Keeps the page field in step with the literal 1 passed below, so a later onLoadMore asks
        // for page 2.
        page = 1;
        LoadingDataGet(fitler,1);
    }

    /**
     * 加载购物车数量
     */
    private void LoadingDataGetCartIndex() {
        // The empty map is still passed to params(). The request carries only the Authorization
        // header, built as "bearer " plus the token from AppUtils.getToken. It is tagged with this
        // activity, and its response goes to JsonResponseCallback.
        HashMap<String, String> params = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(SearchResultActivity.this));

        ((GetRequest) OkGo.get("https://api.mall.example/client/v1/cart/count"))
                .tag(this)
                .headers(headers)
                .params(params)
                .execute(new JsonResponseCallback(4, SearchResultActivity.this));
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // Paired with EventBus.getDefault().unregister(this) in onDestroy, so keep the two calls together.
        EventBus.getDefault().register(this);
        searchWord = getIntent().getStringExtra("search_word");
        // Both the back arrow and the header text box lead to onClick, which closes the screen.
        findViewById(R.id.activity_search_result_back).setOnClickListener(this);
        add_car_num = (TextView) findViewById(R.id.add_car_num);
        ImageView add_car = (ImageView) findViewById(R.id.add_car);
        launchManagerService = (ActivityLauncher) Proxy.newProxyInstance(getClassLoader(),
                new Class[]{ActivityLauncher.class},
                new ActivityLauncherHandler(this, this));
        // Taps on the cart icon are handled by SharedClickListener, constructed with this
        // activity.
        add_car.setOnClickListener(new SharedClickListener(6, this));
        LinearLayout activity_search_result_content_parent = (LinearLayout) findViewById(R.id.activity_search_result_content_parent);
        TextView activity_search_result_content = (TextView) findViewById(R.id.activity_search_result_content);
        activity_search_result_content.setText(searchWord);
        activity_search_result_content_parent.setOnClickListener(this);

        filter_new = (TextView) findViewById(R.id.activity_search_result_filter_new);
        filter_sell = (TextView) findViewById(R.id.activity_search_result_filter_sellnum);
        LinearLayout filter_price_parents = (LinearLayout) findViewById(R.id.activity_search_result_filter_price_parents);
        filter_price = (TextView) findViewById(R.id.activity_search_result_filter_price);
        filter_price_icon = (ImageView) findViewById(R.id.activity_search_result_filter_price_icon);

        // The price icon starts out neutral. setFilterUI sets the same image again.
        filter_price_icon.setImageResource(R.mipmap.search_filter_uncheck);
        filter_new.setOnClickListener(this);
        filter_sell.setOnClickListener(this);
        filter_price_parents.setOnClickListener(this);

        findViewById(R.id.activity_search_result_search).setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_search_result_mRecyclerView);
        // 获取屏幕分辨率对象
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Each grid column gets half the screen width after AppUtils.dpToPx(40.0F) is removed. For example,
        // a 1080 px screen with q(40) = 120 gives (1080 - 120) / 2 = 480.
        int width = (dm.widthPixels-AppUtils.dpToPx(40.0F))/2;
        Point p = new Point(dm.widthPixels-AppUtils.dpToPx(30.0F),dm.heightPixels-AppUtils.dpToPx(120.0F));
        // Two vertical columns, each item sized by the width computed above and passed to the
        // adapter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, the list runs no animations when the adapter's items change.
        mRecyclerView.setItemAnimator(null);
        mAdapter = new HorizontalProductAdapter(this, width);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.onItemClickListener = new SearchResultProductClickListener(this);
        // The adapter's load-more module calls back onLoadMore on this activity, which requests
        // the next page.
        loadMoreModule = mAdapter.getLoadMoreModule();
        loadMoreModule.loadMoreView = new LoadMoreViewProvider(1);
        loadMoreModule.setOnLoadMoreListener(this);
        // setLoading returns the status manager that the following lines use to prepare the empty
        // view and show the loading state.
        statusLayoutManager = setLoading(mRecyclerView);
        // The empty view gets the tip "暂无商品" and a hidden button before showLoading() is called.
        statusLayoutManager.ensureEmptyLayout();
        TextView textView = (TextView) statusLayoutManager.emptyLayout.findViewById(R.id.layout_empty_shopcar_tip);
        statusLayoutManager.ensureEmptyLayout();
        TextView btn = (TextView) statusLayoutManager.emptyLayout.findViewById(R.id.layout_empty_shopcar_btn);
        btn.setVisibility(View.GONE);
        textView.setText("暂无商品");
        statusLayoutManager.showLoading();
        // Styles the newest tab as selected, which matches the starting fitler value of 3.
        setFilterUI();
        // The badge is shown and the count is requested only when AppUtils.isLoggedIn(this) holds. Otherwise the
        // badge is INVISIBLE, so it still takes up its space.
        if (com.bumptech.glide.AppUtils.isLoggedIn(this)) {
            add_car_num.setVisibility(View.VISIBLE);
            LoadingDataGetCartIndex();
        } else {
            add_car_num.setVisibility(View.INVISIBLE);
        }
    }

    //事件刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CartRefreshEvent cartRefreshEvent) {
        // The count is fetched again on every cart event, without checking AppUtils.isLoggedIn.
        LoadingDataGetCartIndex();
    }

    //事件刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginStateEvent LoginState) {
        // The subscription runs on the main thread, so the badge can be changed directly. When
        // logged out, the badge is hidden and no count request is sent.
        if (com.bumptech.glide.AppUtils.isLoggedIn(this)) {
            add_car_num.setVisibility(View.VISIBLE);
            LoadingDataGetCartIndex();
        } else {
            add_car_num.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 加载列表信息
     */
    private void LoadingDataGet(int filter,int page) {
        // Query parameters are name, tab_type, page and per_page fixed at 20. The whole map is
        // logged before the request is sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("name", searchWord);
        params.put("tab_type",filter+"");//3：新品 4：销量 1：价格升序 2：价格降序
        params.put("page", page+"");
        params.put("per_page", "20");
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(SearchResultActivity.this));
        // The request is tagged with this activity. SearchResultCallback receives the activity and
        // the requested page number.
        DebugLog.log("上传数据", params.toString());
        ((GetRequest) OkGo.get("https://api.mall.example/client/v1/goods/search"))
                .tag(SearchResultActivity.this)
                .headers(headers)
                .params(params)
                .execute(new SearchResultCallback(this, page));
    }

    @Override
    public void onLoadMore() {
        // The increment comes before the request, so after page 1 the next load asks for page 2
        // with the same fitler.
        page++;
        LoadingDataGet(fitler,page);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Passing 0, 0 replaces the exit transition with no animation.
        overridePendingTransition(0, 0);
    }

    //统一点击响应监听
    @Override
    public void onClick(View v) {
        // The back arrow and the header box both close the screen without a transition and return
        // early, skipping the reload below.
        if (v.getId() == R.id.activity_search_result_back || v.getId() == R.id.activity_search_result_content_parent) {
            finish();
            overridePendingTransition(0, 0);
            return;
        } else if (v.getId() == R.id.activity_search_result_search) {
            // 按当前条件和页码重新加载
        } else if (v.getId() == R.id.activity_search_result_filter_new) {
            fitler = 3;
            setFilterUI();
        } else if (v.getId() == R.id.activity_search_result_filter_sellnum) {
            // The sales tab restyles all three tabs inline instead of calling setFilterUI. It
            // resets price_go and the price icon, so the next price tap starts ascending.
            fitler = 4;
            filter_new.setTextSize(14);
            filter_sell.setTextSize(16);
            filter_price.setTextSize(14);
            filter_new.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            filter_sell.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            filter_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            price_go = false;
            filter_price_icon.setImageResource(R.mipmap.search_filter_uncheck);
            filter_sell.setTextColor(Color.parseColor("#333333"));
            filter_new.setTextColor(Color.parseColor("#666666"));
            filter_price.setTextColor(Color.parseColor("#666666"));
        } else if (v.getId() == R.id.activity_search_result_filter_price_parents) {
            filter_new.setTextSize(14);
            filter_sell.setTextSize(14);
            filter_price.setTextSize(16);
            filter_new.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            filter_sell.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            filter_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            filter_new.setTextColor(Color.parseColor("#666666"));
            filter_sell.setTextColor(Color.parseColor("#666666"));
            filter_price.setTextColor(Color.parseColor("#333333"));
            // The assignment inside the condition flips price_go and tests the new value. From
            // false, the first tap gives true, so fitler 1 with the up icon. The next tap gives
            // false, so fitler 2 with the down icon.
            if (price_go = !price_go) {
                fitler = 1;
                filter_price_icon.setImageResource(R.mipmap.search_filter_up);
            } else {
                fitler = 2;
                filter_price_icon.setImageResource(R.mipmap.search_filter_down);
            }
        } else {
            // Clicks from any other view return without sending a request.
            return;
        }
        // Only the search button keeps the current page. Every tab click restarts at page 1 before
        // the shared reload.
        if (v.getId() != R.id.activity_search_result_search) {
            page = 1;
        }
        // Shows the BaseActivity loading dialog before sending the request.
        showLoadingDialog();
        LoadingDataGet(fitler,page);
    }

    /**
     * Selected style is 16sp bold #333333 and unselected is 14sp normal #666666. This marks the
     * newest tab as selected and resets the price toggle and icon.
     */
    private void setFilterUI() {
        filter_new.setTextSize(16);
        filter_sell.setTextSize(14);
        filter_price.setTextSize(14);
        filter_new.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        filter_sell.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        filter_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        filter_new.setTextColor(Color.parseColor("#333333"));
        filter_sell.setTextColor(Color.parseColor("#666666"));
        filter_price.setTextColor(Color.parseColor("#666666"));
        price_go = false;
        filter_price_icon.setImageResource(R.mipmap.search_filter_uncheck);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
