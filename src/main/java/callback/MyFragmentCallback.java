package callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelberen.ui.mine.order.OrderListFragment;

/**
 * Kind 20: pulling the order list down loads it again from the first page.
 */
public final class MyFragmentCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final OrderListFragment fragment;

    public MyFragmentCallback(int kind, OrderListFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.initData();
    }
}
