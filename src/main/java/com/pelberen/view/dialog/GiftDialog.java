/*
 * Dialog with a fixed gift message and confirm text. Its instance initializer makes confirm
 * dismiss the dialog and then call onGiftClick if a listener is set, so the caller only has to
 * react to the tap.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import com.pelberen.R;

/**
 * 首页的领礼物弹框，点领取交给调用方
 */
public class GiftDialog extends SimpleDialog {

    public GiftDialog(Context context) {
        super(context);
        setMessageText(context.getString(R.string.views_gift));
        setConfirmText(context.getString(R.string.views_gift_get));
    }

    /**
     * onGiftClick has a default body, so this is not a functional interface; callers need an
     * anonymous class that overrides it rather than a lambda.
     */
    public interface GiftDialogListener {
        default void onGiftClick(View view) {
        }
    }

    private GiftDialogListener mListener;

    public void setOnGiftClickListener(GiftDialogListener listener) {
        mListener = listener;
    }

    {
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onGiftClick(v);
                }
            }
        });
    }
}
