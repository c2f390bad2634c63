/*
 * A Runnable that forwards a SuccessCallback's data to DefaultSerializer as a ResultEvent: type 0
 * sends event code 3, and any other type sends code 2. Nothing is dispatched when the target is
 * null or DefaultSerializer has no receiver.
 */
package net.rentarex;

import app.callback.ResultCallback;
import config.DefaultSerializer;
import result.ResultEvent;
import result.SuccessCallback;

public final class ResponseDispatcher implements Runnable{
    public final int type;
    public final ResultCallback target;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                if (null != target){
                    // The target is cast to SuccessCallback, so any other ResultCallback here
                    // throws ClassCastException.
                    SuccessCallback successCallback = (SuccessCallback) target;
                    if (DefaultSerializer.receiver != null){
                        DefaultSerializer.dispatch(new ResultEvent(3,successCallback.data));
                    }
                }
                break;

            default:
                if (null != target){
                    SuccessCallback successCallback = (SuccessCallback) target;
                    if (DefaultSerializer.receiver != null){
                        DefaultSerializer.dispatch(new ResultEvent(2,successCallback.data));
                    }
                }
                break;
        }
    }

    public ResponseDispatcher(ResultCallback target, int type) {
        this.type = type;
        this.target = target;
    }
}
