/*
 * Handles a successful HTTP response by parsing its body as JSON and writing the result into one
 * screen. The type fixed at construction picks both the branch and the class that context is cast
 * to, so the two must be passed as a matching pair. Each branch acts only when the response's code
 * field is 0. Several screens instead show an error layout that carries the server's message. A
 * body that is not a JSON object ends in a RuntimeException that wraps the JSONException.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.AppUtils;
import com.pelberen.R;
import com.pelberen.bean.IndexDataBean;
import com.pelberen.bean.OrderDetailDataBean;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.WebViewActivity;
import com.pelberen.ui.home.FragmentIndex;
import com.pelberen.ui.index.ActivityActivity;
import com.pelberen.ui.index.SearchResultActivity;
import com.pelberen.ui.index.SortActivity;
import com.pelberen.ui.mine.InformationActivity;
import com.pelberen.ui.mine.address.AddressEditActivity;
import com.pelberen.ui.mine.order.OrderDetailActivity;
import com.pelberen.ui.mine.setting.SettingActivity;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.JsonCallback;

public final class JsonResponseCallback extends JsonCallback {

	/**
	 * Selects the switch branch in onSuccess: 0 to 8 each name one screen, and any other value
	 * falls to the settings screen.
	 */
	public final int type;

	/**
	 * Held as Object and cast per branch; the cast only succeeds if the instance matches the
	 * screen that type selects.
	 */
	public final Object context;

	public JsonResponseCallback(final int type, final Object context) {
		this.type = type;
		this.context = context;
	}

	@Override
	public void onSuccess(Response response) {

		// Types 0, 3, 4 and 5 share one shape: they copy data.count into a counter text view. They
		// differ only in which screen owns that view.
		switch (type) {
			case 0:
				String data = (String) response.body();
				try {
					JSONObject jsonObject2 = new JSONObject(data);
					// optInt yields 0 when code is absent, so a body with no code field is also
					// handled as success here.
					if (jsonObject2.optInt("code") == 0) {
						int count = jsonObject2.optJSONObject("data").optInt("count");
						((MainActivity) context).main_tab_img_2_num.setText(count + "");
					}
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				break;
			case 1:
				data = (String) response.body();
				try {
					JSONObject jsonObject2 = new JSONObject(data);
					if (jsonObject2.optInt("code") == 0) {
						// The URL is loaded first, and then a long-click listener built from the
						// same WebViewActivity is attached to its web view.
						String url = jsonObject2.optJSONObject("data").optString("url");
						((WebViewActivity) context).loadUrl(url);
						((WebViewActivity) context).webView.setOnLongClickListener(new CertificateImageLongClickListener((WebViewActivity) context));
					}
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				break;
			case 2:
				data = (String) response.body();
				try {
					JSONObject jsonObject2 = new JSONObject(data);
					// On success the loading state is cleared and the refresh spinner is stopped
					// before the UI is filled. That way a later parse failure does not leave the
					// spinner running.
					if (jsonObject2.optInt("code") == 0) {
						((FragmentIndex) context).statusLayoutManager.showContent();
						((FragmentIndex) context).mSwipeRefreshLayout.setRefreshing(false);
						// The full body, not just its data object, is mapped onto IndexDataBean by
						// fastjson, so the bean's fields must mirror the top-level JSON.
						IndexDataBean dataBean = JSON.parseObject(data, IndexDataBean.class);
						((FragmentIndex) context).setUI(dataBean);
					} else {
						((FragmentIndex) context).statusLayoutManager.showError();
						((FragmentIndex) context).statusLayoutManager.ensureErrorLayout();
						((TextView) ((FragmentIndex) context).statusLayoutManager.errorLayout.findViewById(R.id.button5)).setText("" + jsonObject2.optString("message"));
					}
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				break;
			case 3:
				data = (String) response.body();
				try {
					JSONObject jsonObject2 = new JSONObject(data);
					if (jsonObject2.optInt("code") == 0) {
						int count = jsonObject2.optJSONObject("data").optInt("count");
						((ActivityActivity) context).add_car_num.setText(count + "");
					}
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				break;
			case 4:
				data = (String) response.body();
				try {
					JSONObject jsonObject2 = new JSONObject(data);
					if (jsonObject2.optInt("code") == 0) {
						int count = jsonObject2.optJSONObject("data").optInt("count");
						((SearchResultActivity) context).add_car_num.setText(count + "");
					}
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				break;
			case 5:
				data = (String) response.body();
				try {
					JSONObject jsonObject2 = new JSONObject(data);
					if (jsonObject2.optInt("code") == 0) {
						int count = jsonObject2.optJSONObject("data").optInt("count");
						((SortActivity) context).add_car_num.setText(count + "");
					}
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				break;
			case 6:
				data = (String) response.body();
				try {
					JSONObject jsonObject2 = new JSONObject(data);
					// Unlike the index screen, this screen receives the raw data JSONObject rather
					// than a parsed bean.
					if (jsonObject2.optInt("code") == 0) {
						((InformationActivity) context).statusLayoutManager.showContent();
						((InformationActivity) context).setUI(jsonObject2.optJSONObject("data"));
					} else {
						((InformationActivity) context).statusLayoutManager.showError();
						((InformationActivity) context).statusLayoutManager.ensureErrorLayout();
						((TextView) ((InformationActivity) context).statusLayoutManager.errorLayout.findViewById(R.id.button5)).setText("" + jsonObject2.optString("message"));
					}
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				break;
			case 7:
				data = (String) response.body();
				try {
					JSONObject jsonObject2 = new JSONObject(data);
					if (jsonObject2.optInt("code") == 0) {
						((AddressEditActivity) context).statusLayoutManager.showContent();
						// Fills the address form field by field. The county id is kept as a string
						// in code, for example 310101 becomes "310101".
						JSONObject data2 = jsonObject2.optJSONObject("data");
						((AddressEditActivity) context).code = data2.optInt("county_id") + "";
						((AddressEditActivity) context).activity_address_edit_name.setText(data2.optString("contactor_name"));
						((AddressEditActivity) context).activity_address_edit_phone.setText(data2.optString("mobile"));
						((AddressEditActivity) context).activity_address_edit_address.setText(data2.optString("detail"));
						// The first three entries of address_head are concatenated with no
						// separator, for example ["A","B","C"] gives "ABC". optString returns an
						// empty string for a missing index, so a shorter array just yields a
						// shorter text.
						JSONArray address_head = data2.optJSONArray("address_head");
						((AddressEditActivity) context).activity_address_edit_city.setText(address_head.optString(0) + address_head.optString(1) + address_head.optString(2));
						((AddressEditActivity) context).isdefault = data2.optInt("is_default");
						// Only is_default equal to 1 ticks the box. Any other value, including a
						// missing field read as 0, clears it.
						if (((AddressEditActivity) context).isdefault == 1) {
							((AddressEditActivity) context).activity_address_edit_ischeck.setChecked(true);
						} else {
							((AddressEditActivity) context).activity_address_edit_ischeck.setChecked(false);
						}
					} else {
						((AddressEditActivity) context).statusLayoutManager.showError();
						((AddressEditActivity) context).statusLayoutManager.ensureErrorLayout();
						((TextView) ((AddressEditActivity) context).statusLayoutManager.errorLayout.findViewById(R.id.button5)).setText("" + jsonObject2.optString("message"));
					}
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				break;
			case 8:
				data = (String) response.body();
				try {
					JSONObject jsonObject2 = new JSONObject(data);
					if (jsonObject2.optInt("code") == 0) {
						((OrderDetailActivity) context).statusLayoutManager.showContent();
						// As in the index case, the whole body is mapped onto OrderDetailDataBean
						// before it is handed to initOrderView.
						OrderDetailDataBean DataBean = JSON.parseObject(data, OrderDetailDataBean.class);
						((OrderDetailActivity) context).initOrderView(DataBean);
					} else {
						((OrderDetailActivity) context).statusLayoutManager.showError();
						((OrderDetailActivity) context).statusLayoutManager.ensureErrorLayout();
						((TextView) ((OrderDetailActivity) context).statusLayoutManager.errorLayout.findViewById(R.id.button5)).setText("" + jsonObject2.optString("message"));
					}
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				break;
			// The content layout is shown before the body is parsed, so the settings screen leaves
			// its loading state even when code is not 0.
			default:
				((SettingActivity) context).statusLayoutManager.showContent();
				data = (String) response.body();
				try {
					JSONObject jsonObject2 = new JSONObject(data);
					if (jsonObject2.optInt("code") == 0) {
						((SettingActivity) context).is_bind_wx = jsonObject2.optJSONObject("data").optBoolean("is_bind_wx");

						// Requires data.latest_version_info.number to be an integer string,
						// because it is passed to Integer.parseInt below.
						String versionNum = jsonObject2.optJSONObject("data").optJSONObject("latest_version_info").optString("number");
						int version = AppUtils.getVersionCode((SettingActivity) context);
						// Shows the update notice only when the server number is strictly greater.
						// For example, "12" against an installed code of 11 shows it, while "11"
						// against 11 falls through to the current version name.
						if (Integer.parseInt(versionNum) > version) {
							((SettingActivity) context).activity_setting_version.setText("有新版本可以更新");
							((SettingActivity) context).activity_setting_version.setBackgroundResource(R.drawable.shape_corner_theme_r10);
						} else {
							// Stays empty if the package lookup fails, so the label then shows its
							// prefix with no version.
							String versionName = "";
							Context settingContext = (SettingActivity) context;
							try {
								String packageName = settingContext.getPackageName();
								versionName = settingContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
							((SettingActivity) context).activity_setting_version.setText("当前版本为" + versionName);
						}
						// The bind button text follows the is_bind_wx value just stored, which
						// optBoolean reads as false when the field is missing.
						if (((SettingActivity) context).is_bind_wx) {
							((SettingActivity) context).activity_setting_bind_weixin.setText("解绑");
						} else {
							((SettingActivity) context).activity_setting_bind_weixin.setText("未绑定");
						}

						((SettingActivity) context).activity_setting_version_logout.setVisibility(View.VISIBLE);
						((SettingActivity) context).activity_setting_account_cancel.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				break;
		}
	}
}
