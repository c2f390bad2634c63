/*
 * Runnable that builds the intro pager's pages. Each drawable in PAGES is decoded to a Bitmap,
 * kept in the activity's bitmap list, wrapped in a full-size ImageView and added to the scroll
 * layout. The page listener is attached only after all pages are in place.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelberen.R;
import com.pelberen.startup.ShowIntroActivity;

/**
 * Fills the intro pager with its three pages; the last page's tap ends the intro.
 */
public class ShowIntroTask implements Runnable {

    /**
     * Page order follows this array. Adding or removing entries changes which page gets the
     * closing listener, since that always goes to the last index.
     */
    private static final int[] PAGES = {R.drawable.intro_page_1, R.drawable.intro_page_2, R.drawable.intro_page_3};

    private final ShowIntroActivity activity;

    public ShowIntroTask(ShowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        for (int i = 0; i < PAGES.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), PAGES[i]);
            // Each Bitmap is added to the activity's list as well as shown, so that list holds one
            // entry per page, in page order.
            ShowIntroActivity.getBitmaps(activity).add(bitmap);
            ImageView page = new ImageView(activity);
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            page.setImageBitmap(bitmap);
            // With three pages this is true only for i == 2, so only the third page reacts to a
            // tap.
            if (i == PAGES.length - 1) {
                page.setOnClickListener(ShowIntroActivity.getClickListener(activity));
            }
            ShowIntroActivity.getScrollLayout(activity).addView(page, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Set after the loop so the listener is attached once all three pages exist in the layout.
        ShowIntroActivity.getScrollLayout(activity).setPageListener(activity);
    }
}
