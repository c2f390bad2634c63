/*
 * Renders rows of the left category list. The row whose layout position equals selectedPosition
 * gets a white background and bold green text. Every other row gets a light gray background and
 * normal dark text.
 */
package app.shop;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.bean.ProductSortBean;

import ui.adapter.BaseAdapter;

public final class SortLeftAdapter extends BaseAdapter {
    /**
     * Defaults to 0, so the first row is highlighted until a caller changes it. Setting this field
     * does not redraw anything by itself, so the old and new rows must be rebound to show the
     * change.
     */
    public int selectedPosition;

    public SortLeftAdapter() {
        super(R.layout.item_sort_left);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object data) {
        ProductSortBean.DataDTO.ListDTO product = (ProductSortBean.DataDTO.ListDTO) data;
        TextView tv_update_button = (TextView) holder.getView(R.id.item_sort_left_name);
        tv_update_button.setText(product.getName());
        int layoutPosition = holder.getLayoutPosition();
        if (layoutPosition == this.selectedPosition) {
            tv_update_button.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_update_button.setTextColor(Color.parseColor("#8CD010"));
            tv_update_button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // This return keeps the unselected style below from overwriting the highlight. Because
            // views are recycled, both branches set background, text color and typeface.
            return;
        }
        tv_update_button.setBackgroundColor(Color.parseColor("#F7F8F9"));
        tv_update_button.setTextColor(Color.parseColor("#172218"));
        tv_update_button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
