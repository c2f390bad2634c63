/*
 * Shows a swipeable, zoomable gallery of images whose paths arrive in the image_path extra,
 * opening at the index in the position extra, which defaults to 0. An inline PagerAdapter creates
 * one PhotoView per page, loads it with Glide and removes it when the pager discards the page.
 */
package com.pelberen.activity.chelun;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.pelberen.R;

import java.util.ArrayList;

public class ImageEnlargeActivity extends Activity {
    private ViewPager pager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        final ArrayList<String> imagePaths = getIntent().getStringArrayListExtra
                ("image_path");
        final int position = getIntent().getIntExtra("position", 0);
        pager = (ViewPager) findViewById(R.id.pager);
        float density = getResources().getDisplayMetrics().density;
        // The gap between pages is 15 dp converted to pixels; at density 3.0 that is 45 px.
        pager.setPageMargin((int) (15 * density));
        pager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return imagePaths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself, so identity is what links a page to its
                // view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Here position is the page index, shadowing the start position above.
                PhotoView view = new PhotoView(ImageEnlargeActivity.this);
                // A null path still yields a page, left empty and without zoom, so page indices
                // stay aligned with the list.
                if (imagePaths.get(position)!=null){
                    view.enable();
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(ImageEnlargeActivity.this).load(imagePaths.get
                            (position)).into(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }

        });
        // Set after the adapter, so the index refers to pages that exist.
        pager.setCurrentItem(position);
    }
}
