/*
 * Shows freezing records as rows of a description and a time, each copied straight from the
 * record's fields with no formatting.
 */
package com.pelberen.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.BgbFreezingData;

import java.util.List;

public class BgbFreeZingAdapter extends BaseQuickAdapter<BgbFreezingData.DataBean, BaseViewHolder> {
    public BgbFreeZingAdapter(@androidx.annotation.LayoutRes int layoutResId, @androidx.annotation.Nullable List<BgbFreezingData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BgbFreezingData.DataBean item) {
        helper.setText(R.id.tv_desc, item.getDesc());
        helper.setText(R.id.tv_time, item.getC_time());
    }
}
