package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelberen.ui.myinfo.MyOrderActivity;

/** A payment ended elsewhere: the order list loads again from its first page. */
public class PayResultReceiver extends BroadcastReceiver {

    private final MyOrderActivity activity;

    public PayResultReceiver(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MyOrderActivity.setPageNo(activity, 1);
        MyOrderActivity.getAdapter(activity).clear();
        MyOrderActivity.loadOrdersFor(activity);
    }
}
