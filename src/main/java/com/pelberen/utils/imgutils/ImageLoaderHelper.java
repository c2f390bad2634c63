/*
 * Singleton that loads a URL into an ImageView through Glide, adding Glide's circle-crop transform
 * when circle is true. displayImage is the same call under a second name.
 */
package com.pelberen.utils.imgutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（单例形式）：circle 为 true 时裁成圆形。
 */
public class ImageLoaderHelper {

    private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();

    private ImageLoaderHelper() {
    }

    public static ImageLoaderHelper getInstance() {
        return INSTANCE;
    }

    public void display(Context context, ImageView view, String url, boolean circle) {
        // A null context makes the call a no-op, so the view is left as it was.
        if (context == null) {
            return;
        }
        if (circle) {
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
        } else {
            Glide.with(context).load(url).into(view);
        }
    }

    public void displayImage(Context context, ImageView view, String url, boolean circle) {
        display(context, view, url, circle);
    }
}
