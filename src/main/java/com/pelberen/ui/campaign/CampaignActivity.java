/*
 * Shows a two-page campaign screen: a ViewPager holding a "new" page at index 0 and a "hot" page
 * at index 1, with two bottom buttons that mirror the current page. Button taps move the pager and
 * swipes reach onPageSelected, so both paths keep exactly one button selected.
 */
package com.pelberen.ui.campaign;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

import java.util.ArrayList;

import unnamed.CampaignPagerAdapter;

/**
 * 活动界面
 */
public class CampaignActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	// 底部导航按钮
	private LinearLayout ibNew;
	private LinearLayout ibHot;
	// 内容部分
	private ViewPager viewPager;
	// Adapter
	private CampaignPagerAdapter adapter;
	// ViewList 页面集合
	private ArrayList<View> pageViews = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitle(getResources().getString(R.string.campaign));

		View view = getLayoutInflater().inflate(R.layout.activity_campaign, null);
		view.setBackgroundResource(R.color.pro_bg);
		setContentView(view);

		// initViews must run before initPages, which uses viewPager, ibNew and ibHot; reversing
		// the calls would dereference null fields.
		initViews();
		initPages();
	}

	/**
	 * 初始化布局控件
	 */
	private void initViews() {

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Registering this activity here is what lets swipes reach onPageSelected and update the
		// buttons.
		viewPager.setOnPageChangeListener(this);

		ibNew = (LinearLayout) findViewById(R.id.ibNew);
		ibHot = (LinearLayout) findViewById(R.id.ibHot);

		ibNew.setOnClickListener(this);
		ibHot.setOnClickListener(this);

	}

	/**
	 * 初始化页面
	 */
	private void initPages() {
		pageViews = new ArrayList<View>();

		// 第一个页面【最新】
		NewPagaView newPagaView = new NewPagaView(this);
		// 第二个页面【最热】
		HotPagaView hotPagaView = new HotPagaView(this);

		// Insertion order fixes the page indices: 0 is NewPagaView and 1 is HotPagaView, matching
		// the cases in onClick and onPageSelected.
		pageViews.add(newPagaView);
		pageViews.add(hotPagaView);

		adapter = new CampaignPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);

		// Sets the button state to match page 0, selected just above.
		ibNew.setSelected(true);
		ibHot.setSelected(false);

	}

	@Override
	public void onClick(View v) {

		// 底部按钮的点击事件
		switch (v.getId()) {
		case R.id.ibNew:
			ibNew.setSelected(true);
			ibHot.setSelected(false);
			// Index 0 is the first page added in initPages; the hot button below uses index 1.
			viewPager.setCurrentItem(0);
			break;
		case R.id.ibHot:
			ibNew.setSelected(false);
			ibHot.setSelected(true);
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// 页面切换设置相应按钮动作
		switch (position) {
		case 0:
			ibNew.setSelected(true);
			ibHot.setSelected(false);
			break;
		case 1:
			ibNew.setSelected(false);
			ibHot.setSelected(true);
			break;
		default:
			break;
		}

	}

}
