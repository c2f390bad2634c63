/*
 * Pairs an Android context with a string key, both fixed at construction.
 */
package app.cache2;

import android.content.Context;

public final class CacheKey {
    public final Context context;
    public final String key;

    public CacheKey(Context context, String key) {
        this.context = context;
        this.key = key;
    }
}
