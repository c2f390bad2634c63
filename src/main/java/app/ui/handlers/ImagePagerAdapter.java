package app.ui.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.AppUtils;
import com.pelberen.ui.ImageActivity;
import com.luck.picture.lib.photoview.PhotoView;

import androidx.viewpager.widget.PagerAdapter;

import listener.BackClickListener;

public final class ImagePagerAdapter extends PagerAdapter {

	public ImagePagerAdapter(final ImageActivity activity) {
		this.activity = activity;
	}

	public final ImageActivity activity;

	/**
	 * One page per entry in image_path.
	 */
	@Override
	public int getCount() {
		return activity.image_path.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view returned by instantiateItem, so identity decides the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// A new PhotoView is created and added for every page. destroyItem removes it again.
		PhotoView imageView = new PhotoView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		AppUtils.loadImage(activity, (String) activity.image_path.get(position), imageView);

		imageView.setOnClickListener(new BackClickListener(4, this));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}
}
