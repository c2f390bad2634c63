/*
 * Keeps the activity's tab buttons and its expend and income panels in step with the view pager,
 * checking the matching tab when a page is selected; scroll callbacks do nothing.
 */
package app.cyderel;

import android.view.View;

import com.pelberen.ui.mine.cyderel.CyderelActivity;

import androidx.viewpager.widget.ViewPager;

public final class CyderelTabListener implements ViewPager.OnPageChangeListener {
	public final CyderelActivity activity;

	public CyderelTabListener(CyderelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 shows both panels, page 1 hides income, and page 2 hides expend. Pages 0 and 2
		// break to the shared line that shows income, while page 1 returns early so income stays
		// hidden.
		switch (position)
		{
			case 0: activity.activity_cyderel_tablayout_all.setChecked(true);
					activity.activity_cyderel_expend_parent.setVisibility(View.VISIBLE);
					break;
			case 1: activity.activity_cyderel_tablayout_expend.setChecked(true);
					activity.activity_cyderel_expend_parent.setVisibility(View.VISIBLE);
					activity.activity_cyderel_income_parent.setVisibility(View.GONE);
					return;
			case 2: activity.activity_cyderel_tablayout_income.setChecked(true);
					activity.activity_cyderel_expend_parent.setVisibility(View.GONE);
					break;
			default: return;
		}

		activity.activity_cyderel_income_parent.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
