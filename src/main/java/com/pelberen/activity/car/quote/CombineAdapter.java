/*
 * RecyclerView adapter for the insurance package list. Each row has a name, a checkbox whose state
 * is written straight back into the row's entity, a price tag and a non-deductible toggle. Taps on
 * the tag or the toggle are not handled here; they are posted on the default EventBus as a
 * ChildClickEvent carrying the tapped view and the row position. updateData and updateItem replace
 * the held list with the caller's list, which stays shared with the caller.
 */
package com.pelberen.activity.car.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.event.Event;
import com.pelberen.model.CarQuoteData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐列表：勾选险种；面值/修理方式和不计免赔的点击交给 FragmentCombine（ChildClickEvent）
 */
public class CombineAdapter extends RecyclerView.Adapter<CombineAdapter.Holder> {

    private final Context mContext;
    private List<CarQuoteData.DataEntity.CarpackageEntity> mList = new ArrayList<>();

    public CombineAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list and redraws every row. The list is held, not copied.
     */
    public void updateData(List<CarQuoteData.DataEntity.CarpackageEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Swaps in the list but redraws only the given row, for a change made to a single entity.
     * Other rows keep their previous binding.
     */
    public void updateItem(List<CarQuoteData.DataEntity.CarpackageEntity> list, int position) {
        mList = list;
        notifyItemChanged(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_car_combine, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final CarQuoteData.DataEntity.CarpackageEntity item = mList.get(position);
        holder.name.setText(item.getName());
        holder.select.setChecked(item.isSelect());
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs after the CheckBox has toggled itself, so the entity takes on exactly the
                // state the user sees.
                item.setSelect(holder.select.isChecked());
            }
        });
        String price = item.getPrice();
        // When the item has no price, the tag shows the value of the first bz entry. If bz is also
        // null or empty, the tag receives null and shows nothing.
        if (price == null && item.getBz() != null && !item.getBz().isEmpty()) {
            price = item.getBz().get(0).getValue();
        }
        holder.tag.setText(price);
        // is_free 0 或 1 时显示不计免赔按钮
        boolean free = item.getIs_free() == 0 || item.getIs_free() == 1;
        // Any other is_free value, for example 2, hides the toggle.
        holder.no.setVisibility(free ? View.VISIBLE : View.GONE);
        holder.no.setSelected(item.isNoCount());
        // Selected state and background are both set from isNoCount on every bind, so a recycled
        // row never keeps the previous row's look: red when the flag is on, light gray when it is
        // off.
        holder.no.setBackgroundResource(item.isNoCount() ? R.color.red : R.color.gray_cccccc);
        View.OnClickListener child = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it matches the row's current place even
                // after inserts or moves.
                EventBus.getDefault().post(new Event.ChildClickEvent(v, holder.getAdapterPosition()));
            }
        };
        // One listener serves both views, and the subscriber tells them apart by the view carried
        // in the event.
        holder.tag.setOnClickListener(child);
        holder.no.setOnClickListener(child);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox select;
        final TextView name;
        final TextView tag;
        final TextView no;

        Holder(View itemView) {
            super(itemView);
            select = (CheckBox) itemView.findViewById(R.id.car_combine_row_cb);
            name = (TextView) itemView.findViewById(R.id.car_combine_row_tv_name);
            tag = (TextView) itemView.findViewById(R.id.car_combine_row_iv_tag);
            no = (TextView) itemView.findViewById(R.id.car_combine_row_btn_no);
        }
    }
}
