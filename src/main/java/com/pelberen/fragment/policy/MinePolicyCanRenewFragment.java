/*
 * Shows the user's policies of list type "7" with paging, pull-to-refresh and search filters, and
 * starts claim and renewal flows from each row. initView registers with EventBus, hooks refresh,
 * builds a PolicyListAdapter over mList and sets up load-more. A refresh or a matching search
 * event resets page to 0 and calls initData, which calls getPolicyList(true), while load-more
 * advances page and calls getPolicyList(false). These paths share the page counter, the filter
 * bean and mList. The renew action first asks the server through hasAuthor, then may confirm with
 * a dialog before quickCreatPolicy opens the returned URL.
 */
package com.pelberen.fragment.policy;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.mine.policy_native.IWantClaimsActivity;
import com.pelberen.activity.mine.policy_native.PolicyDetailActivity;
import com.pelberen.activity.mine.policy_native.PolicyQuickCreatActivity;
import com.pelberen.activity.mine.policy_native.event.PolicySearchEvent;
import com.pelberen.activity.mine.policy_native.adapter.PolicyListAdapter;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.PolicyBean;
import com.pelberen.model.PolicyCanRenew;
import com.pelberen.model.PolicyTagBean;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.VpSwipeRefreshLayout;
import com.pelberen.view.animation.CustomLoadMoreView;
import com.pelberen.view.dialog.ConfirmDialog8;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "可续保"
 */
public class MinePolicyCanRenewFragment extends BaseFragment implements View.OnClickListener {

    private PolicyListAdapter mPolicyListAdapter;
    private AllPolicyActivity policyActivity;
    /**
     * Holds the filter from the latest PolicySearchEvent. It is null until the first event, and
     * while null no sort or filter keys are sent.
     */
    private PolicyTagBean.DataBean policyTagBean;
    /**
     * This list object is handed to the adapter, and the row callbacks index into it by position.
     */
    private ArrayList<PolicyBean.DataBean> mList = new ArrayList<>();
    private VpSwipeRefreshLayout mVpSwipeRefreshLayout;
    private View apply_empty;
    private RecyclerView recyclerView;
    /**
     * Zero-based page index sent with each request. It is increased before a load-more request and
     * decreased again if that request fails, so a retry asks for the same page.
     */
    private int page = 0;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_mine_policy;
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroy, so search events reach this fragment
        // between those two points.
        EventBus.getDefault().register(this);
        policyActivity = (AllPolicyActivity) getActivity();
        mVpSwipeRefreshLayout = (VpSwipeRefreshLayout) view.findViewById(R.id.fragment_home_refresh);
        // Must follow the findViewById above, since it sets the listener on mVpSwipeRefreshLayout.
        refrreshData();

        // This dialog is dismissed by the first getPolicyList reply, whether that reply succeeds
        // or fails.
        showLoadingDialog();
        apply_empty = view.findViewById(R.id.apply_empty);
        view.findViewById(R.id.tv_look).setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerView_mine_policy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //RecyclerView分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_policy_rv_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // The "7" given here matches the type sent in getPolicyList and the event type checked in
        // onSearchEvent.
        mPolicyListAdapter = new PolicyListAdapter(getActivity(), R.layout.item_mine_policy_all , mList, "7");
        recyclerView.setAdapter(mPolicyListAdapter);
        mPolicyListAdapter.setLoadMoreView(new CustomLoadMoreView());

