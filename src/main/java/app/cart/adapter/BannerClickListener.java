/*
 * Routes a tap on a home-screen banner by the banner's jump type. Type 2 opens WebViewActivity
 * with the banner's URL, type 3 opens ActivityActivity with its goods group id, and any other type
 * returns without starting anything.
 */
package app.cart.adapter;

import android.content.Intent;

import com.pelberen.bean.IndexDataBean;
import com.pelberen.ui.WebViewActivity;
import com.pelberen.ui.home.FragmentIndex;
import com.pelberen.ui.index.ActivityActivity;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public final class BannerClickListener implements OnBannerListener {

    public final FragmentIndex index;
    /**
     * The tapped banner position indexes into this list, and each element is cast to BannerDTO.
     */
    public final List banners;

    public BannerClickListener(FragmentIndex fragmentIndex, List list) {
        this.index = fragmentIndex;
        this.banners = list;
    }

    @Override
    public final void OnBannerClick(Object o, int n) {
        Intent intent;
        Integer jumpType = ((IndexDataBean.DataDTO.BannerDTO) this.banners.get(n)).getJump_type();
        if (jumpType == 1) {
            return;
        }
        if (jumpType == 2) {
            intent = new Intent(this.index.getActivity(), WebViewActivity.class);
            intent.putExtra("url", ((IndexDataBean.DataDTO.BannerDTO) this.banners.get(n)).getJump_url());
            intent.putExtra("is_with_title", false);
        } else {
            if (jumpType != 3) {
                return;
            }
            intent = new Intent(this.index.getActivity(), ActivityActivity.class);
            // The group id is turned into a String by concatenation, so ActivityActivity receives
            // a string extra; for example, id 12 is sent as "12".
            intent.putExtra("jump_goods_group_id", "" + ((IndexDataBean.DataDTO.BannerDTO) this.banners.get(n)).getJump_goods_group_id() + "");
        }
        this.index.startActivity(intent);
    }
}
