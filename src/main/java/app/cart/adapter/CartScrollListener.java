/*
 * Tints the cart fragment's title bar as the list scrolls. It stores the list's vertical scroll
 * offset on the fragment in horizontalOffset and sets isChange according to which side of the
 * threshold that offset falls on.
 */
package app.cart.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.ui.home.FragmentCart;

public final class CartScrollListener extends RecyclerView.OnScrollListener {

    public final FragmentCart cart;
    public final LinearLayout titleBar;

    public CartScrollListener(FragmentCart fragmentCart, LinearLayout linearLayout) {
        this.cart = fragmentCart;
        this.titleBar = linearLayout;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int n, int n2) {
        // The offset comes from the fragment's RecyclerView rather than the callback's dx and dy,
        // so it is the total scroll, not the change since the last call.
        this.cart.horizontalOffset = this.cart.mRecyclerView.computeVerticalScrollOffset();
        // Fade the title bar in while scrolling through the first 85 units
        if (this.cart.horizontalOffset < com.bumptech.glide.AppUtils.dpToPx(85.0f)) {
            this.cart.isChange = true;
            // The pixel offset is used directly as the alpha, so a 40 px offset gives alpha 40
            // over the light gray.
            this.titleBar.setBackgroundColor(Color.argb(this.cart.horizontalOffset, 247, 247, 247));
            return;
        }
        if (this.cart.isChange) {
            this.cart.isChange = false;
        }
        // Past the threshold, the bar is painted fully opaque.
        this.titleBar.setBackgroundColor(Color.argb(255, 247, 247, 247));
    }
}
