// Stand-in for zhengsr viewpagerlib's view.BannerViewPager (not served): a ViewPager with one page per
// PageBean item, inflated from the given layout and filled by the PageHelperListener. startAnim moves
// to the next page every few seconds (wrapping round) until stopAnim; a ZoomIndicator follows the page.
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;

import java.util.List;

public class BannerViewPager extends ViewPager {

    private static final long LOOP_INTERVAL = 3000;

    private List<?> datas;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            if (datas != null && datas.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % datas.size());
                postDelayed(this, LOOP_INTERVAL);
            }
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener(PageBean bean, final int layoutId, final PageHelperListener listener) {
        datas = bean.datas;
        if (bean.indicator instanceof ZoomIndicator) {
            final ZoomIndicator indicator = (ZoomIndicator) bean.indicator;
            indicator.setCount(datas == null ? 0 : datas.size());
            addOnPageChangeListener(new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicator.select(position);
                }
            });
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas == null ? 0 : datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(getContext()).inflate(layoutId, container, false);
                listener.getItemView(page, datas.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startAnim() {
        removeCallbacks(loop);
        postDelayed(loop, LOOP_INTERVAL);
    }

    public void stopAnim() {
        removeCallbacks(loop);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loop);
        super.onDetachedFromWindow();
    }
}
