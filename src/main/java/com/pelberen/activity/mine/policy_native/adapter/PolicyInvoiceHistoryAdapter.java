/*
 * Shows one row for each invoice request, with policy number, application time, type and status.
 * Type and status come from the *_match fields. The status label and the whole row both pass taps
 * to the same onInvoiceClick callback, so the host handles either tap the same way.
 */
package com.pelberen.activity.mine.policy_native.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.PolicyInvoiceHistoryBean;

import java.util.List;

public class PolicyInvoiceHistoryAdapter extends BaseQuickAdapter<PolicyInvoiceHistoryBean.DataBean, BaseViewHolder> {
    /**
     * Stays null until setListener is called, and taps are dropped while it is null.
     */
    private OnInvoiceClickListener listener;

    public PolicyInvoiceHistoryAdapter(int layoutResId, @Nullable List<PolicyInvoiceHistoryBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, PolicyInvoiceHistoryBean.DataBean item) {
        // The number and time get fixed prefixes, "保单号：" (policy number) and "申请时间：" (application
        // time), while type and status are shown as given.
        holder.setText(R.id.tv_policy_num, "保单号：" + item.getPolicy_num())
                .setText(R.id.tv_policy_time, "申请时间：" + item.getC_time())
                .setText(R.id.tv_policy_type, item.getType_match())
                .setText(R.id.tv_state, item.getStatus_match());

        // The status label has its own handler, so a tap on it calls onInvoiceClick directly with
        // the same position the row tap would give.
        holder.getView(R.id.tv_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInvoiceClick(holder.getAdapterPosition());
                }
            }
        });

        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInvoiceClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnInvoiceClickListener {
        void onInvoiceClick(int position);
    }

    public void setListener(OnInvoiceClickListener listener) {
        this.listener = listener;
    }

}
