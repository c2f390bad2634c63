/*
 * On what 1 the message carries the downloaded image file's path, which is decoded into a bitmap
 * for the screen's QR code view; any other what shows a failure toast.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.MoreActivity;

/**
 * A downloaded QR code image is shown on the "more" screen.
 */
public class DownloadHandler extends Handler {

    private final MoreActivity activity;

    public DownloadHandler(MoreActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            MoreActivity.getQrCodeView(activity).setImageBitmap(BitmapFactory.decodeFile((String) msg.obj));
        } else {
            MoreActivity.showToastFor(activity, "二维码下载失败");
        }
    }
}
