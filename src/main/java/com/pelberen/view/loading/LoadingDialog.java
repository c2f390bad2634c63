/*
 * A title-less dialog showing the loading layout that a touch outside does not close; its show and
 * hide calls do nothing when already in that state.
 */
package com.pelberen.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.pelberen.R;

/**
 * 加载中对话框：转圈和“加载中”
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, as Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_loading);
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog(View view) {
        this(view.getContext());
    }

    public void showLoading() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void hideLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
