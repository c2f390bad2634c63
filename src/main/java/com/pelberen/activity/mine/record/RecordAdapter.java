/*
 * Lists application records with a type label, application number, time and status text, and
 * passes row taps with the current adapter position to an OnItemClickListener. The type label is
 * one value for the whole list and is set together with the rows in setData.
 */
package com.pelberen.activity.mine.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.RecordData;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请记录（纸质保单/发票）列表adapter，点击一行进入申请详情。
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    private List<RecordData.DataEntity> mList = new ArrayList<>();
    /**
     * Applies to every row; 1 gives the paper-policy label and any other value, including 0 before
     * setData, the invoice label.
     */
    private int applyType;
    private OnItemClickListener mListener;

    public RecordAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the rows and the type together, then redraws all rows so the labels follow the new
     * type.
     */
    public void setData(List<RecordData.DataEntity> list, int applyType) {
        this.applyType = applyType;
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_record_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        RecordData.DataEntity item = mList.get(position);
        // 1 为纸质保单申请，2 为发票申请
        holder.tvType.setText(applyType == 1 ? "纸质保单" : "发票");
        holder.tvApplyNo.setText(item.getApply_no());
        holder.tvTime.setText(item.getApply_time());
        holder.tvStatus.setText(item.getStatus_desc());
        // The whole row is the tap target, and each bind replaces the row's previous listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Current position at tap time, so a row that moved since binding reports its new
                // index; NO_POSITION taps are ignored.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvApplyNo;
        TextView tvTime;
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.item_record_tv_type);
            tvApplyNo = itemView.findViewById(R.id.item_record_tv_applyNo);
            tvTime = itemView.findViewById(R.id.item_record_tv_time);
            tvStatus = itemView.findViewById(R.id.item_record_tv_status);
        }
    }
}
