/*
 * Dialog for an ID-photo example. The page sets the title, image and text after construction. The
 * upload confirm button calls onConfirm when a listener is set, and the page must then dismiss.
 * Without a listener the button just closes the dialog.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

import com.pelberen.R;

/**
 * 身份证拍摄示例：标题、示例图、说明，点上传回调 onConfirm（由页面关闭）
 */
public class IdCardDialog extends SimpleDialog {

    public interface IdCardDialogListener {
        void onConfirm();
    }

    private IdCardDialogListener mListener;

    public IdCardDialog(Context context) {
        super(context);
        setConfirmText(context.getString(R.string.views2_upload));
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Overrides Dialog.setTitle so the text goes through setTitleText into SimpleDialog's own
     * title instead of the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    public void setMessage(String message) {
        setMessageText(message);
    }

    /**
     * setMessage and setTip both write the message text, so whichever is called last wins.
     */
    public void setTip(String tip) {
        setMessageText(tip);
    }

    public void setImageResource(int resId) {
        setImage(resId);
    }

    public void setImageRes(int resId) {
        setImage(resId);
    }

    public void setListener(IdCardDialogListener listener) {
        mListener = listener;
    }
}
