/*
 * Shows a group insurance product's protection-benefit plans as up to four swipeable tabs.
 * initView reads the product id from the launching intent and sets up the error view and loading
 * dialog. initData then posts that id to the security-plan endpoint. A successful reply is parsed
 * with Gson into DetailProfitData_group. refreshUI turns its entries into tab titles and per-tab
 * benefit lists, then attaches TitlePagerAdapter to the ViewPager and TabLayout. The adapter
 * builds each tab's fragment lazily and hands it its list through a Bundle under "detail_profit";
 * the retry button on the error view reruns the same request.
 */
package com.pelberen.activity.product.old.GroupInsurance;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.model.DetailProfitData_group;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团险的详情----保障利益  -- details 的 Activity
 */
public class DetailProfitActivity extends BaseActivity{

    /**
     * Cached tab fragments, one per position 0 to 3; TitlePagerAdapter.getItem creates each one
     * once and then returns the same instance.
     */
    private com.pelberen.fragment.FragmentBase jlPager;
    private com.pelberen.fragment.FragmentBase ljbPager;
    private com.pelberen.fragment.FragmentBase bankCardPager;
    private com.pelberen.fragment.FragmentBase onlinePayPager;
    private TitlePagerAdapter titleAdapter;
    private TabLayout tableLayout;
    private ViewPager pager;
    private String mProductId;                    //产品id
    private LoadErrorView loadError;
    private LoadingDialog mLoadingData;
    //初始化所有的信息
    private List<DetailProfitData_group.DataEntity> mProfitList = new ArrayList<>();
    //给每个fragment中传递的集合
    private List<DetailProfitData_group.DataEntity.Profit> mProfit_jl = new ArrayList<>();
    private List<DetailProfitData_group.DataEntity.Profit> mProfit_ljb = new ArrayList<>();
    private List<DetailProfitData_group.DataEntity.Profit> mProfit_bank = new ArrayList<>();
    private List<DetailProfitData_group.DataEntity.Profit> mProfit_online = new ArrayList<>();


    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_profit);
        initTitle("保障利益");
        // Null when the launching intent carries no "product_id"; the value is sent unchanged as
        // "pro_id".
        mProductId = getIntent().getStringExtra("product_id");
        initLoadError();
        tableLayout = (TabLayout)findViewById(R.id.main_tab_layout);
        pager = (ViewPager)findViewById(R.id.pager_profit);
    }

    //初始化错误页面
    private void initLoadError() {
        // Must run before getProfitData, which shows mLoadingData and uses loadError on every
        // failure path.
        mLoadingData = new LoadingDialog(this);
        loadError = new LoadErrorView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Hides the error view and repeats the whole request, loading dialog included.
                loadError.hide();
                getProfitData();
            }
        });
        // Starts hidden; it only appears after a failed, empty or unparseable load.
        loadError.hide();
    }

    @Override
    public void initData() {
        getProfitData();
    }

    //获取团险的信息数据
    private void getProfitData() {
        // Dismissed at the top of the callback, so every outcome closes it.
        mLoadingData.show();
        Map<String, String> map = new HashMap<>();
        map.put("pro_id", mProductId);
        HttpUtils.post("http://newapi.insurer.example/v7_9/AssembleIsu/securityPlan", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                mLoadingData.dismiss();
                if (flag) {
                    try {
                        JSONObject jobj = new JSONObject((String) obj);
                        int status = jobj.optInt("status");
                        // Only status 1000 counts as success; optInt yields 0 when the field is
                        // missing, which falls to the failure branch.
                        if (status == 1000) {
                            DetailProfitData_group profit = GsonHelper.getInstance().getGson().
                                    fromJson((String) obj
                                            , DetailProfitData_group.class);
                            // A null data list shows the empty state; an empty but non-null list
                            // still goes to refreshUI and produces zero tabs.
                            if (profit.getData() != null) {
                                loadError.hide();
                                refreshUI(profit.getData());
                            } else {
                                loadError.show(101, "没有数据~", null, R.drawable.load_error);
                            }
                        } else {
                            // For any other status the server's "data" text is shown as a toast,
                            // followed by the generic failure view.
                            ToastUtils.show("" + jobj.optString("data"));
                            loadError.showFailure();

                        }
                    } catch (JSONException e) {
                        // Reached when the reply is not valid JSON, for example an HTML error
                        // page.
                        loadError.show(101, "数据解析错误~", null, R.drawable.load_error);
                        e.printStackTrace();
                    }

                } else {
                    // Request-level failure, so there is no body to inspect.
                    loadError.showFailure();
                }
            }
        }, map);
    }

    //刷新 UI
    private void refreshUI(List<DetailProfitData_group.DataEntity> mData) {
        // Entries map to tabs by position: entry 0 feeds the first fragment, entry 1 the second,
        // and so on.
        mProfitList = mData;
        titles = new String[mProfitList.size()];
        for (int i = 0; i < mProfitList.size(); i++) {
            titles[i] = mProfitList.get(i).
                    getName();
        }
        // A slot without a matching entry keeps its current list, which is empty on first load.
        // For example, with 2 entries the bank and online lists stay empty, and their tabs are
        // never built because getCount returns 2.
        mProfit_jl = mProfitList.size() > 0 ? mProfitList.get(0).getDetail() : mProfit_jl;
        mProfit_ljb = mProfitList.size() > 1 ? mProfitList.get(1).getDetail() : mProfit_ljb;
        mProfit_bank = mProfitList.size() > 2 ? mProfitList.get(2).getDetail() : mProfit_bank;
        mProfit_online = mProfitList.size() > 3 ? mProfitList.get(3).getDetail() : mProfit_online;
        // The lists must be assigned before the adapter is set, because getItem reads them when it
        // first builds each fragment.
        titleAdapter = new TitlePagerAdapter(getSupportFragmentManager(), titles);
        pager.setAdapter(titleAdapter);
        // Keeps one page on each side of the visible one alive.
        pager.setOffscreenPageLimit(1);
        // Tab labels come from the adapter's getPageTitle.
        tableLayout.setupWithViewPager(pager);
    }

    /**
     * Tab labels built by refreshUI, one per server entry, in server order.
     */
    private String[] titles;

    //页面加载
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause for Umeng session statistics.
        MobclickAgent.onResume(this);
    }

    //页面暂停
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public class TitlePagerAdapter extends FragmentPagerAdapter {
        /**
         * The adapter's own copy of the titles, shadowing the activity's field of the same name.
         */
        String[] titles;

        public TitlePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // Capped at four because getItem only has fragments for positions 0 to 3. For example,
            // 6 entries give 4 tabs, and entries 5 and 6 are not shown.
            return Math.min(titles.length, 4);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null only for positions above 3, which getCount keeps from being requested.
            FragmentBase pager = null;
            switch (position) {
                case 0:
                    // Once built, a fragment keeps the Bundle from its first creation, so a later
                    // refreshUI does not change what it shows.
                    if (jlPager == null) {
                        jlPager = new FragmentProfit_JL();
                        Bundle data=new Bundle();
                        data.putSerializable("detail_profit", (Serializable) mProfit_jl);//集合必须为Serializable序列化
                        jlPager.setArguments(data);
                    }
                    pager = jlPager;
                    break;
                case 1:
                    if (ljbPager == null) {
                        ljbPager = new FragmentProfit_LJB();
                        Bundle data=new Bundle();
                        data.putSerializable("detail_profit", (Serializable) mProfit_ljb);//集合必须为Serializable序列化
                        ljbPager.setArguments(data);
                    }
                    pager = ljbPager;
                    break;
                case 2:
                    if (bankCardPager == null) {
                        bankCardPager = new FragmentProfit_BankCard();
                        Bundle data=new Bundle();
                        data.putSerializable("detail_profit", (Serializable) mProfit_bank);//集合必须为Serializable序列化
                        bankCardPager.setArguments(data);
                    }
                    pager = bankCardPager;
                    break;
                case 3:
                    if (onlinePayPager == null) {
                        onlinePayPager = new FragmentProfit_onlinePay();
                        Bundle data=new Bundle();
                        data.putSerializable("detail_profit", (Serializable) mProfit_online);//集合必须为Serializable序列化
                        onlinePayPager.setArguments(data);
                    }
                    pager = onlinePayPager;
                    break;
            }
            return pager;
        }

        private void setTitles(String[] titles) {
            this.titles = titles;
            // Makes the pager re-query getCount and the titles from the new array.
            notifyDataSetChanged();
        }


    }
}
