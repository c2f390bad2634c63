/*
 * Shows one coin ledger entry per list row through BaseQuickAdapter. convert writes the entry's
 * description and time, then uses the pay type string to choose the sign and colour of the amount.
 */
package com.pelberen.activity.mine.integral.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.minecoins.MyBgbCoinsDetailList;

import java.util.List;

public class MineCoinDetailListAdapter extends BaseQuickAdapter<MyBgbCoinsDetailList.DataBean.IntegralDetailBean, BaseViewHolder> {

    public MineCoinDetailListAdapter(int layoutResId, List<MyBgbCoinsDetailList.DataBean.IntegralDetailBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBgbCoinsDetailList.DataBean.IntegralDetailBean item) {
        helper.setText(R.id.item_my_coins_exchange_record_tile, item.getDesc());
        helper.setText(R.id.item_my_coins_exchange_record_tip, item.getC_time());
        // Only "1" and "2" are handled. For "1" an amount of "50" is shown as a green "+50", and
        // for "2" as a red "-50". Any other pay type sets nothing, so the number view keeps
        // whatever text and colour it already held. A null pay type makes the string switch throw
        // NullPointerException.
        switch (item.getPay_type()) {
            case "1":
                helper.setText(R.id.item_my_coins_exchange_record_num, "+" + item.getAmount());
                helper.setTextColor(R.id.item_my_coins_exchange_record_num, Color.parseColor("#22d626"));

                break;
            case "2":
                helper.setText(R.id.item_my_coins_exchange_record_num, "-" + item.getAmount());
                helper.setTextColor(R.id.item_my_coins_exchange_record_num, Color.parseColor("#ed0000"));
                break;
        }
    }
}
