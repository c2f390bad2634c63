/*
 * Builds a title bar from title_bar_layout with a title, a left button, a right text button or
 * icon, a collect icon and a network tip line. The constructor reads styled attributes to set the
 * left and right buttons' visibility and backgrounds. The setters then adjust text, icons,
 * visibility and click handlers. The tip view sits in a static field, so setNetTip,
 * setNetTipVisible and the nested connectivity receiver all change the tip of the newest bar.
 */
package com.pelberen.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.pelberen.R;

import unnamed.NetTipsClickListener;

public class TopBarView extends FrameLayout {
	
	private TextView titleView;

	private TextView rightButton;
	
	private TextView leftButton;
	
	private ImageView rightIcon;
	
	private FrameLayout rightContainer;
	
	/**
	 * Static: each new bar overwrites it, and ConnectionChangeReceiver reaches it without a bar
	 * instance; it is null until a bar is built.
	 */
	private static TextView netTipsView;
	
	private ImageView collectIcon;
	
	private static final String TAG = TopBarView.class.getName();
	
	public TopBarView(Context context) {
		this(context, null);
	}
	
	public TopBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public TopBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(getContext(), R.layout.title_bar_layout, this);
		titleView = (TextView) findViewById(R.id.tvTitle);
		
		// 提示文字
		netTipsView = (TextView) findViewById(R.id.tvNetTips);
		netTipsView.setOnClickListener(new NetTipsClickListener(this, context));
		
