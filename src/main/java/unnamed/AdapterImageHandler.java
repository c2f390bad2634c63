package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.home.BotInsuranceActivity;

/** A product's picture downloaded (what = 1): the list's rows are drawn again to show it. */
public class AdapterImageHandler extends Handler {

    private final BotInsuranceActivity activity;

    public AdapterImageHandler(BotInsuranceActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            BotInsuranceActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
