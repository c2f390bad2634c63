/*
 * Shows the user's policy list of type "8" in a paged RecyclerView with pull-to-refresh, and sends
 * row actions to the detail, claim, diagnosis and quick-create screens. initView sets up the
 * refresh listener, the adapter, the row callbacks and the load-more listener, and registers for
 * EventBus. initData, the refresh gesture and a type-8 PolicySearchEvent all call
 * getPolicyList(true) from page 0. Load-more calls getPolicyList(false) for the next page. Both
 * paths share mList, page and policyTagBean, and one network callback updates the adapter, the
 * empty view and the loading indicators.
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
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.mine.policy_native.IWantClaimsActivity;
import com.pelberen.activity.mine.policy_native.PolicyDetailActivity;
import com.pelberen.activity.mine.policy_native.PolicyQuickCreatActivity;
import com.pelberen.activity.mine.policy_native.event.PolicySearchEvent;
import com.pelberen.activity.mine.policy_native.adapter.PolicyListAdapter;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.PolicyBean;
import com.pelberen.model.PolicyCanRenew;
import com.pelberen.model.PolicyTagBean;
import com.pelberen.utils.VpSwipeRefreshLayout;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.animation.LoadMoreView;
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
 * 我的保单
 */
public class MinePolicyValidFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private View apply_empty;

    private PolicyListAdapter mPolicyListAdapter;
    /**
     * Rows shown by the adapter. The click handlers look items up here by adapter position, so
     * this list must stay in step with the adapter's rows. It is cleared only by a refresh whose
     * reply has status 1000.
     */
    private ArrayList<PolicyBean.DataBean> mList = new ArrayList<>();
    /**
     * Zero-based page sent as the "page" parameter. Refresh and search reset it to 0. Each
     * load-more raises it by one before the request, and a failed request lowers it again.
     * Example: at page 1, a failed load-more goes 1→2→1, and the next attempt asks for page 2
     * again.
     */
    private int page = 0;
    private VpSwipeRefreshLayout mVpSwipeRefreshLayout;
    /**
     * Sort and filter choices from the last PolicySearchEvent. It is null until an event arrives,
     * and while it is null no sort or filter parameters are sent.
     */
    private PolicyTagBean.DataBean policyTagBean;

    /**
     * Set by casting the host activity, so this fragment must be hosted by AllPolicyActivity or
     * initView throws ClassCastException.
     */
    private AllPolicyActivity policyActivity;

    /**
     * Loads from the current value of page as a refresh. Refresh and search set page to 0 before
     * calling this, and on first load it is 0 from the field initializer.
     */
    @Override
    public void initData() {
        Logger.d("initData-----------------有效--------------------------");
        getPolicyList(true);
    }

    @Override
    public void initView(View rootView) {
        // Paired with the unregister in onDestroy; onSearchEvent receives nothing until this has
        // run.
        EventBus.getDefault().register(this);
        policyActivity = (AllPolicyActivity) getActivity();
        mVpSwipeRefreshLayout = rootView.findViewById(R.id.fragment_home_refresh);
        // Must come after mVpSwipeRefreshLayout is looked up, because refrreshData attaches its
        // listener to that view.
        refrreshData();
        // The dialog is dismissed in getPolicyList's callback, whether the request succeeds or
        // fails.
        showLoadingDialog();

        apply_empty = rootView.findViewById(R.id.apply_empty);
        View tv_look = rootView.findViewById(R.id.tv_look);
        tv_look.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.recyclerView_mine_policy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_policy_rv_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // The "8" passed to the adapter is the same type sent as the "type" request parameter and
        // matched in onSearchEvent.
        mPolicyListAdapter = new PolicyListAdapter(getActivity(), R.layout.item_mine_policy_all, mList, "8");
        recyclerView.setAdapter(mPolicyListAdapter);
        mPolicyListAdapter.setLoadMoreView(new LoadMoreView());
        mPolicyListAdapter.setListener(new PolicyListAdapter.OnPolicyOperateListener() {
            @Override
            public void onItemClick(int position) {
                String num_id = mList.get(position).getNum_id();
                Intent intent = new Intent(getActivity(), PolicyDetailActivity.class);
                intent.putExtra("num_id", num_id);
                startActivity(intent);
            }

            @Override
            public void onLeftExtraClick(int position) {//一键生成保单
                // The server is asked first; the quick-create screen opens only if hasAuthor gets
                // a usable reply.
                hasAuthor(position);
            }

            @Override
            public void onRightClick(int position) {//保单诊断
                String policy_diagnosis_url = mList.get(position).getPolicy_diagnosis_url();
                Logger.d("保单诊断 = " + policy_diagnosis_url);
                Intent intent = new Intent(getActivity(), GroupWebActivity.class);
                intent.putExtra("group_activity_link", policy_diagnosis_url);
                intent.putExtra("group_activity_code", 18);
                intent.putExtra("group_activity_title", "分析报告");
                startActivity(intent);
            }

            @Override
            public void onLeftClick(int position) {//我要理赔

                PolicyBean.DataBean dataBean = mList.get(position);
                // An insureclaim of exactly "1" opens the claim-progress link in
                // PolicyQuickCreatActivity. Any other value, null included, opens
                // IWantClaimsActivity with the row's num_id.
                if ("1".equals(dataBean.getInsureclaim())) {
                    String claim_progress_url = dataBean.getClaim_progress_url();
                    Logger.d("理赔进度 = " + claim_progress_url);

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PolicyQuickCreatActivity.class);
                    intent.putExtra("linkUrl", claim_progress_url);
                    startActivity(intent);
                } else {
                    String num_id = mList.get(position).getNum_id();
                    Intent intent = new Intent(getActivity(), IWantClaimsActivity.class);
                    intent.putExtra("num_id", num_id);
                    startActivity(intent);
                }
            }
        });
        // Runs while mList is still empty, so load-more does not fire before the first page fills
        // the screen. It is checked again after each refresh.
        mPolicyListAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        mPolicyListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Logger.d("onLoadMoreRequested------------------------------------------");
                // Raised before the request so getPolicyList sends the next page; the failure
                // branches in the callback undo it.
                page++;
                getPolicyList(false);
                mPolicyListAdapter.setEnableLoadMore(true);
            }
        }, recyclerView);
    }

    /**
     * Posts one page request and merges the reply: isRefresh true replaces the rows, false appends
     * them. The parameters are enstr, type "8" and page, plus sort and indexed filter keys when
     * policyTagBean is set.
     */
    private void getPolicyList(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getActivity().getApplicationContext()));
        params.put("type", "8");
        params.put("page", String.valueOf(page));
        // Filters use indexed keys: two insured names become assured[0] and assured[1], and an
        // empty list adds no keys. A non-null policyTagBean needs non-null assured, cate and tags
        // lists, because size() is called on each of them.
        if (policyTagBean != null) {
            params.put("sort", policyTagBean.getRankType());
            if (policyTagBean.getAssured().size() != 0) {
                for (int i = 0; i < policyTagBean.getAssured().size(); i++) {
                    params.put("assured[" + i + "]", policyTagBean.getAssured().get(i).getName());
                }
                Logger.d("policyTagBean.getAssured() = " + policyTagBean.getAssured().toString());
            }
            if (policyTagBean.getCate().size() != 0) {
                for (int i = 0; i < policyTagBean.getCate().size(); i++) {
                    params.put("cate[" + i + "]", policyTagBean.getCate().get(i).getId());
                }
                Logger.d("policyTagBean.getCate() = " + policyTagBean.getCate().toString());
            }
            if (policyTagBean.getTags().size() != 0) {
                for (int i = 0; i < policyTagBean.getTags().size(); i++) {
                    params.put("tags[" + i + "]", policyTagBean.getTags().get(i).getId());
                }
                Logger.d("policyTagBean.getTags() = " + policyTagBean.getTags().toString());
            }
        }
        Logger.d("params = " + params.toString());
        // The callback clears the refresh spinner and the loading dialog before any branching, so
        // a failed or non-1000 reply still hides both.
        HttpUtils.post("https://newapi.policyservice.example/v9_6/order/getpolicylist", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean flag) {
                Logger.d("保单列表 = " + data.toString());
                mVpSwipeRefreshLayout.setRefreshing(false);
                dismissLoadingDialog();
                if (flag) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        int status = jsonObject.optInt("status");
                        // Only status 1000 is parsed into PolicyBean. Any other status shows the
                        // reply's "data" field as a toast.
                        if (status == 1000) {
                            String json = (String) data;
                            PolicyBean bean = GsonUtils.getInstance().getGson().fromJson(json, PolicyBean.class);
                            List<PolicyBean.DataBean> dataBeanList = bean.getData();
                            if (isRefresh) {//刷新
                                // Clearing and notifying before adding drops the old rows even
                                // when the new page is empty.
                                mList.clear();
                                mPolicyListAdapter.notifyDataSetChanged();
                                if (dataBeanList.size() > 0) {//有数据
                                    mPolicyListAdapter.addData(dataBeanList);
                                    // Checked again with the new rows, so load-more stays off when
                                    // one page does not fill the screen.
                                    mPolicyListAdapter.disableLoadMoreIfNotFullPage();

                                    apply_empty.setVisibility(View.GONE);
                                } else {
                                    // An empty first page shows the empty view, whose tv_look
                                    // button opens the product list.
                                    apply_empty.setVisibility(View.VISIBLE);
                                }
                            } else {//加载更多
                                if (dataBeanList.size() > 0) {//有数据
                                    mPolicyListAdapter.addData(dataBeanList);
                                    mPolicyListAdapter.loadMoreComplete();
                                } else {
                                    // An empty page means no more rows. Loading is marked as
                                    // ended, and the false argument keeps the end view visible.
                                    mPolicyListAdapter.loadMoreEnd(false);
                                }
                            }
                        } else {
                            ToastUtils.show("" + jsonObject.optString("data"));
                            if (!isRefresh) {
                                // Undoes the page++ from onLoadMoreRequested, so a retry asks for
                                // the same page; a refresh has nothing to undo.
                                page--;
                                mPolicyListAdapter.loadMoreFail();
                            }
                        }
                    } catch (JSONException e) {
                        // A reply body that is not JSON is only printed; nothing else in this
                        // callback changes.
                        e.printStackTrace();
                    }
                } else if (!isRefresh) {
                    // Transport failure (flag false): only a load-more is rolled back. A failed
                    // refresh leaves the current rows in place.
                    page--;
                    mPolicyListAdapter.loadMoreFail();
                }
            }
        }, params);
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_mine_policy;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look:
                startActivity(new Intent(getActivity(), ProductListActivity.class));
                break;
        }
    }

    /**
     * Shared target of hasAuthor. It adds back_type -1, which the claim-progress launch in
     * onLeftClick does not add.
     */
    private void quickCreatPolicy(String linkUrl) {
        Intent intent = new Intent(getActivity(), PolicyQuickCreatActivity.class);
        intent.putExtra("linkUrl", linkUrl);
        intent.putExtra("back_type", -1);
        startActivity(intent);
    }

    /**
     * Posts the row's num_id. On a status-1000 reply with non-null data, it opens quickCreatPolicy
     * with the returned URL. A non-1000 status shows the reply's "data" field as a toast. A
     * status-1000 reply with null data, or a transport failure, does nothing. position must point
     * to an existing row in mList.
     */
    public void hasAuthor(int position) {
        PolicyBean.DataBean dataBean = mList.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("num_id", dataBean.getNum_id());
        HttpUtils.post("https://newapi.policyservice.example/v9_6/order/new_renewal_judgement", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean flag) {
                Logger.d("是否能续保、一键生成保单 = " + data.toString());
                if (flag) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            String json = (String) data;
                            PolicyCanRenew policyCanRenew = GsonUtils.getInstance().getGson().fromJson(json, PolicyCanRenew.class);
                            if (policyCanRenew.getData() != null) {
                                String url = policyCanRenew.getData().getUrl();
                                quickCreatPolicy(url);
                            }
                        } else {
                            ToastUtils.show("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check means unregister runs only for a fragment that actually
        // registered in initView.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. The tag data is stored for every event of any type, so it also
     * shapes this fragment's next refresh. Only type 8 resets to page 0 and reloads at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(PolicySearchEvent event) {
        policyTagBean = event.getTagData();
        if (event.getType() == 8) {
            page = 0;
            initData();
        }
    }

    /**
     * Attaches the pull-to-refresh listener, which reloads from page 0 with the current filters;
     * calling this method does not load anything itself.
     */
    public void refrreshData() {
        mVpSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                initData();
            }
        });
    }
}
