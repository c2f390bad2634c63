/*
 * Binds each ActivityData.DataEntity to a row of the given layout and sets only its title text.
 * act_link is not read in this adapter, and clicks are reported through the adapter's own
 * listeners.
 */
package com.pelberen.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.ActivityData;

import java.util.List;

/**
 * 活动列表：每行一个活动的标题，点击由页面打开活动详情。
 */
public class ActivityAdapter extends BaseQuickAdapter<ActivityData.DataEntity, BaseViewHolder> {

    public ActivityAdapter(int layoutResId, List<ActivityData.DataEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityData.DataEntity item) {
        helper.setText(R.id.item_activity_list_title, item.getTitle());
    }
}
