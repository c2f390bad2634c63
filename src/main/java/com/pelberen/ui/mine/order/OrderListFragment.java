/*
 * Shows one tab of the order list. The tab type code is stored in the fragment arguments by
 * newInstance and read into mParam1 in onCreate. Orders are fetched 20 per page with a GET, and
 * page 1 is reloaded by initData, by a matching TabRefreshEvent and, through MyFragmentCallback,
 * by pull-to-refresh. Load-more requests the next page, and OrderListCallback is told which page
 * answered. The item and child click listeners receive this fragment. The public methods here each
 * post one order action with a bearer token, or show delivery info. Countdown starts a one-second
 * loop that lowers each row's remaining time and rewrites its text.
 */
package com.pelberen.ui.mine.order;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import order.OrderActionCallback;
import app.order.listeners.OrderActionCallback2;
import app.order.listeners.OrderChildClickListener;
import app.order.listeners.OrderItemClickListener;
import app.order.listeners.OrderListAdapter;
import app.order.listeners.OrderListCallback;

import callback.MyFragmentCallback;

import com.bumptech.glide.ToastUtils;
import com.pelberen.R;
import com.pelberen.BaseFragment;
import com.pelberen.bean.CartNumUpdateBean;
import com.pelberen.bean.OrderListDataBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import loadmore.LoadMoreViewProvider;

import listener.OnLoadMoreListener;

import dialog.ExpressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.TabRefreshEvent;
import event.DataRefreshEvent;

import debug.DebugLog;

import com.bumptech.glide.AppUtils;

import statuslayout.StatusLayoutManager;

import paging.LoadMoreModule;


