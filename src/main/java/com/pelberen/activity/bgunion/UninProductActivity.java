/*
 * Shows league product categories as tabs over a ViewPager, one UninProductFragment per category,
 * and opens on the category whose id came in the cate_id extra. initView wires the search icon,
 * the micro-shop entry and a page listener that enlarges the selected tab's title. initData
 * fetches the category list, and its callback stores data_list and pos, builds the pager adapter,
 * links the tabs to the pager and jumps to pos. The page listener reads the data_list that the
 * callback fills. Failures go to LoadErrorView, whose reload reruns the request.
 */
package com.pelberen.activity.bgunion;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.bgunion.fragement.UninProductFragment;
import com.pelberen.activity.home.SearchActivity;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.UninProductCateData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联盟产品页
 */
public class UninProductActivity extends BaseActivity implements View.OnClickListener, OnTabSelectListener {

    private com.flyco.tablayout.SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private ProductPagerAdapter mAdapter;
    private LoadingView mLoadingData;
    private LoadErrorView loadError;
    /**
     * The category the caller asked to open. It is compared with each entry's cate_id to choose
     * the starting tab.
     */
    private String id;
    /**
     * Assigned only in the fetch callback. It is shared with the page listener, which sizes the
     * tab titles from it.
     */
    private List<UninProductCateData.DataBean> data_list;
    /**
     * Index of the starting tab. It stays 0 when no category matches id, so the first tab opens.
     */
    private int pos;

    @Override
    public void initView() {
        setContentView(R.layout.activity_unin_product);
        initTitle("",R.drawable.unin_search_deep);
        initLoadError();
        mSlidingTabLayout = (com.flyco.tablayout.SlidingTabLayout) findViewById(R.id.mSlidingTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.unin_product_viewpager);
        findViewById(R.id.rl_right_ll).setOnClickListener(this);
        findViewById(R.id.unin_product_weidian).setOnClickListener(this);
        id = getIntent().getStringExtra("cate_id");
        mSlidingTabLayout.setOnTabSelectListener(this);
        //设置监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab title gets size 16 and every other title gets 14. For example,
                // with three categories and page 1 selected, the sizes are 14, 16 and 14.
                for (int i = 0; i < data_list.size(); i++) {
                    if(position == i){
                        mSlidingTabLayout.getTitleView(i).setTextSize(16);
                    }else{
                        mSlidingTabLayout.getTitleView(i).setTextSize(14);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Same overlay setup as the other league pages. The loading view is dismissed at the end of
     * the category callback.
     */
    private void initLoadError() {
        //显示加载动画
        mLoadingData = new LoadingView(this);
        mLoadingData.show();

        //加载失败UI显示
        loadError = new LoadErrorView(this);
        loadError.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.show();
                initData();
            }
        });
        loadError.show();
    }

    @Override
    public void initData() {
        getLeagueProduct();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_right_ll:
                Intent intent = new Intent(this, SearchActivity.class);
                // The search screen is opened with type 1.
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.unin_product_weidian:
                Intent intent1 = new Intent();
                intent1.setClass(this, BGAllianceActivity.class);
                // The micro-shop page opens inside BGAllianceActivity through a relative path
                // under unin_url.
                intent1.putExtra("unin_url","MLeague/wechat");
                startActivity(intent1);
                break;
        }

    }

    private void getLeagueProduct() {
        // These are the standard league parameters: platform "2", app version and the enstr
        // session value from UserStore.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(this));
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        HttpUtils.post("https://api.app-server.example/v9_6/League/getCateList", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        com.orhanobut.logger.Logger.d("" + params.toString());
                        com.orhanobut.logger.Logger.d("" + jsonObject);
                        if (jsonObject.optInt("status") == 1000) {
                            // Once status is 1000, the whole response is parsed again with Gson
                            // into the typed model. The JSONObject serves only for the status
                            // check and error text.
                            UninProductCateData 				productCateData = GsonUtils.getInstance().getGson().fromJson((String) data,UninProductCateData.class);
                            data_list = productCateData.getData();
                            // The loop never breaks, so if several entries match id, the last one
                            // wins. For example, matches at indexes 1 and 4 give pos 4.
                            for (int i = 0; i < data_list.size(); i++) {
                               if(id.equals(data_list.get(i).getCate_id())){
                                   pos = i;
                                   com.orhanobut.logger.Logger.d("pos"+pos+""+i);
                               }
                            }
                            // A new adapter is built on each successful fetch, including after a
                            // reload.
                            mAdapter = new ProductPagerAdapter(getSupportFragmentManager(),data_list);
                            //给ViewPager设置适配器
                            mViewPager.setAdapter(mAdapter);
                            //将TabLayout和ViewPager关联起来
                            mSlidingTabLayout.setViewPager(mViewPager);
                            // The steps run in order: set the adapter, bind the tabs, move the tab
                            // strip and the pager to pos, then enlarge that title directly. The
                            // last step makes the starting tab large without relying on the page
                            // listener firing.
                            mSlidingTabLayout.onPageSelected(pos);
                            mViewPager.setCurrentItem(pos);
                            mSlidingTabLayout.getTitleView(pos).setTextSize(16);

                        } else {
                            loadError.showError(101, jsonObject.optString("data"), null, R.drawable.load_error);
                        }
                    } catch (JSONException e) {
                        loadError.showError(101, "", null, R.drawable.load_error);
                        e.printStackTrace();
                    }
                } else {
                    loadError.showNetError();
                    ToastUtils.show("");
                }
                // Runs on every branch, so the loading overlay always closes.
                mLoadingData.dismiss();

            }
        }, params);
    }

    /**
     * Left empty, because the page listener handles title sizing and the tab layout is bound to
     * the ViewPager.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Serves one fragment per category. The page count, the titles and each fragment's category id
     * all come from the same list, so they stay index-aligned.
     */
    private class ProductPagerAdapter extends FragmentPagerAdapter {

        private List<UninProductCateData.DataBean> cateList;

        public ProductPagerAdapter(FragmentManager fm, List<UninProductCateData.DataBean> data_list) {
            super(fm);
            this.cateList = data_list;
        }

        @Override
        public Fragment getItem(int position) {
            // Concatenating with an empty string turns the category id into a String whatever its
            // model type, and the fragment receives it along with its position.
            return UninProductFragment.newInstance(position,""+cateList.get(position).getCate_id());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return cateList.get(position).getName();
        }

        @Override
        public int getCount() {
            return cateList.size();
        }

    }
}
