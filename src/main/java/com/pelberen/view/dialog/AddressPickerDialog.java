/*
 * Picks a province, city and district for a delivery address and returns the selected area text
 * through getAddress.
 */
package com.pelberen.view.dialog;

import android.content.Context;

/**
 * 收件地址的省 / 市 / 区选择框（CityPickerDialog），getAddress 取选中的省市区。
 */
public class AddressPickerDialog extends CityPickerDialog {

    public AddressPickerDialog(Context context, String title) {
        super(context, title);
    }

    public String getAddress() {
        return getSelectedArea();
    }
}
