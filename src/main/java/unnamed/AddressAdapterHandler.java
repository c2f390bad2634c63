package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.ManageOrderAddrActivity;

/**
 * What a row of the order address list asks for (msg.obj the row's address): DELETE deletes it,
 * SET_DEFAULT makes it the default one. The reply goes to the screen's refresh handler.
 */
public class AddressAdapterHandler extends Handler {

    public static final int DELETE = 1;
    public static final int SET_DEFAULT = 2;

    private final ManageOrderAddrActivity activity;

    public AddressAdapterHandler(ManageOrderAddrActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Address address = (Address) msg.obj;
        Handler refresh = ManageOrderAddrActivity.getRefreshHandler(activity);
        ManageOrderAddrActivity.showProgress(activity);
        if (msg.what == DELETE) {
            ApiClient.getInstance(activity).deleteAddress(address.getId(), refresh);
        } else if (msg.what == SET_DEFAULT) {
            address.setUserId(UserSession.getUserId(activity));
            ApiClient.getInstance(activity).setDefaultAddress(address, refresh);
        }
    }
}
