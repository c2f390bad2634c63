/*
 * Two-button prompt for changing the avatar: the confirm button is relabelled as the photo choice
 * and the cancel button as the pendant choice. Either button dismisses the dialog, then calls the
 * matching method of OnAvatarChooseListener; both methods are no-ops by default, so a caller
 * overrides only the choice it handles.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import com.pelberen.R;

/**
 * 头像：换照片或者挂件
 */
public class AvatarChooseDialog extends SimpleDialog {

    public AvatarChooseDialog(Context context) {
        super(context);
        setMessageText(context.getString(R.string.views_avatar_choose));
        setCancelText(context.getString(R.string.views_avatar_pendant));
        setConfirmText(context.getString(R.string.views_avatar_photo));
    }

    public interface OnAvatarChooseListener {
        default void onPhotoClick(View view) {
        }

        default void onPendantClick(View view) {
        }
    }

    private OnAvatarChooseListener mListener;

    public void setOnAvatarChooseListener(OnAvatarChooseListener listener) {
        mListener = listener;
    }

    {
        // Instance initializer: it runs right after super() and before the constructor body, so
        // both buttons are wired on every construction. mListener is read at click time, so
        // setting it after construction still works.
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onPhotoClick(v);
                }
            }
        });
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onPendantClick(v);
                }
            }
        });
    }
}
