/*
 * Maps the two data-binding layout ids to their binding classes. Any other layout id, a request
 * with several root views, a tag lookup or a BR id gets null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.pelberen.R;
import com.pelberen.databinding.ActivityEnterCommitChecksmsBinding;
import com.pelberen.databinding.ActivityEnterResetpwdBinding;

/**
 * The app's data-binding mapper (DataBindingUtil creates it by this name): the binding class of
 * each data-binding layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_enter_commit_checksms) {
            return new ActivityEnterCommitChecksmsBinding(component, view);
        }
        if (layoutId == R.layout.activity_enter_resetpwd) {
            return new ActivityEnterResetpwdBinding(component, view);
        }
        // Returning null tells the caller this mapper has no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only a single root view is supported; a layout with several roots falls through to null.
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
