package com.pelberen.utils.imgutils;

import android.content.Context;
import android.widget.ImageView;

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
}
