/*
 * Runnable that DownloadCallback posts to the main thread to report a failed request or download;
 * whatever kind it holds, run ends in callback.onError().
 */
package net;

public final class CallbackTask implements Runnable {
    
    public final DownloadCallback callback;
    public final int kind;
    // 0=onFailure, 1=onResponse!success, 2=download error

    @Override
    public void run() {
        switch (kind) {
            case 1: // fall through
            case 2:
            default:
                callback.onError();
                break;
        }
    }

    public CallbackTask(DownloadCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }
}
