/*
 * Gives the product detail screen two callbacks: one loads an image URL into a rounded image view
 * through Glide, showing a gray rounded placeholder until the load finishes, and the other closes
 * the screen when a dialog is confirmed.
 */
package product;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pelberen.R;
import com.pelberen.ui.product.ProductDetailActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import app.dialog.ConfirmListener;

import spec.ImageLoader;

public final class ProductDetailCallbacks implements ConfirmListener, ImageLoader {
    public final ProductDetailActivity activity;

    public ProductDetailCallbacks(ProductDetailActivity product) {
        this.activity = product;
    }

    @Override
    public final void loadImage(RoundedImageView roundedImageView, String url) {
        ((RequestBuilder) Glide.with(activity).load(url).placeholder(R.drawable.shape_corner_grayf5_r10)).into(roundedImageView);
    }

    @Override
    public final void onConfirm() {
        activity.finish();
    }
}
