/*
 * A single-line text view whose overflowing text scrolls as an endless marquee; startMarquee and
 * stopMarquee switch between scrolling and an end ellipsis by toggling the selected state.
 */
package com.pelberen.view.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
	public MarqueeTextView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs, 0);
		setEllipsize(TextUtils.TruncateAt.MARQUEE); //设置省略模式，跑马灯效果
		setMarqueeRepeatLimit(-1); //设置跑马灯的次数-1无限循环
		setSingleLine(true); //设置单行
		setMaxLines(1); //设置单行
	}

	// 跑马灯设置：省略模式为跑马灯，无限循环
	public void init() {
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	// 开始滚动
	public void startMarquee() {
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// TextView runs a marquee only while the view is selected or focused, so selecting it
		// starts the scroll.
		setSelected(true);
	}

	// 停止滚动，超长部分显示省略号
	public void stopMarquee() {
		setEllipsize(TextUtils.TruncateAt.END);
		setSelected(false);
	}

	// 始终视为获得焦点，使跑马灯持续滚动
	@Override
	public final boolean isFocused() {
		// Always reporting focus keeps the marquee condition met even while another view holds
		// real focus.
		return true;
	}
}
