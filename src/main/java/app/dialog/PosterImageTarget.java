/*
 * Glide bitmap target for ProductPosterDialog. When the product photo arrives, it puts the photo
 * into the rounded image view and replaces the dialog's posterBitmap with the result of
 * AppUtils.viewToBitmap on the poster layout. The share and save buttons then use the version that
 * includes the photo.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class PosterImageTarget extends CustomTarget<Bitmap> {
    public final ProductPosterDialog dialog;
    public final RoundedImageView imageView;
    public final View layout;

    public PosterImageTarget(ProductPosterDialog productPosterDialog, RoundedImageView roundedImageView, LinearLayout linearLayout) {
        super();
        this.dialog = productPosterDialog;
        this.imageView = roundedImageView;
        this.layout = linearLayout;
    }

    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        imageView.setImageBitmap(obj);
        // The conversion runs after setImageBitmap, so the photo is already on the view; the
        // bitmap stored in onCreate is overwritten here.
        Bitmap d0 = com.bumptech.glide.AppUtils.viewToBitmap(layout);
        dialog.posterBitmap = d0;
    }

    /**
     * On failure posterBitmap keeps the value set in onCreate, so sharing and saving still work
     * without the photo.
     */
    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
