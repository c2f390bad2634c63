/*
 * Binds each follow or fan row with an avatar, a nickname and a follow button. The button is
 * registered as a child click view, so the host receives the tap and decides what to do.
 */
package com.pelberen.activity.community.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.CommunityFansListData;
import com.pelberen.utils.imgutils.ImageLoader;

import java.util.List;

/**
 * 关注 / 粉丝列表：头像、昵称和关注按钮（点按钮关注或取消）。
 */
public class CommunityFansAdapter extends BaseQuickAdapter<CommunityFansListData.DataBean.FocusBean.ListBean, BaseViewHolder> {

    public CommunityFansAdapter(int layoutResId, List<CommunityFansListData.DataBean.FocusBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityFansListData.DataBean.FocusBean.ListBean item) {
        ImageLoader.loadAvatar(mContext, item.getHeadimgurl(), (ImageView) helper.getView(R.id.item_conmmunity_group_fans_avatar));
        helper.setText(R.id.item_conmmunity_group_fans_name, item.getNickname());
        // Only isFocus equal to 1 counts as followed; any other value, for example 0, shows the
        // follow prompt.
        helper.setText(R.id.item_conmmunity_group_fans_foucs, item.getIsFocus() == 1 ? "已关注" : "+关注");
        // The label is read only during binding, so after isFocus changes the row must be redrawn
        // before the text switches.
        helper.addOnClickListener(R.id.item_conmmunity_group_fans_foucs);
    }
}
