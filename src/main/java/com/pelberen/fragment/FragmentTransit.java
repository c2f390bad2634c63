/*
 * Fragment that only supplies the big wheel layout; its view and data setup hooks do nothing.
 */
package com.pelberen.fragment;

import android.view.View;

import com.pelberen.R;

public class FragmentTransit extends BaseFragment {
    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_fragment_big_wheel;
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void initData() {

    }
}
