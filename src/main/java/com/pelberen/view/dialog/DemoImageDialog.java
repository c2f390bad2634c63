/*
 * Single-button dialog; setDemoImage passes the given resource id straight to setImage.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 示例图片框
 */
public class DemoImageDialog extends SimpleDialog {

    public DemoImageDialog(Context context) {
        super(context);
        singleButton();
    }

    public void setDemoImage(int resId) {
        setImage(resId);
    }
}
