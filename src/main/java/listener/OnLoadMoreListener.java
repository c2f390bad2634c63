package listener;

/**
 * Asked by paging.LoadMoreModule for the next page when the load-more row comes into view.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
