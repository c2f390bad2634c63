/*
 * Shows a paged list of insurance products for the category id passed in the cate_id extra, titled
 * from the bx_name extra when that is present. onCreate builds a search popup and the list, then
 * loadInsurance asks DataManager for one page and routes the reply to resultHandler. The static
 * accessors expose the private list, adapter, top bar and loading dialog to code outside the
 * class. Pull-to-refresh resets page to 1 and clears the adapter, load-more raises page, and both
 * reuse loadInsurance. Tapping a row opens product details for a user with a token, and the login
 * screen otherwise.
 */
package com.pelberen.ui.insurance;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.bean.Insurance;
import com.pelberen.ui.LoginActivity;
import com.pelberen.ui.myinfo.MyCartActivity;
import com.pelberen.ui.myinfo.MyCenterActivity;
import com.pelberen.ui.myinfo.MyCollectActivity;
import com.pelberen.view.TopBarView;
import com.pelberen.view.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AccidentLoadHandler;
import unnamed.AccidentResultHandler;
import unnamed.DataManager;
import unnamed.InsuranceListAdapter;
import unnamed.SearchCancelListener2;
import unnamed.SearchClickListener2;
import unnamed.SearchPopupListener2;
import unnamed.UserSession;

/**
 * 意外险
 */
public class AccidentInsuranceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.RefreshListener {
	
	private View contentView;
	
	private XListView listView;
	
	private List<Insurance> insurances;
	private List<Insurance> filteredInsurances;
	private InsuranceListAdapter adapter;
	/**
	 * Next page number to request; starts at 1, is reset by onRefresh and is raised by onLoadMore.
	 */
	private int page = 1;
	/**
	 * Replaced in onCreate by the cate_id extra, which may be null; loadInsurance skips any null
	 * or empty value.
	 */
	private String cateId = "";
	/**
	 * Both handlers are bound to the main looper, so their messages are handled on the UI thread;
	 * loadHandler goes to the adapter and resultHandler receives list replies.
	 */
	private Handler loadHandler = new AccidentLoadHandler(this, Looper.getMainLooper());
	Handler resultHandler = new AccidentResultHandler(this, Looper.getMainLooper());
	
	public static void dismissLoading(AccidentInsuranceActivity activity) {
		activity.dismissProgressDialog();
	}
	
	public static TopBarView getTopBar(AccidentInsuranceActivity activity) {
		return activity.topBarView;
	}
	
	public static XListView getListView(AccidentInsuranceActivity activity) {
		return activity.listView;
	}
	
	public static List getInsurances(AccidentInsuranceActivity activity) {
		return activity.insurances;
	}
	
	public static void setInsurances(AccidentInsuranceActivity activity, List insurances) {
		activity.insurances = insurances;
	}
	
	public static InsuranceListAdapter getAdapter(AccidentInsuranceActivity activity) {
		return activity.adapter;
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().addActivity(this);
		topBarView.setTitle(getResources().getString(R.string.accidentInsurance));
		topBarView.setLeftHidden(false);
		topBarView.setRightHidden(false);
		topBarView.setRightBackgroundRes(R.drawable.ic_search_btn);
		topBarView.setLeftClickListener(this);
		topBarView.setRightClickListener(this);
		// 执行搜索操作
		View searchView = getLayoutInflater().inflate(R.layout.search_view, null);
		TextView tvCancel = (TextView) searchView.findViewById(R.id.tvCancel);
		final EditText etSearch = (EditText) searchView.findViewById(R.id.etSearch);
		ImageButton btnSearch = (ImageButton) searchView.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new SearchClickListener2(this, etSearch));
		// Unspecified specs of size 0 let the search layout report its natural size, so the popup
		// gets that height and the full screen width.
		final int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		final int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		searchView.measure(w, h);
		final int height = searchView.getMeasuredHeight();
		final int width = getResources().getDisplayMetrics().widthPixels;
		final PopupWindow popupWindow = new PopupWindow(searchView, width,
				height);

		// 半透明黑色背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		// 设置弹出窗体可点击
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		// 设置popupWindow显示的动画效果
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		tvCancel.setOnClickListener(new SearchCancelListener2(this, popupWindow));
		topBarView.setRightClickListener(new SearchPopupListener2(this, searchView, popupWindow));
		
