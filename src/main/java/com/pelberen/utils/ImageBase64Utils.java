/*
 * Encodes an image as Base64 JPEG text in two decode passes. The first pass reads only the
 * dimensions, which set a power-of-two sample size. The second decodes the reduced bitmap, which
 * is then compressed and encoded without line breaks.
 */
package com.pelberen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地图片转 Base64（JPEG），上传证件照等使用。长边超过 1280 像素时先缩小，质量 80。
 * 文件路径或 content:// 路径（图片选择器给的）都可以；读取失败时返回 ""。
 */
public class ImageBase64Utils {

    private static final int MAX_SIDE = 1280;

    public static String encode(Context context, String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the size fields are filled; an unreadable path leaves
        // them non-positive, sample stays 1, and the second decode then returns null.
        decode(context, path, bounds);
        int sample = 1;
        // Doubles until the long side fits: a 4000-pixel side gives 4000, then 2000, then 1000, so
        // sample is 4.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = decode(context, path, opts);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // Recycled right after compression, since only the JPEG bytes are needed from here on.
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static Bitmap decode(Context context, String path, BitmapFactory.Options opts) {
        if (!path.startsWith("content://")) {
            return BitmapFactory.decodeFile(path, opts);
        }
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * This and the four methods below all delegate to encode with the same arguments.
     */
    public static String toBase64(Context context, String path) {
        return encode(context, path);
    }

    public static String imageToBase64(Context context, String path) {
        return encode(context, path);
    }

    public static String encodeToBase64(Context context, String path) {
        return encode(context, path);
    }

    public static String encodeImage(Context context, String path) {
        return encode(context, path);
    }

    public static String encodeFile(Context context, String path) {
        return encode(context, path);
    }
}
