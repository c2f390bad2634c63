/*
 * Shows a filter-and-sort screen for a product list: two price-sort tags, a single-choice category
 * row and a multi-choice subcategory row. The result goes back to the caller by broadcast.
 * initView reads the earlier choices from intent extras, builds the three tag rows and preselects
 * what was chosen before. initData then fetches the category tree, keeps only the branch whose id
 * equals id_parent, and fills the rows. Tag listeners and the reset button write the shared fields
 * (order, id_c1, positions, mListHot lists), and submit packs them into extras, most named like
 * those initView reads.
 */
package com.pelberen.activity.product;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.FilterNewProduct;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.flowlayout.FlowLayout;
import com.pelberen.view.flowlayout.TagAdapter;
import com.pelberen.view.flowlayout.TagFlowLayout;
import com.pelberen.view.flowlayout.TagFlowLayoutBack;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 功能：筛选界面
 */
public class ProductFilterActivity extends BaseActivity implements View.OnClickListener {

    //-------------------------------------------------------------------------------------------加载模块
    private LoadingView mLoadingView;
    private LoadErrorView loadError;

    //-------------------------------------------------------------------------------------------UI布局
    private TagFlowLayout filter_paixu;
    private TagAdapter<String> adapter_paixu;
    private TagFlowLayout filter_insurance_type;
    private TagAdapter<FilterNewProduct.DataBeanXX.DataBeanX> adapter_insurance_type;
    private TagFlowLayoutBack filter_insurance_hot;
    private TagAdapter<FilterNewProduct.DataBeanXX.DataBeanX.DataBean> adapter_insurance_hot;
    private LinearLayout filter_insurance_type_ll, filter_insurance_hot_ll;

    //-------------------------------------------------------------------------------------------Data Init 通用
    private Set<Integer> mSelectedView = new HashSet<>();
    /**
     * Saved subcategory positions, parsed from mListHot_history, used to preselect subcategory
     * tags.
     */
    private Set<Integer> mSelectedView_history = new HashSet<>();
    /**
     * 1 means no sort chosen; the price tags set 2 or 3, and submit reports is_choose_paixu true
     * only while it is 1.
     */
    private int order = 1;                              // 当前选中值,默认1
    /**
     * These flags come from the intent; true means nothing was chosen in that group last time,
     * false makes initView and GetProductSort restore the saved positions.
     */
    private boolean is_choose_paixu;
    private boolean is_choose_idc1;
    private boolean is_choose;

    //-------------------------------------------------------------------------------------------# 险种、分类
    private int id_c1_position;
    private int id_order_position;
    /**
     * Null means no category chosen, which submit turns into is_choose_idc1 true.
     */
    private String id_c1 = null;                              // 险种类型
    /**
     * Saved subcategory ids from the intent, used to rebuild mListHot when restoring.
     */
    private ArrayList<String> mListHot_history_id = new ArrayList<>();
    /**
     * Currently selected subcategory ids, sent as id_c2.
     */
    private ArrayList<String> mListHot = new ArrayList<>();
    /**
     * Saved subcategory positions as strings, such as "2".
     */
    private ArrayList<String> mListHot_history = new ArrayList<>();
    /**
     * Current subcategory positions as strings, index-aligned with mListHot and sent back as
     * mListHot_history.
     */
    private ArrayList<String> mListHot_history1 = new ArrayList<>();

    //-------------------------------------------------------------------------------------------# 险种大类
    private List<FilterNewProduct.DataBeanXX.DataBeanX> hotList_insurance_type = new ArrayList<>();
    /**
     * Subcategories of the chosen category, refilled in place with clear and addAll and then
     * notifyDataChanged whenever the category changes.
     */
    private List<FilterNewProduct.DataBeanXX.DataBeanX.DataBean> hotList_insurance_hot = new ArrayList<>();
    private List<String> hotList_paixu = new ArrayList<>();
    /**
     * type_parent is sent as the request's type parameter; id_parent picks which top-level branch
     * of the response is shown.
     */
    private int type_parent;
    private String id_parent;

