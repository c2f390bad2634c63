package events;

import com.pelberen.bean.GoodsDetailBean;
import com.pelberen.ui.product.ProductDetailActivity;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

import app.dialog.ConfirmListener;
import dialog.CancelOrderDialog;
import dialog.CancelReasonAdapter;
import listener.OnItemClickListener;
import product.PayResponseCallback;

/**
 * Callbacks chosen by kind: 26 confirming a pay error dialog (codes -4/-6) closes the pay screen;
 * 27 the product picture banner shows "page/count" in its indicator; 29 a tapped cancel reason
 * becomes the selected one.
 */
public final class NumberRangeData implements OnPageChangeListener, OnItemClickListener, ConfirmListener {
    public final Object owner;
    public final Object data;
    public final int kind;

    public NumberRangeData(Object owner, Object data, int kind) {
        this.owner = owner;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void onConfirm() {
        ((PayResponseCallback) owner).activity.finish();
    }

    @Override
    public final void onPageSelected(int position) {
        // Page 0 of 5 shows "1/5".
        ((ProductDetailActivity) owner).thumb_banner_indicator.setText((position + 1) + "/" + ((List<GoodsDetailBean.DataDTO.ImagesDTO>) data).size());
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onItemClick(int position) {
        ((CancelOrderDialog) owner).selectedIndex = position;
        CancelReasonAdapter adapter = (CancelReasonAdapter) data;
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
