/*
 * Binds hot-search entries into list rows, showing each entry's title beside its 1-based rank.
 */
package com.pelberen.activity.lebaodetail;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.lebao.LebaoHotSearchData;

import java.util.List;

public class LeBaoSearchHotAdapter extends BaseQuickAdapter<LebaoHotSearchData.DataBean.HotSearchBean, BaseViewHolder> {
    public LeBaoSearchHotAdapter(int layoutResId, List<LebaoHotSearchData.DataBean.HotSearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LebaoHotSearchData.DataBean.HotSearchBean item) {
        helper.setText(R.id.lebao_item_search_hot_title, "" + item.getTitle());

        TextView num = helper.getView(R.id.lebao_item_search_hot_num);
        // The rank comes from the adapter position, so the first row shows "1".
        num.setText("" + (helper.getAdapterPosition() + 1));

        // Rows at positions 0 to 2 get the highlight color and the rest another one; the lower
        // bound leaves out NO_POSITION (-1).
        if (helper.getAdapterPosition() >= 0 && helper.getAdapterPosition() < 3) {
            num.setTextColor(Color.parseColor("#FDB116"));
        } else {
            num.setTextColor(Color.parseColor("#999999"));
        }
    }
}
