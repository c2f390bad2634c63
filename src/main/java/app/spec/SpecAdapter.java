/*
 * RecyclerView adapter that shows one spec group's members as text items under a title. Each bind
 * styles the item from the member's status and attaches a click listener that reports the member
 * to the SpecSelector held in listener.
 */
package app.spec;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;

import selection.SpecSelector;

import java.util.ArrayList;
import java.util.List;

public final class SpecAdapter extends RecyclerView.Adapter {

    public final String title;
    /**
     * Assigned after construction; while it is null, clicks on items are ignored.
     */
    public SpecSelector listener;
    public AttributeMember selected;
    /**
     * Elements are AttributeMember; both binding and click handling cast items to that type.
     */
    public final List items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SpecViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_sku_item_layout, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AttributeMember attributeMember = (AttributeMember) this.items.get(i);
        SpecViewHolder specViewHolder = (SpecViewHolder) viewHolder;
        TextView textView = specViewHolder.textView;
        textView.setText(attributeMember.name);
        int status = attributeMember.status;
        String color;
        // Status 2 shows the checked background with green text, 3 dims the item to 40% opacity
        // with grey text, and any other value shows the unchecked background at full opacity with
        // dark text.
        if (status == 2) {
            textView.setAlpha(1.0f);
            textView.setBackgroundResource(R.drawable.product_spec_check);
            color = "#8CD010";
        } else if (status == 3) {
            textView.setAlpha(0.4f);
            textView.setBackgroundResource(R.drawable.product_spec_uncheck);
            color = "#cccccc";
        } else {
            textView.setAlpha(1.0f);
            textView.setBackgroundResource(R.drawable.product_spec_uncheck);
            color = "#333333";
        }
        textView.setTextColor(Color.parseColor(color));
        // Every bind installs a new listener capturing position i, replacing the one from any
        // earlier bind of this view.
        textView.setOnClickListener(new ItemClickListener(specViewHolder, i));
    }

    public SpecAdapter(String title, ArrayList items) {
        this.items = items;
        this.title = title;
    }
}
