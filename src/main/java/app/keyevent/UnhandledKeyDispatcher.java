/*
 * Searches a view tree for views recorded in attachedViews and passes each one to
 * dispatchUnhandledKey. That method reads the unhandled-key listener list kept in the view's tag.
 */
package app.keyevent;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.pelberen.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {
    public static final ArrayList unhandledListeners = new ArrayList();
    public WeakHashMap attachedViews = null;
    public SparseArray sparseViews = null;
    public WeakReference viewRef = null;

    public static void dispatchUnhandledKey(View view) {
        ArrayList arrayList = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
        if (arrayList != null) {
            int size = arrayList.size() - 1;
            if (size >= 0) {
                androidx.activity.result.i_2.y(arrayList.get(size));
                throw null;
            }
        }
    }

    /**
     * A view absent from attachedViews, or a null map, ends the search at once, so its children
     * are never visited even if they are recorded.
     */
    public final View findUnhandledView(View view) {
        WeakHashMap weakHashMap = this.attachedViews;
        if (weakHashMap == null || !weakHashMap.containsKey(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Children are visited from the last index down to 0, e.g. with 3 children the order
            // is 2, 1, 0. The first non-null result ends the loop.
            int childCount = viewGroup.getChildCount();
            while (true) {
                childCount--;
                if (childCount < 0) {
                    break;
                }
                View findUnhandledView = findUnhandledView(viewGroup.getChildAt(childCount));
                if (findUnhandledView != null) {
                    return findUnhandledView;
                }
            }
        }
        dispatchUnhandledKey(view);
        return null;
    }
}
