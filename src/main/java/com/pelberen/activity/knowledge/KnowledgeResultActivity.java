/*
 * Shows knowledge articles that match a search word passed in the intent, loaded by a single
 * search request, and opens an article or its category page when tapped. initView builds the
 * loading dialog, error view, refresh layout, list and header. initData then sends the request,
 * whose callback either fills the list and the article count in the header or shows an error view.
 * Retry and pull-to-refresh both run initData again. Item taps also send tracking events chosen by
 * the item's category name.
 */
package com.pelberen.activity.knowledge;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.fragment.adapter.GroupListAdapter;
import com.pelberen.model.knowledge.GroupData;
import com.pelberen.model.knowledge.SearchResult;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KnowledgeResultActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private GroupListAdapter mAdapter;
    private SwipeRefreshLayout myRefreshLayout;
    /**
     * Header text that receives the article count; found in initView and written by the request
     * callback.
     */
    private TextView search_result_head_knowledge;
    private LoadErrorView loadError;
    private LoadingDialog mLoadingData;
    private String word;
    /**
     * Starts empty and keeps the last matched event name, so a tapped item whose name matches none
     * of the four cases reuses the value left by the previous tap.
     */
    private String click_event = "";
    private String exposure_event = "";

    /**
     * The loading dialog is shown at once, and the first request's callback is what dismisses it.
     */
    private void initLoadError() {
        mLoadingData = new LoadingDialog(this);
        mLoadingData.showLoading();
        loadError = new LoadErrorView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The error view is hidden before reloading, so it only reappears if the new
                // request also fails.
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
        // The refresh spinner started by a pull is stopped at the end of every request callback.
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
        // Has to follow setContentView, because it finds the refresh layout inside the inflated
        // layout.
        initLoadError();
        // The search request later sends this value as its keyword.
        word = getIntent().getStringExtra("search_word");
        initTitle("搜索结果");
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_know_group);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(KnowledgeResultActivity.this));
        mRecyclerView.setFocusable(false);
        // A null list starts the adapter empty; rows only arrive through setNewData after the
        // request.
        mAdapter = new GroupListAdapter(R.layout.item_knowleadge_group, null,2);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(KnowledgeResultActivity.this, GroupWebActivity.class);
                // The detail address ends with the tapped item's id; its name and category id go
                // along as extras, and the code 7 is passed unchanged.
                intent.putExtra("group_activity_link", "http://m.example//Article/detail/id/" + mAdapter.getItem(position).getId());
                intent.putExtra("group_activity_title", mAdapter.getItem(position).getName());//标题
                intent.putExtra("group_activity_id", mAdapter.getItem(position).getCate_id());
                intent.putExtra("group_activity_code", 7);
                startActivity(intent);
                // The tracking event is picked by the item's category name, e.g. an item named
                // 理赔知识 sends list_lpzs_article_click with the item id as its value.
                switch (mAdapter.getItem(position).getName()) {
                    case "基础知识":
                        click_event = "list_jczs_article_click";//基础知识埋点点击事件
                        break;
                    case "投保知识":
                        click_event = "list_tbzs_article_click";//投保知识
                        break;
                    case "产品测评":
                        click_event = "list_cpcp_article_click";//产品测评
                        break;
                    case "理赔知识":
                        click_event = "list_lpzs_article_click";//理赔知识
                        break;
                }
                EventTracker.track(KnowledgeResultActivity.this, "click", click_event, mAdapter.getItem(position).getId());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            //如果想在项目布局用某个控件添加监听 需要在item布局设置取一个唯一id
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's category label are handled; taps on other child views fall
                // through the switch.
                switch (view.getId()) {
                    case R.id.item_knowledge_group_type: //跳到 知识 标签分页
                        Intent intent = new Intent();
                        intent.setClass(KnowledgeResultActivity.this, KnowledgeTypeActivity.class);
                        intent.putExtra("knowledge_title", mAdapter.getItem(position).getName());
                        intent.putExtra("knowledge_id", mAdapter.getItem(position).getCate_id());
                        startActivity(intent);
                        // Label taps send a fixed event name per category and attach no value.
                        switch (mAdapter.getItem(position).getName()) {
                            case "基础知识":
                                EventTracker.track(KnowledgeResultActivity.this, "click", "article_label_jczs_click_search", null);
                                break;
                            case "投保知识":
                                EventTracker.track(KnowledgeResultActivity.this, "click", "article_label_tbzs_click_search", null);
                                break;
                            case "产品测评":
                                EventTracker.track(KnowledgeResultActivity.this, "click", "article_label_cpcp_click_search", null);
                                break;
                            case "理赔知识":
                                EventTracker.track(KnowledgeResultActivity.this, "click", "article_label_lpzs_click_search", null);
                                break;
                        }
                        break;
                }
            }
        });
        // The header is inflated without a parent; its general result line is hidden and the
        // knowledge count row shown, so it reads only "共N篇文章".
        View headView = getLayoutInflater().inflate(R.layout.activity_search_result_head, null);
        TextView search_result_head = (TextView) headView.findViewById(R.id.search_result_head);
        search_result_head_knowledge = (TextView) headView.findViewById(R.id.search_result_head_knowledge);
        search_result_head.setVisibility(View.GONE);
        headView.findViewById(R.id.search_result_head_knowledge_ll).setVisibility(View.VISIBLE);
        mAdapter.addHeaderView(headView);
    }

    @Override
    public void initData() {
        // Each load, whether first, retry or refresh, asks for the same single page; this list has
        // no load-more.
        KnowledgeListData();
    }

    private void KnowledgeListData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("p", "0");
        map.put("keyword", word);
        HttpUtils.request("http://api.example/v7_9/article/search_list", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean Success) {
                com.orhanobut.logger.Logger.e(obj.toString());
                if (Success) {
                    try {
                        // The response is parsed twice: once as a JSONObject to read status, then
                        // by Gson into SearchResult for the data.
                        JSONObject jsonObject = new JSONObject((String) obj);
                        // Status 1000 means success; any other status shows the response's "data"
                        // text as the error message.
                        if (jsonObject.optInt("status") == 1000) {
                            SearchResult searchResult = GsonHelper.getInstance().getGson().fromJson((String) obj, SearchResult.class);
                            // A response with null data leaves both the list and the error view as
                            // they were.
                            if (searchResult.getData() != null) {
                                List<GroupData.DataBean.TweetsBean> mList = new ArrayList();
                                // Each search hit is copied into the row type the shared adapter
                                // uses, keeping id, title, image, page views, category id and
                                // name.
                                List<SearchResult.DataBean.ArticleListBean.ListBean> listS = searchResult.getData().getArticle_list().getList();
                                for (int i = 0; i < listS.size(); i++) {
                                    SearchResult.DataBean.ArticleListBean.ListBean bean = listS.get(i);
                                    mList.add(new GroupData.DataBean.TweetsBean(bean.getId(), bean.getTitle(), bean.getImg(),
                                            bean.getPageviews(), bean.getCate_id(), bean.getName()));
                                }
                                if (mList.size() > 0) {
                                    // The count comes from the server, not from the list size, so
                                    // 3 hits with a count of 12 show 共12篇文章.
                                    search_result_head_knowledge.setText("共" + searchResult.getData().getArticle_list().getCount() + "篇文章");
                                    mAdapter.setNewData(mList);
                                    loadError.hide();
                                } else {
                                    // An empty result replaces the list area with the no-articles
                                    // message instead of showing an empty list.
                                    loadError.setErrorInfo(101, "小助手找不到相关文章，请尝试搜索其他关键字", null, R.drawable.no_policy);
                                    loadError.showError();
                                }
                            }
                        } else {
                            loadError.setErrorInfo(101, "" + jsonObject.optString("data"), null, R.drawable.load_error);
                            loadError.showError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while parsing or mapping the response ends in the generic
                        // server-error message.
                        loadError.setErrorInfo(101, "服务器出错了~", null, R.drawable.no_policy);
                        loadError.showError();
                    }
                } else {
                    // A request that did not succeed shows the network error, which offers the
                    // retry button.
                    loadError.setNetworkError();
                    loadError.show();
                }
                // Runs after every branch, so the loading dialog and the refresh spinner both stop
                // whatever the outcome.
                mLoadingData.dismissLoading();
                myRefreshLayout.setRefreshing(false);
            }
        }, map);

    }

}
