/*
 * Runs a screen with four pages in a pager and a bottom bar of four tabs. A tab tap, an EventBus
 * MainUninItemChangeEvent or a jump key in a new intent only moves the pager. onPageSelected then
 * calls setCurrTab, which restyles the tabs and sets up the title bar for that page. One piece of
 * state is shared: the customer string, which a fragment sets through process and which the title
 * bar's right button later sends to CustomerSearchActivity. initView must bind the views and set
 * context before initTab and setListion use them, and the EventBus registration made there is
 * removed in onDestroy.
 */
package com.pelberen.activity.bgunion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.bgunion.adapter.TabPagerAdapter;
import com.pelberen.activity.bgunion.event.UnionEvent;
import com.pelberen.activity.bgunion.fragement.ProUnionFragment;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.view.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 联盟首页，底部四个标签页切换
 */
public class BgUninIndexActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ProUnionFragment.FragmentInteraction, View.OnClickListener{


    @BindView(R.id.bgb_union_viewpager)
    NoScrollViewPager bgb_union_viewpager;
    @BindView(R.id.ll_union_tab_home)
    LinearLayout ll_union_tab_home;

    @BindView(R.id.ll_union_tab_order)
    LinearLayout ll_union_tab_order;

    @BindView(R.id.img_union_tab_home)
    ImageView img_union_tab_home;
    @BindView(R.id.img_union_tab_order)
    ImageView img_union_tab_order;

    @BindView(R.id.tv_union_tab_home)
    TextView tv_union_tab_home;
    @BindView(R.id.tv_union_tab_order)
    TextView tv_union_tab_order;

    @BindView(R.id.ll_union_tab_pro)
    LinearLayout ll_union_tab_pro;
    @BindView(R.id.img_union_tab_pro)
    ImageView img_union_tab_pro;
    @BindView(R.id.tv_union_tab_pro)
    TextView tv_union_tab_pro;

    @BindView(R.id.ll_union_tab_mine)
    LinearLayout ll_union_tab_mine;
    @BindView(R.id.title_bar_layout)
    RelativeLayout title_bar_layout;
    @BindView(R.id.img_union_tab_mine)
    ImageView img_union_tab_mine;
    @BindView(R.id.tv_union_tab_mine)
    TextView tv_union_tab_mine;
    /**
     * Built in initTab. onPageSelected reads from it, so it must exist before any page change
     * reaches the listener.
     */
    private TabPagerAdapter mAdapter;
    /**
     * Read once from the launching intent, defaulting to 0, and only passed to the adapter.
     * onNewIntent does not read it again.
     */
    private int is_login;
    /**
     * Set to this in initView before initTab. setCurrTab uses it for resources and UserStore, so
     * it must be set before any page is selected.
     */
    private Activity context;
    /**
     * Sent as the "customer" extra when the title bar's right button is tapped. It stays "0" until
     * a fragment calls process.
     */
    private String customer = "0";
    private Fragment currentFragment;


    /**
     * Builds the adapter, attaches it to the pager and connects the title bar's right button to
     * onClick.
     */
    private void initTab() {
        findViewById(R.id.rl_right_ll).setOnClickListener(this);
        mAdapter = new TabPagerAdapter(getSupportFragmentManager(),context,is_login);
        bgb_union_viewpager.setAdapter(mAdapter);
        // 设置默认选项
        bgb_union_viewpager.setCurrentItem(0);
        // 设置预加载页面数量
        bgb_union_viewpager.setOffscreenPageLimit(4);
        // The listener is added after setCurrentItem(0), so that first selection does not pass
        // through onPageSelected or setCurrTab. Only later page changes do.
        bgb_union_viewpager.addOnPageChangeListener(this);
    }

