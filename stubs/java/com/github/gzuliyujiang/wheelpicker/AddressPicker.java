// Stand-in for AndroidPicker's wheelpicker.AddressPicker (not served): a ModalDialog with three
// framework NumberPickers (province, city, county). The region tree is read from the asset the
// loader names (the app's CacheKey: context + asset file name) and parsed by the app's parser
// (ActionHandler.parseGroups); ok hands the three picked entries to the listener. Mode 0 shows
// all three levels.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.dialog.ModalDialog;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import app.cache2.ActionHandler;
import app.cache2.CacheKey;
import picker.AddressPickListener;
import picker.model.PickerGroup;
import picker.model.PickerItem;
import picker.model.PickerSubGroup;

public class AddressPicker extends ModalDialog {

    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker countyWheel;
    private int addressMode;
    private List<PickerGroup> provinces = Collections.emptyList();
    private AddressPickListener onAddressPickedListener;

    public AddressPicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBodyView() {
        LinearLayout body = new LinearLayout(activity);
        provinceWheel = wheel(body);
        cityWheel = wheel(body);
        countyWheel = wheel(body);
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities());
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillCounties());
        return body;
    }

    private NumberPicker wheel(LinearLayout body) {
        NumberPicker picker = new NumberPicker(activity);
        body.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setAddressMode(int addressMode) {
        this.addressMode = addressMode;
        // Any mode other than 0 hides only the county wheel; the library's city-county mode hides
        // the province wheel instead, but here the province and city wheels stay shown in every
        // mode.
        countyWheel.setVisibility(addressMode == 0 ? View.VISIBLE : View.GONE);
    }

    @SuppressWarnings("unchecked")
    public void setAddressLoader(CacheKey loader, ActionHandler parser) {
        try (InputStream in = loader.context.getAssets().open(loader.key);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            provinces = parser.parseGroups(new JSONArray(scanner.hasNext() ? scanner.next() : "[]"));
        } catch (Exception e) {
            provinces = new ArrayList<>();
        }
        fill(provinceWheel, provinces);
        fillCities();
    }

    public void setOnAddressPickedListener(AddressPickListener listener) {
        this.onAddressPickedListener = listener;
    }

    private static void fill(NumberPicker wheel, List<? extends PickerItem> items) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = items.get(i).getName();
            }
            wheel.setDisplayedValues(names);
        }
        wheel.setValue(0);
    }

    private PickerGroup province() {
        return provinces.isEmpty() ? null : provinces.get(provinceWheel.getValue());
    }

    private PickerSubGroup city() {
        PickerGroup province = province();
        return province == null || province.children.isEmpty() ? null : province.children.get(cityWheel.getValue());
    }

    private PickerItem county() {
        PickerSubGroup city = city();
        return city == null || city.children.isEmpty() ? null : city.children.get(countyWheel.getValue());
    }

    private void fillCities() {
        PickerGroup province = province();
        fill(cityWheel, province == null ? Collections.<PickerSubGroup>emptyList() : province.children);
        fillCounties();
    }

    private void fillCounties() {
        PickerSubGroup city = city();
        fill(countyWheel, city == null ? Collections.<PickerItem>emptyList() : city.children);
    }

    @Override
    protected void onOk() {
        // The listener fires only when a county exists, even when a mode other than 0 hides the
        // county wheel; the library calls its listener without that check.
        if (onAddressPickedListener != null && county() != null) {
            onAddressPickedListener.onAddressPicked(province(), city(), county());
        }
    }
}
