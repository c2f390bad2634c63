/*
 * Shows and hides the soft keyboard through InputMethodManager, with several alias names for each
 * operation. Showing first makes the EditText focusable and focused, because the input method
 * attaches to the focused view. Hiding uses a window token, taken from the EditText or from the
 * activity's focused view or decor view.
 */
package com.pelberen.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示与隐藏。
 */
public class KeyboardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(EditText editText, Context context) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the system may
        // decline it.
        imm(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(EditText editText, Context context) {
        showKeyboard(editText, context);
    }

    public static void show(EditText editText, Context context) {
        showKeyboard(editText, context);
    }

    public static void openKeyboard(EditText editText) {
        showKeyboard(editText, editText.getContext());
    }

    public static void hideKeyboard(EditText editText, Context context) {
        // Only the token of the EditText's window is used; the flags value 0 adds no conditions to
        // the hide.
        imm(context).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void hide(EditText editText, Context context) {
        hideKeyboard(editText, context);
    }

    public static void hideSoftInput(EditText editText, Context context) {
        hideKeyboard(editText, context);
    }

    /** 隐藏当前页面焦点控件弹出的键盘 */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view the decor view's token is used, so the call still targets this
        // activity's window.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        imm(activity).hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /** 输入法是否正在为本页面服务 */
    public static boolean isKeyboardShowing(Activity activity) {
        View focus = activity.getCurrentFocus();
        // isActive reports whether the focused view is the input method's current target, which is
        // not proof that the keyboard is visible on screen.
        return focus != null && imm(activity).isActive(focus);
    }

    public static boolean isKeyboardShown(Activity activity) {
        return isKeyboardShowing(activity);
    }

    public static boolean isShowing(Activity activity) {
        return isKeyboardShowing(activity);
    }

    public static boolean isSoftInputActive(Activity activity) {
        return isKeyboardShowing(activity);
    }

    public static boolean isSoftInputShown(Activity activity) {
        return isKeyboardShowing(activity);
    }

    /** 页面结束时收起键盘，避免输入法持有页面 */
    public static void unregister(Activity activity) {
        // This only hides the keyboard; nothing is unregistered.
        hideKeyboard(activity);
    }
}
