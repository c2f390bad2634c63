package task;

import app.callback.Dispatcher;
import app.update.UpdateChecker;
import app.update.UpdateUiData;
import net.rentarex.HttpRequestTask;

/**
 * Delivers the version request's outcome on the main thread. Kind 3 carries the body text: the
 * dispatcher builds the update data, and with data the checker starts the version service. Kind 4
 * (unsuccessful response) and 5 (IOException) release the dispatcher.
 */
public final class ResponseRunnable implements Runnable {
    public final HttpRequestTask task;
    public final Dispatcher dispatcher;
    public final Object result;
    public final int kind;

    public ResponseRunnable(HttpRequestTask task, Dispatcher dispatcher, Object result, int kind) {
        this.task = task;
        this.dispatcher = dispatcher;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            UpdateChecker checker = task.requestData;
            UpdateUiData uiData = dispatcher.createRequest(checker, (String) result);
            if (uiData != null) {
                checker.uiData = uiData;
                checker.startVersionService(task.context);
            } else {
                dispatcher.release();
            }
        } else {
            dispatcher.release();
        }
    }
}