    @Override
    public void initView() {
        setContentView(R.layout.activity_product_filter);
        initLoadError();    // 初始化 加载失败的点击事件
        initTitle("筛选&排序");         // 初始化标题
        
        // A missing extra falls back to its default: positions 0 and the three flags true.
        id_c1_position = getIntent().getIntExtra("id_c1_position", 0);
        id_order_position = getIntent().getIntExtra("id_order_position", 0);
        id_parent = getIntent().getStringExtra("id_parent");
        type_parent = getIntent().getIntExtra("type_parent", 0);
        is_choose = getIntent().getBooleanExtra("is_choose", true);
        is_choose_paixu = getIntent().getBooleanExtra("is_choose_paixu", true);
        is_choose_idc1 = getIntent().getBooleanExtra("is_choose_idc1", true);
        // getStringArrayListExtra returns null for a missing extra, so these lists replace the
        // empty initializers and may be null.
        mListHot_history = getIntent().getStringArrayListExtra("mListHot_history");
        mListHot_history_id = getIntent().getStringArrayListExtra("mListHot_history_id");
        
        findViewById(R.id.filter_reset).setOnClickListener(this);
        findViewById(R.id.filter_submit).setOnClickListener(this);

        //-------------------------------------------------------------------------------------------# 初始化 排序

        filter_paixu = findViewById(R.id.filter_paixu);
        hotList_paixu.add("价格从低到高");
        hotList_paixu.add("价格从高到低");
        adapter_paixu = new TagAdapter<String>(hotList_paixu) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(ProductFilterActivity.this).inflate(R.layout
                        .search_rv_item_hotsearch, filter_paixu, false);
                tv.setText(s);
                return tv;
            }
        };
        filter_paixu.setAdapter(adapter_paixu);
        filter_paixu.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tag position maps to order: 0 gives 2, 1 gives 3; order stays 1 until a tag is
                // tapped.
                id_order_position = position;
                switch (position) {
                    case 0:
                        order = 2;
                        break;
                    case 1:
                        order = 3;
                        break;
                    case 2:
                        order = 4;
                        break;
                }
                return true;
            }
        });
        // Restores the sort tag only when the caller reported a sort was chosen.
        if (!is_choose_paixu) {
            adapter_paixu.setSelectedList(new int[]{id_order_position});
        }

        //-------------------------------------------------------------------------------------------# 初始化 险种大类
        filter_insurance_type_ll = findViewById(R.id.filter_insurance_type_ll);
        filter_insurance_type = findViewById(R.id.filter_insurance_type);
        adapter_insurance_type = new TagAdapter<FilterNewProduct.DataBeanXX.DataBeanX>
                (hotList_insurance_type) {
            @Override
            public View getView(FlowLayout parent, int position, FilterNewProduct.DataBeanXX
                    .DataBeanX s) {
                TextView tv = (TextView) LayoutInflater.from(ProductFilterActivity.this).inflate(R
                        .layout.search_rv_item_hotsearch, filter_insurance_type, false);
                tv.setText(s.getName());
                return tv;
            }
        };
        // Tapping a category swaps the subcategory row to that category's children and drops any
        // subcategory choice; filter_insurance_hot_ll and adapter_insurance_hot are assigned
        // further down in initView and are read only when a tag is tapped.
        filter_insurance_type.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                id_c1_position = position;
                // id_c1 holds the category's own id, while id_c1_position keeps its index for
                // restoring.
                id_c1 = hotList_insurance_type.get(position).getId();
                hotList_insurance_hot.clear();
                hotList_insurance_hot.addAll(hotList_insurance_type.get(position).getData());
                adapter_insurance_hot.setSelectedList(mSelectedView);                     // 清空选中
                adapter_insurance_hot.notifyDataChanged();                                          // 刷新数据
                mListHot.clear();
                mListHot_history1.clear();          // 每次选中之后清空 当前的 商品三级分类数据

                // Hides the subcategory row when the chosen category has no children.
                if (hotList_insurance_hot.size() > 0) {
                    filter_insurance_hot_ll.setVisibility(View.VISIBLE);
                } else {
                    filter_insurance_hot_ll.setVisibility(View.GONE);
                }
                return true;
            }
        });
        filter_insurance_type.setAdapter(adapter_insurance_type);
        // hotList_insurance_type is still empty here; its entries are added later in
        // GetProductSort.
        if (!is_choose_idc1) {
            adapter_insurance_type.setSelectedList(new int[]{id_c1_position});
        }

        //-------------------------------------------------------------------------------------------# 初始化 险种
        filter_insurance_hot = findViewById(R.id.filter_insurance_hot);
        filter_insurance_hot_ll = findViewById(R.id.filter_insurance_hot_ll);

        adapter_insurance_hot = new TagAdapter<FilterNewProduct.DataBeanXX.DataBeanX.DataBean>
                (hotList_insurance_hot) {
            @Override
            public View getView(FlowLayout parent, int position, FilterNewProduct.DataBeanXX
                    .DataBeanX.DataBean s) {
                TextView tv = (TextView) LayoutInflater.from(ProductFilterActivity.this).inflate(R
                        .layout.search_rv_item_hotsearch, filter_insurance_hot, false);
                tv.setText(s.getName());
                return tv;
            }
        };
        // Both lists are rebuilt from the whole selection set in one loop, so they stay
        // index-aligned: selecting tags 0 and 2 gives mListHot [id of 0, id of 2] and
        // mListHot_history1 ["0","2"] in the set's iteration order.
        filter_insurance_hot.setOnSelectListener(new TagFlowLayoutBack.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                mListHot.clear();
                mListHot_history1.clear();
                for (int i : selectPosSet) {
                    String name = hotList_insurance_hot.get(i).getId();
                    mListHot.add("" + name);
                    mListHot_history1.add("" + i);
                }
            }
        });
        filter_insurance_hot.setAdapter(adapter_insurance_hot);
        if (!is_choose_idc1) {
            // Saved positions arrive as strings and are parsed back to Integers; with no saved
            // positions and is_choose true, tag 0 is preselected, matching the first-id default
            // GetProductSort puts into mListHot.
            if ((mListHot_history != null && mListHot_history.size() != 0) || !is_choose) {
                for (int i = 0; i < mListHot_history.size(); i++) {
                    mSelectedView_history.add(Integer.valueOf(mListHot_history.get(i)));
                }
                adapter_insurance_hot.setSelectedList(mSelectedView_history);
            } else {
                adapter_insurance_hot.setSelectedList(new int[]{0});
            }
        }
    }

    @Override
    public void initData() {
        GetProductSort(); // 初始化 分类接口
    }

    //-------------------------------------------------------------------------------------------## 获取 # 排序、分类
    private void GetProductSort() {
        // Request parameters: platform, type from type_parent, and the API and app versions.
        Map<String, String> map = new HashMap<>();
        map.put("platform", "2");
        map.put("type", type_parent + "");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.request(com.pelberen.config.ApiUrls.BASE_URL + "/v9_6/NewProduct/get_cate_list", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean isSuccess) {
                Logger.d(object.toString());
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        // Status 1000 is success; any other status toasts the response's data
                        // field and shows the error view.
                        if (jsonObject.optInt("status") == 1000) {
                            FilterNewProduct mProductDesudge = GsonUtils.getInstance().getGson().fromJson((String) object, FilterNewProduct.class);
                            // Only the top-level entry whose id equals id_parent is used; other
                            // entries are skipped.
                            for (int j = 0; j < mProductDesudge.getData().size(); j++) {
                                if (mProductDesudge.getData().get(j).getId().equals(id_parent)) {
                                    if (mProductDesudge.getData().get(j).getData().size() > 0) {
                                        filter_insurance_type_ll.setVisibility(View.VISIBLE);
                                        // Shows the category row and fills it from this branch's
                                        // children.
                                        hotList_insurance_type.addAll(mProductDesudge.getData().get(j).getData());
                                        adapter_insurance_type.notifyDataChanged();
                                        if (!is_choose_idc1) {
                                            // Restoring takes id_c1 from the saved position, so
                                            // that position must be inside the freshly loaded
                                            // list.
                                            id_c1 = hotList_insurance_type.get(id_c1_position).getId();
                                        }
                                        // data is the first category's children, and that list is
                                        // what the check below tests; the row itself is filled
                                        // from the category at id_c1_position.
                                        List<FilterNewProduct.DataBeanXX.DataBeanX.DataBean> data = mProductDesudge.getData().get(j).getData().get(0).getData();
                                        if (!is_choose_idc1 && data.size() > 0) {
                                            filter_insurance_hot_ll.setVisibility(View.VISIBLE);
                                            hotList_insurance_hot.clear();
                                            hotList_insurance_hot.addAll(hotList_insurance_type.get(id_c1_position).getData());
                                            adapter_insurance_hot.notifyDataChanged();
                                            // The chosen category can have no children even when
                                            // the first one has some, so the row is hidden again.
                                            if (hotList_insurance_hot.size() == 0) {
                                                filter_insurance_hot_ll.setVisibility(View.GONE);
                                            }
                                            mListHot.clear();
                                            mListHot_history1.clear();
                                            // Rebuilds what the screen would report if submitted
                                            // unchanged: saved ids when present, otherwise the
                                            // first subcategory's id when is_choose is true. With
                                            // no saved ids and is_choose true, mListHot holds
                                            // child 0's id and mListHot_history1 holds "0",
                                            // matching the tag initView preselected.
                                            if (!is_choose_idc1) {
                                                if (mListHot_history_id == null || mListHot_history_id.size() == 0) {
                                                    if (is_choose) {
                                                        mListHot.add(hotList_insurance_type.get(id_c1_position).getData().get(0).getId());
                                                    } else if (mListHot_history_id != null) {
                                                        mListHot.addAll(mListHot_history_id);
                                                    }
                                                } else {
                                                    mListHot.addAll(mListHot_history_id);
                                                }
                                            }
                                            // The position list mirrors the id list: saved
                                            // positions when present, else "0" for the first-child
                                            // default.
                                            if (mListHot_history == null || mListHot_history.size() == 0) {
                                                if (is_choose) {
                                                    mListHot_history1.add("0");
                                                } else {
                                                    mListHot_history1.addAll(mListHot_history);
                                                }
                                            } else {
                                                mListHot_history1.addAll(mListHot_history);
                                            }
                                        } else {
                                            filter_insurance_hot_ll.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // A branch with no children hides the category row.
                                        filter_insurance_type_ll.setVisibility(View.GONE);
                                    }
                                }
                            }

                            // Restores order from the saved sort position with the tag listener's
                            // mapping; any position other than 0 or 1 gives 4.
                            if (!is_choose_paixu) {
                                if (id_order_position == 0) {
                                    order = 2;
                                } else if (id_order_position == 1) {
                                    order = 3;
                                } else {
                                    order = 4;
                                }
                            }
                            loadError.hide();
                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                            loadError.setErrorInfo(101, "加载失败~", null, R.drawable.load_error);
                            loadError.showError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadError.setErrorInfo(101, "加载失败~", null, R.drawable.load_error);
                        loadError.showError();
                    }
                } else {
                    // isSuccess false is treated as a network error, with its own error view.
                    loadError.setNetworkError();
                    loadError.showError();
                }
                // Runs on every path, including a parse exception.
                mLoadingView.dismiss();
            }
        }, map);
    }

    //-------------------------------------------------------------------------------------------## 点击事件
    @Override
    public void onClick(View view) {
        // The same action is built for both buttons; only submit sends it.
        Intent intent = new Intent("com.from.call.back.data.filter");
        switch (view.getId()) {
            case R.id.filter_reset:
                // 重置 排序
                adapter_paixu.setSelectedList(mSelectedView);
                order = 1;
                id_order_position = 0;

                // 重置 险种
                id_c1_position = 0;
                // id_c1 is cleared only once categories have loaded.
                if (hotList_insurance_type.size() > 0) {
                    id_c1 = null;
                }
                mListHot.clear();
                mListHot_history1.clear();
                filter_insurance_hot_ll.setVisibility(View.GONE);
                if (hotList_insurance_type.size() > 0) {
                    adapter_insurance_type.setSelectedList(mSelectedView);
                }
                // Subcategories are reloaded from the first category, since id_c1_position was
                // just set to 0, but the row stays hidden until a category tag is tapped.
                if (hotList_insurance_hot.size() > 0) {
                    hotList_insurance_hot.clear();
                    hotList_insurance_hot.addAll(hotList_insurance_type.get(id_c1_position).getData());
                    adapter_insurance_hot.notifyDataChanged();
                    adapter_insurance_hot.setSelectedList(mSelectedView);
                }
                break;
            case R.id.filter_submit:
                // id_c2 carries subcategory ids and mListHot_history their positions as strings.
                intent.putExtra("id_c1", id_c1);
                intent.putExtra("id_c2", mListHot);
                intent.putExtra("order", order);
                intent.putExtra("id_c1_position", id_c1_position);
                intent.putExtra("id_order_position", id_order_position);
                intent.putExtra("mListHot_history", mListHot_history1);
                // is_choose is added only when no subcategory is selected; otherwise the extra is
                // left out.
                if (mListHot.size() == 0) {
                    intent.putExtra("is_choose", false);
                }
                // Both flags are true when nothing is chosen in that group, the meaning initView
                // reads them with.
                if (order == 1) {
                    intent.putExtra("is_choose_paixu", true);
                } else {
                    intent.putExtra("is_choose_paixu", false);
                }
                if (id_c1 == null) {
                    intent.putExtra("is_choose_idc1", true);
                } else {
                    intent.putExtra("is_choose_idc1", false);
                }

                Logger.d(mListHot_history1.toString() + "\nmListHot_history:" + mListHot_history + "\nmListHot:" + mListHot.toString() + "\nid_c1:" + id_c1 + "\norder:" + order + "\nid_c1_position:" + id_c1_position + "\nid_order_position:" + id_order_position + "\nis_choose:" + is_choose);

                // The result is broadcast before the screen closes.
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    // ## 初始化加载错误页面
    private void initLoadError() {
        // The loading view stays up until the request callback dismisses it; the error view's
        // reload button reissues the request through initData.
        mLoadingView = new LoadingView(this);
        mLoadingView.show();
        loadError = new LoadErrorView(this);
        loadError.setOnReloadClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                }
        );
        loadError.showLoading();
    }
}
