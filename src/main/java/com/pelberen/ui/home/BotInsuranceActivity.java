package com.pelberen.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.bean.Insurance;
import com.pelberen.ui.LoginActivity;
import com.pelberen.ui.insurance.ProductDetialActivity;
import com.pelberen.view.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AdapterImageHandler;
import unnamed.DataManager;
import unnamed.InsuranceAdapter;
import unnamed.InsuranceDataHandler;
import unnamed.UserSession;

public class BotInsuranceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.RefreshListener {

	private XListView listView;

	private InsuranceAdapter adapter;

	private TextView tipView;
	// THE CURRENT PLATFORM
	private int platform = 1;
	// CURRENT PLATFORM NAME
	private String platformName = "七天无忧";
	// PAGE
	private int page = 1;

	private Handler loadHandler = new InsuranceDataHandler(this, Looper.getMainLooper());

	/**
	 * Static helpers like this let the handler classes reach private members.
	 */
	public static void stopLoading(BotInsuranceActivity idx) {
		idx.dismissProgressDialog();
	}

	private Handler adapterHandler = new AdapterImageHandler(this, Looper.getMainLooper());

	public static XListView getListView(BotInsuranceActivity idx) {
		return idx.listView;
	}

	public static InsuranceAdapter getAdapter(BotInsuranceActivity idx) {
		return idx.adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setRightHidden(false);
		topBarView.setRightClickListener(this);
		topBarView.setRightText(getResources().getString(R.string.more));
		topBarView.setLeftHidden(true);
		topBarView.setLeftClickListener(this);

		View view = layoutInflater.inflate(R.layout.activity_bot_insurance, null);
		view.setBackgroundResource(R.color.pro_bg);
		setContentView(view);

		listView = (XListView) view.findViewById(R.id.xlBotIns);
		adapter = new InsuranceAdapter(this, adapterHandler);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);

		tipView = (TextView) findViewById(R.id.tvTip);

		// Falls back to 1 when "PLAT" is absent. "NAME" has no fallback, so the title may be null.
		platform = getIntent().getIntExtra("PLAT", 1);
		platformName = getIntent().getStringExtra("NAME");
		topBarView.setTitle(platformName);
		loadData(platform);
	}

	private void loadData(int plat) {
		showProgressDialog();
		// Platform 1 sends "2" and platform 2 sends "1". Platforms 4 and 5 pass through unchanged,
		// 6 and 7 use their own requests, and other values send no request.
		switch (plat) {
		case 1:
			DataManager.getInstance(this).requestPlatformProducts("2", String.valueOf(page), loadHandler);
			break;
		case 2:
			DataManager.getInstance(this).requestPlatformProducts("1", String.valueOf(page), loadHandler);
			break;
		case 4:
			DataManager.getInstance(this).requestPlatformProducts("4", String.valueOf(page), loadHandler);
			break;
		case 5:
			DataManager.getInstance(this).requestPlatformProducts("5", String.valueOf(page), loadHandler);
			break;
		case 6:
			DataManager.getInstance(this).requestPlatformSixProducts(String.valueOf(page), loadHandler);
			break;
		case 7:
			DataManager.getInstance(this).requestPlatformSevenProducts(String.valueOf(page), loadHandler);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		default:
			break;
		}
	}

	public static void onDataLoaded(BotInsuranceActivity parent) {
		parent.finishLoading();
	}

	private void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getCurrentTime());
	}

	private String getCurrentTime() {
		// Month, day, hours and minutes only, with no year or seconds.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	public void onRefresh() {
		// Refresh resets to page 1 and clears the old rows first, so the new first page replaces
		// them instead of being appended.
		page = 1;
		adapter.clear();
		loadData(platform);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request: after the first load page is 1, so the next
		// load asks for "2". Rows are appended because the adapter is not cleared.
		page++;
		loadData(platform);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of adapter items, so position 1 maps to item 0.
		Insurance item = (Insurance) adapter.getItem(position - 1);
		// Opening a product needs a logged-in user. With an empty user id, the login screen is
		// opened with LOGIN_INTENT_STATE set to 1.
		if (!TextUtils.isEmpty(UserSession.getUserId(this))) {
			if (item != null) {
				Intent bx_intent = new Intent(this, ProductDetialActivity.class);
				// bx_id is filled from getTitle, bx_name from getSubtitle and img from getCompany.
				bx_intent.putExtra("bx_id", item.getTitle());
				bx_intent.putExtra("bx_name", item.getSubtitle());
				bx_intent.putExtra("img", item.getCompany());
				startActivity(bx_intent);
			}
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("LOGIN_INTENT_STATE", 1);
			startActivity(intent);
		}

	}

	public static void showMessage(BotInsuranceActivity idx, String msg) {
		idx.showToast(msg);
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

}
