/*
 * Connects a BgbDoTaskActivity to the widgets in its layout. The constructor looks up each widget
 * by resource id, checks its type, and stores it in a field of the activity. Twelve of these
 * widgets also get a click listener that forwards to the activity's onViewClicked. The twelve
 * clicked widgets are also kept in private fields here, so that unbind can detach their listeners
 * later. Binding must happen after the activity's content view exists, because every lookup is
 * required and fails at once on a missing id. unbind undoes all of this exactly once: it nulls
 * every activity field, removes each listener and rejects any further call.
 */
package com.pelberen.activity.mine.integral;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.ObservableScrollView;

/**
 * Lives from construction until unbind. An instance cannot be reused after unbind, because unbind
 * nulls target and a second call then throws.
 */
public class BgbDoTaskActivity_ViewBinding implements Unbinder {
    /**
     * Set only by the constructor and nulled only by unbind. A null value here is the signal that
     * the bindings were already cleared.
     */
    private BgbDoTaskActivity target;

    /**
     * Each of these fields holds a widget that received a listener. They are kept as plain View so
     * unbind can still reach the widgets after the matching activity fields have been set to null.
     */
    private View viewLeftBack;
    private View viewPerfectIdNumber;
    private View viewPerfectCardid;
    private View viewPerfectEmil;
    private View viewPerfectAddress;
    private View viewPerfectWeixin;
    private View viewPerfectQq;
    private View viewPerfectViter;
    private View viewPerfectSign;
    private View viewPerfectViewArticle;
    private View viewPerfectViewProduct;
    private View viewPerfectViewMall;

