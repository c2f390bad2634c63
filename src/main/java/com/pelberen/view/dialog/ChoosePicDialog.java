/*
 * Chooses an image source: the cancel button is relabelled as album and the confirm button as
 * take-photo. A click dismisses the dialog, then invokes every callback of that button's group on
 * the listener in the order written. A caller overrides whichever single name it uses, and the
 * rest stay no-ops.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

import com.pelberen.R;

/**
 * 选择图片来源：相册或拍照。各页面给回调起的名字不同，点相册时相册类的方法都会收到，拍照同理
 */
public class ChoosePicDialog extends SimpleDialog {

    /**
     * Every method is a no-op default. The album group is onAlbumClick through onPickFromGallery;
     * the camera group is onCameraClick, onCamera, onTakePhoto and onScanClick.
     */
    public interface PicChooseListener {
        default void onAlbumClick(View v) {
        }

        default void onGallery(View v) {
        }

        default void onPickAlbum(View v) {
        }

        default void onPickFromAlbum(View v) {
        }

        default void onPickFromGallery(View v) {
        }

        default void onCameraClick(View v) {
        }

        default void onCamera(View v) {
        }

        default void onTakePhoto(View v) {
        }

        default void onScanClick(View v) {
        }
    }

    private PicChooseListener mListener;

    public ChoosePicDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.views2_choose_pic));
        setCancelText(context.getString(R.string.views_album));
        setConfirmText(context.getString(R.string.views_take_photo));
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onAlbumClick(v);
                    mListener.onGallery(v);
                    mListener.onPickAlbum(v);
                    mListener.onPickFromAlbum(v);
                    mListener.onPickFromGallery(v);
                }
            }
        });
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // If a caller overrides more than one name in the same group, each override runs
                // on the same click.
                if (mListener != null) {
                    mListener.onCameraClick(v);
                    mListener.onCamera(v);
                    mListener.onTakePhoto(v);
                    mListener.onScanClick(v);
                }
            }
        });
    }

    /**
     * Both setters write the same field, so the last one called wins.
     */
    public void setListener(PicChooseListener listener) {
        mListener = listener;
    }

    public void setPicChooseListener(PicChooseListener listener) {
        mListener = listener;
    }
}
