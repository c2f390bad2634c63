/*
 * Shows server search results for a keyword passed in the launching Intent, in a two-column
 * staggered grid that pages as the user scrolls. The first page is requested when the screen
 * opens, and each load-more raises mPage before fetching again. getListData's callback either
 * replaces the list, appends to it, ends paging, or shows the empty image or the error view.
 * Tapping a card remembers its position and opens the detail screen. A collect-change event posted
 * on EventBus then updates that remembered card's collect flag and count. The subscription is
 * registered in initView and removed in onDestroy.
 */
package com.pelberen.activity.lebaodetail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.fragment.adapter.LeBaoProductListAdapter;
import com.pelberen.model.lebao.RecommendData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.SpaceItemDecoration;
import com.pelberen.view.animation.LoadMoreView;
import com.pelberen.view.loading.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/*乐保搜索结果界面*/
public class LebaoSeacrhResultActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;
    private LeBaoProductListAdapter mAdapter;
    /**
     * Page to request next. Load-more raises it before each request, and a request that fails to
     * reach the server lowers it again.
     */
    private int mPage = 1;
    private int pos_;        // 记录点击改变的position
    private ImageView list_empty;
    private String keyWord;

    @Override
    public void initData() {
        // Resetting to 1 matters because the error view's reload button also calls initData, so a
        // retry starts the list over rather than continuing from a later page.
        mPage = 1;
        getListData(mPage);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_lebao_seacrh_result);
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initLoadError();
        initTitle("搜索结果");

        // May be null when the extra is missing; it is sent as the keyword parameter on every page
        // request.
        keyWord = getIntent().getStringExtra("keyWord");

        list_empty = (ImageView) findViewById(R.id.list_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.search_result_mRecyclerView);
        StaggeredGridLayoutManager staggered = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggered);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(this, 5));

        mAdapter = new LeBaoProductListAdapter(R.layout.lebao_item_home_recommend, null, 3);
        mAdapter.setLoadMoreView(new LoadMoreView());
        // Binding the listener to the RecyclerView lets the adapter call onLoadMoreRequested when
        // the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // With no item animator, the notifyItemChanged in onMainItemChangeEvent redraws the card
        // without a change animation.
        mRecyclerView.setItemAnimator(null);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept so that a collect-change event arriving after the detail screen can find
                // which card to update.
                LebaoSeacrhResultActivity.this.pos_ = position;
                Intent intent = new Intent(LebaoSeacrhResultActivity.this, LeBaoDetailActivity.class);
                intent.putExtra("detail_id", mAdapter.getItem(position).getId());
                // The event handler only updates cards for events whose type is "3", matching this
                // value.
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });

    }

    /**
     * Posts one page request and branches on the reply. Page 1 fills the list and later pages
     * append. An empty page 1 shows list_empty, and an empty later page calls loadMoreEnd.
     * Example: page 1 returns 6 items and page 2 returns 0, so the grid keeps 6 cards and paging
     * stops.
     */
    private void getListData(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(getApplicationContext()) + "");
        params.put("enstr", UserStore.getEnstr(getApplicationContext()) + "");
        params.put("page", page + "");
        params.put("keyword", keyWord + "");
        params.put("city_id","350200");


        HttpUtils.post(ApiUrls.LEBAO_SEARCH_RESULT, new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean is) {

                // The loading view is hidden on every reply, success or failure, so it only covers
                // the first load.
                mLoadView.hide();
                com.orhanobut.logger.Logger.d(params.toString() + "\n" + result.toString());
                if (is) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        if (jsonObject.optInt("status") == 1000) {
                            mLoadError.hide();
                            JSONObject data = jsonObject.optJSONObject("data");
                            JSONArray jsonArray = data.optJSONArray("articleList");
                            // If data or articleList is absent, the null dereference is caught
                            // below and shown as a parse error.
                            List<RecommendData.DataBeanX.DataBean> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<RecommendData.DataBeanX.DataBean>>() {
                            }.getType());
                            if (list == null) {
                                list_empty.setVisibility(View.VISIBLE);
                                mAdapter.setNewData(null);
                                return;
                            }
                            // Only an empty first page counts as no results; an empty later page
                            // falls to the else and ends paging.
                            if (list.size() == 0 && page == 1) {
                                list_empty.setVisibility(View.VISIBLE);
                                mAdapter.setNewData(null);
                            } else {
                                list_empty.setVisibility(View.GONE);
                                if (list.size() > 0) {
                                    if (page == 1) {
                                        mAdapter.setNewData(list);
                                    } else {
                                        mAdapter.addData(list);
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }


                        } else {
                            // Any status other than 1000 shows the generic load-failure view
                            // without touching the current list.
                            mLoadError.setError(101, "加载失败~", null, R.drawable.load_error);
                            mLoadError.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mLoadError.setError(101, "数据解析失败~", null, R.drawable.load_error);
                        mLoadError.show();
                    }

                } else {
                    // On a network failure during paging, mPage is rolled back so the next scroll
                    // requests the same page. Example: mPage 3 fails, becomes 2, and the retry
                    // asks for 3 again.
                    if (page > 1) {
                        mPage = page - 1;
                        mAdapter.loadMoreFail();
                    }
                    // The error view is shown even when only a load-more page failed.
                    mLoadError.showNetError();
                    mLoadError.show();
                }

            }
        }, params);
    }

    /**
     * 初始化加载视图和错误视图
     */
    private void initLoadError() {
        mLoadView = new LoadingView(this);
        // Shown from the start and hidden by the first reply in getListData.
        mLoadView.show();
        mLoadError = new LoadErrorView(this);
        mLoadError.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        mLoadError.hide();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so getListData receives the new page; a failed request lowers
        // it again.
        mPage++;
        getListData(mPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
    }

    /*订阅事件细节页面收藏*/
    @Subscribe
    public void onMainItemChangeEvent(Event.LebaoDetailCollectChangeEvent event) {
        // Events with type "-1" are ignored entirely.
        if (event.type.equals("-1")) {
            return;
        }
        if (pos_ >= 0) {
            if (event.type.equals("3")) {
                // event.id carries the result text: "收藏成功" marks the card collected (1), and any
                // other text marks it uncollected (0).
                if (event.id.equals("收藏成功")) {
                    mAdapter.getItem(pos_).setIs_collect(1);
                } else {
                    mAdapter.getItem(pos_).setIs_collect(0);
                }
                // The count is stored as a string on the item.
                mAdapter.getItem(pos_).setCollect_count(event.count + "");
                // Only the changed row is rebound, so the rest of the grid and its scroll position
                // stay as they are.
                mAdapter.notifyItemChanged(pos_);
            }
        }
    }


}
