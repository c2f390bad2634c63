/*
 * Connects UpgradeGuideActivity's annotated fields to the views found under a root view, and sends
 * clicks on the two buttons to its onViewClicked. The one-argument constructor uses the window's
 * decor view as that root. References to the two clickable views are kept so that unbind can
 * remove their listeners. unbind nulls every bound field, and it works only once: a second call
 * throws because target has already been cleared.
 */
package com.pelberen.activity.xinwang;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class UpgradeGuideActivity_ViewBinding implements Unbinder {
	private UpgradeGuideActivity target;
	private View viewUpdateMember;
	private View viewSave;

	@UiThread
	public UpgradeGuideActivity_ViewBinding(UpgradeGuideActivity target) {
		// With the decor view as root, the id lookups search the whole window, including the
		// layout set by setContentView. The views must therefore already exist when this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UpgradeGuideActivity_ViewBinding(final UpgradeGuideActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing or the view has another type. The
		// description string names the field in that error.
		target.xinwangUpgradeGuideRewardTip = Utils.findRequiredViewAsType(source, R.id.xinwang_upgrade_guide_reward_tip, "field 'xinwangUpgradeGuideRewardTip'", TextView.class);
		target.xinwangUpgradeGuideRewardYield0 = Utils.findRequiredViewAsType(source, R.id.xinwang_upgrade_guide_reward_yield_0, "field 'xinwangUpgradeGuideRewardYield0'", TextView.class);
		target.xinwangUpgradeGuideRewardYield1 = Utils.findRequiredViewAsType(source, R.id.xinwang_upgrade_guide_reward_yield_1, "field 'xinwangUpgradeGuideRewardYield1'", TextView.class);
		target.xinwangUpgradeGuideRewardYield2 = Utils.findRequiredViewAsType(source, R.id.xinwang_upgrade_guide_reward_yield_2, "field 'xinwangUpgradeGuideRewardYield2'", TextView.class);
		target.xinwangUpgradeGuideRewardYield3 = Utils.findRequiredViewAsType(source, R.id.xinwang_upgrade_guide_reward_yield_3, "field 'xinwangUpgradeGuideRewardYield3'", TextView.class);
		target.xinwangUpgradeGuideRewardYield4 = Utils.findRequiredViewAsType(source, R.id.xinwang_upgrade_guide_reward_yield_4, "field 'xinwangUpgradeGuideRewardYield4'", TextView.class);
		target.xinwangUpgradeGuideRewardYield5 = Utils.findRequiredViewAsType(source, R.id.xinwang_upgrade_guide_reward_yield_5, "field 'xinwangUpgradeGuideRewardYield5'", TextView.class);
		// The view is looked up once, cast for the field, and also stored in viewUpdateMember so
		// its listener can be removed later.
		view = Utils.findRequiredView(source, R.id.xinwang_upgrade_guide_updatemember, "field 'xinwangUpgradeGuideUpdatemember' and method 'onViewClicked'");
		target.xinwangUpgradeGuideUpdatemember = Utils.castView(view, R.id.xinwang_upgrade_guide_updatemember, "field 'xinwangUpgradeGuideUpdatemember'", TextView.class);
		viewUpdateMember = view;
		// DebouncingOnClickListener drops rapid repeat clicks. It then passes the clicked view to
		// onViewClicked, which branches on the view's id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Same steps as for the upgrade button: find the view, cast it, store it in viewSave and
		// attach a listener.
		view = Utils.findRequiredView(source, R.id.xinwang_upgrade_guide_save, "field 'xinwangUpgradeGuideSave' and method 'onViewClicked'");
		target.xinwangUpgradeGuideSave = Utils.castView(view, R.id.xinwang_upgrade_guide_save, "field 'xinwangUpgradeGuideSave'", TextView.class);
		viewSave = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.xinwang_upgrade_member_level1 = Utils.findRequiredViewAsType(source, R.id.xinwang_upgrade_member_level1, "field 'xinwang_upgrade_member_level1'", LinearLayout.class);
		target.xinwang_upgrade_member_level2 = Utils.findRequiredViewAsType(source, R.id.xinwang_upgrade_member_level2, "field 'xinwang_upgrade_member_level2'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UpgradeGuideActivity target = this.target;
		// Because target is cleared right after this check, a second unbind fails here instead of
		// nulling fields twice.
		if (target==null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.xinwangUpgradeGuideRewardTip = null;
		target.xinwangUpgradeGuideRewardYield0 = null;
		target.xinwangUpgradeGuideRewardYield1 = null;
		target.xinwangUpgradeGuideRewardYield2 = null;
		target.xinwangUpgradeGuideRewardYield3 = null;
		target.xinwangUpgradeGuideRewardYield4 = null;
		target.xinwangUpgradeGuideRewardYield5 = null;
		target.xinwangUpgradeGuideUpdatemember = null;
		target.xinwangUpgradeGuideSave = null;
		target.xinwang_upgrade_member_level1 = null;
		target.xinwang_upgrade_member_level2 = null;

		// Removing the listeners drops the anonymous listeners' references to the activity.
		viewUpdateMember.setOnClickListener(null);
		viewUpdateMember = null;
		viewSave.setOnClickListener(null);
		viewSave = null;
	}
}
