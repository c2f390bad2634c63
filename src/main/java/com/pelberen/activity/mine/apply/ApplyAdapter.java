/*
 * Shows the orders from a PolicyListData response as rows with a check box, product name, order
 * number and amount. Taps on the check box or the detail button go to one listener, together with
 * the row's current position. setData copies the relation_order list into the adapter's own list
 * and redraws every row. The check state is read from each item's isSelect on every bind, so a
 * toggle that is not written back to the item is lost when the row is bound again.
 */
package com.pelberen.activity.mine.apply;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.PolicyListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写收件信息页的保单列表adapter：勾选框和"查看详情"的点击交给 OnChildClickListener。
 */
public class ApplyAdapter extends RecyclerView.Adapter<ApplyAdapter.ViewHolder> {

    /**
     * Receives the tapped view, which is either the check box or the detail button, so one
     * callback tells them apart by view id.
     */
    public interface OnChildClickListener {
        void onChildClick(View view, int position);
    }

    /**
     * Adapter-owned copy of the rows that is never null, so getItemCount is 0 until setData adds
     * something.
     */
    private List<PolicyListData.DataEntity.RelationOrderEntity> mList = new ArrayList<>();
    private OnChildClickListener mListener;

    public void setData(PolicyListData data) {
        mList.clear();
        // A null at any level (data, getData, relation_order) leaves the list empty instead of
        // throwing.
        if (data != null && data.getData() != null && data.getData().getRelation_order() != null) {
            mList.addAll(data.getData().getRelation_order());
        }
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_write_address, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PolicyListData.DataEntity.RelationOrderEntity item = mList.get(position);
        holder.cbCheck.setChecked(item.isSelect());
        holder.tvProName.setText(item.getPro_name());
        holder.tvNumId.setText(item.getNum_id());
        // The amount goes through the union_money string resource, with getMoney as its format
        // argument.
        holder.tvMoney.setText(holder.itemView.getContext().getString(R.string.union_money, item.getMoney()));
        View.OnClickListener childClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, because rows
                // can shift after binding; NO_POSITION, given for a row being removed, is dropped.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onChildClick(v, pos);
                }
            }
        };
        holder.cbCheck.setOnClickListener(childClick);
        holder.btnDetail.setOnClickListener(childClick);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbCheck;
        TextView tvProName;
        TextView tvNumId;
        TextView tvMoney;
        TextView btnDetail;

        ViewHolder(View itemView) {
            super(itemView);
            cbCheck = itemView.findViewById(R.id.item_write_address_checkBox);
            tvProName = itemView.findViewById(R.id.item_write_address_tv_proName);
            tvNumId = itemView.findViewById(R.id.item_write_address_tv_numId);
            tvMoney = itemView.findViewById(R.id.item_write_address_tv_money);
            btnDetail = itemView.findViewById(R.id.item_write_address_btn_detail);
        }
    }
}
