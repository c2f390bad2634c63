/*
 * Binds the views of ChelunApplyTwoActivity's layout into the activity's fields and sends clicks
 * on 21 views to its single onViewClicked method, then undoes all of it in unbind. The constructor
 * looks up each view by resource id under a root view and checks its type. It then stores the view
 * on the target. For each clickable view it also attaches a debouncing listener and keeps its own
 * reference to that view. unbind may run only once after construction: it clears the 39 view
 * fields on the target, detaches every listener and drops its own references. An id missing from
 * the layout, or a widget of the wrong type, makes construction throw.
 */
package com.pelberen.activity.chelun;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

/**
 * Implements Unbinder so the owner can keep the returned object and call unbind when the
 * activity's views should be released; until then the activity's view fields point at live widgets
 * from its layout.
 */
public class ChelunApplyTwoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind call; unbind uses a null value here to
     * detect a second call.
     */
    private ChelunApplyTwoActivity target;

    /**
     * Private references to each view that received a click listener, one per listener. They exist
     * so unbind can detach the listeners, including on the ten views (from viewCityCheck on) that
     * have no field on the target.
     */
    private View viewDemoImage;
    private View viewKemuRb1;
    private View viewKemuRb2;
    private View viewKemuRb3;
    private View viewPasswordIsshow;
    private View viewLast;
    private View viewNext;
    private View viewVipPicShouquanshu;
    private View viewVipPicShouquanshuDel;
    private View viewCitySignupCity;
    private View viewGuide;
    private View viewCityCheck;
    private View viewDateCheck;
    private View viewXieyiLl;
    private View viewDanPicShouquan;
    private View viewVipSupplementTrueLl;
    private View viewVipSupplementFalseLl;
    private View viewVipSupplementTip;
    private View viewVipTransferFalseLl;
    private View viewVipTransferTrueLl;
    private View viewVipTransferTip;

    /**
     * Convenience form that uses the window's decor view as the search root, so every id is looked
     * up across the whole window; the activity's content must already be set, or the required
     * lookups fail.
     */
    @UiThread
    public ChelunApplyTwoActivity_ViewBinding(ChelunApplyTwoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Runs every lookup in sequence on the UI thread; the first failing lookup or cast throws, so
     * the target can be left with only part of its fields set.
     */
    @UiThread
    public ChelunApplyTwoActivity_ViewBinding(final ChelunApplyTwoActivity target, View source) {
        // Kept only for unbind; the listeners below capture the final parameter instead, which is
        // why unbind must detach them rather than rely on clearing this field.
        this.target = target;

        // Reused for each view that needs both a target field and a listener, so the same found
        // instance is cast, stored and given the listener.
        View view;
        // findRequiredViewAsType finds the id and casts in one step; the quoted description only
        // feeds the exception message when the view is absent or of another type.
        target.chelunApplyTwoCityTv = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_city_tv, "field 'chelunApplyTwoCityTv'", TextView.class);
        // The description names both the field and the click method, so a failure message points
        // at whichever binding needs this id.
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_demo_image, "field 'chelun_apply_two_demo_image' and method 'onViewClicked'");
        // castView checks the found view is a TextView; a different widget type under this id
        // throws instead of assigning.
        target.chelun_apply_two_demo_image = Utils.castView(view, R.id.chelun_apply_two_demo_image, "field 'chelun_apply_two_demo_image'", TextView.class);
        viewDemoImage = view;
        // DebouncingOnClickListener drops a click while an earlier click is still being handled in
        // the same main-thread pass; its enable flag is shared by all instances, so tapping Next
        // then Last in that pass delivers only the Next click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound view calls this same method with the clicked view. For example, a
                // tap on the button with id chelun_apply_two_next arrives here with v being
                // chelunApplyTwoNext, so v.getId() equals R.id.chelun_apply_two_next and the
                // activity must branch on it.
                target.onViewClicked(v);
            }
        });
        target.chelun_apply_two_type = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_type, "field 'chelun_apply_two_type'", TextView.class);
        // Each of the three radio buttons gets its own click listener, so a tap on one reaches
        // onViewClicked directly rather than through the group.
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_kemu_rb1, "field 'chelunApplyTwoKemuRb1' and method 'onViewClicked'");
        target.chelunApplyTwoKemuRb1 = Utils.castView(view, R.id.chelun_apply_two_kemu_rb1, "field 'chelunApplyTwoKemuRb1'", RadioButton.class);
        viewKemuRb1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_kemu_rb2, "field 'chelunApplyTwoKemuRb2' and method 'onViewClicked'");
        target.chelunApplyTwoKemuRb2 = Utils.castView(view, R.id.chelun_apply_two_kemu_rb2, "field 'chelunApplyTwoKemuRb2'", RadioButton.class);
        viewKemuRb2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_kemu_rb3, "field 'chelunApplyTwoKemuRb3' and method 'onViewClicked'");
        target.chelunApplyTwoKemuRb3 = Utils.castView(view, R.id.chelun_apply_two_kemu_rb3, "field 'chelunApplyTwoKemuRb3'", RadioButton.class);
        viewKemuRb3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The group is bound only as a field with no listener here; any checked-change handling
        // must be set up by the activity itself.
        target.chelunApplyTwoKemuRg = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_kemu_rg, "field 'chelunApplyTwoKemuRg'", RadioGroup.class);
        target.chelunApplyTwoDateTv = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_date_tv, "field 'chelunApplyTwoDateTv'", TextView.class);
        // Bound as an EditText with no listener; its text is read or changed only by the activity.
        target.chelunApplyTwoPassword = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_password, "field 'chelunApplyTwoPassword'", EditText.class);
        target.chelunApplyTwoXieyiIscheck = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_xieyi_ischeck, "field 'chelunApplyTwoXieyiIscheck'", ImageView.class);
        // The show/hide control for the password is clickable and also kept as a field, so the
        // activity can both react to taps and change its image.
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_password_isshow, "field 'chelun_apply_two_password_isshow' and method 'onViewClicked'");
        target.chelun_apply_two_password_isshow = Utils.castView(view, R.id.chelun_apply_two_password_isshow, "field 'chelun_apply_two_password_isshow'", ImageView.class);
        viewPasswordIsshow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back and forward buttons are bound the same way as the other clickable views and
        // share onViewClicked.
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_last, "field 'chelunApplyTwoLast' and method 'onViewClicked'");
        target.chelunApplyTwoLast = Utils.castView(view, R.id.chelun_apply_two_last, "field 'chelunApplyTwoLast'", Button.class);
        viewLast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_next, "field 'chelunApplyTwoNext' and method 'onViewClicked'");
        target.chelunApplyTwoNext = Utils.castView(view, R.id.chelun_apply_two_next, "field 'chelunApplyTwoNext'", Button.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.chelunApplyTwoKemuLl = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_kemu_ll, "field 'chelunApplyTwoKemuLl'", LinearLayout.class);
        target.chelun_apply_two_type_dan = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_type_dan, "field 'chelun_apply_two_type_dan'", LinearLayout.class);
        target.chelun_apply_two_type_zhong = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_type_zhong, "field 'chelun_apply_two_type_zhong'", LinearLayout.class);
        target.chelun_apply_two_type_ll = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_type_ll, "field 'chelun_apply_two_type_ll'", LinearLayout.class);
        // Bound as a plain View with no cast, since only its visibility or layout can be used
        // without a narrower type.
        target.chelunApplyTwoKemuLine = Utils.findRequiredView(source, R.id.chelun_apply_two_kemu_line, "field 'chelunApplyTwoKemuLine'");
        target.chelunApplyTwoVipSupplementTrueIcon = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_vip_supplement_true_icon, "field 'chelunApplyTwoVipSupplementTrueIcon'", ImageView.class);
        target.chelunApplyTwoVipSupplementTrueTv = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_vip_supplement_true_tv, "field 'chelunApplyTwoVipSupplementTrueTv'", TextView.class);
        target.chelunApplyTwoVipSupplementFalseIcon = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_vip_supplement_false_icon, "field 'chelunApplyTwoVipSupplementFalseIcon'", ImageView.class);
        target.chelunApplyTwoVipSupplementFalseTv = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_vip_supplement_false_tv, "field 'chelunApplyTwoVipSupplementFalseTv'", TextView.class);
        // The picture view and its delete view below are separate click targets, so onViewClicked
        // receives different ids for choosing and for removing the picture.
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_vip_pic_shouquanshu, "field 'chelunApplyTwoVipPicShouquanshu' and method 'onViewClicked'");
        target.chelunApplyTwoVipPicShouquanshu = Utils.castView(view, R.id.chelun_apply_two_vip_pic_shouquanshu, "field 'chelunApplyTwoVipPicShouquanshu'", ImageView.class);
        viewVipPicShouquanshu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_vip_pic_shouquanshu_del, "field 'chelunApplyTwoVipPicShouquanshuDel' and method 'onViewClicked'");
        target.chelunApplyTwoVipPicShouquanshuDel = Utils.castView(view, R.id.chelun_apply_two_vip_pic_shouquanshu_del, "field 'chelunApplyTwoVipPicShouquanshuDel'", ImageView.class);
        viewVipPicShouquanshuDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These container layouts get fields but no listeners, so their children, not the
        // containers, carry the clicks bound in this constructor.
        target.chelunApplyTwoVipLl = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_vip_ll, "field 'chelunApplyTwoVipLl'", LinearLayout.class);
        target.chelun_apply_two_vip_supplement_ll = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_vip_supplement_ll, "field 'chelun_apply_two_vip_supplement_ll'", LinearLayout.class);
        target.ll_other = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'll_other'", LinearLayout.class);
        target.chelun_apply_two_password_tip = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_password_tip, "field 'chelun_apply_two_password_tip'", LinearLayout.class);
        target.chelun_apply_two_password_tag = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_password_tag, "field 'chelun_apply_two_password_tag'", TextView.class);
        target.chelun_apply_two_city_tag = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_city_tag, "field 'chelun_apply_two_city_tag'", TextView.class);
        target.chelun_apply_two_date_tag = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_date_tag, "field 'chelun_apply_two_date_tag'", TextView.class);
        target.chelun_apply_two_city_signup_ll = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_city_signup_ll, "field 'chelun_apply_two_city_signup_ll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_city_signup_city, "field 'chelun_apply_two_city_signup_city' and method 'onViewClicked'");
        target.chelun_apply_two_city_signup_city = Utils.castView(view, R.id.chelun_apply_two_city_signup_city, "field 'chelun_apply_two_city_signup_city'", TextView.class);
        viewCitySignupCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.chelun_apply_two_city_title = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_city_title, "field 'chelun_apply_two_city_title'", TextView.class);
        target.chelun_apply_two_vip_transfer_true_icon = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_vip_transfer_true_icon, "field 'chelun_apply_two_vip_transfer_true_icon'", ImageView.class);
        target.chelun_apply_two_vip_transfer_false_icon = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_vip_transfer_false_icon, "field 'chelun_apply_two_vip_transfer_false_icon'", ImageView.class);
        target.chelun_apply_two_mask_list = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_mask_list, "field 'chelun_apply_two_mask_list'", LinearLayout.class);
        // Bound as a HorizontalScrollView so the activity can scroll it in code; a view of another
        // class under this id throws at construction.
        target.chelun_apply_two_horscroll = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_horscroll, "field 'chelun_apply_two_horscroll'", HorizontalScrollView.class);
        // The last view that gets both a target field and a listener; every binding after it is
        // listener-only.
        view = Utils.findRequiredView(source, R.id.chelun_apply_guide, "field 'chelun_apply_guide' and method 'onViewClicked'");
        target.chelun_apply_guide = Utils.castView(view, R.id.chelun_apply_guide, "field 'chelun_apply_guide'", TextView.class);
        viewGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Listener-only binding: the description names just the method, no target field is set,
        // and the private field here is the only reference that lets unbind detach the listener.
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_city_check, "method 'onViewClicked'");
        viewCityCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_date_check, "method 'onViewClicked'");
        viewDateCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_xieyi_ll, "method 'onViewClicked'");
        viewXieyiLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same listener-only pattern for this picture view; the activity can reach it only through
        // the View passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.chelun_apply_dan_pic_shouquan, "method 'onViewClicked'");
        viewDanPicShouquan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The true and false rows for the supplement choice are separate click targets, so
        // onViewClicked tells them apart by id.
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_vip_supplement_true_ll, "method 'onViewClicked'");
        viewVipSupplementTrueLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_vip_supplement_false_ll, "method 'onViewClicked'");
        viewVipSupplementFalseLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_vip_supplement_tip, "method 'onViewClicked'");
        viewVipSupplementTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The transfer rows and tip follow the same pattern as the supplement rows above, each
        // with its own listener and private reference.
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_vip_transfer_false_ll, "method 'onViewClicked'");
        viewVipTransferFalseLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_vip_transfer_true_ll, "method 'onViewClicked'");
        viewVipTransferTrueLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_vip_transfer_tip, "method 'onViewClicked'");
        viewVipTransferTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChelunApplyTwoActivity target = this.target;
        // A second call finds the field already cleared and throws IllegalStateException; that
        // keeps the listener removals below from running on references that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so even if a later step throws, a repeat call is still
        // rejected.
        this.target = null;

        // Nulling the activity's fields drops its references to the views, so any later use of
        // them in the activity sees null rather than a detached widget.
        target.chelunApplyTwoCityTv = null;
        target.chelun_apply_two_demo_image = null;
        target.chelun_apply_two_type = null;
        target.chelunApplyTwoKemuRb1 = null;
        target.chelunApplyTwoKemuRb2 = null;
        target.chelunApplyTwoKemuRb3 = null;
        target.chelunApplyTwoKemuRg = null;
        target.chelunApplyTwoDateTv = null;
        target.chelunApplyTwoPassword = null;
        target.chelunApplyTwoXieyiIscheck = null;
        target.chelun_apply_two_password_isshow = null;
        target.chelunApplyTwoLast = null;
        target.chelunApplyTwoNext = null;
        target.chelunApplyTwoKemuLl = null;
        target.chelun_apply_two_type_dan = null;
        target.chelun_apply_two_type_zhong = null;
        target.chelun_apply_two_type_ll = null;
        target.chelunApplyTwoKemuLine = null;
        target.chelunApplyTwoVipSupplementTrueIcon = null;
        target.chelunApplyTwoVipSupplementTrueTv = null;
        target.chelunApplyTwoVipSupplementFalseIcon = null;
        target.chelunApplyTwoVipSupplementFalseTv = null;
        target.chelunApplyTwoVipPicShouquanshu = null;
        target.chelunApplyTwoVipPicShouquanshuDel = null;
        target.chelunApplyTwoVipLl = null;
        target.chelun_apply_two_vip_supplement_ll = null;
        target.ll_other = null;
        target.chelun_apply_two_password_tip = null;
        target.chelun_apply_two_password_tag = null;
        target.chelun_apply_two_city_tag = null;
        target.chelun_apply_two_date_tag = null;
        target.chelun_apply_two_city_signup_ll = null;
        target.chelun_apply_two_city_signup_city = null;
        target.chelun_apply_two_city_title = null;
        target.chelun_apply_two_vip_transfer_true_icon = null;
        target.chelun_apply_two_vip_transfer_false_icon = null;
        target.chelun_apply_two_mask_list = null;
        target.chelun_apply_two_horscroll = null;
        target.chelun_apply_guide = null;

        // Setting the listener to null removes the anonymous listener, which holds the activity,
        // from the view. This must run while the private reference is still set, which is why each
        // removal comes just before its field is nulled.
        viewDemoImage.setOnClickListener(null);
        viewDemoImage = null;
        viewKemuRb1.setOnClickListener(null);
        viewKemuRb1 = null;
        viewKemuRb2.setOnClickListener(null);
        viewKemuRb2 = null;
        viewKemuRb3.setOnClickListener(null);
        viewKemuRb3 = null;
        viewPasswordIsshow.setOnClickListener(null);
        viewPasswordIsshow = null;
        viewLast.setOnClickListener(null);
        viewLast = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewVipPicShouquanshu.setOnClickListener(null);
        viewVipPicShouquanshu = null;
        viewVipPicShouquanshuDel.setOnClickListener(null);
        viewVipPicShouquanshuDel = null;
        viewCitySignupCity.setOnClickListener(null);
        viewCitySignupCity = null;
        viewGuide.setOnClickListener(null);
        viewGuide = null;
        // The listener-only views are detached the same way, and here these private fields are the
        // only reach this class has to them.
        viewCityCheck.setOnClickListener(null);
        viewCityCheck = null;
        viewDateCheck.setOnClickListener(null);
        viewDateCheck = null;
        viewXieyiLl.setOnClickListener(null);
        viewXieyiLl = null;
        viewDanPicShouquan.setOnClickListener(null);
        viewDanPicShouquan = null;
        viewVipSupplementTrueLl.setOnClickListener(null);
        viewVipSupplementTrueLl = null;
        viewVipSupplementFalseLl.setOnClickListener(null);
        viewVipSupplementFalseLl = null;
        viewVipSupplementTip.setOnClickListener(null);
        viewVipSupplementTip = null;
        viewVipTransferFalseLl.setOnClickListener(null);
        viewVipTransferFalseLl = null;
        viewVipTransferTrueLl.setOnClickListener(null);
        viewVipTransferTrueLl = null;
        // The final detach; after it this object holds no view or target references, and a later
        // call fails at the null check.
        viewVipTransferTip.setOnClickListener(null);
        viewVipTransferTip = null;
    }
}
