/*
 * RecyclerView adapter for car-insurance orders. Each row shows plate, company, price and status.
 * Taps are not handled here; they go to the hosting page's OnItemClickListener with the position.
 * Context and list are fixed at construction; the caller edits the list and notifies the adapter.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.CarOrderData;

import java.util.List;

/**
 * 车险订单列表：车牌、公司、价格、状态；点一行交给所在页（OnItemClickListener）
 */
public class CarOrderAdapter extends RecyclerView.Adapter<CarOrderAdapter.Holder> {

    private final Context context;
    private final List<CarOrderData.DataEntity> list;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public CarOrderAdapter(Context context, List<CarOrderData.DataEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_car_order, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final CarOrderData.DataEntity item = list.get(position);
        holder.carNum.setText(item.getCar_num());
        holder.company.setText(item.getCmp_name());
        holder.price.setText(item.getBgb_price());
        holder.status.setText(item.getStatus());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time and passed on as is, even if it is
                    // RecyclerView.NO_POSITION while the row is being removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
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
            carNum = (TextView) itemView.findViewById(R.id.car_order_row_tv_car_num);
            company = (TextView) itemView.findViewById(R.id.car_order_row_tv_company);
            price = (TextView) itemView.findViewById(R.id.car_order_row_tv_price);
            status = (TextView) itemView.findViewById(R.id.car_order_row_tv_status);
        }
    }
}
