/*
 * Subclass of view.loading.LoadingDialog that adds only aliases: startLoading maps to showLoading,
 * while stopLoading and dismissLoading both map to hideLoading.
 */
package com.pelberen.view.dialog;

import android.content.Context;

/**
 * 旧名称下的加载框，与 view.loading.LoadingDialog 相同。
 */
public class LoadingDialog extends com.pelberen.view.loading.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(android.view.View view) {
        super(view);
    }

    public void startLoading() {
        showLoading();
    }

    public void stopLoading() {
        hideLoading();
    }

    public void dismissLoading() {
        hideLoading();
    }
}
