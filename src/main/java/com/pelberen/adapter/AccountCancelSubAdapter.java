/*
 * Shows each description string of a cancellation entry as a gray line prefixed with an asterisk;
 * AccountCancelAdapter creates one of these for every row it binds.
 */
package com.pelberen.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;

import java.util.List;

public class AccountCancelSubAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AccountCancelSubAdapter(int layoutResId, @androidx.annotation.Nullable List<String> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, "*" + item);
        // The color is read from the app resources through the adapter's context on each bind.
        helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.gray_656565));
    }
}
