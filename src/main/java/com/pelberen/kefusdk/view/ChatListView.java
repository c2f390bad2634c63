/*
 * Adds a pull-to-refresh header to a ListView. The header starts hidden by a negative top padding
 * equal to its own measured height. Touch events move a state field through idle, dragging,
 * pre-refresh and refreshing, and while dragging the header's top padding follows one third of the
 * finger's travel. Releasing past the header height switches to refreshing, starts the spinner,
 * slides the header to padding 0 and calls the listener; reset() returns to idle and slides the
 * header out. Two Runnables posted to the view do these slides every 16 ms, and any running one is
 * stopped before a new one is posted.
 */
package com.pelberen.kefusdk.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelberen.R;

/**
 * 支持下拉刷新的ListView
 *
 */
public class ChatListView extends ListView implements AbsListView.OnScrollListener {

	private static final int STATE_IDLE = 1, STATE_READY = 2, STATE_PULLING = 3, STATE_REFRESHING = 4;

	/**
	 * These share the values 3 and 2 with STATE_PULLING and STATE_READY above, so either name
	 * matches the same state.
	 */
	private static final int STATE_DRAGGING = 3, STATE_PREREFRESH = 2;

	private int state;

	private OnRefreshListener refreshListener;

	private ImageView arrowView;

	private LinearLayout headerView;

	private int headerWidth;

	private int headerHeight;

	/**
	 * Set by onScroll; the header is position 0, so a drag can only begin while the list is
	 * scrolled to its very top.
	 */
	private int firstVisibleItem;

	/**
	 * Last top padding set by a drag, clamped to no less than -headerHeight; the idle branch of
	 * updateState starts the hide slide from it.
	 */
	private int headerOffset;

	private boolean dragging = false;

	private boolean readyToRefresh = false;

	/**
	 * Y where the current drag began; all padding math uses the distance from it.
	 */
	private int touchStartY;

	/**
	 * Positive padding at the moment of release, clamped at 0; the collapse slide starts from it
	 * and ends at 0.
	 */
	private int targetOffset;

	private Animation rotateAnimation;

	private HeaderHider headerHider;

