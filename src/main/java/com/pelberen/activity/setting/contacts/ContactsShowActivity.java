/*
 * Shows the user's saved contacts in a list that loads 12 at a time, with pull-to-refresh and
 * load-more. onStart calls refresh, so coming back from the add or edit screen reloads the first
 * page. refresh and loadMore set mPage and isLoadingMore before each request, and contactsHandler
 * reads isLoadingMore to decide whether the returned page replaces the list or is appended to it.
 * Tapping an item passes its bean as the "data" extra to ContactsRedactActivity.
 */
package com.pelberen.activity.setting.contacts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.ContactsAdapter;
import com.pelberen.db.UserStore;
import com.pelberen.model.ContactsData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.loading.LoadingView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ============================================
 *
 * @Heart : 显示常用联系人列表
 * ============================================
 */
public class ContactsShowActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "3.0.0_OK";
    private SuperRecyclerView mRecyclerView;
    private ContactsAdapter mAdapter;
    /**
     * The same list the adapter shows, so click positions from the adapter index straight into it.
     * A refresh replaces it with the list from the server.
     */
    private List<ContactsData.DataBean.OtherInfoBean> mDataList = new ArrayList<>();
    private LoadingView mLoadingView;
    /**
     * Set by refresh and loadMore before each request and read by contactsHandler when the reply
     * arrives, so it always describes the most recent request.
     */
    private boolean isLoadingMore;
    private int mPage = 1;
    private int mPageSize = 12;

    @Override
    public void initView() {
        setContentView(R.layout.activity_personal_contacts_show);
        initTitle("常用联系人");
        mLoadingView = new LoadingView(this);
        // Hidden in contactsHandler after the first reply of any kind, including failures.
        mLoadingView.show();
        findViewById(R.id.personal_contacts_rl_add).setOnClickListener(this);
        findViewById(R.id.title_bar_layout).setBackgroundColor(Color.parseColor("#ffffff"));
        mRecyclerView = (SuperRecyclerView) this.findViewById(R.id.personal_contacts_rv);
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar,
                R.color.color_toolbar);
        mAdapter = new ContactsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_contacts_rl_add:
                startActivity(new Intent(this, ContactsAddActivity.class));
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        refresh();
    }

    @Override
    public void initData() {
        // 常用联系人条目点击编辑事件
        mAdapter.setOnItemClickListener(new ContactsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ContactsData.DataBean.OtherInfoBean bean = mDataList.get(position);
                Intent intent = new Intent(ContactsShowActivity.this, ContactsRedactActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // 实现下拉刷新和加载更多接口
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRecyclerView.setupMoreListener(new com.malinskiy.superrecyclerview.OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                Log.d(TAG, "overallItemsCount------" + overallItemsCount);
                Log.d(TAG, "itemsBeforeMore------" + itemsBeforeMore);
                Log.d(TAG, "maxLastVisiblePosition------" + maxLastVisiblePosition);
                // Loads the next page only when the last visible position equals the item count
                // minus itemsBeforeMore. For example, with 12 items and itemsBeforeMore of 1, it
                // loads once position 11 is visible.
                if (maxLastVisiblePosition == overallItemsCount - itemsBeforeMore) {
                    loadMore();
                }
            }
        }, 1);
    }

    private void refresh() {
        mPage = 1;
        // Clearing the flag makes contactsHandler replace the list instead of appending, so a
        // refresh never duplicates rows.
        isLoadingMore = false;
        getContactsData(mPage, mPageSize);
    }

    private void loadMore() {
        // Pages are numbered from 1, so the first load-more asks for page 2.
        mPage++;
        isLoadingMore = true;
        getContactsData(mPage, mPageSize);
    }

    public void getContactsData(int page, int pagesize) {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(this));
        map.put("page", page + "");
        map.put("pagesize", pagesize + "");
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        // Asynchronous: the page comes back on contactsHandler.
        ApiClient.getInstance().getContactList(map, contactsHandler);
    }

    private Handler contactsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String info = (String) msg.obj;
                Log.d(TAG, "contactsHandler---" + info);
                try {
                    JSONObject object = new JSONObject(info);
                    if (object.optInt("status") == 1000) {
                        ContactsData data = GsonUtils.getInstance().getGson().fromJson(info, ContactsData.class);
                        if (!isLoadingMore) { // 下拉刷新的情况
                            // The contacts are read from the second entry of the response's data
                            // list.
                            mDataList = data.getData().get(1).getOther_info();
                            mAdapter.setData(mDataList);
                        } else { // 加载更多的情况
                            mDataList.addAll(data.getData().get(1).getOther_info());
                            mAdapter.setData(mDataList);
                        }
                    } else {
                        String msg_info = object.optString("data");
                        // The server's "no contacts" text means the page was empty. On a refresh
                        // the list is cleared, while on a load-more the rows already shown stay.
                        // The "all loaded" tip appears only when the empty page was page 3 or
                        // later, so a first load-more that finds nothing stays silent.
                        if (msg_info.equals("没有常用联系人")) {
                            if (!isLoadingMore) {
                                mDataList.clear();
                                mAdapter.setData(mDataList);
                            }
                            if (mPage > 2) {
                                ToastUtils.showTip("已加载所有联系人");
                            }
                        } else {
                            ToastUtils.showTip(msg_info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showTip("网络连接错误");
            }
            // Runs after every reply, so the refresh spinner, the load-more footer and the
            // first-load view are all stopped whatever the outcome.
            mRecyclerView.hideProgress();
            mRecyclerView.hideMoreProgress();
            mRecyclerView.setRefreshing(false);
            mLoadingView.hide();
            return false;
        }
    });

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
