/*
 * Reacts to ViewPager page changes in one of two ways, and the position passed at construction
 * picks which. With 0, the activity is an ImageActivity and the target is a TextView that shows
 * the current page counter. With any other value, the activity is an OrderActivity and the target
 * is its list of tab titles; the matching tab is selected and its title is emphasised. Scroll
 * callbacks are ignored.
 */
package app.ui.handlers;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.pelberen.ui.ImageActivity;
import com.pelberen.ui.mine.order.OrderActivity;

import java.util.ArrayList;

import androidx.viewpager.widget.ViewPager;

public final class PageSelectedListener implements ViewPager.OnPageChangeListener {

	public PageSelectedListener(BaseActivity activity, Object target, int position) {
		this.position = position;
		this.activity = activity;
		this.target = target;
	}

	/**
	 * A mode selector fixed at construction. It is not a page index, so it must not be confused
	 * with the position argument of onPageSelected.
	 */
	public final int position;

	public final BaseActivity activity;

	public final Object target;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (this.position) {
			case 0:
				((TextView) target).setText((position + 1) + "/" + ((ImageActivity) activity).image_path.size());
				break;
			default:

				OrderActivity orderActivity_ = (OrderActivity) activity;
				ArrayList<String> tab_title = ((ArrayList<String>) target);

				// Keeps the tab strip in step with a swipe. The loop then restyles every title so
				// that only the selected one stays large and bold.
				orderActivity_.tablayout.setCurrentTab(position);
				// The loop bound is the title list size, so the list must not hold more entries
				// than the tab layout has title views.
				for (int i = 0; i < tab_title.size(); i++) {
					TextView textView = orderActivity_.tablayout.getTitleView(i);
					if (position == i) {
						textView.setTextSize(16);
						textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					} else {
						textView.setTextSize(14);
						textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					}
				}
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
