/*
 * Shows each clause's name in a list row and passes taps on the row to one registered callback by
 * position. The listener can be set after rows are bound, because each click reads the field when
 * it fires.
 */
package com.pelberen.activity.mine.policy_native.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.InsuranceClauseBean;

import java.util.List;

public class InsuranceClauseAdapter extends BaseQuickAdapter<InsuranceClauseBean.DataBean, BaseViewHolder> {
    /**
     * Stays null until setListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public InsuranceClauseAdapter(int layoutResId, @Nullable List<InsuranceClauseBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, InsuranceClauseBean.DataBean item) {
        holder.setText(R.id.tv_name, item.getName());

        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, not when the row is bound, so it
                    // still matches the row after items before it move.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
