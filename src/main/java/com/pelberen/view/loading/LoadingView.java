/*
 * Wraps one LoadingDialog made at construction and offers show and hide under several names. Each
 * call checks isShowing first, so repeated show or hide calls do nothing extra.
 */
package com.pelberen.view.loading;

import android.content.Context;
import android.view.View;

/**
 * 页面加载中的提示，show 显示，hide 隐藏
 */
public class LoadingView {

    private final LoadingDialog mDialog;

    public LoadingView(Context context) {
        mDialog = new LoadingDialog(context);
    }

    public LoadingView(View view) {
        this(view.getContext());
    }

    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hide() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showLoading() {
        show();
    }

    public void dismiss() {
        hide();
    }

    public void hideLoading() {
        hide();
    }
}
