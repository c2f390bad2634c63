/*
 * Collects a name, mobile number, SMS code and insurance type for a quick insurance application,
 * and checks the inputs when buttons are tapped. onCreate registers the activity with the
 * application, sets up the top bar and inflates the form. It sends clicks on the SMS-code button,
 * the apply button and the type label to onClick. Tapping the type label opens an
 * InsuranceTypeDialog over the insuranceType string array and hands it typeSelectHandler.
 * getApplyTypeView exposes the private type label to code outside the class.
 */
package com.pelberen.ui.insurance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

import unnamed.InsuranceTypeDialog;
import unnamed.RapidApplyHandler;

public class RapidApplicationOfInsuranceActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText nameInput;
	private EditText mobileInput;
	private EditText smsCodeInput;
	private TextView applyTypeView;
	/**
	 * Bound to the main looper, so messages it receives are handled on the UI thread, where
	 * touching the views is allowed.
	 */
	Handler typeSelectHandler = new RapidApplyHandler(this,
			Looper.getMainLooper());

	/**
	 * Static accessor so code holding only the activity reference can reach the private type
	 * label.
	 */
	public static TextView getApplyTypeView(
			RapidApplicationOfInsuranceActivity act) {
		return act.applyTypeView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitleRes(R.string.rapid_application_of_insurance);
		topBarView.setLeftHidden(false);
		// The left top-bar button reports its click here, and onClick finishes the activity for
		// R.id.btnLeft.
		topBarView.setLeftClickListener(this);
		View view = this.getLayoutInflater().inflate(
				R.layout.activity_rapid_application_of_insurance, null);
		this.setContentView(view);

		nameInput = (EditText) view.findViewById(R.id.etName);
		mobileInput = (EditText) view.findViewById(R.id.etMobile);
		smsCodeInput = (EditText) view.findViewById(R.id.etSmsCode);
		Button smsCodeButton = (Button) view.findViewById(R.id.btnGetSmsCode);
		Button applyButton = (Button) view.findViewById(R.id.btnApplyForLoan);
		applyTypeView = (TextView) view.findViewById(R.id.tvApplyType);
		smsCodeButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		applyTypeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		case R.id.btnGetSmsCode:
			String mobile = mobileInput.getText().toString();
			if (TextUtils.isEmpty(mobile)) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.mobileNotNull),Toast.LENGTH_SHORT)
						.show();
			}

			break;

		// Fields are checked in a fixed order (name, mobile, SMS code, then type), and only the
		// first empty one is reported. For example, a filled name with an empty mobile shows
		// mobileNotNull, and the SMS code is never read.
		case R.id.btnApplyForLoan:
			String applyName = nameInput.getText().toString();
			if (!TextUtils.isEmpty(applyName)) {
				String applyMobile = mobileInput.getText().toString();
				if (!TextUtils.isEmpty(applyMobile)) {
					String smsCode = smsCodeInput.getText().toString();
					if (!TextUtils.isEmpty(smsCode)) {
						String applyType = applyTypeView.getText().toString();
						if (TextUtils.isEmpty(applyType)) {
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.applyTypeHint),Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(
								getApplicationContext(),
								getResources().getString(R.string.smsCodeNotNull),Toast.LENGTH_SHORT)
								.show();
					}

				} else {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.mobileNotNull),Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.realNameNotNull),Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.tvApplyType:
			String[] applyTypes = getResources().getStringArray(
					R.array.insuranceType);
			InsuranceTypeDialog dialog = new InsuranceTypeDialog(
					RapidApplicationOfInsuranceActivity.this, applyTypes);
			dialog.setHandler(typeSelectHandler);
			dialog.show();
			break;
		}
	}
}
