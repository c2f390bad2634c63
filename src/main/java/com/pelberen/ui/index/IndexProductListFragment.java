/*
 * Shows one tab of products in a two-column staggered grid, with the tab picked by an int
 * argument. newInstance stores the argument, onCreate copies it into mParam1, and each request
 * sends tab_type = mParam1 + 1. Pages of 20 items are requested: page 1 from initData and on each
 * ProductRefreshEvent, and the next page from onLoadMore. Results go to FragmentProductCallback
 * with the page number. The EventBus registration in initView is undone in onDestroy.
 */
package com.pelberen.ui.index;

import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.AppUtils;
import com.pelberen.BaseFragment;
import com.pelberen.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;

import listener.OnLoadMoreListener;

import loadmore.LoadMoreViewProvider;

import paging.LoadMoreModule;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import event.ProductRefreshEvent;

import app.ui.callback.FragmentProductCallback;
import app.ui.callback.FragmentProductClickListener;

import app.shop.HorizontalProductAdapter;

import debug.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IndexProductListFragment extends BaseFragment implements OnLoadMoreListener {

    /**
     * Bundle key under which newInstance stores the tab index and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    public HorizontalProductAdapter mAdapter;

    private LoadMoreModule loadMoreModule;

    private int page =1;

    /**
     * Stays 0 when no arguments were set, which sends tab_type 1.
     */
    private int mParam1;

    private RecyclerView mRecyclerView;

    public TextView fragment_index_product_list_empty;

    public ProgressBar fragment_index_product_list_progressbar;

    public IndexProductListFragment() {
        // Required empty public constructor
    }

    /**
     * Putting the value in the arguments Bundle lets it be read back when the framework recreates
     * the fragment through the empty constructor.
     */
    public static IndexProductListFragment newInstance(int param1) {
        IndexProductListFragment fragment = new IndexProductListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam1 keeps its default of 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_index_product_list;
    }

    @Override
    public void initData() {

        page = 1;
        LoadingDataGet(page,mParam1);
    }

    @Override
    public void initView(View parentView) {

        // Delivery lasts until onDestroy, not onDestroyView.
        EventBus.getDefault().register(this);

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int paddingNum = AppUtils.dpToPx(40.0F);
        // With widthPixels 1080 and AppUtils.dpToPx(40.0F) returning 120, each of the two columns is 480 px
        // wide.
        int imageWidth = (dm.widthPixels - paddingNum)/2;
        //猜你喜欢专项尺寸
        Point youLikeSize = new Point(dm.widthPixels /2,dm.heightPixels);

        fragment_index_product_list_progressbar = (ProgressBar)parentView.findViewById(R.id.fragment_index_product_list_progressbar);
        fragment_index_product_list_empty = (TextView)parentView.findViewById(R.id.fragment_index_product_list_empty);

        mRecyclerView = (RecyclerView)parentView.findViewById(R.id.fragment_index_product_list_mRecyclerView);

        //瀑布流布局
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        //关闭item动画
        mRecyclerView.setItemAnimator(null);

        // The adapter is built with the host activity, not mContext.
        mAdapter = new HorizontalProductAdapter(getActivity(),imageWidth);

        mRecyclerView.setAdapter(mAdapter);

        loadMoreModule = mAdapter.getLoadMoreModule();
        //去设置数据加载监听器 OnLoadMoreListener
        loadMoreModule.loadMoreView = new LoadMoreViewProvider(1);
        loadMoreModule.setOnLoadMoreListener(this);

        //商品点击 跳转事件

        mAdapter.onItemClickListener = new FragmentProductClickListener(this);

    }

    /**
     * Delivered on the main thread; it reloads from page 1 for the same tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProductRefreshEvent event){

        page = 1;
        LoadingDataGet(page,mParam1);
    }

    //上拉加载
    @Override
    public void onLoadMore() {

        // Advanced before the request is sent; the new value goes to the callback as well.
        page++;

        LoadingDataGet(page,mParam1);

    }

    /**
     * type is the tab index and is sent one higher: index 0 sends tab_type=1, index 2 sends
     * tab_type=3.
     */
    private void LoadingDataGet(final int page,final int type){

        HashMap<String, String> params = new HashMap<>();

        params.put("page", page + "");

        params.put("per_page", "20");

        params.put("tab_type", (type+1)+"");

        DebugLog.log("上传数据" + params.toString());

        HttpHeaders headers = new HttpHeaders();

        // The Authorization header is added only for a logged-in user, so guests get the
        // unauthenticated list.
        if (AppUtils.isLoggedIn(getActivity())) {
            headers.put("Authorization", "bearer " + AppUtils.getToken(getActivity()));
        }

        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get("https://api.shop.example/client/v1/goods/list_by_price")
                .tag(this))
                .headers(headers))
                .params(params))
                .execute(new FragmentProductCallback(this,page));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register in initView.
        EventBus.getDefault().unregister(this);
    }
}