    /**
     * Searches from the window's decor view, so ids are looked up across the whole window. If the
     * activity has not set its content yet, the first required lookup below throws.
     */
    @UiThread
    public BgbDoTaskActivity_ViewBinding(BgbDoTaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any view tree containing all the ids below can serve as source. target is final so the
     * anonymous listeners can capture it and call back into the activity.
     */
    @UiThread
    public BgbDoTaskActivity_ViewBinding(final BgbDoTaskActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is not in source or the
        // view is not of the requested class. The quoted description names the field in that error
        // message.
        target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
        // A clickable widget is first found as a plain View. The same object is then cast into the
        // activity field and also saved in a private field for unbind. Its description names both
        // the field and the handler method, for error messages.
        View view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack' and method 'onViewClicked'");
        target.titleBarBackRightTextRlLeftBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack'", RelativeLayout.class);
        viewLeftBack = view;
        // The debouncing listener ignores a click that arrives right after another one, then
        // passes the clicked view on. All twelve buttons share the onViewClicked handler, so that
        // method must tell them apart, for example by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Widgets without a listener need only the typed lookup and are not tracked for unbind.
        target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", RelativeLayout.class);
        target.imageBgbIdMunber = Utils.findRequiredViewAsType(source, R.id.image_bgb_id_munber, "field 'imageBgbIdMunber'", ImageView.class);
        target.tvBgbIdMunberTitle = Utils.findRequiredViewAsType(source, R.id.tv_bgb_id_munber_title, "field 'tvBgbIdMunberTitle'", TextView.class);
        target.tvBgbIdMunberBi = Utils.findRequiredViewAsType(source, R.id.tv_bgb_id_munber_bi, "field 'tvBgbIdMunberBi'", TextView.class);
        // Each later button group repeats the back button's steps: find as View, cast into the
        // activity field, keep a raw reference, attach the forwarding listener. A new button needs
        // all four steps plus both matching lines in unbind.
        view = Utils.findRequiredView(source, R.id.tv_perfect_id_number, "field 'tvPerfectIdNumber' and method 'onViewClicked'");
        // The cast checks the element against Button, so changing this element's type in the
        // layout makes binding throw here.
        target.tvPerfectIdNumber = Utils.castView(view, R.id.tv_perfect_id_number, "field 'tvPerfectIdNumber'", Button.class);
        viewPerfectIdNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.imageBgbCardid = Utils.findRequiredViewAsType(source, R.id.image_bgb_cardid, "field 'imageBgbCardid'", ImageView.class);
        target.tvBgbCardidTitle = Utils.findRequiredViewAsType(source, R.id.tv_bgb_cardid_title, "field 'tvBgbCardidTitle'", TextView.class);
        target.tvBgbCardidBi = Utils.findRequiredViewAsType(source, R.id.tv_bgb_cardid_bi, "field 'tvBgbCardidBi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_perfect_cardid, "field 'tvPerfectCardid' and method 'onViewClicked'");
        target.tvPerfectCardid = Utils.castView(view, R.id.tv_perfect_cardid, "field 'tvPerfectCardid'", Button.class);
        viewPerfectCardid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.imageBgbEmil = Utils.findRequiredViewAsType(source, R.id.image_bgb_emil, "field 'imageBgbEmil'", ImageView.class);
        target.tvBgbEmilTitle = Utils.findRequiredViewAsType(source, R.id.tv_bgb_emil_title, "field 'tvBgbEmilTitle'", TextView.class);
        target.tvBgbEmilBi = Utils.findRequiredViewAsType(source, R.id.tv_bgb_emil_bi, "field 'tvBgbEmilBi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_perfect_emil, "field 'tvPerfectEmil' and method 'onViewClicked'");
        target.tvPerfectEmil = Utils.castView(view, R.id.tv_perfect_emil, "field 'tvPerfectEmil'", Button.class);
        viewPerfectEmil = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.imageBgbAddress = Utils.findRequiredViewAsType(source, R.id.image_bgb_address, "field 'imageBgbAddress'", ImageView.class);
        target.tvBgbAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_bgb_address_title, "field 'tvBgbAddressTitle'", TextView.class);
        target.tvBgbAddressBi = Utils.findRequiredViewAsType(source, R.id.tv_bgb_address_bi, "field 'tvBgbAddressBi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_perfect_address, "field 'tvPerfectAddress' and method 'onViewClicked'");
        target.tvPerfectAddress = Utils.castView(view, R.id.tv_perfect_address, "field 'tvPerfectAddress'", Button.class);
        viewPerfectAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.imageBgbWeixin = Utils.findRequiredViewAsType(source, R.id.image_bgb_weixin, "field 'imageBgbWeixin'", ImageView.class);
        target.tvBgbWeixinTitle = Utils.findRequiredViewAsType(source, R.id.tv_bgb_weixin_title, "field 'tvBgbWeixinTitle'", TextView.class);
        target.tvBgbWeixinBi = Utils.findRequiredViewAsType(source, R.id.tv_bgb_weixin_bi, "field 'tvBgbWeixinBi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_perfect_weixin, "field 'tvPerfectWeixin' and method 'onViewClicked'");
        target.tvPerfectWeixin = Utils.castView(view, R.id.tv_perfect_weixin, "field 'tvPerfectWeixin'", Button.class);
        viewPerfectWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.imageBgbQq = Utils.findRequiredViewAsType(source, R.id.image_bgb_qq, "field 'imageBgbQq'", ImageView.class);
        target.tvBgbQqTitle = Utils.findRequiredViewAsType(source, R.id.tv_bgb_qq_title, "field 'tvBgbQqTitle'", TextView.class);
        target.tvBgbQqBi = Utils.findRequiredViewAsType(source, R.id.tv_bgb_qq_bi, "field 'tvBgbQqBi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_perfect_qq, "field 'tvPerfectQq' and method 'onViewClicked'");
        target.tvPerfectQq = Utils.castView(view, R.id.tv_perfect_qq, "field 'tvPerfectQq'", Button.class);
        viewPerfectQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.imageBgbViter = Utils.findRequiredViewAsType(source, R.id.image_bgb_viter, "field 'imageBgbViter'", ImageView.class);
        target.tvBgbViterTitle = Utils.findRequiredViewAsType(source, R.id.tv_bgb_viter_title, "field 'tvBgbViterTitle'", TextView.class);
        target.tvBgbViterBi = Utils.findRequiredViewAsType(source, R.id.tv_bgb_viter_bi, "field 'tvBgbViterBi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_perfect_viter, "field 'tvPerfectViter' and method 'onViewClicked'");
        target.tvPerfectViter = Utils.castView(view, R.id.tv_perfect_viter, "field 'tvPerfectViter'", Button.class);
        viewPerfectViter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.imageBgbSign = Utils.findRequiredViewAsType(source, R.id.image_bgb_sign, "field 'imageBgbSign'", ImageView.class);
        target.tvBgbSignTitle = Utils.findRequiredViewAsType(source, R.id.tv_bgb_sign_title, "field 'tvBgbSignTitle'", TextView.class);
        target.tvBgbSignBi = Utils.findRequiredViewAsType(source, R.id.tv_bgb_sign_bi, "field 'tvBgbSignBi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_perfect_sign, "field 'tvPerfectSign' and method 'onViewClicked'");
        target.tvPerfectSign = Utils.castView(view, R.id.tv_perfect_sign, "field 'tvPerfectSign'", Button.class);
        viewPerfectSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The element with id scrollView must be an ObservableScrollView or a subclass, otherwise
        // the type check throws.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);

        target.tv_bgb_view_article_title = Utils.findRequiredViewAsType(source, R.id.tv_bgb_view_article_title, "field 'tv_bgb_view_article_title'", TextView.class);
        // Where a binding sits in this sequence does not change the result. Each lookup is
        // independent and uses only its own id.
        target.ll_bgb_view_product = Utils.findRequiredViewAsType(source, R.id.ll_bgb_view_product, "field 'll_bgb_view_product'", LinearLayout.class);
        target.tv_view_article_one = Utils.findRequiredViewAsType(source, R.id.tv_view_article_one, "field 'tv_view_article_one'", TextView.class);
        target.tv_view_article_two = Utils.findRequiredViewAsType(source, R.id.tv_view_article_two, "field 'tv_view_article_two'", TextView.class);
        target.tv_view_article_three = Utils.findRequiredViewAsType(source, R.id.tv_view_article_three, "field 'tv_view_article_three'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_perfect_view_article, "field 'tv_perfect_view_article' and method 'onViewClicked'");
        target.tv_perfect_view_article = Utils.castView(view, R.id.tv_perfect_view_article, "field 'tv_perfect_view_article'", Button.class);
        viewPerfectViewArticle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The typed lookup requires this element to be a ProgressBar or a subclass, whatever its
        // field name suggests.
        target.tv_view_article_progress = Utils.findRequiredViewAsType(source, R.id.tv_view_article_progress, "field 'tv_view_article_progress'", ProgressBar.class);
        target.ll_bgb_view_article = Utils.findRequiredViewAsType(source, R.id.ll_bgb_view_article, "field 'll_bgb_view_article'", LinearLayout.class);

        target.tv_bgb_view_product_title = Utils.findRequiredViewAsType(source, R.id.tv_bgb_view_product_title, "field 'tv_bgb_view_product_title'", TextView.class);
        target.tv_view_product_one = Utils.findRequiredViewAsType(source, R.id.tv_view_product_one, "field 'tv_view_product_one'", TextView.class);
        target.tv_view_product_two = Utils.findRequiredViewAsType(source, R.id.tv_view_product_two, "field 'tv_view_product_two'", TextView.class);
        target.tv_view_product_three = Utils.findRequiredViewAsType(source, R.id.tv_view_product_three, "field 'tv_view_product_three'", TextView.class);
        target.tv_bgb_view_mall_title = Utils.findRequiredViewAsType(source, R.id.tv_bgb_view_mall_title, "field 'tv_bgb_view_mall_title'", TextView.class);
        // The product and mall buttons are bound back to back but get separate listener instances
        // and separate saved references.
        view = Utils.findRequiredView(source, R.id.tv_perfect_view_product, "field 'tv_perfect_view_product' and method 'onViewClicked'");
        target.tv_perfect_view_product = Utils.castView(view, R.id.tv_perfect_view_product, "field 'tv_perfect_view_product'", Button.class);
        viewPerfectViewProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_perfect_view_mall, "field 'tv_perfect_view_mall' and method 'onViewClicked'");
        target.tv_perfect_view_mall = Utils.castView(view, R.id.tv_perfect_view_mall, "field 'tv_perfect_view_mall'", Button.class);
        viewPerfectViewMall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The last lookup. If any earlier required lookup threw, the activity is left with only
        // some fields set, and no binding object exists to clear them.
        target.tv_view_product_progress = Utils.findRequiredViewAsType(source, R.id.tv_view_product_progress, "field 'tv_view_product_progress'", ProgressBar.class);
        target.ll_bgb_view_mall = Utils.findRequiredViewAsType(source, R.id.ll_bgb_view_mall, "field 'll_bgb_view_mall'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local first, so the activity's fields can still be reached after
        // this.target is nulled on the next lines.
        BgbDoTaskActivity target = this.target;
        // A second call finds target null and throws IllegalStateException, instead of failing
        // later on the already-nulled listener fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else. If a later line throws, the binding still counts
        // as released and a retry is rejected rather than repeated.
        this.target = null;

        // Nulling the activity's widget fields lets the views be garbage-collected while the
        // activity object is still referenced. It also turns any later use of these fields into a
        // NullPointerException rather than work on a detached layout.
        target.titleBarBackRightTextTvCenterText = null;
        target.titleBarBackRightTextRlLeftBack = null;
        target.rlAction = null;
        target.imageBgbIdMunber = null;
        target.tvBgbIdMunberTitle = null;
        target.tvBgbIdMunberBi = null;
        target.tvPerfectIdNumber = null;
        target.imageBgbCardid = null;
        target.tvBgbCardidTitle = null;
        target.tvBgbCardidBi = null;
        target.tvPerfectCardid = null;
        target.imageBgbEmil = null;
        target.tvBgbEmilTitle = null;
        target.tvBgbEmilBi = null;
        target.tvPerfectEmil = null;
        target.imageBgbAddress = null;
        target.tvBgbAddressTitle = null;
        target.tvBgbAddressBi = null;
        target.tvPerfectAddress = null;
        target.imageBgbWeixin = null;
        target.tvBgbWeixinTitle = null;
        target.tvBgbWeixinBi = null;
        target.tvPerfectWeixin = null;
        target.imageBgbQq = null;
        target.tvBgbQqTitle = null;
        target.tvBgbQqBi = null;
        target.tvPerfectQq = null;
        target.imageBgbViter = null;
        target.tvBgbViterTitle = null;
        target.tvBgbViterBi = null;
        target.tvPerfectViter = null;
        target.imageBgbSign = null;
        target.tvBgbSignTitle = null;
        target.tvBgbSignBi = null;
        target.tvPerfectSign = null;
        target.scrollView = null;
        // These fields use snake_case names, but they are cleared exactly like the camelCase ones
        // above. A field left out of this list keeps its view alive after unbind.
        target.tv_bgb_view_article_title = null;
        target.ll_bgb_view_product = null;
        target.tv_view_article_one = null;
        target.tv_view_article_two = null;
        target.tv_view_article_three = null;
        target.tv_perfect_view_article = null;
        target.tv_view_article_progress = null;
        target.ll_bgb_view_article = null;
        target.tv_bgb_view_product_title = null;
        target.tv_view_product_one = null;
        target.tv_view_product_two = null;
        target.tv_view_product_three = null;
        target.tv_bgb_view_mall_title = null;
        target.tv_perfect_view_product = null;
        target.tv_perfect_view_mall = null;
        target.tv_view_product_progress = null;
        target.ll_bgb_view_mall = null;

        // Listeners are removed through the saved raw views because the activity fields were just
        // set to null. Dropping a listener also drops its reference to the activity, which was
        // captured through target.
        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;
        // Every saved view is non-null at this point, because the constructor assigns all twelve
        // before it returns. So these calls cannot fail on a successfully built binding.
        viewPerfectIdNumber.setOnClickListener(null);
        viewPerfectIdNumber = null;
        viewPerfectCardid.setOnClickListener(null);
        viewPerfectCardid = null;
        viewPerfectEmil.setOnClickListener(null);
        viewPerfectEmil = null;
        viewPerfectAddress.setOnClickListener(null);
        viewPerfectAddress = null;
        viewPerfectWeixin.setOnClickListener(null);
        viewPerfectWeixin = null;
        viewPerfectQq.setOnClickListener(null);
        viewPerfectQq = null;
        viewPerfectViter.setOnClickListener(null);
        viewPerfectViter = null;
        viewPerfectSign.setOnClickListener(null);
        viewPerfectSign = null;

        // The article, product and mall buttons are cleared the same way as the nine above. Any
        // button added to the constructor needs its own pair of lines here.
        viewPerfectViewArticle.setOnClickListener(null);
        viewPerfectViewArticle = null;
        viewPerfectViewProduct.setOnClickListener(null);
        viewPerfectViewProduct = null;
        viewPerfectViewMall.setOnClickListener(null);
        viewPerfectViewMall = null;
    }
}
