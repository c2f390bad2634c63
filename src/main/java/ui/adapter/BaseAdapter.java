/*
 * Adapter positions run in this order: the header (at most one row), the data rows, the load-more
 * row, then the footer. getItemCount, getItemViewType and onBindViewHolder map a position to a
 * data index by subtracting headerCount. Data rows use view type 0; the three special rows use the
 * constants below. The adapter owns its data list: setList copies into it, and the add and remove
 * methods notify the matching adapter range.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import listener.OnItemChildClickListener;
import listener.OnItemClickListener;
import paging.LoadMoreModule;

/**
 * Base of the shop's list adapters: every data row is one layout bound by convert(holder, item).
 * Around the data it can show a header row and a footer row (each a vertical LinearLayout of the
 * added views) and, once getLoadMoreModule() has a listener, a load-more row after the data. Row
 * taps go to onItemClickListener, taps on the ids given to addChildClickViewIds to
 * onItemChildClickListener; both get the data position.
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Fixed view-type codes for the special rows. They only need to differ from 0, the data row
     * type, and from each other.
     */
    public static final int HEADER_VIEW = 268435729;
    public static final int LOAD_MORE_VIEW = 268436002;
    public static final int FOOTER_VIEW = 268436275;

    public final int layoutResId;
    /**
     * Never null: setList clears and refills this same list instead of replacing it.
     */
    public List<T> data = new ArrayList<>();
    /**
     * Set from the parent in onCreateViewHolder and from the RecyclerView on attach; null before
     * either.
     */
    public Context context;
    /**
     * Held only while attached; cleared on detach.
     */
    public RecyclerView recyclerView;
    public OnItemClickListener onItemClickListener;
    public OnItemChildClickListener onItemChildClickListener;
    /**
     * The LinkedHashSet drops duplicate ids and keeps the order in which they were added.
     */
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    /**
     * Created by the first addHeaderView call; all header views share this one row.
     */
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private LoadMoreModule loadMoreModule;

    public BaseAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * Called only for data rows, with the item at position minus headerCount.
     */
    public abstract void convert(VH holder, T item);

    /**
     * Binds a row again with payloads; by default nothing changes.
     */
    public void convertPayloads(VH holder, int position, List<Object> payloads) {
    }

    public Context getContext() {
        return context;
    }

    /**
     * Ids are wired in onCreateViewHolder, so only holders created after this call get the child
     * listeners.
     */
    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    /**
     * Created lazily. The load-more row counts only while the module reports a view, per
     * hasLoadMoreView.
     */
    public LoadMoreModule getLoadMoreModule() {
        if (loadMoreModule == null) {
            loadMoreModule = new LoadMoreModule(this);
        }
        return loadMoreModule;
    }

    /**
     * A header layout with no children counts as no header and takes no position.
     */
    public boolean hasHeader() {
        return headerLayout != null && headerLayout.getChildCount() > 0;
    }

    public boolean hasFooter() {
        return footerLayout != null && footerLayout.getChildCount() > 0;
    }

    public void addHeaderView(View view) {
        boolean had = hasHeader();
        if (headerLayout == null) {
            headerLayout = new LinearLayout(view.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(view);
        // Only the first view adds a row. Later views grow the existing row inside its
        // LinearLayout, so no insert is signalled for them.
        if (!had) {
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View view) {
        boolean had = hasFooter();
        if (footerLayout == null) {
            footerLayout = new LinearLayout(view.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(view);
        if (!had) {
            // getItemCount already includes the new footer, so its last index is the footer's
            // position. For example, 3 data rows and no header give a count of 4 and an insert at
            // 3.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    private int headerCount() {
        return hasHeader() ? 1 : 0;
    }

    private boolean hasLoadMoreView() {
        return loadMoreModule != null && loadMoreModule.hasLoadMoreView();
    }

    @Override
    public int getItemCount() {
        // Example: a header, 10 items, a load-more view and a footer give 1 + 10 + 1 + 1 = 13
        // positions.
        return headerCount() + data.size() + (hasLoadMoreView() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return HEADER_VIEW;
        }
        // With a header, position 1 maps to data index 0.
        int index = position - headerCount();
        if (index < data.size()) {
            return 0;
        }
        // Past the data, index 0 is the load-more row when there is one, and anything else is the
        // footer. Example: with a header, 10 items and load-more, position 11 gives index 10, then
        // 0, which is LOAD_MORE_VIEW; position 12 is the footer.
        index -= data.size();
        if (hasLoadMoreView() && index == 0) {
            return LOAD_MORE_VIEW;
        }
        return FOOTER_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed on every creation, so getContext works even before attach.
        context = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                // A view can have only one parent, so the single header layout is taken out of any
                // old holder's view before a new holder wraps it. The footer is handled the same
                // way.
                return (VH) new BaseViewHolder(detach(headerLayout));
            case FOOTER_VIEW:
                return (VH) new BaseViewHolder(detach(footerLayout));
            case LOAD_MORE_VIEW:
                final VH loadHolder = (VH) new BaseViewHolder(getLoadMoreModule().loadMoreView.getRootView(parent));
                loadHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a failed load asks for the page again.
                        if (loadMoreModule.status == LoadMoreModule.STATUS_FAIL) {
                            loadMoreModule.invokeLoadMore();
                            // Rebinds the load-more row so it redraws from the module's current
                            // status.
                            notifyItemChanged(loadMoreModule.getLoadMoreViewPosition());
                        }
                    }
                });
                return loadHolder;
            default:
                VH holder = (VH) new BaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
                // The last argument tells the shared listener class which kind of tap this is: 0
                // here for the whole row, 1 below for a child view.
                holder.itemView.setOnClickListener(new ItemClickListener(holder, this, 0));
                for (int id : childClickViewIds) {
                    View child = holder.itemView.findViewById(id);
                    // Ids that are not in this layout are skipped.
                    if (child != null) {
                        child.setClickable(true);
                        child.setOnClickListener(new ItemClickListener(holder, this, 1));
                    }
                }
                return holder;
        }
    }

    private static View detach(View view) {
        // Only a ViewGroup parent can release the view; with no parent, the view is returned as it
        // is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (loadMoreModule != null) {
            // The module gets every bound position, special rows included.
            loadMoreModule.autoLoadMore(position);
        }
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
                return;
            case LOAD_MORE_VIEW:
                loadMoreModule.loadMoreView.convert(holder, loadMoreModule.status);
                return;
            default:
                // Data rows read the data at the position minus the header row.
                convert(holder, data.get(position - headerCount()));
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // Empty payloads, or any special row, mean a full bind. Only data rows with payloads go to
        // convertPayloads, which receives the raw adapter position, header included.
        if (payloads.isEmpty() || holder.getItemViewType() != 0) {
            onBindViewHolder(holder, position);
        } else {
            convertPayloads(holder, position, payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Header, footer and load-more rows take the whole grid row.
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridSpanSizeLookup(this, grid, grid.getSpanSizeLookup()));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // context keeps its last value after detach.
        this.recyclerView = null;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Takes a data index, not an adapter position. With a header, adapter position p is data index
     * p - 1.
     */
    public T getItem(int position) {
        return data.get(position);
    }

    public T itemAt(int position) {
        return getItem(position);
    }

    /**
     * Replaces the whole list (a copy of the given one) and starts paging again.
     */
    public void setList(Collection<? extends T> list) {
        // Passing the adapter's own list skips clear, which would otherwise empty the list before
        // addAll copies it. A null list leaves the data empty.
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        if (loadMoreModule != null) {
            // Paging state is reset on every replacement, even when the same list is passed.
            loadMoreModule.reset();
        }
        notifyDataSetChanged();
    }

    /**
     * setNewData, replaceItems and setData(List) all reach setList.
     */
    public void setNewData(List<T> list) {
        setList(list);
    }

    public void replaceItems(List<T> list) {
        setList(list);
    }

    public void setData(List<T> list) {
        setList(list);
    }

    public void setData(int index, T item) {
        // An index at or past the end is ignored. The notify uses the adapter position, which is
        // the index plus the header row.
        if (index >= data.size()) {
            return;
        }
        data.set(index, item);
        notifyItemChanged(index + headerCount());
    }

    public void addData(T item) {
        data.add(item);
        // Adapter position of the new last item: with a header and now 5 items, 5 + 1 - 1 = 5.
        notifyItemInserted(data.size() + headerCount() - 1);
    }

    public void addItem(T item) {
        addData(item);
    }

    public void addData(Collection<? extends T> list) {
        data.addAll(list);
        // Adapter position of the first new item: with 4 items before, 3 added and a header, 7 - 3
        // + 1 = 5, for 3 rows.
        notifyItemRangeInserted(data.size() - list.size() + headerCount(), list.size());
    }

    public void appendItems(Collection<? extends T> list) {
        addData(list);
    }

    public void remove(int position) {
        if (position >= data.size()) {
            return;
        }
        data.remove(position);
        int adapterPosition = position + headerCount();
        notifyItemRemoved(adapterPosition);
        // Rows after the removed one shift up, so they are rebound from the old position to the
        // end. For example, removing index 2 of 6 leaves 5 items and rebinds 3 positions.
        notifyItemRangeChanged(adapterPosition, data.size() - position);
    }

    public void removeItem(int position) {
        remove(position);
    }
}
