/*
 * Builds the home screen: a city title bar with a search popup, a slide show, an insurance grid, a
 * content grid and shortcut icons. onCreate wires every view and listener. It then starts two
 * background tasks and a DataManager home-data load, handing them the main-looper handlers and a
 * listener that reach back into the activity through the static accessors. A receiver for
 * ACTION_HOME broadcasts is registered in onCreate and unregistered in onDestroy. Taps route to
 * detail, cart, collection or login screens depending on login state, and two back presses within
 * two seconds close all activities.
 */
package com.pelberen.ui.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.pelberen.ui.myinfo.FreeManageActivity;
import com.pelberen.ui.myinfo.MyCartActivity;
import com.pelberen.ui.myinfo.MyCenterActivity;
import com.pelberen.ui.myinfo.MyCollectActivity;
import com.pelberen.activity.mine.integral.MyGridView;
import com.pelberen.view.SlideShowView;
import com.pelberen.view.TopBarView;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickHelper;
import unnamed.InsuranceGridAdapter;
import unnamed.ContentGridAdapter;
import unnamed.DataManager;
import unnamed.UserSession;
import unnamed.InsuranceItem2;
import unnamed.UmengUpdateListener;
import unnamed.MainHandler;
import unnamed.InsuranceHandler;
import unnamed.ReloadHandler;
import unnamed.CacheHandler;
import unnamed.TitleBarListener;
import unnamed.SearchClickListener;
import unnamed.SearchCancelListener;
import unnamed.SearchPopupListener;
import unnamed.CityChangeReceiver;
import unnamed.InsuranceItemClickListener;
import unnamed.DataReadyListener;
import unnamed.Prefs;

