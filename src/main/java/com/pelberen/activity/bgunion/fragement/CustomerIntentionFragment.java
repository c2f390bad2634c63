/*
 * Shows a paged, searchable list of intention customers in a pull-to-refresh RecyclerView and lets
 * the user add, edit, call, delete or pin entries. Both the first load and load-more go through
 * getCustomerIntentionData, which sends the search text and page number. The callback either
 * replaces the shared mList (page 1) or appends to it through the adapter (later pages). initData
 * resets the page counter to 1 and reloads; it runs on pull-to-refresh, on search, after a
 * successful pin toggle, and when the add or edit screen returns a change. Delete edits mList in
 * place once the server confirms, so the list and the empty view stay in step without a reload.
 */
package com.pelberen.activity.bgunion.fragement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.pelberen.R;
import com.pelberen.activity.bgunion.CustomIntentionAddActivity;
import com.pelberen.activity.bgunion.adapter.CustomIntentionAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.UnionCustomerIntention;
import com.pelberen.utils.VpSwipeRefreshLayout;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.view.animation.CustomLoadMoreView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.ConfirmDialog8;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own refresh and click listener, so initView can register this for pull-to-refresh
 * and the add button.
 */
public class CustomerIntentionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";

    private int mParam1 = 0;
    private CustomIntentionAdapter mAdapter;
    private VpSwipeRefreshLayout mVpSwipeRefreshLayout;
    /**
     * Backing list shared with the adapter, which is built on this same instance. Clearing or
     * filling it and then calling notifyDataSetChanged updates the view, and positions from
     * adapter callbacks index into it.
     */
    private List<UnionCustomerIntention.DataBean.ListBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private EditText edtMsg;
    private View apply_empty;
    /**
     * One-based number of the last page requested.
     */
    private int page = 1;
    /**
     * Search filter sent with every fetch; empty means no filter. Search sets it, pull-to-refresh
     * clears it, and load-more keeps it so later pages match the first.
     */
    private String searchInfo = "";

    /**
     * Stores the int in the arguments Bundle so it is kept when the fragment is re-created;
     * onCreate reads it back into mParam1.
     */
    public static CustomerIntentionFragment newInstance(int param1) {
        CustomerIntentionFragment fragment = new CustomerIntentionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_pro_union_customer_intention;
    }

    @Override
    public void initData() {
        // Resetting to 1 makes the fetch callback replace the list instead of appending to it.
        page = 1;
        getCustomerIntentionData(searchInfo, 1);
    }

    @Override
    public void initView(View currentRootView) {
        mVpSwipeRefreshLayout = currentRootView.findViewById(R.id.fragment_home_refresh);
        mVpSwipeRefreshLayout.setOnRefreshListener(this);
        apply_empty = currentRootView.findViewById(R.id.apply_empty);
        currentRootView.findViewById(R.id.iv_add_custom_intention).setOnClickListener(this);
        mRecyclerView = currentRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CustomIntentionAdapter(R.layout.item_rv_custom_intention_new, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new CustomIntentionAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), CustomIntentionAddActivity.class);
                intent.putExtra("type", "edit");
                // The selected bean goes to the edit screen as a Serializable extra; request code
                // 101 lets onActivityResult reload when editing reports a change.
                intent.putExtra("dataBean", (Serializable) mList.get(position));
                startActivityForResult(intent, 101);
            }

            @Override
            public void onCall(int position) {
                final String tel = mList.get(position).getTel();
                CallDialog callDialog = new CallDialog(getActivity(), tel);
                callDialog.show();
                callDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callDialog.dismiss();
                    }
                });
                callDialog.setCallListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only opens the dialer with the number filled in, and the
                        // user still places the call, so no call permission is needed.
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
                        startActivity(intent);
                        callDialog.dismiss();
                    }
                });
            }

            @Override
            public void onDelete(final int position) {
                // Only the confirm button sends the delete request; cancel just closes the dialog.
                final ConfirmDialog8 dialog = new ConfirmDialog8(getActivity(), "是否删除", "", "取消", "确定");
                dialog.show();
                dialog.setDialogClickListener(new ConfirmDialog8.DialogClickListener() {
                    @Override
                    public void onConfirm(View view) {
                        deleteCustomerIntention(position);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(View view) {
                        dialog.dismiss();
                    }
                });

            }

            @Override
            public void onCustomAction(final int position) {
                String title = "是否置顶";
                // The pin flag is compared as a string. "0" means not pinned, so the title offers
                // pinning; any other value offers unpinning.
                if (mList.get(position).getTop().equals("0")) {
                    title = "是否置顶";
                } else {
                    title = "是否取消置顶";
                }
                final ConfirmDialog8 dialog = new ConfirmDialog8(getActivity(), title, "", "取消", "确定");
                dialog.show();
                dialog.setDialogClickListener(new ConfirmDialog8.DialogClickListener() {
                    @Override
                    public void onConfirm(View view) {
                        setTopCustonerIntention(position);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // Keeps the load-more footer from firing when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, moved back when it fails, and reset by
                // initData.
                page++;
                getCustomerIntentionData(searchInfo, page);
                mAdapter.setEnableLoadMore(true);
            }
        }, mRecyclerView);
    }

    /**
     * Inflates the search header and routes its search and add buttons to onClick. It also points
     * edtMsg and apply_empty at the header's views, replacing the empty view found in initView.
     */
    private View getHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_head_customer_intention, null);
        edtMsg = headerView.findViewById(R.id.edt_search);
        headerView.findViewById(R.id.tv_search).setOnClickListener(this);
        apply_empty = headerView.findViewById(R.id.apply_empty);
        headerView.findViewById(R.id.ll_add_customer).setOnClickListener(this);
        return headerView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is add and 101 is edit. Either screen signals a change with result code 100,
        // which reloads from page 1 with the current filter.
        if ((requestCode == 100 || requestCode == 101) && resultCode == 100) {
            initData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both add buttons open the same screen in add mode under request code 100.
            case R.id.iv_add_custom_intention:
            case R.id.ll_add_customer:
                //add
                Intent intent = new Intent(getActivity(), CustomIntentionAddActivity.class);
                intent.putExtra("type", "add");
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_search:
                String msg = edtMsg.getText().toString();
                // Empty input is rejected with a toast and leaves the current filter and list
                // unchanged. Only pull-to-refresh clears the filter.
                if (StringUtils.isEmpty(msg)) {
                    ToastUtils.show("内容不能为空");
                } else {
                    searchInfo = msg;
                    if (KeyboardUtils.isKeyboardShown(getActivity())) {//是否显示，隐藏键盘
                        //隐藏
                        KeyboardUtils.hideKeyboard(edtMsg, getActivity());
                    }
                    initData();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the filter first means pull-to-refresh always returns the unfiltered list from
        // page 1.
        searchInfo = "";
        initData();
    }

    /**
     * 获取意向客户列表
     */
    public void getCustomerIntentionData(String search, int nowpage) {
        showLoadingDialog();
        // Parameters are the stored session value, the search text and the page number as a
        // string.
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getActivity()));
        map.put("search", search);
        map.put("p", String.valueOf(nowpage));
        HttpUtils.request("https://api.service.example/v9_6/League/getIntentionCustomer", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean url) {
                // The refresh spinner and loading dialog are stopped before any branch, so they
                // end on success, on failure and on unparsable JSON.
                mVpSwipeRefreshLayout.setRefreshing(false);
                dismissLoadingDialog();
                Logger.d(" 获取意向客户列表" + object.toString());
                // When the flag is false the response is treated as a failure: a server-error
                // toast is shown and any later page is rolled back.
                if (url) {
                    try {
                        JSONObject objectJson = new JSONObject((String) object);
                        // Only status 1000 is parsed into the model. Any other status shows the
                        // server's data text as a toast.
                        if (objectJson.optInt("status") == 1000) {
                            Gson gson = GsonUtils.getInstance().getGson();
                            UnionCustomerIntention data = gson.fromJson((String) object, UnionCustomerIntention.class);
                            UnionCustomerIntention.DataBean dataBean = data.getData();
                            // Four outcomes. Page 1 with no items clears the list and shows the
                            // empty view. Page 1 with items replaces the list. A later page with
                            // items appends and completes that load. A later page with no items
                            // ends load-more.
                            if (dataBean.getList().size() == 0 && nowpage == 1) {
                                //没有数据
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                                apply_empty.setVisibility(View.VISIBLE);
                            } else {
                                apply_empty.setVisibility(View.GONE);
                                if (dataBean.getList().size() > 0) {
                                    if (nowpage == 1) {
                                        mList.clear();
                                        mList.addAll(dataBean.getList());
                                        mAdapter.notifyDataSetChanged();
                                        // Checked again after replacing the data, so a short first
                                        // page does not start load-more.
                                        mAdapter.disableLoadMoreIfNotFullPage();
                                    } else {
                                        mAdapter.addData(dataBean.getList());
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    // Passing false keeps the no-more-data footer visible instead
                                    // of hiding it.
                                    mAdapter.loadMoreEnd(false);
                                }
                            }
                        } else {
                            ToastUtils.show("" + objectJson.optString("data"));
                            // Only later pages roll back. For example, a failed request for page 3
                            // sets page to 2, so the next load-more asks for page 3 again. Page 1
                            // needs no rollback because initData always starts there.
                            if (nowpage > 1) {
                                page = nowpage - 1;
                                mAdapter.loadMoreFail();
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error is only printed; no message is shown, and page is not
                        // rolled back.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("服务器异常");
                    if (nowpage > 1) {
                        page = nowpage - 1;
                        mAdapter.loadMoreFail();
                    }
                }

            }
        }, map);
    }

    private void setTopCustonerIntention(final int position) {
        UnionCustomerIntention.DataBean.ListBean bean = mList.get(position);
        // Flips the pin flag, which is sent as sort: "0" becomes "1", and any other value becomes
        // "0".
        String top = "0";
        if ("0".equals(mList.get(position).getTop())) {
            top = "1".toString();
        } else {
            top = "0".toString();
        }
        Map map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getActivity()));
        map.put("id", bean.getId());
        map.put("sort", top);
        showLoadingDialog();
        Logger.d("置顶 params = " + map.toString());
        HttpUtils.request("https://api.service.example/v9_6/League/setTop", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean url) {
                Logger.d("置顶 " + object.toString());
                dismissLoadingDialog();
                // When the flag is false, only the loading dialog is dismissed and nothing is
                // shown to the user.
                if (url) {
                    try {
                        JSONObject objectJson = new JSONObject((String) object);
                        if (objectJson.optInt("status") == 1000) {
                            ToastUtils.show("" + objectJson.optString("data"));
                            // A successful toggle reloads from page 1 instead of editing mList, so
                            // the displayed flag and order come from the server.
                            initData();
                        } else {
                            ToastUtils.show("" + objectJson.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);
    }

    /**
     * The position is the one captured when the confirm dialog was opened. The item leaves mList
     * only after the server reports success.
     */
    private void deleteCustomerIntention(final int postion) {
        UnionCustomerIntention.DataBean.ListBean bean = mList.get(postion);
        Map map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getActivity()));
        map.put("id", bean.getId());
        showLoadingDialog();
        HttpUtils.request("https://api.service.example/v9_6/League/delIntentionCustomer", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean url) {
                Logger.d("删除 "+object.toString());
                dismissLoadingDialog();
                if (url) {
                    try {
                        JSONObject objectJson = new JSONObject((String) object);
                        if (objectJson.optInt("status") == 1000) {
                            ToastUtils.show("" + objectJson.optString("data"));
                            // Removing locally avoids a reload, and the current page and filter
                            // stay as they were.
                            mList.remove(postion);
                            mAdapter.notifyDataSetChanged();
                            // Shows the empty view once the last visible item is deleted and hides
                            // it otherwise.
                            if(mList.size()==0){
                                apply_empty.setVisibility(View.VISIBLE);
                            }else{
                                apply_empty.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.show("" + objectJson.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, map);
    }
}
