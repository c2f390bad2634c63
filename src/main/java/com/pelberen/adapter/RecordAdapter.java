/*
 * Lists cash withdrawal records, showing amount, status text and time for each row, and reports
 * taps by position. setData copies the given rows into the adapter's own list and redraws. Until
 * it is called the list is empty, so the adapter can be attached straight away.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.CashRecordData;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录列表adapter。
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    /**
     * Owned by the adapter and never null; it only changes through setData.
     */
    private List<CashRecordData.DataEntity> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public RecordAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clearing before copying replaces all rows; for example, setData(null) leaves zero rows and
     * redraws an empty list.
     */
    public void setData(List<CashRecordData.DataEntity> list) {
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
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // All three fields are shown as the model returns them, with no formatting added.
        CashRecordData.DataEntity item = mList.get(position);
        holder.tvMoney.setText(item.getMoney());
        holder.tvStatus.setText(item.getStatus_desc());
        holder.tvTime.setText(item.getAdd_time());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // Taps on rows without a valid position, such as rows being removed, are ignored.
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
        TextView tvMoney;
        TextView tvStatus;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.item_cash_record_tv_money);
            tvStatus = itemView.findViewById(R.id.item_cash_record_tv_status);
            tvTime = itemView.findViewById(R.id.item_cash_record_tv_time);
        }
    }
}
