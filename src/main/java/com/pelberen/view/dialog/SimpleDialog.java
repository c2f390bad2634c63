/*
 * Builds a reusable dialog from one layout with a title, a message, an optional image, a content
 * area for extra views and cancel/confirm buttons. Subclasses fill the content area and swap in
 * their own button handling. Each button's fixed click handler calls the stored listener if one is
 * set and otherwise dismisses. Because of that, a listener can be set or changed at any time, even
 * after the dialog is shown.
 */
package com.pelberen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberen.R;

/**
 * 通用对话框：标题、图片、内容、取消/确定两个按钮。各个具体的对话框在它上面换名字。
 * 按钮没有设置监听时点击只关闭对话框；空文字保留按钮原来的字。
 */
public class SimpleDialog extends Dialog {

    protected TextView mTitle;
    protected TextView mMessage;
    protected ImageView mImage;
    protected LinearLayout mContent;
    protected Button mCancel;
    protected Button mConfirm;
    private View.OnClickListener mCancelListener;
    private View.OnClickListener mConfirmListener;

    public SimpleDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is added; the dialog shows its own title view instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_simple);
        mTitle = (TextView) findViewById(R.id.dialog_title);
        mMessage = (TextView) findViewById(R.id.dialog_message);
        mImage = (ImageView) findViewById(R.id.dialog_image);
        mContent = (LinearLayout) findViewById(R.id.dialog_content);
        mCancel = (Button) findViewById(R.id.dialog_cancel);
        mConfirm = (Button) findViewById(R.id.dialog_confirm);
        // The title stays hidden until setTitleText receives non-empty text.
        mTitle.setVisibility(View.GONE);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A custom listener replaces the default dismiss, so it must call dismiss itself
                // if the dialog should close.
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setTitleText(CharSequence title) {
        mTitle.setText(title);
        // Null or empty text hides the title row again instead of leaving a blank line.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessageText(CharSequence message) {
        mMessage.setText(message);
    }

    public void setImage(int resId) {
        mImage.setImageResource(resId);
        mImage.setVisibility(View.VISIBLE);
    }

    public void setCancelText(String text) {
        // Null or empty text keeps the label that came from the layout.
        if (!TextUtils.isEmpty(text)) {
            mCancel.setText(text);
        }
    }

    public void setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mConfirm.setText(text);
        }
    }

    /** 只留确定一个按钮 */
    public void singleButton() {
        mCancel.setVisibility(View.GONE);
    }

    /**
     * Passing null restores the default of dismissing on click.
     */
    public void setCancelListener(View.OnClickListener listener) {
        mCancelListener = listener;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }
}
