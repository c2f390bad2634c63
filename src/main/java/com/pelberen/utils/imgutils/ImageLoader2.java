/*
 * Singleton wrapper around Glide for loading a URL into an ImageView. loadImage passes the call to
 * ImageLoaderHelper.display. displayImage builds its own RequestOptions so it can also set
 * placeholder and error drawables. Both return without loading when context is null.
 */
package com.pelberen.utils.imgutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（第二组名称），与 ImageLoaderHelper 相同。
 */
public class ImageLoader2 {

    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageView view, String url, boolean circle) {
        ImageLoaderHelper.getInstance().display(context, view, url, circle);
    }

    /** placeholder / error 为图片资源，-1 表示不设 */
    public void displayImage(Context context, ImageView view, String url, boolean circle, int placeholder, int error) {
        if (context == null) {
            return;
        }
        // Circle mode starts from Glide's circle-crop options; otherwise the options start empty.
        RequestOptions options = circle ? RequestOptions.circleCropTransform() : new RequestOptions();
        // Either resource can be skipped with -1; e.g. displayImage(ctx, v, url, false, -1, res)
        // sets only the error drawable.
        if (placeholder != -1) {
            options = options.placeholder(placeholder);
        }
        if (error != -1) {
            options = options.error(error);
        }
        Glide.with(context).load(url).apply(options).into(view);
    }
}
