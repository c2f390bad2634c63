/*
 * Static helpers for ID photos: rotate returns a new bitmap turned by a matrix, and saveBitmap
 * overwrites a file with a JPEG copy of the bitmap.
 */
package com.pelberen.activity.chelun;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 证件照片旋转与保存
 */
public class BitmapRotateUtils {

    /**
     * 按角度顺时针旋转图片
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the rotated pixels. For 90 or 270 degrees the width and height swap,
        // so a 4000×3000 bitmap becomes 3000×4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把（旋转后的）图片以 JPEG 写回 path，供上传使用；返回是否写成功
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 100 is the highest JPEG setting. The stream is closed by try-with-resources
            // whether or not compress succeeds.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failure to open or write the file returns false instead of throwing.
            return false;
        }
    }
}
