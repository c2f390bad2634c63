/*
 * Single-button dialog whose title and message both come from fixed string resources, so it takes
 * no data from the caller.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import com.pelberen.R;

/**
 * 优惠券使用规则
 */
public class DiscountRulesDialog extends SimpleDialog {

    public DiscountRulesDialog(Context context) {
        super(context);
        singleButton();
        setTitleText(context.getString(R.string.views_discount_rules_title));
        setMessageText(context.getString(R.string.views_discount_rules));
    }
}
