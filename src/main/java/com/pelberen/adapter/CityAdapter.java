/*
 * RecyclerView adapter listing city names for the car-insurance region picker. A tap reports the
 * row's current position through PolicyDownloadAdapter.OnItemClickCallback. The list is fixed at
 * construction; a null list shows nothing.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.CarInsuranceChooseAreaData;

import java.util.List;

/**
 * 车险归属地城市列表adapter，每行一个城市名，点击回调行号
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    private final Context mContext;
    private final List<CarInsuranceChooseAreaData> mData;
    /**
     * Optional; taps are ignored while it is null.
     */
    private PolicyDownloadAdapter.OnItemClickCallback mCallback;

    public CityAdapter(Context context, List<CarInsuranceChooseAreaData> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickCallback(PolicyDownloadAdapter.OnItemClickCallback callback) {
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city_area, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(mData.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so the index reflects the current data. NO_POSITION taps are
                // dropped.
                int pos = holder.getAdapterPosition();
                if (mCallback != null && pos != RecyclerView.NO_POSITION) {
                    mCallback.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_city_area_tv_name);
        }
    }
}
