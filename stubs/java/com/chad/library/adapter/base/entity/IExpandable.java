// Stand-in for BaseRecyclerViewAdapterHelper 2.x entity.IExpandable (not served): an item of a tree
// list whose sub items BaseQuickAdapter.expand/collapse insert and remove.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth in the tree, 0 for the top level. */
    int getLevel();
}
