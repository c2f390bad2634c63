/*
 * Shows a paged, auto-advancing banner of ad images with a row of page indicators. loadAds turns
 * each ad whose image is already cached on disk into a full-size page plus an indicator, and
 * starts downloads for the rest. It then starts a single-thread scheduler that advances
 * currentPosition and posts to a main-looper handler. Page callbacks keep the indicator row and
 * currentPosition in step. The static accessors hand private state to code that holds only a view
 * reference.
 */
package com.pelberen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelberen.R;
import com.pelberen.bean.AdInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AdClickListener;
import unnamed.AutoScrollHandler;
import unnamed.ImageDownloadTask;
import unnamed.ImageLoadHandler;
import unnamed.PageAdapter;
import unnamed.StorageConfig;

public class SlideShowView extends FrameLayout implements OnPageChangeListener {
	
	private ViewPager viewPager;
	
	private LinearLayout pageIndicator;
	
	private List<View> pageViews;
	
	private PageAdapter pagerAdapter;
	
	private boolean dragging = false;
	
	/**
	 * Keyed by image file name and filled for every ad before the cache check, so ads whose image
	 * is still downloading get an entry too.
	 */
	private HashMap<String, String> linkMap = new HashMap<String, String>();
	
	/**
	 * Written both by AutoScrollTask on the scheduler thread and by onPageSelected on the main
	 * thread.
	 */
	private int currentPosition;
	
	private ScheduledExecutorService scheduler;
	
	/**
	 * Both handlers are bound to the main looper, so their messages are handled on the UI thread
	 * whichever thread sends them.
	 */
	Handler autoScrollHandler = new AutoScrollHandler(this, Looper.getMainLooper());
	
	Handler imageLoadHandler = new ImageLoadHandler(this, Looper.getMainLooper());

	public static ViewPager getViewPager(SlideShowView view) {
		return view.viewPager;
	}

	public static PageAdapter getPagerAdapter(SlideShowView view) {
		return view.pagerAdapter;
	}

	public static LinearLayout getPageIndicator(SlideShowView view) {
		return view.pageIndicator;
	}

	public static int getCurrentPosition(SlideShowView view) {
		return view.currentPosition;
	}

	public static List<View> getPageViews(SlideShowView view) {
		return view.pageViews;
	}

	public static HashMap<String, String> getLinkMap(SlideShowView view) {
		return view.linkMap;
	}

	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(getContext(), R.layout.slide_show_view, this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pageIndicator = (LinearLayout) findViewById(R.id.llPage);
		pageViews = new ArrayList<View>();
		// pageViews is created before the adapter and handed to it; loadAds appends to this list
		// and then calls notifyDataSetChanged.
		pagerAdapter = new PageAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);
	}
	
	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideShowView(Context context) {
		this(context, null);
	}
	
	/**
	 * 加载广告列表
	 * 
	 * @param adList
	 */
	public void loadAds(List<AdInfo> adList) {
		// A null list is ignored and leaves any running scroll untouched; an empty list still
		// restarts the scroller.
		if (adList == null) {
			return;
		}
		for (AdInfo info : adList) {
			String imgName = info.getImageFileName();
			String imgUrl = info.getImageUrl();
			String imgPath = StorageConfig.cacheDir + File.separator + imgName;
			
			String linkUrl = info.getLink();
			linkMap.put(imgName, linkUrl);
			
			// A missing or zero-length cache file starts a download with a fresh ProgressWheel and
			// imageLoadHandler, and no page is added for that ad in this pass.
			File imgFile = new File(imgPath);
			if (!imgFile.exists()) {
				new ImageDownloadTask(new ProgressWheel(getContext()), 
						imageLoadHandler).execute(new String[]{imgUrl});
				continue;
			}
			if (imgFile.length() <= 0) {
				new ImageDownloadTask(new ProgressWheel(getContext()), 
						imageLoadHandler).execute(new String[]{imgUrl});
				continue;
			}
			ImageView imgView = new ImageView(getContext());
			imgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			imgView.setOnClickListener(new AdClickListener(this, linkUrl));
			
			ImageView indicator = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = 10;
			lp.bottomMargin = 8;
			indicator.setLayoutParams(lp);
			indicator.setBackgroundResource(R.drawable.page_selector);
			// Page and indicator are added as a pair, so indicator i matches page i, which
			// onPageSelected relies on.
			pageViews.add(imgView);
			pageIndicator.addView(indicator);
			Bitmap bitmap =BitmapFactory.decodeFile(imgPath);
			BitmapDrawable bd = new BitmapDrawable(bitmap);
			imgView.setBackgroundDrawable(bd);
		}
		pagerAdapter.notifyDataSetChanged();
		startAutoScroll();
	}
	
	/**
	 * 开启自动滚动
	 */
	public void startAutoScroll() {
		// Shuts down any earlier scheduler first, so each loadAds or repeated call stops the older
		// timer before a new one starts; the first tick comes after 2 seconds, then every 4.
		stopAutoScroll();
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new AutoScrollTask(), 2, 4, 
				TimeUnit.SECONDS);
	}
	
	/**
	 * 添加滚动任务
	 */
	class AutoScrollTask implements Runnable {
		
		public void run() {
			if (pageViews != null) {
				int total = pageViews.size();
				if (total == 0) {
					return;
				}
				// Wraps to the first page: with 3 pages, position 2 becomes (2 + 1) % 3 = 0. Only
				// the index changes here; view work is left to the main-looper handler.
				currentPosition = (currentPosition + 1) % total;
				autoScrollHandler.obtainMessage().sendToTarget();
			}
		}
		
	}
	
	/**
	 * 关闭自动滚动
	 */
	public void stopAutoScroll() {
		if (scheduler != null) {
			scheduler.shutdown();
		}
	}

	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			// The flag is cleared when a drag starts and set when the pager settles; on idle with
			// it clear, the last page jumps to 0 and page 0 to the last, so with 3 pages resting
			// on index 2 moves to 0.
			if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !dragging) {
				viewPager.setCurrentItem(0);
			} else if (viewPager.getCurrentItem() == 0 && !dragging) {
				viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
			}
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			dragging = false;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			dragging = true;
			break;
		}
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		int count = pageIndicator.getChildCount();
		for (int i=0; i<count; i++) {
			pageIndicator.getChildAt(i).setSelected(false);
		}
		// Needs an indicator for every page index, which the paired adds in loadAds provide.
		pageIndicator.getChildAt(position).setSelected(true);
		currentPosition = position;
	}
	
	/**
	 * 释放资源
	 */
	public void release() {
		// Clears the drawable callback of each page's ImageView, then drops references and shuts
		// the scheduler; later loadAds or page callbacks would use the nulled fields, so call this
		// last.
		if (pageViews != null) {
			for (int i=0; i<pageViews.size(); i++) {
				ImageView imageView = (ImageView) pageViews.get(i);
				Drawable d = imageView.getDrawable();  
		        if(d!=null)  
		            d.setCallback(null);  
			}
			pageViews = null;
		}
		pageIndicator = null;
		viewPager = null;
		if (scheduler != null) {
			scheduler.shutdown();
			scheduler = null;
		}
	}
	
}
