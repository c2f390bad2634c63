package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 商城的通用工具（尺寸、日志、文件）。
 */
public final class d_2 {

    /** 屏幕适配时保存的密度值，CyderelDateSelectPicker 显示时置 0，关闭时恢复 */
    public static int g;

    private d_2() {
    }

    /** dp 转 px */
    public static int q(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** 调试日志 */
    public static void r(String msg) {
        Log.d("shop", String.valueOf(msg));
    }

    /** 微信分享的 transaction */
    public static String e(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /** 把选中的图片复制到缓存目录，返回文件 */
    public static File o(Context context, Uri uri) {
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return file;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            r("copy failed " + e.getMessage());
        }
        return file;
    }
}
