/*
 * Shows one order's details and drives its payment. The order arrives in the "ORDER" intent extra,
 * and its id triggers a detail request whose reply goes to OrderQueryHandler. The static getters
 * give outside code the text views, payment button, order and status code. Tapping pay asks for
 * confirmation through CartHelper with PayConfirmListener. The result comes back through
 * onActivityResult: success opens the order list and closes this screen once the result dialog is
 * dismissed, while failure or cancellation re-queries the order status.
 */
package com.pelberen.ui.myinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

import unnamed.ApiClient;
import unnamed.OrderModel;
import unnamed.CartHelper;
import unnamed.OrderQueryHandler;
import unnamed.PayConfirmListener;
import unnamed.PaymentResultDialog;
import unnamed.OrderStatusHandler;

public class MyDetialOrderActivity extends BaseActivity implements View.OnClickListener {
	private TextView orderNoText;
	private TextView addrText;
	private TextView productText;
	private TextView insuredText;
	private TextView startTimeText;
	private TextView endTimeText;
	private TextView stateText;
	private TextView amountText;
	private TextView orderTimeText;

	private Button paymentButton;
	private OrderModel order;
	private CartHelper confirmDialog;
	private Handler queryHandler = new OrderQueryHandler(this, Looper.getMainLooper());
	/**
	 * Starts as "00" and is exposed through getStatusCode; nothing in this class changes it.
	 */
	private String statusCode = "00";

	public static void showProgress(MyDetialOrderActivity activity) {
		activity.showProgressDialog();
	}

	public static void hideProgress(MyDetialOrderActivity activity) {
		activity.dismissProgressDialog();
	}

	public static CartHelper getConfirmDialog(MyDetialOrderActivity activity) {
		return activity.confirmDialog;
	}

	public static TextView getOrderNoText(MyDetialOrderActivity activity) {
		return activity.orderNoText;
	}

	public static TextView getProductText(MyDetialOrderActivity activity) {
		return activity.productText;
	}

	public static TextView getInsuredText(MyDetialOrderActivity activity) {
		return activity.insuredText;
	}

	public static TextView getStartTimeText(MyDetialOrderActivity activity) {
		return activity.startTimeText;
	}

	public static TextView getEndTimeText(MyDetialOrderActivity activity) {
		return activity.endTimeText;
	}

	public static TextView getAmountText(MyDetialOrderActivity activity) {
		return activity.amountText;
	}

	public static TextView getOrderTimeText(MyDetialOrderActivity activity) {
		return activity.orderTimeText;
	}

	public static TextView getStateText(MyDetialOrderActivity activity) {
		return activity.stateText;
	}

	public static Button getPaymentButton(MyDetialOrderActivity activity) {
		return activity.paymentButton;
	}

	public static OrderModel getOrder(MyDetialOrderActivity activity) {
		return activity.order;
	}

	public static String getStatusCode(MyDetialOrderActivity activity) {
		return activity.statusCode;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitleRes(R.string.detialOrder);
		topBarView.setLeftHidden(false);
		topBarView.setLeftClickListener(this);
		View view = getLayoutInflater().inflate(R.layout.activity_my_detial_order, null);
		setContentView(view);
		// The caller must put an OrderModel under "ORDER"; without it order is null and the
		// getOrderId call below throws NullPointerException.
		order = (OrderModel) getIntent().getSerializableExtra("ORDER");

		orderNoText = (TextView) view.findViewById(R.id.tvOrderNo);
		addrText = (TextView) view.findViewById(R.id.tvAddr);
		productText = (TextView) view.findViewById(R.id.tvInsuranceProduct);
		insuredText = (TextView) view.findViewById(R.id.tvInsured);
		startTimeText = (TextView) view.findViewById(R.id.tvInsuredStartTime);
		endTimeText = (TextView) view.findViewById(R.id.tvInsuredEndTime);
		stateText = (TextView) view.findViewById(R.id.tvState);
		amountText = (TextView) view.findViewById(R.id.tvAmountToBePaid);
		orderTimeText = (TextView) view.findViewById(R.id.tvPlaceAnOrderTime);
		paymentButton = (Button) view.findViewById(R.id.btnPayment);
		paymentButton.setOnClickListener(this);
		confirmDialog = new CartHelper(this);

		// The detail request uses the order id, while refreshOrderStatus queries by the order
		// number.
		if (!TextUtils.isEmpty(order.getOrderId())) {
			ApiClient.getInstance(this).loadOrderDetail(order.getOrderId(), queryHandler);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		case R.id.btnPayment:
			// The dialog opens only when it is not already showing and the activity is not
			// finishing, so taps never stack dialogs or show one for a closing screen. The confirm
			// listener is attached after show.
			if (null != confirmDialog && !confirmDialog.isShowing() && !isFinishing()) {
				confirmDialog.setMessage("确定付款？");
				confirmDialog.show();
				confirmDialog.setOnConfirmListener(new PayConfirmListener(this));
			}
			break;
		}
	}

	// 支付返回
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked: any returned intent is read as a payment
		// result. If its extras or the "pay_result" key are missing, getExtras or equalsIgnoreCase
		// throws NullPointerException.
		if (data != null) {
			/**
			 * 支付结果返回的标记值
			 */
			String resultStr = data.getExtras().getString("pay_result");
			// 支付结果处理
			AlertDialog alert = null;
			String payResultDialogContent = "";
			// Matching ignores case, so "SUCCESS" and "success" are handled alike; any other value
			// leaves the message empty and triggers no refresh.
			if (resultStr.equalsIgnoreCase("success")) {
				// 支付成功处理
				payResultDialogContent = "支付成功";
				// The order list is started before the result dialog is shown.
				startActivity(new Intent(this, MyOrderActivity.class));
			} else if (resultStr.equalsIgnoreCase("fail")) {
				// 支付失败
				payResultDialogContent = "支付失败";
				refreshOrderStatus(order);
			} else if (resultStr.equalsIgnoreCase("cancel")) {
				// 用户中断支付
				payResultDialogContent = "支付已被取消";
				refreshOrderStatus(order);
			}
			// alert is always null at this point, so each result gets a new PaymentResultDialog.
			if (alert == null) {
				alert = new PaymentResultDialog(this, this);
			}
			alert.setMessage(payResultDialogContent);
			// After a successful payment the activity finishes once the dialog is dismissed.
			// Otherwise it stays open to show the refreshed status.
			final boolean paid = resultStr.equalsIgnoreCase("success");
			alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (paid) {
						finish();
					}
				}
			});
			alert.show();
		}
	}

	/**
	 * 刷新订单状态
	 */
	private void refreshOrderStatus(OrderModel order) {
		// A null order is ignored; otherwise a progress dialog is shown and OrderStatusHandler on
		// the main looper receives the order along with the reply.
		if (null != order) {
			showProgressDialog();
			ApiClient.getInstance(this).loadOrderStatus(order.getOrderNo(), new OrderStatusHandler(this, Looper.getMainLooper(), order));
		}
	}

	/**
	 * Static route for outside code to show a short toast.
	 */
	public static void showToast(MyDetialOrderActivity activity, String txt) {
		activity.showToast(txt);
	}
	
	private void showToast(String txt) {
		Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
	}
}
