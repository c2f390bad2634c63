/*
 * Address picker list that copies the given addresses, shows name and address per row, and marks
 * the rows whose latitude text equals the selected latitude. The host changes the selection with
 * setSelectedLat, replaces the rows with setData and receives taps through
 * ItemClickAdapter.AddressItemClickListener by adapter position.
 */
package com.pelberen.activity.lebaodetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.lebao.LebaoAddressData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址列表adapter：名称、详细地址，纬度等于已选纬度的一条打勾
 */
public class AddressChooseAdapter extends RecyclerView.Adapter<AddressChooseAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Filled only by copying, so later edits to the caller's list show up only after setData.
     */
    private List<LebaoAddressData> mList = new ArrayList<>();
    /**
     * The initial "0" only checks a row whose latitude converts to exactly "0".
     */
    private String mSelectedLat = "0";
    private ItemClickAdapter.AddressItemClickListener mListener;

    public AddressChooseAdapter(Context context, List<LebaoAddressData> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * Clears, then refills from the given list; null leaves the adapter empty.
     */
    public void setData(List<LebaoAddressData> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Every row is redrawn, since the previously checked row is not tracked.
     */
    public void setSelectedLat(String lat) {
        mSelectedLat = lat;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickAdapter.AddressItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LebaoAddressData item = mList.get(position);
        holder.tvName.setText(item.getName());
        holder.tvAddress.setText(item.getAddress());
        // Matching is by text: the latitude goes through String.valueOf and must equal
        // mSelectedLat character for character, so "31.2" matches "31.2" but not "31.20"; rows
        // sharing a latitude are all checked. INVISIBLE keeps the mark's space, so rows do not
        // shift.
        holder.ivSelected.setVisibility(String.valueOf(item.getLat()).equals(mSelectedLat) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays right after items move;
                // NO_POSITION and a missing listener skip the callback.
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
        TextView tvName;
        TextView tvAddress;
        ImageView ivSelected;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_address_choose_tv_name);
            tvAddress = itemView.findViewById(R.id.item_address_choose_tv_address);
            ivSelected = itemView.findViewById(R.id.item_address_choose_iv_selected);
        }
    }
}
