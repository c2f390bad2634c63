/*
 * Binds each beneficiary to a card showing share percentage, relation, name, ID type and number,
 * ID expiry and phone. The card heading is numbered from the row position. The expiry and phone
 * rows, along with their line views, appear only when the value is present.
 */
package com.pelberen.activity.mine.policy_native.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.PolicyBenificBean;
import com.pelberen.utils.StringUtils;

import java.util.List;

public class PolicyBnenficiaryAdapter extends BaseQuickAdapter<PolicyBenificBean.DataBean, BaseViewHolder> {

    public PolicyBnenficiaryAdapter(int layoutResId, @Nullable List<PolicyBenificBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PolicyBenificBean.DataBean item) {
        String idexpdate = item.getId_expdate();
        // Formatted once, so the same string both fills the text and drives the visibility check
        // below.
        String phonetel = StringUtils.formatPhone(item.getBeneficiary_tel());

        // The heading adds 1 to the zero-based adapter position, so the first row reads "受益人信息1"
        // (beneficiary information 1).
        holder.setText(R.id.tv_percent, item.getInterest_percent())
                .setText(R.id.tv_benefic_num, "受益人信息" + (holder.getAdapterPosition() + 1))
                .setText(R.id.tv_relation, item.getRelationto_insured())
                .setText(R.id.tv_name, item.getBeneficiary_name())
                .setText(R.id.tv_card_type, item.getBeneficiary_idtype())
                .setText(R.id.tv_card_num, StringUtils.formatIdNumber(item.getBeneficiary_idno()))
                .setText(R.id.tv_card_valid, idexpdate)
                .setText(R.id.tv_phone, phonetel);

        // The expiry text is set before this check, so an empty value still clears the old text
        // before its row and line are hidden.
        if (StringUtils.isEmpty(idexpdate)) {
            holder.setVisible(R.id.line_card_valid, false);
            holder.setVisible(R.id.ll_card_valid, false);
        } else {
            holder.setVisible(R.id.line_card_valid, true);
            holder.setVisible(R.id.ll_card_valid, true);
        }


        // Emptiness is tested on the formatted phone rather than the raw one, so the result
        // follows what formatPhone returns.
        if (StringUtils.isEmpty(phonetel)) {
            holder.setVisible(R.id.line_phone, false);
            holder.setVisible(R.id.ll_phone, false);
        } else {
            holder.setVisible(R.id.line_phone, true);
            holder.setVisible(R.id.ll_phone, true);
        }
    }
}