/**
 * Also acts as the content adapter's callback for the money, first-item and second-item click
 * events.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, ContentGridAdapter.MoneyClickListener, ContentGridAdapter.FirstItemClickListener, ContentGridAdapter.SecondItemClickListener{
	private static final String TAG = HomeActivity.class.getName();
	private InsuranceGridAdapter insuranceAdapter;
	private ContentGridAdapter contentAdapter;

	/**
	 * Exposed to helper classes through getInsuranceList; nothing in this class adds items to it.
	 */
	private List<InsuranceItem2> insuranceList = new ArrayList<InsuranceItem2>();
	
	private int selectedIndex = 0;
	/**
	 * REQUEST_CITY is the onActivityResult code that carries a chosen city; the PLAT_ values are
	 * passed as the "PLAT" extra when opening BotInsuranceActivity.
	 */
	public static final int 
						REQUEST_CITY = 1,
						PLAT_HOT = 2,
						PLAT_CATEGORY = 4,
						PLAT_LATEST_HOT = 5,
						PLAT_NEWEST = 6,
						PLAT_FREE = 7;
	private SlideShowView slideShow;
	
	//返回键统计的时间
	private long lastBackPressTime;
	
	private static final int REQUEST_CODE = 1;
	//刷新按钮
	private TextView reloadView;
	/**
	 * Created with the activity so the same instance is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver cityReceiver = new CityChangeReceiver(this);
    
	public static final String ACTION_HOME = "BC_HOME_ACTION";
	/**
	 * All four handlers use the main looper, so whatever they receive, even from the background
	 * tasks below, is handled on the UI thread.
	 */
	Handler mMainHandler = new MainHandler(this,Looper.getMainLooper());
	Handler mInsuranceHandler = new InsuranceHandler(this,Looper.getMainLooper());
	Handler mReloadHandler = new ReloadHandler(this,Looper.getMainLooper());
	Handler mCacheHandler = new CacheHandler(this,Looper.getMainLooper());
	
	/**
	 * These static bridges let separate handler and listener classes reach private fields and
	 * protected helpers of a given activity instance.
	 */
	public static void hideLoading(HomeActivity activity){
		activity.dismissProgressDialog();
	}
	
	public static void notifyLoadError(HomeActivity activity){
		activity.showLoadError();
	}
	
	public static TopBarView getTopBarView(HomeActivity activity){
		return activity.topBarView;
	}
	
	public static String getLogTag(){
		return TAG;
	}
	
	public static SlideShowView getSlideShow(HomeActivity activity){
		return activity.slideShow;
	}
	
	public static InsuranceGridAdapter getInsuranceAdapter(HomeActivity activity){
		return activity.insuranceAdapter;
	}
	
	public static ContentGridAdapter getContentAdapter(HomeActivity activity){
		return activity.contentAdapter;
	}
	
	public static List<InsuranceItem2> getInsuranceList(HomeActivity activity){
		return activity.insuranceList;
	}
	
	public static TextView getReloadView(HomeActivity activity){
		return activity.reloadView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering with the application lets finishAllActivities in dispatchKeyEvent close this
		// screen too.
		InsuranceApplication.getInstance().pushActivity(this);
		
		//设置标题栏
		String title = Prefs.getString(this, "CITY", "厦门");
		// The title is the saved "CITY" preference, or the built-in default when none is stored.
		topBarView.setTitle(title);
		topBarView.setTitleIcons(R.drawable.ic_title_logo, R.drawable.ic_tip_down);
		topBarView.setTitleClickListener(new TitleBarListener(this));
		topBarView.setRightHidden(false);
		topBarView.setRightBackgroundRes(R.drawable.ic_search_btn);
		
		// 设置搜索栏
		View searchView = getLayoutInflater().inflate(R.layout.search_view, null);
		final TextView cancelView = (TextView) searchView.findViewById(R.id.tvCancel);
		final EditText searchField = (EditText) searchView.findViewById(R.id.etSearch);
		ImageButton searchBtn = (ImageButton) searchView.findViewById(R.id.btnSearch);
		searchBtn.setOnClickListener(new SearchClickListener(this,searchField));
		
		//计算搜索PopupWindow控件的高度
		searchView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
	            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Measuring with UNSPECIFIED specs gives the search view's natural height before it is
		// attached, so the popup can be sized to it; the popup's width is the full screen width.
		int sfHeight = searchView.getMeasuredHeight();
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		final PopupWindow popupWindow = new PopupWindow(searchView, metrics.widthPixels, sfHeight);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Focusable lets the search field inside the popup take keyboard input.
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		cancelView.setOnClickListener(new SearchCancelListener(this,popupWindow));
		
		topBarView.setRightClickListener(new SearchPopupListener(this,searchView
				,popupWindow));
		
		//设置内容模块
		View rootView = getLayoutInflater().inflate(R.layout.activity_home,null);
		rootView.setBackgroundResource(R.color.pro_bg);
		reloadView = (TextView)rootView.findViewById(R.id.tvReLoad);
		// The reload text goes through onClick, which starts a fresh InsuranceLoadTask.
		reloadView.setOnClickListener(this);
		
		slideShow = (SlideShowView) rootView.findViewById(R.id.slideShowView);
		
		MyGridView insuranceGV = (MyGridView) rootView.findViewById(R.id.gvInsurance);
		
		insuranceAdapter = new InsuranceGridAdapter(this);
		
		insuranceGV.setAdapter(insuranceAdapter);
		
		MyGridView contentGV = (MyGridView) rootView.findViewById(R.id.gvContent);
		contentAdapter = new ContentGridAdapter(this);
		contentGV.setAdapter(contentAdapter);
		// The casts only pick which listener interface is meant; this activity implements all
		// three.
		contentAdapter.setFirstItemClickListener((ContentGridAdapter.FirstItemClickListener)this);
		contentAdapter.setMoneyClickListener((ContentGridAdapter.MoneyClickListener)this);
		contentAdapter.setSecondItemClickListener((ContentGridAdapter.SecondItemClickListener)this);
		
		
		// The three shortcut icons share onClick, which switches on the view id.
		int[] rsIds = new int[]{R.id.ivCenter,R.id.ivCollect,R.id.ivCart};
		for(int i = 0 ; i< rsIds.length ; i++){
			rootView.findViewById(rsIds[i]).setOnClickListener(this);
		}
		
		// The views were looked up on rootView directly, so they can be wired before
		// setContentView.
		setContentView(rootView);
		
		ItemClickHelper itemClickHelper = ItemClickHelper.getInstance(this);
		
		insuranceGV.setOnItemClickListener(new InsuranceItemClickListener(this,itemClickHelper));
		
		// The insurance load shows the progress dialog first; the cache load is queued next and
		// shows no dialog.
		new InsuranceLoadTask().execute();
		
		
		new CacheLoadTask().execute();
		
		//加载数据的监听
		DataManager.getInstance(this).loadHomeData(new DataReadyListener(this,Looper.getMainLooper()));
		
		//注册广播接收者
		registerCityReceiver();
		
		setupUmengUpdate();
		
	}
	
	 /**
     * 设置友盟自动更新，并进行强制更新效果
     */
    public void setupUmengUpdate(){
		// Allows update checks on any network, turns off the library's automatic popup so the
		// listener handles the result, and forces a check now.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener(this));
		UmengUpdateAgent.forceUpdate(this);
    }
	
	/**
	 * 注册接收城市变化的广播
	 */
	public void registerCityReceiver(){
		IntentFilter cityFilter = new IntentFilter();
		cityFilter.addAction(ACTION_HOME);
		// Only broadcasts with ACTION_HOME reach cityReceiver.
		registerReceiver(cityReceiver, cityFilter);
	}
	
	public static void showToast(HomeActivity activity, String text){
		activity.showToast(text);
	}
	
	private void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, and REQUEST_CITY is the only code handled.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case REQUEST_CITY:
				if(data == null)
					return;
				String city = data.getStringExtra("city");
				// An empty or missing city leaves the current title unchanged.
				if(!TextUtils.isEmpty(city))
					topBarView.setTitle(city);
				break;

			default:
				break;
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerCityReceiver from onCreate.
		unregisterReceiver(cityReceiver);
		// Stops auto scrolling before releasing the slide show, then nulls the field so the guard
		// skips it afterwards.
		if(slideShow != null){
			slideShow.stopAutoScroll();
			slideShow.release();
			slideShow = null;
		}
	}
	

	@Override
	public void onClick(View v) {
		// Login state is read once per click; cart and collection send signed-out users to
		// LoginActivity, while the center opens either way.
		boolean isLogin=UserSession.isLoggedIn(this);
		switch (v.getId()) {
		case R.id.ivCenter:
			startActivity(new Intent(this,MyCenterActivity.class));
			break;
		case R.id.ivCart://我的购物车
			if(isLogin)
				startActivity(new Intent(this,MyCartActivity.class));
			else
				startActivity(new Intent(this,LoginActivity.class));
			break;
		case R.id.ivCollect://我的收藏
			if(isLogin)
				startActivity(new Intent(this,MyCollectActivity.class));
			else
				startActivity(new Intent(this,LoginActivity.class));
			break;
		case R.id.tvReLoad://刷新页面
			// A new task instance is needed each time because an AsyncTask executes only once; the
			// progress dialog shows again.
			new InsuranceLoadTask().execute();
			break;
		default:
			break;
		}
	}

	@Override
	public void moneyOnClick() {//体验金
		Log.e("test","moneyOnClick ...");
		boolean isLogin=UserSession.isLoggedIn(this);
		// Signed-out users go to LoginActivity with LOGIN_INTENT_STATE set to 1.
		if(isLogin)
			startActivity(new Intent(this,FreeManageActivity.class));
		else{
			Intent intent=new Intent(this,LoginActivity.class);
			intent.putExtra("LOGIN_INTENT_STATE", 1);
			startActivity(intent);
		}
	}
	

	/**
	 * 热门保险点击事件
	 */
	@Override
	public void firstItemOnCLick(Object obj,int position) {
		// A non-null item opens BotInsuranceActivity for that insurance. A null item is a
		// placeholder cell, and its position against the adapter count picks the list. With count
		// 5, position 3 opens the hot list under PLAT_FREE, position 4 opens the newest list under
		// PLAT_NEWEST, and other null positions do nothing.
		if(obj != null){
			Insurance insurance = (Insurance) obj;
			Intent intent = new Intent(this,BotInsuranceActivity.class);
			// This event sends PLAT 1, while secondItemOnCLick sends PLAT_HOT.
			intent.putExtra("PLAT", 1);
			intent.putExtra("NAME", insurance.getTitle());
			startActivity(intent);
		}else{//暂无保险
			int count = contentAdapter.getCount();
			if(count-1 == position + 1){//热门保险
				Intent intent=new Intent(this,BotInsuranceActivity.class);
				intent.putExtra("PLAT",PLAT_FREE);
				intent.putExtra("NAME","热门保险");
				startActivity(intent);
			}else if(count-1 == position){//最新保险
				Intent intent=new Intent(this,BotInsuranceActivity.class);
				intent.putExtra("PLAT",PLAT_NEWEST);
				intent.putExtra("NAME","最新保险");
				startActivity(intent);
			}
		}
		Log.e("test","firstItemOnCLick ...obj == " + obj + " position == " + position);
	}
	
	
	//人气保险点击事件
	@Override
	public void secondItemOnCLick(Object obj,int position) {
		// Only a non-null item opens a screen; null placeholder positions fall through both
		// branches and do nothing.
		if(obj != null){
			Insurance insurance = (Insurance) obj;
			Intent intent = new Intent(this,BotInsuranceActivity.class);
			intent.putExtra("PLAT", PLAT_HOT);
			intent.putExtra("NAME", insurance.getTitle());
			startActivity(intent);
		}else{//暂无保险
			int count = contentAdapter.getCount();
			if(count-1 == position + 1){
			}else if(count-1 == position){
			}
		}
		Log.e("test","secondItemOnCLick ...obj == " + obj + " position == " + position);
	}
	

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down half of a back press counts. A first press at 10000 ms shows the toast
		// and stores 10000. A second press at 11500 ms is within 2000 ms and closes all
		// activities, while one at 12500 ms shows the toast again and restarts the window.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(System.currentTimeMillis() - lastBackPressTime > 2000){
				showToast(getResources().getString(R.string.onetime_exit));
				lastBackPressTime = System.currentTimeMillis();
			}else{
				InsuranceApplication.getInstance().finishAllActivities();
			}
			// Returning true consumes the back key, so the default back handling never runs.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * 读取保险列表
	 */
	class InsuranceLoadTask extends AsyncTask<Void,Void,Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown on the UI thread before loading; this task never hides it, and
			// hideLoading exists for that.
			showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread; the session uid and mInsuranceHandler are handed to
			// loadInsurance.
			String uid = UserSession.getUid(HomeActivity.this);
			DataManager.getInstance(getApplicationContext()).loadInsurance(uid, mInsuranceHandler);
			return null;
		}
	}
	
	
	/**
	 * Same as InsuranceLoadTask except that loadInsurance gets mReloadHandler, so the reload
	 * handler receives the result.
	 */
	public class InsuranceReloadTask extends AsyncTask<Void,Void,Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... params) {
			String uid = UserSession.getUid(HomeActivity.this);
			//重新加载数据
			DataManager.getInstance(getApplicationContext()).loadInsurance(uid, mReloadHandler);
			return null;
		}
		
	}
	
	/**
	 * Hands cached-data loading to DataManager with mMainHandler and shows no progress dialog.
	 */
	class CacheLoadTask extends AsyncTask<Void,Void,Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DataManager.getInstance(getApplicationContext()).loadCachedData(mMainHandler);
			return null;
		}
		
	}
	
	
}
