/*
 * Connects an activity's layout to its view fields and sends clicks on twenty-one views to the
 * activity's single onViewClicked method. The constructor finds each required view by resource id,
 * casts it to the widget type of the matching activity field, and assigns it there. Each view that
 * gets a click listener is also kept in this object's own fields, so unbind can still reach it
 * after the activity's fields are cleared. The activity, this object and the listeners share the
 * target reference, and unbind may run only once.
 */
package com.pelberen.activity.chelun;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class ChelunApplyRepeatPicActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. Null means unbind has already run, and unbind uses this as its
     * guard against a second call.
     */
    private ChelunApplyRepeatPicActivity target;

    /**
     * Each view below has a click listener that holds the activity, so unbind needs these
     * references to remove the listeners.
     */
    private View viewHetong;
    private View viewFapiao;
    private View viewHetongFirst;
    private View viewFapiaoFirst;
    private View viewHetongDel;
    private View viewFapiaoDel;
    private View viewHetongDelFirst;
    private View viewFapiaoDelFirst;
    private View viewBankcard;
    private View viewBankcardDel;
    private View viewBankcardDemo;
    private View viewHetongDemo;
    private View viewFapiaoDemo;
    private View viewHetongDemoFirst;
    private View viewFapiaoDemoFirst;
    private View viewLast;
    private View viewNext;
    private View viewGuide;
    private View viewSupplementTrue;
    private View viewSupplementFalse;
    private View viewSupplementTip;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window. The content view must already be set, or the first required lookup fails with an
     * IllegalStateException.
     */
    @UiThread
    public ChelunApplyRepeatPicActivity_ViewBinding(ChelunApplyRepeatPicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each binding step is a Butterknife lookup by id that throws if the id is absent from the
     * source tree, followed by a cast that throws if the widget is of another type. The
     * description string is carried only into those exception messages.
     */
    @UiThread
    public ChelunApplyRepeatPicActivity_ViewBinding(final ChelunApplyRepeatPicActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the handler, so a missing view reports every
        // binding that depends on it.
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_hetong, "field 'chelunApplyRepeatHetong' and method 'onViewClicked'");
        target.chelunApplyRepeatHetong = Utils.castView(view, R.id.chelun_apply_repeat_hetong, "field 'chelunApplyRepeatHetong'", ImageView.class);
        // Kept here as well as in the activity, because unbind nulls the activity's field first
        // and then still needs this view to detach its listener.
        viewHetong = view;
        // Butterknife's debouncing listener shares one enabled flag across all its instances and
        // re-enables it with a posted message. A second click on any of these views before that
        // message runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view itself, so the one handler can tell which of the
                // twenty-one views fired.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_fapiao, "field 'chelunApplyRepeatFapiao' and method 'onViewClicked'");
        target.chelunApplyRepeatFapiao = Utils.castView(view, R.id.chelun_apply_repeat_fapiao, "field 'chelunApplyRepeatFapiao'", ImageView.class);
        viewFapiao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The "_first" views repeat the same image, delete and demo controls in a second set. Each
        // is bound exactly like its counterpart and sends clicks to the same handler.
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_hetong_first, "field 'chelunApplyRepeatHetong_first' and method 'onViewClicked'");
        target.chelunApplyRepeatHetong_first = Utils.castView(view, R.id.chelun_apply_repeat_hetong_first, "field 'chelunApplyRepeatHetong_first'", ImageView.class);
        viewHetongFirst = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_fapiao_first, "field 'chelunApplyRepeatFapiao_first' and method 'onViewClicked'");
        target.chelunApplyRepeatFapiao_first = Utils.castView(view, R.id.chelun_apply_repeat_fapiao_first, "field 'chelunApplyRepeatFapiao_first'", ImageView.class);
        viewFapiaoFirst = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Delete controls are ImageViews bound the same way as the images. Which image they clear
        // is decided in the activity's handler, not here.
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_hetong_del, "field 'chelun_apply_repeat_hetong_del' and method 'onViewClicked'");
        target.chelun_apply_repeat_hetong_del = Utils.castView(view, R.id.chelun_apply_repeat_hetong_del, "field 'chelun_apply_repeat_hetong_del'", ImageView.class);
        viewHetongDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_fapiao_del, "field 'chelun_apply_repeat_fapiao_del' and method 'onViewClicked'");
        target.chelun_apply_repeat_fapiao_del = Utils.castView(view, R.id.chelun_apply_repeat_fapiao_del, "field 'chelun_apply_repeat_fapiao_del'", ImageView.class);
        viewFapiaoDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_hetong_del_first, "field 'chelun_apply_repeat_hetong_del_first' and method 'onViewClicked'");
        target.chelun_apply_repeat_hetong_del_first = Utils.castView(view, R.id.chelun_apply_repeat_hetong_del_first, "field 'chelun_apply_repeat_hetong_del_first'", ImageView.class);
        viewHetongDelFirst = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_fapiao_del_first, "field 'chelun_apply_repeat_fapiao_del_first' and method 'onViewClicked'");
        target.chelun_apply_repeat_fapiao_del_first = Utils.castView(view, R.id.chelun_apply_repeat_fapiao_del_first, "field 'chelun_apply_repeat_fapiao_del_first'", ImageView.class);
        viewFapiaoDelFirst = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_bankcard, "field 'chelun_apply_repeat_bankcard' and method 'onViewClicked'");
        target.chelun_apply_repeat_bankcard = Utils.castView(view, R.id.chelun_apply_repeat_bankcard, "field 'chelun_apply_repeat_bankcard'", ImageView.class);
        viewBankcard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_bankcard_del, "field 'chelun_apply_repeat_bankcard_del' and method 'onViewClicked'");
        target.chelun_apply_repeat_bankcard_del = Utils.castView(view, R.id.chelun_apply_repeat_bankcard_del, "field 'chelun_apply_repeat_bankcard_del'", ImageView.class);
        viewBankcardDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The demo controls are TextViews, not ImageViews, so the cast checks against TextView.
        // Changing the layout widget type without changing this class makes binding throw.
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_bankcard_demo, "field 'chelun_apply_repeat_bankcard_demo' and method 'onViewClicked'");
        target.chelun_apply_repeat_bankcard_demo = Utils.castView(view, R.id.chelun_apply_repeat_bankcard_demo, "field 'chelun_apply_repeat_bankcard_demo'", TextView.class);
        viewBankcardDemo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound for reading and writing only, with no listener, so there is no entry for it in
        // this class's own fields. findRequiredViewAsType does the lookup and the cast in one
        // call.
        target.chelun_apply_repeat_bankcard_num = Utils.findRequiredViewAsType(source, R.id.chelun_apply_repeat_bankcard_num, "field 'chelun_apply_repeat_bankcard_num'", EditText.class);
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_hetong_demo, "field 'chelun_apply_repeat_hetong_demo' and method 'onViewClicked'");
        target.chelun_apply_repeat_hetong_demo = Utils.castView(view, R.id.chelun_apply_repeat_hetong_demo, "field 'chelun_apply_repeat_hetong_demo'", TextView.class);
        viewHetongDemo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_fapiao_demo, "field 'chelun_apply_repeat_fapiao_demo' and method 'onViewClicked'");
        target.chelun_apply_repeat_fapiao_demo = Utils.castView(view, R.id.chelun_apply_repeat_fapiao_demo, "field 'chelun_apply_repeat_fapiao_demo'", TextView.class);
        viewFapiaoDemo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_hetong_demo_first, "field 'chelun_apply_repeat_hetong_demo_first' and method 'onViewClicked'");
        target.chelun_apply_repeat_hetong_demo_first = Utils.castView(view, R.id.chelun_apply_repeat_hetong_demo_first, "field 'chelun_apply_repeat_hetong_demo_first'", TextView.class);
        viewHetongDemoFirst = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_fapiao_demo_first, "field 'chelun_apply_repeat_fapiao_demo_first' and method 'onViewClicked'");
        target.chelun_apply_repeat_fapiao_demo_first = Utils.castView(view, R.id.chelun_apply_repeat_fapiao_demo_first, "field 'chelun_apply_repeat_fapiao_demo_first'", TextView.class);
        viewFapiaoDemoFirst = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The previous and next controls are Buttons, and they use the same handler as every image
        // and demo view.
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_last, "field 'chelunApplyRepeatLast' and method 'onViewClicked'");
        target.chelunApplyRepeatLast = Utils.castView(view, R.id.chelun_apply_repeat_last, "field 'chelunApplyRepeatLast'", Button.class);
        viewLast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_next, "field 'chelunApplyRepeatNext' and method 'onViewClicked'");
        target.chelunApplyRepeatNext = Utils.castView(view, R.id.chelun_apply_repeat_next, "field 'chelunApplyRepeatNext'", Button.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These containers, icons and labels are bound as fields only, with no click handling.
        // Clicks on the supplement choices are caught by their enclosing layouts bound further
        // down.
        target.chelun_apply_repeat_first = Utils.findRequiredViewAsType(source, R.id.chelun_apply_repeat_first, "field 'chelun_apply_repeat_first'", LinearLayout.class);
        target.chelun_apply_two_vip_supplement_ll = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_vip_supplement_ll, "field 'chelun_apply_two_vip_supplement_ll'", LinearLayout.class);
        target.chelunApplyTwoVipSupplementTrueIcon = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_vip_supplement_true_icon, "field 'chelunApplyTwoVipSupplementTrueIcon'", ImageView.class);
        target.chelunApplyTwoVipSupplementTrueTv = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_vip_supplement_true_tv, "field 'chelunApplyTwoVipSupplementTrueTv'", TextView.class);
        target.chelunApplyTwoVipSupplementFalseIcon = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_vip_supplement_false_icon, "field 'chelunApplyTwoVipSupplementFalseIcon'", ImageView.class);
        target.chelunApplyTwoVipSupplementFalseTv = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_vip_supplement_false_tv, "field 'chelunApplyTwoVipSupplementFalseTv'", TextView.class);
        target.ll_other = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'll_other'", LinearLayout.class);
        target.chelun_apply_two_mask_list = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_mask_list, "field 'chelun_apply_two_mask_list'", LinearLayout.class);
        target.chelun_apply_two_horscroll = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_horscroll, "field 'chelun_apply_two_horscroll'", HorizontalScrollView.class);
        // The guide text is the last view that is both stored in the activity and wired for
        // clicks.
        view = Utils.findRequiredView(source, R.id.chelun_apply_guide, "field 'chelun_apply_guide' and method 'onViewClicked'");
        target.chelun_apply_guide = Utils.castView(view, R.id.chelun_apply_guide, "field 'chelun_apply_guide'", TextView.class);
        viewGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views get listeners but are never stored in an activity field. This class's
        // field is the only reference kept, and the description names only the method.
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_vip_supplement_true_ll, "method 'onViewClicked'");
        viewSupplementTrue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_vip_supplement_false_ll, "method 'onViewClicked'");
        viewSupplementFalse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chelun_apply_two_vip_supplement_tip, "method 'onViewClicked'");
        viewSupplementTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears every activity field and listener set up by the constructor, so the destroyed
     * window's views no longer hold the activity or are held by it. The superclass call must still
     * be made by any override, as the CallSuper marker requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled at once while the rest of the method still
        // uses the activity.
        ChelunApplyRepeatPicActivity target = this.target;
        // A second call finds the field already null and throws instead of dereferencing cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so even if a later step throws, another call is rejected
        // rather than repeating partial work.
        this.target = null;

        // Nulls all twenty-eight activity fields set in the constructor, including the EditText,
        // the containers and the scroll view that have no listener.
        target.chelunApplyRepeatHetong = null;
        target.chelunApplyRepeatFapiao = null;
        target.chelunApplyRepeatHetong_first = null;
        target.chelunApplyRepeatFapiao_first = null;
        target.chelun_apply_repeat_hetong_del = null;
        target.chelun_apply_repeat_fapiao_del = null;
        target.chelun_apply_repeat_hetong_del_first = null;
        target.chelun_apply_repeat_fapiao_del_first = null;
        target.chelun_apply_repeat_bankcard = null;
        target.chelun_apply_repeat_bankcard_del = null;
        target.chelun_apply_repeat_bankcard_demo = null;
        target.chelun_apply_repeat_bankcard_num = null;
        target.chelun_apply_repeat_hetong_demo = null;
        target.chelun_apply_repeat_fapiao_demo = null;
        target.chelun_apply_repeat_hetong_demo_first = null;
        target.chelun_apply_repeat_fapiao_demo_first = null;
        target.chelunApplyRepeatLast = null;
        target.chelunApplyRepeatNext = null;
        target.chelun_apply_repeat_first = null;
        target.chelun_apply_two_vip_supplement_ll = null;
        target.chelunApplyTwoVipSupplementTrueIcon = null;
        target.chelunApplyTwoVipSupplementTrueTv = null;
        target.chelunApplyTwoVipSupplementFalseIcon = null;
        target.chelunApplyTwoVipSupplementFalseTv = null;
        target.ll_other = null;
        target.chelun_apply_two_mask_list = null;
        target.chelun_apply_two_horscroll = null;
        target.chelun_apply_guide = null;

        // Each anonymous listener captures the activity. Leaving it on the view would keep the
        // activity reachable for as long as the view lives, so every listener is removed before
        // its reference is dropped.
        viewHetong.setOnClickListener(null);
        viewHetong = null;
        viewFapiao.setOnClickListener(null);
        viewFapiao = null;
        viewHetongFirst.setOnClickListener(null);
        viewHetongFirst = null;
        viewFapiaoFirst.setOnClickListener(null);
        viewFapiaoFirst = null;
        viewHetongDel.setOnClickListener(null);
        viewHetongDel = null;
        viewFapiaoDel.setOnClickListener(null);
        viewFapiaoDel = null;
        viewHetongDelFirst.setOnClickListener(null);
        viewHetongDelFirst = null;
        viewFapiaoDelFirst.setOnClickListener(null);
        viewFapiaoDelFirst = null;
        viewBankcard.setOnClickListener(null);
        viewBankcard = null;
        viewBankcardDel.setOnClickListener(null);
        viewBankcardDel = null;
        viewBankcardDemo.setOnClickListener(null);
        viewBankcardDemo = null;
        viewHetongDemo.setOnClickListener(null);
        viewHetongDemo = null;
        viewFapiaoDemo.setOnClickListener(null);
        viewFapiaoDemo = null;
        viewHetongDemoFirst.setOnClickListener(null);
        viewHetongDemoFirst = null;
        viewFapiaoDemoFirst.setOnClickListener(null);
        viewFapiaoDemoFirst = null;
        // The Button listeners are removed in the same way as the image and text ones, so nothing
        // bound in the constructor keeps a listener.
        viewLast.setOnClickListener(null);
        viewLast = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewGuide.setOnClickListener(null);
        viewGuide = null;
        // The three views never stored in the activity are released only here, through the
        // references kept by the constructor.
        viewSupplementTrue.setOnClickListener(null);
        viewSupplementTrue = null;
        viewSupplementFalse.setOnClickListener(null);
        viewSupplementFalse = null;
        viewSupplementTip.setOnClickListener(null);
        viewSupplementTip = null;
    }
}
