/*
 * ClickableSpan for link text in an agreement. A tap starts BigWheelActivity with the URL in the
 * "link" extra, and the span is drawn blue with no underline.
 */
package com.pelberen.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelberen.activity.activity.BigWheelActivity;

/**
 * 开户协议里的链接文字：点击在应用内网页打开协议地址，文字加蓝色、不加下划线
 */
public class CustomXinwangOpenURLSpan extends ClickableSpan {

    private final Context mContext;
    private final String mUrl;

    public CustomXinwangOpenURLSpan(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(mContext, BigWheelActivity.class);
        intent.putExtra("link", mUrl);
        // No new-task flag is added to the intent, so mContext is expected to be an Activity.
        mContext.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overrides the default link color and underline for this span only.
        ds.setColor(0xFF2F80ED);
        ds.setUnderlineText(false);
    }
}
