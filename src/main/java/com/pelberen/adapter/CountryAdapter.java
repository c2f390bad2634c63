/*
 * Shows destination countries with their Chinese and English names and lets each row be toggled on
 * or off. A tap flips the bean's is_checked flag. It then adds the bean to, or removes it from,
 * the static CountryChooseActivity.selectedCountries collection, and redraws that row. Both the
 * list and that collection are shared with other code, so the flag lives on the bean itself and
 * survives rebinding.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.activity.product.CountryChooseActivity;
import com.pelberen.model.CountryData;

import java.util.List;

/**
 * 出行目的地列表：点一项选中 / 取消，选中的国家放在 CountryChooseActivity.selectedCountries
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's list, held by reference; the toggles change its beans in place.
     */
    private final List<CountryData> list;

    public CountryAdapter(Context context, List<CountryData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_country_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CountryData country = list.get(position);
        holder.tvName.setText(country.getName_chinese());
        holder.tvEnglish.setText(country.getName_english());
        // This is reapplied on every bind, so a recycled view carries this country's flag and not
        // the one from the previous row.
        holder.itemView.setSelected(country.is_checked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the branch, so the branch reads the new value. An
                // unchecked country becomes checked and is added; a checked one becomes unchecked
                // and is removed.
                country.setIs_checked(!country.is_checked());
                if (country.is_checked()) {
                    CountryChooseActivity.selectedCountries.add(country);
                } else {
                    CountryChooseActivity.selectedCountries.remove(country);
                }
                // Only this row is rebound, which runs setSelected again with the flipped flag.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvEnglish;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_country_name);
            tvEnglish = (TextView) itemView.findViewById(R.id.tv_country_name_english);
        }
    }
}
