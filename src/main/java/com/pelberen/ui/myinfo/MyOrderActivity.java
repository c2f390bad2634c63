/*
 * Shows the user's orders with pull-to-refresh and load-more, and reacts to payment results.
 * loadOrders requests page pageNo of size pageSize for the session's user id, and the reply goes
 * to listHandler. The adapter gets its own handler. A receiver for ACTION_PAY_RESULT is registered
 * in onCreate and unregistered in onDestroy. onActivityResult reads pay_result, then either starts
 * this page again or queries the status of orderNo, and shows a result dialog. The static
 * accessors expose paging, loading, the list, the adapter, the order number and the cart helper to
 * code outside the class.
 */
package com.pelberen.ui.myinfo;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.view.XListView;
import com.pelberen.view.XListView.RefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ApiClient;
import unnamed.CartHelper;
import unnamed.OrderAdapterHandler;
import unnamed.OrderListAdapter;
import unnamed.OrderListHandler;
import unnamed.OrderStatusCallback;
import unnamed.OrderStatusHandler;
import unnamed.PayResultDialog;
import unnamed.PayResultReceiver;
import unnamed.UserSession;

/**
 * Describe:我的订单页面
 */
public class MyOrderActivity extends BaseActivity implements OnClickListener,RefreshListener{
	/**
	 * Action the pay result receiver is registered for; a broadcast must use exactly this action
	 * string to reach it.
	 */
	public static final String ACTION_PAY_RESULT = "bc_MyOrderActivity";
	private XListView orderList;
	private OrderListAdapter adapter = null;
	/**
	 * One-based page number sent as a string; pageSize is always "10".
	 */
	private int pageNo = 1;
	private String pageSize = "10";
	/**
	 * Never changed in this class; it is only exposed through getOrderStatus.
	 */
	private String orderStatus = "00";
	private CartHelper helper; 
	private TextView tipView;
	/**
	 * Stays empty until setOrderNo is called, and while it is empty queryPayStatus sends nothing.
	 */
	private String orderNo = "";
	private BroadcastReceiver payResultReceiver = new PayResultReceiver(this);
	/**
	 * All three handlers are created at field initialisation on the main looper, so their work
	 * runs on the UI thread.
	 */
	private Handler adapterHandler = new OrderAdapterHandler(this,Looper.getMainLooper());
	Handler statusHandler = new OrderStatusHandler(this, Looper.getMainLooper());
	private Handler listHandler = new OrderListHandler(this,Looper.getMainLooper());
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitleRes(R.string.myOrder);
		topBarView.setLeftHidden(false);
		topBarView.setLeftClickListener(this);
		// Uses getLayoutInflater() and, unlike the other pages, sets no pro_bg background.
		View contentView = getLayoutInflater().inflate(R.layout.activity_my_order,null);
		setContentView(contentView);

		tipView = (TextView)findViewById(R.id.tvTip);
		orderList = (XListView)contentView.findViewById(R.id.xlvOrder);
		adapter = new OrderListAdapter(this,adapterHandler);
		orderList.setAdapter(adapter);
		orderList.setRefreshListener(this);
		//加载我的订单数据
		loadOrders();
		
