/*
 * Lets the user pick travel destinations from a country list parsed from an XML asset, with a
 * letter side bar to jump through it. initView chooses the asset by product number. Numbers
 * starting with "107" load country_data_fb.xml. An empty number, or any other number, loads
 * country_data.xml and puts a "Global" entry with pinyin "#" first. Confirm sends the static
 * selectedCountries as JSON in a "set_travel" broadcast and closes the screen.
 */
package com.pelberen.activity.product;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.CountryAdapter;
import com.pelberen.model.CountryData;
import com.pelberen.utils.CountryXmlHandler;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.view.LetterSideBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * 全球国家选择
 */
public class CountryChooseActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private String mProductNumber;

	private RecyclerView mRecyclerView;
	private LetterSideBar letterSideBar;
	private TextView tvLetterOverlay;
	private List<CountryData> mDataList = new ArrayList<>();
	private CountryAdapter mAdapter;
	/**
	 * Static, so it outlives each instance. This class only creates, clears and reads it; entries
	 * are never added here.
	 */
	public static List<CountryData> selectedCountries;  // 选择的国家


	/**
	 * On an IO or parse error the exception is printed, mDataList keeps its initial empty list,
	 * and no Global entry is added.
	 */
	private void initCountryData() {
		AssetManager assetManager = context.getAssets();
		try {
			InputStream inputStream = assetManager.open("country_data.xml");
			SAXParserFactory sPF = SAXParserFactory.newInstance();
			SAXParser sP = sPF.newSAXParser();
			CountryXmlHandler cH = new CountryXmlHandler();
			sP.parse(inputStream, cH);
			inputStream.close();
			mDataList = cH.getCountryList();
			//添加全球
			CountryData bean = new CountryData();
			bean.setName_chinese("全球");
			bean.setName_english("Global");
			bean.setPinyin("#");
			bean.setIs_checked(false);
			mDataList.add(0, bean);
		} catch (IOException ie) {
			ie.printStackTrace();
		} catch (ParserConfigurationException pe) {
			pe.printStackTrace();
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	/**
	 * Same parse as initCountryData, but without the Global entry.
	 */
	private void initCountryData_fb() {
		AssetManager assetManager = context.getAssets();
		try {
			InputStream inputStream = assetManager.open("country_data_fb.xml");
			SAXParserFactory sPF = SAXParserFactory.newInstance();
			SAXParser sP = sPF.newSAXParser();
			CountryXmlHandler cH = new CountryXmlHandler();
			sP.parse(inputStream, cH);
			inputStream.close();
			mDataList = cH.getCountryList();
		} catch (IOException ie) {
			ie.printStackTrace();
		} catch (ParserConfigurationException pe) {
			pe.printStackTrace();
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	/**
	 * Scans the list in order and returns the first index whose upper-cased pinyin starts with the
	 * key as given, or -1. Example: key "#" matches the Global entry at index 0.
	 */
	private int searchKey(String skey) {
		for (int i = 0; i < mDataList.size(); i++) {
			if (mDataList.get(i).getPinyin().toUpperCase().startsWith(skey)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void initData() {
		// Created on first use and then cleared, so each opening starts with no selection.
		if (selectedCountries == null) {
			selectedCountries = new ArrayList<>();
		}
		selectedCountries.clear();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_detail_country_choose);
		context = CountryChooseActivity.this;
		// 设置标题
		initTitle("选择出行目的地");

		mProductNumber = getIntent().getStringExtra("product_number");
		// The empty check runs first, so startsWith is never called on a null number.
		if (StringUtils.isEmpty(mProductNumber) || !mProductNumber.startsWith("107")) {
			initCountryData();
		} else {
			initCountryData_fb();
		}

		mRecyclerView = (RecyclerView) findViewById(R.id.rv_country_choose_country);
		LinearLayoutManager lSM = new LinearLayoutManager(context);
		mRecyclerView.setLayoutManager(lSM);
		// Must come after parsing, because parsing replaces mDataList rather than filling the
		// existing list.
		mAdapter = new CountryAdapter(context, mDataList);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setNestedScrollingEnabled(false);

		letterSideBar = (LetterSideBar) findViewById(R.id.view_letterSideBar);
		letterSideBar.setOnLetterChangedListener(new LetterSideBarListener());
		tvLetterOverlay = (TextView) findViewById(R.id.tv__selected_letter_overlay);
		View tvConfirm = findViewById(R.id.tv_btn_country_choose_confirm);
		tvConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_btn_country_choose_confirm:
				// Receivers listen for the "set_travel" action and read the list from
				// "array_country".
				Intent intent = new Intent("set_travel");
				intent.putExtra("array_country",
						GsonUtils.getInstance().getGson().toJson(selectedCountries));
				sendBroadcast(intent);
				finish();
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private final class LetterSideBarListener implements LetterSideBar.OnLetterChangedListener {
		@Override
		public void onLetterSelected(String key) {
			int position = searchKey(key);
			// Scrolls only when a match exists; the overlay shows the letter either way.
			if (position >= 0) {
				mRecyclerView.scrollToPosition(position);
			}
			tvLetterOverlay.setVisibility(View.VISIBLE);
			tvLetterOverlay.setText(key);
		}

		@Override
		public void onSelectionCleared() {
			tvLetterOverlay.setVisibility(View.GONE);
		}
	}
}
