/*
 * Builds a one-button dialog for a post-payment promotion. Image, subtitle, description and button
 * text map onto the base dialog's image, title, message and confirm button, and the confirm button
 * dismisses before calling an optional listener.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import org.xutils.x;

/**
 * 支付成功后的活动提示框
 */
public class ActivityTipsDialog extends SimpleDialog {

    public ActivityTipsDialog(Context context) {
        super(context);
        singleButton();
    }

    public void setImage(String url) {
        mImage.setVisibility(View.VISIBLE);
        // Makes the image visible and loads the URL into it with xUtils' image loader.
        x.image().bind(mImage, url);
    }

    public void setSubTitle(String text) {
        setTitleText(text);
    }

    public void setDescription(String text) {
        setMessageText(text);
    }

    public void setButtonName(String text) {
        setConfirmText(text);
    }

    /**
     * The default method lets a listener be written without overriding anything.
     */
    public interface OnButtonClickListener {
        default void onButtonClick(View v) {
        }
    }

    private OnButtonClickListener mListener;

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    {
        // Runs as soon as the base constructor returns, so every constructor gets this confirm
        // handler; the dialog is dismissed before the listener runs.
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onButtonClick(v);
                }
            }
        });
    }
}
