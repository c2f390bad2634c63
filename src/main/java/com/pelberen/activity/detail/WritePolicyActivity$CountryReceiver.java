/*
 * Handles the set_travel broadcast by joining the Chinese names in the shared static country list
 * into WritePolicyActivity's destination text, then asks that activity to recheck whether submit
 * can be enabled.
 */
package com.pelberen.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WritePolicyActivity$CountryReceiver extends BroadcastReceiver {

	final WritePolicyActivity activity;

	public WritePolicyActivity$CountryReceiver(WritePolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("set_travel".equals(intent.getAction())) {
			// A null or empty list returns early and leaves the earlier text; two countries A and
			// B show as A、B.
			if (WritePolicyActivity.selectedCountrys == null || WritePolicyActivity.selectedCountrys.size() <= 0) {
				return;
			}
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < WritePolicyActivity.selectedCountrys.size(); i++) {
				sb.append(WritePolicyActivity.selectedCountrys.get(i).getName_chinese());
				if (i != WritePolicyActivity.selectedCountrys.size() - 1) {
					sb.append("、");
				}
			}
			activity.tvDestination.setText(sb.toString());
			activity.setSubmitBtnEnabled();
		}
	}

}
