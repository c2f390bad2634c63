/*
 * Binds the title bar of a MyPrivilegeActivity to its layout and clears that field again in
 * unbind. The one-argument constructor searches the activity's decor view, so setContentView must
 * already have run.
 */
package com.pelberen.activity.mine.privilege;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class MyPrivilegeActivity_ViewBinding implements Unbinder
{
    private MyPrivilegeActivity target;

    @UiThread
    public MyPrivilegeActivity_ViewBinding(MyPrivilegeActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPrivilegeActivity_ViewBinding(MyPrivilegeActivity target, View source)
    {
        this.target = target;

        target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MyPrivilegeActivity target = this.target;
        // The target is cleared here, so a repeated unbind throws rather than clearing the field a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarLayout = null;
    }
}
