/*
 * Lists the user's order addresses and opens OrderAddressActivity to add one. Each onResume shows
 * a progress dialog and, when a token exists, asks ApiClient for the addresses with loadHandler.
 * The three handlers run on the main looper and are built with this activity, so the static
 * helpers let them reach the adapter, the progress dialog, the refresh handler and toasts.
 */
package com.pelberen.ui.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

import unnamed.AddressAdapter;
import unnamed.AddressAdapterHandler;
import unnamed.AddressLoadHandler;
import unnamed.AddressRefreshHandler;
import unnamed.ApiClient;
import unnamed.UserSession;

/**
 * 管理订单地址
 */
public class ManageOrderAddrActivity extends BaseActivity implements View.OnClickListener {
	/** 当前类名 */
	private static final String TAG = ManageOrderAddrActivity.class.getName();
	// 相关组件
	private AddressAdapter adapter;

	/**
	 * Request code that onActivityResult must see before it reloads the list.
	 */
	private static final int REQUEST_ADD_ADDRESS = 1;

	/**
	 * Bound to the main looper so messages from the network call are handled on the UI thread,
	 * where the list and dialog may be touched.
	 */
	Handler loadHandler = new AddressLoadHandler(this, Looper.getMainLooper());

	Handler adapterHandler = new AddressAdapterHandler(this, Looper.getMainLooper());

	private Handler refreshHandler = new AddressRefreshHandler(this, Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitleRes(R.string.manageOrderAddr);
		topBarView.setRightHidden(true);
		topBarView.setLeftClickListener(this);

		View view = this.getLayoutInflater().inflate(R.layout.activity_manage_order_address, null);
		setContentView(view);

		ListView lv = (ListView) view.findViewById(R.id.lvOrderAddr);
		// The adapter receives adapterHandler so actions inside list rows can post messages back
		// here.
		adapter = new AddressAdapter(this, adapterHandler);
		lv.setAdapter(adapter);

		((Button) view.findViewById(R.id.btnNewOrderAddr)).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes an address added in OrderAddressActivity show up on
		// return.
		loadAddresses();
	}

	private void loadAddresses() {
		// The dialog is shown before the token check, so the empty-token branch must dismiss it or
		// it would stay up; otherwise it stays until dismissProgressDialog runs, for example
		// through hideProgress.
		showProgressDialog();
		String token = UserSession.getToken(this);
		if (!TextUtils.isEmpty(token)) {
			ApiClient.getInstance(getApplicationContext()).fetchAddresses(token, loadHandler);
		} else {
			dismissProgressDialog();
		}
	}

	/**
	 * Static wrappers expose the protected dialog methods to code that holds only the instance.
	 */
	public static void hideProgress(ManageOrderAddrActivity activity) {
		activity.dismissProgressDialog();
	}

	public static void showProgress(ManageOrderAddrActivity activity) {
		activity.showProgressDialog();
	}

	public static AddressAdapter getAdapter(ManageOrderAddrActivity activity) {
		return activity.adapter;
	}

	public static Handler getRefreshHandler(ManageOrderAddrActivity activity) {
		return activity.refreshHandler;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;

		case R.id.btnNewOrderAddr:
			Intent intent = new Intent(this, OrderAddressActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回成功时刷新地址列表
		if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_ADDRESS) {
			// The adapter is reloaded before the new fetch starts.
			adapter.reload();
			loadAddresses();
		}
	}

	/** 显示toast */
	public static void showToastFor(ManageOrderAddrActivity activity, String msg) {
		activity.showToast(msg);
	}

	/** 显示Toast的具体实现 */
	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * TAG holds the fully qualified class name.
	 */
	public static String getTag() {
		return TAG;
	}

}
