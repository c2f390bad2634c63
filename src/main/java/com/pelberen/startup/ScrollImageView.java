/*
 * Acts as a horizontal pager: children are laid side by side at their measured widths, and scrollX
 * decides which one shows. A drag scrolls by the finger's distance, but never past the first or
 * last page. On release, the fling velocity or the nearest position picks a target page. A
 * Scroller then animates to that page through computeScroll, and the PageListener hears of each
 * change of page.
 */
package com.pelberen.startup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.PageListener;

public class ScrollImageView extends ViewGroup
{
	private int currentPage = 0;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * Pixels per second; a release faster than this moves exactly one page, whatever the scroll
	 * position.
	 */
	private static final int VELOCITY_THRESHOLD = 600;

	private float lastX;
	private PageListener pageListener;
	private int initialPage = 0;

	public ScrollImageView(Context context)
	{
		super(context);
		init(context);
	}

	public ScrollImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public ScrollImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		// Field initializers run before this body, so initialPage is 0 here and the pager starts
		// on the first child.
		currentPage = initialPage;
		scroller = new Scroller(context);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		if (changed)
		{
			// Children go left to right from x=0; GONE children take no space, and nothing is laid
			// out unless the size or position changed.
			int childLeft = 0;
			int childCount = getChildCount();

			for (int i = 0; i < childCount; i++)
			{
				View childView = getChildAt(i);
				if (childView.getVisibility() != View.GONE)
				{
					int childWidth = childView.getMeasuredWidth();
					childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
					childLeft += childWidth;
				}
			}
		}
	}

	protected void onMeasure(int widthSpec, int heightSpec)
	{
		super.onMeasure(widthSpec, heightSpec);
		int width = MeasureSpec.getSize(widthSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			// Each child gets the parent's own specs, so with an exact width every page is as wide
			// as the pager.
			getChildAt(i).measure(widthSpec, heightSpec);
		}
		// Keeps the current page in view after measuring; for example, page 2 at width 1080
		// scrolls to 2160.
		scrollTo(currentPage * width, 0);
	}

	public void snapToNearestPage()
	{
		int pageWidth = getWidth();

		// Rounds to the nearest page: with width 1080 and scrollX 1700, (1700 + 540) / 1080 = 2.
		int newPageNumber = (getScrollX() + (pageWidth / 2)) / pageWidth;

		scrollToPage(newPageNumber);
	}

	public void scrollToPage(int whichPage)
	{
		// Clamps to 0..childCount-1; with no children, max(0, min(n, -1)) gives 0.
		whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));

		if (getScrollX() != (whichPage * getWidth()))
		{
			final int delta = whichPage * getWidth() - getScrollX();
			// The duration is twice the distance in milliseconds, so 540 px takes 1080 ms; the
			// listener only fires when the view is not already aligned to the page.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			currentPage = whichPage;
			invalidate();
			if (pageListener != null)
			{
				pageListener.onPageSelected(currentPage);
			}
		}
	}

	public void computeScroll()
	{
		// Called while drawing; as long as the Scroller is running, it applies the next position
		// and asks for another frame.
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		int v = 0;
		final int action = event.getAction();
		final float x = event.getX();

		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			if (velocityTracker == null)
			{
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
			}

			// Touching during an animation stops the pager where it is, so the new drag starts
			// from that offset.
			if (!scroller.isFinished())
			{
				scroller.abortAnimation();
			}

			lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves left, which scrolls toward higher pages.
			int deltX = (int) (lastX - x);
			// A blocked move leaves lastX unchanged, so the next move is measured from the last
			// accepted point.
			if (canScrollBy(deltX))
			{
				if (velocityTracker != null)
				{
					velocityTracker.addMovement(event);
				}
				lastX = x;
				scrollBy(deltX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (velocityTracker != null)
			{
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);
				// Units of 1000 ms give pixels per second; a positive value means the finger moved
				// right.
				v = (int) velocityTracker.getXVelocity();
			}
			// For example, v = 800 on page 1 goes back to page 0, v = -800 on page 1 goes to page
			// 2, and v = 300 snaps to the nearest page.
			if (v > VELOCITY_THRESHOLD && currentPage > 0)
			{
				scrollToPage(currentPage - 1);
			} else if (v < -VELOCITY_THRESHOLD && currentPage < getChildCount() - 1)
			{
				scrollToPage(currentPage + 1);
			} else
			{
				snapToNearestPage();
			}

			if (velocityTracker != null)
			{
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		default:
			break;
		}
		// Always consumes the event, so the later MOVE and UP events come to this view.
		return true;
	}

	private boolean canScrollBy(int deltX)
	{
		// Blocks leftward drags at offset 0 and rightward drags at the last page's offset
		// (count-1)*width.
		if ((getScrollX() <= 0 && deltX < 0) || (getScrollX() >= (getChildCount() - 1) * getWidth() && deltX > 0))
		{
			return false;
		}
		return true;
	}

	public void setPageListener(PageListener pageListener)
	{
		this.pageListener = pageListener;
	}
}
