/*
 * Shows the user's cart as a paged XListView and starts payment for the selected items. loadCart
 * requests page currentPage with loadHandler; pull-to-refresh resets to page 1 and clears the
 * adapter, and load-more advances the page. The handlers and CartReceiver are built with this
 * activity and reach its list, views, item data and price format through the static accessors.
 * Paying joins the ids of items with status "1", and the result comes back to onActivityResult as
 * a "pay_result" extra.
 */
package com.pelberen.ui.myinfo;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.view.XListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.ApiClient;
import unnamed.CartAdapter;
import unnamed.CartAdapterHandler;
import unnamed.CartHelper;
import unnamed.CartItem;
import unnamed.CartLoadHandler;
import unnamed.CartReceiver;
import unnamed.PayCallbackHandler;
import unnamed.PayFailDialog;
import unnamed.PaySuccessDialog;
import unnamed.UserSession;

/**
 * 我的购物车类
 */
public class MyCartActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.RefreshListener {

	/**
	 * Broadcast action that cartReceiver is registered for in registerCartReceiver.
	 */
	public static final String ACTION_CART_UPDATE = "bc_MyCartActivity";

	// 相关组件
	private XListView cartListView;
	private CartAdapter cartAdapter;
	private TextView totalView;
	private TextView payView;
	private LinearLayout clearingLayout;
	private View divider;
	private CartHelper cartHelper;
	/**
	 * Page numbers start at 1 and are sent to the server as a string.
	 */
	private int currentPage = 1; // 列表分页

	// 相关数据
	private ArrayList<CartItem> cartItems = new ArrayList(); // 购物车条目列表
	/**
	 * Always prints two decimals with at least one integer digit: 5 becomes "5.00" and 0.5 becomes
	 * "0.50".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("#0.00"); // 价格转换
	/**
	 * Not changed in this class; outside code reads it through getStatusCode.
	 */
	private String statusCode = "00";

	// 注册广播
	private BroadcastReceiver cartReceiver = new CartReceiver(this);

	// 相关Handler
	private Handler loadHandler = new CartLoadHandler(this, Looper.getMainLooper());
	private Handler adapterHandler = new CartAdapterHandler(this, Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitle(this.getResources().getString(R.string.my_cart));
		topBarView.setRightHidden(true);
		topBarView.setLeftClickListener(this);
		View v = layoutInflater.inflate(R.layout.activity_my_cart, null);
		v.setBackgroundResource(R.color.pro_bg);
		setContentView(v);
		totalView = (TextView) v.findViewById(R.id.tvShow);
		payView = (TextView) v.findViewById(R.id.tvPay);

		payView.setOnClickListener(this);
		totalView.setOnClickListener(this);

		clearingLayout = (LinearLayout) findViewById(R.id.llClearing);
		divider = findViewById(R.id.v1);

		cartListView = (XListView) v.findViewById(R.id.lvCart);
		cartAdapter = new CartAdapter(this, adapterHandler);
		cartListView.setAdapter(cartAdapter);
		cartListView.setRefreshListener(this);
		cartListView.setOnItemClickListener(this);

		loadCart();

		cartHelper = new CartHelper(this);
		// 注册广播接收器
		registerCartReceiver();
	}

	public void registerCartReceiver() {
		// 注册购物车更新的Receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_CART_UPDATE);
		// Registered in onCreate and unregistered in onDestroy, so the pair matches the activity's
		// lifetime.
		registerReceiver(cartReceiver, filter);
	}

	public static void reloadCart(MyCartActivity activity) {
		activity.loadCart();
	}

	private void loadCart() {
		String token = UserSession.getToken(this);
		if (!TextUtils.isEmpty(token)) {
			// The dialog is shown only when a request is actually sent; hideLoading is the outside
			// hook to dismiss it.
			showProgressDialog();
			ApiClient.getInstance(this).fetchCart(token, String.valueOf(currentPage), loadHandler);
		}
	}

	@Override
	public void onRefresh() {
		// Resetting the page and clearing the adapter makes page 1 replace the list instead of
		// being appended to it.
		currentPage = 1;
		if (cartAdapter != null) {
			cartAdapter.clear();
		}
		loadCart();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; setCurrentPage lets outside code set it back.
		currentPage++;
		loadCart();
	}

