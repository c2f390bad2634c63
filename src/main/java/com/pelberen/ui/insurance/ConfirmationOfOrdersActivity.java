/*
 * Shows a confirmation page for an order passed in as a serialized OrderInfo, then lets the user
 * create the order, pick a delivery address or pay. onCreate fills the text views and product list
 * from the order and registers a broadcast receiver for ADDR_ACTION; onDestroy unregisters it.
 * Network calls go through ApiClient with handlers bound to the main looper, and the static
 * accessors let those helper classes reach the private views, the address code, the toast and the
 * progress-dialog dismissal. onActivityResult turns a "pay_result" extra into a result dialog,
 * opening the order list on success and cancelling the order in the background on failure or
 * cancellation.
 */
package com.pelberen.ui.insurance;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.ui.myinfo.ManageOrderAddrActivity;
import com.pelberen.ui.myinfo.MyOrderActivity;

import unnamed.AddrReceiver;
import unnamed.ApiClient;
import unnamed.CancelOrderHandler;
import unnamed.OrderCreateHandler;
import unnamed.OrderInfo;
import unnamed.PayResultDialog;
import unnamed.PaymentHandler;
import unnamed.ProductListAdapter;
import unnamed.UserSession;

/** 确认订单页面 */
public class ConfirmationOfOrdersActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Starts as "00"; inside this class it is only read, through getAddrCode.
	 */
	private String addrCode = "00";
	private TextView nameView;
	private TextView telView;
	private TextView addrView;
	private TextView bxNameView;
	private TextView bxMoneyView;
	private TextView bxDesView;
	private TextView bxCountView;
	private TextView countView;
	private TextView courierView;
	private TextView orderNumView;
	private TextView totalMoneyView;
	private TextView endNameView;
	private TextView totalView;
	private EditText msgEdit;
	private LinearLayout proLayout;
	private ListView proList;
	private ProductListAdapter proAdapter;
	/**
	 * Stays null when the intent carries no "USER_ORDER" extra, in which case the views keep their
	 * layout text.
	 */
	private OrderInfo order = null;
	public static final String ADDR_ACTION = "ConfirmationOfOrdersActivity.addr.action";
	/**
	 * Bound to this activity and registered at the end of onCreate; it must be unregistered in
	 * onDestroy or the activity leaks through the receiver.
	 */
	private BroadcastReceiver addrReceiver = new AddrReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitleRes(R.string.confirmation_of_orders);
		topBarView.setLeftHidden(false);
		topBarView.setLeftClickListener(this);
		topBarView.setRightHidden(false);
		topBarView.setRightClickListener(this);
		topBarView.setRightIconRes(R.drawable.ic_gwc_icon);

		LayoutInflater layout = getLayoutInflater();
		View root = layout.inflate(R.layout.activity_confirmation_of_orders, null);
		setContentView(root);
		Button paymentBtn = (Button) root.findViewById(R.id.btnPayment);
		RelativeLayout relativeLayout = (RelativeLayout) root.findViewById(R.id.llOrderAddr);
		paymentBtn.setOnClickListener(this);
		relativeLayout.setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.tvName);
		telView = (TextView) findViewById(R.id.tvTel);
		addrView = (TextView) findViewById(R.id.tvAddr);
		bxNameView = (TextView) findViewById(R.id.tvBxName);
		bxMoneyView = (TextView) findViewById(R.id.tvBxMoney);
		bxDesView = (TextView) findViewById(R.id.tvBxDes);
		bxCountView = (TextView) findViewById(R.id.tvBxCount);
		countView = (TextView) findViewById(R.id.tvCount);
		courierView = (TextView) findViewById(R.id.tvKuaidi);
		orderNumView = (TextView) findViewById(R.id.tvOrderNum);
		totalMoneyView = (TextView) findViewById(R.id.tvTotalMoney);
		totalView = (TextView) findViewById(R.id.tvTotal);
		endNameView = (TextView) findViewById(R.id.tvEndName);
		msgEdit = (EditText) findViewById(R.id.etMsg);
		proLayout = (LinearLayout) findViewById(R.id.llPro);
		proList = (ListView) findViewById(R.id.lvPros);
		proAdapter = new ProductListAdapter(this);
		proList.setAdapter(proAdapter);

		order = (OrderInfo) getIntent().getSerializableExtra("USER_ORDER");
		if (order != null) {
			nameView.setText(order.getName());
			telView.setText(order.getTel());
			addrView.setText(order.getAddr());

			// The adapter is only given data when the list has items, so an empty product list
			// leaves the adapter as constructed.
			if (order.getProducts().size() > 0) {
				proAdapter.setData(order.getProducts());
			}

			// Example: a count of 3 gives "X3" in the item row, "3" in the count field and "共3份订单"
			// followed by a tab in the summary, while the total is prefixed with the yuan sign in
			// two places.
			totalView.setText("¥" + String.valueOf(order.getTotalMoney()));
			bxCountView.setText("X" + order.getCount());
			countView.setText(String.valueOf(order.getCount()));
			orderNumView.setText("共" + String.valueOf(order.getCount()) + "份订单\t");
			totalMoneyView.setText(" ¥" + String.valueOf(order.getTotalMoney()));
			endNameView.setText(order.getName());
		}

		registerAddrReceiver();
	}

	/**
	 * Only dismisses the progress dialog that the create and pay taps show.
	 */
	public static void refresh(ConfirmationOfOrdersActivity activity) {
		activity.dismissProgressDialog();
		return;
	}

	public static TextView getNameView(ConfirmationOfOrdersActivity activity) {
		return activity.nameView;
	}

	public static TextView getTelView(ConfirmationOfOrdersActivity activity) {
		return activity.telView;
	}

	public static TextView getAddrView(ConfirmationOfOrdersActivity activity) {
		return activity.addrView;
	}

	public static String getAddrCode(ConfirmationOfOrdersActivity activity) {
		return activity.addrCode;
	}

	/**
	 * The receiver is registered for ADDR_ACTION only, so other broadcasts never reach it.
	 */
	public void registerAddrReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ADDR_ACTION);
		registerReceiver(addrReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the base class tears down; this pairs with the single registration in
		// onCreate.
		unregisterReceiver(addrReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		case R.id.flRight:
			showProgressDialog();
			// With an empty or null session the dialog is dismissed at once and no request is
			// sent; otherwise it stays up until something calls dismiss, such as refresh.
			String sessionId = UserSession.getSessionId(this);
			if (!TextUtils.isEmpty(sessionId)) {
				ApiClient.getInstance(this).createOrder(sessionId, order.getProductId(), order.getOrderSn(), order.getPayMoney(), order.getAddressId(), new OrderCreateHandler(this, Looper.getMainLooper()));
			} else {
				dismissProgressDialog();
			}
			break;
		case R.id.llOrderAddr:
			Intent intent = new Intent(this, ManageOrderAddrActivity.class);
			startActivity(intent);
			break;
		case R.id.btnPayment:
			// The note may be an empty string; it is sent along with the order number and amount.
			String message = msgEdit.getText().toString();
			showProgressDialog();
			ApiClient.getInstance(this).payOrder(order.getOrderSn(), order.getPayMoney(), message,
					new PaymentHandler(this, Looper.getMainLooper()));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored; any returned intent with data is treated as a
		// payment result.
		if (data != null) {
			String str = data.getExtras().getString("pay_result");
			// A "pay_result" other than success, fail or cancel leaves msg empty, and the dialog
			// is still shown with no text.
			String msg = "";
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功";
				Intent intent = new Intent(this, MyOrderActivity.class);
				startActivity(intent);
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败";
				// Both "fail" and "cancel" start a background cancel of this order; the page
				// finishes once the result dialog is closed.
				OrderTask task = new OrderTask();
				task.execute();
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "支付已被取消";
				OrderTask task = new OrderTask();
				task.execute();
			}

			AlertDialog dialog = new PayResultDialog(this, this);
			dialog.setMessage(msg);
			// Only failure and cancellation close this page when the dialog goes away; after
			// success the page stays behind the order list.
			if (str.equalsIgnoreCase("fail") || str.equalsIgnoreCase("cancel")) {
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface d) {
						finish();
					}
				});
			}
			dialog.show();
		}
	}

	/**
	 * A non-static inner task, so doInBackground reads the outer order field at the moment it
	 * runs.
	 */
	class OrderTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			cancelOrder(order);
			return null;
		}
	}

	/**
	 * A null order sends nothing; the reply comes back through a handler on the main looper even
	 * though this runs on the task's worker thread.
	 */
	private void cancelOrder(OrderInfo order) {
		if (order != null) {
			ApiClient.getInstance(this).cancelOrder(order.getId(), new CancelOrderHandler(this, Looper.getMainLooper()));
		}
	}


	/**
	 * Static bridge to the private showToast, showing a short toast in this activity's context.
	 */
	public static void showToastOn(ConfirmationOfOrdersActivity activity, String content) {
		activity.showToast(content);
	}

	private void showToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}
}
