/*
 * Shows a centred dialog where the user edits a cart quantity. The left button only closes it. The
 * right button reads the typed number, clamps it against the minimum, the purchase limit and the
 * stock, shows a toast when it clamps, passes the final number to the listener, and then closes.
 * The listener is optional, but when set it must be a QuantityChangeCallback because each report
 * casts it to that type.
 */
package n4;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.ToastUtils;

import com.pelberen.R;

import app.cart.adapter.QuantityChangeCallback;

public final class CartNumDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept as text and placed in the edit field as typed, so it need not be numeric.
     */
    public final String initialCount;
    public final int purchaseLimit;
    public final int minCount;
    public final int stockCount;
    public EditText countEdit;
    public QuantityListener quantityListener;

    public CartNumDialog(FragmentActivity context, String initialCount, int purchaseLimit, int minCount, int stockCount) {
        super(context, R.style.DialogScaleCenter);
        this.initialCount = initialCount;
        this.purchaseLimit = purchaseLimit;
        this.minCount = minCount;
        this.stockCount = stockCount;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Inflated without a parent, so the size given to setContentView below is what sets the
        // width.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_spec_cartnum_edit, null);
        // The dialog is 4/5 of the screen width, for example 864 px on a 1080 px screen.
        setContentView(contentView, new LinearLayout.LayoutParams((displayMetrics.widthPixels * 4) / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Only the two buttons close the dialog, not a tap outside it.
        setCanceledOnTouchOutside(false);
        EditText editText = (EditText) contentView.findViewById(R.id.dialog_spec_cartnum_edit_num_edit);
        this.countEdit = editText;
        editText.setText("" + this.initialCount);
        contentView.findViewById(R.id.dialog_spec_cartnum_edit_left).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_spec_cartnum_edit_right).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // A click on the left button skips the checks and falls through to dismiss, while an
        // unknown view returns and leaves the dialog open.
        if (view.getId() != R.id.dialog_spec_cartnum_edit_left) {
            if (view.getId() == R.id.dialog_spec_cartnum_edit_right) {
                String input = this.countEdit.getText().toString().trim();
                // Empty or blank input keeps the dialog open so the user can type a number.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.show("请输入商品数量");
                    return;
                }
                // Input that is not a whole number, or is too large for an int, makes parseInt
                // throw NumberFormatException.
                int count = Integer.parseInt(input);
                int min = this.minCount;
                // Below the minimum the minimum itself is reported, for example typing 0 with a
                // minimum of 1 reports 1.
                if (count < min) {
                    ToastUtils.show("最少购买" + min + "件商品");
                    QuantityListener quantityListener = this.quantityListener;
                    if (quantityListener != null) {
                        ((QuantityChangeCallback) quantityListener).updateQuantity(min);
                    }
                } else {
                    int limit = this.purchaseLimit;
                    // The purchase limit is checked only when it is below the stock, for example
                    // limit 5, stock 10 and count 7 show the limit toast and report 5.
                    if (limit >= this.stockCount || count <= limit) {
                        int stock = this.stockCount;
                        // The stock is checked only when the limit is above it, for example limit
                        // 20, stock 8 and count 12 show the stock toast and report 8.
                        if (limit <= stock || count <= stock) {
                            QuantityListener quantityListener2 = this.quantityListener;
                            if (quantityListener2 != null) {
                                ((QuantityChangeCallback) quantityListener2).updateQuantity(count);
                            }
                        } else {
                            ToastUtils.show("超出商品库存上限");
                            QuantityListener quantityListener3 = this.quantityListener;
                            if (quantityListener3 != null) {
                                ((QuantityChangeCallback) quantityListener3).updateQuantity(stock);
                            }
                        }
                    } else {
                        ToastUtils.show("超出商品限购数量");
                        QuantityListener quantityListener4 = this.quantityListener;
                        if (quantityListener4 != null) {
                            ((QuantityChangeCallback) quantityListener4).updateQuantity(limit);
                        }
                    }
                }
            } else {
                return;
            }
        }
        // Reached after every right-button case, including the clamped ones, so the dialog closes
        // once the listener has been told the final count.
        dismiss();
    }
}
