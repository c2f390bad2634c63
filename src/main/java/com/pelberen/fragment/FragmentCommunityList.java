/*
 * Shows one community list in a RecyclerView, picked by the int given to newInstance: 0 to 2 page
 * through posts from the circle index endpoint with a mark of is_all, is_new or is_digest, and 3
 * pages through topics. onCreateView builds the views through initView, then refresh loads page 1,
 * and scrolling to the end calls onLoadMoreRequested for the next page. Both request methods share
 * the page counter, loading dialog, swipe layout and error view. Each callback replaces the list,
 * appends to it, ends paging or shows an error, and an event bus message scrolls the list back to
 * the top.
 */
package com.pelberen.fragment;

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
import com.pelberen.activity.community.CommunityDetailActivity;
import com.pelberen.activity.community.PersonGroupActivity;
import com.pelberen.activity.community.TopicListActivity;
import com.pelberen.event.Event;
import com.pelberen.fragment.adapter.CommunityPostAdapter;
import com.pelberen.fragment.adapter.CommunityTopicAdapter;
import com.pelberen.model.CommunityData;
import com.pelberen.model.CommunityListPostData;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.TimeUtils;
import com.pelberen.view.ListLoadMoreView;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.AdapterAnimation;
import com.pelberen.view.dialog.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class FragmentCommunityList extends ScrollAbleFragment implements BaseQuickAdapter.RequestLoadMoreListener, ListLoadMoreView.HelperListener {
    private static final String TAG = FragmentCommunityList.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the list type and onCreate reads it back.
     */
    private static final String ARG_LIST_TYPE = "param1";
    /**
     * 0, 1 or 2 selects a post list and 3 a topic list; any other value creates no adapter, and
     * refresh and load-more then send no request.
     */
    private int listType;
    private Activity activity;
    private RecyclerView recyclerView;
    private CommunityPostAdapter postAdapter;
    private CommunityTopicAdapter topicAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadingDialog loadingHelper;
    private LoadErrorView statusView;
    /**
     * Sent as visit_time with each post request and replaced by the visit_time of each post
     * response that has a data block; it starts at the fragment's creation time and refresh does
     * not reset it.
     */
    private String visitTime = TimeUtils.getCurrentTime();

    /**
     * Last page requested, counted from 1: refresh sets it to 1, onLoadMoreRequested adds one
     * before sending, and a failed request for a later page takes one off again.
     */
    private int page = 1;

    /**
     * The loading dialog is shown here, so it is already up when onCreateView starts the first
     * request; both the error view's retry button and a swipe gesture call refresh, which starts
     * again from page 1.
     */
    private void setupRefresh(View view) {
        loadingHelper = new LoadingDialog(view);
        loadingHelper.show();

        statusView = new LoadErrorView(view);
        statusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                refresh();
            }
        });
        // The error view starts hidden and is only shown again by a request callback.
        statusView.hide();

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments listType keeps its default of 0, the is_all post list.
        if (getArguments() != null) {
            listType = getArguments().getInt(ARG_LIST_TYPE);
        }
    }

    public static FragmentCommunityList newInstance(int listType) {
        FragmentCommunityList fragment = new FragmentCommunityList();
        Bundle args = new Bundle();
        args.putInt(ARG_LIST_TYPE, listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_list, container, false);

        // Checked first because onCreateView runs again whenever the view is recreated, while this
        // instance stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initView must come before refresh, because the request callbacks use the adapter, error
        // view, dialog and swipe layout that it creates.
        initView(view);
        refresh();
        return view;
    }

    public void initView(View view) {
        // Kept for the intents below and for the application context that requestPostList reads
        // login state from.
        activity = getActivity();

        setupRefresh(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_product_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        switch (listType) {
            case 0:
            case 1:
            case 2:
                // The post adapter starts from a null list; the first page arrives through
                // setNewData.
                postAdapter = new CommunityPostAdapter(R.layout.item_conmmunity_group_postlist, null);
                postAdapter.openLoadAnimation(new AdapterAnimation());
                postAdapter.setOnLoadMoreListener(this, recyclerView);
                recyclerView.setAdapter(postAdapter);

                postAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        Intent intent = new Intent(activity, CommunityDetailActivity.class);
                        // The tapped post's id goes to the detail screen under the
                        // community_post_id extra.
                        intent.putExtra("community_post_id", postAdapter.getItem(position).getPid());
                        startActivity(intent);

                    }
                });

                postAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Only the avatar child is handled; it opens the author's page with the
                        // post's user id.
                        switch (view.getId()) {
                            case R.id.item_conmmunity_group_postlist_avatar:
                                Intent intent = new Intent(activity, PersonGroupActivity.class);
                                intent.putExtra("community_user_id", postAdapter.getItem(position).getUid());
                                startActivity(intent);
                                break;
                        }
                    }
                });

                break;
            case 3:
                // The topic list uses its own adapter and layout, and a tap passes the topic id to
                // TopicListActivity.
                topicAdapter = new CommunityTopicAdapter(R.layout.item_conmmunity_group_topic, null);
                topicAdapter.openLoadAnimation(new AdapterAnimation());
                topicAdapter.setOnLoadMoreListener(this, recyclerView);
                recyclerView.setAdapter(topicAdapter);

                topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        Intent intent = new Intent(activity, TopicListActivity.class);
                        intent.putExtra("community_post_tid", topicAdapter.getItem(position).getTid());
                        startActivity(intent);

                    }
                });

                break;
        }

    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        // Paging restarts before the request, so a refresh after several load-mores asks for page
        // 1 again and its result replaces the list through setNewData.
        page = 1;
        switch (listType) {
            case 0:
                requestPostList(page, "is_all");
                break;

            case 1:
                requestPostList(page, "is_new");
                break;

            case 2:
                requestPostList(page, "is_digest");
                break;

            case 3:
                requestTopics(page);
                break;
        }
    }

    /**
     * 父页面圈子说说列表
     * @param page
     */
    private void requestPostList(final int page, String mark) {
        final Map<String, String> params = new HashMap<>();
        // The login token is only added for a logged-in user, so guests still receive the list
        // without it.
        if (UserStore.isLogin(activity.getApplicationContext())) {
            params.put("enstr", UserStore.getEnstr(activity.getApplicationContext()));
        }

        params.put("mark", mark);
        // Ten posts per page; a short page is not read as the end, only an empty later page calls
        // loadMoreEnd.
        params.put("p_size", "10");
        params.put("p", page + "");
        params.put("visit_time", visitTime);

        HttpUtils.post("http://service.example/v7_9/circle/index", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                // the session token stays out of the log
                Map<String, String> loggedParams = new HashMap<>(params);
                loggedParams.remove("enstr");
                com.orhanobut.logger.Logger.e(loggedParams.toString() + "\n" + obj.toString());

                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        // Status 1000 means success; any other status shows the response's data
                        // field as a toast and puts up the load error view.
                        if (jsonObject.optInt("status") == 1000) {
                            CommunityListPostData communityPostsData = GsonHelper.getInstance().getGson().fromJson(
                                    (String) obj, CommunityListPostData.class);
                            // When the data block is missing, nothing in the list changes; only
                            // the dialog and the swipe spinner are cleared below.
                            if (communityPostsData.getData() != null) {
                                visitTime = communityPostsData.getData().getVisit_time();
                                List<CommunityListPostData.DataBean.PostListBean.ListBean> listBeen = new ArrayList<>();
                                listBeen.addAll(communityPostsData.getData().getPost_list().getList());
                                // An empty first page shows the empty-list error view without
                                // calling setNewData, so rows from an earlier load stay in the
                                // adapter underneath it.
                                if (listBeen.size() == 0 && page == 1) {
                                    statusView.showError(101, "没有对应帖子~", null,
                                            R.drawable.load_error);
                                    statusView.show();
                                } else {
                                    // For example, a page 2 response with 10 posts is appended and
                                    // load-more is marked complete, while a page 3 response with
                                    // none calls loadMoreEnd so the adapter stops requesting more.
                                    if (listBeen.size() > 0) {
                                        if (page == 1) {
                                            postAdapter.setNewData(listBeen);
                                        } else {
                                            postAdapter.addData(listBeen);
                                            postAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        postAdapter.loadMoreEnd();
                                    }

                                    statusView.hide();
                                }
                            }
                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                            statusView.showError(101, "加载失败~", null, R.drawable.load_error);
                            statusView.show();
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed; execution still reaches the dismiss and
                        // setRefreshing calls below.
                        e.printStackTrace();
                    }
                } else {
                    // The callback's page parameter hides the field, so the field is named through
                    // the outer instance. For example, a failed page 3 request sets the field back
                    // to 2, and the next load-more asks for page 3 again; a failed page 1 leaves
                    // it at 1.
                    if (page > 1) {
                        FragmentCommunityList.this.page--;
                        postAdapter.loadMoreFail();
                    }
                    statusView.showNetError();
                    statusView.show();
                }

                // Runs after each branch, so the dialog and the swipe spinner are cleared whatever
                // the response was.
                loadingHelper.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, params);
    }

    /**
     * Sends only the page number, with no login token, page size or visit time, and fills the
     * topic adapter; results are handled as in requestPostList, except that a non-1000 status puts
     * the data field into the error view's text instead of a toast.
     */
    private void requestTopics(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("p", page + "");

        HttpUtils.post("http://service.example/v7_9/Circle/topicIndex", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {

                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        if (jsonObject.optInt("status") == 1000) {
                            CommunityData communityTopicsData = GsonHelper
                                    .getInstance().getGson()
                                    .fromJson((String) obj, CommunityData.class);
                            if (communityTopicsData.getData() != null) {
                                List<CommunityData.DataBean.TopicListBean> listBeen = new ArrayList<>();
                                listBeen.addAll(communityTopicsData.getData().getTopic_list());
                                if (listBeen.size() == 0 && page == 1) {
                                    statusView.showError(101, "没有对应帖子~", null,
                                            R.drawable.load_error);
                                    statusView.show();
                                } else {
                                    if (listBeen.size() > 0) {
                                        if (page == 1) {
                                            topicAdapter.setNewData(listBeen);
                                        } else {
                                            topicAdapter.addData(listBeen);
                                            topicAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        topicAdapter.loadMoreEnd();
                                    }

                                    statusView.hide();
                                }
                            }
                        } else {
                            statusView.showError(101, jsonObject.optString("data") + "", null,
                                    R.drawable.load_error);
                            statusView.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Same rollback as for posts: the field drops back one page and the topic
                    // adapter shows its load-more failure.
                    if (page > 1) {
                        FragmentCommunityList.this.page--;
                        topicAdapter.loadMoreFail();
                    }
                    statusView.showNetError();
                    statusView.show();
                }

                loadingHelper.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, params);
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter goes up before the request; the callback takes it back down if the request
        // fails.
        page++;
        switch (listType) {
            case 0:
                requestPostList(page, "is_all");
                break;

            case 1:
                requestPostList(page, "is_new");
                break;

            case 2:
                requestPostList(page, "is_digest");
                break;

            case 3:
                requestTopics(page);
                break;
        }
    }

    @Override
    public View getScrollableView() {
        // Hands the list to the ScrollAbleFragment contract as the view that scrolls.
        return recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so the bus holds no reference to a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onMainItemChangeEvent(Event.UpDateGroupListCommunityItemChangeEvent event) {
        // Any scroll-to-top event brings the list back to its first row.
        recyclerView.smoothScrollToPosition(0);
    }
}
