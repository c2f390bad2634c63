/*
 * Binds each coin-log entry of a RecyclerView list to one row of shop_item_cyderel_list, filling
 * three text views straight from the entry's getters.
 */
package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.bean.CydeRelDetailBean;

import ui.adapter.BaseAdapter;

/**
 * 白鸽币明细列表：每行显示说明、时间和带正负号的数额。
 */
public final class BgcoinsListAdapter extends BaseAdapter<CydeRelDetailBean.DataDTO.ListDTO, BaseViewHolder> {
    public BgcoinsListAdapter() {
        super(R.layout.shop_item_cyderel_list);
    }

    @Override
    public void convert(BaseViewHolder holder, CydeRelDetailBean.DataDTO.ListDTO item) {
        holder.setText(R.id.shop_item_cyderel_list_title, item.getBg_log_description());
        holder.setText(R.id.shop_item_cyderel_list_time, item.getBg_log_time());
        // The plus or minus sign comes ready-made from getShow_amount; nothing here adds or
        // formats it.
        holder.setText(R.id.shop_item_cyderel_list_amount, item.getShow_amount());
    }
}
