/*
 * Binds Fragment_MyBgbDetail's eight view fields to its layout and routes taps on tv_auth and the
 * back row to onViewClicked(View). The constructor looks up each required view under the
 * fragment's root and casts it into the fragment's package-private fields. unbind nulls those same
 * fields and detaches both listeners. The fragment calls it once from onDestroyView, and
 * RequestData's null check on tvIngrner depends on it.
 */
package com.pelberen.activity.mine.integral;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.CircleImageView;
import com.pelberen.view.LineGridView;
import com.pelberen.view.ObservableScrollView;

public class Fragment_MyBgbDetail_ViewBinding implements Unbinder {
    /**
     * Null after unbind; guards against a second unbind.
     */
    private Fragment_MyBgbDetail target;

    /**
     * Click targets kept only so unbind can detach their listeners.
     */
    private View tvAuthView;
    private View leftBackView;

    @UiThread
    public Fragment_MyBgbDetail_ViewBinding(final Fragment_MyBgbDetail target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with its description if the id is missing or the view has another
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ll_my_bgb_coin_list, "field 'mRecyclerView'", LineGridView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObservableScrollView.class);
        target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
        target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", LinearLayout.class);
        target.imageLogoMe = Utils.findRequiredViewAsType(source, R.id.image_logo_me, "field 'imageLogoMe'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // tv_auth is both a field and a click target, so it is found once, then cast for the field
        // and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_auth, "field 'tvAuth' and method 'onViewClicked'");
        target.tvAuth = Utils.castView(view, R.id.tv_auth, "field 'tvAuth'", TextView.class);
        tvAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed through so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        target.tvIngrner = Utils.findRequiredViewAsType(source, R.id.tv_ingrner, "field 'tvIngrner'", TextView.class);
        // The back row is bound only as a click target; the fragment keeps no field for it.
        view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "method 'onViewClicked'");
        leftBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Fragment_MyBgbDetail target = this.target;
        // Throws if unbind runs twice, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mScrollView = null;
        target.titleBarBackRightTextTvCenterText = null;
        target.titleBarLayout = null;
        target.imageLogoMe = null;
        target.tvName = null;
        target.tvAuth = null;
        // Clearing tvIngrner is what lets a late network callback detect that the view is gone.
        target.tvIngrner = null;

        // Removing the listeners drops the anonymous classes' references to the fragment.
        tvAuthView.setOnClickListener(null);
        tvAuthView = null;
        leftBackView.setOnClickListener(null);
        leftBackView = null;
    }
}
