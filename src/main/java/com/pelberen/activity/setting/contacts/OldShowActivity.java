/*
 * Shows the user's frequent contacts in a pull-to-refresh list. getContactsData fetches them from
 * the server page by page, and the JSON reply comes back on contactsHandler. isLoadingMore decides
 * whether each reply replaces the list or is appended to it. Every reply, good or bad, stops the
 * refresh spinner, the load-more progress and the loading dialog. onStart refetches page 1, so the
 * list reflects changes made in the add and edit screens it opens, and tapping a row passes that
 * contact to the edit screen.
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

import com.pelberen.R;
import com.pelberen.adapter.ContactsAdapter;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient2;
import com.pelberen.db.UserStore;
import com.pelberen.model.ContactsData;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.dialog.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OldShowActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "3.0.0_OK";

    private SuperRecyclerView mRecyclerView;

    private ContactsAdapter mAdapter;
    /**
     * Rows the adapter shows. Item clicks index into it, so it is kept as the list last handed to
     * setData.
     */
    private List<ContactsData.DataBean.OtherInfoBean> mDataList = new ArrayList<>();

    /**
     * When true, the next reply is appended to mDataList instead of replacing it.
     */
    private boolean isLoadingMore;
    /**
     * Page number sent with the next request; refresh resets it to 1.
     */
    private int mPage = 1;
    private int mPageSize = 200;
    private LoadingDialog mLoadingView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_personal_contacts_show);
        findViewById(R.id.personal_contacts_rl_add).setOnClickListener(this);

        mRecyclerView = (SuperRecyclerView) findViewById(R.id.personal_contacts_rv);
        mRecyclerView.setRefreshingColorResources(R.color.blue_deep, R.color.blue_deep, R.color.blue_deep, R.color.blue_deep);
        mAdapter = new ContactsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mLoadingView = new LoadingDialog(this);
        // Shown here and dismissed by contactsHandler once a reply arrives.
        mLoadingView.show();
    }

    @Override
    public void initData() {
        initTitle("常用联系人");
        mAdapter.setOnItemClickListener(new ContactsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ContactsData.DataBean.OtherInfoBean entity = mDataList.get(position);
                Intent intent = new Intent(OldShowActivity.this,ContactsRedactActivity.class);
                Bundle bundle = new Bundle();
                // The tapped contact goes to ContactsRedactActivity as a Serializable under the
                // "data" key.
                bundle.putSerializable("data", entity);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared first so the reply replaces the list rather than adding page 1 onto what
                // is already shown.
                isLoadingMore = false;
                refresh();
            }
        });

        getContactsData(mPage, mPageSize);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.personal_contacts_rl_add:
                startActivity(new Intent(this, ContactsAddActivity.class));
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, for example after returning from adding a
        // contact, so the list is reloaded from page 1.
        refresh();
    }

    private void refresh() {
        mPage = 1;
        getContactsData(mPage, mPageSize);
    }

    private void loadMore() {
        mPage++;
        // Set before the request so contactsHandler appends the reply. For example, going from
        // page 1 to page 2 adds the next 200 rows after the first 200.
        isLoadingMore = true;
        getContactsData(mPage, mPageSize);
        Log.d(TAG, "mPage----" + mPage);
    }

    private Handler contactsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // A what of 1000 carries the response body as a String in obj; any other value is
            // treated as a network failure.
            if (message.what == 1000) {
                String json = (String) message.obj;
                Log.d(TAG, "contactsHandler---" + json);
                try {
                    JSONObject obj = new JSONObject(json);
                    // optInt gives 0 when status is absent, which takes the error branch.
                    if (obj.optInt("status") == 1000) {
                        ContactsData data = GsonHelper.getInstance().getGson().fromJson(json, ContactsData.class);
                        Log.d(TAG, "isLoadingMore------" + isLoadingMore);
                        if (!isLoadingMore) {
                            // The contacts are read from the second entry of the data array (index
                            // 1), in its other_info list.
                            mDataList = data.getData().get(1).getOther_info();
                            mAdapter.setData(mDataList);
                        } else {
                            mDataList.addAll(data.getData().get(1).getOther_info());
                            mAdapter.setData(mDataList);
                        }
                    } else {
                        String msg = obj.optString("data");
                        // This server text means there are no frequent contacts. On a refresh the
                        // list is emptied; in either case the user is told all contacts are
                        // loaded.
                        if (msg.equals("没有常用联系人")) {
                            if (!isLoadingMore) {
                                mDataList = new ArrayList<>();
                                mAdapter.setData(mDataList);
                            }
                            ToastUtil.show("已加载所有联系人");
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("网络连接错误");
            }
            // Runs for every message, including after a JSON parse failure, so no spinner or
            // dialog is left showing.
            mRecyclerView.hideMoreProgress();
            mRecyclerView.setRefreshing(false);
            mLoadingView.dismiss();
            return false;
        }
    });

    /**
     * page and pageSize go out as decimal strings, e.g. "1" and "200", with enstr from UserStore
     * added on every call.
     */
    public void getContactsData(int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(this));
        map.put("page", page + "");
        map.put("pagesize", pageSize + "");
        // The reply is delivered to contactsHandler, which was built with the Handler(Callback)
        // constructor and so runs on the thread that created this activity.
        ApiClient2.getInstance().getContacts(map, contactsHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page-view statistics; onPause ends them with the matching call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
