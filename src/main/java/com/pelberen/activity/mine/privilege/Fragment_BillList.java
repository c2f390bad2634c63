/*
 * Lists account-detail records in a RecyclerView with pull-to-refresh and a loading view plus an
 * error view with retry. RequestData is the single entry point for loading, and initial load,
 * retry and swipe refresh all go through it. A status-1000 reply is parsed with Gson into
 * MinePrivilegeDetailListBean and its rows replace the adapter contents. An empty list or any
 * other status shows a "no data" error. Tapping any row opens MyPrivilegeActivity.
 */
package com.pelberen.activity.mine.privilege;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.mine.privilege.adapter.PrivilegeDetailListAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.model.minecoins.MinePrivilegeDetailListBean;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_BillList extends FragmentBase {
    private static final String ARG_PARAM1 = "param1";
    Unbinder unbinder;
    /**
     * This RecyclerView and the SwipeRefreshLayout below are filled by the generated binding
     * during initView.
     */
    @BindView(R.id.rv_car_offer_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh_offer_list)
    SwipeRefreshLayout swipeRefreshOfferList;

    private String mParam1;
    private Activity mContext;
    private View view;
    private PrivilegeDetailListAdapter adapter;
    /**
     * Looked up again in initRefresh by the same id as swipeRefreshOfferList, so both fields refer
     * to the same view.
     */
    private SwipeRefreshLayout myRefreshLayout;
    private LoadErrorView loadError;
    private LoadingView mLoadingView;

    private void initLoadError() {
        loadError = new LoadErrorView(view);
        mLoadingView = new LoadingView(view);
        mLoadingView.show();
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //重新获取数据
                loadError.hide();
                mLoadingView.show();
                initData();
            }
        });
        loadError.hide();
    }

    public static Fragment_BillList newInstance(String param1) {
        Fragment_BillList fragment = new Fragment_BillList();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_my_privilege_billlist;
    }

    @Override
    public void initView(View v) {
        view = v;
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        initLoadError();
        // Must come after ButterKnife.bind, because initRecycle uses the bound mRecyclerView.
        initRecycle(view);
    }

    /**
     * 初始化列表和下拉刷新
     */
    private void initRecycle(View v) {
        // Passing null data gives an adapter with no rows until setNewData is called.
        adapter = new PrivilegeDetailListAdapter(R.layout.item_my_preivilege_detail_list, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        //设置监听事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //item的点击事件
                Intent intent = new Intent(mContext, MyPrivilegeActivity.class);
                // Every row opens the same screen with show_privilege_type 4; the clicked position
                // is not passed on.
                intent.putExtra("show_privilege_type",4);
                startActivity(intent);
            }
        });
        initRefresh(v);
    }


    private void initRefresh(View v) {
        myRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefresh_offer_list);
        myRefreshLayout.setColorSchemeResources(R.color.blue_deep, android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        myRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新加载网络数据
                RequestData();
            }
        });
    }

    @Override
    public void initData() {
        RequestData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 请求账单列表
     */
    private void RequestData() {
        String enstr = UserStore.getEnstr(mContext);
        Map<String, String> parms = new HashMap<>();
        parms.put("enstr", enstr);
        parms.put("platform", "2");
        parms.put("api_version",  "v8_7");
        parms.put("app_version", AppUtils.getVersionName(this.getActivity()));
        HttpUtils.request("https://api.policy-service.example/v8_7/UserVipCard/accountDetail", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                //关闭刷新
                myRefreshLayout.setRefreshing(false);
                //关闭加载框
                mLoadingView.hide();
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        if (jsonObject.optInt("status") == 1000) {
                            //获取数据成功
                            loadError.hide();
                            //解析数据
                            MinePrivilegeDetailListBean listBean = GsonUtils.getInstance().getGson().fromJson((String) obj, MinePrivilegeDetailListBean.class);
                            List orderdata = new ArrayList<>();
                            if (listBean.getData() != null && listBean.getData().size() > 0) {
                                orderdata.addAll(listBean.getData());
                                // setNewData replaces all earlier rows with this copy.
                                adapter.setNewData(orderdata);
                            } else {
                                // When data is null or empty, the error view is shown and the
                                // adapter keeps whatever rows it had before.
                                loadError.showError(101, "暂无数据", null, R.drawable.load_error);
                            }
                        } else {
                            loadError.showError(101, "暂无数据", null, R.drawable.load_error);
                            ToastUtils.show(jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        // On a parse failure the spinner and loading view are already hidden and
                        // the list is unchanged.
                        e.printStackTrace();
                    }
                } else {
                    // 请求失败
                    loadError.showRequestFailed();
                }
            }
        }, parms);
    }


}
