/*
 * Shows a member upgrade guide screen. initView inflates and binds the layout, sets the title,
 * creates the loading and error views, and picks one of two level panels from the "member_level"
 * extra. initData then requests the guide detail and writes the "rate" of each of the first six
 * member_profit entries into six yield labels. getDetailData uses mLoadView and mLoadError, so
 * initLoadError must have created them before any response arrives. The error view's retry runs
 * the same request again, and the two buttons open either an upgrade web page or a transfer
 * screen.
 */
package com.pelberen.activity.xinwang;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 升级会员引导页
 */
public class UpgradeGuideActivity extends BaseActivity {

	@BindView(R.id.xinwang_upgrade_guide_reward_tip)
	TextView xinwangUpgradeGuideRewardTip;
	@BindView(R.id.xinwang_upgrade_guide_reward_yield_0)
	TextView xinwangUpgradeGuideRewardYield0;
	@BindView(R.id.xinwang_upgrade_guide_reward_yield_1)
	TextView xinwangUpgradeGuideRewardYield1;
	@BindView(R.id.xinwang_upgrade_guide_reward_yield_2)
	TextView xinwangUpgradeGuideRewardYield2;
	@BindView(R.id.xinwang_upgrade_guide_reward_yield_3)
	TextView xinwangUpgradeGuideRewardYield3;
	@BindView(R.id.xinwang_upgrade_guide_reward_yield_4)
	TextView xinwangUpgradeGuideRewardYield4;
	@BindView(R.id.xinwang_upgrade_guide_reward_yield_5)
	TextView xinwangUpgradeGuideRewardYield5;
	@BindView(R.id.xinwang_upgrade_guide_updatemember)
	TextView xinwangUpgradeGuideUpdatemember;
	@BindView(R.id.xinwang_upgrade_guide_save)
	TextView xinwangUpgradeGuideSave;
	private LoadingView mLoadView;
	private LoadErrorView mLoadError;
	private String member_level; //用户的会员等级
	@BindView(R.id.xinwang_upgrade_member_level1)
	LinearLayout xinwang_upgrade_member_level1;
	@BindView(R.id.xinwang_upgrade_member_level2)
	LinearLayout xinwang_upgrade_member_level2;

	@Override
	public void initData() {
		getDetailData();
	}

	/**
	 * Builds the request from a fixed platform "2" and api_version, the installed app version
	 * name, and the stored enstr value. The callback also reads this map for logging.
	 */
	private void getDetailData() {
		Map<String, String> params = new HashMap<>();
		params.put("platform", "2");
		params.put("api_version", "v9_6");
		params.put("app_version", AppUtils.getVersionName(this));
		params.put("enstr", UserStore.getEnstr(this));

		HttpUtils.request(ApiUrls.UPGRADE_GUIDE_DETAIL, new DataCallback() {

			@Override
			public void dataCallback(Object data, boolean success) {
				// Logs the request parameters together with the raw response, before the success
				// flag is checked.
				com.orhanobut.logger.Logger.d(params.toString() + "\n" + data.toString());
				if (success) {
					try {
						JSONObject object = new JSONObject((String) data);
						// 1000 is the only status treated as success. Any other status shows the
						// error view, with the response's "data" string as its message.
						if (object.optInt("status") == 1000) {// 成功

							// Entries 0 to 5 of data.member_profit map in order onto yield labels
							// 0 to 5. An entry without "rate" gives an empty string through
							// optString.
							JSONArray array = object.optJSONObject("data").optJSONArray("member_profit");
							String rate0 = array.optJSONObject(0).optString("rate");
							String rate1 = array.optJSONObject(1).optString("rate");
							String rate2 = array.optJSONObject(2).optString("rate");
							String rate3 = array.optJSONObject(3).optString("rate");
							String rate4 = array.optJSONObject(4).optString("rate");
							String rate5 = array.optJSONObject(5).optString("rate");

							xinwangUpgradeGuideRewardYield0.setText(rate0 + "");
							xinwangUpgradeGuideRewardYield1.setText(rate1 + "");
							xinwangUpgradeGuideRewardYield2.setText(rate2 + "");
							xinwangUpgradeGuideRewardYield3.setText(rate3 + "");
							xinwangUpgradeGuideRewardYield4.setText(rate4 + "");
							xinwangUpgradeGuideRewardYield5.setText(rate5 + "");

						} else {
							mLoadError.showError(101, object.optString("data"), null, R.drawable.load_error);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					mLoadError.setNetworkError();
					mLoadError.show();
				}
				// Runs after the success path, the error-status path, the network-failure path and
				// a caught exception alike, so the loading view is closed once a response comes
				// back.
				mLoadView.dismiss();
			}
		}, params);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_upgrade_guide);
		ButterKnife.bind(UpgradeGuideActivity.this);
		initTitle("升级会员享更高权益");
		initLoadError();
		// The extra is expected to hold a number as a string, for example "2" or "1".
		member_level = getIntent().getStringExtra("member_level");
		// For example, "3" or "2" shows the level1 panel, while "1" or "0" shows the level2 panel.
		// Exactly one of the two panels is made visible.
		if (Integer.parseInt(member_level) > 1) {
			xinwang_upgrade_member_level1.setVisibility(View.VISIBLE);
		} else {
			xinwang_upgrade_member_level2.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The loading view is shown right away, so it covers the screen until the first response
	 * arrives. The error view starts hidden.
	 */
	private void initLoadError() {
		mLoadView = new LoadingView(this);
		mLoadView.show();

		mLoadError = new LoadErrorView(this);
		// 点击错误页时重新加载数据
		mLoadError.setOnRetryListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Runs the same request with freshly built parameters.
				getDetailData();
			}
		});
		mLoadError.hide();
	}

	@OnClick({R.id.xinwang_upgrade_guide_updatemember, R.id.xinwang_upgrade_guide_save})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.xinwang_upgrade_guide_updatemember://升级会员
				Intent updateMemberIntent = new Intent();
				updateMemberIntent.setClass(UpgradeGuideActivity.this, BigWheelActivity.class);
				// The target screen receives the upgrade page address, H5_BASE_URL followed by
				// "VipUpgrade", under the key "link".
				updateMemberIntent.putExtra("link", ApiUrls.H5_BASE_URL + "VipUpgrade");
				startActivity(updateMemberIntent);
				break;
			case R.id.xinwang_upgrade_guide_save:

				// Passes on the username and xw_account_no extras that this screen was started
				// with.
				Intent saveImgIntent = new Intent(this,XinwangTransferActivity.class);
				saveImgIntent.putExtra("username",getIntent().getStringExtra("username"));
				saveImgIntent.putExtra("xw_account_no",getIntent().getStringExtra("xw_account_no"));
				startActivity(saveImgIntent);
				break;
		}
	}
}
