// Stand-in for SuperRecyclerView (com.malinskiy:superrecyclerview), whose served build sits on the old support
// library: the "load more" callback, asked when the list is scrolled near its end.
package com.malinskiy.superrecyclerview;

public interface OnMoreListener {
    void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
