/*
 * Keeps the orders shown in a ListView, one row per order built from the item_old_order layout.
 * addAll appends a batch and clear empties the list, and each then calls notifyDataSetChanged so
 * the list redraws. getView fills a row's number, product, amount and state, and shows the pay
 * button only when the order's state equals the activity's order status. Tapping that button sends
 * the row's order to the handler given at construction, as a message whose what is 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.ui.myinfo.MyOrderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the order list: number, product, amount and state of each order. An order in the unpaid
 * state (the screen's order status) shows a pay button, whose tap goes to the handler with the order.
 */
public class OrderListAdapter extends BaseAdapter {

    private final MyOrderActivity activity;
    private final Handler handler;
    /**
     * The rows are kept in display order. Batches from addAll are added after the earlier ones, so
     * a reload must call clear first or its rows would repeat.
     */
    private final ArrayList<OrderModel> orders = new ArrayList<OrderModel>();

    public OrderListAdapter(MyOrderActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void addAll(List<OrderModel> more) {
        orders.addAll(more);
        // Without this call the ListView keeps its old count and keeps drawing stale rows.
        notifyDataSetChanged();
    }

    public void clear() {
        orders.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id refers to a different order after clear and
        // addAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row inflates the layout. A recycled row keeps its views, and every field
        // below is written again, including the button's visibility and listener.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_old_order, parent, false);
        }
        // The order is final so the click listener below can capture it.
        final OrderModel order = orders.get(position);
        ((TextView) convertView.findViewById(R.id.tvOrderRowNo)).setText("订单号：" + order.getOrderNo());
        ((TextView) convertView.findViewById(R.id.tvOrderRowProduct)).setText(order.getProduct());
        ((TextView) convertView.findViewById(R.id.tvOrderRowAmount)).setText("¥" + order.getAmount());
        ((TextView) convertView.findViewById(R.id.tvOrderRowState)).setText(order.getStateName());
        View pay = convertView.findViewById(R.id.btnOrderRowPay);
        // The state strings are compared directly. If getOrderStatus returns "00" and the order's
        // state is "00", the button is VISIBLE; any other state hides it with GONE, so it takes no
        // space.
        pay.setVisibility(MyOrderActivity.getOrderStatus(activity).equals(order.getState()) ? View.VISIBLE : View.GONE);
        // A new listener replaces the one a recycled row had, so a tap always refers to the order
        // this row now shows.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendMessage(Message.obtain(handler, 0, order));
            }
        });
        return convertView;
    }
}
