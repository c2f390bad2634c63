package app.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.pelberen.R;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the loaded share thumbnail and sends the webpage to WeChat; a failed load still shares,
 * using the app logo.
 */
public final class WebpageShareTarget extends CustomTarget<Bitmap> {
    public final Activity activity;
    public final String webpageUrl;
    public final String title;
    public final String description;
    public final int scene;

    /**
     * str is the page URL, str2 the title, str3 the description, and i the scene (0 friend, 1
     * Moments).
     */
    public WebpageShareTarget(Activity activity, String str, String str2, String str3, int i) {
        super();
        this.activity = activity;
        this.webpageUrl = str;
        this.title = str2;
        this.description = str3;
        this.scene = i;
    }

    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        ShareDialog.shareWebpage(activity, webpageUrl, title, description, obj, scene);
    }

    /**
     * Falls back to the bundled logo, so a failed image load never stops the share.
     */
    @Override
    public final void onLoadFailed(Drawable drawable) {
        Bitmap decodeResource = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.login_logo);
        ShareDialog.shareWebpage(activity, webpageUrl, title, description, decodeResource, scene);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
