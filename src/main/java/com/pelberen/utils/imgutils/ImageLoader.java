/*
 * Loads URLs, file paths and resource ids into ImageViews through Glide, skipping the request when
 * the context is null or is a finishing or destroyed activity. Each method ends in one of three
 * guarded calls: load for strings, displayResource for resource ids, and loadAvatar for
 * circle-cropped images. The other names only forward to these.
 */
package com.pelberen.utils.imgutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）。Context 为已销毁的页面时不加载。
 */
public class ImageLoader {

    private static boolean usable(Context context) {
        // Glide.with rejects a destroyed activity, so activities are checked for finishing or
        // destroyed first; any other non-null context, such as the application, is accepted.
        if (context instanceof android.app.Activity) {
            android.app.Activity a = (android.app.Activity) context;
            return !a.isFinishing() && !a.isDestroyed();
        }
        return context != null;
    }

    public static void load(Context context, String url, ImageView view) {
        if (usable(context)) {
            Glide.with(context).load(url).into(view);
        }
    }

    public static void loadImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void display(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void display(Context context, int resId, ImageView view) {
        displayResource(context, resId, view);
    }

    public static void displayImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void loadLocal(Context context, String path, ImageView view) {
        // A path string takes the same route as a URL, with Glide receiving the string as its
        // model in both cases.
        load(context, path, view);
    }

    public static void loadLocal(Context context, int resId, ImageView view) {
        displayResource(context, resId, view);
    }

    public static void loadProductImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void loadPendantImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void loadBrandImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void displayResource(Context context, int resId, ImageView view) {
        if (usable(context)) {
            Glide.with(context).load(resId).into(view);
        }
    }

    /** 圆形头像 */
    public static void loadAvatar(Context context, String url, ImageView view) {
        if (usable(context)) {
            // circleCropTransform crops the image into a circle before it reaches the view.
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
        }
    }

    public static void loadCircleImage(Context context, String url, ImageView view) {
        loadAvatar(context, url, view);
    }
}
