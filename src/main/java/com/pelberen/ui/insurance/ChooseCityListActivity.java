/*
 * Lets the user pick a city and returns it to the caller as the city extra with RESULT_OK.
 * onCreate places a header holding hot-city and letter grids above the city list, registers with
 * TableView3 for chosen cities, then starts GPS tracking or asks the user to enable GPS. It also
 * starts LoadCityTask, which reads CityRepository on a background thread and then fills the list,
 * the letter grid with letterIndexMap, and the hot-city grid. onActivityResult starts tracking
 * once the GPS settings screen returns with GPS on, and onDestroy stops the tracker.
 */
package com.pelberen.ui.insurance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.activity.mine.integral.MyGridView;
import com.pelberen.view.TableView3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.City;
import unnamed.CityAdapter;
import unnamed.CityLocationCallback;
import unnamed.CityRepository;
import unnamed.GpsCancelListener;
import unnamed.GpsEnableListener;
import unnamed.HotCityAdapter;
import unnamed.HotCityClickListener;
import unnamed.LetterCityAdapter;
import unnamed.LetterClickListener;
import unnamed.LocationCallback;
import unnamed.LocationTracker;
import unnamed.Logger;
import unnamed.NetworkLocationListener;

/**
 * 选择城市
 */
public class ChooseCityListActivity extends BaseActivity implements View.OnClickListener, TableView3.OnItemChosenListener {

	private ListView cityListView;
	private CityAdapter cityAdapter;
	private HotCityAdapter hotCityAdapter;
	private LetterCityAdapter letterCityAdapter;
	private String selectedCity;
	/**
	 * Maps each letter from the city adapter to its index in that letter list; filled by
	 * LoadCityTask.
	 */
	private HashMap<String, Integer> letterIndexMap = new HashMap<String, Integer>();
	/**
	 * Passed to LocationTracker and matched in onActivityResult to recognise the return from GPS
	 * settings.
	 */
	private static final int REQUEST_CODE_GPS = 1;
	private LocationManager locationManager;
	private LocationTracker locationTracker;

	public static ListView getCityListView(ChooseCityListActivity chooseCityListActivity) {
		return chooseCityListActivity.cityListView;
	}

	public static HotCityAdapter getHotCityAdapter(ChooseCityListActivity chooseCityListActivity) {
		return chooseCityListActivity.hotCityAdapter;
	}

	public static LetterCityAdapter getLetterCityAdapter(ChooseCityListActivity chooseCityListActivity) {
		return chooseCityListActivity.letterCityAdapter;
	}

	public static HashMap getLetterIndexMap(ChooseCityListActivity chooseCityListActivity) {
		return chooseCityListActivity.letterIndexMap;
	}

	public static void setSelectedCity(ChooseCityListActivity chooseCityListActivity, String selectedCity) {
		chooseCityListActivity.selectedCity = selectedCity;
	}

