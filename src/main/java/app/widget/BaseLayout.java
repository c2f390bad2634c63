/*
 * Abstract ConstraintLayout base that also serves as a layout callback. It is built from a context
 * alone, with no attribute set, and defines a zero flag constant.
 */
package app.widget;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.keyevent.LayoutCallback;

public abstract class BaseLayout extends ConstraintLayout implements LayoutCallback {
    public static final int FLAG_NONE;

    protected BaseLayout(Context context) {
        super(context, null);
    }

    static {
        FLAG_NONE = 0;
    }
}
