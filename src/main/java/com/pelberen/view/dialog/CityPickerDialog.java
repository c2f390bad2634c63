/*
 * Three side-by-side NumberPicker columns for province, city and district, each backed by a list
 * of {id, name} pairs. The constructor requests provinces; a successful response fills the first
 * column and loads the cities of the first province, which in turn loads the districts of the
 * first city. Turning the province wheel reloads cities and districts, and turning the city wheel
 * reloads districts. The getters read names at the current wheel positions, and setColumn keeps
 * each wheel's range in step with its list.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.pelberen.net.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省 / 市 / 区 三列选择框，数据从地区接口逐级取（getProvinceList，再按上级 id 取 getAreaList）
 */
public class CityPickerDialog extends SimpleDialog {

    private final NumberPicker mProvince;
    private final NumberPicker mCity;
    private final NumberPicker mArea;
    /**
     * Each entry is {id, name}: index 0 is sent as the parent id for the next level, and index 1
     * is displayed and returned by the getters.
     */
    private final List<String[]> mProvinces = new ArrayList<>();
    private final List<String[]> mCities = new ArrayList<>();
    private final List<String[]> mAreas = new ArrayList<>();

    public CityPickerDialog(Context context, String title) {
        super(context);
        setTitleText(title);
        mMessage.setVisibility(View.GONE);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        mProvince = addColumn(row, context);
        mCity = addColumn(row, context);
        mArea = addColumn(row, context);
        mContent.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal can index mProvinces directly because setColumn gives the wheel a range
                // of 0..size-1 over this same list.
                loadChildren(mProvinces.get(newVal)[0], mCities, mCity, true);
            }
        });
        mCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                loadChildren(mCities.get(newVal)[0], mAreas, mArea, false);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        // Handler(Callback) without a Looper binds to the constructing thread's looper, so
        // messages sent to it are handled there.
        ApiClient.getInstance().getProvinceList(params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // An empty or failed province list stops the chain and leaves the city and
                // district columns as they were.
                if (fill(msg, mProvinces, mProvince) && !mProvinces.isEmpty()) {
                    loadChildren(mProvinces.get(0)[0], mCities, mCity, true);
                }
                return true;
            }
        }));
    }

    private static NumberPicker addColumn(LinearLayout row, Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
        // values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // Width 0 with weight 1 splits the row evenly among the three columns.
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** 取 parentId 的下一级放进 column；cascade 为 true 时接着取第一项的下一级（市 -> 区） */
    private void loadChildren(String parentId, final List<String[]> items, final NumberPicker column, final boolean cascade) {
        // Clearing before the request means a previous parent's list is never shown or read while
        // the request is in flight; the getters return "" for an empty level.
        items.clear();
        setColumn(column, items);
        // cascade is true only at the city level, so a province change also blanks the districts
        // until the new first city's districts arrive.
        if (cascade) {
            mAreas.clear();
            setColumn(mArea, mAreas);
        }
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("id", parentId);
        params.put("api_version", "v9_6");
        ApiClient.getInstance().getAreaList(params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (fill(msg, items, column) && cascade && !items.isEmpty()) {
                    loadChildren(items.get(0)[0], mAreas, mArea, false);
                }
                return true;
            }
        }));
    }

    /** 解析 {"status":1000,"data":[{"id":..,"name":..}]}，成功时填进列表 */
    private boolean fill(Message msg, List<String[]> items, NumberPicker column) {
        // Both msg.what and the JSON status must equal 1000; otherwise, or on a JSON error, the
        // method returns false before setColumn runs.
        if (msg.what != 1000) {
            return false;
        }
        try {
            JSONObject json = new JSONObject((String) msg.obj);
            if (json.optInt("status") != 1000) {
                return false;
            }
            JSONArray data = json.optJSONArray("data");
            items.clear();
            // A missing data array yields an empty list that still counts as success.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                items.add(new String[]{item.optString("id"), item.optString("name")});
            }
            setColumn(column, items);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void setColumn(NumberPicker column, List<String[]> items) {
        // The labels are dropped before the range changes so the old label array never has to
        // match the new range; for example, 5 items give a range of 0..4 with five labels.
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(Math.max(0, items.size() - 1));
        if (items.isEmpty()) {
            // An empty level gets one blank label at value 0 instead of a numeric one.
            column.setDisplayedValues(new String[]{""});
        } else {
            String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = items.get(i)[1];
            }
            column.setDisplayedValues(names);
        }
        column.setValue(0);
    }

    private static String nameAt(List<String[]> items, NumberPicker column) {
        return items.isEmpty() ? "" : items.get(column.getValue())[1];
    }

    /** 省 + 市（直辖市只写一次） */
    public String getSelectedCity() {
        String province = nameAt(mProvinces, mProvince);
        String city = nameAt(mCities, mCity);
        // When province and city carry the same name it is written once; different names are
        // joined with no separator.
        return city.equals(province) ? city : province + city;
    }

    public String getCity() {
        return getSelectedCity();
    }

    /** 省 + 市 + 区 */
    public String getSelectedArea() {
        // The district name is appended with no separator and is "" if no districts are loaded.
        return getSelectedCity() + nameAt(mAreas, mArea);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }
}