/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OrderListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderListFragment extends BaseFragment implements OnLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";

    /**
     * The tab type code (10–60 from OrderActivity). It is sent as tab_type and compared with
     * TabRefreshEvent.tabType, and it stays 0 when no arguments were set.
     */
    public int mParam1;

    /**
     * The 1-based page number. initData resets it and onLoadMore increments it.
     */
    private int page = 1;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    public OrderListAdapter mAdapter;
    private LoadMoreModule loadMoreModule;

    public StatusLayoutManager statusLayoutManager;

    /**
     * Assigned by Countdown. mHandler uses the looper of the thread that constructs the fragment.
     */
    public Runnable runnable;

    public Handler mHandler = new Handler();

    public OrderListFragment() {
        // Required empty public constructor
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_order_list;
    }


    public static OrderListFragment newInstance(int mParam1) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, mParam1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }



    @Override
    public void initView(View view) {
        // Registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorTheme);
        mSwipeRefreshLayout.setOnRefreshListener(new MyFragmentCallback(20, this));
        mRecyclerView = view.findViewById(R.id.fragment_order_list_mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OrderListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // With no item animator, the per-second setData calls from countdownTick redraw rows
        // without change animations.
        mRecyclerView.setItemAnimator(null);
        loadMoreModule = mAdapter.getLoadMoreModule();
        loadMoreModule.loadMoreView = new LoadMoreViewProvider(1);
        loadMoreModule.setOnLoadMoreListener(this);

        //点击item
        mAdapter.onItemClickListener = new OrderItemClickListener(OrderListFragment.this);
        mAdapter.onItemChildClickListener = new OrderChildClickListener(OrderListFragment.this);

        // The loading state is shown while the empty layout is set up; the final call leaves the
        // content showing.
        statusLayoutManager = setLoading(mSwipeRefreshLayout);
        statusLayoutManager.showLoading();
        //空布局中无数据
        TextView layout_empty_shopcar_tip = statusLayoutManager.emptyLayout.findViewById(R.id.layout_empty_shopcar_tip);
        statusLayoutManager.showLoading();
        TextView layout_empty_shopcar_btn = statusLayoutManager.emptyLayout.findViewById(R.id.layout_empty_shopcar_btn);
        layout_empty_shopcar_btn.setVisibility(View.GONE);
        layout_empty_shopcar_tip.setText("暂时没有订单哦");
        statusLayoutManager.showContent();

    }

    @Override
    public void initData() {
        page = 1;
        LoadingDataGet(page);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, so the callback gets the new number.
        page++;
        LoadingDataGet(page);
    }


    private void LoadingDataGet(int p) {
        final Map<String, String> params = new HashMap<>();
        // Example: tab 30 asking for page 2 sends tab_type=30, per_page=20, page=2.
        params.put("tab_type", mParam1 + "");
        params.put("per_page", "20");
        params.put("page", p + "");
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(getActivity()));
        OkGo.<String>get("https://api.shop.example/client/v1/order").tag(this).headers(headers).params(params).execute(new OrderListCallback(this, p));
    }

    /**
     * 预创建订单
     */
    public final void setCartOrderCreate(final int position) {
        // Builds one CartNumUpdateBean for each goods entry of the order at position, with its sku
        // and quantity. position must be a valid index of mAdapter.data holding a ListDTO.
        List<CartNumUpdateBean> postList = new ArrayList<>();
        OrderListDataBean.DataDTO.ListDTO listDTO = (OrderListDataBean.DataDTO.ListDTO) mAdapter.data.get(position);
        for (int i = 0; i < listDTO.getGoods_info_array().size(); i++) {
            OrderListDataBean.DataDTO.ListDTO.GoodsInfoArrayDTO goodsInfoArrayDTO = listDTO.getGoods_info_array().get(i);
            postList.add(new CartNumUpdateBean(goodsInfoArrayDTO.getSku_id(), goodsInfoArrayDTO.getQuantity()));
        }
        Map<String, String> params = new HashMap<>();
        // The body is the List's toString(): brackets around each bean's toString(), separated by
        // ", ".
        params.put("goods_json", postList.toString());
        params.put("address_id", listDTO.getOrder().getAddress_id() + "");
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(getActivity()));
        DebugLog.log("上传数据" + params);
        OkGo.<String>post("https://api.shop.example/client/v1/order/pre_create").tag(this).params(params).headers(headers)
                .execute(new OrderActionCallback2(this, getActivity(), 1));

    }

    /**
     * 取消订单
     */
    public final void setOrderCancel(final String reason, final String orderId, int listPosition) {
        // The order id goes in the path and the reason in cancel_reason. The action codes passed
        // to OrderActionCallback in this class are 0 for receive, 1 for cancel and 2 for delete.
        Map<String, String> params = new HashMap<>();
        params.put("cancel_reason", reason);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(getActivity()));
        DebugLog.log("上传数据" + params);
        OkGo.<String>post("https://api.shop.example/client/v1/order/cancel/" + orderId).tag(this).params(params).headers(headers)
                .execute(new OrderActionCallback(this, getActivity(), listPosition, 1));

    }

    /**
     * 删除订单
     */
    public final void setOrderDetele(String orderId, int listPosition) {
        // No body parameters are sent; the id is in the path.
        Map<String, String> params = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(getActivity()));
        DebugLog.log("上传数据" + params);
        OkGo.<String>post("https://api.shop.example/client/v1/order/delete/" + orderId).tag(this).params(params).headers(headers)
                .execute(new OrderActionCallback(this, getActivity(), listPosition, 2));

    }

    /**
     * 订单确认收货
     */
    public final void confirmReceive(int orderId, int listPosition) {

        Map<String, String> params = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(getActivity()));
        DebugLog.log("上传数据" + params);
        // listPosition and code 0 go to OrderActionCallback for the row that was confirmed.
        OkGo.<String>post("https://api.shop.example/client/v1/order/receive/" + orderId).tag(this).params(params).headers(headers)
                .execute(new OrderActionCallback(this, getActivity(), listPosition, 0));
    }


    /**
     * 催发货
     */
    public final void setUrge(int orderId) {
        Map<String, String> params = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(getActivity()));
        DebugLog.log("上传数据" + params);
        // OrderActionCallback2 gets code 0 here and 1 from setCartOrderCreate.
        OkGo.<String>post("https://api.shop.example/client/v1/order/urge/" + orderId).tag(this).params(params).headers(headers)
                .execute(new OrderActionCallback2(this, getActivity(), 0));
    }

    /**
     * A null or empty list gives the "no delivery info" toast. Otherwise only the first entry's
     * send_method decides: 1 opens ExpressDialog with the whole list, and any other value shows
     * the self-pickup toast.
     */
    public final void showExpress(List<OrderListDataBean.DataDTO.ListDTO.ExpressDTO> mlist) {
        if (mlist != null && mlist.size() > 0) {
            if (mlist.get(0).getSend_method() == 1) {
                ExpressDialog dialog = new ExpressDialog(getActivity(), mlist);
                dialog.show();
            } else {
                ToastUtils.showToast("本单商品已选择自提，无物流信息");
            }
        } else {
            ToastUtils.showToast("本单商品无物流信息");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabRefreshEvent refreshEvent) {
        // Every registered fragment posts a DataRefreshEvent, so one TabRefreshEvent produces one
        // per fragment. Only the fragment whose mParam1 matches reloads.
        EventBus.getDefault().post(new DataRefreshEvent());
        if (mParam1 == refreshEvent.tabType) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this mHandler is null, so Countdown must not be called once the fragment is
        // destroyed.
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        EventBus.getDefault().unregister(this);
    }

    public final void Countdown() {
        // countdownTick runs one second later and re-posts itself. The loop continues until
        // onDestroy empties the handler queue.
        runnable = this::countdownTick;
        mHandler.postDelayed(runnable, 1000);
    }

    private void countdownTick() {
        for (int i = 0; i < mAdapter.data.size(); i++) {
            OrderListDataBean.DataDTO.ListDTO item = (OrderListDataBean.DataDTO.ListDTO) mAdapter.data.get(i);
            // Only rows with time left are lowered, so a row stops at 0 and keeps its last text.
            if (item.getTime() > 0) {
                item.setTime(item.getTime() - 1);
                // Example: time 125 becomes 124, giving minute 2 and second 4, shown as "2分04秒"
                // because seconds under 10 get a leading zero.
                long second = item.getTime() % 60;
                long minute = item.getTime() / 60;
                item.setTimestr(second < 10 ? (minute + "分0" + second + "秒") : (minute + "分" + second + "秒"));
                mAdapter.setData(i, item);
            }
        }
        // Re-posted every time, even when no row is still counting down.
        mHandler.postDelayed(runnable, 1000);//1秒后再执行
    }

}
