/*
 * Receives the spec dialog's choice for one cart row. Only when the tapped view is tv_sure does it
 * call setDataUpdateSpec with the row's cart id, the chosen sku id, the count n, the row itself,
 * the chosen sku and the position.
 */
package app.cart.adapter;

import android.view.View;

import com.pelberen.R;
import com.pelberen.bean.CartListBean;
import com.pelberen.bean.SpecBean;
import com.pelberen.ui.home.FragmentCart;

import java.util.List;

import debug.DebugLog;

public final class SpecSelectListener implements app.listener.SpecSelectListener {

    public final FragmentCart cart;
    public final int position;

    public SpecSelectListener(FragmentCart fragmentCart, int n) {
        this.cart = fragmentCart;
        this.position = n;
    }

    @Override
    public final void onSpecSelected(SpecBean.SkuArrayDTO skuArrayDTO, int n, List list, View view) {
        // Every selection is logged, whichever view triggered it.
        DebugLog.log("id" + skuArrayDTO.getId() + "----数量" + n);
        if (view.getId() == R.id.tv_sure) {
            CartListBean.DataDTO.ListDTO listDTO = cart.mAdapter.data.get(position);
            cart.setDataUpdateSpec(listDTO.getId(), skuArrayDTO.getId(), n, listDTO, skuArrayDTO, this.position);
        }
    }
}
