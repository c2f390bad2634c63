/*
 * Builds a row of three indicator dots and exposes its fields through static accessors so that
 * IndicatorHandler and IndicatorRunnable can drive it. start2 sets the running flag, creates a
 * handler on the main looper and starts a background thread with the runnable. stop only clears
 * the flag, which is read through isRunning.
 */
package com.pelberen.startup;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelberen.R;
import com.pelberen.utils.DensityUtils;

import unnamed.IndicatorHandler;
import unnamed.IndicatorRunnable;

public final class IndicatorView extends LinearLayout
{
	private static final String TAG = "IndicatorView";
	private final ImageView[] indicators;
	private ImageView current;
	private boolean running;

	public IndicatorView(Context ctx, AttributeSet attr)
	{
		super(ctx, attr);
		indicators = new ImageView[3];
		super.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// One LayoutParams is shared by all three dots, giving each a 10dp left and right margin,
		// so neighbouring dots sit 20dp apart.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = DensityUtils.dp2px(ctx, 10f);
		lp.rightMargin = DensityUtils.dp2px(ctx, 10f);
		for (int index = 0; index < 3; index++)
		{
			ImageView i = new ImageView(ctx, attr);
			i.setLayoutParams(lp);
			// Only the first dot starts enabled, so the selector drawable marks it as the one held
			// in current.
			if (index == 0)
				i.setEnabled(true);
			else
			{
				i.setEnabled(false);
			}
			i.setImageResource(R.drawable.indicator_selector);
			super.addView(i, index);
			indicators[index] = i;
		}
		current = indicators[0];// 默认选中第一个指示点

	}

	public final void start2()
	{
		running = true;
		// The handler is bound to the main looper, so messages sent from the rolling thread are
		// handled on the UI thread.
		IndicatorHandler h = new IndicatorHandler(this, Looper.getMainLooper());
		Thread rolling = new Thread(new IndicatorRunnable(this, h));
		rolling.start();
	}

	/**
	 * Clears the flag only; the thread started by start2 is neither interrupted nor joined here.
	 */
	public void stop()
	{
		running = false;
	}

	public static ImageView[] getIndicators(IndicatorView instance)
	{
		return instance.indicators;
	}

	public static ImageView getCurrent(IndicatorView instance)
	{
		return instance.current;
	}

	public static void setCurrent(IndicatorView instance, ImageView current)
	{
		instance.current = current;
	}

	public static boolean isRunning(IndicatorView instance)
	{
		return instance.running;
	}
}
