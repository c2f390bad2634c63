/*
 * Serves a fixed list of ready-made views as pager pages. A page's view is added to the container
 * when the pager creates it and removed when the pager destroys it, and the view itself is the key
 * the pager matches back.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The pages of the product detail screen's pager, one view (a WebView) a page.
 */
public class DetailPagerAdapter extends PagerAdapter {

    private final List<View> pages;

    public DetailPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    public View getPageView(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
