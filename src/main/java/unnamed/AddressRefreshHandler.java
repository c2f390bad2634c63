package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.ManageOrderAddrActivity;

/** Reply of a delete or set-default from the order address list: the server's message shows, and a done change loads the list again. */
public class AddressRefreshHandler extends Handler {

    private final ManageOrderAddrActivity activity;

    public AddressRefreshHandler(ManageOrderAddrActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ManageOrderAddrActivity.hideProgress(activity);
        ManageOrderAddrActivity.showToastFor(activity, ReplyText.of(msg));
        if (ReplyText.ok(msg)) {
            ManageOrderAddrActivity.getAdapter(activity).reload();
            ApiClient.getInstance(activity).fetchAddresses(UserSession.getToken(activity),
                    new AddressLoadHandler(activity, getLooper()));
        }
    }
}
