/*
 * Collapsible holder for one QR image. It starts GONE, and setQrcodeUrl loads the picture with
 * Glide whenever it is called. toggleExpand flips the visibility and plays the alpha animation
 * only when opening.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pelberen.R;

/** The user's QR code under its row: hidden until the row is clicked, a second click hides it again. */
public class MyQrcodeExpandViewByClick extends LinearLayout {

    private final ImageView qrcodeImage;

    public MyQrcodeExpandViewByClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        qrcodeImage = new ImageView(context);
        addView(qrcodeImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setQrcodeUrl(String url) {
        // Loading works while the view is hidden, so the image can be ready before the first
        // expand.
        Glide.with(getContext()).load(url).into(qrcodeImage);
    }

    public void toggleExpand(Context context) {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The animation is loaded through the context passed in, and it plays on the whole
            // layout.
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha));
        }
    }
}
