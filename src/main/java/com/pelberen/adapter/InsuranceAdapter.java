/*
 * Fills a grid of entry cells, each with a name and an icon that Glide loads from the bean's img
 * value, and passes taps to an optional listener. setData copies the rows into an adapter-owned
 * list and redraws every cell; passing null empties the grid. The click position is read when the
 * tap happens rather than at bind time.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelberen.R;
import com.pelberen.model.LebaoHomeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页入口宫格：图标加名称，点击回调位置
 */
public class InsuranceAdapter extends RecyclerView.Adapter<InsuranceAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Owned by the adapter and refilled only through setData, so the caller's list can change
     * freely afterwards.
     */
    private List<LebaoHomeData.DataBean.Proj_mod_twoBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public InsuranceAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<LebaoHomeData.DataBean.Proj_mod_twoBean> list) {
        // Cleared before the null check, so setData(null) removes all entries instead of leaving
        // the old ones.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_insurance_entry, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LebaoHomeData.DataBean.Proj_mod_twoBean bean = mList.get(position);
        holder.name.setText(bean.getName());
        // Glide binds each request to its ImageView, so rebinding a recycled cell replaces the
        // load for the entry it showed before.
        Glide.with(mContext).load(bean.getImg()).into(holder.img);
        // The handler is replaced on every bind so a recycled cell never reports through a stale
        // holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The tapped cell's position is looked up at click time, so it matches the
                    // cell's place after any reordering.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.item_insurance_entry_img);
            name = (TextView) itemView.findViewById(R.id.item_insurance_entry_name);
        }
    }
}
