/*
 * A tab that only gives BaseFragment its layout id; its data and view hooks are empty.
 */
package com.pelberen.activity.mine.integral.fragment;

import android.view.View;

import com.pelberen.R;
import com.pelberen.fragment.BaseFragment;

public class FragmentBgbUpdateEquity extends BaseFragment {
    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_bgb_update_equity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View mView) {

    }
}
