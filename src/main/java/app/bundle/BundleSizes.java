/*
 * Wraps Bundle's Size and SizeF setters with null checks on the bundle and key. Each check throws
 * NullPointerException naming that argument, while the size value is passed on unchecked.
 */
package app.bundle;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import java.util.Objects;

public abstract class BundleSizes {
    public static final void putSize(Bundle bundle, String key, Size size) {
        Objects.requireNonNull(bundle, "bundle");
        Objects.requireNonNull(key, "key");
        bundle.putSize(key, size);
    }

    public static final void putSizeF(Bundle bundle, String key, SizeF size) {
        Objects.requireNonNull(bundle, "bundle");
        Objects.requireNonNull(key, "key");
        bundle.putSizeF(key, size);
    }
}
