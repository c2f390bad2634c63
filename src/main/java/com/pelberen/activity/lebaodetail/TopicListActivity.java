/*
 * Shows a two-column staggered grid of the articles posted under one topic, whose id and title
 * arrive as intent extras, with paged loading from the topic-article endpoint. initView builds the
 * header, the grid and the loading and error views, and seeds the topic list handed to the posting
 * screen. initData then requests page 1, and each later page comes from the adapter's load-more
 * callback through the same request method, which either replaces or appends rows. Tapping an
 * article records its position, so a collect-change event on EventBus can update that row's
 * collect flag and count in place.
 */
package com.pelberen.activity.lebaodetail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.fragment.adapter.LeBaoProductListAdapter;
import com.pelberen.model.lebao.DetailEditData;
import com.pelberen.model.lebao.RecommendData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.SpaceItemDecoration;
import com.pelberen.view.animation.CustomLoadMoreView;
import com.pelberen.view.loading.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 说明：相关话题列表
 */
public class TopicListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private LoadingView mLoadView;
    private LoadErrorView mLoadError;
    private ImageView list_empty;
    /**
     * Page of the latest request: reset to 1 for a fresh load, incremented on load-more, and
     * stepped back when a later page fails on the network.
     */
    private int mPage = 1;
    private LeBaoProductListAdapter mAdapter;

    /**
     * Read from the intent in initView and sent as the id parameter of every list request, so the
     * first request relies on initView having already run.
     */
    private String topic_id;    //当前话题id
    /**
     * Holds one entry, the current topic, which is added at the end of initView and passed whole
     * to the posting screen.
     */
    private ArrayList<DetailEditData.DataBean.AboutTopicBean> mTopicList = new ArrayList<>();
    /**
     * Adapter position of the last tapped article; it stays 0 until an article is tapped.
     */
    private int pos_;


    @Override
    public void initData() {
        mPage = 1;
        getTopicListData(mPage);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_topic_list);
        // The registration is guarded because EventBus throws when the same subscriber registers
        // twice; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initTitle("相关话题");
        initLoadError();

        list_empty = findViewById(R.id.list_empty);

        String topicTitle = getIntent().getStringExtra("topic_title");
        topic_id = getIntent().getStringExtra("topic_id");

        ImageView post_avatar = findViewById(R.id.topic_list_post_avatar);
        TextView topic_title = findViewById(R.id.topic_list_title);
        topic_title.setText(topicTitle);
        ImageLoader.loadImage(this, UserStore.getAvatar(this), post_avatar);

        findViewById(R.id.topic_list_post_ll).setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                //跳转发布页面
                Intent intent = new Intent();
                intent.setClass(TopicListActivity.this, LeBaoReleaseActivity.class);
                // Hands the posting screen the one-entry list that holds this topic's id and
                // title.
                intent.putExtra("topic_list", mTopicList);
                startActivity(intent);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);    // 设置2列，垂直布局
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 5));
        // The adapter starts with no data; the first successful response fills it through
        // setNewData.
        mAdapter = new LeBaoProductListAdapter(R.layout.lebao_item_home_recommend, null, 4);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Binding the listener to the RecyclerView lets the adapter call onLoadMoreRequested when
        // the user scrolls to the last row.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mAdapter);
        // With no item animator, the single-row notifyItemChanged after a collect change redraws
        // the card without the default change animation.
        recyclerView.setItemAnimator(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded so onMainItemChangeEvent knows which row a later collect change applies
                // to.
                pos_ = position;
                //跳转详情
                Intent intent = new Intent(TopicListActivity.this, LeBaoDetailActivity.class);
                intent.putExtra("detail_id", mAdapter.getItem(position).getId());
                // "4" matches the type that the collect-event handler filters on.
                intent.putExtra("type", "4");
                startActivity(intent);
            }
        });

        //初始化添加当前话题到话题列表中
        mTopicList.add(new DetailEditData.DataBean.AboutTopicBean(topic_id, topicTitle));
    }


    /**
     * 初始化各种加载View
     */
    private void initLoadError() {
        mLoadView = new LoadingView(this);
        mLoadView.show();
        mLoadError = new LoadErrorView(this);
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts paging at page 1, so a successful retry replaces whatever rows
                // are shown.
                mPage = 1;
                getTopicListData(mPage);
            }
        });
        mLoadError.hide();
    }

    /**
     * 获取相关话题列表
     */
    private void getTopicListData(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this.getApplicationContext()) + "");
        params.put("enstr", UserStore.getEnstr(this.getApplicationContext()) + "");
        params.put("page", page + "");
        params.put("id", topic_id + "");
        params.put("city_id", "350200" + "");
        HttpUtils.request(ApiUrls.TOPIC_ARTICLE_LIST, new DataCallback() {
            @Override
            public void dataCallback(Object response, boolean success) {
                // The spinner is hidden before any branch, so it disappears on every outcome.
                mLoadView.hide();
                Logger.d(params.toString() + "\n" + response.toString());
                if (success) {
                    try {
                        JSONObject object = new JSONObject((String) response);
                        int status = object.optInt("status");
                        // Status 1000 is the only success; any other status shows the error view
                        // with the load-failed text and leaves mPage unchanged.
                        if (status == 1000) {
                            mLoadError.hide();
                            JSONArray jsonArray = object.optJSONObject("data").optJSONArray("articleList");
                            Gson gson = new Gson();
                            List<RecommendData.DataBeanX.DataBean> topicList = gson.fromJson(jsonArray.toString(), new TypeToken<List<RecommendData.DataBeanX.DataBean>>() {
                            }.getType());
                            // A null list or an empty first page clears the grid and shows the
                            // empty image. An empty later page only ends load-more. A non-empty
                            // page replaces the rows on page 1 and is appended on later pages.
                            if (topicList == null) {
                                list_empty.setVisibility(View.VISIBLE);
                                mAdapter.setNewData(null);
                            } else if (topicList.size() == 0 && page == 1) {
                                list_empty.setVisibility(View.VISIBLE);
                                mAdapter.setNewData(null);
                            } else {
                                list_empty.setVisibility(View.GONE);
                                if (topicList.size() > 0) {
                                    if (page == 1) {
                                        mAdapter.setNewData(topicList);
                                    } else {
                                        // loadMoreComplete resets the footer, so reaching the end
                                        // again can trigger the next page.
                                        mAdapter.addData(topicList);
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    // Reached only for an empty page after the first; for example,
                                    // page 3 returning [] marks the list finished and stops
                                    // further load-more calls.
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            mLoadError.setErrorInfo(101, "加载失败~", null, R.drawable.load_error);
                            mLoadError.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse failure, including a missing data or articleList object that
                        // causes a null dereference, ends here with the parse-failed text.
                        mLoadError.setErrorInfo(101, "数据解析失败~", null, R.drawable.load_error);
                        mLoadError.show();
                    }
                } else {
                    // Rolling mPage back makes the next load-more ask for the same page again: if
                    // page 3 fails, mPage becomes 2 and the next scroll requests 3.
                    if (page > 1) {
                        mPage = page - 1;
                        mAdapter.loadMoreFail();
                    }
                    mLoadError.setNetworkError();
                    mLoadError.show();
                }
            }
        }, params);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so mPage equals the requested page unless a
        // network failure rolls it back.
        mPage++;
        getTopicListData(mPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 说明：接收收藏变化事件
     */
    @Subscribe
    public void onMainItemChangeEvent(Event.LebaoDetailCollectChangeEvent event) {
        // Events of type "-1" are ignored; of the rest, only type "4" is applied, and only to the
        // row at pos_.
        if (!event.type.equals("-1")) {
            if (pos_ >= 0 && event.type.equals("4")) {
                // The event's id field carries the result text: the collect-success text sets the
                // flag to 1, and any other text clears it to 0.
                if (event.id.equals("收藏成功")) {
                    mAdapter.getItem(pos_).setIs_collect(1);
                } else {
                    mAdapter.getItem(pos_).setIs_collect(0);
                }
                // The bean stores the count as a string, so the event's number is converted before
                // notifyItemChanged redraws just that row.
                mAdapter.getItem(pos_).setCollect_count(event.count + "");
                mAdapter.notifyItemChanged(pos_);
            }
        }
    }
}
