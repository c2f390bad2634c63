/*
 * RecyclerView adapter that lists insurance companies by name. Selection is held in the entities
 * and set by the caller, who then calls updateItem or updateData. Each bind turns the selected
 * flag into a selected state with a red background, and every other row is drawn gray. Row taps go
 * to an optional listener with the row's position at tap time.
 */
package com.pelberen.activity.car.quote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.CarQuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险公司列表，选中的公司高亮
 */
public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Starts as an empty list, so getItemCount is 0 before the first updateData call.
     */
    private List<CarQuoteData.DataEntity.CompanyEntity> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void updateData(List<CarQuoteData.DataEntity.CompanyEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Only the given row is rebound. When the selection moves between two rows, both positions
     * need a call, or the old row keeps its red background.
     */
    public void updateItem(List<CarQuoteData.DataEntity.CompanyEntity> list, int position) {
        mList = list;
        notifyItemChanged(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_company, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        CarQuoteData.DataEntity.CompanyEntity item = mList.get(position);
        holder.name.setText(item.getCmp_name());
        // Both the selected state and the background are set on every bind, so a recycled view
        // does not keep a previous company's highlight.
        holder.name.setSelected(item.isSelect());
        holder.name.setBackgroundResource(item.isSelect() ? R.color.red : R.color.gray_cccccc);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is taken at click time, and RecyclerView reports NO_POSITION
                    // (-1) for a row that is being removed.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.car_company_row_tv_name);
        }
    }
}
