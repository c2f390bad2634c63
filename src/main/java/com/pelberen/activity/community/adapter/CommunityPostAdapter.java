/*
 * Binds each post row of a personal page to two text views: the subject, and one line that
 * combines time and counts.
 */
package com.pelberen.activity.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.CommunityGroupData;

import java.util.List;

/**
 * 个人页的帖子：标题、时间、回复与阅读数。
 */
public class CommunityPostAdapter extends BaseQuickAdapter<CommunityGroupData.DataBean.ListBean, BaseViewHolder> {

    public CommunityPostAdapter(int layoutResId, List<CommunityGroupData.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityGroupData.DataBean.ListBean item) {
        helper.setText(R.id.item_conmmunity_group_post_title, item.getSubject());
        // Joins the time text, reply count and view count with middle dots. For example, time
        // "3h", 5 replies and 120 views give "3h · 回复5 · 阅读120".
        helper.setText(R.id.item_conmmunity_group_post_num, item.getTime_before() + " · 回复" + item.getReplies() + " · 阅读" + item.getViews());
    }
}
