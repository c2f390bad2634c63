/*
 * BaseQuickAdapter that binds each comment row: the avatar is loaded through ImageLoader, then the
 * nickname, time text and content are set. The avatar is registered as a child click view, so taps
 * on it reach the host through the adapter's child click listener.
 */
package com.pelberen.activity.community.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.CommunityDetailData;
import com.pelberen.utils.imgutils.ImageLoader;

import java.util.List;

/**
 * 帖子的评论：头像（点头像进个人页）、昵称、时间、内容。
 */
public class CommunityCommentAdapter extends BaseQuickAdapter<CommunityDetailData.DataBean.CommentDataBean.ListBean, BaseViewHolder> {

    public CommunityCommentAdapter(int layoutResId, List<CommunityDetailData.DataBean.CommentDataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityDetailData.DataBean.CommentDataBean.ListBean item) {
        ImageLoader.loadAvatar(mContext, item.getHeadimgurl(), (ImageView) helper.getView(R.id.item_conmmunity_detail_comment_avatar));
        helper.setText(R.id.item_conmmunity_detail_comment_name, item.getNickname());
        helper.setText(R.id.item_conmmunity_detail_comment_time, item.getTime_flag());
        helper.setText(R.id.item_conmmunity_detail_comment_content, item.getContent());
        // Registering the avatar on every convert is what routes its taps to the child click
        // listener; without this call the avatar would not report clicks.
        helper.addOnClickListener(R.id.item_conmmunity_detail_comment_avatar);
    }
}
