/*
 * Fills one circle post row per ListBean: the avatar through ImageLoader, nickname, relative time,
 * subject, a digest mark, and one line with reply and view counts. The avatar is registered as a
 * child click target, so taps on it reach the adapter's item-child-click listener instead of the
 * row click.
 */
package com.pelberen.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.CommunityListPostData;
import com.pelberen.utils.imgutils.ImageLoader;

import java.util.List;

/**
 * 圈子帖子列表：发帖人头像（点头像进个人页）、昵称、时间、标题、精华标记、回复与阅读数。
 */
public class CommunityPostAdapter extends BaseQuickAdapter<CommunityListPostData.DataBean.PostListBean.ListBean, BaseViewHolder> {

    public CommunityPostAdapter(int layoutResId, List<CommunityListPostData.DataBean.PostListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityListPostData.DataBean.PostListBean.ListBean item) {
        ImageLoader.loadAvatar(mContext, item.getHead_img(), (ImageView) helper.getView(R.id.item_conmmunity_group_postlist_avatar));
        helper.setText(R.id.item_conmmunity_group_postlist_name, item.getNickname());
        helper.setText(R.id.item_conmmunity_group_postlist_time, item.getTime_before());
        helper.setText(R.id.item_conmmunity_group_postlist_title, item.getSubject());
        // Only the string "1" shows the mark; null or any other value hides it, and calling equals
        // on the literal avoids a null dereference.
        helper.setVisible(R.id.item_conmmunity_group_postlist_digest, "1".equals(item.getDigest()));
        // Example: replies 3 and views 120 give "回复3 · 阅读120".
        helper.setText(R.id.item_conmmunity_group_postlist_num, "回复" + item.getReplies() + " · 阅读" + item.getViews());
        helper.addOnClickListener(R.id.item_conmmunity_group_postlist_avatar);
    }
}
