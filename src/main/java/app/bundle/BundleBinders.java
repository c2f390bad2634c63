/*
 * Stores a binder in a Bundle under a key, throwing NullPointerException for a null bundle or key;
 * the binder itself is passed on unchecked.
 */
package app.bundle;

import android.os.Bundle;
import android.os.IBinder;

import java.util.Objects;

public abstract class BundleBinders {
    public static final void putBinder(Bundle bundle, String key, IBinder binder) {
        Objects.requireNonNull(bundle, "bundle");
        Objects.requireNonNull(key, "key");
        bundle.putBinder(key, binder);
    }
}
