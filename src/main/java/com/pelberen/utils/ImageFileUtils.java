/*
 * Creates uniquely named, empty JPEG files in the shared public Pictures directory, for camera
 * output and for compressed copies.
 */
package com.pelberen.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照和压缩用的图片文件，放在公共图片目录下
 */
public class ImageFileUtils {

    private static File newFile(String prefix) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A missing directory is created here; if that fails, an IOException is thrown instead of
        // returning a file.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // createTempFile adds a random part after the timestamp, so two files made in the same
        // second still differ; the file already exists, empty, on return.
        return File.createTempFile(prefix + stamp + "_", ".jpg", dir);
    }

    /** 相机拍照的输出文件 */
    public static File createImageFile() throws IOException {
        return newFile("JPEG_");
    }

    /** 压缩后图片的路径 */
    public static String createCompressedFile() throws IOException {
        return newFile("COMPRESS_").getAbsolutePath();
    }
}
