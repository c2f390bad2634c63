/*
 * Binds each topic to two texts: the subject wrapped in # marks and the join count followed by
 * "人参与". For example, subject A with count 12 shows "#A#" and "12人参与".
 */
package com.pelberen.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.CommunityData;

import java.util.List;

/**
 * 圈子话题列表：话题名与参与人数。
 */
public class CommunityTopicAdapter extends BaseQuickAdapter<CommunityData.DataBean.TopicListBean, BaseViewHolder> {

    public CommunityTopicAdapter(int layoutResId, List<CommunityData.DataBean.TopicListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityData.DataBean.TopicListBean item) {
        helper.setText(R.id.item_conmmunity_group_topic_title, "#" + item.getSubject() + "#");
        helper.setText(R.id.item_conmmunity_group_topic_num, item.getJoin_num() + "人参与");
    }
}
