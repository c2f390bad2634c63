/*
 * Runs on the looper it is given, with the row's view and index fixed at construction. The
 * progress is hidden before anything else, so a failed reply also clears it. The index goes to the
 * delete handler only after the collapse ends.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.pelberen.ui.myinfo.MyCollectActivity;

/**
 * Reply of deleting one favourite: on success its row collapses, then the delete handler drops it
 * from the list; the reply's message is shown either way.
 */
public class DeleteResultHandler extends Handler {

    private final MyCollectActivity activity;
    private final View itemView;
    private final int index;

    public DeleteResultHandler(MyCollectActivity activity, Looper looper, View itemView, int index) {
        super(looper);
        this.activity = activity;
        this.itemView = itemView;
        this.index = index;
    }

    @Override
    public void handleMessage(Message msg) {
        MyCollectActivity.hideProgress(activity);
        MyCollectActivity.showToast(activity, ReplyText.of(msg));
        if (!ReplyText.ok(msg)) {
            return;
        }
        MyCollectActivity.animateCollapse(activity, itemView, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // Sending only here keeps the row in the list until its view has finished collapsing;
            // the delete handler gets just the index, in arg1.
            @Override
            public void onAnimationEnd(Animation animation) {
                Message gone = MyCollectActivity.getDeleteHandler(activity).obtainMessage();
                gone.arg1 = index;
                gone.sendToTarget();
            }
        });
    }
}
