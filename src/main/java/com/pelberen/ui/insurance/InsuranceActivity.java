/*
 * Insurance home screen: shows the insurance layout on the product background colour and, when the
 * top bar's right text is tapped, opens the city list.
 */
package com.pelberen.ui.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

/**
 * 保险首页
 */
public class InsuranceActivity extends BaseActivity implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitle(getResources().getString(R.string.insurance));
		topBarView.setRightHidden(false);
		topBarView.setRightText(getResources().getString(R.string.o20buy_city));
		topBarView.setRightClickListener(this);
		LayoutInflater layout = getLayoutInflater();
		View root = layout.inflate(R.layout.activity_insurance, null);
		root.setBackgroundResource(R.color.pro_bg);
		setContentView(root);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnRight:
			// Reached when the click arrives with the btnRight id; any other id falls through to
			// default and does nothing.
			Intent intent = new Intent(this, ChooseCityListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
