package androidx.activity;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.m_2;
import androidx.appcompat.widget.s1;
import androidx.lifecycle.z_2;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.q_2;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.pelberen.ui.index.SearchActivity;
import com.pelberen.ui.login.AuthLoginActivity;
import com.pelberen.ui.mine.sign.SignActivity;
import com.pelberen.ui.product.PayActivity;
import com.pelberen.view.marqueeview.TextBannerView;

import actionbar.ToolbarActionBar;

import menu.MenuBuilder;

import java.util.WeakHashMap;

import adapter.SignDayAdapter;
import cache.ActiveResources;
import cache.ResourceWeakReference;
import compat.AutoScrollHelper;
import compat.ClampedScroller;
import compat.ListViewCompat;
import customview.ViewDragHelper;
import drawable.AnimatedDrawableContainer;
import picker.DateTimePicker;
import picker.LinkagePicker;
import sign.SignCallback;
import view.ViewAnimationCompat;
import view.ViewCompat;

/**
 * Runs one action chosen by a. The type of b must match a, or the cast throws. Case 5 and case 20
 * repost this same instance.
 */
public final class d_2 implements Runnable {
    public final Object b;
    public int a;

    public d_2(int type, Object target) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                try {
                    g_2.access$001((g_2) this.b);
                    return;
                } catch (IllegalStateException e) {
                    // Only an IllegalStateException with exactly this message is swallowed. Any
                    // other is rethrown.
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw e;
                }
            case 1:
                ToolbarActionBar actionBar = (ToolbarActionBar) this.b;
                Window.Callback callback = actionBar.windowCallback;
                Menu menu = actionBar.getMenu();
                MenuBuilder menuBuilder = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                if (menuBuilder != null) {
                    // Item-change dispatch is paused while the menu is rebuilt. The finally block
                    // restarts it even if a callback throws.
                    menuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // If either callback declines, the menu is cleared and left empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                        return;
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                    }
                }
            case 2:
                AnimatedDrawableContainer drawableContainer = (AnimatedDrawableContainer) this.b;
                drawableContainer.animate(true);
                drawableContainer.invalidateSelf();
                return;
            case 3:
                s1 widget = (s1) this.b;
                // m is cleared before the drawable state is refreshed.
                widget.m = null;
                widget.drawableStateChanged();
                return;
            case 4:
                ActionMenuView actionMenuView = ((Toolbar) this.b).a;
                // A missing menu view or presenter makes this a no-op.
                if (actionMenuView != null) {
                    m_2 presenter = actionMenuView.t;
                    if (presenter != null) {
                        presenter.l();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                AutoScrollHelper helper = (AutoScrollHelper) this.b;
                if (helper.animating) {
                    if (helper.needsReset) {
                        helper.needsReset = false;
                        ClampedScroller resetScroller = helper.scroller;
                        // Resets the scroller: stopTime -1 means no ramp-down has started, and
                        // deltaTime equals startTime so the first elapsed value is 0.
                        long startTime = resetScroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        resetScroller.stopTime = -1L;
                        resetScroller.deltaTime = startTime;
                        resetScroller.stopValue = 0.5f;
                    }
                    ClampedScroller scroller = helper.scroller;
                    // A positive stopTime means ramp-down has begun. It is finished once
                    // rampDownDuration has also passed.
                    boolean rampedDown = scroller.stopTime > 0L
                            && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration;
                    if (!rampedDown && helper.shouldAnimate()) {
                        if (helper.needsCancel) {
                            helper.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Action 3 is MotionEvent.ACTION_CANCEL. It is sent only once per
                            // start, because needsCancel is cleared first.
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            helper.target.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A deltaTime of 0 means start() was never called.
                        if (scroller.deltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.getValueAt(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - scroller.deltaTime;
                        scroller.deltaTime = currentAnimationTimeMillis;
                        // The factor 4v(1 - v) is 0 at v = 0 or 1 and peaks at 1 when v = 0.5. For
                        // example, elapsed 16, v = 0.5 and targetVelocity 2 give delta 32. The int
                        // cast truncates toward zero.
                        int delta = (int) (elapsed * (((-4.0f) * value * value) + (4.0f * value)) * scroller.targetVelocity);
                        ListViewCompat.scrollListBy(helper.listTarget, delta);
                        View target = helper.target;
                        WeakHashMap animatorMap = ViewCompat.animatorMap;
                        // Reposts itself every animation frame until the branch below clears
                        // animating.
                        ViewAnimationCompat.postOnAnimation(target, this);
                    } else {
                        helper.animating = false;
                    }
                }
                return;
            case 6:
                ((ViewDragHelper) this.b).setDragState(0);
                return;
            case 7:
                z_2 liveData = (z_2) this.b;
                Object pendingData;
                // The pending value is swapped for z_2.j under the lock, then delivered outside
                // it.
                synchronized (liveData.a) {
                    pendingData = liveData.f;
                    liveData.f = z_2.j;
                }
                liveData.e(pendingData);
                return;
            case 8:
                androidx.lifecycle.g0_2 lifecycleOwner = (androidx.lifecycle.g0_2) this.b;
                // ON_PAUSE is sent only when b is 0. ON_STOP also requires that pause (c) has
                // already been sent.
                if (lifecycleOwner.b == 0) {
                    lifecycleOwner.c = true;
                    lifecycleOwner.f.e(androidx.lifecycle.m_2.ON_PAUSE);
                }
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    lifecycleOwner.f.e(androidx.lifecycle.m_2.ON_STOP);
                    lifecycleOwner.d = true;
                    return;
                }
                return;
            case 9:
                ((ViewPager) this.b).setScrollState(0);
                ((ViewPager) this.b).q();
                return;
            case 10:
                q_2 glideTask = (q_2) this.b;
                glideTask.c.d(glideTask);
                return;
            case 11:
                ActiveResources activeResources = (ActiveResources) this.b;
                // Blocks on the reference queue until isShutdown. An interrupt re-sets the flag
                // and the loop rechecks.
                while (!activeResources.isShutdown) {
                    try {
                        activeResources.cleanupActiveReference((ResourceWeakReference) activeResources.referenceQueue.remove());
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
                return;
            case 12:
                DateWheelLayout dateWheelLayout = (DateWheelLayout) this.b;
                int wheelInitMarker = DateWheelLayout.n;
                dateWheelLayout.j.intValue();
                dateWheelLayout.k.intValue();
                dateWheelLayout.l.intValue();
                throw null;
            case 13:
                DateTimePicker dateTimePicker = (DateTimePicker) this.b;
                int pickerInitMarker = DateTimePicker.classInitMarker;
                dateTimePicker.dateWheelLayout.getSelectedYear();
                dateTimePicker.dateWheelLayout.getSelectedMonth();
                dateTimePicker.dateWheelLayout.getSelectedDay();
                dateTimePicker.timeWheelLayout.getSelectedHour();
                dateTimePicker.timeWheelLayout.getSelectedMinute();
                dateTimePicker.timeWheelLayout.getSelectedSecond();
                throw null;
            case 14:
                LinkagePicker linkagePicker = (LinkagePicker) this.b;
                linkagePicker.firstWheel.getCurrentItem();
                linkagePicker.secondWheel.getCurrentItem();
                linkagePicker.thirdWheel.getCurrentItem();
                throw null;
            case 15:
                SearchActivity searchActivity = (SearchActivity) this.b;
                AppCompatEditText searchContent = searchActivity.activity_search_content;
                InputMethodManager inputMethodManager = (InputMethodManager) searchActivity.getSystemService("input_method");
                // In both calls, 2 is SHOW_FORCED. The hide flag 1 in toggleSoftInput is
                // HIDE_IMPLICIT_ONLY.
                inputMethodManager.showSoftInput(searchContent, 2);
                inputMethodManager.toggleSoftInput(2, 1);
                return;
            case 16:
                AuthLoginActivity authLoginActivity = (AuthLoginActivity) this.b;
                authLoginActivity.mPhoneNumberAuthHelper.getLoginToken(authLoginActivity, 5000);
                return;
            case 17:
                SignCallback signCallback = (SignCallback) this.b;
                // Scrolls 6 positions past show_begin_date_sort. For example, 3 gives position 9.
                signCallback.activity.mRecyclerView.smoothScrollToPosition(signCallback.activity.show_begin_date_sort + 6);
                return;
            case 18:
                SignDayAdapter dayAdapter = (SignDayAdapter) this.b;
                ((SignActivity) dayAdapter.context).mRecyclerView.smoothScrollToPosition(((SignActivity) dayAdapter.context).show_begin_date_sort + 6 + 7);
                return;
            case 19:
                ((PayActivity) this.b).finish();
                return;
            case 20:
                TextBannerView textBannerView = (TextBannerView) this.b;
                if (textBannerView.isStarted) {
                    Animation inAnimation = AnimationUtils.loadAnimation(textBannerView.getContext(), textBannerView.inAnimResId);
                    inAnimation.setDuration(textBannerView.animDuration);
                    textBannerView.viewFlipper.setInAnimation(inAnimation);
                    Animation outAnimation = AnimationUtils.loadAnimation(textBannerView.getContext(), textBannerView.outAnimResId);
                    outAnimation.setDuration(textBannerView.animDuration);
                    textBannerView.viewFlipper.setOutAnimation(outAnimation);
                    textBannerView.viewFlipper.showNext();
                    // Reposts itself after interval plus animDuration. For example, 3000 plus 300
                    // gives 3300 ms.
                    textBannerView.postDelayed(this, textBannerView.interval + textBannerView.animDuration);
                    return;
                }
                if (textBannerView.isStarted) {
                    textBannerView.removeCallbacks(textBannerView.animRunnable);
                    textBannerView.isStarted = false;
                    return;
                }
                return;
            default:
                View focusView = (View) this.b;
                ((InputMethodManager) focusView.getContext().getSystemService("input_method")).showSoftInput(focusView, 1);
                return;
        }
    }

    /**
     * Fixes the type to 20, the banner-flipping action.
     */
    public d_2(TextBannerView view) {
        this(20, view);
    }
}
