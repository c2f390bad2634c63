/*
 * Shows the coin log for a chosen year and month, with a summary header and three tabbed pages. A
 * year and month kept in two public fields drive both the summary request and the date label.
 * Picking a date in CyderelDateSelectPicker returns through onLinkagePicked, which updates the
 * fields, reloads the summary and posts a DateChangeEvent that CyderelListFragment subscribes to.
 * Checked radio buttons choose the ViewPager page, and page changes are handed to
 * CyderelTabListener.
 */
package com.pelberen.ui.mine.cyderel;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.cyderel.CyderelSummaryCallback;
import app.cyderel.CyderelTabListener;

import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.pelberen.ui.index.SortActivity;
import com.pelberen.view.mine.CyderelDateSelectPicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import debug.DebugLog;

import event.DateChangeEvent;

import picker.LinkagePickListener;

import statuslayout.StatusLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.HashMap;

public class CyderelActivity extends BaseActivity implements View.OnClickListener, LinkagePickListener {

    /**
     * The filter starts at the current year with the whole-year month value "全部".
     */
    public String choose_date_year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    /**
     * LoadingDataGet here and in CyderelListFragment treats "全部" as "no month filter"; any other
     * month text has 月 stripped before it is sent.
     */
    public String choose_date_month = "全部";


    private RadioGroup activity_cyderel_tablayout_parent;//标签切换父布局
    public RadioButton activity_cyderel_tablayout_all;//全部
    public RadioButton activity_cyderel_tablayout_expend;//支出
    public RadioButton activity_cyderel_tablayout_income;//收入
    public TextView activity_cyderel_num;//白鸽币数量
    public LinearLayout activity_cyderel_expend_parent;//支出布局
    public LinearLayout activity_cyderel_income_parent;//收入布局
    public TextView activity_cyderel_expend_num;//支出白鸽币数量
    public TextView activity_cyderel_income_num;//收入白鸽币数量
    private TextView activity_cyderel_date_choose;//日期切换
    public ViewPager viewpager;//viewpager

