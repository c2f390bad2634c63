/*
 * Binds a list of group-insurance profit entries to item_detail_profit rows, each with one name
 * and one amount text. The list reference is kept as given, so the caller changes it and then
 * notifies the adapter. A null list shows no rows.
 */
package com.pelberen.activity.product.old.GroupInsurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.DetailProfitData_group;

import java.util.List;

/**
 * 团险保障利益列表：每项一个保障项目及其保额。
 */
public class ProfitAdapter extends RecyclerView.Adapter<ProfitAdapter.ViewHolder> {

    private Context mContext;
    private List<DetailProfitData_group.DataEntity.Profit> mList;

    public ProfitAdapter(Context context, List<DetailProfitData_group.DataEntity.Profit> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_detail_profit, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows map one-to-one to list indices. Each bind sets both texts, so recycled rows show no
        // stale values.
        DetailProfitData_group.DataEntity.Profit profit = mList.get(position);
        holder.tvName.setText(profit.getName());
        holder.tvMoney.setText(profit.getMoney());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data exists.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the two TextViews once per row view, so onBindViewHolder does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMoney;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_detail_profit_tv_name);
            tvMoney = itemView.findViewById(R.id.item_detail_profit_tv_money);
        }
    }
}
