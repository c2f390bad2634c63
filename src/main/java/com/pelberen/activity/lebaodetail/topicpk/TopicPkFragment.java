/*
 * Shows a paged list of PK topics, lets the user vote for one of two sides or open a topic's
 * result, and ticks each topic's countdown once a second. initView builds the adapter and starts
 * the countdown, then initData loads page 1. Later pages come from the adapter's load-more
 * callback and share the mPage counter, which is rolled back when a page fails. A vote goes
 * through a confirm dialog, then a join request that updates the row in place and posts an event.
 * An incoming group-list change event reloads from page 1, and onDestroy unregisters from EventBus
 * and stops the timer.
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
import com.pelberen.event.Event;
import com.pelberen.config.ApiUrls;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.lebao.TopicPkListData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.LoadMoreView;
import com.pelberen.view.loading.LoadingView;
import com.pelberen.view.dialog.ConfirmDialog2;
import com.pelberen.view.dialog.MessageDialog2;
import com.pelberen.db.UserStore;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicPkFragment extends BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAB_ID = "tab_id";
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;
    /**
     * Page of the last requested list request; onLoadMoreRequested raises it before the call, and
     * the failure branches lower it again so the next load-more asks for the same page.
     */
    private int mPage = 1;
    private ImageView lebao_mine_list_empty;
    private RecyclerView mRecyclerView;
    TopicPkAdapter mAdapter;
    private int tab_id;

    /**
     * The tab id travels in the fragment arguments rather than a field, so it is still there when
     * the system recreates the fragment; onCreate reads it back.
     */
    public static TopicPkFragment newInstance( int tab_id) {
        TopicPkFragment fragment = new TopicPkFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_ID, tab_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.lebao_fragment_topic_pk_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tab_id = getArguments().getInt(TAB_ID);
        }
    }

    @Override
    public void initView(View view) {
        // The guard keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initLoadError(view);
        lebao_mine_list_empty = view.findViewById(R.id.list_empty);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data; rows arrive only through setNewData or addData in
        // getTopicListData.
        mAdapter = new TopicPkAdapter(R.layout.lebao_item_detail_topic_pk,null);
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // The countdown calls setData on rows every second, and with no item animator those
        // updates redraw without a change animation.
        mRecyclerView.setItemAnimator(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A my_view of "0" means no side has been chosen yet; any other value blocks a
                // second vote below.
                String my_view = mAdapter.getItem(position).getMy_view();
                switch (view.getId()) {
                    //投票
                    case R.id.lebao_item_detail_topic_pk_first_view:
                        // Voting needs both an open topic (is_end 0) and no earlier vote; "1" or
                        // "2" is the view_type later sent to the join request.
                        if (mAdapter.getItem(position).getIs_end() == 0) {
                            if (my_view.equals("0")) {
                                toJoinToast("1", mAdapter.getItem(position).getId(), mAdapter.getItem(position).getFirst_view(), position);
                            } else {
                                ToastUtils.showToast(getActivity(), "您已经参与过该话题");
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), "该话题已结束");
                        }
                        break;
                    case R.id.lebao_item_detail_topic_pk_second_view:
                        if (mAdapter.getItem(position).getIs_end() == 0) {
                            if (my_view.equals("0")) {
                                toJoinToast("2", mAdapter.getItem(position).getId(), mAdapter.getItem(position).getSecond_view(), position);
                            } else {
                                ToastUtils.showToast(getActivity(), "您已经参与过该话题");
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), "该话题已结束");
                        }
                        break;
                    //查看结果
                    case R.id.lebao_item_detail_topic_pk_result:
                        // An open_reward_status of "0" allows the result request; otherwise the
                        // user is told the result was already viewed.
                        if (mAdapter.getItem(position).getOpen_reward_status().equals("0")) {
                            toJoinTopicResult(mAdapter.getItem(position).getId(), position);
                        } else {
                            ToastUtils.showToast(getActivity(), "您已查看过PK结果");
                        }
                        break;
                }
            }
        });

        Countdown();
    }

    private Handler mHandler = new Handler();
    private Runnable runnable;

    /**
     * 定时任务用于动态更新话题倒计时时间
     */
    private void Countdown() {

        // Removing the previous runnable keeps only one per-second chain alive if initView runs
        // again.
        mHandler.removeCallbacks(runnable);
        runnable = new Runnable() {
            @Override
            public void run() {
                // Each tick lowers every positive count_down by one second and stores its
                // formatted text in fmd_end_time; rows already at zero are left unchanged.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    TopicPkListData.DataBean.TopicListBean bean = mAdapter.getData().get(i);
                    if (bean.getCount_down()>0) {
                        bean.setCount_down(bean.getCount_down() - 1);
                        bean.setFmd_end_time(change(bean.getCount_down()));
                        mAdapter.setData(i, bean);
                    }
                }
                // The runnable reschedules itself, so the loop runs until onDestroy removes its
                // callbacks.
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.postDelayed(runnable, 1000);
    }




    @Override
    public void initData() {
        mPage = 1;
        getTopicListData(mPage);
    }




    private void getTopicListData(int page) {
        Map<String, String> params = new HashMap<>();
        // Fixed request fields go with every page; only page changes between calls.
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        params.put("enstr", UserStore.getEnstr(getActivity()));
        params.put("type", "0");
        params.put("page", page + "");

        HttpUtils.request(ApiUrls.TOPIC_PK_LIST, (response, success) -> {
            // The loading view is hidden on every reply, whether it succeeded or not, so it shows
            // only until the first response.
            mLoadView.hide();
            Logger.d(ApiUrls.TOPIC_PK_LIST + "\n" + params.toString() + "\n" + response.toString());
            if (success) {
                try {
                    JSONObject object = new JSONObject((String) response);
                    if (object.optInt("status") == 1000) {
                        TopicPkListData listBeans =
                                GsonUtils.getInstance().getGson().fromJson((String) response, TopicPkListData.class);
                        List<TopicPkListData.DataBean.TopicListBean> topicList = listBeans.getData().getTopicList();
                        // A missing list shows the empty view and clears the adapter whatever page
                        // was asked for, and returns before any load-more state is set.
                        if(topicList == null){
                            lebao_mine_list_empty.setVisibility(View.VISIBLE);
                            mAdapter.setNewData(null);
                            return;
                        }


                        // Only an empty first page counts as an empty list; an empty later page
                        // goes to loadMoreEnd, which ends paging.
                        if (topicList.size() == 0 && page == 1) {
                            lebao_mine_list_empty.setVisibility(View.VISIBLE);
                            mAdapter.setNewData(null);
                        } else {
                            lebao_mine_list_empty.setVisibility(View.GONE);
                            if (topicList.size() > 0) {
                                // Page 1 replaces the data and later pages append, for example a
                                // pull after a refresh resets mPage to 1 and drops older rows.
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
                        // A non-1000 status is treated as failure; for pages after the first, the
                        // page counter is stepped back and the footer is marked failed before the
                        // error view is shown.
                        if (page > 1) { mPage--; mAdapter.loadMoreFail(); }
                        mLoadError.setError(101, "加载失败~", null, R.drawable.load_error);
                        mLoadError.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (page > 1) { mPage--; mAdapter.loadMoreFail(); }
                    mLoadError.setError(101, "数据解析失败~", null, R.drawable.load_error);
                    mLoadError.show();
                }
            } else {
                if (page > 1) { mPage--; mAdapter.loadMoreFail(); }
                mLoadError.setNetError();
                mLoadError.show();
            }
        }, params);
    }


    /**
     * Sends the chosen side for a topic and, on status 1000, patches that row in place rather than
     * reloading the list.
     */
    private void toJoinTopicPk(String view_type, String topic_id, int position) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getActivity()));
        params.put("view_type", view_type+"");
        params.put("id", topic_id);

        HttpUtils.request(ApiUrls.TOPIC_PK_JOIN, (response, success) -> {
            dismissLoadingDialog();
            Logger.d("地址：" + ApiUrls.TOPIC_PK_JOIN + "\n上传参数：" + params.toString() + "\n返回参数：" + response);
            if(success) {
                JSONObject object = null;
                try {
                    object = new JSONObject((String) response);
                    if (object.optInt("status") == 1000) {
                        int status = object.optJSONObject("data").optInt("first_team_percent");
                        int status1 = object.optJSONObject("data").optInt("second_team_percent");
                        ToastUtils.show("投票成功");
                        // The row's my_view becomes the side just chosen, so later taps on either
                        // side show the already-joined message.
                        mAdapter.getItem(position).setMy_view(view_type);
                        mAdapter.getItem(position).setFirst_team_percent(status);
                        mAdapter.getItem(position).setSecond_team_percent(status1);
                        // The join count is raised locally by one instead of being read back from
                        // the response.
                        mAdapter.getItem(position).setTotal_join_count(mAdapter.getItem(position).getTotal_join_count() + 1);
                        mAdapter.notifyItemChanged(position);
                        // The posted event is a different class from
                        // LebaoJoinPkGroupListChangeEvent, which this fragment listens for, so it
                        // does not trigger a reload here.
                        EventBus.getDefault().post(new Event.LebaoJoinPkListChangeEvent());
                    } else if (object.optInt("status") == 1001) {
                        MessageDialog2 dialog = new MessageDialog2(getActivity());
                        dialog.setButtonText("马上去");
                        SpannableStringBuilder ssb = new SpannableStringBuilder("您的积分不够\n请先赚取积分再来参与哦");

                        dialog.setContent(ssb);
                        dialog.setTitle("");
                        dialog.show();
                        dialog.setOnButtonClickListener(new GoToPointsListener(this));
                    } else {
                        // Any other status shows the server's data field as a toast.
                        ToastUtils.show("" + object.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, params);
    }

    /**
     * Fetches the outcome of a topic and shows it in a dialog whose title and body depend on the
     * data.code value.
     */
    private void toJoinTopicResult(String topic_id, int position) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getActivity()));
        params.put("id", topic_id);

        HttpUtils.request(ApiUrls.TOPIC_PK_RESULT, (response, success) -> {
            dismissLoadingDialog();
            Logger.d("地址：" + ApiUrls.TOPIC_PK_RESULT + "\n上传参数：" + params.toString() + "\n返回参数：" + response);
            if(success) {
                JSONObject object = null;
                try {
                    object = new JSONObject((String) response);
                    if (object.optInt("status") == 1000) {
                        int code = object.optJSONObject("data").optInt("code");
                        int join_count = object.optJSONObject("data").optInt("join_count");
                        // The reward is turned into text so its length can size the highlighted
                        // span below.
                        String reword_point = object.optJSONObject("data").optInt("reword_point")+"";
                        int first_team_percent = object.optJSONObject("data").optInt("first_team_percent");
                        int second_team_percent = object.optJSONObject("data").optInt("second_team_percent");

                        MessageDialog2 dialog = new MessageDialog2(getActivity());
                        dialog.setButtonText("我知道了");
                        SpannableStringBuilder ssb = null;
                        String msg = "";
                        String msg2 = "下次邀请更多好友来加入你选择的话题，一起battle吧！";
                        switch (code){
                            case 200:
                                msg = "有"+join_count+"位小伙伴跟你一样选择了该话题！";
                                msg2 = "该话题获得更多小伙伴的投票，\n奖励白鸽币+"+reword_point;
                                break;
                            case 201:
                                msg = "哎呀，较少用户参与你战队的话题！";
                                break;
                            case 202:
                                msg = "哇喔，本次话题挑战平局！";
                                break;
                            // Any code other than 200, 201 or 202 leaves both title and body
                            // empty.
                            default:
                                msg2 = "";
                                break;
                        }
                        ssb = new SpannableStringBuilder(msg2);
                        if(code == 200){
                            // In the code 200 text the plus sign sits at index 20 and the reward
                            // follows it, so the span runs to the end of the string; with
                            // reword_point "50" it covers indices 20 to 23, which is "+50".
                            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB217")), 20, 21+reword_point.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        dialog.setContent(ssb);
                        dialog.setTitle(msg);
                        dialog.show();
                        // The listener gets the row position and both team percentages from the
                        // response.
                        dialog.setOnButtonClickListener(new TopicResultListener(this, position, first_team_percent, second_team_percent));
                    } else {
                        ToastUtils.show("" + object.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, params);
    }

    /**
     * Formats a number of seconds as a "mm:ss" string padded to two digits, prefixed with "h:" when
     * there are whole hours. For example, 125 gives minute 2 and second 5, which is "02:05".
     */
    public String change(int time)
    {
        int hour = 0;
        int second = 0;
        int minute = 0;

        // Only values strictly above 3600 take the hour branch; for 3725, hour is 1, the remainder
        // 125 gives minute 2 and second 5, so the result is "1:02:05", with the hour left
        // unpadded.
        if (time >3600)
        {
            hour = time/3600;

            if (time%3600 != 0)
            {
                if (time%3600 >= 60)
                {
                    minute = (time%3600)/60;

                    if (time%3600%60 != 0)
                    {
                        second = (time%3600)%60;
                    }
                }
                else
                {
                    second = time%3600;
                }
            }
        }
        else
        {
            // Values up to 3600 are split into minutes and seconds only.
            minute = time/60;

            if (time%60 != 0)
            {
                second = time%60;
            }
        }

        return (hour > 0 ? hour + ":" : "") + (minute < 10 ? "0" + minute : minute + "") + ":" + (second < 10 ? "0" + second : second + "");
    }


    /**
     * Asks the user to confirm spending the row's reduce_point coins on the given option text, and
     * sends the vote only when confirmed.
     */
    public void toJoinToast(String index, String topic_id, String content, int position){
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), "您确定消耗"+mAdapter.getItem(position).getReduce_point()+"白鸽币\n支持“"+content+"”吗？", "确定");
        dialog.show();
        dialog.setConfirmDialogListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm(View v) {
                // The dialog is closed before the request so the loading dialog from toJoinTopicPk
                // is not hidden behind it.
                dialog.dismiss();
                toJoinTopicPk(index,topic_id,position);
            }

            @Override
            public void onCancel(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the call; if the request fails, getTopicListData lowers it
        // back.
        mPage++;
        getTopicListData(mPage);
    }

    /**
     * 错误页面
     */
    private void initLoadError(View view) {
        // The loading view is visible from the start, and the error view stays hidden until a
        // request fails.
        mLoadView = new LoadingView(view);
        mLoadView.show();
        mLoadError = new LoadErrorView(view);
        mLoadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always restarts from page 1, so the list is replaced rather than appended.
                mPage = 1;
                getTopicListData(mPage);
            }
        });
        mLoadError.hide();
    }

    @Subscribe
    public void onMainItemChangeEvent(Event.LebaoJoinPkGroupListChangeEvent event) {
        // Any group-list change reloads the whole list from page 1.
        mPage = 1;
        getTopicListData(mPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stopping the callbacks before clearing the handler ends the countdown chain so it cannot
        // post again.
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
