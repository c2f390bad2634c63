/*
 * Single-button reward dialog. reward, times and continueDays fill a string resource's
 * placeholders in that order, and the title and confirm text are fixed resources.
 */
package com.pelberen.view.dialog;

import android.content.Context;

import com.pelberen.R;

/**
 * 打卡奖励框：本次奖励金、完成天数和连续天数，一个知道了按钮
 */
public class RewardDialog extends SimpleDialog {

    /**
     * @param imageRes 顶部图片，0 不显示
     */
    public RewardDialog(Context context, int imageRes, String reward, String times, String continueDays) {
        super(context);
        // A value of 0 skips setImage; any other value is passed on as an image resource id.
        if (imageRes != 0) {
            setImage(imageRes);
        }
        setTitleText(context.getString(R.string.home_punch_reward_title));
        setMessageText(context.getString(R.string.home_punch_reward_message, reward, times, continueDays));
        setConfirmText(context.getString(R.string.views2_known));
        singleButton();
    }
}
