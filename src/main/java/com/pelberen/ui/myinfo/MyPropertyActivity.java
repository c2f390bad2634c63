/*
 * Shows the property page: it sets the my_property title, shows the top bar's left button with
 * this activity as its listener, and inflates activity_my_property on the pro_bg background.
 * onClick handles only btnLeft, which closes the page.
 */
package com.pelberen.ui.myinfo;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

public class MyPropertyActivity extends BaseActivity implements OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitle(getResources().getString(R.string.my_property));
		topBarView.setLeftHidden(false);
		topBarView.setLeftClickListener(this);
		View contentView = layoutInflater.inflate(R.layout.activity_my_property, null);
		contentView.setBackgroundResource(R.color.pro_bg);
		setContentView(contentView);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		}
	}

}
