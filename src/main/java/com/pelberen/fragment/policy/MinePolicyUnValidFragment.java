/*
 * Shows a paged, pull-to-refresh list of the user's policies of list type "6", and lets the user
 * open one or start a renewal from it. initView sets up the views and listeners, and initData
 * fetches page 0. Each load-more raises page and fetches the next page, and every failed load-more
 * goes through loadMoreFailed, whether the cause is a bad status, a parse error or a transport
 * failure. The right-hand row action calls hasAuthor, which asks the server whether the policy can
 * be renewed and, when a URL comes back, opens it through quickCreatPolicy. Search filters arrive
 * over EventBus and are reused by every later list request.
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
import com.pelberen.activity.mine.policy_native.PolicyQuickCreatActivity;
import com.pelberen.activity.mine.policy_native.adapter.PolicyListAdapter;
import com.pelberen.activity.mine.policy_native.event.PolicySearchEvent;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.PolicyBean;
import com.pelberen.model.PolicyCanRenew;
import com.pelberen.model.PolicyTagBean;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.VpSwipeRefreshLayout;
import com.pelberen.view.animation.CustomLoadMoreView;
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
 * 保单列表：已失效
 */

public class MinePolicyUnValidFragment extends BaseFragment implements View.OnClickListener{

    private VpSwipeRefreshLayout mVpSwipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Rows on screen; the list is handed to the adapter, and the row callbacks index it by adapter
     * position, so it must match what is displayed.
     */
    private ArrayList<PolicyBean.DataBean> mList = new ArrayList<>();
    private PolicyListAdapter mPolicyListAdapter;
    private AllPolicyActivity policyActivity;
    /**
     * Filter from the latest search event, or null before any; when set, its values are added to
     * every list request, including refreshes and further pages.
     */
    private PolicyTagBean.DataBean policyTagBean;
    /**
     * Zero-based page index; load-more raises it before the request, and loadMoreFailed lowers it
     * again.
     */
    private int page = 0;
    private View apply_empty;


    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_mine_policy;
    }

    @Override
    public void initView(View view) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        policyActivity = (AllPolicyActivity) getActivity();
        mVpSwipeRefreshLayout = (VpSwipeRefreshLayout) view.findViewById(R.id.fragment_home_refresh);
        // Needs mVpSwipeRefreshLayout, which is looked up just above.
        refrreshData();
        showLoadingDialog();
        apply_empty = view.findViewById(R.id.apply_empty);
        view.findViewById(R.id.tv_look).setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_mine_policy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_policy_rv_divider));
        recyclerView.addItemDecoration(divider);
        // The "6" matches the type sent in getPolicyList and checked in onSearchEvent.
        mPolicyListAdapter = new PolicyListAdapter(getActivity(), R.layout.item_mine_policy_all, mList, "6");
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
            }

            @Override
            public void onRightClick(final int position) {
                //续保
                hasAuthor(position);
            }

        });
        // Keeps load-more off while the rows do not fill the screen, so a short list does not
        // request a page straight away.
        mPolicyListAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        mPolicyListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Logger.d("onLoadMoreRequested------------------------------------------");
                // Raised before the request so it asks for the next page; loadMoreFailed undoes it
                // if the response fails.
                page++;
                getPolicyList(false);
                mPolicyListAdapter.setEnableLoadMore(true);
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        Logger.d("initData-----------------已失效--------------------------");
        // Always a first-page load; callers set page to 0 before calling.
        getPolicyList(true);
    }

    /**
     * 跳转续保、一键生成保单页面
     */
    private void quickCreatPolicy(String linkUrl) {
        // Opens the renewal screen with the server-supplied link and a back_type of -1.
        Intent intent = new Intent(getActivity(), PolicyQuickCreatActivity.class);
        intent.putExtra("linkUrl", linkUrl);
        intent.putExtra("back_type", -1);
        startActivity(intent);
    }

    /**
     * 是否能续保、一键生成保单
     */
    public void hasAuthor(int position) {
        PolicyBean.DataBean dataBean = mList.get(position);
        Map<String, String> params = new HashMap<>();
        // Only num_id is sent here, with no enstr, unlike the list request.
        params.put("num_id", dataBean.getNum_id());
        HttpUtils.request("https://api.policy-shop.example/v9_6/order/new_renewal_judgement", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                Logger.d("是否能续保、一键生成保单 = " + object.toString());
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        // Only a status of 1000 is parsed; any other status shows the server's
                        // data text as a toast.
                        if (jsonObject.optInt("status") == 1000) {
                            PolicyCanRenew canRenew = GsonUtils.getInstance().getGson().fromJson((String) object, PolicyCanRenew.class);
                            // When data is null nothing is opened and no message is shown.
                            if (canRenew.getData()!=null){
                                String linkUrl = canRenew.getData().getUrl();
                                quickCreatPolicy(linkUrl);
                            }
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
        if (v.getId() == R.id.tv_look) {
            startActivity(new Intent(getActivity(), ProductListActivity.class));
        }
    }

    /**
     * 获取列表
     */
    private void getPolicyList(final boolean isFirst) {
        // Builds form parameters: enstr, type "6", page and, when a filter is set, its sort and
        // one indexed key per selection. For example, one cate entry gives cate[0].
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getActivity().getApplicationContext()));
        params.put("type", "6");
        params.put("page", String.valueOf(page));
        //标签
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
        HttpUtils.request("https://api.policy-shop.example/v9_6/order/getpolicylist", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                Logger.d("保单列表 = " + object.toString());
                // Both loading indicators are cleared on every callback, whatever the outcome.
                mVpSwipeRefreshLayout.setRefreshing(false);
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        //解析保单列表
                        if (jsonObject.optInt("status") == 1000) {
                            PolicyBean mPolicyBean = GsonUtils.getInstance().getGson().fromJson((String) object, PolicyBean.class);
                            List<PolicyBean.DataBean> data = mPolicyBean.getData();
                            if (isFirst) {
                                // A first page replaces the old rows, and an empty first page
                                // shows the empty view. A later page is appended, and an empty
                                // later page ends paging with loadMoreEnd(false).
                                if (data.size() > 0) {
                                    mList.clear();
                                    mPolicyListAdapter.addData(data);
                                    mPolicyListAdapter.disableLoadMoreIfNotFullPage();
                                    apply_empty.setVisibility(View.GONE);
                                } else {
                                    mList.clear();
                                    mPolicyListAdapter.notifyDataSetChanged();
                                    apply_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (data.size() > 0) {
                                    mPolicyListAdapter.addData(data);
                                    mPolicyListAdapter.loadMoreComplete();
                                } else {
                                    mPolicyListAdapter.loadMoreEnd(false);
                                }
                            }
                        } else {
                            ToastUtils.show("" + jsonObject.optString("data"));
                            // A failed status on a load-more takes the same rollback as a
                            // transport failure.
                            loadMoreFailed(isFirst);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON is also treated as a failed load.
                        loadMoreFailed(isFirst);
                    }
                } else {
                    loadMoreFailed(isFirst);
                }
            }
        }, params);
    }

    /**
     * Undoes the page increment and shows the retry footer, but only for load-more. For example,
     * if page 2 fails, page goes back to 1, so the next attempt asks for 2 again. A failed first
     * page leaves page at 0 and the rows unchanged.
     */
    private void loadMoreFailed(boolean isFirst) {
        if (!isFirst) {
            page--;
            mPolicyListAdapter.loadMoreFail();
        }
    }

    /**
     * 刷新
     */
    public void refrreshData() {
        mVpSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture resets to page 0 and reloads with the stored filter.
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
        // The filter is stored for every event, even one for another type, so it applies at this
        // list's next reload; only a type 6 event reloads now.
        policyTagBean = searchEvent.getTagBean();
        if (searchEvent.getType() == 6) {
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