		contentView = getLayoutInflater().inflate(R.layout.accident_insurance, null);
		contentView.setBackgroundResource(R.color.pro_bg);
		setContentView(contentView);
		listView = (XListView) contentView.findViewById(R.id.loadListView);
		// The adapter is built with loadHandler, while list replies from DataManager go to
		// resultHandler.
		adapter = new InsuranceListAdapter(this, loadHandler);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
		
		int[] ids = {R.id.ivCenter, R.id.ivCollectC, R.id.ivCart};
		
		// Routes the center, collect and cart icons to onClick, which tells them apart by id.
		for (int i = 0; i < ids.length; i++) {
			findViewById(ids[i]).setOnClickListener(this);
		}
		
		cateId = getIntent().getStringExtra("cate_id");
		String bx_name = getIntent().getStringExtra("bx_name");
		
		// A non-empty bx_name replaces the fixed accident-insurance title set above.
		if (!TextUtils.isEmpty(bx_name)) {
			topBarView.setTitle(bx_name);
		}
		
		loadInsurance(cateId);
	}
	
	/**
	 * Sends a request only for a non-empty category, showing the progress dialog first; page goes
	 * as text, so page 3 is sent as "3". With a null or empty id nothing is requested and no
	 * dialog appears.
	 */
	private void loadInsurance(String cateId) {
		if (!TextUtils.isEmpty(cateId)) {
			showProgressDialog();
			DataManager.getInstance(getApplicationContext()).getInsuranceList(cateId, page + "", resultHandler);
		}
	}
	
	public static void showToastStatic(AccidentInsuranceActivity activity, String message) {
		activity.showToast(message);
	}
	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onClick(View v) {
		
		// Login state is read once per click; only the collect and cart targets depend on it, and
		// the center icon opens without it.
		boolean loginned = UserSession.isLoggedIn(this);
		
		switch (v.getId()) {
		
		case R.id.ivCenter:
			startActivity(new Intent(this, MyCenterActivity.class));
			break;
			
		case R.id.ivCollectC:
			if (loginned) {
				startActivity(new Intent(this, MyCollectActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
			
		case R.id.ivCart:
			if (loginned) {
				startActivity(new Intent(this, MyCartActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
			
		case R.id.btnLeft:
			finish();
			break;
		
		}
		
	}
	
	/**
	 * Requests the current page for the fixed category "29" on a background thread, with the reply
	 * going to resultHandler.
	 */
	class LoadInsuranceTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			DataManager.getInstance(
					getApplicationContext()).getInsuranceList("29", page + "", resultHandler);
			return null;
		}
	}
	
	public static void finishLoadingStatic(AccidentInsuranceActivity activity){
		activity.finishLoading();
	}
	/**
	 * Ends both pull indicators, since either a refresh or a load-more may be running, and stamps
	 * the header with the current time.
	 */
	private void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getCurrentTime());
	}
	/**
	 * 获取系统当前时间
	 * @return
	 */
	private String getCurrentTime() {
		// Two-digit month and day followed by 24-hour hour and minute; a new formatter is made on
		// each call.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"MM-dd HH:mm", Locale.CHINA);
		return simpleDateFormat.format(new Date());
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		page = 1;
		// Old rows are cleared before page 1 is fetched again.
		adapter.clear();
		loadInsurance(cateId);
	}
	
	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// page is raised before the call, so after the first page the next request asks for "2";
		// it rises even when cateId is empty and nothing is sent.
		++page;
		loadInsurance(cateId);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Row positions are shifted by one: list position 1 reads adapter item 0. The item is cast
		// to Insurance.
		Insurance insurance = (Insurance) adapter.getItem(position - 1);
		
		String token = UserSession.getToken(this);
		
		// Details need a non-empty session token; without one the login screen opens with
		// LOGIN_INTENT_STATE 1. With a token but a null item, nothing happens.
		if (!TextUtils.isEmpty(token)) {
			if (insurance != null) {
				Intent intent = new Intent(this, com.pelberen.ui.insurance.ProductDetialActivity.class);
				// The extras carry the item's title as bx_id, its subtitle as bx_name and its
				// company as img.
				intent.putExtra("bx_id", insurance.getTitle());
				intent.putExtra("bx_name", insurance.getSubtitle());
				intent.putExtra("img", insurance.getCompany());
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("LOGIN_INTENT_STATE", 1);
			startActivity(intent);
		}
	}

}
