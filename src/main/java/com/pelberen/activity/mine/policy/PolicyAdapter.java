/*
 * Binds MinePolicyData rows, each showing the policy number, the product number and up to three
 * buttons whose visibility depends on the row's data and on an isMyPolicy flag. setData replaces
 * the rows and addData appends a page; both overwrite the flag for the whole list and redraw every
 * row. All three buttons share one click handler that passes the tapped view and its current
 * position to the ChildClickListener, which tells the buttons apart by view id.
 */
package com.pelberen.activity.mine.policy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.MinePolicyData;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的保单列表adapter：每行一张保单，带 查看保单 / 去支付 / 电子保单 三个按钮，点击交给 ChildClickListener。
 */
public class PolicyAdapter extends RecyclerView.Adapter<PolicyAdapter.ViewHolder> {

    public interface ChildClickListener {
        void onChildClick(View view, int position);
    }

    /**
     * Used to inflate rows instead of the parent's context.
     */
    private Context mContext;
    // 自己持有一份列表：调用方在加载更多时先 addAll 到自己的列表再调用 addData
    private List<MinePolicyData.DataBean> mList = new ArrayList<>();
    /**
     * One flag for the whole list rather than one per row; the most recent setData or addData call
     * decides it.
     */
    private boolean isMyPolicy;
    private ChildClickListener mListener;

    public PolicyAdapter(Context context) {
        mContext = context;
    }

    /**
     * Both setters write the same field, so whichever is called last wins.
     */
    public void setChildClickListener(ChildClickListener listener) {
        mListener = listener;
    }

    public void setOnChildClickListener(ChildClickListener listener) {
        mListener = listener;
    }

    public void setData(List<MinePolicyData.DataBean> list, boolean isMyPolicy) {
        this.isMyPolicy = isMyPolicy;
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing or de-duplicating, so passing the same page twice shows its rows
     * twice; notifyDataSetChanged then redraws all rows, not only the new ones.
     */
    public void addData(List<MinePolicyData.DataBean> list, boolean isMyPolicy) {
        this.isMyPolicy = isMyPolicy;
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_policy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MinePolicyData.DataBean bean = mList.get(position);
        holder.tvPolicyNum.setText(bean.getPolicy_num());
        holder.tvProNum.setText(bean.getPro_num());
        // 没有保单号的订单还未出单，显示去支付；有电子保单地址的才显示电子保单
        boolean issued = !TextUtils.isEmpty(bean.getPolicy_num());
        holder.btnPay.setVisibility(issued ? View.GONE : View.VISIBLE);
        holder.btnElectronic.setVisibility(
                issued && !TextUtils.isEmpty(bean.getPdf_url()) ? View.VISIBLE : View.GONE);
        // 查看保单只在"我的保单"模式下可用
        holder.btnPolicy.setVisibility(isMyPolicy ? View.VISIBLE : View.GONE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time, and taps on rows with NO_POSITION are ignored.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onChildClick(v, pos);
                }
            }
        };
        holder.btnPolicy.setOnClickListener(click);
        holder.btnPay.setOnClickListener(click);
        holder.btnElectronic.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPolicyNum;
        TextView tvProNum;
        TextView btnPolicy;
        TextView btnPay;
        TextView btnElectronic;

        ViewHolder(View itemView) {
            super(itemView);
            tvPolicyNum = itemView.findViewById(R.id.item_policy_tv_policyNum);
            tvProNum = itemView.findViewById(R.id.item_policy_tv_proNum);
            btnPolicy = itemView.findViewById(R.id.item_policy_btn_policy);
            btnPay = itemView.findViewById(R.id.item_policy_btn_pay);
            btnElectronic = itemView.findViewById(R.id.item_policy_btn_electronic_Policy);
        }
    }
}
