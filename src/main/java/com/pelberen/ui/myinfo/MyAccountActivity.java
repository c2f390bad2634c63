/*
 * Shows the account screen with a name, phone and ID number masked by maskInfo and written to four
 * TextViews. The values are literals in showUserInfo, and the name is shown twice. The only click
 * handled is the back button.
 */
package com.pelberen.ui.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);

		topBarView.setTitle(this.getResources().getString(R.string.my_account));
		topBarView.setRightHidden(true);
		topBarView.setLeftClickListener(this);

		View v = layoutInflater.inflate(R.layout.activity_account, null);
		v.setBackgroundResource(R.color.pro_bg);
		setContentView(v);
		showUserInfo();
	}

	private void showUserInfo() {
		findViewById(R.id.rlServicePerson).setOnClickListener(this);
		// Literal values; nothing here reads the user session.
		String name = "欧阳某某";
		String phone = "13800000000";
		String idCard = "1100001990000000";

		name = maskInfo(1, name);
		phone = maskInfo(2, phone);
		idCard = maskInfo(3, idCard);
		((TextView) findViewById(R.id.tvName)).setText(name);
		((TextView) findViewById(R.id.tvServicePerson)).setText(name);
		((TextView) findViewById(R.id.tvIDCard)).setText(idCard);
		((TextView) findViewById(R.id.tvPhone)).setText(phone);
	}
 
	/**
	 * Masks input by kind: 1 for a name, 2 for a phone, 3 for an ID number. Null or empty input
	 * returns "无", and an unknown kind returns an empty string because nothing is appended.
	 */
	private String maskInfo(int desc, String input) {
		String result;

		if (!TextUtils.isEmpty(input)) {
			char[] array;
			StringBuffer buffer = new StringBuffer();

			switch (desc) {
			case 1:
				array = input.toCharArray();
				for (int i = 0; i < array.length; i++) {
					// Names always keep their first character; a three-character "ABC" becomes
					// "A**", a four-character "ABCD" keeps two as "AB**", and any other length
					// stars the rest, so "AB" becomes "A*".
					if (i == 0) {
						buffer.append(array[i]);
					} else {
						// 3个字的只保留第1个字
						if (3 == array.length) {
							buffer.append("*");
						} else if (4 == array.length && 1 == i) {
							// 4个字的保留前2个字
							buffer.append(array[i]);
						} else {
							buffer.append("*");
						}
					}
				}
				break;
			case 2:
				array = input.toCharArray();
				for (int i = 0; i < array.length; i++) {
					// Only inputs longer than 7 are masked, at indexes 3 to 6; "12345678901"
					// becomes "123****8901", and a 7-character input is returned unchanged.
					if (7 < array.length && 2 < i && i < 7) {
						buffer.append("*");
					} else {
						buffer.append(array[i]);
					}
				}
				break;
			case 3:
				array = input.toCharArray();
				for (int i = 0; i < array.length; i++) {
					// Only inputs longer than 12 are masked, at indexes 4 to 11; a 16-character
					// number keeps its first 4 and last 4 characters.
					if (12 < array.length && 3 < i && i < 12) {
						buffer.append("*");
					} else {
						buffer.append(array[i]);
					}
				}
				break;
			default:
				break;
			}

			result = buffer.toString();
		} else {
			result = "无";
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		}
	}

}
