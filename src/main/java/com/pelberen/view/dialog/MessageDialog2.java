/*
 * Single-button dialog whose message accepts a SpannableStringBuilder, so styled text reaches
 * setMessageText as is. setTitle and setMessageTitle both write the same title.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

/**
 * 单按钮说明框，内容可带样式
 */
public class MessageDialog2 extends SimpleDialog {

    public MessageDialog2(Context context) {
        super(context);
        singleButton();
    }

    public void setButtonText(String text) {
        setConfirmText(text);
    }

    public void setMessageTitle(String text) {
        setTitleText(text);
    }

    /** 标题写在对话框自己的标题行 */
    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    public void setContent(SpannableStringBuilder text) {
        setMessageText(text);
    }

    /** 点按钮先关闭对话框，再交给 listener */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        // The listener is called without a null check and receives the confirm button view.
        setConfirmListener(v -> {
            dismiss();
            listener.onClick(v);
        });
    }
}
