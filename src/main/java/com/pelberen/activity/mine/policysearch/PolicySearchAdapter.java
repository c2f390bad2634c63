/*
 * Binds policy search results into rows showing the insurer logo loaded with Glide, the product
 * name, the insured person, the coverage period, the premium and the order status. setData
 * replaces all rows, and no method appends. The pay and electronic-policy buttons are shown or
 * hidden per row from policy_num and policy_url, while the view-policy button's visibility is
 * never changed here. All three buttons forward the tapped view and the current adapter position
 * to one listener.
 */
package com.pelberen.activity.mine.policysearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelberen.R;
import com.pelberen.model.PolicySearchData;

import java.util.ArrayList;
import java.util.List;

/**
 * 保单查询结果列表adapter：公司图标、产品名、被保人、保障期间、保费、状态，
 * 以及 查看保单 / 去支付 / 电子保单 三个按钮（点击交给 OnChildClickListener）。
 */
public class PolicySearchAdapter extends RecyclerView.Adapter<PolicySearchAdapter.ViewHolder> {

    public interface OnChildClickListener {
        void onChildClick(View view, int position);
    }

    private Context mContext;
    private List<PolicySearchData.DataEntity> mList = new ArrayList<>();
    private OnChildClickListener mListener;

    public PolicySearchAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<PolicySearchData.DataEntity> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_policy_search, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PolicySearchData.DataEntity entity = mList.get(position);
        // Glide is bound to mContext; loading into a recycled ImageView replaces any earlier
        // request made for that view.
        Glide.with(mContext).load(entity.getCmp_img()).into(holder.ivCompany);
        holder.tvName.setText(entity.getPro_name());
        holder.tvInsured.setText("被保人：" + entity.getBtb_name());
        // Labels and values are concatenated directly with no formatting, in the same way that a
        // premium of 120 is shown as "保费：120".
        holder.tvTime.setText("保障期间：" + entity.getS_time() + " 至 " + entity.getE_time());
        holder.tvMoney.setText("保费：" + entity.getMoney());
        holder.tvStatus.setText(entity.getOrder_status());
        // 没有保单号的订单还未出单，显示去支付；有电子保单地址的才显示电子保单
        boolean issued = !TextUtils.isEmpty(entity.getPolicy_num());
        holder.btnPay.setVisibility(issued ? View.GONE : View.VISIBLE);
        holder.btnElectronic.setVisibility(
                issued && !TextUtils.isEmpty(entity.getPolicy_url()) ? View.VISIBLE : View.GONE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read when tapped, so moved rows report their new index and
                // NO_POSITION taps are dropped.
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
        ImageView ivCompany;
        TextView tvName;
        TextView tvInsured;
        TextView tvTime;
        TextView tvMoney;
        TextView tvStatus;
        TextView btnPolicy;
        TextView btnPay;
        TextView btnElectronic;

        ViewHolder(View itemView) {
            super(itemView);
            ivCompany = itemView.findViewById(R.id.item_policy_search_iv_company);
            tvName = itemView.findViewById(R.id.item_policy_search_tv_name);
            tvInsured = itemView.findViewById(R.id.item_policy_search_tv_insured);
            tvTime = itemView.findViewById(R.id.item_policy_search_tv_time);
            tvMoney = itemView.findViewById(R.id.item_policy_search_tv_money);
            tvStatus = itemView.findViewById(R.id.item_policy_search_tv_status);
            // item_policy_search must contain these item_policy_* ids, otherwise findViewById
            // returns null and binding throws on setVisibility.
            btnPolicy = itemView.findViewById(R.id.item_policy_btn_policy);
            btnPay = itemView.findViewById(R.id.item_policy_btn_pay);
            btnElectronic = itemView.findViewById(R.id.item_policy_btn_electronic_Policy);
        }
    }
}
