/*
 * Shows a paged, pull-to-refresh list of the user's policies of list type "3", and lets the user
 * open, pay for or cancel each one. initView sets up the views, the swipe listener, the row
 * callbacks and the load-more listener. initData then fetches page 0 through getPolicyList(true),
 * and each load-more raises page and calls getPolicyList(false). Filters arrive as a
 * PolicySearchEvent over EventBus and are kept in policyTagBean, so every later request carries
 * them, including refreshes and further pages. A refresh, a matching search and a successful
 * cancel all reset page to 0 before reloading.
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
import com.pelberen.activity.mine.policy_native.PolicyDetailActivity;
import com.pelberen.activity.mine.policy_native.adapter.PolicyListAdapter;
import com.pelberen.activity.mine.policy_native.event.PolicySearchEvent;
import com.pelberen.activity.product.NewConfirmOrderActivity;
import com.pelberen.activity.product.ProductDetail2Activity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.PolicyBean;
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
 * 保单列表：待处理
 */

public class MinePolicyDealFragment extends BaseFragment implements View.OnClickListener {

    private VpSwipeRefreshLayout mVpSwipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Rows on screen; the list is handed to the adapter in initView, and the row callbacks index
     * it by adapter position, so it must stay in step with what is displayed.
     */
    private ArrayList<PolicyBean.DataBean> mList = new ArrayList<>();
    private PolicyListAdapter mPolicyListAdapter;
    private AllPolicyActivity policyActivity;
    /**
     * Last filter received from a search event, or null before any arrives; when set, its sort,
     * assured, cate and tags values are added to every list request.
     */
    private PolicyTagBean.DataBean policyTagBean;
    /**
     * Zero-based page index sent with each list request. Load-more raises it before asking, and a
     * failed load-more lowers it again, so the next attempt asks for the same page.
     */
    private int page = 0;
    private View apply_empty;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_mine_policy;
    }

    @Override
    public void initView(View view) {
        // Paired with the unregister in onDestroy, so search events reach this fragment only
        // between the two calls.
        EventBus.getDefault().register(this);
        policyActivity = (AllPolicyActivity) getActivity();
        mVpSwipeRefreshLayout = (VpSwipeRefreshLayout) view.findViewById(R.id.fragment_home_refresh);
        // Only attaches the swipe listener, which is why it has to run after mVpSwipeRefreshLayout
        // is looked up.
        refrreshData();
        // The dialog is dismissed at the top of the list request callback, whether the request
        // succeeded or not.
        showLoadingDialog();
        apply_empty = view.findViewById(R.id.apply_empty);
        view.findViewById(R.id.tv_look).setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_mine_policy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_policy_rv_divider));
        recyclerView.addItemDecoration(divider);
        // The "3" matches the type that getPolicyList and canclePolicy send to the server.
        mPolicyListAdapter = new PolicyListAdapter(getActivity(), R.layout.item_mine_policy_all, mList, "3");
        recyclerView.setAdapter(mPolicyListAdapter);
        mPolicyListAdapter.setLoadMoreView(new CustomLoadMoreView());
        mPolicyListAdapter.setListener(new PolicyListAdapter.OnPolicyOperateListener() {
            @Override
            public void onItemClick(int position) {
                String orderNum = mList.get(position).getNum_id();
                Intent aIntent = new Intent(getActivity(), PolicyDetailActivity.class);
                aIntent.putExtra("num_id", orderNum);
                startActivity(aIntent);
            }

            @Override
            public void onLeftExtraClick(int position) {

            }

            @Override
            public void onLeftClick(int position) {
                PolicyBean.DataBean dataBean = mList.get(position);
                String order_number = dataBean.getNum_id();
                String product_number = dataBean.getPro_num();
                // With no pay URL the order goes to the confirm-order screen with its product and
                // order numbers; with a pay URL it goes to the product detail screen carrying that
                // URL instead.
                if (StringUtils.isEmpty(dataBean.getPay_url())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NewConfirmOrderActivity.class);
                    intent.putExtra("product_number", product_number);//产品编号
                    intent.putExtra("order_number", order_number);//订单号
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ProductDetail2Activity.class);
                    intent.putExtra("product_number", product_number);
                    intent.putExtra("pay_url", dataBean.getPay_url());
                    startActivity(intent);
                }
            }

            @Override
            public void onRightClick(final int position) {
                //取消保单
                ConfirmDialog8 dialog = new ConfirmDialog8(getActivity(), "确定取消保单吗", "", "取消", "确定");
                dialog.show();
                // The confirm handler sends the cancel request for the captured position and
                // closes the dialog; the cancel handler only closes it, so nothing is sent.
                dialog.setOnDialogClickListener(new ConfirmDialog8.DialogClickListener() {
                    @Override
                    public void onConfirmClick(View view) {
                        canclePolicy(position);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(View view) {
                        dialog.dismiss();
                    }
                });
            }

        });
        // Turns load-more off while the rows do not fill the screen, so an empty or short list
        // does not fire a page request straight away.
        mPolicyListAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        mPolicyListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Logger.d("onLoadMoreRequested------------------------------------------");
                // The page is raised before the request so that it asks for the next page; a
                // failed response lowers it again in the callback.
                page++;
                getPolicyList(false);
                mPolicyListAdapter.setEnableLoadMore(true);
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        Logger.d("initData-----------------待处理--------------------------");
        // Always a first-page load; callers that want a fresh list set page to 0 before calling.
        getPolicyList(true);
    }

    /**
     * 获取列表
     */
    private void getPolicyList(final boolean isFirst) {
        // Builds form parameters: the stored enstr, type "3", the current page and, when a filter
        // is set, the sort plus one indexed key per selection. For example, two assured entries
        // give assured[0] and assured[1].
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getActivity().getApplicationContext()));
        params.put("type", "3");
        params.put("page", String.valueOf(page));
        //标签
        if (policyTagBean != null) {
            params.put("sort", policyTagBean.getRankType());
            // An empty selection list adds no keys, so the server gets no constraint for that
            // group.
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
        HttpUtils.request("https://api.policy-shop.example/v9_6/order/getpolicylist", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                Logger.d("保单列表 = " + object.toString());
                // Both loading indicators are cleared first, on every callback, so neither stays
                // up after a success or a failure.
                mVpSwipeRefreshLayout.setRefreshing(false);
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        //解析保单列表
                        if (jsonObject.optInt("status") == 1000) {
                            PolicyBean mPolicyBean = GsonUtils.getInstance().getGson().fromJson((String) object, PolicyBean.class);
                            List<PolicyBean.DataBean> data = mPolicyBean.getData();
                            // isFirst chooses between replacing the whole list (initial load,
                            // refresh, search, cancel) and appending one more page.
                            if (isFirst) {
                                if (data.size() > 0) {
                                    // Old rows are dropped before the new page is added, so a
                                    // reload does not stack onto the previous results.
                                    // disableLoadMoreIfNotFullPage then turns paging off if, say,
                                    // a single row does not fill the screen.
                                    mList.clear();
                                    mPolicyListAdapter.addData(data);
                                    mPolicyListAdapter.disableLoadMoreIfNotFullPage();
                                    apply_empty.setVisibility(View.GONE);
                                } else {
                                    // On an empty first page the old rows are cleared and the empty
                                    // view is switched on.
                                    mList.clear();
                                    mPolicyListAdapter.notifyDataSetChanged();
                                    apply_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A non-empty later page is appended and the footer is reset for
                                // the next load. An empty one ends paging through
                                // loadMoreEnd(false).
                                if (data.size() > 0) {
                                    mPolicyListAdapter.addData(data);
                                    mPolicyListAdapter.loadMoreComplete();
                                } else {
                                    mPolicyListAdapter.loadMoreEnd(false);
                                }
                            }
                        } else {
                            ToastUtils.show("" + jsonObject.optString("data"));
                            // Only a load-more failure undoes the page increment and shows the
                            // retry footer; a failed first page leaves page at 0 and the rows
                            // unchanged.
                            if (!isFirst) {
                                page--;
                                mPolicyListAdapter.loadMoreFail();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!isFirst) {
                    // A request that fails at transport level during load-more is rolled back the
                    // same way.
                    page--;
                    mPolicyListAdapter.loadMoreFail();
                }
            }
        }, params);
    }

    /**
     * 取消保单
     */
    private void canclePolicy(final int position) {
        // Reads the row at the position captured when the dialog opened, and sends its num_id
        // together with type "3" and the stored enstr.
        PolicyBean.DataBean dataBean = mList.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getActivity().getApplicationContext()));
        params.put("num_id", dataBean.getNum_id());
        params.put("type", "3");
        HttpUtils.request("https://api.policy-shop.example/v9_6/order/cancelpolicy", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        if (jsonObject.optInt("status") == 1000) {
                            // After a successful cancel, the whole list is reloaded from page 0
                            // rather than one row being removed locally; the server's message is
                            // then shown.
                            page = 0;
                            initData();
                            ToastUtils.show("" + jsonObject.optString("data"));
                        } else {
                            ToastUtils.show("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    @Override
    public void onClick(View v) {
        // Opens the product list.
        if (v.getId() == R.id.tv_look) {
            startActivity(new Intent(getActivity(), ProductListActivity.class));
        }
    }

    /**
     * 刷新
     */
    public void refrreshData() {
        // A pull gesture resets to page 0 and reloads the first page, keeping whatever filter is
        // stored.
        mVpSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                initData();
            }
        });

    }

    /**
     * 搜索
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(PolicySearchEvent searchEvent) {
        // The filter is stored for every event, even one for another type, so this list uses it at
        // its next reload; only a type 3 event reloads straight away.
        policyTagBean = searchEvent.getTagBean();
        if (searchEvent.getType() == 3) {
            page = 0;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids calling unregister when this fragment is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
