/*
 * A span lookup for a grid. Items whose view type is one of the four listed constants span every
 * column of the GridLayoutManager, and all other items take the size that the wrapped delegate
 * lookup returns.
 */
package ui.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final BaseAdapter adapter;
    public final RecyclerView.LayoutManager layoutManager;
    public final GridLayoutManager.SpanSizeLookup delegate;

    @Override
    public final int getSpanSize(int position) {
        int type = adapter.getItemViewType(position);
        boolean is ;
        // fixed view types take the full row
        switch (type) {
            case 268436821:
            case 268435729:
            case 268436275:
            case 268436002:
                is = true;
                break;

            default:
                is = false;
        }
        // The cast requires layoutManager to be a GridLayoutManager; for example, with 3 columns a
        // full-row item returns 3.
        return is ? ((GridLayoutManager) layoutManager).getSpanCount() : delegate.getSpanSize(position);
    }

    public GridSpanSizeLookup(BaseAdapter adapter, RecyclerView.LayoutManager layoutManager, GridLayoutManager.SpanSizeLookup delegate) {

        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.delegate = delegate;
    }
}
