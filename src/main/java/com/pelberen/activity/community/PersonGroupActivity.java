/*
 * Shows one community user's profile header and a paged list of their posts, and lets the viewer
 * follow or unfollow that user. initView builds the list and inflates a header view that holds the
 * avatar, name, counts, follow button and empty placeholder, then registers the activity for
 * clicks and load-more. initData resets to page 1. GetDetailData fills the header and either
 * replaces or appends posts, and onLoadMoreRequested advances mPage to fetch the next page. The
 * user id from the launching intent and the visit_time returned by the server go into every detail
 * request. initView must run before any reply arrives, because the callbacks write into the header
 * views and the adapter it creates.
 */
package com.pelberen.activity.community;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.community.adapter.CommunityPostAdapter;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.model.CommunityGroupData;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.TimeUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.AdapterAnimation;
import com.pelberen.view.loading.LoadingDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PersonGroupActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = PersonGroupActivity.class.getSimpleName();
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;

    @BindView(R.id.community_person_group_postlist)
    RecyclerView communityPersonGroupPostlist;
    private ImageView communityPersonGroupAvatar;
    private TextView communityPersonGroupName;
    private TextView communityPersonGroupSign;
    private TextView communityPersonGroupFocus;
    private TextView communityPersonGroupFoucsnum;
    private TextView communityPersonGroupFansnum;
    /**
     * Holds this activity so anonymous listeners and callbacks can use it as a Context; it is set
     * in initView.
     */
    private PersonGroupActivity mContext;
    /**
     * Starts at the local time of creation and is replaced by the server's value after each reply
     * with data, so later pages are requested with the value the server last returned.
     */
    private String visit_time = TimeUtils.getCurrentTime();
    /**
     * Id of the user whose profile is shown, read from the intent extra community_user_id. It is
     * sent as id in both requests and passed on to FansListActivity, with no check for a missing
     * extra.
     */
    private String uid;
    private int type = 1;
    /**
     * Page number of the last requested page, starting at 1. onLoadMoreRequested raises it and a
     * failed later page lowers it again, so the next load-more asks for the same page.
     */
    private int mPage = 1;
    private CommunityPostAdapter mAdapter;
    private LoadingDialog mLoadingView;
    private LoadErrorView loadError;
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    /**
     * 空数据显示
     */
    private LinearLayout group_list_empty;


    /**
     * Creates the loading dialog and shows it straight away; it stays up until the first detail
     * reply arrives, whatever its outcome. The error view starts hidden, and its retry button
     * reruns initData, which restarts from page 1.
     */
    private void initLoadError() {
        mLoadingView = new LoadingDialog(mContext);
        mLoadingView.showLoading();
        loadError = new LoadErrorView(mContext);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        loadError.hideError();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_person_group);
        ButterKnife.bind(this);
        mContext = this;

        uid = getIntent().getStringExtra("community_user_id");
        tvBackTitleName.setText("个人详情");

        findViewById(R.id.title_bar_layout).setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_toolbar));

        initLoadError();

        communityPersonGroupPostlist.setLayoutManager(new LinearLayoutManager(mContext));
        communityPersonGroupPostlist.setNestedScrollingEnabled(false);
        communityPersonGroupPostlist.setFocusable(false);
        // The adapter starts with no data; rows come only from GetDetailData.
        mAdapter = new CommunityPostAdapter(R.layout.item_conmmunity_group_post, null);
        mAdapter.openLoadAnimation(new AdapterAnimation());
        // Registers this activity as the load-more listener, so the adapter calls
        // onLoadMoreRequested when the list nears its end.
        mAdapter.setOnLoadMoreListener(PersonGroupActivity.this, communityPersonGroupPostlist);
        communityPersonGroupPostlist.setAdapter(mAdapter);

        // The profile header is inflated without a parent and added as the adapter's header, so it
        // scrolls with the posts instead of sitting above the list.
        View rootView = getLayoutInflater().inflate(R.layout.activity_person_group_head, null);
        communityPersonGroupAvatar = (ImageView) rootView.findViewById(R.id.community_person_group_avatar);
        communityPersonGroupName = (TextView) rootView.findViewById(R.id.community_person_group_name);
        communityPersonGroupSign = (TextView) rootView.findViewById(R.id.community_person_group_sign);
        communityPersonGroupFocus = (TextView) rootView.findViewById(R.id.community_person_group_focus);
        communityPersonGroupFoucsnum = (TextView) rootView.findViewById(R.id.community_person_group_foucsnum);
        communityPersonGroupFansnum = (TextView) rootView.findViewById(R.id.community_person_group_fansnum);
        // The empty placeholder lives inside this header, so it shows under the profile info while
        // there are no post rows.
        group_list_empty = (LinearLayout) rootView.findViewById(R.id.group_list_empty);

        communityPersonGroupFocus.setOnClickListener(this);
        communityPersonGroupFoucsnum.setOnClickListener(this);
        communityPersonGroupFansnum.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);

        mAdapter.addHeaderView(rootView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, CommunityDetailActivity.class);
                // Opens the tapped post, passing its pid as community_post_id.
                intent.putExtra("community_post_id", mAdapter.getItem(position).getPid());
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        // Resets to the first page, so a retry from the error view reloads the header and replaces
        // the list rather than appending to it.
        mPage = 1;
        GetDetailData(mPage);
    }

    /**
     * Requests one page of ten posts together with the profile header and applies the reply in the
     * callback. The header fields and follow label are rewritten on every page, not only the
     * first. Page 1 replaces the list. Later pages append rows and mark loading complete, or mark
     * the end when the page is empty. A failed later page steps mPage back and marks load-more as
     * failed, while a failed first page shows the network error. The loading dialog is hidden
     * after every reply.
     */
    private void GetDetailData(int page) {

        final Map<String, String> params = new HashMap<>();
        // enstr is sent only when logged in, so a guest can still load the profile.
        if (UserStore.isLogin(getApplicationContext())) {
            params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        }
        params.put("id", uid);
        params.put("p_size", "10");
        params.put("p", "" + page);
        params.put("visit_time", visit_time);

        HttpUtils.request("http://api.example/v7_9/circle/userDetail", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {

                Logger.e(params.toString() + "\n" + data.toString());

                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject((String) data);
                        // Only a status of 1000 is handled as a usable reply; any other status
                        // shows the reply's data text as a toast and the load-failed error.
                        if (object.optInt("status") == 1000) {
                            CommunityGroupData callbackData = GsonHelper.getInstance().getGson().fromJson((String) data, CommunityGroupData.class);
                            // A usable status without a data object shows the no-data error and
                            // leaves the header unchanged.
                            if (callbackData.getData() != null) {

                                visit_time = callbackData.getData().getVisit_time();

                                ImageLoader.displayImage(mContext, callbackData.getData().getHeadimgurl(), communityPersonGroupAvatar);
                                communityPersonGroupName.setText(callbackData.getData().getNickname());

                                communityPersonGroupFoucsnum.setText(callbackData.getData().getFocusCount() + "\n" + "关注");
                                communityPersonGroupFansnum.setText(callbackData.getData().getFansCount() + "\n" + "粉丝");

                                // Only an isFocus of 1 shows the followed label; any other value
                                // shows the follow label.
                                if (callbackData.getData().getIsFocus() == 1) {
                                    communityPersonGroupFocus.setText("已关注");
                                } else {
                                    communityPersonGroupFocus.setText("关注");
                                }

                                List<CommunityGroupData.DataBean.ListBean> mList = new ArrayList<>();
                                mList.addAll(callbackData.getData().getList());

                                // Example: page 1 with no posts shows the empty placeholder and
                                // leaves the list as it was; page 3 with no posts hides the
                                // placeholder and calls loadMoreEnd, so the adapter stops asking
                                // for more.
                                if (mList.size() == 0 && page == 1) {
                                    group_list_empty.setVisibility(View.VISIBLE);
                                } else {
                                    group_list_empty.setVisibility(View.GONE);
                                    if (mList.size() > 0) {
                                        if (page == 1) {
                                            mAdapter.setNewData(mList);
                                        } else {
                                            // Later pages are appended to the rows already shown,
                                            // then loadMoreComplete lets the adapter request the
                                            // next page.
                                            mAdapter.addData((Collection<? extends CommunityGroupData.DataBean.ListBean>) mList);
                                            mAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        mAdapter.loadMoreEnd();
                                    }
                                }
                                loadError.hideError();
                            } else {
                                loadError.setErrorInfo(101, "暂无数据~", null, R.drawable.load_error);
                                loadError.showError();
                            }
                        } else {
                            ToastUtils.show(object.optString("data"));
                            loadError.setErrorInfo(101, "加载失败~", null, R.drawable.load_error);
                            loadError.showError();
                        }
                    } catch (Exception e) {
                        // A reply that fails to parse is only logged; the loading dialog is still
                        // hidden below.
                        e.printStackTrace();
                    }
                } else if (page > 1) {
                    mPage--;
                    mAdapter.loadMoreFail();
                } else {
                    loadError.setNetworkError();
                    loadError.showError();
                }
                mLoadingView.hideLoading();
            }
        }, params);
    }

    /**
     * Sends a follow toggle for uid, and the server reply decides the new state. Only the button
     * label changes; the follow and fan counts in the header keep their last loaded values until
     * the detail is fetched again. The base-class loading dialog is dismissed first thing in the
     * callback, whatever the outcome.
     */
    private void GetFoucsData() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        if (UserStore.isLogin(getApplicationContext())) {
            params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        }
        params.put("id", uid);
        HttpUtils.request("http://api.example/v7_9/circle/focusUser", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject((String) data);
                        if (object.optInt("status") == 1000) {
                            // Inside a usable reply, a data status of 0 shows the follow label and
                            // any other value shows the followed label; the data message is shown
                            // as a toast either way.
                            if (object.optJSONObject("data").optInt("status") == 0) {
                                communityPersonGroupFocus.setText("关注");
                            } else {
                                communityPersonGroupFocus.setText("已关注");
                            }
                            ToastUtils.show(object.optJSONObject("data").optString("msg"));
                        } else {
                            ToastUtils.show(object.optJSONObject("data").optString("msg"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络链接出错");
                }
            }
        }, params);
    }

    @Override
    public void onClick(View view) {
        // One Intent is created per click, and only the cases that start another screen use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_title_back:
                onBackPressed();
                break;
            case R.id.community_person_group_focus:
                // Following needs a login; guests are sent to the SMS login screen instead.
                if (UserStore.isLogin(getApplicationContext())) {
                    GetFoucsData();
                } else {
                    intent.setClass(mContext, LoginSmsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.community_person_group_foucsnum:
                intent.setClass(mContext, FansListActivity.class);
                intent.putExtra("community_user_id", uid);
                // One list screen serves both counts: community_user_typr is 1 when opened from
                // the follow count and 2 when opened from the fan count.
                intent.putExtra("community_user_typr", 1);
                startActivity(intent);
                break;
            case R.id.community_person_group_fansnum:
                intent.setClass(mContext, FansListActivity.class);
                intent.putExtra("community_user_id", uid);
                intent.putExtra("community_user_typr", 2);
                startActivity(intent);
                break;
        }
    }

    /**
     * The adapter calls this when the list nears its end. mPage is advanced before the request so
     * that the failure path can step it back.
     */
    @Override
    public void onLoadMoreRequested() {
        mPage++;
        GetDetailData(mPage);
    }
}
