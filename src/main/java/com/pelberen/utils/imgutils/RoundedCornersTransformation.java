/*
 * Glide bitmap transformation that redraws the source into a pooled ARGB_8888 bitmap of the same
 * size. Only a rounded rectangle, inset by margin and with corner radius radius, is painted, so
 * the area outside it stays transparent. equals, hashCode and updateDiskCacheKey all come from the
 * same three fields, which lets Glide treat equal transformations as the same cache entry.
 */
package com.pelberen.utils.imgutils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：radius 圆角半径（px），margin 四周留白（px），cornerType 圆角位置（四角）。
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * ALL is the only value, and transform draws the same shape whatever cornerType holds, so the
     * field only enters equality and the cache key.
     */
    public enum CornerType {
        ALL
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        // The output size follows the source bitmap, not outWidth/outHeight, so no scaling happens
        // here.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        // Alpha must be on so the corners and margin outside the rounded rectangle can stay
        // transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With a CLAMP bitmap shader, the rounded rectangle is filled with the source pixels at
        // their own positions rather than with a solid color.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 200x100 bitmap with margin 10 is filled from (10,10) to (190,90).
        float right = w - margin;
        float bottom = h - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Hashing the same key string keeps hashCode consistent with equals, because equal fields
        // give equal keys.
        return key().hashCode();
    }

    private String key() {
        return "RoundedCornersTransformation(" + radius + "," + margin + "," + cornerType + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text goes into Glide's disk cache key, so any change of radius, margin or type
        // gives a separate cached result.
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }
}
