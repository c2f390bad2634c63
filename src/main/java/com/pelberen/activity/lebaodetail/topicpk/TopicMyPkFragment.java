/*
 * Lists the PK topics the user has taken part in, paged from the topic PK list endpoint, and lets
 * the user open the outcome of a PK in a dialog. initView builds the loading and error views, the
 * list and its click handling. It then starts a runnable on mHandler that, once a second, counts
 * down each row's remaining seconds and rewrites its displayed end time. initData requests page 1,
 * and the adapter's load-more callback asks for later pages through the same method. A
 * LebaoJoinPkListChangeEvent on EventBus reloads from page 1, and onDestroy unregisters and
 * cancels the countdown.
 */
package com.pelberen.activity.lebaodetail.topicpk;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.lebao.TopicPkListData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.CustomLoadMoreView;
import com.pelberen.view.dialog.MessageDialog2;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicMyPkFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Argument key for the tab position, written by newInstance and read back in onCreate.
     */
    private static final String TAB_ID = "tab_id";

    private int tab_id;

    private LoadingView mLoadView;
    private LoadErrorView mLoadError;
    private int mPage = 1;
    private ImageView lebao_mine_list_empty;
    private RecyclerView mRecyclerView;
    TopicPkAdapter mAdapter;
    /**
     * Created together with the fragment, so the countdown runs on the looper of the thread that
     * constructed it; onDestroy clears it and sets it to null.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the current countdown task, so Countdown and onDestroy can remove it before replacing
     * or stopping it.
     */
    private Runnable runnable;

    /**
     * @param tabId tab位置
     */
    public static TopicMyPkFragment newInstance(int tabId) {

        // The tab position goes into the arguments Bundle, so it survives the system recreating
        // the fragment.
        Bundle args = new Bundle();
        TopicMyPkFragment fragment = new TopicMyPkFragment();
        args.putInt(TAB_ID, tabId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, tab_id keeps its default of 0.
        if (getArguments() != null) {
            tab_id = getArguments().getInt(TAB_ID);
        }
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.lebao_fragment_topic_pk_list;
    }

    @Override
    public void initData() {
        mPage = 1;
        getTopicListData(mPage);
    }

    /**
     * 获取话题列表
     */
    private void getTopicListData(int page) {
        final Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        params.put("enstr", UserStore.getEnstr(getActivity()));
        params.put("type", "1");
        params.put("page", page + "");
        HttpUtils.request(ApiUrls.TOPIC_PK_LIST, new DataCallback() {
            @Override
            public void dataCallback(Object response, boolean success) {
                // Hidden before any branch, so the spinner goes away whether the request succeeds
                // or fails.
                mLoadView.hide();
                Logger.d(ApiUrls.TOPIC_PK_LIST + "\n" + params.toString() + "\n" + response.toString());
                if (success) {
                    try {
                        JSONObject object = new JSONObject((String) response);
                        int status = object.optInt("status");
                        if (status == 1000) {
                            // The full response is parsed into TopicPkListData; a missing data
                            // object makes getTopicList throw, which is handled as a parse failure
                            // below.
                            TopicPkListData data = GsonUtils.getInstance().getGson().fromJson((String) response, TopicPkListData.class);
                            List<TopicPkListData.DataBean.TopicListBean> topicList = data.getData().getTopicList();
                            // A null list or an empty first page clears the rows and shows the
                            // empty image. An empty later page only ends load-more. A non-empty
                            // page replaces the rows on page 1 and is appended after it.
                            if (topicList == null) {
                                lebao_mine_list_empty.setVisibility(View.VISIBLE);
                                mAdapter.setNewData(null);
                            } else if (topicList.size() == 0 && page == 1) {
                                lebao_mine_list_empty.setVisibility(View.VISIBLE);
                                mAdapter.setNewData(null);
                            } else {
                                lebao_mine_list_empty.setVisibility(View.GONE);
                                if (topicList.size() > 0) {
                                    if (page == 1) {
                                        mAdapter.setNewData(topicList);
                                    } else {
                                        mAdapter.addData(topicList);
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // On a later page, mPage is stepped back and load-more is marked
                            // failed, so the next scroll retries the same page. The error view
                            // appears in every case.
                            if (page > 1) { mPage--; mAdapter.loadMoreFail(); }
                            mLoadError.setErrorContent(101, "加载失败~", null, R.drawable.load_error);
                            mLoadError.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Same rollback as above: if page 2 fails to parse, mPage returns to 1 and
                        // the next load-more requests 2 again.
                        if (page > 1) { mPage--; mAdapter.loadMoreFail(); }
                        mLoadError.setErrorContent(101, "数据解析失败~", null, R.drawable.load_error);
                        mLoadError.show();
                    }
                } else {
                    // A failed request also rolls back a later page, then shows the no-network
                    // state.
                    if (page > 1) { mPage--; mAdapter.loadMoreFail(); }
                    mLoadError.setNoNetwork();
                    mLoadError.show();
                }
            }
        }, params);
    }


    @Override
    public void initView(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initLoadError(view);
        lebao_mine_list_empty = view.findViewById(R.id.list_empty);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty; rows appear once page 1 succeeds.
        mAdapter = new TopicPkAdapter(R.layout.lebao_item_detail_topic_pk,null);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(null);
        // Child clicks arrive from the two choice views and the result view of each row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.lebao_item_detail_topic_pk_first_view:
                    case R.id.lebao_item_detail_topic_pk_second_view:

                        // The choice views never submit anything; they only explain why voting is
                        // closed: is_end 1 means the topic has ended, and any other value means
                        // the user already took part.
                        if (mAdapter.getItem(position).getIs_end()==1){
                            ToastUtils.showToast(getActivity(),"该话题已结束");
                        }else {
                            ToastUtils.showToast(getActivity(),"您已经参与过该话题");
                        }

                        break;
                    case  R.id.lebao_item_detail_topic_pk_result:
                        // Only an open_reward_status of "0" fetches the result; any other value
                        // shows the already-viewed toast.
                        if (mAdapter.getItem(position).getOpen_reward_status().equals("0")){
                            toJoinTopicResult(mAdapter.getItem(position).getId(), position);
                        }else {
                            ToastUtils.showToast(getActivity(),"您已查看过PK结果");
                        }
                        break;

                }
            }
        });
        // Started last because the runnable reads mAdapter, which must exist by then.
        Countdown();
    }

    /**
     * 每秒刷新列表中的倒计时
     */
    private void Countdown() {
        // Removing the previous task first keeps a repeated call from running two countdowns that
        // would each subtract a second per tick.
        mHandler.removeCallbacks(runnable);
        runnable = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    TopicPkListData.DataBean.TopicListBean bean = mAdapter.getData().get(i);
                    // Rows already at 0 are skipped, so a countdown stops at zero rather than
                    // going negative; setData redraws each row it changes.
                    if (bean.getCount_down()>0){
                        bean.setCount_down(bean.getCount_down()-1);
                        bean.setFmd_end_time(change(bean.getCount_down()));
                        mAdapter.setData(i,bean);
                    }
                }
                // Reschedules itself every second until onDestroy removes it.
                mHandler.postDelayed(this, 1000); // 1秒钟尝试1次
            }
        };
        mHandler.postDelayed(runnable, 1000);  //首次执行
    }

    /**
     * 秒数转换为 分:秒 格式，超过一小时时为 时:分:秒
     */
    public String change(int mss) {
        String result = null;
        int hour = 0, minute = 0, second = 0;
        int portion = 0;
        // Only values above 3600 get an hour field; for example, 3725 gives hour 1 and remainder
        // 125, which splits into minute 2 and second 5 for "1:02:05".
        if (mss > 3600) {
            hour = mss / 3600;
            portion = mss % 3600;
            if (portion != 0) {
                if (portion >= 60) {
                    minute = portion / 60;
                    portion = portion % 60;
                    if (portion != 0) {
                        second = portion;
                    }
                } else {
                    second = portion;
                }
            }
        } else {
            // Values up to 3600 are split into minutes and seconds only; for example, 125 gives
            // minute 2 and second 5, which becomes "02:05".
            minute = mss / 60;
            portion = mss % 60;
            if (portion != 0) {
                second = portion;
            }
        }
        String minuteStr = "" + minute;
        String secondStr = "" + second;
        // Minutes and seconds are padded to two digits; the hour is printed unpadded.
        if (minute < 10) {
            minuteStr = "0" + minuteStr;
        }
        if (second < 10) {
            secondStr = "0" + secondStr;
        }
        result = (hour > 0 ? hour + ":" : "") + minuteStr + ":" + secondStr;
        return result;
    }
    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request, and the failure branches above undo the
        // increment for a page that did not load.
        mPage++;
        getTopicListData(mPage);
    }

    /**
     * 初始化各种加载VIEW
     */
    private void initLoadError(View view) {
        mLoadView = new LoadingView(view);
        mLoadView.show();
        mLoadError = new LoadErrorView(view);
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry restarts at page 1, replacing the current rows on success.
                mPage = 1;
                getTopicListData(mPage);
            }
        });
        // The error view starts hidden and only appears when a list request fails.
        mLoadError.dismiss();
    }


    /**
     * 我曾参与的选择PK话题结果
     */
    private void toJoinTopicResult(String id, int position) {
        // A blocking dialog covers the request; the callback dismisses it before doing anything
        // else.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getActivity()));
        map.put("id", id);
        // Inside this lambda, this refers to the fragment itself, which is the instance handed to
        // TopicPkResultListener below.
        HttpUtils.request(ApiUrls.TOPIC_PK_RESULT,  (response, success) -> {
            dismissLoadingDialog();
            Logger.d("地址：" + ApiUrls.TOPIC_PK_RESULT + "\n上传参数：" + map.toString() + "\n返回参数：" + response);
            // When the request itself fails, only the loading dialog is dismissed and no message
            // is shown.
            if (success) {
                try {
                    JSONObject js = new JSONObject((String) response);
                    int status = js.optInt("status");
                    if (status == 1000) {
                        String toastContent = "";
                        // The data object supplies the result code, the join count, the reward
                        // points and two team percentages; the percentages are passed only to the
                        // dialog's button listener.
                        int code = js.optJSONObject("data").optInt("code");
                        int joinCount = js.optJSONObject("data").optInt("join_count");
                        String rewordPoint = js.optJSONObject("data").optInt("reword_point") + "";
                        int first_team_percent = js.optJSONObject("data").optInt("first_team_percent");
                        int second_team_percent = js.optJSONObject("data").optInt("second_team_percent");
                        MessageDialog2 messageDialog2 = new MessageDialog2(getActivity());
                        messageDialog2.setButtonText("我知道了");
                        String content = "下次邀请更多好友来加入你选择的话题，一起battle吧！";
                        // Code 200 sets a title with the join count and content with the reward.
                        // Codes 201 and 202 keep the default invitation content under their own
                        // titles. Any other code leaves both title and content empty.
                        switch (code) {
                            case 200:
                                toastContent = "有" + joinCount + "位小伙伴跟你一样选择了该话题！";
                                content = "该话题获得更多小伙伴的投票，\n奖励白鸽币+" + rewordPoint;
                                break;
                            case 201:
                                toastContent = "哎呀，较少用户参与你战队的话题！";
                                break;
                            case 202:
                                toastContent = "哇喔，本次话题挑战平局！";
                                break;
                            default:
                                content = "";
                                break;
                        }

                        SpannableStringBuilder mColorSpan = new SpannableStringBuilder(content);
                        // The 200 content has 20 characters before the plus sign (14, then the
                        // newline, then 5 more), so the span from 20 to 21 plus the reward length
                        // colours the plus sign and the digits; for example, a reward of "50"
                        // colours indices 20 through 22.
                        if (code == 200) {
                            mColorSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB217")), 20,
                                    21 + rewordPoint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }


                        messageDialog2.setContent(mColorSpan);
                        messageDialog2.setMessageTitle(toastContent);
                        messageDialog2.show();
                        // The listener gets the tapped row's position and both team percentages.
                        messageDialog2.setOnButtonClickListener(new TopicPkResultListener(this, position, first_team_percent, second_team_percent));
                    } else {
                        // For a non-1000 status, the data field is shown as toast text.
                        ToastUtils.showMessage("" + js.optString("data"));
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed; the dialog has already been dismissed
                    // above.
                    e.printStackTrace();
                }
            }
        }, map);
    }

    @Subscribe
    public void onMainItemChangeEvent(Event.LebaoJoinPkListChangeEvent event) {
        // Any join-list change event reloads from page 1, replacing the current rows.
        mPage = 1;
        getTopicListData(mPage);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes the countdown task, then every other pending message, before the handler is
        // released.
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
