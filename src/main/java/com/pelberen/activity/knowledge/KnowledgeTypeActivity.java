/*
 * Lists the articles of one knowledge category, named and identified by intent extras, in pages
 * loaded on demand under a header image. initView sets up the error view, refresh layout, adapter
 * with load-more, and header. initData resets to page 1 and onLoadMoreRequested moves mPage
 * forward; both call KnowledgeListData, whose callback replaces the list for page 1, appends later
 * pages, or marks the end. The category title picks the click and exposure event names, and
 * onStart and onPause time the visit and report the seconds spent.
 */
package com.pelberen.activity.knowledge;

import android.content.Context;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.fragment.adapter.GroupListAdapter;
import com.pelberen.model.knowledge.ChildListData;
import com.pelberen.model.knowledge.GroupData;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ScreenUtils;
import com.pelberen.utils.imgutils.ImageLoader;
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

public class KnowledgeTypeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private GroupListAdapter mAdapter;
    private ImageView imageView;
    private SwipeRefreshLayout myRefreshLayout;
    private LoadErrorView loadError;
    private LoadingDialog mLoadingData;
    /**
     * Set in onStart and read in onPause to work out how long the screen stayed visible.
     */
    private long enterTime;
    private long outTime;
    /**
     * Category id from the intent, sent as the "id" parameter of every page request.
     */
    private String id;
    private String click_event = "";
    private String exposure_event = "";
    /**
     * Last page requested: starts at 1, is reset to 1 by initData, grows by one per load-more, and
     * drops back one when a later page fails.
     */
    private int mPage = 1;

    private void initLoadError() {
        mLoadingData = new LoadingDialog(this);
        mLoadingData.showLoading();
        loadError = new LoadErrorView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
        myRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        myRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
        myRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_knowledge_type);
        ButterKnife.bind(this);
        initLoadError();
        String title = getIntent().getStringExtra("knowledge_title");
        id = getIntent().getStringExtra("knowledge_id");
        initTitle(title);
        // The title picks both event names; a title outside the four cases leaves both as empty
        // strings.
        switch (title) {
            case "基础知识":
                click_event = "list_jczs_article_click";
                exposure_event = "list_jczs_article_enter";
                break;
            case "投保知识":
                click_event = "list_tbzs_article_click";
                exposure_event = "list_tbzs_article_enter";
                break;
            case "产品测评":
                click_event = "list_cpcp_article_click";
                exposure_event = "list_cpcp_article_enter";
                break;
            case "理赔知识":
                click_event = "list_lpzs_article_click";
                exposure_event = "list_lpzs_article_enter";
                break;
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_know_group);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(KnowledgeTypeActivity.this));
        mRecyclerView.setFocusable(false);
        mAdapter = new GroupListAdapter(R.layout.item_knowleadge_group, null, 1);
        mAdapter.openLoadAnimation(new AdapterAnimation());
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the end
        // of the list comes into view.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(KnowledgeTypeActivity.this, GroupWebActivity.class);
                // The detail address ends with the tapped item's id and the title extra is empty;
                // the tap is tracked with the category's click event and the item id.
                intent.putExtra("group_activity_link", "http://m.example//Article/detail/id/" + mAdapter.getItem(position).getId());
                intent.putExtra("group_activity_title", "");//标题
                intent.putExtra("group_activity_code", 7);
                startActivity(intent);
                EventTracker.track(KnowledgeTypeActivity.this, "click", click_event, mAdapter.getItem(position).getId());
            }
        });
        // Has to run before the first response arrives, since the request callback loads the
        // category image into this header view.
        addHeadImage();
    }

    @Override
    public void initData() {
        // Resetting here makes a refresh after several pages start again from page 1, so its
        // response replaces the list instead of appending to it.
        mPage = 1;
        KnowledgeListData(mPage);
    }

    private void KnowledgeListData(final int page) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("p", page + "");
        map.put("id", id + "");
        HttpUtils.request("http://api.example/v7_9/article/m_list", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean Success) {
                if (Success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        if (jsonObject.optInt("status") == 1000) {
                            ChildListData childListData = GsonHelper.getInstance().getGson().fromJson((String) obj, ChildListData.class);
                            if (childListData.getData() != null) {
                                List<GroupData.DataBean.TweetsBean> list = new ArrayList();
                                // The header image is loaded again from every response, including
                                // later pages.
                                ImageLoader.load(KnowledgeTypeActivity.this, childListData.getData().getCate_list().getCate_img(), imageView);
                                List<ChildListData.DataBean.CateListBean.ListBean> listS = childListData.getData().getCate_list().getList();
                                for (int i = 0; i < listS.size(); i++) {
                                    ChildListData.DataBean.CateListBean.ListBean bean = listS.get(i);
                                    // Category id and name are left blank here, since every row
                                    // belongs to the category this screen shows.
                                    list.add(new GroupData.DataBean.TweetsBean(bean.getId(), bean.getTitle(), bean.getImg(),
                                            bean.getPageviews(), "", ""));
                                }
                                // An empty first page gets the no-articles message. An empty later
                                // page takes the adapter's loadMoreEnd() call instead.
                                if (list.size() == 0 && page == 1) {
                                    loadError.setErrorInfo(101, "暂无相关文章~", null, R.drawable.no_policy);
                                } else {
                                    if (list.size() > 0) {
                                        if (page == 1) {
                                            mAdapter.setNewData(list);
                                        } else {
                                            // The Collection cast selects the other overload of addData
                                            // for pages after the first, and that call is followed
                                            // by loadMoreComplete().
                                            mAdapter.addData((Collection) list);
                                            mAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        mAdapter.loadMoreEnd();
                                    }
                                    // Reached for any non-empty page and for an empty later page,
                                    // so earlier error info is cleared.
                                    loadError.hide();
                                }
                            }
                        } else {
                            // A status other than 1000 shows the response's "data" text as the
                            // error message.
                            loadError.setErrorInfo(101, "" + jsonObject.optString("data"), null, R.drawable.load_error);
                            loadError.show();
                        }
                    } catch (Exception e) {
                        // A parsing exception is only printed; the steps after this block still
                        // stop the loading dialog and the spinner.
                        e.printStackTrace();
                    }
                } else {
                    if (page > 1) {
                        // E.g. if the request for page 3 fails, mPage goes back to 2 and the
                        // adapter shows its failed state; a failed page 1 leaves mPage unchanged.
                        mPage = page - 1;
                        mAdapter.loadMoreFail();
                    }
                    loadError.setNetworkError();
                    loadError.show();
                }
                // Runs after every branch, so both indicators stop whatever the outcome.
                mLoadingData.dismissLoading();
                myRefreshLayout.setRefreshing(false);
            }
        }, map);
    }

    @Override
    public void onLoadMoreRequested() {
        // A request that fails to reach the server rolls the counter back, so the next load-more
        // asks for the same page again.
        mPage++;
        KnowledgeListData(mPage);
    }

    //添加头部图片
    private void addHeadImage() {
        // The header is the full screen width and 125dp tall, converted to pixels; FIT_XY
        // stretches the image to fill exactly that box.
        int width = ScreenUtils.getScreenWidth((Context) this);
        int height = ScreenUtils.dip2px(this, 125.0F);
        imageView = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mAdapter.addHeaderView(imageView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stamped each time the screen becomes visible, so every visit is timed on its own.
        enterTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        // The stay is reported in whole seconds with a minimum of 1: 400 ms gives 1, and 2500 ms
        // gives 2500 / 1000 = 2.
        long currentTimeMillis = System.currentTimeMillis();
        long pauseTime;
        if ((currentTimeMillis - enterTime) < 1000) {
            pauseTime = 1;
        } else
            pauseTime = (currentTimeMillis - enterTime) / 1000;
        com.orhanobut.logger.Logger.e("停留时长" + pauseTime);
        // Sent as an exposure event under the category's exposure name with the seconds as a
        // string; a title outside the four cases sends an empty event name.
        EventTracker.track(KnowledgeTypeActivity.this, "exposure", exposure_event, pauseTime + "");//埋点设备数据上报
    }
}
