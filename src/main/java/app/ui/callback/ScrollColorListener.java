/*
 * Fades the header background and title text in as the list scrolls. Alpha follows the total
 * vertical scroll offset until that reaches 85 dp, after which both are fully opaque. The
 * activity's isChange flag records whether the header is still in that fading range.
 */
package app.ui.callback;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.ui.index.ActivityActivity;

public final class ScrollColorListener extends RecyclerView.OnScrollListener {
    public final ActivityActivity activity;
    public final LinearLayout headerLayout;
    public final int red;
    public final int green;
    public final int blue;
    public final TextView titleText;

    public ScrollColorListener(ActivityActivity activity, LinearLayout headerLayout, int red, int green, int blue, TextView titleText) {
        super();
        this.activity = activity;
        this.headerLayout = headerLayout;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.titleText = titleText;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cumulative offset comes from the activity's mRecyclerView, not from the recyclerView
        // argument, so dx and dy are not used.
        int totalDy = activity.mRecyclerView.computeVerticalScrollOffset(); //滑动的距离
        int maxDy = com.bumptech.glide.AppUtils.dpToPx(85.0F);//设置一个最大距离
        int percent;
        // The pixel offset is used directly as alpha, so 40 px scrolled gives alpha 40 out of 255,
        // whatever the screen density.
        if (totalDy < maxDy) {
            percent = totalDy;
            activity.isChange = true;
            headerLayout.setBackgroundColor(Color.argb(percent, red, green, blue));
            titleText.setTextColor(Color.argb(percent, 255, 255, 255));
        } else {
            // Past the range isChange is cleared, and the header and title are then set fully
            // opaque.
            if (activity.isChange) {
                activity.isChange = false;
            }
            headerLayout.setBackgroundColor(Color.argb(255, red, green, blue));
            titleText.setTextColor(Color.argb(255, 255, 255, 255));
        }
    }
}
