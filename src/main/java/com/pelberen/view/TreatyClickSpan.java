/*
 * Opens an insurance product's terms link from a title and a numeric insurance id, which is passed
 * on as text.
 */
package com.pelberen.view;

import android.content.Context;

import com.pelberen.view.span.TreatyClickableSpan;

/**
 * 旧名称下的条款文字链接（TreatyClickableSpan），按保险 id 打开该产品的条款页。
 */
public class TreatyClickSpan extends TreatyClickableSpan {

    public TreatyClickSpan(Context context, String title, int insuranceId) {
        super(context, title, null, String.valueOf(insuranceId), null);
    }
}
