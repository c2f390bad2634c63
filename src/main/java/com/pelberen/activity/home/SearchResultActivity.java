/*
 * Shows the products that match one search word passed in by SearchActivity, with the same "type"
 * extra choosing between two adapters, two requests and two detail screens. initView reads the
 * extras and attaches an adapter for the chosen mode, then initData sends the matching request.
 * Its callback fills the adapter and adds a header with the result count, or shows the
 * empty-result layout. In type 1 mode taps open BGAllianceActivity with a relative pro_detail
 * path; in the other mode they open ProductDetailActivity with the product number.
 */
package com.pelberen.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.bgunion.adapter.UninProListAdapter;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.adapter.NewProductFilterListAdapter;
import com.pelberen.model.InsuranceListData;
import com.pelberen.model.InsuranceSearchResultList;
import com.pelberen.model.UninProductListData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity {

    private static final String TAG = "3.3.0";
    private Activity       context;
    private RecyclerView mRecyclerView;
    private String         mSearchWord;
    private LinearLayout   rv_search_result_null;
    /**
     * Only one of mAdapter and mAdapter_unin is created, picked by type in initView; the request
     * callbacks use the one that matches their mode.
     */
    private NewProductFilterListAdapter mAdapter;
    private UninProListAdapter mAdapter_unin;
    private int type;


    @Override
    public void initView() {
        setContentView(R.layout.activity_search_result);
        initTitle("搜索结果");
        context = this;
        Intent intent = getIntent();
        // The word comes straight from SearchActivity and is sent as the request parameter
        // unchanged.
        mSearchWord = intent.getStringExtra("search_word");
        type = intent.getIntExtra("type",0);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_search_result);
        rv_search_result_null = (LinearLayout) findViewById(R.id.rv_search_result_null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (type==1){
            // Starts with no data; BaseQuickAdapter treats the null list as empty until the
            // response calls setNewData.
            mAdapter_unin = new UninProListAdapter(R.layout.item_unin_pro_list,null);
            mRecyclerView.setAdapter(mAdapter_unin);
            // The row's go button and the whole row open the same page, so both listeners build
            // the same path.
            mAdapter_unin.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){
                        case R.id.item_unin_pro_list_go:
                            Intent it = new Intent();
                            it.setClass(SearchResultActivity.this, BGAllianceActivity.class);
                            // Builds a relative path ending in the product number, e.g. pro_num
                            // 123 gives "MLeague/pro_detail/?pro_num=123".
                            it.putExtra("unin_url", "MLeague/pro_detail/?pro_num=" + mAdapter_unin.getItem(position).getPro_num());
                            startActivity(it);
                            break;
                    }
                }
            });
            mAdapter_unin.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent it = new Intent();
                    it.setClass(SearchResultActivity.this, BGAllianceActivity.class);
                    it.putExtra("unin_url", "MLeague/pro_detail/?pro_num=" + mAdapter_unin.getItem(position).getPro_num());
                    startActivity(it);
                }
            });
        }else {
            mAdapter = new NewProductFilterListAdapter(R.layout.item_new_product, null);
            mRecyclerView.setAdapter(mAdapter);
            // In this mode a tap on the row opens ProductDetailActivity with the product number
            // and logs no event.
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent it = new Intent(context, ProductDetailActivity.class);
                    it.putExtra("product_number",mAdapter.getItem(position).getPro_num());
                    startActivity(it);
                }
            });
            // The go button opens the same screen as a row tap but also sends a tracking event
            // first.
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){
                        case R.id.item_new_product_fortablayout_go:
                            EventTracker.track(context, "获取保障", "toubaoliucheng1","");
                            Intent it = new Intent();
                            it.setClass(context, ProductDetailActivity.class);
                            it.putExtra("product_number",mAdapter.getItem(position).getPro_num());
                            startActivity(it);
                            break;
                    }
                }
            });
        }


    }

    /**
     * Sends the request for the current mode using the word from the intent.
     */
    @Override
    public void initData() {
        if (type==1){
           getLeagueProduct(mSearchWord);
        }else {
            getSearchData(mSearchWord);
        }

    }
    /**
     * Sends the word as "w" plus the stored enstr and the fixed "p_num" value, and logs the
     * parameters without enstr. On status 1000 it shows the list or the empty layout; other
     * statuses and invalid JSON change nothing, and only a failed request shows a toast.
     */
    private void getLeagueProduct(String mSearchWord) {
        Map<String,String> params = new HashMap<>();
        params.put("platform","2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        params.put("enstr",UserStore.getEnstr(getApplicationContext()));
        params.put("p_num","5");
        params.put("w",mSearchWord);
        // the user token is left out of the log
        Map<String,String> loggedParams = new HashMap<>(params);
        loggedParams.remove("enstr");
        com.orhanobut.logger.Logger.d("上传参数"+loggedParams.toString());
        HttpUtils.request("https://backend.example/v9_6/League/product_index", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean status) {
                if (status) {
                    try {
                        JSONObject result = new JSONObject((String)obj);
                        switch (result.optInt("status")) {
                            case 1000:
                                UninProductListData uninProductListData = GsonUtils.getInstance().getGson().fromJson(
                                        (String)obj, UninProductListData.class);
                                com.orhanobut.logger.Logger.d("返回参数"+result);
                                // Copies the returned list into a new one before handing it to the
                                // adapter.
                                List<UninProductListData.DataBean.ListBean> ll = new ArrayList<>();
                                ll.addAll(uninProductListData.getData().getList());
                                // With zero items the empty layout is shown and no header is
                                // added; otherwise the header shows getTotal, e.g. 7 gives
                                // "共7条结果".
                                if (ll.size()==0){
                                    rv_search_result_null.setVisibility(View.VISIBLE);
                                }else {
                                    rv_search_result_null.setVisibility(View.GONE);
                                    mAdapter_unin.setNewData(ll);
                                    View view=getLayoutInflater().inflate(R.layout.activity_search_result_head,null);
                                    TextView head=(TextView)view.findViewById(R.id.search_result_head);
                                    head.setText("共"+uninProductListData.getData().getTotal()+"条结果");
                                    mAdapter_unin.addHeaderView(view);
                                }

                                mAdapter_unin.setNewData(ll);

                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, params);
    }

    /**
     * Sends the word and version fields for the non-1 mode. On status 1000 each returned product
     * is converted into an InsuranceListData ProBean, the type NewProductFilterListAdapter uses;
     * any other status shows a no-results toast.
     */
    private void getSearchData(String word) {
        Map<String,String> params = new HashMap<>();
        params.put("word",word);
        params.put("platform","2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.request("https://backend.example/v9_6/NewProduct/search", new DataCallback() {
                    @Override
                public void dataCallback(Object obj, boolean status) {
                        if (status){

                             try {
                                 JSONObject result = new JSONObject((String)obj);
                                 switch (result.optInt("status")) {
                                     case 1000:
                                         String msg = (String)obj;
                                         List<InsuranceListData.DataBean.ProBean> pro = new ArrayList<>();
                                         InsuranceSearchResultList list = GsonUtils.getInstance().getGson().fromJson(msg, InsuranceSearchResultList.class);
                                         // Null data skips the loop, so pro stays empty and the
                                         // empty layout is shown below.
                                         if (list.getData()!=null&&list.getData().getPro().size()>0){
                                             pro.clear();
                                             for (int i=0;i<list.getData().getPro().size();i++){
                                                 InsuranceSearchResultList.DataBean.ProBean bean =list.getData().getPro().get(i);
                                                 pro.add(new InsuranceListData.DataBean.ProBean(bean.getId(),bean.getPro_num(),bean.getName(),bean.getCommend_desc(),bean.getHot_image(),bean.getNewfact_money(),bean.getCommend_desc(),bean.getTb_base_count(),bean.getPolicy_feature(),bean.getIs_public_good(),bean.getPublic_good_desc()));
                                             }
                                         }
                                         // Set before the size check, so an empty result also
                                         // replaces whatever the list showed before.
                                         mAdapter.setNewData(pro);
                                         if (pro.size()>0){
                                             rv_search_result_null.setVisibility(View.GONE);
                                             View view=getLayoutInflater().inflate(R.layout.activity_search_result_head,null);
                                             TextView head=(TextView)view.findViewById(R.id.search_result_head);
                                             // The header count comes from the response's count
                                             // field, e.g. 12 gives "共12条结果", not from the size of
                                             // pro.
                                             head.setText("共"+list.getData().getCount()+"条结果");
                                             mAdapter.addHeaderView(view);
                                         }else {
                                             rv_search_result_null.setVisibility(View.VISIBLE);
                                         }

                                         break;
                                     default:
                                         ToastUtils.show("无搜索结果");
                                         break;
                                 }
                             } catch (JSONException e) {
                                 e.printStackTrace();
                             }

                        }else {
                            ToastUtils.show("网络连接错误");
                        }
                    }
                },
                params);

    }
}
