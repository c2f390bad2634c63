/*
 * Binds a caller-owned list of treaty entries to RecyclerView rows that show one name each, and
 * forwards taps and long presses to a single optional listener. The list is held by reference, so
 * the caller changes it and then notifies the adapter. A null list shows no rows, which lets the
 * adapter be attached before any data arrives.
 */
package com.pelberen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.DetailNoticeTreatyData;

import java.util.List;

/**
 * 产品条款列表：每项一个条款名称，点击与长按交给 OnItemClickListener。
 */
public class NoticeTreatyAdapter extends RecyclerView.Adapter<NoticeTreatyAdapter.ViewHolder> {

    /**
     * Both callbacks receive the pressed row view and the holder's position at the moment of the
     * press, not the position the row was first bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Shared with the caller and never copied, so edits made outside show up only after a notify
     * call.
     */
    private List<DetailNoticeTreatyData.DataEntity> mList;
    private OnItemClickListener mListener;

    public NoticeTreatyAdapter(List<DetailNoticeTreatyData.DataEntity> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_treaty, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The name is read again on every bind, so a recycled row always shows the entry for its
        // new position.
        holder.tvName.setText(mList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read when the tap happens, so rows moved by inserts or
                    // removals still report their current index without being rebound.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire for the same gesture.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null counts as empty; for example, a list of 4 entries gives 4 rows and null gives 0.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the name view once per inflated row, so binding does not look it up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_notice_treaty_tv_name);
        }
    }
}
