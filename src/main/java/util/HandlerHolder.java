package util;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main looper; kind only tells the holders apart.
 */
public final class HandlerHolder {
    public final int kind;
    public final Object handler = new Handler(Looper.getMainLooper());

    public HandlerHolder(int kind) {
        this.kind = kind;
    }
}
