/*
 * Shows a tab with a header of category tiles and a search entry above a list of article cards,
 * all filled from one network request. initView sets up the views, adapters and click handlers.
 * initData is also called from the error view's retry button and from pull-to-refresh; it fetches
 * JSON whose categories go into mDataCateList for the header grid and whose articles go into
 * mAdapter. Taps open category, article or search screens and send tracking events. A scroll
 * listener shows a top search bar after about 70dp of scrolling, and setUserVisibleHint and
 * onPause together report how long the tab stayed visible.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.SearchActivity;
import com.pelberen.activity.knowledge.KnowledgeResultAdapter;
import com.pelberen.activity.knowledge.KnowledgeTypeActivity;
import com.pelberen.activity.mine.integral.MyGridView;
import com.pelberen.fragment.adapter.GroupListAdapter;
import com.pelberen.model.knowledge.GroupData;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ScreenUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发现页
 */
public class FragmentKnowledge extends FragmentBase implements View.OnClickListener {
    private static final String TAG = FragmentKnowledge.class.getSimpleName();
    private RecyclerView mRecyclerView;
    /**
     * Activity captured in initView and used as the Context for intents, tracking and layout
     * inflation, so every handler depends on initView having run.
     */
    private Activity context;
    private LoadingDialog mLoadView;
    private LoadErrorView mLoadError;
    private SwipeRefreshLayout myRefreshLayout;
    private GroupListAdapter mAdapter;
    private KnowledgeResultAdapter knowledgeResultAdapter;

    /**
     * Category entries for the header grid. This same list object is handed to
     * KnowledgeResultAdapter, grid taps read entries from it by position, and each successful load
     * refills it in place.
     */
    List<GroupData.DataBean.CateNavBean> mDataCateList = new ArrayList<>();

