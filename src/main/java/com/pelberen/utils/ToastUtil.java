/*
 * Keeps older names for toasts. All four methods pass the text to ToastUtils.show, which shows it
 * for the short duration using the application context.
 */
package com.pelberen.utils;

/**
 * 旧名称下的吐司提示，与 ToastUtils 相同。
 */
public class ToastUtil {

    public static void show(String text) {
        ToastUtils.show(text);
    }

    public static void showToast(String text) {
        ToastUtils.show(text);
    }

    public static void showMessage(String text) {
        ToastUtils.show(text);
    }

    public static void showError(String text) {
        ToastUtils.show(text);
    }
}
