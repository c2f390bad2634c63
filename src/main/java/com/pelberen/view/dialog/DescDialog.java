/*
 * Single-button dialog that sets the given description as its message at construction.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 公司简介全文
 */
public class DescDialog extends SimpleDialog {

    public DescDialog(Context context, String desc) {
        super(context);
        singleButton();
        setMessageText(desc);
    }
}
