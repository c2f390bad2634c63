/*
 * Fragment that shows a paged list of posts for one topic, filtered by a digest value, fetched
 * from the Circle topicDetail endpoint. newInstance packs the digest and topic id into arguments,
 * onCreate unpacks them, and onCreateView builds the list and issues the first request. Each
 * response's post beans are copied into the item type that CommunityPostAdapter displays. Refresh,
 * retry and load-more share the page field with the callback, which replaces, appends to or ends
 * the list. An EventBus event scrolls the list back to the top, and getScrollableView exposes the
 * list to the enclosing scroll container.
 */
package com.pelberen.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.event.Event;
import com.pelberen.fragment.ScrollAbleFragment;
import com.pelberen.fragment.adapter.CommunityPostAdapter;
import com.pelberen.model.CommunityListPostData;
import com.pelberen.model.CommunityTopicDetailData;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.TimeUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.ListLoadMoreView;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class FragmentCommunityTopicList extends ScrollAbleFragment implements BaseQuickAdapter.RequestLoadMoreListener, ListLoadMoreView.HelperListener {
    /**
     * Argument key for the digest value. ARG_PARAM2 holds the topic id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String topicId;
    /**
     * Sent as a string in the "digest" parameter of every request.
     */
    private int digest;

    private Activity activity;

    private static final String TAG = FragmentCommunityTopicList.class.getSimpleName();

    private RecyclerView recyclerView;
    private CommunityPostAdapter postAdapter;
    private LoadErrorView loadErrorView;
    private LoadingDialog loadingDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The 1-based page last requested. loadData resets it to 1, and load-more increments it.
     */
    private int page = 1;
    private String visitTime = TimeUtils.getNowTime();

    //初始化加载错误提示界面
    private void initLoadError(View view) {
        // Shown straight away and dismissed only at the end of the request callback, so it covers
        // the first load.
        loadingDialog = new LoadingDialog(view);
        loadingDialog.show();
        loadErrorView = new LoadErrorView(view);
        // Retry reloads from page 1.
        loadErrorView.setOnRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadData();
            }
        });
        loadErrorView.hideInView();

        // 刷新控件
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        // 主题色(加载中的颜色)
        swipeRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
        // 刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, topicId stays null and digest stays 0. Both are still sent with the
        // request.
        if (getArguments() != null) {
            digest = getArguments().getInt(ARG_PARAM1);
            topicId = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Arguments survive fragment re-creation by the framework, and onCreate reads them back.
     */
    public static FragmentCommunityTopicList newInstance(int digest, String topicId) {
        FragmentCommunityTopicList fragment = new FragmentCommunityTopicList();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, digest);
        args.putString(ARG_PARAM2, topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_topic_list, container, false);
        // onCreateView can run again for the same fragment while unregistering happens only in
        // onDestroy. The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecyclerView(view);

        // Every creation of the view, including re-creation, fetches page 1 again.
        loadData();

        return view;
    }

    public void initRecyclerView(View view) {
        // Kept for building intents from the click listeners.
        activity = getActivity();
        initLoadError(view);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_product_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty. The first page fills it through setNewData.
        postAdapter = new CommunityPostAdapter(R.layout.item_conmmunity_group_postlist, null);
        postAdapter.openLoadAnimation(new AdapterAnimation());
        postAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(postAdapter);

        postAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, CommunityDetailActivity.class);
                // Opens the post's detail screen using the post id.
                intent.putExtra("community_post_id", postAdapter.getItem(position).getPid());
                startActivity(intent);
            }
        });

        postAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only an avatar tap is handled among child clicks. It opens the poster's
                    // page.
                    case R.id.item_conmmunity_group_postlist_avatar:
                        Intent intent = new Intent(activity, PersonGroupActivity.class);
                        intent.putExtra("community_user_id", postAdapter.getItem(position).getUid());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    public void loadData() {
        // Resets paging so refresh and retry always start from the first page.
        page = 1;
        requestTopicList(page, topicId, "" + digest);
    }

    /**
     * typeId carries the digest as text. The page argument, not the field, is what the callback
     * uses for its decisions.
     */
    private void requestTopicList(final int page, String topicId, String typeId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("p", "" + page);
        maps.put("tid", topicId);
        maps.put("digest", typeId);
        HttpUtils.post("http://newapi.service.example/v7_9/Circle/topicDetail", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                if (flag) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            CommunityTopicDetailData data = GsonHelper.getInstance().getGson().fromJson((String) obj, CommunityTopicDetailData.class);
                            if (data.getData() != null) {
                                List<CommunityListPostData.DataBean.PostListBean.ListBean> list = new ArrayList<>();
                                // Copies each topic post into the list item type field by field.
                                // The argument order must match that constructor's parameter
                                // order.
                                for (int i = 0; i < data.getData().getPost_list().size(); i++) {
                                    CommunityTopicDetailData.DataBean.PostListBean postListBean = data.getData().getPost_list().get(i);
                                    list.add(new CommunityListPostData.DataBean.PostListBean.ListBean(postListBean.getPid(), postListBean.getUid(),
                                            postListBean.getTid(), postListBean.getSubject(), postListBean.getDigest(),
                                            postListBean.getReplies(), postListBean.getViews(), postListBean.getNickname(),
                                            postListBean.getHead_img(), postListBean.getPost_img(), postListBean.getTime_before()));
                                }

                                // An empty first page shows the no-posts state in the view. An
                                // empty later page calls loadMoreEnd, which stops paging. For
                                // example, page 2 with 5 posts is appended and marked complete.
                                if (list.size() == 0 && page == 1) {
                                    loadErrorView.showErrorInView(101, "没有对应帖子~", null, R.drawable.load_error);
                                    loadErrorView.show();
                                } else {
                                    if (list.size() > 0) {
                                        if (page == 1) {
                                            // Replaces the whole list, so a refresh drops
                                            // previously loaded pages.
                                            postAdapter.setNewData(list);
                                        } else {
                                            postAdapter.addData((Collection) list);
                                            postAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        postAdapter.loadMoreEnd();
                                    }
                                    loadErrorView.hideInView();
                                }
                            }
                        } else {
                            // Any status other than 1000 toasts the response's "data" field and
                            // shows the load-failed state, whatever the page.
                            ToastUtils.show(jsonObject.optString("data"));
                            loadErrorView.showErrorInView(101, "加载失败~", null, R.drawable.load_error);
                            loadErrorView.show();
                        }
                    } catch (Exception e) {
                        // A parse error is only printed. The dialog and spinner are still cleared
                        // after the try.
                        e.printStackTrace();
                    }
                } else {
                    // A failed later page rolls the field back, so the next load-more requests the
                    // same page again. For example, page 2 failing sets page to 1. The network
                    // error view is shown for the first page and for later pages alike.
                    if (page > 1) {
                        FragmentCommunityTopicList.this.page = page - 1;
                        postAdapter.loadMoreFail();
                    }
                    loadErrorView.showNetworkErrorInView();
                    loadErrorView.show();
                }
                // Runs on every path, ending the loading dialog and the refresh spinner.
                loadingDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, maps);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the shared page field before requesting. The network-failure branch of the
        // callback undoes it.
        page += 1;
        requestTopicList(page, topicId, "" + digest);
    }

    @Override
    public View getScrollableView() {
        // Returns the list so the host can coordinate scrolling with it. It is null until
        // onCreateView has run.
        return recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in onCreateView, so the event handler stops receiving
        // once the fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onMainItemChangeEvent(Event.UpDateLisCommunityItemChangeEvent event) {
        // Any list-item change event scrolls this list smoothly back to its first row.
        recyclerView.smoothScrollToPosition(0);
    }
}
