/*
 * Banner adapter for the welcome screen's first-launch slides; binding an item loads its image URL
 * into the holder's view through AppUtils.
 */
package app.ui.handlers;

import android.widget.ImageView;

import com.bumptech.glide.AppUtils;
import com.pelberen.bean.FirstLaunchBean;
import com.pelberen.ui.WelcomeActivity;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

public final class LaunchBannerAdapter extends BannerImageAdapter<FirstLaunchBean> {
    public final WelcomeActivity activity;

    public LaunchBannerAdapter(WelcomeActivity activity, ArrayList<FirstLaunchBean> datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, FirstLaunchBean data, int position, int size) {
        // Position and size are unused; the holder's root view must be an ImageView for the cast
        // to succeed.
        AppUtils.loadImageModel(activity, data.getImageUrl(), (ImageView) holder.itemView);
    }
}
