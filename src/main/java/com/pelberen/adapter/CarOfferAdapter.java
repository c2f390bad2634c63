/*
 * RecyclerView adapter for car-insurance quotes. Each row shows plate, company, price and status
 * name. A tap opens CarOfferDetailActivity with the row's q_cid under the extra "qc_id". Context
 * and list are fixed at construction, so the caller edits that same list and notifies the adapter.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.activity.car.CarOfferDetailActivity;
import com.pelberen.model.CarOfferListData;

import java.util.List;

/**
 * 报价列表：车牌、公司、价格、状态；点一行进入报价详情
 */
public class CarOfferAdapter extends RecyclerView.Adapter<CarOfferAdapter.Holder> {

    /**
     * Used both to inflate rows and to start the detail screen.
     */
    private final Context context;
    private final List<CarOfferListData.DataEntity> list;
    /** 列表所在页的刷新 handler（10001 刷新） */
    private final Handler refreshHandler;

    public CarOfferAdapter(Context context, List<CarOfferListData.DataEntity> list, Handler refreshHandler) {
        this.context = context;
        this.list = list;
        this.refreshHandler = refreshHandler;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_car_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final, so the click listener created here captures the entry bound now. A row recycled
        // for another entry gets a new listener on its next bind.
        final CarOfferListData.DataEntity item = list.get(position);
        holder.carNum.setText(item.getCar_num());
        holder.company.setText(item.getCmp_name());
        holder.price.setText(item.getBgb_price());
        holder.status.setText(item.getStatus_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CarOfferDetailActivity.class);
                // The detail screen identifies the quote by the "qc_id" extra, taken from
                // getQ_cid.
                intent.putExtra("qc_id", item.getQ_cid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Needs the non-null list given to the constructor.
        return list.size();
    }

    /**
     * Holds the four row TextViews, each looked up once per row view.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView carNum;
        final TextView company;
        final TextView price;
        final TextView status;

        Holder(View itemView) {
            super(itemView);
            carNum = (TextView) itemView.findViewById(R.id.car_offer_row_tv_car_num);
            company = (TextView) itemView.findViewById(R.id.car_offer_row_tv_company);
            price = (TextView) itemView.findViewById(R.id.car_offer_row_tv_price);
            status = (TextView) itemView.findViewById(R.id.car_offer_row_tv_status);
        }
    }
}
