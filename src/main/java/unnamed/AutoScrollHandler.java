package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import com.pelberen.view.SlideShowView;

/** A tick of the slideshow's scheduler: the pager turns to the slideshow's current position. */
public class AutoScrollHandler extends Handler {

    private final SlideShowView view;

    public AutoScrollHandler(SlideShowView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        ViewPager pager = SlideShowView.getViewPager(view);
        // released since the tick was sent
        if (pager != null) {
            pager.setCurrentItem(SlideShowView.getCurrentPosition(view));
        }
    }
}
