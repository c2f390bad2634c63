/*
 * Shows one paged list of coin log entries for a direction code and a year and month filter, all
 * three given through newInstance arguments. onCreate reads the arguments. initView builds the
 * RecyclerView with the adapter's load-more module and registers on the EventBus. initData
 * requests page 1. Later pages come from onLoadMore, and a DateChangeEvent from CyderelActivity
 * replaces the filter and starts again from page 1.
 */
package com.pelberen.ui.mine.cyderel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cyderel.CyderelListCallback;

import adapter.BgcoinsListAdapter;

import com.pelberen.BaseFragment;
import com.pelberen.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import listener.OnLoadMoreListener;

import paging.LoadMoreModule;

import loadmore.LoadMoreViewProvider;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import event.DateChangeEvent;

import statuslayout.StatusLayoutManager;

import debug.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CyderelListFragment extends BaseFragment implements OnLoadMoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Direction code from the arguments; 0 is sent as an empty direction, any other value as its
     * number.
     */
    private int mParam1;
    private String choose_date_year;
    private String choose_date_month;
    public BgcoinsListAdapter mAdapter;
    /**
     * Next page to request; reset to 1 by initData and on a date change, raised by one in
     * onLoadMore.
     */
    private int page = 1;

    private LoadMoreModule loadMoreModule;

    /**
     * 加载框管理器
     */
    public StatusLayoutManager statusLayoutManager;

    /**
     * param1 is the direction code, param2 the year and param3 the month text, read back in
     * onCreate.
     */
    public static CyderelListFragment newInstance(int param1, String param2, String param3) {
        CyderelListFragment fragment = new CyderelListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_cyderel_list;
    }

    @Override
    public void initData() {
        page = 1;
        LoadingDataGet(page, mParam1, choose_date_year, choose_date_month);
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroy; onMessageEvent only runs while the
        // fragment is registered.
        EventBus.getDefault().register(this);//注册订阅者
        RecyclerView mRecyclerView = view.findViewById(R.id.fragment_cyderel_list_mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BgcoinsListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        loadMoreModule = mAdapter.getLoadMoreModule();
        loadMoreModule.loadMoreView = new LoadMoreViewProvider(1);
        // The adapter's load-more module calls onLoadMore, which asks for the next page.
        loadMoreModule.setOnLoadMoreListener(this);
        statusLayoutManager = setLoading(mRecyclerView);
        // The empty layout is shown before its tip and button are looked up from emptyLayout, and
        // loading is shown last, so the loading state is what appears first.
        statusLayoutManager.showEmpty();
        TextView tip = statusLayoutManager.emptyLayout.findViewById(R.id.layout_empty_shopcar_tip);
        statusLayoutManager.showEmpty();
        TextView btn = statusLayoutManager.emptyLayout.findViewById(R.id.layout_empty_shopcar_btn);
        // Only the tip text of the empty layout is kept; its button is hidden.
        btn.setVisibility(View.GONE);
        tip.setText("没有发现数据哦");
        statusLayoutManager.showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DateChangeEvent event) {
        choose_date_month = event.month;
        choose_date_year = event.year;
        // A new date filter restarts paging. The page number also goes to CyderelListCallback with
        // the request.
        page = 1;
        // 处理DateChangeEvent事件
        DebugLog.log(choose_date_year + "年" + choose_date_month);
        LoadingDataGet(page, mParam1, choose_date_year, choose_date_month);
    }

    /**
     * 获取白鸽币明细分析列表
     */
    private void LoadingDataGet(int page, int direction, String year, String Month) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // 20 entries per page; the month rule matches CyderelActivity, so "全部" leaves out
        // log_time_month and "5月" is sent as "5".
        params.put("per_page", "20");
        params.put("log_time_year", year);
        if (!Month.equals("全部")) {
            params.put("log_time_month", Month.replace("月", ""));
        }
        // With direction 0 the key is still sent, with an empty value, rather than left out.
        if (direction == 0) {
            params.put("direction", "");
        } else {
            params.put("direction", direction + "");
        }
        DebugLog.log("上传数据" + params.toString());
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(getActivity()));

        // Each request gets its own CyderelListCallback that carries the page it asked for.
        OkGo.<String>get("https://api.app.example/client/v1/bg_coin/log/index")
                .tag(this)
                .headers(headers)
                .params(params)
                .execute(new CyderelListCallback(this, page));

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets arguments; without them mParam1 stays 0 and the year and month
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            choose_date_year = getArguments().getString(ARG_PARAM2);
            choose_date_month = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//反注册订阅者
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so the first load-more asks for page 2.
        page = page + 1;
        LoadingDataGet(page, mParam1, choose_date_year, choose_date_month);
    }
}
