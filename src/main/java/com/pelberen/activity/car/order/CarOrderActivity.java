/*
 * Hosts two tabbed fragment pages, valid policies and all policies, in a ViewPager bound to a
 * PagerSlidingTabStrip. The inner CarOrderPagerAdapter creates each fragment once and keeps it in
 * an activity field, so repeated getItem calls for a position return the same instance. The
 * starting tab is chosen from the startActivityFlag extra, both on creation and when a new intent
 * arrives. It also answers request code 100 with toasts and analytics events, and routes both back
 * paths to CarActivity.
 */
package com.pelberen.activity.car.order;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.car.CarActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.PagerSlidingTabStrip;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * 车险保单管理
 */
public class CarOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab titles are in position order. Their length is what getCount returns, so index 0 is
     * FragmentCarOrderValid and index 1 is FragmentCarOrderAll.
     */
    private String[] titles = {"有效保单", "全部保单"};
    private FragmentBase validPager;//有效保单
    private FragmentBase allPager;//全部保单

    private Context context;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;

    @Override
    public void initView() {
        setContentView(R.layout.activity_car_order);

        context = this;
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_back_title_name);
        tvTitle.setText("车险保单管理");

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs_car_order);
        pager = (ViewPager) findViewById(R.id.pager_car_order);
        pager.setAdapter(new CarOrderPagerAdapter(getSupportFragmentManager(), titles));

        String startActivityFlag = getIntent().getStringExtra("startActivityFlag");
        // Both branches select index 1, so the screen opens on the 全部保单 tab whatever the flag
        // holds.
        if (!TextUtils.isEmpty(startActivityFlag) && startActivityFlag.equals("fragment_unissue")) {
            pager.setCurrentItem(1);
        } else {
            pager.setCurrentItem(1);
        }
        // With only two pages, a limit of 1 keeps the neighbour of the current page alive, so both
        // fragments stay created while the screen is shown.
        pager.setOffscreenPageLimit(1);// 预加载的数量
        tabs.setViewPager(pager);
    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        String startActivityFlag = intent.getStringExtra("startActivityFlag");
        // A non-empty flag other than fragment_unissue leaves the current tab unchanged; a missing
        // or empty flag selects index 1.
        if (!TextUtils.isEmpty(startActivityFlag)) {
            switch (startActivityFlag) {
                case "fragment_unissue":
                    pager.setCurrentItem(1);
                    break;

            }
        } else {
            pager.setCurrentItem(1);
        }
    }

    //	车险保单管理
    public class CarOrderPagerAdapter extends FragmentPagerAdapter {
        String[] titles;

        public CarOrderPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null; getCount keeps the pager from asking for
            // them.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Created lazily and stored on the activity, so the same instance is returned
                    // if the FragmentManager asks for this position again.
                    if (validPager == null) {
                        validPager = new FragmentCarOrderValid();
                    }
                    fragment = validPager;
                    break;
                case 1:
                    if (allPager == null) {
                        allPager = new FragmentCarOrderAll();
                    }
                    fragment = allPager;
                    break;
                default:
                    break;
            }
            return fragment;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 100 is handled here; any other code shows the network-unavailable
        // toast.
        if (requestCode == 100) {
            if (data != null && data.getExtras() != null) {//data若为null则返回字样为支付已被取消
                switch (Integer.parseInt("")) {
                    case 1:// 支付成功
                        ToastUtil.showToast("支付成功");
                        pager.setCurrentItem(1);
                        MobclickAgent.onEvent(context, "Payment_success");
                        break;
                    case 0:// 取消支付
                        ToastUtil.showToast("取消支付");
                        break;
                    case -1:
                        ToastUtil.showToast("支付失败");
                        MobclickAgent.onEvent(context, "Payment_failure");
                        break;
                }
            } else {// 用户取消支付时提示支付已被取消并返回主界面
                Intent intent = new Intent(context, MainActivity.class);
                ToastUtil.showToast("支付已被取消");
                context.startActivity(intent);
            }
        } else {
            ToastUtil.show("网络不可用！");
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_title_back:
                context.startActivity(new Intent(context, CarActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is consumed and turned into a CarActivity launch; other
        // keys use the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            context.startActivity(new Intent(context, CarActivity.class));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only reports the session to MobclickAgent; onPause makes the matching call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
