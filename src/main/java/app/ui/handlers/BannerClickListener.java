/*
 * Forwards banner clicks to a static handler of the owning screen, chosen by kind, passing the
 * banner list, the clicked item and its position.
 */
package app.ui.handlers;

import com.pelberen.BaseActivity;
import com.pelberen.ui.WelcomeActivity;
import com.pelberen.ui.product.ProductDetailActivity;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * banner点击事件器
 */
public final class BannerClickListener implements OnBannerListener {
    public final int kind;
    public final BaseActivity activity;
    public final List banners;

    public BannerClickListener(BaseActivity activity, List banners, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        List banners = this.banners;
        BaseActivity activity = this.activity;
        // Kind 0 requires a WelcomeActivity; any other kind casts the activity to
        // ProductDetailActivity, so a mismatched pair throws ClassCastException on the first
        // click.
        switch (this.kind) {
            case 0:
                WelcomeActivity.invokeOnBannerPage((WelcomeActivity) activity, banners, data, position);
                break;
            default:
                ProductDetailActivity.onBannerClick((ProductDetailActivity) activity, banners, data, position);
        }
    }
}
