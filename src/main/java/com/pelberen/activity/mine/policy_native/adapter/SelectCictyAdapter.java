/*
 * Shows one city in each row, passing each name through StringUtils.formatCityName before display.
 * This class adds no click handling.
 */
package com.pelberen.activity.mine.policy_native.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.CictySelectBeans;
import com.pelberen.utils.StringUtils;

import java.util.List;

/**
 * @描述 城市列表适配器
 */
public class SelectCictyAdapter extends BaseQuickAdapter<CictySelectBeans.CityInfo, BaseViewHolder> {

    public SelectCictyAdapter(int layoutResId, @Nullable List<CictySelectBeans.CityInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CictySelectBeans.CityInfo item) {
        // Only the name text is bound, so the formatted name is all a row displays.
        holder.setText(R.id.tv_cicty_neme, StringUtils.formatCityName(item.getName()));
    }
}
