/*
 * Single-button dialog with an "open" confirm text and an optional image loaded from a URL through
 * xUtils. The confirm click only calls onOpen and never dismisses, so the caller must close the
 * dialog.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import com.pelberen.R;
import org.xutils.x;

/**
 * 支付成功送红包，点开红包交给调用方
 */
public class GiftGiveRedEnveDialog extends SimpleDialog {

    public GiftGiveRedEnveDialog(Context context, String imageUrl) {
        super(context);
        singleButton();
        setConfirmText(context.getString(R.string.views_open));
        // A null URL skips both making the image visible and loading it.
        if (imageUrl != null) setImageUrl(imageUrl);
    }

    public void setImageUrl(String url) {
        mImage.setVisibility(View.VISIBLE);
        // Visibility is set before binding, so the view is shown even before the load finishes.
        x.image().bind(mImage, url);
    }

    public interface OnOpenListener {
        default void onOpen(View v) {
        }
    }

    private OnOpenListener mListener;

    public void setOnOpenListener(OnOpenListener listener) {
        mListener = listener;
    }

    {
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOpen(v);
                }
            }
        });
    }
}