    /**
     * 加载框管理器
     */
    public StatusLayoutManager statusLayoutManager;

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        // The right-hand title action, labelled 规则, opens CyderelRuleActivity through showRules.
        setTitleAddRight("白鸽币明细", "规则").setOnClickListener(view -> showRules(view));
        activity_cyderel_tablayout_parent = (RadioGroup) findViewById(R.id.activity_cyderel_tablayout_parent);
        activity_cyderel_tablayout_all = (RadioButton) findViewById(R.id.activity_cyderel_tablayout_all);
        activity_cyderel_tablayout_expend = (RadioButton) findViewById(R.id.activity_cyderel_tablayout_expend);
        activity_cyderel_tablayout_income = (RadioButton) findViewById(R.id.activity_cyderel_tablayout_income);
        activity_cyderel_num = (TextView) findViewById(R.id.activity_cyderel_num);
        activity_cyderel_expend_parent = (LinearLayout) findViewById(R.id.activity_cyderel_expend_parent);
        activity_cyderel_income_parent = (LinearLayout) findViewById(R.id.activity_cyderel_income_parent);
        activity_cyderel_expend_num = (TextView) findViewById(R.id.activity_cyderel_expend_num);
        activity_cyderel_income_num = (TextView) findViewById(R.id.activity_cyderel_income_num);
        activity_cyderel_date_choose = (TextView) findViewById(R.id.activity_cyderel_date_choose);
        // The label is the year, a hyphen, then the month text, so it first reads as the current
        // year followed by -全部; onLinkagePicked rebuilds it the same way.
        activity_cyderel_date_choose.setText(choose_date_year + "-" + choose_date_month);
        activity_cyderel_date_choose.setOnClickListener(this);
        // This button and the date label share onClick, which tells them apart by view id.
        findViewById(R.id.activity_cyderel_consume).setOnClickListener(this);
        viewpager = (ViewPager) findViewById(R.id.activity_cyderel_viewpager);
        // initViewPager uses the radio buttons, the panels and viewpager, so it must run after all
        // the lookups above.
        initViewPager();
        statusLayoutManager = setLoading((LinearLayout) findViewById(R.id.loading_cyderel));
        statusLayoutManager.showLoading();
    }


    /**
     * 初始化内容
     */
    @Override
    public void initData() {
        // The first summary request uses the default filter: the current year, whole year.
        LoadingDataGet(choose_date_year, choose_date_month);
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_cyderel;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_cyderel_consume) {
            startActivity(new Intent(this, SortActivity.class));
        } else if (v.getId() == R.id.activity_cyderel_date_choose) {
            // The picker opens on the current choice, and its pick comes back to onLinkagePicked
            // because this activity is set as its listener.
            CyderelDateSelectPicker datePicker = new CyderelDateSelectPicker(this, choose_date_year, choose_date_month);
            datePicker.onLinkagePickListener = this;
            datePicker.show();
        }
    }


    /**
     * 获取白鸽币明细汇总信息
     */
    private void LoadingDataGet(String year, String month) {
        // Always page 1 with 10 items; the response goes to CyderelSummaryCallback, while the
        // fragments page through the list with 20 per page.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("per_page", "10");
        params.put("log_time_year", year);
        // With "全部" no month parameter is sent, so the query covers the whole year; otherwise 月 is
        // removed, so "3月" is sent as "3".
        if (!month.equals("全部")) {
            params.put("log_time_month", month.replace("月", ""));
        }
        DebugLog.log("上传数据" + params.toString());
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(this));

        // tag(this) marks the request with this activity, which OkGo can use to cancel requests by
        // tag.
        OkGo.<String>get("https://api.app.example/client/v1/bg_coin/log/index")
                .tag(this)
                .headers(headers)
                .params(params)
                .execute(new CyderelSummaryCallback(this));

    }


    private void initViewPager() {
        viewpager.addOnPageChangeListener(new CyderelTabListener(this));
        // Each tab maps to a page: all is 0 with both totals shown, expenses is 1 with only the
        // expense total, income is 2 with only the income total.
        activity_cyderel_tablayout_parent.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == activity_cyderel_tablayout_all.getId()) {
                viewpager.setCurrentItem(0);
                activity_cyderel_expend_parent.setVisibility(View.VISIBLE);
                activity_cyderel_income_parent.setVisibility(View.VISIBLE);
            } else if (checkedId == activity_cyderel_tablayout_expend.getId()) {
                viewpager.setCurrentItem(1);
                activity_cyderel_expend_parent.setVisibility(View.VISIBLE);
                activity_cyderel_income_parent.setVisibility(View.GONE);
            } else if (checkedId == activity_cyderel_tablayout_income.getId()) {
                viewpager.setCurrentItem(2);
                activity_cyderel_expend_parent.setVisibility(View.GONE);
                activity_cyderel_income_parent.setVisibility(View.VISIBLE);
            }
        });
        viewpager.setCurrentItem(0);
        // Checking the button after the listener is set fires the listener, so page 0 is selected
        // and both panels start visible.
        activity_cyderel_tablayout_all.setChecked(true);
    }


    /**
     * 显示规则
     */
    private void showRules(View view) {
        startActivity(new Intent(this, CyderelRuleActivity.class));
    }

    @Override
    public void onLinkagePicked(Object first, Object second, Object third) {
        // first and second must be Strings or the casts throw ClassCastException; third is not
        // used.
        choose_date_year = (String) first;
        choose_date_month = (String) second;
        activity_cyderel_date_choose.setText(choose_date_year + "-" + choose_date_month);
        LoadingDataGet(choose_date_year, choose_date_month);
        // The event carries the new year and month, so subscribed CyderelListFragment instances
        // reload from page 1 with the same filter as the summary.
        EventBus.getDefault().post(new DateChangeEvent(choose_date_year, choose_date_month));

    }
}
