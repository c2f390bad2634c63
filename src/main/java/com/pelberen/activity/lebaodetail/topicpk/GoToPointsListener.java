/*
 * Click handler that starts BgbDoTaskActivity through the given TopicPkFragment, using the
 * fragment's current activity as the intent's context, so the fragment must be attached when
 * clicked.
 */
package com.pelberen.activity.lebaodetail.topicpk;

import android.content.Intent;
import android.view.View;

import com.pelberen.activity.mine.integral.BgbDoTaskActivity;

/**
 * 积分不够时弹框的“马上去”：打开做任务赚白鸽币的页面。
 */
public class GoToPointsListener implements View.OnClickListener {

    private final TopicPkFragment fragment;

    public GoToPointsListener(TopicPkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), BgbDoTaskActivity.class));
    }
}
