/*
 * Car home screen: initView only sets the activity_car_home layout, and initData loads nothing.
 */
package com.pelberen.activity.car;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;

public class CarActivity extends BaseActivity {
    @Override
    public void initView() {
        setContentView(R.layout.activity_car_home);
    }

    @Override
    public void initData() {

    }
}
