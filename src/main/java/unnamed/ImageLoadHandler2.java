/*
 * Shows the downloaded campaign picture on the detail screen, or a load-failure message when what
 * is anything other than 1.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.R;
import com.pelberen.ui.campaign.CampaignDetailActivity;

/** The campaign's picture once downloaded (what = 1, obj its file) becomes the picture's background. */
public class ImageLoadHandler2 extends Handler {

    private final CampaignDetailActivity activity;

    public ImageLoadHandler2(CampaignDetailActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Decodes straight from the path in obj and sets the result as the view's background,
            // not its image source.
            activity.findViewById(R.id.ivCamDetail).setBackgroundDrawable(BitmapDrawable.createFromPath((String) msg.obj));
        } else {
            CampaignDetailActivity.showMessage(activity, "图片加载失败");
        }
    }
}
