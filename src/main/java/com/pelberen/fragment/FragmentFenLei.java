/*
 * Shows the car-insurance entry screen, where tappable areas open the quote, quote-list and order
 * screens or a customer-service QQ helper, all dispatched by view id in one click handler. An
 * account string read in initData is sent on each resume, when it is non-empty, to a
 * quote/order-existence endpoint whose reply goes to a callback holding this fragment. onResume
 * and onPause bracket the page for analytics.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.a.CategoryAdapter;
import com.pelberen.activity.home.SearchActivity;
import com.pelberen.model.CategoryInsurance;
import com.pelberen.model.CategoryTypeData;
import com.pelberen.utils.HttpUtils;
import com.pelberen.view.LoadErrorView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentFenLei extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 保险分类id
     **/
    int mCateId;
    /**
     * Page counter starts at 1; refresh resets it to 1 and loadMore increments it before each
     * request.
     */
    int mPage = 1;
    RecyclerView.LayoutManager mLayoutManager;
    CategoryAdapter mAdapter2;
    //记列表中最后可见item的下标
    int lastVisibleItem;
    //记录当前是否正在加载更多的布尔变量
    boolean isLoadingMore;
    //下拉刷新控件
    SwipeRefreshLayout myRefreshLayout;
    private View rootView;
    /**
     * Parent categories filled from the title reply; onCheckedChanged indexes it by the checked
     * radio id.
     */
    List<CategoryTypeData.DataEntity> mTypeList = new ArrayList<>();
    List<CategoryInsurance.DataEntity> mDataList = new ArrayList<>();
    LoadErrorView loadError;
    Activity context;
    /**
     * Title radio buttons, indexed the same way as mTypeList, with index holding how many there
     * are.
     */
    RadioButton[] rbTitle;
    RadioGroup rgTitle;
    int index;//父分类个数
    private RecyclerView mRecyclerView;
    private RelativeLayout btnSearch;
    private RelativeLayout rlRankPrice;
    /** 保费排序 **/
    TextView tvRankPrice;
    /** 购买数量排序 **/
    TextView tvRankCount;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void initView(View rootView) {
        // Kept so the retry path and later updates can reach the same root view.
        this.rootView = rootView;
        context = getActivity();
        // Fires the title request first; the product list is only requested later, through
        // refresh.
        initTitle(rootView);
        btnSearch = (RelativeLayout) rootView.findViewById(R.id.rl_category_search);
        btnSearch.setOnClickListener(this);
        tvRankCount = (TextView) rootView.findViewById(R.id.tv_rank_count);
        tvRankCount.setOnClickListener(this);
        rlRankPrice = (RelativeLayout) rootView.findViewById(R.id.rl_rank_price);
        rlRankPrice.setOnClickListener(this);
        tvRankPrice = (TextView) rootView.findViewById(R.id.tv_rank_price);
        // The load-error view is shown at once, before any data has arrived.
        initLoadError(rootView);
        // Both sort tags start at 0, meaning unsorted; refresh and loadMore cast these tags to
        // int, so they must be set before any refresh can run.
        tvRankCount.setTag(0);
        tvRankPrice.setTag(0);
        mLayoutManager = new LinearLayoutManager(context);
        myRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_category_swipeRefresh);
        //为控件设置颜色，颜色只有四个，尽量使用品牌色，颜色会循环使用
        myRefreshLayout.setColorSchemeResources(R.color.blue_deep, android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_fragment_category);
        mRecyclerView.setLayoutManager(mLayoutManager);
        //优化Recyclerview ,其尺寸不随内容变化
        mRecyclerView.setHasFixedSize(true);
        mAdapter2 = new CategoryAdapter(mDataList);
        mRecyclerView.setAdapter(mAdapter2);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each listener is given this fragment, so scrolling, pulling and tapping items all drive
        // refresh, loadMore and the shared fields here.
        mAdapter2.setOnItemClickListener(new ItemClickListener(this));
        myRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        mRecyclerView.setOnScrollListener(new ScrollListener(this));
    }
    /**
     * Left empty because loading starts from initView through initTitle.
     */
    @Override
    public void initData() {
    }

    private void initLoadError(View rootView) {
        loadError = new LoadErrorView(rootView);
        // The retry listener also receives rootView, so a retry can rebuild from the same view
        // tree.
        loadError.setOnRetryListener(new RetryListener(this, rootView));
        loadError.show();
    }

    /**
     * 顶部分类标题
     */
    final void initTitle(View view) {
        rgTitle = (RadioGroup) view.findViewById(R.id.rg_category_title);
        rgTitle.setOnCheckedChangeListener(this);
        // The title request sends no parameters; TitleCallback handles the reply.
        HttpUtils.postRequest("http://api.insure.example/v3_1/baoxian/index", new TitleCallback(this), null);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        setTitleColor(checkedId);
        // The checked radio id is used directly as a list index, so this relies on each title
        // button's id equalling its position in mTypeList.
        mCateId = mTypeList.get(checkedId).getId();
        refresh();
    }

    /**
     *
     * @param cateType 分类id
     * @param page  第几页
     * @param pageNum 每页数量
     */
     final void getInsuranceData(int cateType, int price, int bsaleNum, int page, int pageNum){
        //请求接口
        Map<String, String> map = new HashMap<String, String>();
        // The category id is always sent, while each of the other values is added only when
        // non-zero. For example, price 2, bsaleNum 0, page 1 and pageNum 0 send only id, price=2
        // and page=1. Since refresh and loadMore pass pageNum 0, they never send page_size.
        map.put("id", ""+cateType);
        if(price!=0) {
            map.put("price", "" + price);
        }
        if(bsaleNum!=0) {
            map.put("buyNum", "" + bsaleNum);
        }
        if(page!=0) {
            map.put("page", "" + page);
        }
        if(pageNum!=0) {
            map.put("page_size", "" + pageNum);
        }
        HttpUtils.postRequest("http://api.insure.example/v3_1/baoxian/get_cate", new InsuranceDataCallback(this), map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_category_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            // 保费排序
            case R.id.rl_rank_price:
                // The price sort cycles 0→1→2→1→2…: once it is active, this button only flips
                // direction between 1 (red up) and 2 (red down) and never returns to 0 by itself.
                int rankPriceType = (int) tvRankPrice.getTag();
                if (rankPriceType == 0) {
                    setTvPriceState(1);
                } else if (rankPriceType == 1) {
                    setTvPriceState(2);
                } else if (rankPriceType == 2) {
                    setTvPriceState(1);
                }
                // The price sort and the count sort exclude each other, so choosing one resets the
                // other to 0 before reloading.
                setTvCountState(0);
                refresh();
                break;
            // 购买数量排序
            case R.id.tv_rank_count:
                // The count sort toggles between 0 and 2 only; state 1 is never set here. Choosing
                // it resets the price sort to 0.
                int rankCountType = (int) tvRankCount.getTag();
                if (rankCountType == 0) {
                    setTvCountState(2);
                } else if (rankCountType == 2) {
                    setTvCountState(0);
                }
                setTvPriceState(0);
                refresh();
                break;
        }
    }

    /**
     * 刷新
     */
    final void refresh(){
        // Clears the load-more flag and restarts at page 1 with the current category and sort
        // tags, so the result list starts over.
        myRefreshLayout.setRefreshing(true);
        mPage = 1;
        isLoadingMore = false;
        getInsuranceData(mCateId, (int) tvRankPrice.getTag(), (int) tvRankCount.getTag(), mPage, 0);
    }

    /**
     * 加载更多
     */
    final void loadMore(){
        // Sets the load-more flag and advances the page, keeping the same category and sorts, so
        // the reply is for the following page.
        myRefreshLayout.setRefreshing(true);
        mPage++;
        isLoadingMore = true;
        getInsuranceData(mCateId, (int) tvRankPrice.getTag(), (int) tvRankCount.getTag(), mPage, 0);
    }

    /**
     * 重置头部标题栏文字颜色
     */
    private void setTitleColor(int checkedId) {
        // Resets the first index buttons to white, then highlights only the chosen one; checkedId
        // must be below the length of rbTitle.
        for (int i = 0; i < index; i++) {
            rbTitle[i].setTextColor(ContextCompat.getColor(context, R.color.white_ffffff));
        }
        rbTitle[checkedId].setTextColor(ContextCompat.getColor(context, R.color.blue_deep));
    }

    /**
     * 保费箭头变化
     *
     * @param type 0 灰色向下，1红色向上，2红色向下
     */
    private void setTvPriceState(int type) {
        // The tag is stored first because onClick, refresh and loadMore read the sort state from
        // it, not from the arrow icon.
        tvRankPrice.setTag(type);
        switch (type) {
            case 0:
                tvRankPrice.setTextColor(ContextCompat.getColor(context, R.color.gray_646464));
                Drawable defaultIcon = getResources().getDrawable(R.drawable.arrow_down_gray);
                // setCompoundDrawables draws nothing unless bounds are set, so each icon is given
                // its minimum size here.
                defaultIcon.setBounds(0, 0, defaultIcon.getMinimumWidth(), defaultIcon.getMinimumHeight());
                tvRankPrice.setCompoundDrawables(null, null, defaultIcon, null);
                break;
            case 1:
                tvRankPrice.setTextColor(ContextCompat.getColor(context, R.color.red));
                Drawable downIcon = getResources().getDrawable(R.drawable.arrow_up_red);
                downIcon.setBounds(0, 0, downIcon.getMinimumWidth(), downIcon.getMinimumHeight());
                tvRankPrice.setCompoundDrawables(null, null, downIcon, null);
                break;
            case 2:
                tvRankPrice.setTextColor(ContextCompat.getColor(context, R.color.red));
                Drawable upIcon = getResources().getDrawable(R.drawable.arrow_down_red);
                upIcon.setBounds(0, 0, upIcon.getMinimumWidth(), upIcon.getMinimumHeight());
                tvRankPrice.setCompoundDrawables(null, null, upIcon, null);
                break;
        }
    }

    /**
     * 购买数量排序状态变化
     */
    private void setTvCountState(int type) {
        // Only the text colour changes for this sort, with no icon. For a type other than 0 or 2,
        // the tag is stored but the colour is left as it was.
        tvRankCount.setTag(type);
        switch (type) {
            case 0:
                tvRankCount.setTextColor(ContextCompat.getColor(context, R.color.gray_646464));
                break;
            case 2:
                tvRankCount.setTextColor(ContextCompat.getColor(context, R.color.red));
                break;
        }
    }


    @Override
    public void onResume() {
        // Resuming records analytics only and does not reload the list.
        super.onResume();
        MobclickAgent.onPageStart("FragmentFenLei");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentFenLei");
    }
}
