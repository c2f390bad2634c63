/*
 * Handles the summary reply for a CyderelActivity. On a success code it writes three totals from
 * the reply's extend section into the activity's text views. It also builds the view pager's page
 * fragments for the chosen year and month. On any other code it shows the error layout with the
 * server's message.
 */
package app.cyderel;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelberen.R;
import com.pelberen.bean.CydeRelDetailBean;
import com.pelberen.ui.mine.cyderel.CyderelActivity;
import com.pelberen.ui.mine.cyderel.CyderelListFragment;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import common.JsonCallback;

import statuslayout.StatusLayoutManager;

import app.shop.BannerPagerAdapter;

public final class CyderelSummaryCallback extends JsonCallback {

	public final CyderelActivity activity;

	public CyderelSummaryCallback(
		CyderelActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response response) {
		String dataStr = (String) response.body();
		try {
			JSONObject jsonObject = new JSONObject(dataStr);
			// As in the list callback, a missing or non-numeric "code" gives 0 and counts as
			// success.
			int status = jsonObject.optInt("code");
			if (status == 0) {
				activity.statusLayoutManager.showSuccessLayout();
				CydeRelDetailBean cydeRelDetailBean = JSON.parseObject(dataStr, CydeRelDetailBean.class);
				String bgCoinNum = cydeRelDetailBean.getData().getExtend().getUser_bg_coin() + "";
				String expendNum = cydeRelDetailBean.getData().getExtend().getTotal_expense() + "";
				String incomeNum = cydeRelDetailBean.getData().getExtend().getTotal_income() + "";
				activity.activity_cyderel_num.setText(bgCoinNum);
				activity.activity_cyderel_expend_num.setText(expendNum);
				activity.activity_cyderel_income_num.setText(incomeNum);
				// The fragments go in with types 0, 2 and 1, so pager positions 0, 1 and 2 carry
				// those types in that order; CyderelTabListener maps the same positions to the
				// all, expend and income tabs.
				ArrayList bgcionsList = new ArrayList<>();
				bgcionsList.add(CyderelListFragment.newInstance(0,
					activity.choose_date_year, activity.choose_date_month));
				bgcionsList.add(CyderelListFragment.newInstance(2,
					activity.choose_date_year, activity.choose_date_month));
				bgcionsList.add(CyderelListFragment.newInstance(1,
					activity.choose_date_year, activity.choose_date_month));

				// Each successful reply gives the pager a newly built adapter.
				BannerPagerAdapter adapter = new BannerPagerAdapter(activity.getSupportFragmentManager(),
					                              bgcionsList, 1);
				activity.viewpager.setAdapter(adapter);
			} else {
				activity.statusLayoutManager.showErrorLayout();
				StatusLayoutManager layoutManager = activity.statusLayoutManager;
				layoutManager.inflateErrorLayout();
				((TextView) layoutManager.errorLayout.findViewById(R.id.button5)).setText("" + jsonObject.optString("message"));
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}

	}

}
