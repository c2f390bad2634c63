/*
 * Builds a product screen with one swipeable page per top-level category, plus a filter panel that
 * picks a sort order and up to two nested sub-categories. A single fetch fills the shared category
 * list `hotList_tag`, which both the pager adapter and the top-level filter tags read from.
 * Swiping a page and tapping a category tag each reset the lower filter levels and refill them
 * from the chosen category's children. Submitting the panel publishes the chosen order and ids on
 * EventBus for the listing pages. The fragment registers on EventBus in `initView` and unregisters
 * in `onDestroy`.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.home.SearchActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.event.Event;
import com.pelberen.model.FilterNewProduct;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.pelberen.view.flowlayout.FlowLayout;
import com.pelberen.view.flowlayout.TagAdapter;
import com.pelberen.view.flowlayout.TagFlowLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Fragment that hosts the category pager and the three-level filter panel, and acts as click
 * listener for its search, filter, reset and submit buttons.
 */
public class NewFragmentProduct extends FragmentBase implements View.OnClickListener {

    private static final String TAG = NewFragmentProduct.class.getSimpleName();
    private Activity context;
    private LoadErrorView mLoadError;
    private LoadingView mLoadView;
    private TagFlowLayout filter_sort_tag;
    private TagFlowLayout filter_paixu;
    private TagFlowLayout filter_insurance_type;
    private LinearLayout filter_insurance_type_ll;
    private TagFlowLayout filter_insurance_hot;
    private LinearLayout filter_insurance_hot_ll;
    /**
     * Whether the filter panel is currently shown; the filter button toggles it and submit sets it
     * back to false.
     */
    private boolean isFilter;
    private ScrollView filter_ll;
    private ViewPager pager;
    private ProductPagerAdapter titleAdapter;
    private TagAdapter<String> adapter_paixu;
    private TagAdapter<FilterNewProduct.DataBeanXX> adapter_tag;
    private TagAdapter<FilterNewProduct.DataBeanXX.DataBeanX> adapter_insurance_type;
    private TagAdapter<FilterNewProduct.DataBeanXX.DataBeanX.DataBean> adapter_insurance_hot;
    /**
     * Sort code sent on submit and passed to new list pages; tag index 0, 1 and 2 map to 1, 2 and
     * 3.
     */
    private int order = 1;//默认1,价格2,销量3
    private List<String> hotList_paixu = new ArrayList<>();
    private List<FilterNewProduct.DataBeanXX> hotList_tag = new ArrayList<>();
    private List<FilterNewProduct.DataBeanXX.DataBeanX> hotList_insurance_type = new ArrayList<>();
    private List<FilterNewProduct.DataBeanXX.DataBeanX.DataBean> hotList_insurance_hot = new ArrayList<>();
    /**
     * Id of the selected top-level category; the fetch overwrites it with the first category's id,
     * and page or tag changes overwrite it again.
     */
    private String id_parent = "0";
    /**
     * Ids of the chosen second- and third-level categories; null means that level has no choice,
     * and every top-level change clears both.
     */
    private String id_c1 = null;
    private String id_c2 = null;
    private TabLayout tableLayout;
    /**
     * Always empty, so passing it to `setSelectedList` clears a tag group's selection before a
     * single index is selected.
     */
    private Set<Integer> mSelectedView = new HashSet<>();
    /**
     * Index of the page currently shown; reset uses it to reselect the matching category tag, and
     * submit posts it.
     */
    private int mCurrentPosition;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_new_product;
    }

    @Override
    public void initView(View Currentview) {
        // Registration must come before any events arrive so that `onItemChangeEvent` can move the
        // pager; `onDestroy` undoes it.
        EventBus.getDefault().register(this);
        context = getActivity();
        initLoadError(Currentview);

        filter_paixu = (TagFlowLayout) Currentview.findViewById(R.id.filter_paixu);
        filter_ll = (ScrollView) Currentview.findViewById(R.id.filter_ll);
        filter_sort_tag = (TagFlowLayout) Currentview.findViewById(R.id.filter_sort_tag);

        // Tag labels in order: default order, price low to high, sales high to low; their indexes
        // drive the `order` switch below.
        hotList_paixu.add("默认顺序");
        hotList_paixu.add("价格从低到高");
        hotList_paixu.add("销量从高到低");

        Currentview.findViewById(R.id.new_product_search).setOnClickListener(this);
        Currentview.findViewById(R.id.filter_btn).setOnClickListener(this);
        Currentview.findViewById(R.id.filter_reset).setOnClickListener(this);
        Currentview.findViewById(R.id.filter_submit).setOnClickListener(this);

        Currentview.findViewById(R.id.new_product_search_ll).setBackgroundColor(ContextCompat.getColor(context, R.color.white_ffffff));

        tableLayout = (TabLayout) Currentview.findViewById(R.id.tab_layout_product_category);
        pager = (ViewPager) Currentview.findViewById(R.id.pager_product_category);
        // The listener is set before the tag adapters are created, but pages exist only after the
        // fetch fills `hotList_tag`, so `onPageSelected` never sees null adapters.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A new page means a new top-level category, so the deeper choices from the old
                // one are dropped.
                mCurrentPosition = position;
                id_c1 = null;
                id_c2 = null;
                // Clearing first and then selecting `position` keeps exactly one category tag
                // highlighted and in step with the swiped page.
                adapter_tag.setSelectedList(mSelectedView);
                adapter_tag.setSelectedList(position);
                id_parent = hotList_tag.get(position).getId();
                //第二级筛选
                hotList_insurance_type.clear();
                hotList_insurance_hot.clear();
                // The third level stays hidden until a second-level tag is tapped, because its
                // list was just emptied.
                filter_insurance_hot_ll.setVisibility(View.GONE);
                hotList_insurance_type.addAll(hotList_tag.get(position).getData());
                adapter_insurance_type.notifyDataChanged();
                adapter_insurance_hot.notifyDataChanged();
                // The second-level row is shown only when the category has children; for example,
                // a category with an empty `getData()` hides the row completely.
                if (hotList_insurance_type.size() > 0) {
                    filter_insurance_type_ll.setVisibility(View.VISIBLE);
                } else {
                    filter_insurance_type_ll.setVisibility(View.GONE);
                }
                EventTracker.track(context, "click", "insurance_classification_click", id_parent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // All four tag groups inflate the same item layout, differing only in the list they show
        // and the name getter used.
        adapter_paixu = new TagAdapter<String>(hotList_paixu) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.search_rv_item_hotsearch, filter_paixu, false);
                textView.setText(s);
                return textView;
            }
        };
        filter_paixu.setAdapter(adapter_paixu);
        filter_paixu.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Positions outside 0 to 2 leave `order` unchanged; with the three fixed labels,
                // no other position can occur.
                switch (position) {
                    case 0:
                        order = 1;
                        break;
                    case 1:
                        order = 2;
                        break;
                    case 2:
                        order = 3;
                        break;
                }
                return true;
            }
        });
        // Preselects "default order" to match the initial `order` of 1.
        adapter_paixu.setSelectedList(0);
        //分类productTag
        adapter_tag = new TagAdapter<FilterNewProduct.DataBeanXX>(hotList_tag) {
            @Override
            public View getView(FlowLayout parent, int position, FilterNewProduct.DataBeanXX xx) {
                TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.search_rv_item_hotsearch, filter_sort_tag, false);
                textView.setText(xx.getName());
                return textView;
            }
        };
        // Same reset of the lower levels as in `onPageSelected`, but driven from the panel;
        // `setCurrentItem` also moves the pager, which fires `onPageSelected` whenever the
        // position actually changes.
        filter_sort_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                id_c1 = null;
                id_c2 = null;
                //第二级筛选
                hotList_insurance_type.clear();
                hotList_insurance_hot.clear();
                hotList_insurance_type.addAll(hotList_tag.get(position).getData());
                adapter_insurance_type.notifyDataChanged();
                adapter_insurance_hot.notifyDataChanged();
                filter_insurance_hot_ll.setVisibility(View.GONE);
                // `id_parent` is set after `setCurrentItem`, so a tap on the same page it is
                // already on still records the id here.
                pager.setCurrentItem(position);
                id_parent = hotList_tag.get(position).getId();

                if (hotList_insurance_type.size() > 0) {
                    filter_insurance_type_ll.setVisibility(View.VISIBLE);
                } else {
                    filter_insurance_type_ll.setVisibility(View.GONE);
                }
                return true;
            }
        });
        filter_sort_tag.setAdapter(adapter_tag);
        // Selects the first category tag by default, matching the pager's starting page 0.
        adapter_tag.setSelectedList(0);

        //一级分类
        filter_insurance_type = (TagFlowLayout) Currentview.findViewById(R.id.filter_insurance_type);
        filter_insurance_type_ll = (LinearLayout) Currentview.findViewById(R.id.filter_insurance_type_ll);
        adapter_insurance_type = new TagAdapter<FilterNewProduct.DataBeanXX.DataBeanX>(hotList_insurance_type) {
            @Override
            public View getView(FlowLayout parent, int position, FilterNewProduct.DataBeanXX.DataBeanX x) {
                TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.search_rv_item_hotsearch, filter_insurance_type, false);
                textView.setText(x.getName());
                return textView;
            }
        };
        // Picking a second-level tag records its id and loads its children as the third level;
        // `id_c2` is not cleared here, so it keeps any earlier third-level pick.
        filter_insurance_type.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                id_c1 = hotList_insurance_type.get(position).getId();
                hotList_insurance_hot.clear();
                hotList_insurance_hot.addAll(hotList_insurance_type.get(position).getData());
                adapter_insurance_hot.notifyDataChanged();
                // For example, a second-level entry with two children shows the third row with two
                // tags, while one with none hides the row.
                if (hotList_insurance_hot.size() > 0) {
                    filter_insurance_hot_ll.setVisibility(View.VISIBLE);
                } else {
                    filter_insurance_hot_ll.setVisibility(View.GONE);
                }
                return true;
            }
        });
        filter_insurance_type.setAdapter(adapter_insurance_type);

        filter_insurance_hot = (TagFlowLayout) Currentview.findViewById(R.id.filter_insurance_hot);
        filter_insurance_hot_ll = (LinearLayout) Currentview.findViewById(R.id.filter_insurance_hot_ll);
        adapter_insurance_hot = new TagAdapter<FilterNewProduct.DataBeanXX.DataBeanX.DataBean>(hotList_insurance_hot) {
            @Override
            public View getView(FlowLayout parent, int position, FilterNewProduct.DataBeanXX.DataBeanX.DataBean xx) {
                TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.search_rv_item_hotsearch, filter_insurance_hot, false);
                textView.setText(xx.getName());
                return textView;
            }
        };
        filter_insurance_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Third level only records the id; it has no children to expand.
                id_c2 = hotList_insurance_hot.get(position).getId();
                return true;
            }
        });
        filter_insurance_hot.setAdapter(adapter_insurance_hot);
    }

    @Override
    public void initData() {
        // The only data load; the error view's retry button calls this method again.
        GetProductSort();
    }

    /**
     * 获取产品数据
     */
    private void GetProductSort() {
        // Request parameters are fixed strings, apart from the app version read from the running
        // package.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        HttpUtils.get("https://api.example/v8_7/NewProduct/get_cate_list", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean state) {
                com.orhanobut.logger.Logger.e(result.toString());
                // `state` false means the request failed, so the network-error view is shown; the
                // raw result is still logged first.
                if (state) {
                    try {
                        JSONObject obj = new JSONObject((String) result);
                        int status = obj.optInt("status");
                        // Only status 1000 is handled as success; any other status shows the
                        // server's `data` text in a toast and displays the load-error view.
                        if (status == 1000) {
                            FilterNewProduct producttag = GsonUtils.getInstance().getGson().fromJson((String) result, FilterNewProduct.class);
                            hotList_tag.clear();
                            hotList_tag.addAll(producttag.getData());
                            // The pager adapter holds the same `hotList_tag` instance, so its page
                            // count and titles follow that list.
                            titleAdapter = new ProductPagerAdapter(getChildFragmentManager(), hotList_tag);
                            pager.setAdapter(titleAdapter);
                            tableLayout.setupWithViewPager(pager);
                            adapter_tag.notifyDataChanged();
                            // Reads the first category directly; an empty list throws here, the
                            // catch below swallows it, and only the loading view is hidden
                            // afterward.
                            id_parent = hotList_tag.get(0).getId();
                            //第二级筛选
                            hotList_insurance_type.clear();
                            // Fills the second level for the initial page 0, since no
                            // `onPageSelected` fires when the adapter is first set.
                            if (hotList_tag.get(0).getData().size() > 0) {
                                hotList_insurance_type.addAll(hotList_tag.get(0).getData());
                                filter_insurance_type_ll.setVisibility(View.VISIBLE);
                                adapter_insurance_type.notifyDataChanged();
                            } else {
                                filter_insurance_type_ll.setVisibility(View.GONE);
                            }
                            // Hidden only on success; the loading view is hidden in every path
                            // after the try.
                            mLoadError.hide();
                        } else {
                            // On failure the server's `data` field is treated as the message text.
                            ToastUtils.show(obj.optString("data"));
                            mLoadError.showError(101, "加载失败~", null, R.drawable.load_error);
                            mLoadError.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Transport failure shows the network error, unlike the status-failure branch,
                    // which uses a custom error code and image.
                    mLoadError.showNetworkError();
                    mLoadError.show();
                }
                // Runs after every branch, including a caught exception, so the spinner never
                // stays up.
                mLoadView.hide();
            }
        }, params);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Reset restores defaults but leaves the panel open and `id_parent` as it is, so the
            // top-level category stays on the current page.
            case R.id.filter_reset:
                filter_insurance_hot_ll.setVisibility(View.GONE);
                // Each group is cleared with the empty set; the category tag is then reselected at
                // `mCurrentPosition`, and sorting goes back to index 0.
                adapter_tag.setSelectedList(mSelectedView);
                adapter_paixu.setSelectedList(0);
                adapter_insurance_type.setSelectedList(mSelectedView);
                adapter_insurance_hot.setSelectedList(mSelectedView);
                adapter_tag.setSelectedList(mSelectedView);
                adapter_tag.setSelectedList(mCurrentPosition);
                // Must match the preselected "default order" tag set just above.
                order = 1;
                id_c1 = null;
                id_c2 = null;
                break;
            case R.id.filter_submit:
                // Closing here also resets `isFilter`, so the next filter-button press opens the
                // panel again instead of toggling it to closed.
                filter_ll.setVisibility(View.GONE);
                isFilter = false;
                // Listing pages receive the filter through this event and not through the pager;
                // for example, price sort on page 2 with only a second level chosen posts order 2,
                // that page's `id_parent`, `id_c1`, null and 2.
                EventBus.getDefault().post(new Event.UpDateListWendaItemChangeEvent(order, id_parent, id_c1, id_c2, mCurrentPosition));
                break;
            case R.id.new_product_search:
                startActivity(new Intent(context, SearchActivity.class));
                EventTracker.track(context, "click", "search_click_pro_list", null);
                break;
            case R.id.filter_btn:
                // Flips the flag and sets the panel visibility from the new value.
                isFilter = isFilter ? false : true;
                if (isFilter) {
                    filter_ll.setVisibility(View.VISIBLE);

                } else {
                    filter_ll.setVisibility(View.GONE);
                }
                EventTracker.track(context, "click", "filter_click", null);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化错误布局
     *
     * @param view parent view
     */
    private void initLoadError(View view) {
        // The loading view starts out visible and stays up until the fetch callback hides it.
        mLoadView = new LoadingView(view);
        mLoadView.show();
        mLoadError = new LoadErrorView(view);
        // Retry reruns the full category fetch, which rebuilds the pager adapter from scratch.
        mLoadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                initData();
            }
        });
        // Hidden at start; only a failed fetch shows it.
        mLoadError.hide();
    }

    /**
     * Lets other components switch the visible category page; the resulting `onPageSelected`
     * resets the filter levels as usual.
     */
    @Subscribe
    public void onItemChangeEvent(Event.ProductItemChangeEvent event) {
        int position = event.position;
        pager.setCurrentItem(position);
    }

    /**
     * Creates one list fragment per top-level category, with titles from the category names that
     * `TabLayout` shows.
     */
    private class ProductPagerAdapter extends FragmentPagerAdapter {

        private List<FilterNewProduct.DataBeanXX> pageList;

        public ProductPagerAdapter(FragmentManager fm, List<FilterNewProduct.DataBeanXX> pageList) {
            super(fm);
            // Keeps the caller's list reference rather than a copy, so later edits to
            // `hotList_tag` change what the adapter reports.
            this.pageList = pageList;
        }

        @Override
        public Fragment getItem(int position) {
            // `order` is read when the page fragment is created, so pages built earlier keep the
            // sort code that was current then.
            return FragmentProductList.newInstance(position, pageList.get(position).getId(), order);
        }

        @Override
        public int getCount() {
            // Zero until the fetch fills the list, so the pager shows no pages before data
            // arrives.
            return pageList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageList.get(position).getName();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts the analytics page timing that `onPause` ends with the same page name.
        MobclickAgent.onPageStart("NewFragmentProduct");
    }


    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("NewFragmentProduct");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in `initView`, so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
