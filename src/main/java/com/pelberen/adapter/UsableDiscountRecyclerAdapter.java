/*
 * Lists coupons for choosing one, where a coupon whose serial is "0" stands for using no coupon.
 * The chosen serial is kept in selectedCouponSn. setSelectedCouponSn replaces it and rebinds all
 * rows, and convert compares it with each row's serial to set two round indicator images.
 */
package com.pelberen.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.MyDiscountData;

import java.util.List;

/**
 * 优惠券选择列表adapter
 */
public class UsableDiscountRecyclerAdapter extends BaseQuickAdapter<MyDiscountData.DataBean, BaseViewHolder> {
    private String selectedCouponSn;

    public UsableDiscountRecyclerAdapter(int layoutResId, List<MyDiscountData.DataBean> data, String couponSn) {
        super(layoutResId, data);
        selectedCouponSn = couponSn;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MyDiscountData.DataBean item) {

        viewHolder.setText(R.id.discount_tv_money, item.getDenomination() + "");
        viewHolder.setText(R.id.discount_tv_condition, item.getRemark());
        viewHolder.setText(R.id.discount_tv_type, item.getName());
        viewHolder.setText(R.id.discount_tv_time, "截止日期：" + item.getEnd_time());
        // The "0" entry shows only the no-coupon layout; real coupons show only the coupon layout.
        if (item.getCoupon_sn().equals("0")) {
            viewHolder.setVisible(R.id.discount_rl_item, false);
            viewHolder.setVisible(R.id.discount_nouse_ll, true);
        } else {
            viewHolder.setVisible(R.id.discount_rl_item, true);
            viewHolder.setVisible(R.id.discount_nouse_ll, false);
        }

        // Both indicators are set on every path, so a recycled row never keeps an old selection.
        // For example, with "0" selected the no-coupon row shows selected_round; with another
        // serial, only the matching coupon row does, and every other row shows default_round on
        // both.
        if (selectedCouponSn.equals(item.getCoupon_sn())) {
            if (selectedCouponSn.equals("0")) {
                viewHolder.setImageResource(R.id.discount_nouse_choose, R.drawable.selected_round);
                viewHolder.setImageResource(R.id.discount_iv_choose, R.drawable.default_round);
            } else {
                viewHolder.setImageResource(R.id.discount_iv_choose, R.drawable.selected_round);
                viewHolder.setImageResource(R.id.discount_nouse_choose, R.drawable.default_round);
            }
        } else {
            viewHolder.setImageResource(R.id.discount_iv_choose, R.drawable.default_round);
            viewHolder.setImageResource(R.id.discount_nouse_choose, R.drawable.default_round);

        }
    }

    /**
     * Takes the new serial and rebinds all rows; passing "0" selects the no-coupon row.
     */
    public void setSelectedCouponSn(String couponSn) {
        selectedCouponSn = couponSn;
        notifyDataSetChanged();
    }
}