    /**
     * Shows the loading dialog at once, so the first request has a spinner. Both the error view's
     * retry button and pull-to-refresh go through initData, and the error view starts hidden.
     */
    private void initLoadError(View view) {
        mLoadView = new LoadingDialog(view);
        mLoadView.show();
        mLoadError = new LoadErrorView(view);
        mLoadError.setRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                initData();
            }
        });
        mLoadError.hide();
        myRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        myRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
        myRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_knowledge_group;
    }

    @Override
    public void initView(View view) {
        context = getActivity();
        initLoadError(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_know_group);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        mRecyclerView.setFocusable(false);
        // Starts with no data; rows arrive through setNewData when a request succeeds.
        mAdapter = new GroupListAdapter(R.layout.item_knowleadge_group, null, 0);
        mRecyclerView.setAdapter(mAdapter);
        // Inflated without a parent, then attached as the list header by addHeaderView below, so
        // it scrolls with the articles.
        View header = LayoutInflater.from(context).inflate(R.layout.fragment_knowledge_group_head, null);
        // The top-bar search and the header search both use this fragment's onClick, which treats
        // them the same.
        view.findViewById(R.id.new_product_search).setOnClickListener(this);
        header.findViewById(R.id.knowledge_search).setOnClickListener(this);

        MyGridView myGridView = (MyGridView) header.findViewById(R.id.mMyGridView);

        knowledgeResultAdapter = new KnowledgeResultAdapter(getActivity(), mDataCateList);

        myGridView.setAdapter(knowledgeResultAdapter);
        // A grid tap opens KnowledgeTypeActivity with the tapped category's name and id, then
        // records the tap.
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent();
                intent.setClass(context, KnowledgeTypeActivity.class);
                intent.putExtra("knowledge_title", mDataCateList.get(position).getName());
                intent.putExtra("knowledge_id", mDataCateList.get(position).getId());
                startActivity(intent);
                // Only these four category names send a grid event, each with its own code; any
                // other name opens the category without tracking.
                switch (mDataCateList.get(position).getName()) {
                    case "基础知识":
                        EventTracker.trackEvent(context,"click","content_jczs_click",null);
                        break;
                    case "投保知识":
                        EventTracker.trackEvent(context,"click","content_tbzs_click",null);
                        break;
                    case "产品测评":
                        EventTracker.trackEvent(context,"click","content_cpcp_click",null);
                        break;
                    case "理赔知识":
                        EventTracker.trackEvent(context,"click","content_lpzs_click",null);
                        break;
                    default:
                        break;
                }
            }
        });
        // Tapping an article row opens GroupWebActivity with a URL made of the fixed base path
        // followed by the article id, plus the title, category id and code 7, then sends
        // article_click with the article id.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, GroupWebActivity.class);
                intent.putExtra("group_activity_link", "http://newm.portal.example//Article/detail/id/" + mAdapter.getItem(position).getId());
                intent.putExtra("group_activity_title", mAdapter.getItem(position).getName());
                intent.putExtra("group_activity_id", mAdapter.getItem(position).getCate_id());
                intent.putExtra("group_activity_code", 7);
                startActivity(intent);
                EventTracker.trackEvent(context,"click","article_click",mAdapter.getItem(position).getId());
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the category label inside a row are handled. They open the category
                // list for that article's cate_id and send a label event for the same four names
                // the grid tracks.
                switch (view.getId()) {
                    case R.id.item_knowledge_group_type:
                        Intent intent1 = new Intent();
                        intent1.setClass(context, KnowledgeTypeActivity.class);
                        intent1.putExtra("knowledge_title", mAdapter.getItem(position).getName());
                        intent1.putExtra("knowledge_id", mAdapter.getItem(position).getCate_id());
                        startActivity(intent1);
                        switch (mAdapter.getItem(position).getName()) {
                            case "基础知识":
                                EventTracker.trackEvent(context,"click","article_label_jczs_click",null);
                                break;
                            case "投保知识":
                                EventTracker.trackEvent(context,"click","article_label_tbzs_click",null);
                                break;
                            case "产品测评":
                                EventTracker.trackEvent(context,"click","article_label_cpcp_click",null);
                                break;
                            case "理赔知识":
                                EventTracker.trackEvent(context,"click","article_label_lpzs_click",null);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mAdapter.addHeaderView(header);
        // Top search bar that the scroll listener below shows or hides; its background is set here
        // to the toolbar color.
        final LinearLayout mLlHome = (LinearLayout) view.findViewById(R.id.new_product_search_ll);
        mLlHome.setBackgroundColor(ContextCompat.getColor(context, R.color.color_toolbar));
        // Threshold in pixels for this screen, computed once from 70dp.
        final int scrollThreshold = ScreenUtils.dpToPx(context, 70.0F);
        final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemPosition = layoutManager.findFirstVisibleItemPosition();
                View itemView = layoutManager.findViewByPosition(itemPosition);
                // Estimates the scroll offset as if every row above were as tall as the first
                // visible one. For example, first visible position 2 with height 300 and top -50
                // gives 2*300+50 = 650 px, while position 0 with top -40 gives 40 px.
                int scrollDistance = itemPosition * itemView.getHeight() - itemView.getTop();
                // 滚动超过阈值时显示顶部搜索栏
                if (scrollDistance > scrollThreshold) {
                    mLlHome.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the bar's layout space reserved while it is
                    // hidden.
                    mLlHome.setVisibility(View.INVISIBLE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Single reload entry point shared by the first load, retry and pull-to-refresh.
     */
    @Override
    public void initData() {
        KnowledgeListData();
    }

    // 获取知识列表图文数据
    private void KnowledgeListData() {
        Map<String, String> map = new HashMap<>();
        map.put("", "");
        // The callback's flag selects between the parse path and the network-error path, and obj
        // holds the raw response text.
        HttpUtils.request("http://newapi.portal.example/v7_9/article/index", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                if (flag) {
                    try {
                        JSONObject jsonObj = new JSONObject((String) obj);
                        // optInt returns 0 when status is missing or not numeric, and 0 falls into
                        // the error branch.
                        int status = jsonObj.optInt("status");

                        switch (status) {
                            // 1000 is the only status treated as success; the same text is then
                            // parsed again into GroupData with Gson.
                            case 1000:
                                GroupData groupData = GsonHelper.getInstance().getGson().fromJson((String) obj, GroupData.class);
                                // When data is null nothing changes: the old lists stay on screen
                                // and no error is shown.
                                if (groupData.getData()!=null) {
                                    List<GroupData.DataBean.TweetsBean> mData = new ArrayList<>();
                                    mData.addAll(groupData.getData().getTweets());
                                    List<GroupData.DataBean.CateNavBean> cateList = new ArrayList<>(groupData.getData().getCate_nav());
                                    // Cleared and refilled rather than reassigned, because
                                    // KnowledgeResultAdapter received this exact list object in
                                    // initView.
                                    mDataCateList.clear();
                                    mDataCateList.addAll(cateList);
                                    knowledgeResultAdapter.notifyDataSetChanged();
                                    mAdapter.setNewData(mData);
                                    mLoadError.hide();
                                }
                                break;
                            default:
                                // Any other status shows the response's data field as the message.
                                mLoadError.showError(101, jsonObj.optString("data") + "", null, R.drawable.load_error);
                                mLoadError.show();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mLoadError.showNetworkError();
                    mLoadError.show();
                }
                // Runs after both branches, even when parsing threw, so the loading dialog and the
                // refresh spinner stop once a response arrives.
                mLoadView.dismiss();
                myRefreshLayout.setRefreshing(false);
            }
        }, map);
    }

    /**
     * Both search ids send search_click and open SearchActivity with knowledge_search set to 1;
     * other ids start nothing.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.knowledge_search:
            case R.id.new_product_search:
                EventTracker.trackEvent(context,"click","search_click",null);
                it.setClass(context, SearchActivity.class);
                it.putExtra("knowledge_search",1);
                startActivity(it);
                break;
        }
    }

    /**
     * Only logs; no loading happens here.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger.e("onStart()");
    }

    /**
     * Time in milliseconds when the tab became visible; 0 means no visit is being timed.
     * setUserVisibleHint sets and clears it.
     */
    long enterTime;

    /**
     * If the tab is visible when paused, reports the visit length in whole seconds, rounding down
     * and counting anything under 1 s as 1. For example, 2,700 ms reports 2 and 400 ms reports 1.
     * enterTime is left unchanged here.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.e(isVisibleToUser + "");
        if (isVisibleToUser) {
            long exitTime = System.currentTimeMillis();
            long time;
            if (exitTime - enterTime < 1000) {// 少于1s统计为1s
                time = 1;
            } else {
                time = (long) ((exitTime - enterTime) / 1000);
            }
            EventTracker.trackEvent(context, "exposure", "discovery_page_enter",
                    time + "");
        }
    }

    /**
     * Last value passed to setUserVisibleHint; onPause reports time only while it is true.
     */
    private boolean isVisibleToUser;

    /**
     * Becoming visible starts the timer. Becoming hidden while a timer runs sends the same event
     * as onPause and resets enterTime to 0, so a repeated hide sends nothing. The flag is stored
     * before super is called.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            enterTime = System.currentTimeMillis();
        } else {
            if (enterTime != 0) {
                long exitTime = System.currentTimeMillis();
                long time;
                if (exitTime - enterTime < 1000) {// 少于1s统计为1s
                    time = 1;
                } else {
                    time = (long) ((exitTime - enterTime) / 1000);
                }
                Logger.e("在这个fragment里面的耗时时常"+time);
                EventTracker.trackEvent(context, "exposure", "discovery_page_enter",
                        time + "");
                enterTime = 0;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
