/*
 * Shows an intro screen with a three-page pager and three dots that follow the selected page.
 * onCreate loads the layout, reads the first-launch flag from the "isfirst" preferences and
 * collects the dots, then runs ShowIntroTask. Page changes arrive through PageListener and move
 * the focused dot. Static accessors hand the prefs, pager, state, bitmap list and click listener
 * to helper classes, and the bitmaps in that list are recycled in onDestroy.
 */
package com.pelberen.startup;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelberen.R;

import java.util.ArrayList;

import unnamed.IntroClickListener;
import unnamed.PageListener;
import unnamed.ShowIntroTask;

public final class ShowIntroActivity extends Activity implements PageListener
{
	/**
	 * Stays true until initViews reads the stored value; while it is true, the Back key is
	 * swallowed.
	 */
	private boolean firstLaunch = true;
	private ScrollImageView scrollLayout;
	private ImageView[] indicators;
	private int currentPage = 0;
	private LinearLayout indicatorLayout;
	private SharedPreferences prefs;
	private final static int PAGE_COUNT = 3;
	private boolean introFinished = false;
	private float alpha = 1.0f;
	private final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private View.OnClickListener clickListener = new IntroClickListener(this);

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.show_introduction_layout);
		initViews();
		// onCreate runs on the UI thread, so runOnUiThread runs the task at once, after initViews
		// has filled the fields.
		runOnUiThread(new ShowIntroTask(this));
	}

	protected void onDestroy()
	{
		super.onDestroy();
		for (Bitmap b : bitmaps)
		{
			// Skips bitmaps already recycled; clearing the list then drops every reference.
			if (!b.isRecycled())
			{
				b.recycle();
			}
		}
		bitmaps.clear();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the screen with a slide only when this is not a first launch; every other
		// key, and Back on a first launch, is consumed by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK && !firstLaunch)
		{
			this.finish();
			super.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return false;
		}
		return true;
	}

	private void initViews()
	{
		// This is the same file and key that StartupActivity reads to choose between this screen
		// and login.
		prefs = super.getSharedPreferences("isfirst", MODE_PRIVATE);
		firstLaunch = prefs.getBoolean("first", true);
		scrollLayout = (ScrollImageView) findViewById(R.id.ScrollLayout);
		indicatorLayout = (LinearLayout) findViewById(R.id.llayout);
		indicators = new ImageView[PAGE_COUNT];
		for (int i = 0; i < PAGE_COUNT; i++)
		{
			// Takes the first three children of the dot container in order and tags each one with
			// its page index.
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setTag(i);
		}
	}

	public static SharedPreferences getPrefs(ShowIntroActivity activity)
	{
		return activity.prefs;
	}

	public static boolean isFirstLaunch(ShowIntroActivity activity)
	{
		return activity.firstLaunch;
	}

	public static ScrollImageView getScrollLayout(ShowIntroActivity activity)
	{
		return activity.scrollLayout;
	}

	public static boolean isIntroFinished(ShowIntroActivity activity)
	{
		return activity.introFinished;
	}

	public static float getAlpha(ShowIntroActivity activity)
	{
		return activity.alpha;
	}

	public static ArrayList getBitmaps(ShowIntroActivity activity)
	{
		return activity.bitmaps;
	}

	public static View.OnClickListener getClickListener(ShowIntroActivity activity)
	{
		return activity.clickListener;
	}

	public void onPageSelected(int pageid)
	{
		// Ignores negative ids; currentPage is updated after updateIndicator, which needs the old
		// page to reset its dot.
		if (pageid > -1)
		{
			updateIndicator(pageid);
			currentPage = pageid;
		}
	}

	private void updateIndicator(int index)
	{
		// Only indexes 0..2 apply; moving from page 0 to 1 focuses dot 1 and resets dot 0, while
		// the same index changes nothing.
		if (index >= 0 && index <= 2)
		{
			if (currentPage != index)
			{
				indicators[index].setImageResource(R.drawable.guid_point_focus);
				indicators[currentPage].setImageResource(R.drawable.guid_point_normal);
			}
		}
	}

	public static void setPrefs(ShowIntroActivity activity, SharedPreferences prefs)
	{
		activity.prefs = prefs;
	}
}
