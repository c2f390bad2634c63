// Stand-in for bm-library's PhotoView (not served): an ImageView; enable() turns on zooming, which here
// is a double tap switching between 1x and 2x.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private boolean zoomed;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        setOnClickListener(new OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastClick < 300) {
                    zoomed = !zoomed;
                    float scale = zoomed ? 2f : 1f;
                    setScaleX(scale);
                    setScaleY(scale);
                }
                lastClick = now;
            }
        });
    }
}
