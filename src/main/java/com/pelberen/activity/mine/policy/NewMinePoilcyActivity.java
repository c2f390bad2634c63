/*
 * Shows the user's policy list as a tabbed ViewPager with two top-level modes, "mypolicy" and
 * "featurerproducts". Clicking a mode header swaps the adapter's titles, which changes the page
 * count between five and four. setDefault then asks every fragment created so far to reload, and
 * resets both headers so the caller can highlight the chosen one. The inner adapter creates each
 * page fragment once and keeps it in an activity field, which is what lets setDefault reach it
 * later. An EventBus subscription, registered in initView and removed in onDestroy, lets other
 * code move the pager to a given tab.
 */
package com.pelberen.activity.mine.policy;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.utils.ServiceChatLauncher;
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
public class NewMinePoilcyActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;

    private RelativeLayout rl_title;
    private ViewPager pager;

    /**
     * Default titles for the "mypolicy" mode; the ll_me_poilcyc click passes an equal five-entry
     * array to the adapter.
     */
    private TabLayout tableLayout;
    private String[] titles = new String[]{"\u4fdd\u969c\u4e2d", "\u5f85\u652f\u4ed8", "\u672a\u751f\u6548", "\u5df2\u5931\u6548","\u5168\u90e8"};
    // 我是个adapter
    private PolicyPagerAdapter titleAdapter;

    private String goToWhere = null;
    // 当前选择的类型
    private String chooseType="mypolicy";//featurerproducts

    /**
     * These five fields are filled lazily by PolicyPagerAdapter.getItem and stay null until the
     * pager first asks for that position, so setDefault checks each for null.
     */
    private FragmentBase allPager;// 全部
    private FragmentBase falurePager;// 已失效
    private FragmentBase invalidPager;// 未生效
    private FragmentBase unPayPager; // 待支付
    private FragmentBase validPager;//保障中

    /**
     * Read from the launching intent with default 0; only -1 makes back and the title-back button
     * finish this screen instead of opening MainActivity.
     */
    private int back_type;
    private TextView tv_mepoilcy ,tv_feetpoilcy;
    private View view_featpoily,view_mepoily;

    /**
     * Compares against the literal "mypolicy", so it is true at start and after the "mypolicy"
     * header click.
     */
    public boolean getIsMyPolicy() {
        return chooseType.equals("mypolicy");
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_new_mine_poilcy);
        rl_title=(RelativeLayout)this.findViewById(R.id.title_bar_layout);
        rlTitleBack = (RelativeLayout) findViewById(R.id.rl_title_back);
        TextView btn_right = (TextView)findViewById(R.id.tv_right);
        // The right title button starts hidden; its listener still routes a click to the tv_right
        // case in onClick.
        btn_right.setVisibility(View.GONE);
        btn_right.setText("\u56fe\u8868\u8d26\u5355");
        btn_right.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);

        RelativeLayout  rl_me_poilcyc =(RelativeLayout)this.findViewById(R.id.ll_me_poilcyc);
        rl_me_poilcyc.setOnClickListener(this);
        view_mepoily = this.findViewById(R.id.view_mepoily);
        tv_mepoilcy=(TextView)this.findViewById(R.id.tv_mepoilcy);
        RelativeLayout  ll_feat_poilcyc=(RelativeLayout)this.findViewById(R.id.ll_feat_poilcyc);
        ll_feat_poilcyc.setOnClickListener(this);
        view_featpoily=this.findViewById(R.id.view_featpoily);
        tv_feetpoilcy=(TextView)this.findViewById(R.id.tv_feetpoilcy);
        // Reads the "go_main_activity" extra; null when the intent carries none.
        goToWhere = getIntent().getStringExtra("go_main_activity");
        findViewById(R.id.title_bar_layout).setBackgroundColor(Color.parseColor("#4d72e2"));
        findViewById(R.id.img_btn_service_qq).setOnClickListener(this);
        pager = (ViewPager) findViewById(R.id.pager_policy);
        pager.setOffscreenPageLimit(5);
        tableLayout = (TabLayout) findViewById(R.id.main_tab_layout);
        titleAdapter = new PolicyPagerAdapter(getSupportFragmentManager(), titles);
        pager.setAdapter(titleAdapter);
        pager.setOffscreenPageLimit(1);
        // Binds the tab strip to the pager so tab labels come from the adapter's getPageTitle.
        tableLayout.setupWithViewPager(pager);
        back_type = getIntent().getIntExtra("back_type", 0);
        // The starting tab comes from the intent; without the extra it is position 0, the first
        // title.
        int index = getIntent().getIntExtra("mine_policy_position" , 0);
        pager.setCurrentItem(index);
        // Registration here is paired with unregister in onDestroy; without it onItemChangeEvent
        // never receives events.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(this, "My_order");
    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_title_back:
                // 返回
                if (back_type == -1) {
                    finish();

                } else {
                    // This branch starts MainActivity with "jump_home_key" set to "jump_mine" and
                    // does not finish this activity.
                    Intent intent = new Intent(NewMinePoilcyActivity.this, MainActivity.class);
                    intent.putExtra("jump_home_key", "jump_mine");
                    startActivity(intent);
                }
                break;
            case R.id.tv_back_title_name:
            case R.id.img_btn_service_qq:
                checkPermission();
                break;
            case R.id.tv_right:
                // Builds "...chart?pop=1&enter=<value>", where the value comes from
                // UserStore.getEnstr and is appended as is.
                String data= "enter="+ UserStore.getEnstr(NewMinePoilcyActivity.this);
                Intent intent1 = new Intent(NewMinePoilcyActivity.this, MinePolicyChartBillsActivity.class);
                intent1.putExtra("title_name", "\u56fe\u8868\u8d26\u5355");
                intent1.putExtra("link", "https://m.policyapp.example/NewOrder/chart"+"?pop=1&"+data);
                startActivity(intent1);
                break;
            case R.id.ll_me_poilcyc:
                // Switching modes: set the type, give the adapter the matching title array, reload
                // the existing fragments, then highlight this header. setDefault must run before
                // the highlight lines because it resets both headers.
                chooseType="mypolicy";
                String[]titles1= new String[]{"\u4fdd\u969c\u4e2d", "\u5f85\u652f\u4ed8", "\u672a\u751f\u6548", "\u5df2\u5931\u6548","\u5168\u90e8"};
                titleAdapter.setTitles(titles1);
                setDefault();
                view_mepoily.setVisibility(View.VISIBLE);
                tv_feetpoilcy.setTextColor(getResources().getColor(R.color.mipolicy_titile_color));
                break;
            case R.id.ll_feat_poilcyc:
                // The four-entry array makes getCount return 4, so the page at position 4 is no
                // longer offered. Positions 0 to 3 keep the fragment instances already cached in
                // the activity fields.
                chooseType="featurerproducts";
                String[]titles2= new String[]{"\u5168\u90e8", "\u672a\u751f\u6548", "\u751f\u6548\u4e2d", "\u5df2\u5931\u6548"};
                titleAdapter.setTitles(titles2);
                setDefault();
                view_featpoily.setVisibility(View.VISIBLE);
                // Greys the other header's text; setDefault has just made both texts white.
                tv_mepoilcy.setTextColor(getResources().getColor(R.color.mipolicy_titile_color));
                break;
        }
    }

    /**
     * notifyDataSetChanged makes the pager re-read getCount and the titles. Each fragment created
     * so far then reloads through setMineOrderData. Both header indicators end hidden and both
     * texts white.
     */
    private void setDefault(){
        titleAdapter.notifyDataSetChanged();
        if(allPager!=null){
            ((FragmentPolicyAll)allPager).setMineOrderData();
        }
        if(validPager!=null){
            ((FragmentPolicyValid)validPager).setMineOrderData();
        }
        if(unPayPager!=null){
            ((FragmentPolicyNoPay)unPayPager).setMineOrderData();
        }
        if(invalidPager!=null){
            ((FragmentPolicyinValid)invalidPager).setMineOrderData();
        }
        if(falurePager!=null){
            ((FragmentPolicyFailure)falurePager).setMineOrderData();
        }
        view_featpoily.setVisibility(View.GONE);
        tv_feetpoilcy.setTextColor(getResources().getColor(R.color.white_ffffff));
        view_mepoily.setVisibility(View.GONE);
        tv_mepoilcy.setTextColor(getResources().getColor(R.color.white_ffffff));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled. Returning true consumes it, so
        // super.onKeyDown does not run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (back_type == -1) {
                finish();

            } else {
                Intent intent = new Intent(NewMinePoilcyActivity.this, MainActivity.class);
                intent.putExtra("jump_home_key", "jump_mine");
                startActivity(intent);
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 申请所需权限后打开在线客服
     */
    private void checkPermission() {
        // The service chat opens only from onGranted. If the permissions are refused,
        // nothing is launched here.
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                ServiceChatLauncher.launch(NewMinePoilcyActivity.this, "YOUR_SERVICE_ID", false, "", 0);
            }
        }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    //====================================适配器 adapter=================================================
    public class PolicyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Replaced by setTitles or refreshTitles; getCount and getPageTitle both read whichever
         * array is current.
         */
        String[] titles;

        public PolicyPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        /**
         * Does not notify the pager by itself; callers in onClick follow it with setDefault, which
         * calls notifyDataSetChanged.
         */
        public void setTitles(String[] titles) {
            this.titles=titles;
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
            // Each position reuses its cached fragment, so repeated calls return the same
            // instance. A position outside 0 to 4 returns null.
            FragmentBase fragmentBase = null;
            switch (position) {
                case 0:  //保障中
                    if (validPager == null) {
                        validPager= new FragmentPolicyValid();
                    }
                    fragmentBase = validPager;
                    break;
                case 1://"待付款"
                    if (unPayPager == null) {
                        unPayPager = new FragmentPolicyNoPay();
                    }
                    fragmentBase = unPayPager;
                    break;
                case 2:  //"未生效"
                    if (invalidPager == null) {
                        invalidPager = new FragmentPolicyinValid();
                    }
                    fragmentBase = invalidPager;
                    break;
                case 3:  //"已失效
                    if (falurePager == null) {
                        falurePager = new FragmentPolicyFailure();
                    }
                    fragmentBase = falurePager;
                    break;
                case 4:  //全部
                    if (allPager == null) {
                        allPager = new FragmentPolicyAll();
                    }
                    fragmentBase = allPager;
                    break;
            }
            return fragmentBase;
        }

        /**
         * Unlike setTitles, this also notifies the pager, so the tab labels redraw at once.
         */
        private void refreshTitles(String[] titles) {
            this.titles = titles;
            notifyDataSetChanged();
        }
    }

    // ========================= eventbus事件 ===================
    // -----------------类型改变 数据改变---------------------
    @Subscribe
    public void onItemChangeEvent(Event.MinePolicyItemChangeEvent event) {
        // The event's position goes straight to setCurrentItem, so it indexes the current title
        // array.
        int typePosition = event.position;
        pager.setCurrentItem(typePosition);
        Logger.e("onMinePolicyItemChangeEvent---" + event.position);
    }

    /**
     * Builds a copy of the activity's five default titles, not the adapter's current ones, with a
     * map value appended at the matching index. For example, a map of {2: 3} makes the third label
     * its title followed by "3", and that array is pushed to the adapter.
     */
    private void setTitleDataChange(Map<Integer, Integer> map) {
        String[] strings = new String[titles.length];
        for (Integer key : map.keySet()) {
            Integer value = map.get(key);
            for (int i = 0; i < titles.length; i++) {
                if (key == i) {
                    Logger.e("key=" + key + " value = " + value);
                    strings[i] = titles[i] + value;
                } else {
                    strings[i] = titles[i];
                }
            }
            titleAdapter.refreshTitles(strings);
        }
    }

    // 移除eventbus
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
}
