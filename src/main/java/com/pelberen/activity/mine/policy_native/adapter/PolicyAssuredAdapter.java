/*
 * Fills one row for each insured person from the policy detail: name, type, relation, ID document,
 * birth, certificate validity, sex, email, job, address and phone. The ID number and the phone
 * pass through StringUtils formatters before they are shown. Each optional field's container is
 * then shown or hidden depending on whether its source value is empty. Every branch sets
 * visibility explicitly, so a recycled row does not carry over the previous person's layout.
 */
package com.pelberen.activity.mine.policy_native.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.PolicyDetailBean;
import com.pelberen.utils.StringUtils;

import java.util.List;

public class PolicyAssuredAdapter extends BaseQuickAdapter<PolicyDetailBean.DataBean.AssuredBean, BaseViewHolder> {

    public PolicyAssuredAdapter(int layoutResId, @Nullable List<PolicyDetailBean.DataBean.AssuredBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PolicyDetailBean.DataBean.AssuredBean item) {
        // The validity text joins the start and end dates with "至" (to) and is set even when one
        // side is empty. The check below hides that row in that case.
        holder.setText(R.id.tv_applicant_name, item.getName())
                .setText(R.id.tv_type, item.getSort_desc())
                .setText(R.id.tv_relation, item.getRelation_type_match())
                .setText(R.id.tv_applicant_paper_type, item.getPaper_name())
                .setText(R.id.tv_applicant_paper_id, StringUtils.formatIdNumber(item.getPaper_num()))
                .setText(R.id.tv_applicant_birthtime, item.getBirth())
                .setText(R.id.tv_applicant_validityofcertificate, item.getB_start_date() + "至" + item.getB_end_date())
                .setText(R.id.tv_applicant_sex, item.getSex_match())
                .setText(R.id.tv_applicant_email, item.getEmail())
                .setText(R.id.tv_applicant_profession, item.getJob_name())
                .setText(R.id.tv_applicant_address, item.getAddr_street())
                .setText(R.id.tv_applicant_phone, StringUtils.formatPhone(item.getTel()));

        // The relation row is shown for every insured person, whatever the relation value.
        holder.setVisible(R.id.ll_relation, true);

        // The validity row needs both a start and an end date, and it is hidden if either is
        // empty.
        if (!StringUtils.isEmpty(item.getB_start_date()) && !StringUtils.isEmpty(item.getB_end_date())) {
            holder.setVisible(R.id.ll_validityofcertificate, true);
        } else {
            holder.setVisible(R.id.ll_validityofcertificate, false);
        }

        // Visibility here depends on the raw sex value, while the text shown comes from
        // getSex_match.
        if (StringUtils.isEmpty(item.getSex())) {
            holder.setVisible(R.id.ll_sex, false);
        } else {
            holder.setVisible(R.id.ll_sex, true);
        }

        if (StringUtils.isEmpty(item.getEmail())) {
            holder.setVisible(R.id.ll_email, false);
        } else {
            holder.setVisible(R.id.ll_email, true);
        }

        if (StringUtils.isEmpty(item.getJob_name())) {
            holder.setVisible(R.id.ll_profession, false);
        } else {
            holder.setVisible(R.id.ll_profession, true);
        }

        if (StringUtils.isEmpty(item.getAddr_street())) {
            holder.setVisible(R.id.ll_address, false);
        } else {
            holder.setVisible(R.id.ll_address, true);
        }


        // The check uses the raw tel value, even though the text shown is the formatted phone.
        if (StringUtils.isEmpty(item.getTel())) {
            holder.setVisible(R.id.ll_phone, false);
        } else {
            holder.setVisible(R.id.ll_phone, true);
        }
    }

}
