/*
 * Shows the user's policies in a tabbed ViewPager whose pages are fragments created on demand by
 * the inner TitleAdapter and kept in the activity's fields. A drop-down popup on the title toggles
 * chooseType between two modes. Each toggle swaps the adapter's title array (four or five entries,
 * which also sets the page count) and asks the first four fragments that already exist to reload.
 * Events posted on EventBus move the pager to another tab, so the registration in initView must be
 * paired with the unregister in onDestroy.
 */
package com.pelberen.activity.mine.policy;

import android.Manifest;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.utils.ServiceChatLauncher;
import com.pelberen.view.ChooseTypePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的保单
 */
public class MinePolicyActivity extends NewMinePoilcyActivity implements View.OnClickListener {

    /**
     * Each fragment is created at most once, by TitleAdapter.getItem, and then reused; null means
     * that page has not been requested yet, which is why the reload in onChooseType checks for
     * null before casting.
     */
    private FragmentBase                       allPager, validPager, unPayPager, invalidPager, falurePager;
    private TitleAdapter                       titleAdapter;
    /**
     * Taken from the back_type extra: -1 makes back simply finish, and any other value (the
     * default is 0) starts MainActivity with jump_home_key set to jump_mine.
     */
    private int                                back_type;
    private RelativeLayout                     rl_title;
    private ImageView                          iv_type_title;
    // 动态添加fragment
    private ViewPager                          pager;
    /**
     * Opening the popup flips the title arrow up; any choice flips it back down.
     */
    private ChooseTypePopup                    popupPolicyChooseType;
    /**
     * Five entries, one per tab. The adapter's getCount returns the length of whatever array it
     * holds, so the array length decides how many pages exist. setTitleDataChange builds its
     * labels from these base titles.
     */
    private String[]                           titles        = new String[]{"", "", "", "", ""};
    private String                             goToWhere     = null;
    private String                             chooseType    = "mypolicy";//mypolicy我的保单；featurerproducts 产品预览
    private TabLayout tableLayout;
    private final static int                   REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_policy);
        rl_title = (RelativeLayout) findViewById(R.id.title_bar_layout);
        rlTitleBack = (RelativeLayout) findViewById(R.id.rl_title_back);
        iv_type_title = (ImageView) findViewById(R.id.iv_type_title);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("");
        tv_right.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_back_title_name);
        tvTitle.setOnClickListener(this);
        tvTitle.setText("");
        goToWhere = getIntent().getStringExtra("go_main_activity");
        findViewById(R.id.title_bar_layout).setBackgroundColor(ContextCompat.getColor(this, R.color.white_ffffff));
        findViewById(R.id.img_btn_service_qq).setOnClickListener(this);
        pager = (ViewPager) findViewById(R.id.pager_policy);
        pager.setOffscreenPageLimit(5);
        tableLayout = (TabLayout) findViewById(R.id.main_tab_layout);
        // The adapter receives this titles array, so it starts with five tabs, matching the
        // initial mypolicy value of chooseType.
        titleAdapter = new TitleAdapter(getSupportFragmentManager(), titles);
        pager.setAdapter(titleAdapter);
        // This replaces the limit of 5 set above, so one page on each side of the current tab is
        // kept alive.
        pager.setOffscreenPageLimit(1);
        // Called after setAdapter so the tab labels are read from getPageTitle.
        tableLayout.setupWithViewPager(pager);
        back_type = getIntent().getIntExtra("back_type", 0);
        int position = getIntent().getIntExtra("mine_policy_position", 0);
        // The mine_policy_position extra picks the opening tab and defaults to the first one.
        pager.setCurrentItem(position);
        // Registered here so that onItemChangeEvent can switch tabs.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(this, "My_order");

        popupPolicyChooseType = new ChooseTypePopup(this);
        popupPolicyChooseType.setOnChooseTypeListener(new ChooseTypePopup.ChooseTypeListener() {
            @Override
            public void onChooseType(String type) {
                // Only the mypolicy entry acts as a toggle. Each pick flips between the four-tab
                // and five-tab title sets, whatever the current mode is. Any other type only
                // resets the arrow.
                if (type.equals("mypolicy")) {//我的保单
                    if (chooseType.equals("mypolicy")) {//如果当前选择的是我的保单则切换为产品预览
                        chooseType = "featurerproducts";
                        tvTitle.setText("");
                        String[] titlesFeaturerProducts = new String[]{"", "", "", ""};
                        titleAdapter.setTitles(titlesFeaturerProducts);
                    } else {//如果当前选择的产品预览则切换为我的保单
                        chooseType = "mypolicy";
                        tvTitle.setText("");
                        String[] titlesMypolicy = new String[]{"", "", "", "", ""};
                        titleAdapter.setTitles(titlesMypolicy);
                    }

                    // Needed because setTitles only replaces the array. Notifying makes ViewPager
                    // and TabLayout re-read getCount and getPageTitle, so going from five titles
                    // to four removes the last tab.
                    titleAdapter.notifyDataSetChanged();

                    //重新加载数据
                    if (allPager != null) ((FragmentPolicyAll) allPager).setMineOrderData();
                    if (validPager != null) ((FragmentPolicyValid) validPager).setMineOrderData();
                    if (unPayPager != null) ((FragmentPolicyNoPay) unPayPager).setMineOrderData();
                    if (invalidPager != null) ((FragmentPolicyinValid) invalidPager).setMineOrderData();
                }

                iv_type_title.setImageResource(R.drawable.ic_down);

            }
        });

    }


    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rl_title_back:// 返回键
                // Same rule as the hardware back key in onKeyDown, so both back paths behave
                // alike.
                if (back_type == -1) {
                    finish();
                } else {
                    Intent backIntent = new Intent(this, MainActivity.class);
                    backIntent.putExtra("jump_home_key", "jump_mine");
                    startActivity(backIntent);

                }
                break;
            case R.id.tv_back_title_name://我的保单或者产品预览下拉选择框
                // When the popup is a PopupWindow, it is shown through VdsAgent so that the
                // analytics agent records the display.
                if (!(popupPolicyChooseType instanceof PopupWindow)) {
                    popupPolicyChooseType.showAsDropDown(rl_title);
                } else {
                    VdsAgent.showAsDropDown((PopupWindow) popupPolicyChooseType, rl_title);
                }

                if (chooseType.equals("mypolicy")) {
                    popupPolicyChooseType.setCurrentType("");
                } else {
                    popupPolicyChooseType.setCurrentType("");
                }
                iv_type_title.setImageResource(R.drawable.ic_up);
                break;
            case R.id.tv_right:
                // The user's enter string goes into the chart URL. No special extra is passed, so
                // the chart activity treats the link as type 0. Because this link already contains
                // '?', it appends &enstr=... as well.
                String params = "enter=" + UserStore.getEnstr
                        (MinePolicyActivity.this);
                Intent chartsIntent = new Intent(MinePolicyActivity.this, MinePolicyChartBillsActivity.class);
                chartsIntent.putExtra("title_name", "");
                chartsIntent.putExtra("link", "https://m.policy-service.example/NewOrder/chart?pop=1&" + params);
                startActivity(chartsIntent);
                break;
            case R.id.img_btn_service_qq://qq客服
                // The service chat starts only after the storage, audio and camera permissions are
                // all granted through the base activity's checkPermission.
                checkPermission();
                break;
        }
    }

    /**
     * True while the five-tab mypolicy mode is active.
     */
    public boolean getIsMyPolicy() {
        return chooseType.equals("mypolicy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Consumes the back key on ACTION_DOWN and returns true, so the default back handling does
        // not also finish the activity. Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (back_type == -1) {
                finish();
            } else {
                Intent backIntent = new Intent(this, MainActivity.class);
                backIntent.putExtra("jump_home_key", "jump_mine");
                startActivity(backIntent);
            }

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void checkPermission() {


        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                ServiceChatLauncher.start(MinePolicyActivity.this, "", false, "", 0);
            }
        }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @Subscribe
    public void onItemChangeEvent(Event.MinePolicyItemChangeEvent mChangeEvent) {
        int position = mChangeEvent.position;
        // The event's position selects the tab directly.
        pager.setCurrentItem(position);
        Logger.e("onMinePolicyItemChangeEvent---" + mChangeEvent.position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from holding this activity and calling setCurrentItem on a destroyed
        // pager.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a new array from the base titles and appends the map value to the title whose index
     * equals the key. For example, {2=3} gives index 2 its base title followed by 3, and every
     * other index keeps its base title. The adapter is then refreshed with this array.
     */
    private void setTitleDataChange(Map<Integer, Integer> changeDataMap) {
        String[] titles2 = new String[titles.length];
        for (Integer keyChange : changeDataMap.keySet()) {
            Integer valuesChange = changeDataMap.get(keyChange);
            for (int position = 0; position < titles.length; position++) {
                if (keyChange == position) {
                    Logger.e("key=" + keyChange + " value = " + valuesChange);
                    titles2[position] = titles[position] + valuesChange;
                } else {
                    titles2[position] = titles[position];
                }
            }
            titleAdapter.updateTitles(titles2);
        }
    }

    /**
     * Both the page count and the tab labels come from pageTitles, so replacing the array changes
     * how many tabs exist.
     */
    public class TitleAdapter extends FragmentPagerAdapter {
        String[] pageTitles;

        public TitleAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.pageTitles = titles;
        }

        public void setTitles(String[] titles) {
            this.pageTitles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be below pageTitles.length.
            return pageTitles[position];
        }

        @Override
        public int getCount() {

            return pageTitles.length;
        }

        /**
         * FragmentPagerAdapter calls this only when its FragmentManager has no fragment for that
         * position. Caching the fragments in the activity fields also lets onChooseType reach
         * them. Positions above 4 yield null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (allPager == null) {
                        allPager = new FragmentPolicyAll();
                    }
                    fragment = allPager;
                    break;
                case 1:
                    if (validPager == null) {
                        validPager = new FragmentPolicyValid();
                    }
                    fragment = validPager;
                    break;
                case 2:
                    if (unPayPager == null) {
                        unPayPager = new FragmentPolicyNoPay();
                    }
                    fragment = unPayPager;
                    break;
                case 3:
                    if (invalidPager == null) {
                        invalidPager = new FragmentPolicyinValid();
                    }
                    fragment = invalidPager;
                    break;
                case 4:
                    if (falurePager == null) {
                        falurePager = new FragmentPolicyFailure();
                    }
                    fragment = falurePager;
                    break;
            }

            return fragment;
        }

        /**
         * Unlike setTitles, this notifies the pager itself, so callers need no separate
         * notifyDataSetChanged.
         */
        private void updateTitles(String[] titles) {
            this.pageTitles = titles;
            notifyDataSetChanged();

        }

    }

}
