/*
 * Holds one spec item view, with its TextView found by R.id.tv and a reference to the adapter,
 * which click listeners follow to reach the selector.
 */
package app.spec;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;

public final class SpecViewHolder extends RecyclerView.ViewHolder {

    public SpecViewHolder(SpecAdapter specAdapter, View view) {
        super(view);
        this.adapter = specAdapter;
        this.textView = (TextView) view.findViewById(R.id.tv);
    }

    public final SpecAdapter adapter;
    public final TextView textView;
}
