/*
 * Shows the home page's hot-selling products as a grid of names and forwards taps with positions
 * to an optional listener. setData copies the rows into a list the adapter owns and redraws all
 * cells. Each bind installs a new click handler, so recycled cells report their current holder's
 * position.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.NewHomeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页热销产品宫格：名称，点击回调位置
 */
public class HotProductAdapter extends RecyclerView.Adapter<HotProductAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Adapter-owned and only cleared and refilled, which keeps the cell count at zero until
     * setData supplies rows.
     */
    private List<NewHomeData.DataBean.HotSaleListBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public HotProductAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<NewHomeData.DataBean.HotSaleListBean> list) {
        // The clear happens before the null check, so null input leaves an empty grid.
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
        // Uses the same single-name cell layout as the partner-company grid.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(mList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at tap time, so the position stays right even if
                    // rows moved after binding; taps are ignored until a listener is set.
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
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_home_name);
        }
    }
}
