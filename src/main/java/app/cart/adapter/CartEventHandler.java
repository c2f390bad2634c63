/*
 * Serves the cart fragment as both its pull-to-refresh handler and its image loader.
 */
package app.cart.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pelberen.R;
import com.pelberen.ui.home.FragmentCart;
import com.makeramen.roundedimageview.RoundedImageView;

import spec.ImageLoader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import event.CartRefreshEvent;
import org.greenrobot.eventbus.EventBus;

public final class CartEventHandler implements SwipeRefreshLayout.OnRefreshListener, ImageLoader {

    public final FragmentCart cart;

    public CartEventHandler(FragmentCart fragmentCart) {
        this.cart = fragmentCart;
    }

    @Override
    public final void onRefresh() {
        // A refresh reloads the cart data and then posts a CartRefreshEvent so that other
        // subscribers on the default EventBus can update too.
        cart.initData();
        EventBus.getDefault().post(new CartRefreshEvent());
    }

    @Override
    public final void loadImage(RoundedImageView roundedImageView, String string) {
        // Images load through Glide bound to the fragment's activity, and the gray rounded-corner
        // drawable shows until the image arrives.
        RequestBuilder<Drawable> genericRequestBuilder = Glide.with(this.cart.getActivity()).load(string).placeholder(R.drawable.shape_corner_grayf5_r10);
        genericRequestBuilder.into(roundedImageView);
    }
}
