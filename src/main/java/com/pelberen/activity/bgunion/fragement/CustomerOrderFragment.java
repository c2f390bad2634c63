/*
 * Shows a paged list of league customers, five per request, in a RecyclerView with
 * pull-to-refresh, load-more, an empty placeholder and an error view with retry. initView builds
 * the adapter and row click handling. initData, retry and pull-to-refresh all request page 1,
 * while onLoadMoreRequested raises mPage first. The request callback then replaces or appends
 * rows, and on failure of a later page it lowers mPage again so the next load-more asks for the
 * same page. Row cells open BGAllianceActivity with a relative order-list URL built from the row's
 * bx_uid, or start a confirm-then-dial flow for the row's phone number.
 */
package com.pelberen.activity.bgunion.fragement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.bgunion.adapter.UnionCustomerDealAdapter;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.db.UserStore;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.UninOrderCustomerData;
import com.pelberen.utils.VpSwipeRefreshLayout;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.view.animation.CustomLoadMoreView;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerOrderFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bundle key under which newInstance stores its int argument, read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";


    private LoadErrorView mLoadError;
    private LoadingView mLoadView;
    private VpSwipeRefreshLayout mRefreshLayout;

    /**
     * Stays 0 when the fragment was created without an arguments bundle.
     */
    private int mParam1 = 0;


    /**
     * 1-based number of the last requested page, shared by refresh, retry and load-more.
     */
    private int mPage = 1;
    /**
     * Sent as the "name" request parameter. initData sets it to an empty string.
     */
    private String keyword;
    private UnionCustomerDealAdapter mAdapter;
    /**
     * Placeholder shown only when page 1 comes back with no rows.
     */
    private LinearLayout unin_pro_list_empty;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 the param 1
     * @return A new instance of fragment CustomerOrderFragment.
     */
    public static CustomerOrderFragment newInstance(int param1) {
        CustomerOrderFragment fragment = new CustomerOrderFragment();
        Bundle args = new Bundle();
        // Stored in the arguments bundle rather than a field, so onCreate can read it when the
        // fragment is recreated.
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    public CustomerOrderFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the public no-arg constructor has no bundle, so mParam1 keeps its
        // default.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_pro_union_customer_order;
    }

    @Override
    public void initView(View view) {
        initLoadError(view);
        RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data. Rows arrive through setNewData or addData in the request callback.
        mAdapter = new UnionCustomerDealAdapter(R.layout.item_unin_customer_deal, null);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Binding to the RecyclerView lets the adapter call onLoadMoreRequested when the
        // CustomLoadMoreView footer comes into view.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        unin_pro_list_empty = view.findViewById(R.id.unin_pro_list_empty);
        // Each case reads the row at the clicked position. The five status cells differ only in
        // status_types (4, 1, 2, 3 and 0), with status_typekf=9 and the row's bx_uid. The tuiguang
        // cell uses status_typekf=10 and sends the same bx_uid as customer_uid. Ids not listed
        // leave the prepared intent unused.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),BGAllianceActivity.class);
                switch (view.getId()) {
                    case R.id.unin_customer_deal_status1_ll:
                        intent.putExtra("unin_url","MLeague/orderList?status_type=0&status_types=4&status_typekf=9&bx_uid="+mAdapter.getItem(position).getBx_uid());
                        startActivity(intent);
                        break;
                    case R.id.unin_customer_deal_status2_ll:
                        intent.putExtra("unin_url","MLeague/orderList?status_type=0&status_types=1&status_typekf=9&bx_uid="+mAdapter.getItem(position).getBx_uid());
                        startActivity(intent);
                        break;
                    case R.id.unin_customer_deal_status3_ll:
                        intent.putExtra("unin_url","MLeague/orderList?status_type=0&status_types=2&status_typekf=9&bx_uid="+mAdapter.getItem(position).getBx_uid());
                        startActivity(intent);
                        break;
                    case R.id.unin_customer_deal_status4_ll:
                        intent.putExtra("unin_url","MLeague/orderList?status_type=0&status_types=3&status_typekf=9&bx_uid="+mAdapter.getItem(position).getBx_uid());
                        startActivity(intent);
                        break;
                    case R.id.unin_customer_deal_statusall_ll:
                        intent.putExtra("unin_url","MLeague/orderList?status_type=0&status_types=0&status_typekf=9&bx_uid="+mAdapter.getItem(position).getBx_uid());
                        startActivity(intent);
                        break;
                    // The phone cell does not start the prepared intent. It goes through the
                    // confirmation dialog instead.
                    case R.id.unin_customer_deal_tel:
                        callPhone(mAdapter.getItem(position).getTel());
                        break;
                    case R.id.unin_customer_deal_tuiguang:
                        intent.putExtra("unin_url","MLeague/orderList?status_type=0&status_types=0&status_typekf=10&customer_uid="+mAdapter.getItem(position).getBx_uid());
                        startActivity(intent);
                        break;
                }

            }
        });
    }


    /**
     * Init load error.
     *
     * @param view the view
     */
    private void initLoadError(View view) {
        mRefreshLayout = view.findViewById(R.id.fragment_home_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
        // Shown right away and hidden at the end of the request callback, so it covers the first
        // load.
        mLoadView = new LoadingView(view);
        mLoadView.show();
        mLoadError = new LoadErrorView(view);
        // Retry runs initData, which resets the page to 1 and clears the keyword.
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                initData();
            }
        });
        mLoadError.hide();
        // Pull-to-refresh resets to page 1 but keeps the current keyword.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mPage =1;
                getLeagueGetAllCustomers(mPage,"0",keyword);

            }
        });
    }

    @Override
    public void initData() {
        // A full reload: page 1 with an empty keyword, which replaces any rows already shown.
        mPage =1;
        keyword ="";
        getLeagueGetAllCustomers(mPage,"0", keyword);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Both entries log a tracking event and then open BGAllianceActivity with a fixed
            // relative list URL that needs no row data.
            case R.id.unin_customer_order_renewal:
                EventTracker.trackEvent((Context) getActivity(), "联盟-可续保客户页","league_kxb_customer","");
                intent.setClass(getActivity(), BGAllianceActivity.class);
                intent.putExtra("unin_url","MLeague/orderAllList?tit_type=1&status_type=2");
                startActivity(intent);
                break;
            case R.id.unin_customer_order_tobetrack:
                EventTracker.trackEvent((Context) getActivity(), "联盟-待跟进客户页","league_dgj_customer","");
                intent.setClass(getActivity(), BGAllianceActivity.class);
                intent.putExtra("unin_url","MLeague/orderAllList?tit_type=2&status_type=1");
                startActivity(intent);
                break;
        }
    }

    private void getLeagueGetAllCustomers( final int p, String status_type, String name) {
        // p_num fixes the page size at 5. Every caller in this class passes "0" as status_type.
        Map<String, String> map = new HashMap<>();
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        map.put("enstr", UserStore.getEnstr(getActivity().getApplicationContext()));
        map.put("p", p + "");
        map.put("p_num", "5");
        map.put("status_type", status_type);
        map.put("name", name);
        // the user token is masked before logging
        Map<String, String> logMap = new HashMap<>(map);
        logMap.put("enstr", "***");
        Logger.d("上传参数"+logMap.toString());
        HttpUtils.request("https://api.example/v9_6/League/getAllCustomers", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean state) {
                Logger.d("返回参数"+(String) object);
                // state false means the request itself failed. The else-if chain below handles
                // that case.
                if (state) {
                    JSONObject json;
                    try {
                        json = new JSONObject((String) object);
                        // Only status 1000 counts as success. Any other status shows the error
                        // view with the server's "data" text as its message, or fails the
                        // load-more footer for a later page.
                        if (json.optInt("status") == 1000) {
                            mLoadError.hide();
                            // The body is parsed a second time, with Gson, into the typed model.
                            // The JSONObject above is used only for the status check.
                            UninOrderCustomerData entity = GsonUtils.getInstance().getGson().fromJson((String) object, UninOrderCustomerData.class);
                            List<UninOrderCustomerData.DataBean.ListBean> data = new ArrayList<>();
                            data.addAll(entity.getData().getList());
                            // Example: page 1 with zero rows shows the placeholder and clears the
                            // adapter. Page 3 with zero rows falls into the else branch and calls
                            // loadMoreEnd, which stops further load-more requests.
                            if (data.size() == 0 && p == 1) {
                                unin_pro_list_empty.setVisibility(View.VISIBLE);
                                mAdapter.setNewData(null);
                            } else {
                                unin_pro_list_empty.setVisibility(View.GONE);
                                if (entity.getData().getList().size() > 0 ) {
                                    // Page 1 replaces the list, for refresh, retry and first load.
                                    // Later pages append and return the footer from its loading
                                    // state.
                                    if (p == 1){
                                        mAdapter.setNewData(data);
                                    }else {
                                        mAdapter.addData(data);
                                        mAdapter.loadMoreComplete();
                                    }
                                }else {
                                    mAdapter.loadMoreEnd();
                                }
                            }

                        } else if (p > 1) {
                            // Example: load-more raised mPage to 3 and the server rejected it.
                            // mPage goes back to 2, so the next load-more asks for page 3 again.
                            mPage = p - 1;
                            mAdapter.loadMoreFail();
                        } else {
                            mLoadError.show();
                            mLoadError.setErrorInfo(101, json.optString("data"), null, R.drawable.load_error);
                        }

                    } catch (JSONException e) {
                        // Same split as a non-1000 status, but with a fixed parse-error message.
                        if (p > 1) {
                            mPage = p - 1;
                            mAdapter.loadMoreFail();
                        } else {
                            mLoadError.show();
                            mLoadError.setErrorInfo(101, "数据解析错误~", null, R.drawable.load_error);
                        }
                        e.printStackTrace();
                    }
                } else if (p > 1) {
                    // A transport failure on a later page rolls the page back the same way, so the
                    // footer can retry.
                    mPage = p - 1;
                    mAdapter.loadMoreFail();
                } else {
                    // On a transport failure of the first page the error view is shown with
                    // whatever message it last held.
                    mLoadError.show();
                }
                // Runs after each branch above, including a caught JSONException, so the spinner
                // and the refresh indicator stop whatever the outcome.
                mLoadView.hide();
                mRefreshLayout.setRefreshing(false);
            }
        }, map);
    }

    private void callPhone(final String phone) {

        // The dialog is shown before its listeners are set. Cancel only dismisses it. Confirm
        // opens the dialer with the number prefilled and then dismisses.
        final CallDialog dialog = new CallDialog(getActivity(),phone);
        dialog.show();
        dialog.setOnCancelClickListener(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnConfirmClickListener(new View.OnClickListener() {// 确认
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills in the number in the dialer and places no call, so no
                // call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + phone));
                startActivity(intent);
                dialog.dismiss();
            }
        });


    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, and the callback lowers it again on failure, so
        // mPage ends as the last page that loaded.
        ++mPage;
        getLeagueGetAllCustomers(mPage,"0", keyword);
    }
}