			// topBar attributes are read by index: 3 hides the left button and 4 the right (both
			// default true, so hidden when unset), while 1 and 2 give their backgrounds, with 0
			// meaning none.
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.topBar);
			leftButton = (TextView) findViewById(R.id.btnLeft);
			boolean leftHidden = ta.getBoolean(3, true);
			if (leftHidden) {
				leftButton.setVisibility(View.GONE);
			} else {
				leftButton.setVisibility(View.VISIBLE);
				int leftResId = ta.getResourceId(1, 0);
				if (leftResId > 0) {
					leftButton.setBackgroundResource(leftResId);
				}
			}
			
			rightContainer = (FrameLayout) findViewById(R.id.flRight);
			rightButton = (TextView) findViewById(R.id.btnRight);
			rightIcon = (ImageView) findViewById(R.id.ivRight);
			collectIcon = (ImageView) findViewById(R.id.ivCollect);
			boolean rightHidden = ta.getBoolean(4, true);
			if (rightHidden) {
				rightButton.setVisibility(View.GONE);
			} else {
				rightButton.setVisibility(View.VISIBLE);
				int rightResId = ta.getResourceId(2, 0);
				if (rightResId > 0) {
					rightButton.setBackgroundResource(rightResId);
				}
			}
	}
	
	public void setTitleRes(int resId) {
		// A resId of 0 or less is ignored, leaving the current title.
		if (resId > 0) {
			titleView.setText(resId);
		}
	}

	public void setTitle(String title) {
		// Null or empty strings are ignored rather than clearing the title.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}
	
	public void setTitleSize(float sizeDip) {
		titleView.setTextSize(sizeDip);
	}
	
	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}
	
	public void setTitleIcon(int resId) {
		if (resId > 0) {
			Drawable iconDrawable = getResources().getDrawable(resId);
			// setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
			// minimum width and height first; the icon goes to the title's right.
			iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
			titleView.setCompoundDrawables(null, null, iconDrawable, null);
			titleView.setCompoundDrawablePadding(5);
		}
	}
	
	/**
	 * The title's icon is drawn by the title view, so turning that view turns the icon.
	 */
	public TextView getIvTitleIcon() {
		return titleView;
	}
	
	public void setTitleIcons(int leftIconRes, int rightIconRes) {
		// Both ids must be positive; if either is not, neither icon changes.
		if (leftIconRes > 0 && rightIconRes > 0) {
			Drawable leftIconDrawable = getResources().getDrawable(leftIconRes);
			leftIconDrawable.setBounds(0, 0, leftIconDrawable.getMinimumWidth(), leftIconDrawable.getMinimumHeight());
			Drawable rightIconDrawable = getResources().getDrawable(rightIconRes);
			rightIconDrawable.setBounds(0, 0, rightIconDrawable.getMinimumWidth(), rightIconDrawable.getMinimumHeight());
			titleView.setCompoundDrawables(leftIconDrawable, null, rightIconDrawable, null);
			titleView.setCompoundDrawablePadding(5);
		}
	}
	
	public void setTitleClickListener(OnClickListener listener) {
		if (listener != null) {
			titleView.setOnClickListener(listener);
		}
	}
	
	public void setLeftHidden(boolean hidden) {
		// GONE rather than INVISIBLE, so the hidden button frees its space in the layout.
		if (hidden) {
			leftButton.setVisibility(View.GONE);
		} else {
			leftButton.setVisibility(View.VISIBLE);
		}
	}
	
	public void setCollectVisible(boolean visible) {
		if (visible) {
			collectIcon.setVisibility(View.VISIBLE);
		} else {
			collectIcon.setVisibility(View.GONE);
		}
	}
	
	public void setCollectIcon(int resId) {
		// Also makes the icon visible; a non-positive id does nothing.
		if (resId > 0 && collectIcon != null) {
			collectIcon.setVisibility(View.VISIBLE);
			collectIcon.setImageResource(resId);
		}
	}
	
	public void setLeftBackgroundRes(int resId) {
		if (resId > 0) {
			leftButton.setBackgroundResource(resId);
		}
	}
	
	public void setLeftBackground(Drawable drawable) {
		if (drawable != null) {
			leftButton.setBackgroundDrawable(drawable);
		}
	}
	
	public void setRightHidden(boolean hidden) {
		if (hidden) {
			rightButton.setVisibility(View.GONE);
		} else {
			rightButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sets the button's background, but then hides the button and shows the right icon in its
	 * place.
	 */
	public void setRightBackgroundRes(int resId) {
		if (resId > 0) {
			rightButton.setBackgroundResource(resId);
			rightButton.setVisibility(View.GONE);
			rightIcon.setVisibility(View.VISIBLE);
		}
	}
	
	public void showRightIcon() {
		// Shows both the container and the icon; the icon's image is left as it is.
		rightContainer.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.VISIBLE);
	}
	
	public void showRightIconRes(int iconRes) {
		rightContainer.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(iconRes);
	}
	
	public void setSearchIcon() {
		rightIcon.setImageResource(R.drawable.ic_search_btn);
	}
	
	public void setRightIconRes(int iconRes) {
		if (iconRes > 0) {
			rightIcon.setVisibility(View.VISIBLE);
			rightIcon.setImageResource(iconRes);
		}
	}
	
	public void showSearchIcon(Drawable drawable) {
		// The drawable is only checked for null; the icon always shows the search resource and the
		// right button is hidden.
		if (drawable != null) {
			rightButton.setVisibility(View.GONE);
			rightIcon.setVisibility(View.VISIBLE);
			rightIcon.setImageResource(R.drawable.ic_search_btn);
		}
	}
	
	public void setRightText(String text) {
		// Text and icon are exclusive here: the button is shown and the icon hidden.
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(text);
		rightIcon.setVisibility(View.GONE);
	}
	
	public void setRightTextDrawable(int resId) {
		if (resId > 0) {
			Drawable rightDrawable = getResources().getDrawable(resId);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
			rightButton.setCompoundDrawables(rightDrawable, null, null, null);
			rightButton.setCompoundDrawablePadding(5);
		}
	}
	
	public void setLeftClickListener(OnClickListener listener) {
		if (listener != null) {
			leftButton.setOnClickListener(listener);
		}
	}
	
	public void setRightClickListener(OnClickListener listener) {
		// The same listener goes on the button and its container, so a click on either fires it.
		if (listener != null) {
			rightButton.setOnClickListener(listener);
			rightContainer.setOnClickListener(listener);
		}
	}
	
	public void setRightTextClickListener(OnClickListener listener) {
		if (listener != null) {
			rightButton.setOnClickListener(listener);
		}
	}
	
	public void setCollectClickListener(OnClickListener listener) {
		if (listener != null) {
			collectIcon.setOnClickListener(listener);
		}
	}
	
	public void setRightTextIfValid(String text) {
		// Skips null and the literal string "null"; unlike setRightText it leaves the button's
		// visibility alone but still hides the icon.
		if (text == null || "null".equals(text)) {
			return;
		}
		rightButton.setText(text);
		rightIcon.setVisibility(View.GONE);
	}
	
	/**
	 * 设置提示文本
	 * 
	 * @param tip
	 */
	public void setNetTip(String tip) {
		if (!TextUtils.isEmpty(tip)) {
			netTipsView.setText(tip);
		}
	}
	
	/**
	 * 设置是否可见
	 * 
	 * @param visible
	 */
	public void setNetTipVisible(boolean visible) {
		if (visible) {
			netTipsView.setVisibility(View.VISIBLE);
		} else {
			netTipsView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 网络状态改变接收器
	 */
	public static class ConnectionChangeReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			ConnectivityManager conMan = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobileInfo = conMan.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiInfo = conMan.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI);
			// 设备不支持该网络类型时按未连接处理
			android.net.NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState()
					: android.net.NetworkInfo.State.DISCONNECTED;
			android.net.NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState()
					: android.net.NetworkInfo.State.DISCONNECTED;

			Logger.i(TAG, "mobileState == " + mobile + " wifiState == "
					+ wifi);
			// Does nothing until some bar has set netTipsView.
			if (netTipsView != null) {
				// The tip shows only when both networks are DISCONNECTED; each other branch hides
				// it, so mobile CONNECTING with wifi DISCONNECTED matches the second test and
				// hides the tip.
				if (mobile == android.net.NetworkInfo.State.DISCONNECTED
						&& wifi == android.net.NetworkInfo.State.DISCONNECTED) {
					netTipsView.setVisibility(View.VISIBLE);
				} else if (mobile == android.net.NetworkInfo.State.CONNECTED
						|| wifi == android.net.NetworkInfo.State.DISCONNECTED) {
					netTipsView.setVisibility(View.GONE);
				} else if (mobile == android.net.NetworkInfo.State.DISCONNECTED
						|| wifi == android.net.NetworkInfo.State.CONNECTED) {
					netTipsView.setVisibility(View.GONE);
				} else {
					netTipsView.setVisibility(View.GONE);
				}
			}
		}

	}
	

}
