/*
 * Shows the product's four notice pages as tabs over a ViewPager and opens on the tab the caller
 * asks for. initView reads product_number, product_id and startActivityFlag from the intent,
 * attaches TabPagerAdapter, links the TabLayout and then selects the starting page. The adapter
 * creates each page fragment once, gives it product_id in its arguments and keeps it in an
 * activity field for reuse.
 */
package com.pelberen.activity.product.old;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.fragment.FragmentBase;
import com.umeng.analytics.MobclickAgent;

public class InsureNoticeActivity_5 extends BaseActivity {

	private Context context;
	private TabLayout tableLayout;
	private ViewPager pager;
	/**
	 * The tab count and the tab labels both come from this array, so its order must match the
	 * positions in getItem.
	 */
	private String[] titles = { "青禾提示", "产品条款", "常见问题", "理赔指引" };

	private FragmentBase bgTipPager;
	private FragmentBase treatyPager;
	private FragmentBase questionPager;
	private FragmentBase guidePager;

	private String mProductNumber;
	private String mProductId;

	@Override
	public void initView() {
		setContentView(R.layout.activity_detail_insure_notice);
		context = this;
		initTitle("投保须知");

		Intent intent = getIntent();
		int startActivityFlag = intent.getIntExtra("startActivityFlag", 0);
		mProductNumber = intent.getStringExtra("product_number");
		mProductId = intent.getStringExtra("product_id");

		tableLayout = (TabLayout) findViewById(R.id.tabs_insure_notice);
		pager = (ViewPager) findViewById(R.id.pager_insure_notice);

		pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titles));
		// Keeps the page on each side of the current one alive, so moving to a neighbouring tab
		// does not rebuild it.
		pager.setOffscreenPageLimit(1);
		tableLayout.setupWithViewPager(pager);

		// Flag values 0 to 3 select the tab with the same index; for example, 2 opens the
		// common-questions tab. Any other value leaves the pager on its first tab.
		switch (startActivityFlag) {
		case 0: // 提示
			pager.setCurrentItem(0);
			break;
		case 1: // 产品条款
			pager.setCurrentItem(1);
			break;
		case 2: // 常见问题
			pager.setCurrentItem(2);
			break;
		case 3: // 理赔指引
			pager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {

	}

	public String getmProductNumber() {
		return mProductNumber;
	}

	public void setmProductNumber(String mProductNumber) {
		this.mProductNumber = mProductNumber;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private class TabPagerAdapter extends FragmentPagerAdapter {
		String[] titles;

		public TabPagerAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			this.titles = titles;
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 to 3 map to the tip, clause, question and guide pages. Because each page
			// is kept in a field, a later call for the same position returns the stored instance
			// instead of a new one.
			FragmentBase fragment = null;
			Bundle bundle = null;
			switch (position) {
			case 0:
				if (null == bgTipPager) {
					bgTipPager = new FragmentBgTip_5();
					bundle = new Bundle();
					// The clause and question pages read product_id from these arguments in
					// initView, so the bundle must be set before the fragment is attached.
					bundle.putString("product_id", mProductId);
					bgTipPager.setArguments(bundle);
				}
				fragment = bgTipPager;
				break;
			case 1:
				if (null == treatyPager) {
					treatyPager = new FragmentNoticeTreaty_5();
					bundle = new Bundle();
					bundle.putString("product_id", mProductId);
					treatyPager.setArguments(bundle);
				}
				fragment = treatyPager;
				break;
			case 2:
				if (null == questionPager) {
					questionPager = new FragmentNoticeQuestion_5();
					bundle = new Bundle();
					bundle.putString("product_id", mProductId);
					questionPager.setArguments(bundle);
				}
				fragment = questionPager;
				break;
			case 3:
				if (null == guidePager) {
					guidePager = new FragmentNoticeGuide_5();
					bundle = new Bundle();
					bundle.putString("product_id", mProductId);
					guidePager.setArguments(bundle);
				}
				fragment = guidePager;
				break;
			default:
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
}
