/*
 * Looks up the city selection screen's five views in a root view and assigns them to the
 * activity's fields, and clears them again on unbind. The single-argument constructor uses the
 * window's decor view as that root. Each lookup requires a view with the given id and type.
 */
package com.pelberen.activity.mine.policy_native;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class CitySelectActivity_ViewBinding implements Unbinder {
    private CitySelectActivity target;

    @UiThread
    public CitySelectActivity_ViewBinding(CitySelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CitySelectActivity_ViewBinding(CitySelectActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the root or the view has a
        // different type, so layout changes must keep these ids and classes.
        target.titleBar_back_rightText_rl_leftBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBar_back_rightText_rl_leftBack'", RelativeLayout.class);
        target.rel_share = Utils.findRequiredViewAsType(source, R.id.rel_share, "field 'rel_share'", RelativeLayout.class);
        target.titleBar_back_rightText_tv_centerText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBar_back_rightText_tv_centerText'", TextView.class);
        target.img_title_share = Utils.findRequiredViewAsType(source, R.id.img_title_share, "field 'img_title_share'", ImageView.class);
        target.rec_cicty_select = Utils.findRequiredViewAsType(source, R.id.rec_cicty_select, "field 'rec_cicty_select'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CitySelectActivity target = this.target;
        // The target is taken and cleared before the fields are reset, so a second unbind call
        // throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar_back_rightText_rl_leftBack = null;
        target.rel_share = null;
        target.titleBar_back_rightText_tv_centerText = null;
        target.img_title_share = null;
        target.rec_cicty_select = null;
    }
}
