/*
 * Image-only popup. The constructor hides the message and confirm button, relabels cancel as close
 * and shows mImage. Tapping the image dismisses the dialog and then calls onPopupClick.
 * setImageUrl hands the URL to the project's ImageLoader.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

import com.pelberen.R;
import com.pelberen.utils.imgutils.ImageLoader;

/**
 * 图片弹窗：只显示一张网络图片和关闭按钮，点图片回调 onPopupClick 并关闭
 */
public class ImagePopupDialog extends SimpleDialog {

    public interface OnPopupClickListener {
        void onPopupClick(View v);
    }

    private OnPopupClickListener mListener;

    public ImagePopupDialog(Context context) {
        super(context);
        mMessage.setVisibility(View.GONE);
        mConfirm.setVisibility(View.GONE);
        // Only the cancel button's text changes here; its click behaviour is whatever SimpleDialog
        // gives it.
        mCancel.setText(R.string.views_close);
        mImage.setVisibility(View.VISIBLE);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onPopupClick(v);
                }
            }
        });
    }

    public void setImageUrl(String url) {
        ImageLoader.display(getContext(), url, mImage);
    }

    public void setOnPopupClickListener(OnPopupClickListener listener) {
        mListener = listener;
    }
}
