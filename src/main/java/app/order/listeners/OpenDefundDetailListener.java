/*
 * Click handler that opens DefundDetailActivity for one after-sale record, passing the id fixed at
 * construction as "after_sale_id".
 */
package app.order.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelberen.ui.mine.order.DefundDetailActivity;
import com.pelberen.ui.mine.order.OrderDetailActivity;

public final class OpenDefundDetailListener implements View.OnClickListener {
    public final OrderDetailActivity activity;
    public final Integer afterSaleId;

    public OpenDefundDetailListener(OrderDetailActivity activity, Integer afterSaleId) {
        this.activity = activity;
        this.afterSaleId = afterSaleId;
    }

    public void onClick(View view) {
        // The activity serves as the Context both for building the intent and for starting it.
        Context context = this.activity;
        Intent intent = new Intent(context, DefundDetailActivity.class);
        intent.putExtra("after_sale_id", this.afterSaleId);
        context.startActivity(intent);
    }
}
