/*
 * Dispatches taps on the buttons inside an order row, by view id. Depending on the button, it does
 * one of three things. It opens the order detail screen, or shows a reason or confirmation dialog
 * whose callback keeps the row position. Otherwise it calls the list fragment directly to urge
 * shipping, show tracking or reorder. Row data always comes from the fragment's adapter at the
 * tapped position, and the fragment's mParam1 is passed on to the detail screen.
 */
package app.order.listeners;

import android.content.Intent;
import android.view.View;

import com.pelberen.R;
import com.pelberen.bean.OrderListDataBean;
import com.pelberen.ui.mine.order.OrderDetailActivity;
import com.pelberen.ui.mine.order.OrderListFragment;

import dialog.CancelOrderDialog;
import listener.OnItemChildClickListener;
import ui.adapter.BaseAdapter;

public final class OrderChildClickListener implements OnItemChildClickListener {
    /**
     * The dialog callbacks reach the fragment and its adapter through this field, so it is public
     * and shared with them.
     */
    public final OrderListFragment listFragment;

    public OrderChildClickListener(OrderListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public final void onItemChildClick(BaseAdapter adapter, View view, int position) {
        if (view.getId() == R.id.item_mine_order_waitting_pay_parent_cancel) {// 待支付 取消
            // Combined orders are not cancelled from the list. The user is sent to the detail
            // screen with the order id and the list's mParam1 instead.
            if (((OrderListDataBean.DataDTO.ListDTO) listFragment.mAdapter.getItem(position)).isIs_combined()) {
                Intent intent = new Intent(listFragment.getActivity(), OrderDetailActivity.class);
                intent.putExtra("order_id", ((OrderListDataBean.DataDTO.ListDTO) listFragment.mAdapter.getItem(position)).getId());
                intent.putExtra("mParam1", listFragment.mParam1);
                listFragment.startActivity(intent);

            } else {
                CancelOrderDialog exitDialog = new CancelOrderDialog(listFragment.getActivity(), "暂不取消", "确定取消", 0);
                exitDialog.show();
                // The callback stores only the position, and the order id is fetched again when a
                // reason is chosen.
                exitDialog.listener = new CancelOrderCallback(this, position);
            }


        } else if (view.getId() == R.id.item_mine_order_waitting_sent_urge) {
            // Urging needs no dialog. The order id goes straight to the fragment.
            listFragment.setUrge(((OrderListDataBean.DataDTO.ListDTO) listFragment.mAdapter.getItem(position)).getId());
        } else if (view.getId() == R.id.item_mine_order_waitting_received_confirm) {
            app.dialog.ConfirmDialog deleteDialog2 = new app.dialog.ConfirmDialog(listFragment.getActivity(), "请确认您已收到货", "取消", "确认");
            deleteDialog2.show();
            // The receipt callback likewise carries just the position and looks up the order id
            // after the user confirms.
            deleteDialog2.listener = new ConfirmReceiveCallback(this, position);
        } else if (view.getId() == R.id.item_mine_order_waitting_pay_parent_pay) { // 待支付 付款
            com.bumptech.glide.ToastUtils.show("立即支付");
        } else if (view.getId() == R.id.item_mine_order_cancel_detele) {
            // As with cancelling, combined orders open the detail screen instead of offering
            // deletion from the list.
            if (((OrderListDataBean.DataDTO.ListDTO) listFragment.mAdapter.getItem(position)).isIs_combined()) {
                Intent intent = new Intent(listFragment.getActivity(), OrderDetailActivity.class);
                intent.putExtra("order_id", ((OrderListDataBean.DataDTO.ListDTO) listFragment.mAdapter.getItem(position)).getId());
                intent.putExtra("mParam1", listFragment.mParam1);
                listFragment.startActivity(intent);

            } else {
                app.dialog.ConfirmDialog deleteDialog = new app.dialog.ConfirmDialog(listFragment.getActivity(), "删除之后订单无法恢复\n请谨慎操作", "取消", "删除");
                deleteDialog.show();
                deleteDialog.listener = new DeleteOrderCallback(this, position);
            }

        } else if (view.getId() == R.id.item_mine_order_waitting_received_express || view.getId() == R.id.item_mine_order_waitting_received_express || view.getId() == R.id.item_mine_order_aftersale_express) {
            // Both the awaiting-receipt and the after-sale tracking buttons show the same express
            // data of the row.
            listFragment.showExpress(((OrderListDataBean.DataDTO.ListDTO) listFragment.mAdapter.getItem(position)).getExpress());

        } else if ((view.getId() == R.id.item_mine_order_aftersale_buy) || (view.getId() == R.id.item_mine_order_cancel_buy)) {
            // Reordering passes only the position; the fragment reads the row itself.
            listFragment.setCartOrderCreate(position);
        }

    }
}
