/*
 * Shrinks the view by rewriting its layout height on each frame and requesting layout; the
 * activity passed in is not used.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.pelberen.ui.myinfo.MyCollectActivity;

/** Shrinks a list row from its measured height to nothing; the row is gone at the end. */
public class CollapseAnimation extends Animation {

    private final View view;
    private final int height;

    public CollapseAnimation(MyCollectActivity activity, View view, int height) {
        this.view = view;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            // The height falls linearly with interpolatedTime: with height 120 and time 0.25 it
            // becomes 120 - 30 = 90.
            view.getLayoutParams().height = height - (int) (height * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
