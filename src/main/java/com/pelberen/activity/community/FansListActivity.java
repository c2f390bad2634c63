/*
 * Shows a paged list of users for a given user id and list type, fetched from the circle
 * userFocusList endpoint, and lets the viewer toggle following each listed user. initView reads
 * the id and type from the intent, builds the loading dialog, error view, pull-to-refresh and
 * adapter, and wires the list and follow-button clicks. initData, the retry button and
 * pull-to-refresh all restart at page 1. onLoadMoreRequested advances mPage, and the shared
 * callback in GetDetailData decides whether to replace the list, append to it, end paging or roll
 * mPage back. The follow button posts to focusUser and restyles the tapped TextView from the state
 * the server returns.
 */
package com.pelberen.activity.community;

import android.app.Activity;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.community.adapter.CommunityFansAdapter;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.model.CommunityFansListData;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.TimeUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.AdapterAnimation;
import com.pelberen.view.loading.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FansListActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = FansListActivity.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private CommunityFansAdapter mAdapter;
    private Activity context;
    private LoadErrorView loadError;
    private LoadingDialog mLoadingView;
    private SwipeRefreshLayout myRefreshLayout;
    /**
     * The 1-based page currently requested. Load-more increments it before the request, and a
     * failed load-more decrements it again.
     */
    private int mPage = 1;
    /**
     * Captured once when the activity object is created. The same value is sent with every page
     * request, including refreshes.
     */
    private String visit_time = TimeUtils.getNowTime();
    /**
     * The user whose list is shown, sent as "id". It is null if the intent carries no such extra.
     */
    private String uid;
    /**
     * Sent as "type" with each request. It also picks the title: 1 selects the following-list
     * title, and any other value selects the fans-list title.
     */
    private int type;

    private void initLoadError() {
        // The dialog is shown as soon as it is built. It is dismissed only at the end of the
        // GetDetailData callback, so the first request must follow this setup.
        mLoadingView = new LoadingDialog(context);
        mLoadingView.show();
        loadError = new LoadErrorView(context);
        // Retry restarts from page 1 through initData, so a retry replaces the whole list.
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                initData();
            }
        });
        loadError.hide();

        // 刷新控件
        myRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        // 主题色(加载中的颜色)
        myRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
        // 刷新监听
        myRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_fans_list);
        context = this;
        uid = getIntent().getStringExtra("community_user_id");
        // Defaults to 1 when the extra is absent, which gives the following-list title.
        type = getIntent().getIntExtra("community_user_typr", 1);
        initLoadError();

        findViewById(R.id.mRecyclerView_titlebar_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.mRecyclerView_titlebar_back).setOnClickListener(this);
        findViewById(R.id.mRecyclerView_titlebar_ll).setBackgroundColor(ContextCompat.getColor(this, R.color.color_toolbar));
        if (type == 1) {
            ((TextView) findViewById(R.id.mRecyclerView_titlebar_tv)).setText("关注列表");
        } else {
            ((TextView) findViewById(R.id.mRecyclerView_titlebar_tv)).setText("粉丝列表");
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_product_type);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data. The first successful page fills the list through setNewData.
        mAdapter = new CommunityFansAdapter(R.layout.item_conmmunity_group_fans, null);
        mAdapter.openLoadAnimation(new AdapterAnimation());
        // Registers this activity as the load-more listener tied to this RecyclerView, so
        // scrolling near the end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, PersonGroupActivity.class);
                // Opens the tapped user's own page, passing that user's id under the same extra
                // key this screen reads.
                intent.putExtra("community_user_id", mAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_conmmunity_group_fans_foucs:
                        // Following requires login. Without it, the tap only opens the SMS login
                        // screen.
                        if (UserStore.isLogin(getApplicationContext())) {
                            // The clicked view carries this id itself, and findViewById on a view
                            // checks the view first, so tv is the tapped button.
                            TextView tv = (TextView) view.findViewById(R.id.item_conmmunity_group_fans_foucs);
                            GetFoucsData(mAdapter.getItem(position).getId(), tv);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, LoginSmsActivity.class);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Resets paging so that every refresh or retry path fetches the first page again.
        mPage = 1;
        GetDetailData(mPage);
    }

    /**
     * Posts one page request. Its callback both renders the result and manages paging state using
     * the page it was called with, not the current mPage.
     */
    private void GetDetailData(final int page) {
        Map<String, String> maps = new HashMap<>();
        if (UserStore.isLogin(getApplicationContext())) {
            // The login token is sent only when logged in. Anonymous requests omit it.
            maps.put("enstr", UserStore.getEnstr(getApplicationContext()));
        }
        maps.put("id", uid);
        // Pages are requested 10 users at a time.
        maps.put("p_size", "" + 10);
        maps.put("p", "" + page);
        maps.put("visit_time", visit_time);
        maps.put("type", "" + type);

        HttpUtils.post("http://newapi.service.example/v7_9/circle/userFocusList", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                // flag is false when the request itself failed; the network-error branch below
                // handles that case.
                if (flag) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        int status = jsonObject.optInt("status");
                        // Only status 1000 counts as success. Any other status goes to the failure
                        // branch further down.
                        if (status == 1000) {
                            CommunityFansListData data = GsonHelper.getInstance().getGson().fromJson((String) obj, CommunityFansListData.class);
                            if (data.getData() != null) {
                                List<CommunityFansListData.DataBean.FocusBean.ListBean> list = new ArrayList<>();
                                list.addAll(data.getData().getFocus().getList());
                                // An empty first page shows the error view in its no-data state.
                                // An empty later page calls loadMoreEnd, which stops further
                                // load-more requests. For example, page 3 with 4 users is appended
                                // and marked complete, while page 3 with 0 users ends paging.
                                if (list.size() == 0 && page == 1) {
                                    loadError.showError(101, "没有数据~", null, R.drawable.load_error);
                                    loadError.show();

                                } else {
                                    if (list.size() > 0) {
                                        if (page == 1) {
                                            // Replaces the adapter's data, so a refresh discards
                                            // every page loaded before it.
                                            mAdapter.setNewData(list);
                                        } else {
                                            mAdapter.addData((Collection) list);
                                            mAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        mAdapter.loadMoreEnd();
                                    }

                                    loadError.hide();
                                }
                            }
                        } else {
                            // On a non-success status, the response's "data" field is shown as the
                            // toast text.
                            ToastUtils.show(jsonObject.optString("data"));
                            if (page > 1) {
                                // Rolls the page back so the next load-more asks for the same
                                // page. For example, if page 3 fails, mPage returns to 2 and the
                                // next attempt requests 3 again.
                                mPage = page - 1;
                                mAdapter.loadMoreFail();
                            } else {
                                loadError.showError(101, "加载失败~", null, R.drawable.load_error);
                                loadError.show();
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed. Execution still reaches the lines after
                        // the try, so the spinner and dialog are cleared.
                        e.printStackTrace();
                    }
                } else {
                    if (page > 1) {
                        mPage = page - 1;
                        mAdapter.loadMoreFail();
                    } else {
                        // A failed first page shows the network error view with its retry button,
                        // which calls initData.
                        loadError.showNetworkError();
                        loadError.show();
                    }
                }
                // Runs on every path through the callback, ending both the pull-to-refresh spinner
                // and the initial loading dialog.
                myRefreshLayout.setRefreshing(false);
                mLoadingView.dismiss();
            }
        }, maps);
    }

    /**
     * 关注
     */
    private void GetFoucsData(String userId, final TextView tv) {
        // The dialog is dismissed as the first step of the callback, on both the success and
        // failure paths.
        showLoadingDialog();

        Map<String, String> maps = new HashMap<>();
        if (UserStore.isLogin(getApplicationContext())) {
            maps.put("enstr", UserStore.getEnstr(getApplicationContext()));
        }
        // Sends only the target user's id. The response reports the resulting follow state, so the
        // same call serves to follow and unfollow.
        maps.put("id", userId);

        HttpUtils.post("http://newapi.service.example/v7_9/circle/focusUser", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                dismissLoadingDialog();
                if (flag) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            // The button is styled from the server's reported state, not flipped
                            // locally: inner status 0 shows the red follow style, and any other
                            // value shows the gray followed style.
                            if (jsonObject.optJSONObject("data").optInt("status") == 0) {//关注
                                tv.setText("+关注");
                                tv.setBackgroundResource(R.drawable.shape_white_s05red_r3);
                                tv.setTextColor(ContextCompat.getColor(context, R.color.red));
                            } else {
                                tv.setText("已关注");
                                tv.setBackgroundResource(R.drawable.shape_white_s05gray_cc_r3);
                                tv.setTextColor(ContextCompat.getColor(context, R.color.gray_cccccc));
                            }
                            // The server's message is shown on success and on a non-1000 status
                            // alike.
                            ToastUtils.show(jsonObject.optJSONObject("data").optString("msg"));
                        } else {
                            ToastUtils.show(jsonObject.optJSONObject("data").optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络链接出错");
                }
            }
        }, maps);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the title bar back button is handled here.
        switch (v.getId()) {
            case R.id.mRecyclerView_titlebar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before the request. GetDetailData's callback undoes this if the load
        // fails.
        mPage += 1;
        GetDetailData(mPage);
    }
}
