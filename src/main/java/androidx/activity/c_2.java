/*
 * Listener that, when a context becomes available, passes the activity stored at construction to
 * the static method g_2.a.
 */
package androidx.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import contextaware.ContextAvailableListener;

public final class c_2 implements ContextAvailableListener {
    public final g_2 a;

    public c_2(FragmentActivity activity) {
        this.a = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        g_2.a(this.a);
    }
}