	private HeaderCollapser collapser;

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Inflated without a parent, so it has no layout params yet; measureView supplies a
		// default.
		headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.kf_head_private_letter, null);
		arrowView = (ImageView) headerView.findViewById(R.id.imgCycle);

		// Measured before any layout pass so headerHeight is known; that height is how far the
		// header must be pushed up to hide completely.
		measureView(headerView);
		headerWidth = headerView.getMeasuredWidth();
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerHeight, 0, 0);
		headerView.invalidate();
		// Added as non-selectable, with no data object.
		addHeaderView(headerView, null, false);

		setOnScrollListener(this);

		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.kf_anim_chat_cycle);

		state = STATE_IDLE;
	}
	
	public void hideHeader()
	{
		removeHeaderView(headerView);
	}
	
	public void showHeader()
	{
		// The one-argument overload does not pass false for selectability, as initView does.
		addHeaderView(headerView);
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is used exactly; otherwise the child reports its natural content
		// height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstVisibleItem == 0) {
				dragging = true;
				touchStartY = (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			// Released before the threshold: going idle slides the header back out.
			if (state == STATE_DRAGGING) {
				state = STATE_IDLE;
				updateState();
			} else if (state == STATE_PREREFRESH) {
				// State is set before updateState so the spinner starts; the collapser then brings
				// the padding from targetOffset to 0, keeping the header shown while the listener
				// runs.
				state = STATE_REFRESHING;
				updateState();
				if (collapser != null)
					collapser.stop();
				collapser = new HeaderCollapser(targetOffset);
				post(collapser);
				notifyRefresh();
			} else if (state == STATE_REFRESHING && firstVisibleItem == 0) {
				if (collapser != null)
					collapser.stop();
				if (headerHider != null)
					headerHider.stop();

				collapser = new HeaderCollapser(targetOffset);
				post(collapser);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int currentY = (int) ev.getY();
			// Covers a gesture that began lower in the list and scrolled up to the top; the drag
			// origin is the first move event at the top.
			if (!dragging && firstVisibleItem == 0) {
				dragging = true;
				touchStartY = currentY;
			}
			if (dragging) {
				if (state == STATE_IDLE && currentY - touchStartY > 0) {
					state = STATE_DRAGGING;
					updateState();
				}
				if (state == STATE_DRAGGING) {
					// With headerHeight 60, a 90 px pull gives 90/3 - 60 = -30, so half the header
					// shows.
					headerView.setPadding(0, (currentY - touchStartY) / 3 - headerHeight, 0, 0);
					rotateArrow(currentY - touchStartY);
					headerOffset = (currentY - touchStartY) / 3 - headerHeight;
					headerOffset = (headerOffset <= -headerHeight) ? -headerHeight : headerOffset;
					// With headerHeight 60, a pull of 180 px gives 180/3 = 60, which reaches the
					// threshold, so releasing now starts a refresh.
					if ((currentY - touchStartY) / 3 >= headerHeight) {
						state = STATE_PREREFRESH;
						readyToRefresh = true;
						updateState();
					} else if (currentY - touchStartY <= 0) {
						state = STATE_IDLE;
						updateState();
					}
				}
				if (state == STATE_PREREFRESH) {
					headerView.setPadding(0, (currentY - touchStartY) / 3 - headerHeight, 0, 0);
					headerOffset = (currentY - touchStartY) / 3 - headerHeight;
					headerOffset = (headerOffset <= -headerHeight) ? -headerHeight : headerOffset;
					
					// With headerHeight 60 and 240 px of travel, targetOffset is 80 - 60 = 20, the
					// padding the collapse later starts from.
					targetOffset = (currentY - touchStartY) / 3 - headerHeight;
					targetOffset = (targetOffset <= 0) ? 0 : targetOffset;
					
					if ((currentY - touchStartY) / 3 < headerHeight) {
						state = STATE_DRAGGING;
						updateState();
					}
				}
				// While refreshing, the header already sits at padding 0, so extra pull adds to it
				// without subtracting headerHeight.
				if (state == STATE_REFRESHING && currentY - touchStartY > 0) {
					headerView.setPadding(0, (currentY - touchStartY) / 3, 0, 0);
					headerOffset = (currentY - touchStartY) / 3;
					headerOffset = (headerOffset <= -headerHeight) ? -headerHeight : headerOffset;

					targetOffset = (currentY - touchStartY) / 3;
					targetOffset = (targetOffset <= 0) ? 0 : targetOffset;
				}
			}
			break;
		}
		// The superclass still gets every event, so the list scrolls normally alongside the header
		// drag.
		return super.onTouchEvent(ev);
	}

	private void notifyRefresh() {
		if (refreshListener != null)
			refreshListener.onRefresh();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * refresh is done.
	 * 
	 */
	public void reset() {
		// Going idle stops any collapse and starts the hide slide from the last headerOffset.
		state = STATE_IDLE;
		updateState();
	}

	private void rotateArrow(int deg) {

		ViewGroup.LayoutParams params = arrowView.getLayoutParams();
		arrowView.setScaleType(ImageView.ScaleType.MATRIX);
		Matrix matrix = new Matrix();
		// The rotation in degrees is twice the pull in pixels, so 90 px turns the arrow 180
		// degrees around the centre given by its layout params.
		matrix.postRotate(deg * 2, params.width / 2f, params.height / 2f);
		arrowView.setImageMatrix(matrix);
	}

	private void updateState() {

		switch (state) {
		case STATE_IDLE:
			// After a move only the drag flag is cleared; otherwise a positive offset, left by a
			// pull during refresh, is clamped to 0 so the hide starts from fully shown.
			if (dragging) {
				dragging = false;
			} else if (headerOffset >= 0) {
				headerOffset = 0;
			}

			readyToRefresh = false;
			arrowView.clearAnimation();

			if (headerHider != null)
				headerHider.stop();
			if (collapser != null)
				collapser.stop();
			headerHider = new HeaderHider(headerOffset);
			post(headerHider);

			break;
		case STATE_DRAGGING:
			if (readyToRefresh) {
			}
			break;
		case STATE_REFRESHING:
			arrowView.startAnimation(rotateAnimation);
			break;
		}
	}

	/**
	 * Slides the header's top padding from startPadding down to -headerHeight.
	 */
	private class HeaderHider implements Runnable {

		private long startTime = -1;

		private int currentPadding = -1;

		private boolean running = true;

		private Interpolator interpolator;

		private int startPadding;

		public HeaderHider(int startPadding) {
			interpolator = new DecelerateInterpolator();
			this.startPadding = startPadding;
		}

		public void run() {

			// The first run only records the start time; movement begins on the next frame.
			if (startTime == -1) {
				startTime = System.currentTimeMillis();
			} else {
				// Elapsed time is scaled to 0..1000 over 200 ms: at 100 ms this gives 500, which
				// the decelerate curve maps to progress 0.75.
				long currentTime = Math.max(Math.min((System.currentTimeMillis() - startTime) * 1000 / 200, 1000), 0);
				// With startPadding 20 and headerHeight 60 the travel is 80, so at progress 0.75
				// the padding is 20 - 60 = -40, and it ends at -60.
				currentPadding = startPadding
						- Math.round(interpolator.getInterpolation(currentTime / 1000f) * (startPadding + headerHeight));
				headerView.setPadding(0, currentPadding, 0, 0);
			}
			// currentPadding starts at -1, so the first frame reposts; the loop ends at
			// -headerHeight or when stop() is called.
			if (running && currentPadding > -headerHeight) {
				postDelayed(this, 16);
			} else {
				stop();
			}
		}

		public void stop() {
			running = false;
			// Removing the callback cancels a frame that is already queued.
			removeCallbacks(this);
		}
	}

	/**
	 * Slides the header's top padding from startPadding down to 0, leaving it fully visible.
	 */
	private class HeaderCollapser implements Runnable {

		private long startTime = -1;

		/**
		 * Starts at 1 so the first frame passes the > 0 check and reposts.
		 */
		private int currentPadding = 1;

		private boolean running = true;

		private Interpolator interpolator;

		private int startPadding;

		public HeaderCollapser(int startPadding) {
			interpolator = new DecelerateInterpolator();
			this.startPadding = startPadding;
		}

		public void run() {

			if (startTime == -1) {
				startTime = System.currentTimeMillis();
			} else {
				long currentTime = Math.max(Math.min((System.currentTimeMillis() - startTime) * 1000 / 200, 1000), 0);
				// At progress 0.75 with startPadding 20 this gives 20 - 15 = 5.
				currentPadding = startPadding
						- Math.round(interpolator.getInterpolation(currentTime / 1000f) * startPadding);
				headerView.setPadding(0, currentPadding, 0, 0);
			}
			if (running && currentPadding > 0) {
				postDelayed(this, 16);
			} else {
				stop();
			}
		}

		public void stop() {
			running = false;
			removeCallbacks(this);
		}
	}

	public static interface OnRefreshListener {

		public void onRefresh();

	}

}
