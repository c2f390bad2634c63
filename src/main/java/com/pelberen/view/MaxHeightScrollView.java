package com.pelberen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pelberen.R;

/**
 * <p>
 * 带有最大高度的FrameLayout
 */
public class MaxHeightScrollView extends FrameLayout {
    private static final float DEFAULT_HEIGHT_RATIO = 0.6f;
    private static final float DEFAULT_MAX_HEIGHT = 0f;
    private float heightRatio = DEFAULT_HEIGHT_RATIO;
    private float maxHeight = DEFAULT_MAX_HEIGHT;

    public MaxHeightScrollView(final Context context) {
        super(context);
        applyMaxHeight();
    }

    public MaxHeightScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        applyMaxHeight();
    }

    public MaxHeightScrollView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        applyMaxHeight();
    }

    /**
     * Reads the max height ratio and the max height from the provided attributes
     */
    private void readAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        final int N = styledAttrs.getIndexCount();

        for (int i = 0; i < N; ++i) {
            final int attr = styledAttrs.getIndex(i);

            // Index 1 is read as the height ratio, index 0 as the max height dimension in pixels.
            if (attr == 1) {
                heightRatio = styledAttrs.getFloat(attr, DEFAULT_HEIGHT_RATIO);
            } else if (attr == 0) {
                maxHeight = styledAttrs.getDimension(attr, DEFAULT_MAX_HEIGHT);
            }

        }

        // Must come after all reads; the array is not used afterwards.
        styledAttrs.recycle();
    }

    /**
     * If no max height has been set then the ratio of the screen height is used
     * Otherwise the smaller of the max height and the ratio of the screen height is used
     */
    private void applyMaxHeight() {
        // Zero or less means no max height was given. For example, a 1920 px screen and ratio 0.6
        // give 1152 px, and a max height of 800 px gives min(800, 1152) = 800. This runs only from
        // the constructors, so the limit keeps the screen height of that moment.
        if (maxHeight <= 0) {
            maxHeight = heightRatio * getScreenHeight(getContext());
        } else {
            maxHeight = Math.min(maxHeight, heightRatio * getScreenHeight(getContext()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Clamps the offered height to maxHeight in every mode and keeps the mode, except that
        // UNSPECIFIED becomes AT_MOST maxHeight, so EXACTLY 1500
        // becomes EXACTLY 1152. A smaller size passes through unchanged.
        int mode = MeasureSpec.getMode(heightMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            height = height <= maxHeight ? height : (int) maxHeight;
        }
        if (mode == MeasureSpec.UNSPECIFIED) {
            height = (int) maxHeight;
            mode = MeasureSpec.AT_MOST;
        }
        if (mode == MeasureSpec.AT_MOST) {
            height = (float) height <= maxHeight ? height : (int) maxHeight;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode));
    }

    /**
     * Retrieves the absolute height of the screen
     */
    private int getScreenHeight(final Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Height of the default display in pixels.
        return wm.getDefaultDisplay().getHeight();
    }
}
