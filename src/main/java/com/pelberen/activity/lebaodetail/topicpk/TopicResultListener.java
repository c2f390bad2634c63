/*
 * Same in-place row edit as TopicPkResultListener, but on TopicPkFragment's adapter and posting
 * LebaoJoinPkListChangeEvent instead.
 */
package com.pelberen.activity.lebaodetail.topicpk;

import android.view.View;

import com.pelberen.event.Event;
import com.pelberen.model.lebao.TopicPkListData;

import org.greenrobot.eventbus.EventBus;

/**
 * PK结果弹框的“我知道了”：把这一行标成已查看结果（open_reward_status "1"），写上返回的双方百分比并刷新这一行，
 * 再通知“我的PK”列表重新加载。
 */
public class TopicResultListener implements View.OnClickListener {

    private final TopicPkFragment fragment;
    private final int position;
    private final int firstTeamPercent;
    private final int secondTeamPercent;

    public TopicResultListener(TopicPkFragment fragment, int position, int firstTeamPercent, int secondTeamPercent) {
        this.fragment = fragment;
        this.position = position;
        this.firstTeamPercent = firstTeamPercent;
        this.secondTeamPercent = secondTeamPercent;
    }

    @Override
    public void onClick(View v) {
        // The bean at the index fixed when the listener was built is edited directly, so it must
        // still be the row the dialog was shown for.
        TopicPkListData.DataBean.TopicListBean item = fragment.mAdapter.getItem(position);
        item.setOpen_reward_status("1");
        item.setFirst_team_percent(firstTeamPercent);
        item.setSecond_team_percent(secondTeamPercent);
        fragment.mAdapter.notifyItemChanged(position);
        // Posted on EventBus's default bus; only subscribers registered for this event type
        // receive it.
        EventBus.getDefault().post(new Event.LebaoJoinPkListChangeEvent());
    }
}
