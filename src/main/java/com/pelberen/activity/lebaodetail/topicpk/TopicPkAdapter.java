/*
 * Binds one topic PK entry to a recycled list row and decides what the row shows from the entry's
 * state. The decision runs in a fixed order: first the settled flag is_end, then, for unsettled
 * entries, the sign of count_down, and inside those the user's side my_view. Together these pick
 * the visibility of the mask, the result button, the two vote views, the percent row and the two
 * joined markers, plus the percent bar values and the status text. Taps on the two vote views and
 * the result button are handed to the adapter's item-child click listener, which the owning screen
 * registers and which tells them apart by view id.
 */
package com.pelberen.activity.lebaodetail.topicpk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.lebao.TopicPkListData;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.VotingView;

import java.util.List;

/**
 * 话题PK列表
 */

public class TopicPkAdapter extends BaseQuickAdapter<TopicPkListData.DataBean.TopicListBean, BaseViewHolder> {

    /**
     * layoutResId is the row layout that BaseQuickAdapter inflates for each row, and data is the
     * list of entries it binds from.
     */
    public TopicPkAdapter(int layoutResId, List<TopicPkListData.DataBean.TopicListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs on every bind, including rebinding a row that showed another entry before. Only the
     * views a branch touches are updated. For example, is_end 0, my_view "2" and count_down 5 give
     * a visible percent row with the server split, the second marker shown, both vote views
     * hidden, and the formatted end time followed by "后揭晓".
     */
    @Override
    protected void convert(final BaseViewHolder helper, TopicPkListData.DataBean.TopicListBean item) {
        // 背景图
        ImageView icon = helper.getView(R.id.lebao_item_detail_topic_pk_bg);
        // mContext is the context that BaseQuickAdapter holds, and the loader draws pk_img into
        // the row's background.
        ImageLoader.loadImage(mContext, item.getPk_img(), icon);
        // 标题
        helper.setText(R.id.lebao_item_detail_topic_pk_title, item.getTitle());
        // 每票消耗的白鸽币
        helper.setText(R.id.lebao_item_detail_topic_pk_point, item.getReduce_point() + "白鸽币/票，得票更高一方瓜分白鸽币");
        // 参加人数
        helper.setText(R.id.lebao_item_detail_topic_pk_join_count, item.getTotal_join_count() + "人参与");
        // 选项
        helper.setText(R.id.lebao_item_detail_topic_pk_first_view, item.getFirst_view());
        // The option texts fill the two tappable vote views here and the labels beside the percent
        // bar below, so both places always show the same wording.
        helper.setText(R.id.lebao_item_detail_topic_pk_second_view, item.getSecond_view());

        // These views are fetched directly because their text and visibility change from branch to
        // branch, and the helper's setters do not cover them.
        TextView time = helper.getView(R.id.lebao_item_detail_topic_pk_time);
        LinearLayout distribution = helper.getView(R.id.lebao_item_detail_topic_pk_percent_ll);
        // 设置第一和第二的选项
        helper.setText(R.id.lebao_item_detail_topic_pk_view_first, item.getFirst_view());
        helper.setText(R.id.lebao_item_detail_topic_pk_view_second, item.getSecond_view());
        // 百分比
        VotingView votingView = helper.getView(R.id.mVotingView);
        // Markers that show which side the user joined; at most one of them is made visible in any
        // branch.
        TextView pksrf_a = helper.getView(R.id.lebao_item_detail_topic_pk_isjoin_first);
        TextView pksrf_b = helper.getView(R.id.lebao_item_detail_topic_pk_isjoin_second);
        // 判断是否结算 0未结算1已结算
        if (item.getIs_end() == 0) {
            // 未结算
            helper.setVisible(R.id.lebao_item_detail_topic_pk_mask, false);
            // An unsettled entry starts with no mask and no result button, because a recycled row
            // may still show them from a settled entry. The countdown checks further down may show
            // the mask again.
            helper.setVisible(R.id.lebao_item_detail_topic_pk_result, false);
            // 判断自己选择的是第一还是第二？
            switch (item.getMy_view()) {
                // "1": show the percent row with the server's percents and mark the first side as
                // joined.
                case "1":
                    // 第一
                    distribution.setVisibility(View.VISIBLE);
                    // 设置投票百分比
                    votingView.setPercents(item.getFirst_team_percent(), item.getSecond_team_percent());
                    // 设置投票百分比
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_first, item.getFirst_team_percent() + "%");
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_second, item.getSecond_team_percent() + "%");
                    // 标记已参与的一方
                    pksrf_a.setVisibility(View.VISIBLE);
                    pksrf_b.setVisibility(View.GONE);
                    break;
                // "2": the same as "1", but the second side gets the marker.
                case "2":
                    // 第二
                    distribution.setVisibility(View.VISIBLE);
                    // 设置投票百分比
                    votingView.setPercents(item.getFirst_team_percent(), item.getSecond_team_percent());
                    // 设置投票百分比
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_first, item.getFirst_team_percent() + "%");
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_second, item.getSecond_team_percent() + "%");
                    // 标记已参与的一方
                    pksrf_a.setVisibility(View.GONE);
                    pksrf_b.setVisibility(View.VISIBLE);
                    break;
                // "0" means not voted. The percent row is hidden, and the bar is still reset to
                // 50/50 so it holds no split from a previous entry.
                case "0":
                    // 未
                    distribution.setVisibility(View.GONE);
                    votingView.setPercents(50,50);
                    // 设置投票百分比
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_first, "50%");
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_second, "50%");
                    // 隐藏已参与标记
                    pksrf_a.setVisibility(View.GONE);
                    pksrf_b.setVisibility(View.GONE);
                    break;
                // Any other my_view string is drawn exactly like "0".
                default:
                    // 未
                    distribution.setVisibility(View.GONE);
                    votingView.setPercents(50,50);
                    // 设置投票百分比
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_first, "50%");
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_second, "50%");
                    // 隐藏已参与标记
                    pksrf_a.setVisibility(View.GONE);
                    pksrf_b.setVisibility(View.GONE);
                    break;
            }
            // 倒计时未结束
            if (item.getCount_down() > 0) {
                // 显示倒计时
                time.setText("" + item.getFmd_end_time());
                // A positive count_down shows the formatted end time followed by "后揭晓".
                helper.setText(R.id.lebao_item_detail_topic_pk_time_status, "后揭晓");
                // 未投票时显示投票选项
                if (item.getMy_view().equals("0")) {
                    // The vote views are visible only while the user has not voted, so a voter
                    // cannot pick a side twice from this row.
                    helper.setVisible(R.id.lebao_item_detail_topic_pk_first_view, true);
                    helper.setVisible(R.id.lebao_item_detail_topic_pk_second_view, true);
                } else {
                    helper.setVisible(R.id.lebao_item_detail_topic_pk_first_view, false);
                    helper.setVisible(R.id.lebao_item_detail_topic_pk_second_view, false);
                }
            } else if (item.getCount_down() == 0) {
                // 时间等于0 揭晓了
                time.setText("");
                // 已结束
                helper.setText(R.id.lebao_item_detail_topic_pk_time_status, "已结束");
                // 显示遮罩
                helper.setVisible(R.id.lebao_item_detail_topic_pk_mask, true);
                // 隐藏投票选项
                helper.setVisible(R.id.lebao_item_detail_topic_pk_first_view, false);
                // A count_down of exactly 0 on an unsettled entry is drawn as ended: the time is
                // cleared, "已结束" is shown with the mask, and the vote views are hidden.
                helper.setVisible(R.id.lebao_item_detail_topic_pk_second_view, false);
                // 未投票
                if (item.getMy_view().equals("0")) {
                    // 隐藏
                    helper.setVisible(R.id.lebao_item_detail_topic_pk_result, false);
                    // The percent row is shown even though the user never voted, so the final
                    // split can be seen on a closed topic.
                    distribution.setVisibility(View.VISIBLE);
                    // -1 on both sides means there are no percents yet, so 50/50 is shown. If only
                    // one side is -1, the raw values pass through unchanged. With 30 and 70, the
                    // bar gets 30/70 and the labels read "30%" and "70%".
                    if (item.getFirst_team_percent() == -1 && item.getSecond_team_percent() == -1) {
                        votingView.setPercents(50,50);
                        // 设置投票百分比
                        helper.setText(R.id.lebao_item_detail_topic_pk_percent_first, "50%");
                        helper.setText(R.id.lebao_item_detail_topic_pk_percent_second, "50%");
                    } else {
                        // 设置投票百分比
                        votingView.setPercents(item.getFirst_team_percent(),item.getSecond_team_percent());
                        // 设置投票百分比
                        helper.setText(R.id.lebao_item_detail_topic_pk_percent_first, item.getFirst_team_percent() + "%");
                        helper.setText(R.id.lebao_item_detail_topic_pk_percent_second, item.getSecond_team_percent() + "%");
                    }
                    // 隐藏已参与标记
                    pksrf_a.setVisibility(View.GONE);
                    pksrf_b.setVisibility(View.GONE);
                } else {
                    // 显示查看结果
                    helper.setVisible(R.id.lebao_item_detail_topic_pk_result, true);
                }
            } else {
                // A negative count_down falls here. It shows the end time with "揭晓" and handles
                // the vote views as in the positive case.
                time.setText("" + item.getFmd_end_time());
                helper.setText(R.id.lebao_item_detail_topic_pk_time_status, "揭晓");
                // 未投票时显示投票选项
                if (item.getMy_view().equals("0")) {
                    helper.setVisible(R.id.lebao_item_detail_topic_pk_first_view, true);
                    helper.setVisible(R.id.lebao_item_detail_topic_pk_second_view, true);
                } else {
                    helper.setVisible(R.id.lebao_item_detail_topic_pk_first_view, false);
                    helper.setVisible(R.id.lebao_item_detail_topic_pk_second_view, false);
                }
            }
        } else {
            // 已结算
            time.setText("");
            // 已结束
            helper.setText(R.id.lebao_item_detail_topic_pk_time_status, "已结束");
            // 显示遮罩
            helper.setVisible(R.id.lebao_item_detail_topic_pk_mask, true);
            // 隐藏投票选项
            helper.setVisible(R.id.lebao_item_detail_topic_pk_first_view, false);
            // A settled entry is always masked, labelled "已结束" and has no vote views. For a voted
            // entry, the result button shows only while open_reward_status is "0", and the split
            // is always shown.
            helper.setVisible(R.id.lebao_item_detail_topic_pk_second_view, false);
            // 未投票
            if (item.getMy_view().equals("0")) {
                // 隐藏
                helper.setVisible(R.id.lebao_item_detail_topic_pk_result, false);
                distribution.setVisibility(View.VISIBLE);
                // The same -1/-1 check as for an entry at count_down 0 that the user did not vote
                // on.
                if (item.getFirst_team_percent() == -1 && item.getSecond_team_percent() == -1) {
                    votingView.setPercents(50,50);
                    // 设置投票百分比
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_first, "50%");
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_second, "50%");
                } else {
                    // 设置投票百分比
                    votingView.setPercents(item.getFirst_team_percent(),item.getSecond_team_percent());
                    // 设置投票百分比
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_first, item.getFirst_team_percent() + "%");
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_second, item.getSecond_team_percent() + "%");
                }
                // 隐藏已参与标记
                pksrf_a.setVisibility(View.GONE);
                // The joined markers are cleared explicitly because a recycled row may carry one
                // from a voted entry.
                pksrf_b.setVisibility(View.GONE);
            } else {
                // 0未领取1已领取
                if (item.getOpen_reward_status().equals("0")) {
                    // 显示查看结果
                    helper.setVisible(R.id.lebao_item_detail_topic_pk_result, true);
                } else {
                    // 隐藏
                    helper.setVisible(R.id.lebao_item_detail_topic_pk_result, false);
                }
                // 判断选择的哪一个选项
                if (item.getMy_view().equals("1")) {
                    // 第一
                    distribution.setVisibility(View.VISIBLE);
                    // 设置投票百分比
                    votingView.setPercents(item.getFirst_team_percent(),item.getSecond_team_percent());
                    // 设置投票百分比
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_first, item.getFirst_team_percent() + "%");
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_second, item.getSecond_team_percent() + "%");
                    // 标记已参与的一方
                    pksrf_a.setVisibility(View.VISIBLE);
                    pksrf_b.setVisibility(View.GONE);
                } else {
                    // 第二
                    distribution.setVisibility(View.VISIBLE);
                    // 设置投票百分比
                    votingView.setPercents(item.getFirst_team_percent(),item.getSecond_team_percent());
                    // 设置投票百分比
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_first, item.getFirst_team_percent() + "%");
                    helper.setText(R.id.lebao_item_detail_topic_pk_percent_second, item.getSecond_team_percent() + "%");
                    // 标记已参与的一方
                    pksrf_a.setVisibility(View.GONE);
                    // Any my_view other than "1" reaches this branch and marks the second side.
                    // This includes values the unsettled switch treats as not voted.
                    pksrf_b.setVisibility(View.VISIBLE);
                }
            }
        }
        // The listeners are registered on every bind, even when some of these views are hidden,
        // and the owning screen's child click listener receives the tap together with the row
        // position.
        helper.addOnClickListener(R.id.lebao_item_detail_topic_pk_first_view)
                .addOnClickListener(R.id.lebao_item_detail_topic_pk_second_view)
                .addOnClickListener(R.id.lebao_item_detail_topic_pk_result);
    }
}
