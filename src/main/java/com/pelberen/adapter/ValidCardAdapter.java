/*
 * Lists valid cards with name, balance over face value and end date. A tap opens
 * CardStateMentWebActivity for that card, passing its card_id. The list is held by reference,
 * setData swaps it and redraws, and a null list shows no rows. Unlike the other adapters,
 * navigation happens here directly, with no listener.
 */
package com.pelberen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.activity.activity.meaningcard.CardStateMentWebActivity;
import com.pelberen.model.ZQCaradData;

import java.util.List;

/**
 * 可用的中秋馨意卡列表adapter：名称、余额、截止日期；点击一张卡打开它的消费明细。
 */
public class ValidCardAdapter extends RecyclerView.Adapter<ValidCardAdapter.ViewHolder> {

    /**
     * Held as an Activity so that startActivity from a row opens the new screen in the current
     * task without extra intent flags.
     */
    private Activity mContext;
    private List<ZQCaradData.DataBean.AtDataBean> mList;

    public ValidCardAdapter(Activity context, List<ZQCaradData.DataBean.AtDataBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Replaces the reference rather than copying, then redraws every row.
     */
    public void setData(List<ZQCaradData.DataBean.AtDataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_meaning_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener captures this row's card. Rebinding a recycled row
        // installs a new listener with its new card.
        final ZQCaradData.DataBean.AtDataBean bean = mList.get(position);
        holder.tvName.setText(bean.getName());
        // Balance and face value are joined with a slash; for example, a balance of 30 on a 100
        // card reads "余额：30/100".
        holder.tvBalance.setText("余额：" + bean.getBalance() + "/" + bean.getDenomination());
        holder.tvTime.setText("截止日期：" + bean.getEnd_time());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CardStateMentWebActivity.class);
                // The card id is passed under the key "card_id" for the statement screen.
                intent.putExtra("card_id", bean.getCard_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null counts as empty, so setData(null) clears the list without failing.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvBalance;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.meaning_card_tv_name);
            tvBalance = itemView.findViewById(R.id.meaning_card_tv_balance);
            tvTime = itemView.findViewById(R.id.meaning_card_tv_time);
        }
    }
}
