/*
 * Binds the activity's four view fields from the layout and clears them again on unbind. The
 * one-argument constructor searches the window's decor view. Each lookup fails at once, with a
 * message naming the field, when its view id is missing or has the wrong type.
 */
package com.pelberen.activity.carinsurance;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class CarInsuranceActivity_ViewBinding implements Unbinder {
    private CarInsuranceActivity target;

    @UiThread
    public CarInsuranceActivity_ViewBinding(CarInsuranceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarInsuranceActivity_ViewBinding(CarInsuranceActivity target, View source) {
        this.target = target;

        // include_title is kept as a plain View, because the activity only toggles its visibility.
        target.include_title = Utils.findRequiredView(source, R.id.include_title, "field 'include_title'");
        target.tv_back_title_name = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tv_back_title_name'", TextView.class);
        target.rl_title_back = Utils.findRequiredViewAsType(source, R.id.rl_title_back, "field 'rl_title_back'", RelativeLayout.class);
        target.mwebView = Utils.findRequiredViewAsType(source, R.id.mwebView, "field 'mwebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarInsuranceActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.include_title = null;
        target.tv_back_title_name = null;
        target.rl_title_back = null;
        target.mwebView = null;
    }
}
