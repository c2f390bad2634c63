/*
 * A click listener tied to one view holder that reports the item's data position. Type 0 calls the
 * adapter's item click listener, and any other type calls the child click listener with the
 * clicked view. A missing listener makes the click a no-op.
 */
package ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import listener.OnItemChildClickListener;
import listener.OnItemClickListener;

public final class ItemClickListener implements View.OnClickListener{
    public final int type;
    public final BaseViewHolder viewHolder;
    public final BaseAdapter adapter;

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0:
                int position = viewHolder.getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, meaning the holder is not currently bound to an
                // item, so the click is dropped.
                if (position != -1) {
                    // The adapter position counts the header row, so 1 is subtracted when there is
                    // one; for example, adapter position 3 becomes data index 2.
                    position -= adapter.hasHeader() ? 1 : 0;
                    OnItemClickListener listener = adapter.onItemClickListener;
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
                return;

            default:
                int position2 = viewHolder.getBindingAdapterPosition();
                if (position2 != -1) {
                    position2 -= adapter.hasHeader() ? 1 : 0;
                    OnItemChildClickListener childListener =adapter. onItemChildClickListener;
                    if (childListener != null) {
                        childListener.onItemChildClick(adapter, it, position2);
                    }
                }
        }
    }

    public ItemClickListener(BaseViewHolder   viewHolder, BaseAdapter adapter, int type) {
        this.type = type;
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }
}
