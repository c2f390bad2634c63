// Stand-in for UMeng share's media.UMImage (not served): the image of a share, from a URL, a local file or a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    private final String imageUrl;
    private final Bitmap bitmap;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
        this.bitmap = null;
    }

    public UMImage(Context context, File file) {
        this.imageUrl = file.getPath();
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.imageUrl = null;
        this.bitmap = bitmap;
    }

    public String toUrl() {
        return imageUrl;
    }

    public Bitmap asBitmap() {
        return bitmap;
    }
}
