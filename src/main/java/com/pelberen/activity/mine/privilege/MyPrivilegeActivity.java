/*
 * Shows one of five privilege-related screens, chosen by the integer extra show_privilege_type, by
 * replacing the content of the frame container with a newly created fragment. initView inflates
 * the layout and binds the title bar, which initData later hides or titles, so initData needs that
 * binding in place. The lifecycle callbacks report page sessions to MobclickAgent and send an
 * exposure event carrying the time spent on screen.
 */
package com.pelberen.activity.mine.privilege;

import android.graphics.Color;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.EventTracker;
import com.umeng.analytics.MobclickAgent;

public class MyPrivilegeActivity extends BaseActivity {
    private MyPrivilegeActivity mContext;
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    private String show_privilege_price = "0";
    private long enterTime;
    private long outTime;

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the start of the visible period that onPause measures against; it is reset each
        // time the activity comes back on screen.
        enterTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        outTime = System.currentTimeMillis();
        // Example: 2,500 ms on screen gives 2,500 / 1000 = 2 seconds; 400 ms is below 1000 and is
        // reported as 1.
        long delta = System.currentTimeMillis() - enterTime;
        // stay time in seconds, at least 1
        EventTracker.trackEvent(this, "exposure", "user_vip_card_enter", "" + (delta < 1000L ? 1L : delta / 1000L));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_privilege);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#52A1E4"), 0);
        StatusBarUtils.setStatusBarMode(this, 0);
        // Defaults to 0, so an intent without the extra opens the price screen; values outside 0
        // to 4 match no case and leave the container empty.
        int type = getIntent().getIntExtra("show_privilege_type", 0);
        FragmentManager fm = getSupportFragmentManager();
        switch (type) {
            case 0:
                // Only the price case hides the activity's title bar; the other cases give it a
                // title instead.
                titleBarLayout.setVisibility(View.GONE);
                // This is null when the extra is absent, and it is passed on to the fragment
                // unchanged.
                show_privilege_price = getIntent().getStringExtra("show_privilege_price");
                Fragment_MyPrivilegePrice fragment_myPrivilege = Fragment_MyPrivilegePrice.newInstance(show_privilege_price);
                // commitAllowingStateLoss lets the transaction run even after state has been
                // saved, but then the change can be lost if the activity is restored from that
                // saved state.
                fm.beginTransaction().replace(R.id.frament, fragment_myPrivilege).commitAllowingStateLoss();
                break;
            case 1:
                initTitle("我的账单");
                Fragment_BillList fragment_billList = Fragment_BillList.newInstance("");
                fm.beginTransaction().replace(R.id.frament, fragment_billList).commitAllowingStateLoss();
                break;
            case 2:
                initTitle("填写验证码");
                Fragment_EditMsgCode fragment_editMsgCode = Fragment_EditMsgCode.newInstance("");
                fm.beginTransaction().replace(R.id.frament, fragment_editMsgCode).commitAllowingStateLoss();
                break;
            case 3:
                initTitle("申请成功");
                Fragment_DefoundSucced fragment_defound_succed = Fragment_DefoundSucced.newInstance(0);
                fm.beginTransaction().replace(R.id.frament, fragment_defound_succed).commitAllowingStateLoss();
                break;
            case 4:
                initTitle("账单详情");
                Fragment_BillDetail fragment_billDetail = Fragment_BillDetail.newInstance("");
                fm.beginTransaction().replace(R.id.frament, fragment_billDetail).commitAllowingStateLoss();

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so that MobclickAgent sees where each page session starts
        // and ends.
        MobclickAgent.onResume(this);
    }
}
