/*
 * Two-choice dialog that reuses the buttons: cancel becomes the album choice and confirm the
 * camera choice, each with its own setter. The setters add no dismiss, so the handlers must close
 * the dialog.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import com.pelberen.R;

/**
 * 拍照或相册
 */
public class PhotoChooseDialog extends SimpleDialog {

    public PhotoChooseDialog(Context context) {
        super(context);
        setCancelText(context.getString(R.string.views_album));
        setConfirmText(context.getString(R.string.views_take_photo));
    }

    public void setOnAlbumClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }
}
