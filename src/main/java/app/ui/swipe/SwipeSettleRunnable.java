package app.ui.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import f1.d_2;

import java.util.WeakHashMap;

import app.keyevent.g0_2;
import app.keyevent.z0_2;

public final class SwipeSettleRunnable implements Runnable {
    public final SwipeDismissBehavior behavior;
    public final View view;
    public final boolean dismiss;

    public SwipeSettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.behavior=behavior;
        this.view=view;
        this.dismiss=dismiss;
    }

    /**
     * This reposts itself on the view as long as g() reports true. It stops once g() returns false
     * or no helper exists; a dismissed view is then reported to the behavior's listener.
     */
    @Override
    public void run() {
        d_2 viewDragHelper = this.behavior.a;
        if (viewDragHelper != null && viewDragHelper.g()) {
            WeakHashMap weakHashMap = z0_2.a;
            g0_2.m(this.view, this);
        } else if (this.dismiss && this.behavior.getListener() != null) {
            this.behavior.getListener().onDismiss(this.view);
        }
    }
}
