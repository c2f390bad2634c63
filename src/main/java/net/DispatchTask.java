/*
 * Runnable whose kind picks what it does with its int value and target object; each case casts
 * target to its own type without a check, so the pair must match the kind.
 */
package net;

import android.os.Handler;
import android.os.Looper;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.google.android.material.datepicker.k_2;

import base.DefaultSerializer;
import event.DownloadResultListener;
import event.ProgressEvent;
import net.rentarex.MainThreadResetTask;
import net.rentarex.RequestState;

public final class DispatchTask implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;
    // 0=post progress to main thread, 1=report progress, 2=ModalDialog setText, other=k_2 smoothScrollToPosition

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                MainThreadResetTask task = (MainThreadResetTask) target;
                // Kind 0 only hops threads: it queues a kind 1 task with the same value and target
                // on the main looper, where the event is dispatched.
                new Handler(Looper.getMainLooper()).post(new DispatchTask(value, 1, task));
                break;
            }
            case 1: {
                MainThreadResetTask task = (MainThreadResetTask) target;
                // Throttles progress by publishing only when value exceeds the stored
                // RequestState.pendingCount by more than 5; for example, stored 10 lets 16 through
                // and stores it, but drops 15.
                if (task.listener != null && DefaultSerializer.instance != null
                        && value - RequestState.pendingCount > 5) {
                    DownloadResultListener o = (DownloadResultListener) task.listener;
                    DefaultSerializer.dispatch(new ProgressEvent(value, o.tag));
                    RequestState.pendingCount = value;
                }
                break;
            }
            case 2: {
                ((ModalDialog) target).h.setText(value);
                break;
            }
            default: {
                ((k_2) target).h.smoothScrollToPosition(value);
                break;
            }
        }
    }

    public DispatchTask(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