    /**
     * Each case marks one tab as selected with its select drawable and the blue color, and resets
     * the other three to unselect and color_text2. Any position outside 0 to 3 changes nothing
     * after the UserStore refresh.
     */
    private void setCurrTab(int position) {
        // Runs on every page change, before any tab-specific work, including for positions the
        // switch ignores.
        UserStore.refresh(context.getApplicationContext());
        switch (position) {
            case 0:
                //首页
                initTitle("",0);
                title_bar_layout.setVisibility(View.VISIBLE);
                // Only page 0 logs a tracking event. It fires on every change to that page, not
                // just the first.
                EventTracker.onEvent((Context) this,"","league_home","");

                img_union_tab_home.setImageResource(R.drawable.unin_home_index_select);
                tv_union_tab_home.setTextColor(ContextCompat.getColor(context,R.color.blue_4F75DF));
                img_union_tab_order.setImageResource(R.drawable.unin_home_order_unselect);
                tv_union_tab_order.setTextColor(ContextCompat.getColor(context,R.color.color_text2));
                img_union_tab_pro.setImageResource(R.drawable.unin_home_customer_unselect);
                tv_union_tab_pro.setTextColor(ContextCompat.getColor(context,R.color.color_text2));
                img_union_tab_mine.setImageResource(R.drawable.unin_home_mine_unselect);
                tv_union_tab_mine.setTextColor(ContextCompat.getColor(context,R.color.color_text2));

                break;
            case 1:
                //订单
                title_bar_layout.setVisibility(View.GONE);

                img_union_tab_home.setImageResource(R.drawable.unin_home_index_unselect);
                tv_union_tab_home.setTextColor(ContextCompat.getColor(context,R.color.color_text2));
                img_union_tab_order.setImageResource(R.drawable.unin_home_order_select);
                tv_union_tab_order.setTextColor(ContextCompat.getColor(context,R.color.blue_4F75DF));
                img_union_tab_pro.setImageResource(R.drawable.unin_home_customer_unselect);
                tv_union_tab_pro.setTextColor(ContextCompat.getColor(context,R.color.color_text2));
                img_union_tab_mine.setImageResource(R.drawable.unin_home_mine_unselect);
                tv_union_tab_mine.setTextColor(ContextCompat.getColor(context,R.color.color_text2));

                break;
            case 2:
                //客户
                initTitle("",R.drawable.unin_search_deep);
                title_bar_layout.setVisibility(View.VISIBLE);

                img_union_tab_home.setImageResource(R.drawable.unin_home_index_unselect);
                tv_union_tab_home.setTextColor(ContextCompat.getColor(context,R.color.color_text2));
                img_union_tab_order.setImageResource(R.drawable.unin_home_order_unselect);
                tv_union_tab_order.setTextColor(ContextCompat.getColor(context,R.color.color_text2));
                img_union_tab_pro.setImageResource(R.drawable.unin_home_customer_select);
                tv_union_tab_pro.setTextColor(ContextCompat.getColor(context,R.color.blue_4F75DF));
                img_union_tab_mine.setImageResource(R.drawable.unin_home_mine_unselect);
                tv_union_tab_mine.setTextColor(ContextCompat.getColor(context,R.color.color_text2));

                break;
            case 3:
                //我的
                initTitle("",0);
                // Posts a UnionEvent with an empty string and a null second argument every time
                // page 3 is selected, for whatever subscribers are registered.
                EventBus.getDefault().post(new UnionEvent("", null));
                title_bar_layout.setVisibility(View.VISIBLE);

                img_union_tab_home.setImageResource(R.drawable.unin_home_index_unselect);
                tv_union_tab_home.setTextColor(ContextCompat.getColor(context,R.color.color_text2));
                img_union_tab_order.setImageResource(R.drawable.unin_home_order_unselect);
                tv_union_tab_order.setTextColor(ContextCompat.getColor(context,R.color.color_text2));
                img_union_tab_pro.setImageResource(R.drawable.unin_home_customer_unselect);
                tv_union_tab_pro.setTextColor(ContextCompat.getColor(context,R.color.color_text2));
                img_union_tab_mine.setImageResource(R.drawable.unin_home_mine_select);
                tv_union_tab_mine.setTextColor(ContextCompat.getColor(context,R.color.blue_4F75DF));

                break;
            default:
                break;
        }
    }


    /**
     * Every tab only moves the pager. The styling follows through onPageSelected, so tapping a tab
     * and swiping give the same result.
     */
    private void setListion() {
        ll_union_tab_home.setOnClickListener(new TabClickListener(0));
        ll_union_tab_order.setOnClickListener(new TabClickListener(1));
        ll_union_tab_pro.setOnClickListener(new TabClickListener(2));
        ll_union_tab_mine.setOnClickListener(new TabClickListener(3));
    }

    @Override
    public void initData() {
        initTitle("", 0);
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.white_ffffff),0);
        StatusBarUtils.setMode(this,1);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_bg_unin_index);
        ButterKnife.bind(this);
        this.context=this;
        EventBus.getDefault().register(this);
        is_login=getIntent().getIntExtra("is_login",0);
        initTab();
        setListion();
    }


    /**
     * Only the title bar's right button is handled. Any other id that reaches here does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_right_ll:
                Intent intent=new Intent(this, CustomerSearchActivity.class);
                intent.putExtra("customer",customer);
                startActivity(intent);
                break;
        }
    }
    /**
     * Holds a fixed page index. The index must match the adapter's page order for the tab to open
     * the page it shows.
     */
    public class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int i) {
            tabIndex = i;
        }

        @Override
        public void onClick(View v) {
            bgb_union_viewpager.setCurrentItem(tabIndex);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * No thread mode is given, so this runs on whatever thread posted the event. The position is
     * used as it stands, with no range check.
     */
    @Subscribe
    public void onMainRiskItemChangeEvent(Event.MainUninItemChangeEvent event) {
        int index = event.position;
        bgb_union_viewpager.setCurrentItem(index);
    }

    /**
     * The keys map jump_home to page 0, jump_product to page 1 and jump_mine to page 3, and no key
     * maps to page 2. An empty, missing or unknown key leaves the current page as it is. setIntent
     * is not called, so getIntent still returns the first intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String jump_uninhome_key = intent.getStringExtra("jump_uninhome_key");
        if (!TextUtils.isEmpty(jump_uninhome_key)) {
            switch (jump_uninhome_key) {
                case "jump_home": //联盟首页
                    bgb_union_viewpager.setCurrentItem(0);
                    break;
                case "jump_product":
                    bgb_union_viewpager.setCurrentItem(1);
                    break;
                case "jump_mine": //联盟我的
                    bgb_union_viewpager.setCurrentItem(3);
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the fragment the adapter returns for the new position before the tabs are
        // restyled.
        currentFragment = mAdapter.getItem(position);
        setCurrTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    /**
     * Callback from a fragment. Whatever string it passes becomes the value sent with the next
     * customer search.
     */
    @Override
    public void process(String type) {
        customer=type;
    }
}
