/*
 * Binds cart items to list rows and reports every change that affects the total to a handler. The
 * adapter owns the item list. addAll and clear change it, redraw the list and send message 0 to
 * the handler. Each check box click writes status "1" or "0" into its item before sending the same
 * message, so the handler can recompute the total from the items' current statuses.
 */
package unnamed;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.ui.myinfo.MyCartActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the cart: each item's name with a check box (its status "1" when chosen for payment), its
 * price and count. Each change of the list or of a check box is told to the handler, which redraws
 * the total.
 */
public class CartAdapter extends BaseAdapter {

    private final MyCartActivity activity;
    private final Handler handler;
    private final ArrayList<CartItem> items = new ArrayList<CartItem>();

    public CartAdapter(MyCartActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Returns the live list, not a copy, so a caller that keeps it sees later additions and
     * clearing.
     */
    public ArrayList<CartItem> getItems() {
        return items;
    }

    public void addAll(List<CartItem> more) {
        items.addAll(more);
        notifyDataSetChanged();
        handler.sendEmptyMessage(0);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
        handler.sendEmptyMessage(0);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_old_cart, parent, false);
        }
        final CartItem item = items.get(position);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cbCartItem);
        check.setText(item.getName());
        check.setChecked("1".equals(item.getStatus()));
        // A new listener is set on every bind because a recycled row may have shown another
        // position; the captured item is the one at this position.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is taken from the box's state after the click, so the item and the
                // box stay in step.
                item.setStatus(((CheckBox) v).isChecked() ? "1" : "0");
                handler.sendEmptyMessage(0);
            }
        });
        ((TextView) convertView.findViewById(R.id.tvCartPrice)).setText("¥"
                + MyCartActivity.getPriceFormat(activity).format(item.getPrice()) + " x" + item.getCount());
        return convertView;
    }
}
