/*
 * Lists the electronic policies that can be downloaded for one DownloadPolicyData.DataBean. Row 0
 * is always the main policy, and each following row maps to one order detail. setData swaps in the
 * bean and redraws, and before the first call the list is empty. Each row shows "下载" or "暂无"
 * depending on whether it has a policy URL. Taps pass only the row position, so the callback has
 * to map it back to the bean using the same rule of row 0 for the main policy and row n for detail
 * n-1.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.DownloadPolicyData;

/**
 * 电子保单下载列表adapter。第 0 行是主保单（import），第 n 行（n ≥ 1）是 order_detail 的第 n-1 条。
 */
public class PolicyDownloadAdapter extends RecyclerView.Adapter<PolicyDownloadAdapter.ViewHolder> {

    public interface OnItemClickCallback {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    /**
     * Null until setData is called; getItemCount checks for that before any row is bound.
     */
    private DownloadPolicyData.DataBean mData;
    private OnItemClickCallback mCallback;

    public PolicyDownloadAdapter(Context context) {
        mContext = context;
    }

    public void setData(DownloadPolicyData.DataBean data) {
        mData = data;
        // A full refresh is used because the row count depends on both the main policy and the
        // size of the detail list.
        notifyDataSetChanged();
    }

    public void setOnItemClickCallback(OnItemClickCallback callback) {
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_policy_download, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String url;
        if (position == 0) {
            holder.tvName.setText("电子保单");
            // When the import part is missing the URL stays null, so the main row still appears
            // but reads "暂无".
            url = mData.getImportX() == null ? null : mData.getImportX().getPolicy_url();
        } else {
            // Row n reads detail n-1. For example, with two details, rows 1 and 2 show entries 0
            // and 1, labelled "电子保单1" and "电子保单2" plus each entry's num_id.
            DownloadPolicyData.DataBean.Order_detailBean detail = mData.getOrder_detail().get(position - 1);
            holder.tvName.setText("电子保单" + position + "  " + detail.getNum_id());
            url = detail.getPolicy_url();
        }
        // 没有保单地址的行提示暂无，点击后由调用方提示没有保单可以下载
        holder.tvState.setText(TextUtils.isEmpty(url) ? "暂无" : "下载");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // A tap on a row whose position is NO_POSITION, as during removal, is dropped
                // instead of being passed on.
                if (mCallback != null && pos != RecyclerView.NO_POSITION) {
                    mCallback.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        // One row for the main policy plus one per detail. For example, 3 details give 4 rows, and
        // a null detail list still gives 1 row.
        return 1 + (mData.getOrder_detail() == null ? 0 : mData.getOrder_detail().size());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvState;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_policy_download_tv_name);
            tvState = itemView.findViewById(R.id.item_policy_download_tv_state);
        }
    }
}
