/*
 * Reminder dialog filled from a JSON object's "title" and "content" fields. Confirm dismisses the
 * dialog and then calls onLearnClick.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

import com.pelberen.R;

import org.json.JSONObject;

/**
 * 联盟首页的学习提醒：显示 learn_data 的标题和内容，点"去学习"回调 onLearnClick 并关闭
 */
public class LearnDialog extends SimpleDialog {

    public interface OnLearnClickListener {
        void onLearnClick(View v);
    }

    private OnLearnClickListener mListener;

    public LearnDialog(Context context, JSONObject learnData) {
        super(context);
        // A null object leaves the title and message unset. optString returns an empty string for
        // a missing key, so an object without "content" gives an empty message.
        if (learnData != null) {
            setTitleText(learnData.optString("title"));
            setMessageText(learnData.optString("content"));
        }
        // The button text is set directly on mConfirm rather than through setConfirmText.
        mConfirm.setText(R.string.union_learn);
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onLearnClick(v);
                }
            }
        });
    }

    public void setOnLearnClickListener(OnLearnClickListener listener) {
        mListener = listener;
    }
}
