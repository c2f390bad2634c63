/*
 * A download callback that, on success, resets RequestState.pendingCount to zero and posts a
 * ResponseDispatcher of type 1 to the main looper, so the listener's data is dispatched on the UI
 * thread.
 */
package net.rentarex;

import android.os.Handler;
import android.os.Looper;

import app.callback.ResultCallback;
import net.DownloadCallback;
import result.SuccessCallback;

public final class MainThreadResetTask extends DownloadCallback{
    public final ResultCallback listener;

    @Override
    public final void onSuccess() {
        RequestState.pendingCount = 0;
        Handler mainThread = new Handler(Looper.getMainLooper());
        ResponseDispatcher responseDispatcher = new ResponseDispatcher(listener, 1);
        mainThread.post(responseDispatcher);
    }

    public MainThreadResetTask(String  url, String jsonData, SuccessCallback listener) {
        super(url,jsonData);
        this.listener = listener;
    }
}
