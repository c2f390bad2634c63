/*
 * Glide target that turns a loaded bitmap into a WeChat webpage share through
 * ShareDialog.shareWebpage, using the URL, text and scene captured at construction. If the load
 * fails, it shares with the app's login_logo mipmap instead, so a share is still sent. Clearing
 * does nothing.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.pelberen.R;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class WebpageShareTarget extends CustomTarget<Bitmap> {
    public final Activity activity;
    public final String webpageUrl;
    public final String title;
    public final String description;
    public final int scene;

    /**
     * The scene is 0 for a friend, 1 for Moments.
     */
    public WebpageShareTarget(Activity activity, String webpageUrl, String title, String description, int scene) {
        super();
        this.activity = activity;
        this.webpageUrl = webpageUrl;
        this.title = title;
        this.description = description;
        this.scene = scene;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        ShareDialog.shareWebpage(activity, webpageUrl, title, description, resource, scene);
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        // The logo must decode to a real bitmap, because shareWebpage reads its width and height
        // immediately.
        Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.login_logo);
        ShareDialog.shareWebpage(activity, webpageUrl, title, description, logo, scene);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
