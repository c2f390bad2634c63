/*
 * A clickable span for the terms text on the insurance page. A title that contains 重要告知 opens
 * ImportNoticeActivity. Any other title opens InsuranceTreatyActivity with an integer "id" extra.
 * The link is drawn red with no underline.
 */
package com.pelberen.view.span;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelberen.activity.product.ImportNoticeActivity;
import com.pelberen.activity.product.old.InsuranceTreatyActivity;

/**
 * 投保页条款文字的链接：《重要告知与申明》打开重要告知页，其余（《保险条款》）打开该产品的条款页。
 */
public class TreatyClickableSpan extends ClickableSpan {

    private final Context context;
    private final String title;
    private final String productNumber;
    private final String productId;

    public TreatyClickableSpan(Context context, String title, String productNumber, String productId, String claimGuide) {
        this.context = context;
        this.title = title;
        this.productNumber = productNumber;
        this.productId = productId;
    }

    @Override
    public void onClick(View widget) {
        Intent intent;
        if (title.contains("重要告知")) {
            intent = new Intent(context, ImportNoticeActivity.class);
        } else {
            intent = new Intent(context, InsuranceTreatyActivity.class);
            // Uses productId when it is all digits and otherwise falls back to productNumber. For
            // example, productId "abc" with productNumber "42" gives "42".
            String id = productId != null && productId.matches("\\d+") ? productId : productNumber;
            // A null or non-numeric id sends 0. A digit string beyond int range makes parseInt
            // throw NumberFormatException.
            intent.putExtra("id", id != null && id.matches("\\d+") ? Integer.parseInt(id) : 0);
        }
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#f4483a"));
        ds.setUnderlineText(false);
    }
}
