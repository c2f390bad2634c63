/*
 * Read-only list of the policies chosen in an application, one row per entry with product name,
 * policy holder name, order number and amount. setData copies the given list, treating null as
 * empty, and redraws everything; rows have no click handling.
 */
package com.pelberen.activity.mine.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.MineRecordDetailData;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请详情里所选保单的列表：产品名、投保人、订单号、金额。
 */
public class PolicyAdapter extends RecyclerView.Adapter<PolicyAdapter.ViewHolder> {

    /**
     * Adapter-owned list: later changes to the list a caller passed in do not appear until setData
     * is called again.
     */
    private List<MineRecordDetailData.DataEntity.SelectPolicyEntity> mList = new ArrayList<>();

    public PolicyAdapter() {
    }

    public void setData(List<MineRecordDetailData.DataEntity.SelectPolicyEntity> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context because the adapter holds none of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_policy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MineRecordDetailData.DataEntity.SelectPolicyEntity entity = mList.get(position);
        holder.tvName.setText(entity.getPro_name());
        holder.tvTbName.setText(entity.getTb_name());
        holder.tvNumId.setText(entity.getNum_id());
        // getMoney is shown as returned, with no currency formatting added.
        holder.tvMoney.setText(entity.getMoney());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTbName;
        TextView tvNumId;
        TextView tvMoney;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_record_policy_tv_name);
            tvTbName = itemView.findViewById(R.id.item_record_policy_tv_tbName);
            tvNumId = itemView.findViewById(R.id.item_record_policy_tv_numId);
            tvMoney = itemView.findViewById(R.id.item_record_policy_tv_money);
        }
    }
}
