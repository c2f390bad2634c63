/*
 * Makes part of the agreement text clickable. A click opens WebViewActivity with a policy page
 * chosen by kind, and the span is drawn in green without an underline.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelberen.ui.WebViewActivity;

/**
 * Link inside the login agreement text: kind 1 opens the privacy policy, 0 the service agreement.
 */
public final class AgreementLinkSpan extends ClickableSpan {
    public final Activity activity;
    public final int kind;

    public AgreementLinkSpan(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // Any kind other than 1 falls to the service agreement page, so every kind gets a
        // non-empty url.
        intent.putExtra("url", kind == 1 ? "https://app.example/policy/privacy" : "https://www.shop.example/policy/service");
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#8CD010"));
        ds.setUnderlineText(false);
    }
}
