/*
 * Lists cash cards for choosing one, where a card whose id is "0" stands for the do-not-use
 * option. The chosen id is given once at construction and compared on every bind to decide which
 * row shows a check mark.
 */
package com.pelberen.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.CardvoluChooseData;

import java.util.List;

/**
 * 选择代金卡Adapter
 */
public class CardvoluChooseAdapter extends BaseQuickAdapter<CardvoluChooseData.DataBean, BaseViewHolder> {
    /**
     * Card id of the chosen entry; "0" selects the do-not-use row. There is no setter, so a
     * different selection needs a new adapter.
     */
    private String selectedCardId;

    public CardvoluChooseAdapter(int layoutResId, List<CardvoluChooseData.DataBean> data, String cardId) {
        super(layoutResId, data);
        selectedCardId = cardId;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CardvoluChooseData.DataBean item) {

        viewHolder.setText(R.id.tv_serical_num, "No：" + item.getCard_id());
        viewHolder.setText(R.id.tv_balance, "余额" + item.getBalance() + "元");
        viewHolder.setText(R.id.tv_price, item.getDenomination() + "元");
        viewHolder.setText(R.id.tv_data, item.getEnd_time());
        viewHolder.setText(R.id.tv_card_name, item.getName());

        // The "0" card hides the card layout and shows only the do-not-use row, while a real card
        // does the reverse.
        if (item.getCard_id().equals("0")) {
            viewHolder.setVisible(R.id.rl_layout, false); //设置代金卡选择布局显示不显示
            viewHolder.setVisible(R.id.xinyicard_nouse_ll, true);
        } else {
            viewHolder.setVisible(R.id.iv_is_choose, true);
            viewHolder.setVisible(R.id.rl_layout, true);
            viewHolder.setVisible(R.id.xinyicard_nouse_ll, false);

        }
        // This block runs after the visibility block and overrides the iv_is_choose visibility set
        // there. For example, with "0" selected the do-not-use row gets selected_round; with "A1"
        // selected, only the card with id "A1" shows its check mark, and every do-not-use image
        // stays default_round.
        if (selectedCardId.equals(item.getCard_id())) {
            if (selectedCardId.equals("0")) {
                viewHolder.setImageResource(R.id.xinyicard_nouse_choose, R.drawable.selected_round);
                viewHolder.setVisible(R.id.iv_is_choose, false);
            } else {
                viewHolder.setVisible(R.id.iv_is_choose, true);
                viewHolder.setImageResource(R.id.xinyicard_nouse_choose, R.drawable.default_round);
            }
        } else {
            viewHolder.setVisible(R.id.iv_is_choose, false);
            viewHolder.setImageResource(R.id.xinyicard_nouse_choose, R.drawable.default_round);
        }
    }
}
