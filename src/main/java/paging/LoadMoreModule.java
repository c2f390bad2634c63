package paging;

import androidx.recyclerview.widget.RecyclerView;

import base.MaterialResources;
import listener.OnLoadMoreListener;
import loadmore.LoadMoreViewProvider;
import ui.adapter.BaseAdapter;

/**
 * Load-more state of one ui.adapter.BaseAdapter. Once a listener is set the adapter shows a
 * load-more row after a non-empty list; binding the last rows while the status is complete asks
 * the listener for the next page. The page callback answers with loadMoreComplete (more may
 * follow) or loadMoreEnd (no more pages); a tap on the fail view asks again.
 */
public final class LoadMoreModule {
    public static final int STATUS_COMPLETE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_END = 3;

    public final BaseAdapter adapter;
    public MaterialResources loadMoreView = new LoadMoreViewProvider(1);
    public OnLoadMoreListener listener;
    public int status = STATUS_COMPLETE;
    public boolean enableLoadMore = true;

    public LoadMoreModule(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public boolean hasLoadMoreView() {
        return listener != null && enableLoadMore && !adapter.data.isEmpty();
    }

    public int getLoadMoreViewPosition() {
        return adapter.getItemCount() - 1 - (adapter.hasFooter() ? 1 : 0);
    }

    /**
     * Called for every bound row: the last row (the load-more row itself) starts a load.
     */
    public void autoLoadMore(int position) {
        if (!hasLoadMoreView() || status != STATUS_COMPLETE || position < adapter.getItemCount() - 1) {
            return;
        }
        invokeLoadMore();
    }

    public void invokeLoadMore() {
        status = STATUS_LOADING;
        RecyclerView recyclerView = adapter.recyclerView;
        if (recyclerView != null) {
            // Posted, since the adapter may not change while it binds.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLoadMore();
                    }
                }
            });
        } else if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void loadMoreComplete() {
        setStatus(STATUS_COMPLETE);
    }

    public void loadMoreEnd() {
        setStatus(STATUS_END);
    }

    public void loadMoreFail() {
        setStatus(STATUS_FAIL);
    }

    /**
     * A new list starts paging again.
     */
    public void reset() {
        status = STATUS_COMPLETE;
    }

    private void setStatus(int status) {
        if (!hasLoadMoreView()) {
            return;
        }
        this.status = status;
        adapter.notifyItemChanged(getLoadMoreViewPosition());
    }
}
