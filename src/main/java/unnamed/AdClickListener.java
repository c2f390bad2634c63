/*
 * One listener per ad, built with the slide show view, which supplies the context, and the link to
 * open.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pelberen.ui.home.WebActivity;
import com.pelberen.view.SlideShowView;

/** A tap on an ad opens its link in the web screen. */
public class AdClickListener implements View.OnClickListener {

    private final SlideShowView view;
    private final String linkUrl;

    public AdClickListener(SlideShowView view, String linkUrl) {
        this.view = view;
        this.linkUrl = linkUrl;
    }

    @Override
    public void onClick(View v) {
        // A null or empty link makes the tap do nothing.
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }
        Intent intent = new Intent(view.getContext(), WebActivity.class);
        // The link is passed under the extra key url.
        intent.putExtra("url", linkUrl);
        view.getContext().startActivity(intent);
    }
}
