/*
 * Inflates its layout through FragmentBase, binds one TextView and two LinearLayouts with
 * ButterKnife in initView, and releases them in onDestroyView. An int passed to newInstance
 * travels in the arguments bundle and is read back in onCreate.
 */
package com.pelberen.activity.mine.privilege;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelberen.R;
import com.pelberen.fragment.FragmentBase;

public class Fragment_DefoundSucced extends FragmentBase {

    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.fragment_my_privilege_defound_succed_choose_bt)
    TextView fragmentMyPrivilegeDefoundSuccedChooseBt;
    @BindView(R.id.fragment_my_privilege_defound_succed_choose_ll)
    LinearLayout fragmentMyPrivilegeDefoundSuccedChooseLl;
    @BindView(R.id.fragment_my_privilege_defound_succed_defound_ll)
    LinearLayout fragmentMyPrivilegeDefoundSuccedDefoundLl;
    Unbinder unbinder;

    private int mParam1;
    private FragmentActivity mContext;

    /**
     * The int is stored in the arguments bundle, so it is restored when the fragment is recreated.
     */
    public static Fragment_DefoundSucced newInstance(int param1) {
        Fragment_DefoundSucced fragment = new Fragment_DefoundSucced();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 if the key is absent.
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_my_privilege_defound_succed;
    }

    @Override
    public void initView(View v) {
        // Binding here also wires the @OnClick handler on the choose button.
        unbinder = ButterKnife.bind(this, v);
        mContext = getActivity();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in initView. It must run only once per binding.
        unbinder.unbind();
    }

    /**
     * ButterKnife calls this when the view with the choose-button id is clicked.
     */
    @OnClick(R.id.fragment_my_privilege_defound_succed_choose_bt)
    public void onViewClicked() {
    }
}