		helper = new CartHelper(this);
		registerPayReceiver();
	}
	
	/**
	 * Registered once in onCreate and paired with unregisterReceiver in onDestroy.
	 */
	public void registerPayReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_PAY_RESULT);
		registerReceiver(payResultReceiver, filter);
	}
	
	public static void loadOrdersFor(MyOrderActivity activity) {
		activity.loadOrders();
	}
	
	/**
	 * 加载我的订单数据
	 */
	private void loadOrders() {
		String userId = UserSession.getUserId(this);
		// Without a user id, no progress dialog is shown and no request is sent.
		if (!TextUtils.isEmpty(userId)) {
			showProgressDialog();
			ApiClient.getInstance(this).requestOrderList(String.valueOf(pageNo), pageSize, userId, listHandler);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a non-null result Intent is handled. pay_result is compared ignoring case, so
		// "SUCCESS" takes the success branch. Any other value leaves msg as an empty string, and
		// the dialog is still shown.
		if (data != null) {
			String payResult = data.getExtras().getString("pay_result");
			String msg = "";
			if (payResult.equalsIgnoreCase("success")) {
				//更新订单
				msg = "支付成功";
				// On success a new MyOrderActivity is started on top of this one instead of this
				// list being reloaded.
				startActivity(new Intent(this, MyOrderActivity.class));
			}else if (payResult.equalsIgnoreCase("fail")) {
				//查询订单状态
				msg = "支付失败";
				// Failure and cancel both query the server for the real order status, which only
				// happens once orderNo has been set.
				queryPayStatus();
			}else if (payResult.equalsIgnoreCase("cancel")) {
				//查询订单状态
				msg = "支付已被取消";
				queryPayStatus();
			}
			// PayResultDialog is given this activity twice in its constructor; the message is
			// chosen above.
			AlertDialog alertDialog = new PayResultDialog(this,this);
			alertDialog.setMessage(msg);
			alertDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(payResultReceiver);
	}
	
	/**
	 * 查询支付状态
	 */
	private void queryPayStatus(){
		// The progress dialog is shown only when a request is actually sent; the reply goes to an
		// OrderStatusCallback on the main looper.
		if (!TextUtils.isEmpty(orderNo)) {
			showProgressDialog();
			ApiClient.getInstance(this).queryOrderStatus(orderNo, new OrderStatusCallback(this,Looper.getMainLooper()));
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:		//返回
			finish();
			break;
		}
	}
	
	public static void finishRefreshFor(MyOrderActivity activity) {
		activity.finishRefresh();
	}
	
	private void finishRefresh() {
		orderList.stopRefresh();
		orderList.stopLoadMore();
		orderList.setRefreshTime(currentTime());
	}
	private String currentTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return dateFormat.format(new Date());
	}
	
	@Override
	public void onRefresh() {
		// Resets to page 1 and clears any existing rows before loading, so the first page replaces
		// the list rather than being added to it.
		pageNo = 1;
		if (adapter != null) {
			adapter.clear();
		}
		loadOrders();
	}
	@Override
	public void onLoadMore() {
		// Increments the page, for example from 1 to 2, and keeps the loaded rows so the new page
		// is appended.
		pageNo += 1;
		loadOrders();
	}
	
	public static Handler getListHandler(MyOrderActivity activity) {
		return activity.listHandler;
	}
	
	public static void showLoadingFor(MyOrderActivity activity) {
		activity.showProgressDialog();
	}
	public static void hideLoadingFor(MyOrderActivity activity) {
		activity.dismissProgressDialog();
	}
	
	public static XListView getOrderList(MyOrderActivity activity) {
		return activity.orderList;
	}
	
	public static OrderListAdapter getAdapter(MyOrderActivity activity) {
		return activity.adapter;
	}
	
	// 设置当前页
	public static void setPageNo(MyOrderActivity activity, int pageNo) {
		activity.pageNo = pageNo;
	}

	// 获取当前页
	public static int getPageNo(MyOrderActivity activity) {
		return activity.pageNo;
	}
	
	// 获取当前页面条数
	public static String getPageSize(MyOrderActivity activity) {
		return activity.pageSize;
	}
	
	// 获取整单状态
	public static String getOrderStatus(MyOrderActivity activity) {
		return activity.orderStatus;
	}
	
	// 设置整单ID
	public static void setOrderNo(MyOrderActivity activity, String orderNo) {
		activity.orderNo = orderNo;
	}

	// for helper
	public static CartHelper getHelper(MyOrderActivity activity) {
		return activity.helper;
	}

	/**
	 * onPreExecute runs on the UI thread and shows the progress dialog. doInBackground repeats
	 * onRefresh through the static accessors: it resets to page 1, clears the adapter and requests
	 * the first page with listHandler.
	 */
	class OrderLoadTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingFor(MyOrderActivity.this);
		}

		@Override
		protected Void doInBackground(Void... arg) {
			setPageNo(MyOrderActivity.this, 1);
			if (getAdapter(MyOrderActivity.this) != null) {
				getAdapter(MyOrderActivity.this).clear();
			}
			String userId = UserSession.getUserId(MyOrderActivity.this);
			ApiClient.getInstance(MyOrderActivity.this).requestOrderList(String.valueOf(getPageNo(MyOrderActivity.this)),
					getPageSize(MyOrderActivity.this), userId, getListHandler(MyOrderActivity.this));
			return null;
		}
		
	}

	//showToast
	public static void showToastFor(MyOrderActivity activity, String tip) {
		activity.showToast(tip);
	}
	private void showToast(String tip) {
		Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
	}
}
