/*
 * Packs several unrelated UI steps into one Runnable so they can be posted to a view or handler;
 * the int type picks the step and target is cast to the class that step needs. The steps force the
 * keyboard up on the search screen, request the one-tap login token, scroll the sign-in calendar,
 * close the pay screen, and flip the text banner in a self-reposting loop. As the fallback, they
 * show the keyboard for a focused view.
 */
package androidx.activity;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.pelberen.ui.index.SearchActivity;
import com.pelberen.ui.login.AuthLoginActivity;
import com.pelberen.ui.mine.sign.SignActivity;
import com.pelberen.ui.product.PayActivity;
import com.pelberen.view.marqueeview.TextBannerView;

import app.login.auth.LoginResponseCallback;
import sign.SignCallback;

/**
 * Runs one action chosen by type. The type of target must match type, or the cast throws. Case 20 reposts
 * this same instance.
 */
public final class UiAction implements Runnable {
    public final Object target;
    public int type;

    public UiAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 15:
                SearchActivity searchActivity = (SearchActivity) this.target;
                AppCompatEditText searchContent = searchActivity.activity_search_content;
                // showSoftInput targets the search field, then toggleSoftInput with SHOW_FORCED
                // forces the keyboard open at window level as well.
                InputMethodManager inputMethodManager = (InputMethodManager) searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(searchContent, InputMethodManager.SHOW_FORCED);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                return;
            case 16:
                AuthLoginActivity authLoginActivity = (AuthLoginActivity) this.target;
                // Asks the activity's own auth helper for a login token, with a 5000 ms timeout.
                authLoginActivity.mPhoneNumberAuthHelper.getLoginToken(authLoginActivity, 5000);
                return;
            case 17:
                SignCallback signCallback = (SignCallback) this.target;
                // Scrolls 6 positions past show_begin_date_sort. For example, 3 gives position 9.
                signCallback.activity.mRecyclerView.smoothScrollToPosition(signCallback.activity.show_begin_date_sort + 6);
                return;
            case 18:
                // Posted by the sign-in callback after the seventh day: one week further on.
                SignActivity signActivity = (SignActivity) ((LoginResponseCallback) this.target).activity;
                // Uses the same base position as case 17 plus 7 more, so a show_begin_date_sort of
                // 3 scrolls to position 16.
                signActivity.mRecyclerView.smoothScrollToPosition(signActivity.show_begin_date_sort + 6 + 7);
                return;
            case 19:
                ((PayActivity) this.target).finish();
                return;
            case 20:
                TextBannerView textBannerView = (TextBannerView) this.target;
                // When isStarted is false the method returns without reposting, which ends the
                // loop; posting a type-20 UiAction again restarts it.
                if (textBannerView.isStarted) {
                    // Animations are reloaded on every flip, so a changed animDuration or
                    // animation resource takes effect at the next step.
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
                return;
            default:
                // Any type outside 15 to 20 lands here, so target must then be a View;
                // SHOW_IMPLICIT is a softer request than the forced one of case 15.
                View focusView = (View) this.target;
                ((InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
                return;
        }
    }

    /**
     * Fixes the type to 20, the banner-flipping action.
     */
    public UiAction(TextBannerView view) {
        this(20, view);
    }
}
