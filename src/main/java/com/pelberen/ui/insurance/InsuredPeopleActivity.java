/*
 * Shows the logged-in policy holder's details and collects their email and address before the
 * insured-person step. onCreate reads the product, insurance and flag extras. If UserSession has a
 * user id, it requests the holder's data through DataManager with callbackHandler behind a
 * progress dialog; otherwise it dismisses the dialog at once. Static accessors take the activity
 * as a parameter and give code outside the class access to its views and its userInfo; setUserInfo
 * is the only assignment of userInfo. Next is enabled by the confirmation checkbox, checks email
 * and then address, and copies the extras into userInfo. It then starts InsuredInfoActivity with
 * it and finishes.
 */
package com.pelberen.ui.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

import unnamed.DataManager;
import unnamed.InsuredPeopleMainHandler;
import unnamed.InsuredPeopleSubmitHandler;
import unnamed.PolicyHolderInfoHandler;
import unnamed.UserInfo;
import unnamed.UserSession;

public class InsuredPeopleActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private static final String TAG = InsuredPeopleActivity.class.getName();

	private TextView insuredView;
	private TextView documentTypeView;
	private TextView documentNoView;
	private TextView sexView;
	private TextView mobileView;
	private TextView birthDateView;

	private EditText emailEdit;
	private EditText addressEdit;

	private Button nextButton;

	private UserInfo userInfo;
	
	private String holderId;
	/**
	 * These defaults are replaced in onCreate by getStringExtra, which returns null for a missing
	 * extra, so they do not survive an intent without those keys.
	 */
	private String productId = "", isFlight = "0", isTbbdAddr = "0", insuranceId = "";

	/**
	 * reload dismisses and update shows the shared progress dialog.
	 */
	public static void reload(InsuredPeopleActivity act) {
		act.dismissProgressDialog();
	}

	public static void update(InsuredPeopleActivity act) {
		act.showProgressDialog();
	}

	public static String getTag() {
		return TAG;
	}

	public static TextView getInsuredView(InsuredPeopleActivity act) {
		return act.insuredView;
	}

	public static TextView getDocumentTypeView(InsuredPeopleActivity act) {
		return act.documentTypeView;
	}

	public static TextView getDocumentNoView(InsuredPeopleActivity act) {
		return act.documentNoView;
	}

	public static TextView getSexView(InsuredPeopleActivity act) {
		return act.sexView;
	}

	public static TextView getBirthDateView(InsuredPeopleActivity act) {
		return act.birthDateView;
	}

	public static TextView getMobileView(InsuredPeopleActivity act) {
		return act.mobileView;
	}

	public static EditText getEmailEdit(InsuredPeopleActivity act) {
		return act.emailEdit;
	}

	public static EditText getAddressEdit(InsuredPeopleActivity act) {
		return act.addressEdit;
	}

	public static UserInfo getUserInfo(InsuredPeopleActivity act) {
		return act.userInfo;
	}

	/**
	 * The only place userInfo is set. Next dereferences it, so this must run before Next is
	 * clicked.
	 */
	public static void setUserInfo(InsuredPeopleActivity act,
			UserInfo aUserInfo) {
		act.userInfo = aUserInfo;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);

		topBarView.setTitleRes(R.string.insuranceInfo);
		topBarView.setLeftHidden(true);
		topBarView.setLeftClickListener(this);
		View insuredInfoView = getLayoutInflater().inflate(R.layout.activity_policy_holder_info,
				null);
		setContentView(insuredInfoView);

		Log.e("aa", "投保人 id == " + holderId);
		
		insuredView = (TextView) insuredInfoView.findViewById(R.id.tvInsured);
		documentTypeView = (TextView) insuredInfoView.findViewById(R.id.tvDocumentType);
		documentNoView = (TextView) insuredInfoView.findViewById(R.id.tvDocumentNo);
		sexView = (TextView) insuredInfoView.findViewById(R.id.tvSex);
		mobileView = (TextView) insuredInfoView.findViewById(R.id.tvMobile);
		birthDateView = (TextView) insuredInfoView.findViewById(R.id.tvBirthDate);

		emailEdit = (EditText) insuredInfoView.findViewById(R.id.etEmail);
		addressEdit = (EditText) insuredInfoView.findViewById(R.id.etAddr);

		// The checkbox's state drives nextButton through onCheckedChanged.
		CheckBox cbMakesure = (CheckBox) insuredInfoView.findViewById(R.id.cbMakeSure);
		cbMakesure.setOnCheckedChangeListener(this);
		nextButton = (Button) insuredInfoView.findViewById(R.id.btnNext);
		// Only the selected look is cleared here. setEnabled is called only on a checkbox change,
		// so the initial enabled state comes from the layout.
		nextButton.setSelected(false);

		documentTypeView.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		showProgressDialog();

		// A null or empty id skips the request and just dismisses the progress dialog.
		String id = UserSession.getUserId(InsuredPeopleActivity.this);
		productId = getIntent().getStringExtra("XINGHAO_ID");
		insuranceId = getIntent().getStringExtra("BX_ID");
		isFlight = getIntent().getStringExtra("IS_FLIGHT");
		isTbbdAddr = getIntent().getStringExtra("IS_TBBD_ADDR");
		if (!TextUtils.isEmpty(id)) {
			// Passes an empty string as the fourth argument, and the product and insurance ids
			// read just above.
			DataManager.getInstance(InsuredPeopleActivity.this).requestPolicyHolderInfo(InsuredPeopleActivity.this, id, productId, "", insuranceId, callbackHandler);
		} else {
			dismissProgressDialog();
		}

	}

	/**
	 * Field initializers run before onCreate, so this handler exists by the time the request is
	 * made.
	 */
	private Handler callbackHandler = new PolicyHolderInfoHandler(this, Looper.getMainLooper());

	/**
	 * Codes "1" to "5" map to labels. Code "6", any other value and null return "其他".
	 */
	private String certificateLabel(String aCertificateType) {
		if ("1".equals(aCertificateType)) {
			return "身份证";
		} else if ("2".equals(aCertificateType)) {
			return "护照";
		} else if ("3".equals(aCertificateType)) {
			return "军人证";
		} else if ("4".equals(aCertificateType)) {
			return "驾驶证";
		} else if ("5".equals(aCertificateType)) {
			return "港澳回乡证或台胞证";
		} else if ("6".equals(aCertificateType)) {
			return "其他";
		} else {
			return "其他";
		}

	}
	
	public static String getCertificateLabel(InsuredPeopleActivity activity, String aCertificateType) {
		return activity.certificateLabel(aCertificateType);
	}

	/**
	 * 功能：提示信息
	 * 
	 * @param str
	 */
	private void showToast(String str) {
		// Short toast on this activity's context.
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		// Email is checked before address, and only the first empty one gets a toast. On success
		// the form and the extras go into userInfo.
		case R.id.btnNext:
			String email = emailEdit.getText().toString();
			String address = addressEdit.getText().toString();
			if (TextUtils.isEmpty(email)) {
				showToast("Email不为空");
			} else if (TextUtils.isEmpty(address)) {
				showToast("收单地址不为空");
			} else {
				userInfo.setEmail(email);
				userInfo.setHolderAddress(address);

				Intent intent = new Intent(this, InsuredInfoActivity.class);
				userInfo.setProductId(productId);
				userInfo.setIsFlight(isFlight);
				userInfo.setIsTbbdAddr(isTbbdAddr);

				userInfo.setInsuranceId(insuranceId);

				// InsuredInfoActivity reads this back under the same "userInfo" key and
				// dereferences it immediately.
				intent.putExtra("userInfo", userInfo);
				startActivity(intent);
				// Finishing removes this screen, so going back from InsuredInfoActivity does not
				// return here.
				finish();
			}
			break;
		}
	}

	/**
	 * Bound to the main looper, so its messages run on the UI thread.
	 */
	Handler mainHandler = new InsuredPeopleMainHandler(this, Looper.getMainLooper());

	/**
	 * Ticking the box selects and enables Next with white text; unticking deselects and disables
	 * it with black text.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		nextButton.setSelected(isChecked);
		nextButton.setEnabled(isChecked);
		if (isChecked) {
			nextButton.setTextColor(0xFFFFFFFF);
		} else {
			nextButton.setTextColor(0xFF000000);
		}
	}

	/**
	 * Also bound to the main looper.
	 */
	Handler submitHandler = new InsuredPeopleSubmitHandler(this, Looper.getMainLooper());
}