	public static void finishListLoading(MyCartActivity activity) {
		activity.stopListLoading();
	}

	private void stopListLoading() {
		cartListView.stopRefresh();
		cartListView.stopLoadMore();
		// Both list animations are stopped and the label shows the refresh time as month-day
		// hour:minute.
		cartListView.setRefreshTime(getCurrentTime());
	}

	private String getCurrentTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onClick(View v) {
		StringBuilder sb;
		String groupID;
		switch (v.getId()) {
		case R.id.tvPay:// 付款
			// 生成itemID
			sb = new StringBuilder();
			if (cartItems != null && cartItems.size() > 0) {
				// happenSize numbers the selected items, so only the first is appended without a
				// comma; selected ids 7 and 9 give "7,9".
				int happenSize = 1;
				for (CartItem item : cartItems) {
					if ("1".equals(item.getStatus())) {
						if (1 == happenSize) {
							sb.append(item.getItemId());
						} else {
							sb.append("," + item.getItemId());
						}
						happenSize++;
					}
				}
				// The group id always comes from the first cart item, whether or not that item is
				// selected.
				groupID = cartItems.get(0).getGroupId();
			} else {
				groupID = "";
			}

			// With no selected items the id string is empty and no payment request is sent.
			if (!TextUtils.isEmpty(sb.toString())) {
				String token = UserSession.getToken(this);
				showProgressDialog();
				ApiClient.getInstance(this).pay(token, groupID, sb.toString(), "购物车付款", new PayCallbackHandler(this, Looper.getMainLooper()));
			}
			break;
		case R.id.btnLeft:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result Intent is ignored; requestCode and resultCode are not checked.
		if (data != null) {
			String payResult = data.getExtras().getString("pay_result");
			if (payResult.equalsIgnoreCase("success")) {
				// On success the order list opens first, then the success dialog is shown on this
				// activity.
				startActivity(new Intent(MyCartActivity.this, MyOrderActivity.class));
				/* 支付成功界面 */
				AlertDialog dialog = new PaySuccessDialog(this, MyCartActivity.this);
				dialog.setMessage("支付成功");
				dialog.show();
			} else if (payResult.equalsIgnoreCase("fail")) {
				AlertDialog dialog = new PayFailDialog(this, MyCartActivity.this);
				dialog.setMessage("支付失败");
				dialog.show();
			} else if (payResult.equalsIgnoreCase("cancel")) {
				// user cancel
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate.
		unregisterReceiver(cartReceiver);
	}

	/** 显示toast */
	public static void showToastFor(MyCartActivity activity, String msg) {
		activity.showToast(msg);
	}

	/** 显示Toast的具体实现 */
	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public static void hideLoading(MyCartActivity activity) {
		activity.dismissProgressDialog();
	}

	public static void setCurrentPage(MyCartActivity activity, int currentPage) {
		activity.currentPage = currentPage;
	}

	public static XListView getCartListView(MyCartActivity activity) {
		return activity.cartListView;
	}

	public static CartAdapter getCartAdapter(MyCartActivity activity) {
		return activity.cartAdapter;
	}

	public static TextView getTotalView(MyCartActivity activity) {
		return activity.totalView;
	}

	/**
	 * Replaces the list that the pay click scans for selected items.
	 */
	public static void setCartItems(MyCartActivity activity, ArrayList cartItems) {
		activity.cartItems = cartItems;
	}

	public static ArrayList getCartItems(MyCartActivity activity) {
		return activity.cartItems;
	}

	public static DecimalFormat getPriceFormat(MyCartActivity activity) {
		return activity.priceFormat;
	}

	public static LinearLayout getClearingLayout(MyCartActivity activity) {
		return activity.clearingLayout;
	}

	public static View getDivider(MyCartActivity activity) {
		return activity.divider;
	}

	public static String getStatusCode(MyCartActivity activity) {
		return activity.statusCode;
	}

	public static CartHelper getCartHelper(MyCartActivity activity) {
		return activity.cartHelper;
	}
}
