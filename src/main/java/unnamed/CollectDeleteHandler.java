package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.MyCollectActivity;

/** Removes the favourite at msg.arg1 from the list once its row has collapsed, and redraws the list. */
public class CollectDeleteHandler extends Handler {

    private final MyCollectActivity activity;

    public CollectDeleteHandler(MyCollectActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        MyCollectActivity.getItems(activity).remove(msg.arg1);
        MyCollectActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
