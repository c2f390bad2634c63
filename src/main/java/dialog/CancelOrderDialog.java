/*
 * Shows a full-width bottom dialog that lists order-cancel or refund reasons in a RecyclerView and
 * reports the chosen one. The type picks the title and three coded reasons. A fourth reason with
 * code 99 is always appended, so the list holds four entries either way. The next button reads the
 * reason at selectedIndex and passes its code and text to the listener before dismissing. The
 * cancel button only dismisses.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;

import java.util.ArrayList;

import events.NumberRangeData;

public final class CancelOrderDialog extends AlertDialog implements View.OnClickListener {
    public final String cancelText;
    public ReasonSelectListener listener;
    public final String nextText;
    /**
     * 0 selects the cancel-order title and reasons; any other value selects the refund ones.
     */
    public final int type;
    public final ArrayList reasons = new ArrayList();
    /**
     * Index into reasons that the next button reads; it starts at 0, so with no other change the
     * first reason is reported.
     */
    public int selectedIndex = 0;

    public CancelOrderDialog(Activity context, String cancelText2, String nextText2, int type2) {
        super(context, R.style.DialogScaleCenter);
        this.type = type2;
        this.cancelText = cancelText2;
        this.nextText = nextText2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        View view = getLayoutInflater().inflate(R.layout.dialog_order_cancel, null);
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimationBottom);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        RecyclerView list = (RecyclerView) view.findViewById(R.id.dialog_order_cancel_list);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_order_cancel_title);
        TextView cancelView = (TextView) view.findViewById(R.id.dialog_order_cancel_cancel);
        cancelView.setOnClickListener(this);
        TextView nextView = (TextView) view.findViewById(R.id.dialog_order_cancel_next);
        nextView.setOnClickListener(this);
        cancelView.setText(this.cancelText);
        nextView.setText(this.nextText);
        // Clearing first keeps the list at four entries if onCreate runs again on the same dialog,
        // instead of appending a second set.
        this.reasons.clear();
        if (this.type == 0) {
            titleView.setText("请选择取消订单的原因：");
            this.reasons.add(new CancelReason("我不想买了", "1"));
            this.reasons.add(new CancelReason("信息填写错误，重新拍", "2"));
            this.reasons.add(new CancelReason("商品价格高于其他平台", "3"));
        } else {
            titleView.setText("请选择退款原因：");
            this.reasons.add(new CancelReason("不想要了", "1"));
            this.reasons.add(new CancelReason("卖家缺货", "2"));
            this.reasons.add(new CancelReason("拍错了/订单信息错误", "3"));
        }
        this.reasons.add(new CancelReason("其他原因", "99"));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        CancelReasonAdapter adapter = new CancelReasonAdapter();
        list.setAdapter(adapter);
        adapter.setList(this.reasons);
        adapter.onItemClickListener = new NumberRangeData(this, adapter, 29);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.dialog_order_cancel_cancel) {
            dismiss();
        } else if (v.getId() == R.id.dialog_order_cancel_next) {
            // With selectedIndex 2 and type 0, the third cancel reason's code "3" is sent; a null
            // listener still leads to the dismiss below.
            String id = ((CancelReason) this.reasons.get(this.selectedIndex)).code;
            if (this.listener != null) {
                this.listener.onReasonPicked(id, ((CancelReason) this.reasons.get(this.selectedIndex)).reason);
            }
            dismiss();
        }
    }
}
