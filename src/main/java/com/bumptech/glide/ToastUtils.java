/*
 * Static toast helpers. Every variant, including the centered and success ones, passes the text
 * unchanged to Toaster.show, so they all look the same.
 */
package com.bumptech.glide;

import com.hjq.toast.Toaster;

/**
 * 商城提示工具。
 */
public final class ToastUtils {

    /**
     * Private constructor, so the class is only used through its static methods.
     */
    private ToastUtils() {
    }

    public static void show(String text) {
        Toaster.show(text);
    }

    public static void showToast(String text) {
        Toaster.show(text);
    }

    public static void showCenter(String text) {
        Toaster.show(text);
    }

    public static void showSuccess(String text) {
        Toaster.show(text);
    }
}
