/*
 * Binds each sign-in day to one calendar cell. The cell shows the date or the word for today, then
 * either the signed mark or a plus-prefixed coin reward, with the cell colors chosen from the
 * signed and today flags.
 */
package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.bean.MineSignDetail;

import ui.adapter.BaseAdapter;

/**
 * 签到日历的一天：日期、可得白鸽币，已签到和今天用不同底色。
 */
public final class SignDayAdapter extends BaseAdapter<MineSignDetail.DataDTO.SignInDTO, BaseViewHolder> {

    public SignDayAdapter() {
        super(R.layout.shop_item_sign_day);
    }

    @Override
    public void convert(BaseViewHolder holder, MineSignDetail.DataDTO.SignInDTO item) {
        // Boolean.TRUE.equals treats a null flag as false, so a day with no flag shows as unsigned
        // and not today.
        boolean signed = Boolean.TRUE.equals(item.isIs_sign_in());
        boolean today = Boolean.TRUE.equals(item.isIs_today());
        holder.setText(R.id.item_sign_day_date, today ? "今天" : item.getDateFormat());
        holder.setText(R.id.item_sign_day_coin, signed ? "已签" : "+" + item.getBg_coin());
        // 已签到绿底，今天橙底，其余浅灰底
        holder.getView(R.id.item_sign_day_coin).setBackgroundColor(signed ? 0xff8cd010 : today ? 0xffffb400 : 0xfff5f5f5);
        holder.setTextColor(R.id.item_sign_day_coin, signed || today ? 0xffffffff : 0xff333333);
    }
}
