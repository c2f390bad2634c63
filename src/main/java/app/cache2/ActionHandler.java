package app.cache2;

import android.content.Intent;
import android.net.Uri;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.Dispatcher;
import app.dialog.ConfirmDialogListener;
import event.ProductRefreshEvent;
import org.greenrobot.eventbus.EventBus;
import app.update.UpdateChecker;
import app.update.UpdateUiData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.AppUtils;
import com.pelberen.R;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.home.FragmentIndex;
import com.pelberen.ui.home.FragmentMine;
import com.pelberen.ui.index.SearchActivity;
import com.pelberen.ui.login.TelBindActivity;
import com.pelberen.ui.product.PayActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import listener.OnItemClickListener;
import listener.PermissionDialogListener;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import picker.model.PickerGroup;
import picker.model.PickerItem;
import picker.model.PickerSubGroup;
import picker.model.SimplePickerItem;
import spec.ImageLoader;
import ui.adapter.BaseAdapter;

/**
 * One class serves many callbacks. kind selects the behaviour, and target holds the object it acts
 * on, so each kind expects a specific target type: 10 the city.json key set (parseGroups), 12 a
 * DialRequest, 13 FragmentIndex and 14 FragmentMine (pull to refresh), 15 SearchActivity
 * (history tag), 16/17 the product adapter whose spec dialog loads images, 18 TelBindActivity,
 * any other kind a PayActivity (confirm submits the order); createRequest (kind 11) reads
 * MainActivity's update check.
 */
public final class ActionHandler implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, ImageLoader, ConfirmDialogListener, Dispatcher {
	public int kind;
	public Object target;

	public ActionHandler(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onConfirm() {
		// Any kind other than 12 or 18 casts target to PayActivity.
		switch (kind) {
			case 12:
				// ACTION_DIAL only opens the dialer with the number filled in. It places no call,
				// so no call permission is needed.
				androidx.appcompat.widget.DialRequest request = (androidx.appcompat.widget.DialRequest) target;
				Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + request.number));
				((app.ui.handlers.ActivityWebViewClient) request.client).activity.startActivity(intent);
				return;
			case 18:
				// Going on with the binding keeps the screen open.
				return;
			default:
				((PayActivity) target).submitOrderData();
				return;
		}
	}

	@Override
	public final void onCancel() {
		switch (this.kind) {
			case 18:
				((TelBindActivity) this.target).finish();
				return;
			default:
		}
	}

	@Override
	public final void onRefresh() {
		// Kind 13 refreshes the home tab, any other kind the mine tab.
		if (kind == 13) {
			((FragmentIndex) target).initData();
			// Other listeners learn about the index refresh through the default EventBus.
			EventBus.getDefault().post(new ProductRefreshEvent());
			return;
		}
		((FragmentMine) target).initData();
	}

	/**
	 * Kind 15: a tapped history tag is searched again, as if typed.
	 */
	@Override
	public final void onItemClick(int position) {
		SearchActivity activity = (SearchActivity) target;
		String keyword = String.valueOf(activity.mAdapter.data.get(position));
		activity.activity_search_content.setText(keyword);
		activity.serach(keyword);
	}

	@Override
	public final void loadImage(RoundedImageView roundedImageView, String url) {
		// Kinds 16 and 17 load through the context of the product adapter that opened the dialog.
		Glide.with(((BaseAdapter) target).getContext()).load(url).placeholder(R.drawable.shape_corner_grayf5_r10).into(roundedImageView);
	}

	@Override
	public final void release() {
	}

	@Override
	public final UpdateUiData createRequest(UpdateChecker checker, String str) {
		try {
			JSONObject response = new JSONObject(str);
			// Any code other than 0 yields no update data.
			if (response.optInt("code") != 0) {
				return null;
			}
			JSONObject data = response.optJSONObject("data");
			String number = data.getString("number");
			int versionCode = AppUtils.getVersionCode((MainActivity) this.target);
			// number must parse as an int, otherwise NumberFormatException propagates. A server
			// version equal to or below the installed one yields null.
			if (Integer.parseInt(number) <= versionCode) {
				return null;
			}
			// "1" marks a forced update, which swaps in a permission dialog handler.
			if (data.getString("is_force_update").equals("1")) {
				checker.uiHandler = new PermissionDialogListener(this);
			}
			return ((MainActivity) this.target).crateUIData(data.optString("download_url"), data.optString("name"), data.optString("description"));
		} catch (JSONException e) {
			// JSON errors, including a missing number or is_force_update, become unchecked.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds a three-level picker tree. target supplies the JSON field names: label and value
	 * names for each level, and the names of the child arrays.
	 */
	public final ArrayList parseGroups(JSONArray array) {
		ArrayList arrayList = new ArrayList();
		int length = array.length();
		for (int i = 0; i < length; i++) {
			PickerGroup group = new PickerGroup();
			JSONObject groupObject = array.optJSONObject(i);
			android.support.v4.media.AddressJsonKeys keys = (android.support.v4.media.AddressJsonKeys) this.target;
			group.label = groupObject.optString(keys.provinceCodeKey);
			group.value = groupObject.optString(keys.provinceNameKey);
			group.children = new ArrayList();
			JSONArray subArray = groupObject.optJSONArray(keys.provinceChildrenKey);
			// A missing or empty child array leaves an empty, non-null children list.
			if (subArray != null && subArray.length() != 0) {
				int length2 = subArray.length();
				for (int i2 = 0; i2 < length2; i2++) {
					PickerSubGroup subGroup = new PickerSubGroup();
					JSONObject subObject = subArray.optJSONObject(i2);
					subGroup.label = subObject.optString(keys.cityCodeKey);
					subGroup.value = subObject.optString(keys.cityNameKey);
					subGroup.children = new ArrayList();
					if (group.children == null) {
						group.children = new ArrayList();
					}
					group.children.add(subGroup);
					JSONArray itemArray = subObject.optJSONArray(keys.cityChildrenKey);
					if (itemArray != null && itemArray.length() != 0) {
						int length3 = itemArray.length();
						for (int i3 = 0; i3 < length3; i3++) {
							PickerItem item = new SimplePickerItem();
							JSONObject itemObject = itemArray.optJSONObject(i3);
							item.label = itemObject.optString(keys.districtCodeKey);
							item.value = itemObject.optString(keys.districtNameKey);
							if (subGroup.children == null) {
								subGroup.children = new ArrayList();
							}
							subGroup.children.add(item);
						}
					}
				}
			}
			arrayList.add(group);
		}
		return arrayList;
	}
}
