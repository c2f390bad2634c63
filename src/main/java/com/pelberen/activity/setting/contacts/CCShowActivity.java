/*
 * Lists the signed-in user's saved contacts in a pull-to-refresh list. Tapping a contact opens its
 * detail screen, and the add button opens the add screen. Requests go through getContactsData with
 * a page number and page size, and contactsHandler receives every reply. A reply for a fresh load
 * replaces mDataList, a reply with isLoadingMore set appends to it, and every reply clears that
 * flag. Page 1 is requested on first load, on each pull to refresh, and in onStart each time the
 * screen becomes visible, so changes made on other screens appear on return.
 */
package com.pelberen.activity.setting.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.pelberen.R;
import com.pelberen.a.ContactsAdapter;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.ContactsData;
import com.pelberen.db.UserStore;
import com.pelberen.b.ApiManager;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadingDialog;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

/**
 * 联系人展示页面
 */
@ContentView(R.layout.activity_personal_contacts_show)
public class CCShowActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "3.0.0_OK";
    LoadingDialog mLoadingData;
    boolean isLoadingMore;
    List<ContactsData.DataEntity> mDataList = new ArrayList<>();
    ContactsAdapter mAdapter;
    int mPage = 1;
    /**
     * Up to 200 contacts are requested per page.
     */
    int mPageSize = 200;
    SuperRecyclerView mRecyclerView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_personal_contacts_show);
        findViewById(R.id.personal_contacts_rl_add).setOnClickListener(this);
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.personal_contacts_rv);
        mRecyclerView.setRefreshingColorResources(R.color.blue_deep, R.color.blue_deep,
                R.color.blue_deep, R.color.blue_deep);
        mAdapter = new ContactsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mLoadingData = new LoadingDialog(this);
    }

    @Override
    public void initData() {
        initTitle("\u5e38\u7528\u8054\u7cfb\u4eba");
        mAdapter.setOnItemClickListener(new ContactsAdapter.OnItemClickListener() {
            //联系人点击
            @Override
            public void OnItemClickListener(View v, int position) {
                // The tapped position indexes mDataList directly. The contact travels to the
                // detail screen as a Serializable under the key "data".
                ContactsData.DataEntity dataEntity = mDataList.get(position);
                Intent intent = new Intent(CCShowActivity.this, CCDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", dataEntity);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //刷新监听
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 and replaces the list.
                mPage = 1;
                isLoadingMore = false;
                getContactsData(mPage, mPageSize);
            }
        });

        // The blocking loading dialog is shown only for this first request. contactsHandler hides
        // it on any reply.
        mLoadingData.show();
        getContactsData(mPage, mPageSize);
    }

    /**
     * Requests the next page and sets isLoadingMore, so the reply is appended to the list instead
     * of replacing it.
     */
    private void loadMore() {
        mPage++;
        isLoadingMore = true;
        getContactsData(mPage, mPageSize);
        Log.d(TAG, "mPage----" + mPage);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_contacts_rl_add:
                Intent intent = new Intent(this, CCAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void getContactsData(int mPage, int mPageSize) {
        Map<String, String> mMap = new HashMap<>();
        // Page values are sent as decimal strings, together with the stored enstr value from
        // UserStore.
        mMap.put("enstr", UserStore.getEnstr(this));
        mMap.put("page", mPage + "");
        mMap.put("pagesize", mPageSize + "");
        ApiManager.getInstance().getContacts(mMap, contactsHandler);
    }

    /**
     * 联系人列表回调
     */
    private Handler contactsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            String result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case ApiManager.SUCCESS:

                    // For a fresh load, empties the list and pushes the empty list to the adapter
                    // before parsing. This way the old rows disappear even if the reply holds no
                    // contacts.
                    if (!isLoadingMore) {
                        mDataList.clear();
                        mAdapter.sortData(mDataList);
                    }
                    isLoadingMore = false;
                    ContactsData data = gson.fromJson(result, ContactsData.class);
                    Log.d(TAG, data.toString());
                    int status = data.getStatus();
                    if (0 == status) {
                        List<ContactsData.DataEntity> tempData = data.getData();
                        if (tempData != null && tempData.size() != 0) {
                            mDataList.addAll(tempData);
                            mAdapter.sortData(mDataList);
                            // A non-empty page sets the load-more listener with that page's size
                            // as its threshold. An empty page removes it by passing null.
                            mRecyclerView.setupMoreListener(new OnMoreListener() {
                                @Override
                                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                                }
                            }, tempData.size());
                        } else {
                            mRecyclerView.setupMoreListener(null, 0);
                        }

                    } else {
                        String ret_msg = msg.getData().getString("ret_msg");
                        ToastUtils.show(ret_msg);
                    }
                    mRecyclerView.hideProgress();
                    mRecyclerView.hideMoreProgress();
                    break;
                case ApiManager.SERVER_ERROR:
                    ToastUtils.show("请检查当前的网络");
                    break;
                case ApiManager.BIZ_ERROR:
                    ToastUtils.show("请求联系人列表信息失败");
                    break;
                case ApiManager.UNKNOWN_ERROR:
                    ToastUtils.show("请求联系人列表信息失败");
                    break;
                default:
                    break;
            }
            // Reset on every reply, including errors, so the next request counts as a fresh load
            // unless loadMore sets the flag again.
            isLoadingMore = false;
            hideLoadingDialog();
            mLoadingData.hide();

            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets to page 1 without touching isLoadingMore, relying on each reply to leave that
        // flag false.
        mPage = 1;
        getContactsData(mPage, mPageSize);
    }
}
