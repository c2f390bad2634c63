/*
 * Opens the order detail screen when a whole order row is tapped. It sends the row's order id as
 * "order_id" and the list fragment's mParam1 as "mParam1".
 */
package app.order.listeners;

import android.content.Intent;

import com.pelberen.bean.OrderListDataBean;
import com.pelberen.ui.mine.order.OrderDetailActivity;
import com.pelberen.ui.mine.order.OrderListFragment;

import listener.OnItemClickListener;

public final class OrderItemClickListener implements OnItemClickListener {

    public final OrderListFragment fragment;

    public OrderItemClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int pos) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
        // The row is read from the adapter at click time, so pos must be a valid index into its
        // current data.
        intent.putExtra("order_id", ((OrderListDataBean.DataDTO.ListDTO) fragment.mAdapter.getItem(pos)).getId());
        intent.putExtra("mParam1", fragment.mParam1);
        fragment.startActivity(intent);
    }
}
