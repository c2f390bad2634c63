/*
 * Lists orders that can be applied for, each showing product name, order number and an apply
 * button whose label depends on the applyType given to setData. setData replaces the rows and the
 * type together and redraws everything. A button tap goes to the ChildClickListener with the row's
 * current adapter position.
 */
package com.pelberen.activity.mine.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.ApplyData;

import java.util.ArrayList;
import java.util.List;

/**
 * 可申请纸质保单/发票的订单列表adapter，点"申请"按钮交给 ChildClickListener。
 */
public class ApplyRecordAdapter extends RecyclerView.Adapter<ApplyRecordAdapter.ViewHolder> {

    public interface ChildClickListener {
        void onChildClick(View view, int position);
    }

    private Context mContext;
    private List<ApplyData.DataEntity> mList = new ArrayList<>();
    /**
     * One value for all rows: 1 selects the paper-policy label, and any other value, including 0
     * before setData, selects the invoice label.
     */
    private int applyType;
    private ChildClickListener mListener;

    public ApplyRecordAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list just clears the rows; the type is stored before notifyDataSetChanged, so the
     * rebinding rows pick up the new label.
     */
    public void setData(List<ApplyData.DataEntity> list, int applyType) {
        this.applyType = applyType;
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setChildClickListener(ChildClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ApplyData.DataEntity item = mList.get(position);
        // 申请按钮上的字随类型：1 纸质保单，2 发票
        holder.btnApply.setText(applyType == 1 ? "申请纸质保单" : "申请发票");
        holder.tvProName.setText(item.getPro_name());
        holder.tvNumId.setText(item.getNum_id());
        holder.btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken when tapped, not when bound, so moved rows report their
                // new index and taps on rows with NO_POSITION are ignored.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onChildClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView btnApply;
        TextView tvProName;
        TextView tvNumId;

        ViewHolder(View itemView) {
            super(itemView);
            btnApply = itemView.findViewById(R.id.item_apply_btn_apply);
            tvProName = itemView.findViewById(R.id.item_apply_tv_proName);
            tvNumId = itemView.findViewById(R.id.item_apply_tv_numId);
        }
    }
}