	public static String getSelectedCity(ChooseCityListActivity chooseCityListActivity) {
		return chooseCityListActivity.selectedCity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().addActivity(this);
		topBarView.setTitle(getResources().getString(R.string.chooseCity));
		topBarView.setLeftHidden(false);
		topBarView.setRightHidden(false);
		topBarView.showRightIconRes(R.drawable.ic_refresh_nor);
		topBarView.setLeftClickListener(this);
		View contentView = getLayoutInflater().inflate(R.layout.activity_choose_city_list, null);
		View headerView = getLayoutInflater().inflate(R.layout.choose_city_header_view, null);
		cityListView = (ListView) contentView.findViewById(R.id.lvCity);
		// The header becomes the list's first row, with city rows below it.
		cityListView.addHeaderView(headerView);
		MyGridView hotCityGrid = (MyGridView) headerView.findViewById(R.id.gvHotCity);
		hotCityAdapter = new HotCityAdapter(this);
		hotCityGrid.setAdapter(hotCityAdapter);
		hotCityGrid.setOnItemClickListener(hotCityClickListener);
		MyGridView letterCityGrid = (MyGridView) headerView.findViewById(R.id.gvChooseCity);
		letterCityAdapter = new LetterCityAdapter(this);
		letterCityGrid.setAdapter(letterCityAdapter);
		letterCityGrid.setOnItemClickListener(letterClickListener);
		cityAdapter = new CityAdapter(this);
		cityListView.setAdapter(cityAdapter);
		// Registered through a static TableView3 method, so names chosen there arrive in
		// onItemChosen.
		TableView3.setListener(this);
		setContentView(contentView);
		// 定位
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// locationCallback is a field initialised at construction, so it already exists here.
		locationTracker = new LocationTracker(locationCallback, this, REQUEST_CODE_GPS, true);
		locationTracker.setInterval(10);
		// With GPS on, tracking starts at once; otherwise a dialog offers to enable it, and
		// onActivityResult starts tracking if GPS is on when the user comes back.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationTracker.start();
		} else {
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.warning)) //标题
			.setMessage("gps定位设置未打开，是否要打开?") //信息
			.setPositiveButton(getResources().getString(R.string.ok), new GpsEnableListener(this))
			.setNegativeButton(getResources().getString(R.string.cancel), new GpsCancelListener(this)).create().show(); //创建按钮并显示
		}
		// 获取城市列表
		new LoadCityTask().execute();
	}

	LocationCallback locationCallback = new CityLocationCallback(this);


	// network定位 ----- start

	/**
	 * 请求网络定位
	 */
	private void requestNetworkLocation() {
		// Registers for network updates with at least 1000 ms between them and no minimum
		// distance, then uses the last known network fix at once if there is one.
		LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, new NetworkLocationListener(this));
		Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			Logger.info("aa", "网络定位的经纬度 latitude : " + latitude + " longitude : " + longitude);
			reverseGeocode(latitude, longitude);
		}
	}

	public static void reverseGeocodeStatic(ChooseCityListActivity chooseCityListActivity, double latitude, double longitude) {
		chooseCityListActivity.reverseGeocode(latitude, longitude);
	}

	/**
	 * 根据经纬度反向解析位置等信息
	 * @param latitude
	 * @param longitude
	 */
	private void reverseGeocode(double latitude, double longitude) {
		// Builds text from the first of at most one geocoder result for the log only; nothing is
		// stored or shown. An IOException from the geocoder is printed and otherwise ignored.
		String address = "";
		Geocoder geocoder = new Geocoder(this);
		try {
			List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
			if(addresses.size() > 0){
				address = address + "AddressLine：" + addresses.get(0).getAddressLine(0) + "\n";
				address = address + "CountryName：" + addresses.get(0).getCountryName() + "\n";
				address = address + "Locality：" + addresses.get(0).getLocality() + "\n";
				address = address + "FeatureName：" + addresses.get(0).getFeatureName();
			}
			Logger.info("aa", "获取城市:" + address);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// network定位 ---- end

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates when the screen is destroyed and drops the tracker; the null
		// check guards the stop call.
		if (null != locationTracker) {
			locationTracker.stop();
			locationTracker = null;
		}
	}

	// 注册一下gps的监听事件
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_GPS) {
			// Tracking starts only on a return with this request code and GPS now enabled; if the
			// user declines, it stays stopped.
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationTracker.start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			Intent intent = new Intent();
			// selectedCity is still null if nothing was chosen, and it is returned as it is.
			intent.putExtra("city", selectedCity);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	/**
	 * 点击城市列表，选择城市
	 */
	@Override
	public void onItemChosen(String cityName) {
		// Closes the screen right after a pick, returning the name as the city extra.
		selectedCity = cityName;
		Intent intent = new Intent();
		intent.putExtra("city", cityName);
		setResult(RESULT_OK, intent);
		finish();
	}

	AdapterView.OnItemClickListener letterClickListener = new LetterClickListener(this);

	/**
	 * 热门城市点击事件
	 */
	AdapterView.OnItemClickListener hotCityClickListener = new HotCityClickListener(this);
	
	class LoadCityTask extends AsyncTask<Void, Void, List<City>>{

		@Override
		protected List<City> doInBackground(Void... params) {
			// Runs on a background thread; onPostExecute then hands the list to showCityList on
			// the main thread.
			return loadCityList();
		}

		@Override
		protected void onPostExecute(List<City> result) {
			showCityList(result);
		}

		protected List<City> loadCityList(Void... params) {
			return CityRepository.getInstance(getApplicationContext()).getCities();
		}

		protected void showCityList(List<City> cityList) {
			super.onPostExecute(cityList);
			// Adapter data is replaced only for a non-empty list, so a null or empty result keeps
			// the earlier rows.
			if (null != cityList && cityList.size() > 0) {
				cityAdapter.clear();
				cityAdapter.setData(cityList);
			}
			// Letters are read from the adapter, not from cityList, so they match what it holds.
			// For letters A and B the map becomes A to 0 and B to 1, and a repeated letter keeps
			// its last index.
			List<String> letters = cityAdapter.getLetters();
			int letterSize = letters.size();
			for (int i = 0; i < letterSize; i++) {
				String s = letters.get(i);
				Log.e("aa", "key == " + s);
				letterIndexMap.put(s, i);
			}
			Log.e("aa", "mapLetterIndex size == " + letterIndexMap.size());
			letterCityAdapter.setData(letters);

			if (null != cityList && cityList.size() > 0) {
				List<City> hotCityList = new ArrayList<City>();
				for (City city : cityList) {
					// Hot cities are those whose getHot() equals 1; for a null or empty result the
					// hot grid is left unchanged.
					if (city.getHot() == 1) {
						hotCityList.add(city);
					}
				}
				hotCityAdapter.setData(hotCityList);
			}
		}
	}
}
