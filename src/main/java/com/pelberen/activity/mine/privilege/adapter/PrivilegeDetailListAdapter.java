/*
 * BaseQuickAdapter subclass that fills each bill row's four text views from one
 * MinePrivilegeDetailListBean item. The row layout comes from the caller through layoutResId and
 * must contain all four ids.
 */
package com.pelberen.activity.mine.privilege.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.minecoins.MinePrivilegeDetailListBean;

import java.util.List;

/**
 * 特权金账单列表的一行：名称、金额、时间、说明。
 */
public class PrivilegeDetailListAdapter extends BaseQuickAdapter<MinePrivilegeDetailListBean.DataBean, BaseViewHolder> {

    public PrivilegeDetailListAdapter(int layoutResId, List<MinePrivilegeDetailListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MinePrivilegeDetailListBean.DataBean item) {
        // The setText calls chain because each returns the holder; money and time are shown
        // exactly as returned, with no formatting.
        helper.setText(R.id.item_my_preivilege_detail_list_title, item.getTitle())
                .setText(R.id.item_my_preivilege_detail_list_price, item.getMoney())
                .setText(R.id.item_my_preivilege_detail_list_time, item.getAdd_time())
                .setText(R.id.item_my_preivilege_detail_list_tip, item.getTip());
    }
}