        mPolicyListAdapter.setListener(new PolicyListAdapter.OnPolicyOperateListener() {
            @Override
            public void onItemClick(int pos) {
                String id = mList.get(pos).getNum_id();
                Intent mIntent = new Intent(getActivity(), PolicyDetailActivity.class);
                mIntent.putExtra("num_id", id);
                startActivity(mIntent);
            }

            @Override
            public void onLeftClick(int pos) {
                PolicyBean.DataBean bean = mList.get(pos);
                // An insureclaim of "1" opens the claim-progress URL. Any other value, including
                // null, opens the new-claim screen with the policy's num_id.
                if ("1".equals(bean.getInsureclaim())) {//理赔进度
                    String link_url = bean.getClaim_progress_url();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PolicyQuickCreatActivity.class);
                    intent.putExtra("linkUrl", link_url);
                    startActivity(intent);
                } else {//我要理赔
                    String id = mList.get(pos).getNum_id();
                    Intent mIntent = new Intent(getActivity(), IWantClaimsActivity.class);
                    mIntent.putExtra("num_id", id);
                    startActivity(mIntent);
                }
            }

            @Override
            public void onLeftExtraClick(int pos) {//一键续保
                // Renewal is not started directly; hasAuthor asks the server first.
                hasAuthor(pos);
            }

            @Override
            public void onRightClick(int pos) {

            }
        });

        mPolicyListAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        mPolicyListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Logger.d("onLoadMoreRequested------------------------------------------");
                // The page advances before the request, and getPolicyList steps it back on
                // failure. Example: from page 2, a failed load-more sends page 3 and then resets
                // page to 2.
                page += 1;
                getPolicyList(false);
                mPolicyListAdapter.setEnableLoadMore(true);
            }
        }, recyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look://去看看
                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that unregister is attempted only while this instance is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 回调接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(PolicySearchEvent searchEvent) {
        // The filter is stored for every event, but only type 7 reloads this list. Filters from
        // other types take effect on this fragment's next refresh or load-more.
        policyTagBean = searchEvent.getTagBean();
        if (searchEvent.getType() == 7) {
            // Resetting page first makes the filtered request fetch the first page and replace the
            // list.
            page = 0;
            initData();
        }
    }

    /**
     * 下拉刷新
     */
    public void refrreshData() {
        mVpSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts from page 0, so the reply replaces rows instead of
                // appending to them.
                page = 0;
                initData();
            }
        });
    }

    @Override
    public void initData() {
        Logger.d("initData-----------------可续保--------------------------");
        getPolicyList(true);
    }

    /**
     * 获取保单列表
     */
    private void getPolicyList(boolean isShowLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getActivity().getApplicationContext()));
        map.put("type", "7");
        map.put("page", String.valueOf(page));
        // Filter keys are sent only once a search event has supplied a tag bean. Its assured, cate
        // and tags lists must then be non-null, since size() is called on each.
        if (null != policyTagBean) {
            map.put("sort", policyTagBean.getRankType());
            if (policyTagBean.getAssured().size() != 0) {//被保人
                // Each list is flattened into indexed keys. For example, two insured names become
                // assured[0] and assured[1], and cate and tags follow the same pattern.
                for (int i = 0; i < policyTagBean.getAssured().size(); i++) {
                    map.put("assured[" + i + "]", policyTagBean.getAssured().get(i).getName());
                }
                Logger.d("policyTagBean.getAssured() = " + policyTagBean.getAssured().toString());
            }
            if (policyTagBean.getCate().size() != 0) {//保单类型
                for (int i = 0; i < policyTagBean.getCate().size(); i++) {
                    map.put("cate[" + i + "]", policyTagBean.getCate().get(i).getId());
                }
                Logger.d("policyTagBean.getCate() = " + policyTagBean.getCate().toString());
            }
            if (policyTagBean.getTags().size() != 0) {
                for (int i = 0; i < policyTagBean.getTags().size(); i++) {
                    map.put("tags[" + i + "]", policyTagBean.getTags().get(i).getId());
                }
                Logger.d("policyTagBean.getTags() = " + policyTagBean.getTags().toString());
            }
        }
        Logger.d("params = " + map.toString());

        HttpUtils.post("https://service.example/v9_6/order/getpolicylist", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean isSuccess) {
                Logger.d("保单列表 = " + object.toString());
                // The refresh spinner and the loading dialog are stopped for every reply, before
                // success is checked.
                mVpSwipeRefreshLayout.setRefreshing(false);
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject json = new JSONObject((String) object);
                        int status = json.optInt("status");
                        switch (status) {
                            case 1000:
                                PolicyBean policyBean = GsonUtils.getInstance().getGson().fromJson((String) object, PolicyBean.class);

                                List<PolicyBean.DataBean> dataBeans = policyBean.getData();

                                // isShowLoading doubles as the first-page flag: true replaces the
                                // list and false appends a load-more page. getData must be
                                // non-null, since size() is called on it directly.
                                if (isShowLoading) {
                                    if (dataBeans.size() > 0) {
                                        // Clearing mList before addData drops the old rows from
                                        // the adapter's list. An empty first page clears the list
                                        // and shows apply_empty instead.
                                        mList.clear();
                                        mPolicyListAdapter.addData(dataBeans);
                                        // Re-run after each first page, so a page too short to
                                        // fill the view does not leave load-more active.
                                        mPolicyListAdapter.disableLoadMoreIfNotFullPage();

                                        apply_empty.setVisibility(View.GONE);
                                    } else {
                                        mList.clear();
                                        mPolicyListAdapter.notifyDataSetChanged();
                                        apply_empty.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A non-empty page is appended and the footer reset. An empty
                                    // page ends paging through loadMoreEnd.
                                    if (dataBeans.size() > 0) {
                                        mPolicyListAdapter.addData(dataBeans);
                                        mPolicyListAdapter.loadMoreComplete();
                                    } else {
                                        mPolicyListAdapter.loadMoreEnd(false);
                                    }
                                }
                                break;
                            default:
                                // On a load-more, a non-1000 status undoes the page increment and
                                // marks the footer as failed. For first-page and load-more replies
                                // alike, the data field is shown as the message.
                                if (!isShowLoading) {
                                    page -= 1;
                                    mPolicyListAdapter.loadMoreFail();
                                }
                                ToastUtils.show(json.optString("data") + "");
                                break;
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else if (!isShowLoading) {
                    page -= 1;
                    mPolicyListAdapter.loadMoreFail();
                }
            }
        }, map);
    }


    /**
     * 一键续保
     */
    public void hasAuthor(int i) {
        // Sends only the tapped row's num_id to the renewal check.
        final PolicyBean.DataBean dataBean = mList.get(i);
        Map<String, String> params = new HashMap<>();
        params.put("num_id", dataBean.getNum_id());
        HttpUtils.post("https://service.example/v9_6/order/new_renewal_judgement", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean isSuccess) {
                Logger.d("是否能续保、一键生成保单 = " + object.toString());
                // The reply can arrive after the fragment has detached. The dialog and
                // getResources below need an activity, so the reply is dropped in that case.
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            PolicyCanRenew canRenew = GsonUtils.getInstance().getGson().fromJson((String) object, PolicyCanRenew.class);
                            // Status 1000 with null data does nothing. An empty msg opens the
                            // renewal URL at once, while a non-empty msg is shown in a confirm
                            // dialog and the URL opens only on confirm.
                            if (canRenew.getData() != null) {
                                final String url = canRenew.getData().getUrl();
                                final String msg = canRenew.getData().getMsg();
                                if (StringUtils.isEmpty(msg)) {
                                    quickCreatPolicy(url);
                                } else {
                                    final ConfirmDialog8 dialog = new ConfirmDialog8(getActivity(), "", msg,
                                            "续保", "取消");
                                    dialog.setType(1);
                                    dialog.setConfirmColor(getActivity().getResources().getColor(R.color.color_4B6FE4));
                                    dialog.setCancelColor(getActivity().getResources().getColor(R.color.gray_656565));
                                    dialog.show();
                                    dialog.setClickListener(new ConfirmDialog8.DialogClickListener() {
                                        @Override
                                        public void onCancel(View view) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onConfirm(View view) {
                                            quickCreatPolicy(url);
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        } else {
                            // Other statuses show the data field as a toast. A failed request
                            // shows nothing.
                            ToastUtils.show(jsonObject.optString("data") + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    /**
     * 一键生成保单
     */
    private void quickCreatPolicy(String url) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PolicyQuickCreatActivity.class);
        intent.putExtra("linkUrl", url);
        // Unlike the claim-progress path in onLeftClick, this adds back_type -1, so
        // PolicyQuickCreatActivity receives a different set of extras for renewals.
        intent.putExtra("back_type", -1);
        startActivity(intent);
    }
}
