/*
 * Searches one of two customer lists by a typed keyword and shows the results in a paged,
 * pull-to-refresh list. The "customer" intent extra picks the mode once, in initView: "0" uses the
 * deal adapter filled by getLeagueGetAllCustomers, and any other value uses the intention adapter
 * backed by mList and filled by getCustomerIntentionData. A submitted search, a pull refresh, an
 * edit result and a successful pin toggle all go through initSearchData, which starts again at
 * page 1. Load-more raises page and calls the same loader with the saved searchInfo. When a later
 * page fails, loadMoreFailed lowers page again, so page and searchInfo are the state these paths
 * share.
 */
package com.pelberen.activity.bgunion;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.bgunion.adapter.CustomIntentionAdapter;
import com.pelberen.activity.bgunion.adapter.UnionCustomerDealAdapter;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.UninOrderCustomerData;
import com.pelberen.model.UnionCustomerIntention;
import com.pelberen.utils.VpSwipeRefreshLayout;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.view.animation.LoadMoreView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.ConfirmDialog8;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
    private EditText search_et_input;
    private TextView tvSearch;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    /**
     * Last requested page, counted from 1; load-more raises it before sending and initSearchData
     * resets it to 1.
     */
    private int page=1;
    /**
     * Only the exact string "0" selects the deal list; null or any other value selects the
     * intention list, both here and in every loader branch below.
     */
    private String customer_type;
    private View apply_empty;
    private VpSwipeRefreshLayout mVpSwipeRefreshLayout;
    /**
     * Keyword of the last submitted search, kept after the input box is cleared so refresh and
     * load-more repeat the same query. It starts as an empty string, so a pull refresh before any
     * search sends an empty keyword.
     */
    private String searchInfo="";
    /**
     * Backing list for intention mode only; the row callbacks index into it by adapter position,
     * so it must stay in step with what the adapter shows.
     */
    private List<UnionCustomerIntention.DataBean.ListBean> mList = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_customer_search);
        customer_type = getIntent().getStringExtra("customer");
        mVpSwipeRefreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.fragment_home_refresh);
        mVpSwipeRefreshLayout.setOnRefreshListener(this);
        apply_empty = (View) findViewById(R.id.apply_empty);
        search_et_input = (EditText) findViewById(R.id.search_et_input);
        search_et_input.addTextChangedListener(this);
        tvSearch = (TextView) findViewById(R.id.search_ll_search_tv);
        findViewById(R.id.search_ll_search).setOnClickListener(this);
        mRecyclerView =  (RecyclerView) findViewById(R.id.recyclerView_customer_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(CustomerSearchActivity.this));
        // The adapter type is fixed here for the life of the screen, and later code casts mAdapter
        // back to the type chosen in this branch.
        if("0".equals(customer_type)){
            mAdapter = new UnionCustomerDealAdapter(R.layout.item_unin_customer_deal, null);
            (mAdapter).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    Intent intent = new Intent();
                    intent.setClass(CustomerSearchActivity.this, BGAllianceActivity.class);
                    switch (view.getId()){
                        case R.id.unin_customer_deal_status1_ll:
                            // Each status row opens the same order list page in BGAllianceActivity
                            // for this customer's bx_uid, differing only in status_types: status1
                            // sends 4, status2 sends 1, status3 sends 2, status4 sends 3 and the
                            // all row sends 0.
                            intent.putExtra("unin_url", "MLeague/orderList?status_type=0&status_types=4&status_typekf=9&bx_uid=" + ((UnionCustomerDealAdapter)mAdapter).getItem(position).getBx_uid());
                            startActivity(intent);
                            break;
                        case R.id.unin_customer_deal_status2_ll:
                            intent.putExtra("unin_url", "MLeague/orderList?status_type=0&status_types=1&status_typekf=9&bx_uid=" + ((UnionCustomerDealAdapter)mAdapter).getItem(position).getBx_uid());
                            startActivity(intent);
                            break;
                        case R.id.unin_customer_deal_status3_ll:
                            intent.putExtra("unin_url", "MLeague/orderList?status_type=0&status_types=2&status_typekf=9&bx_uid=" + ((UnionCustomerDealAdapter)mAdapter).getItem(position).getBx_uid());
                            startActivity(intent);
                            break;
                        case R.id.unin_customer_deal_status4_ll:
                            intent.putExtra("unin_url", "MLeague/orderList?status_type=0&status_types=3&status_typekf=9&bx_uid=" + ((UnionCustomerDealAdapter)mAdapter).getItem(position).getBx_uid());
                            startActivity(intent);
                            break;
                        case R.id.unin_customer_deal_statusall_ll:
                            intent.putExtra("unin_url", "MLeague/orderList?status_type=0&status_types=0&status_typekf=9&bx_uid=" + ((UnionCustomerDealAdapter)mAdapter).getItem(position).getBx_uid());
                            startActivity(intent);
                            break;
                        // The phone row goes through callPhone, which asks for confirmation before
                        // opening the dialer.
                        case R.id.unin_customer_deal_tel:
                            callPhone(((UnionCustomerDealAdapter)mAdapter).getItem(position).getTel());
                            break;
                        case R.id.unin_customer_deal_tuiguang:
                            // The promotion row sends status_typekf=10 instead of 9 and passes the
                            // same uid under customer_uid rather than bx_uid.
                            intent.putExtra("unin_url", "MLeague/orderList?status_type=0&status_types=0&status_typekf=10&customer_uid=" + ((UnionCustomerDealAdapter)mAdapter).getItem(position).getBx_uid());
                            startActivity(intent);
                            break;
                    }
                }
            });
        }else {
            // Built over mList, so the intention loader changes rows by editing mList and
            // notifying the adapter rather than by handing it a new list.
            mAdapter = new CustomIntentionAdapter(R.layout.item_rv_custom_intention_new,mList);
            ((CustomIntentionAdapter)mAdapter).setListener(new CustomIntentionAdapter.ItemActionListener() {
                @Override
                public void onDelete(int position) {
                    // Deletion runs only after confirmation, using the position captured when the
                    // row's delete action was tapped.
                    ConfirmDialog8 dialog = new ConfirmDialog8(CustomerSearchActivity.this, "是否删除", "", "取消", "确定");
                    dialog.show();
                    dialog.setDialogClickListener(new ConfirmDialog8.DialogClickListener() {
                        @Override
                        public void onConfirm(View v) {
                            deleteCustomerIntention(position);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(View v) {
                            dialog.dismiss();
                        }
                    });
                }

                @Override
                public void onCall(int position) {
                    // The number is read when the row is tapped; the confirm button opens the
                    // dialer with it prefilled through ACTION_DIAL rather than placing the call.
                    final String tel = mList.get(position).getTel();

                    CallDialog mCallDialog = new CallDialog(CustomerSearchActivity.this,tel);
                    mCallDialog.show();
                    mCallDialog.setCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCallDialog.dismiss();
                        }
                    });
                    mCallDialog.setConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentTel = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                            startActivity(intentTel);
                            mCallDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onCustomAction(int position) {
                    String message;
                    // A top value of "0" means the row is not pinned, so the prompt offers to pin
                    // it; any other value offers to unpin. setTopCustonerIntention uses the same
                    // test to pick the new sort value.
                    if (mList.get(position).getTop().equals("0")){
                        message="是否置顶";
                    }else {
                        message="是否取消置顶";
                    }
                    ConfirmDialog8 dialog = new ConfirmDialog8(CustomerSearchActivity.this, message, "", "取消", "确定");
                    dialog.show();
                    dialog.setDialogClickListener(new ConfirmDialog8.DialogClickListener() {
                        @Override
                        public void onConfirm(View v) {
                            setTopCustonerIntention(position);
                            dialog.dismiss();
                        }
                        @Override
                        public void onCancel(View v) {
                            dialog.dismiss();
                        }
                    });
                }

                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(CustomerSearchActivity.this, CustomIntentionAddActivity.class);
                    intent.putExtra("type", "edit");
                    // The row bean is sent as a Serializable under request code 101, which
                    // onActivityResult watches in order to reload.
                    intent.putExtra("dataBean", (Serializable) mList.get(position));

                    startActivityForResult(intent, 101);
                }
            });
        }
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number moves forward before the request is sent, and is moved back
                // if the request fails or the status is not 1000.
                page++;
                if ("0".equals(customer_type)) {
                    getLeagueGetAllCustomers(page,"0",searchInfo);
                } else {
                    getCustomerIntentionData(searchInfo, page);
                }
                // Load-more is switched back on after each trigger so that the next scroll to the
                // end can fire again; the loader's callback then reports completion, end or
                // failure.
                mAdapter.setEnableLoadMore(true);
            }
        },mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }
    @Override
    public void initData() {

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int after, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button label follows the box: any text turns it into a search button, and an empty
        // box turns it into a cancel button. onClick relies on this label.
        if (search_et_input.getText().toString().length() > 0) {
            tvSearch.setText("搜索");
        } else {
            tvSearch.setText("取消");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_ll_search:
                // The label, not the box contents, decides the action, so with the cancel label
                // showing a tap closes the screen.
                if ("取消".equals(tvSearch.getText().toString())){
                    finish();
                }else {
                    String et_input = search_et_input.getText().toString();
                    // Blank input is rejected with a toast and searchInfo keeps the previous
                    // keyword.
                    if (StringUtils.isEmpty(et_input)) {
                        ToastUtils.show("内容不能为空");
                        return;
                    }else {
                        searchInfo = et_input;
                    }
                    if (KeyboardUtils.isSoftInputActive(this)) {
                        KeyboardUtils.hideSoftInput(search_et_input, this);
                    }
                    initSearchData();
                    // Clearing the box after the request is sent fires afterTextChanged, which
                    // turns the button back into cancel; the query itself survives in searchInfo.
                    search_et_input.setText("");
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        initSearchData();
    }
    public void initSearchData() {
        // a new search or refresh always starts again from the first page
        page = 1;
        if ("0".equals(customer_type)) {
            getLeagueGetAllCustomers(page,"0",searchInfo);
        } else {
            getCustomerIntentionData(searchInfo,1);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the opened screen returns result code 100; 101 is the edit
        // request from onItemClick, and 100 is accepted as well.
        if((requestCode==100 || requestCode==101)&&resultCode==100){
            initSearchData();
        }
    }

    /**
     * Loads one page of intention customers for the keyword, with p deciding between replacing and
     * appending. For example, p=1 with no rows clears mList and shows the empty view; p=1 with
     * rows replaces mList; p=3 with rows appends and completes load-more; p=3 with no rows ends
     * load-more.
     */
    public void getCustomerIntentionData(final String search,final int p) {
        showLoadingDialog();

        Map<String,String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("search",search);
        params.put("p",String.valueOf(p));

        HttpUtils.request("https://newapi.app-server.example/v9_6/League/getIntentionCustomer", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                // The refresh spinner and loading dialog are dismissed first, so they close
                // whatever the outcome.
                mVpSwipeRefreshLayout.setRefreshing(false);
                dismissLoadingDialog();
                Logger.d(" 获取意向客户列表"+obj.toString());
                if (success){
                    try {
                        JSONObject jsonObject = new JSONObject((String)obj);
                        if (jsonObject.optInt("status") == 1000) {//意向客户列表
                            UnionCustomerIntention unionCustomerIntention = GsonUtils.getInstance().getGson().fromJson((String) obj, UnionCustomerIntention.class);
                            UnionCustomerIntention.DataBean dataBean = unionCustomerIntention.getData();
                            if(dataBean.getList().size()==0&&p==1){
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                                apply_empty.setVisibility(View.VISIBLE);
                            }else{
                                apply_empty.setVisibility(View.GONE);
                                if(dataBean.getList().size()>0){
                                    if(p==1){
                                        mList.clear();
                                        mList.addAll(dataBean.getList());
                                        mAdapter.notifyDataSetChanged();
                                        // Once a first page is shown, load-more is disabled if the
                                        // rows don't fill the screen, so a short result doesn't
                                        // ask for page 2.
                                        mAdapter.disableLoadMoreIfNotFullPage();
                                    }else{
                                        mAdapter.addData(dataBean.getList());
                                        mAdapter.loadMoreComplete();
                                    }
                                }else{
                                    mAdapter.loadMoreEnd(false);
                                }
                            }
                        }else{
                            // A status other than 1000 shows the server's data field as the
                            // message and undoes any page raise.
                            ToastUtils.show(""+jsonObject.optString("data"));
                            loadMoreFailed(p);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadMoreFailed(p);
                    }
                }else {
                    ToastUtils.show("服务器异常");
                    loadMoreFailed(p);
                }

            }
        }, params);
    }

    /**
     * Lowers page only for a failed later page that is still the latest request. For example, page
     * 3 fails while page is 3, so page returns to 2 and the next scroll asks for 3 again. If a
     * refresh has reset page to 1 meanwhile, page no longer equals p and nothing changes. A failed
     * first page never touches load-more.
     */
    private void loadMoreFailed(int p) {
        if (p > 1 && page == p) {
            page = p - 1;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Used by the deal list's phone row. Cancel only closes the dialog, and confirm opens the
     * dialer with the number prefilled.
     */
    private void callPhone(final  String phone) {
        final CallDialog mCallDialog=new CallDialog(CustomerSearchActivity.this, phone);
        mCallDialog.show();
        mCallDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallDialog.dismiss();
            }
        });
        mCallDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
                mCallDialog.dismiss();
            }
        });
    }

    /**
     * Deletes by the row's id read at call time. The row leaves mList only after a status of 1000;
     * on any other status, a parse error or a failed request it stays in place.
     */
    private void deleteCustomerIntention(final int position) {
        final UnionCustomerIntention.DataBean.ListBean dataBean =mList.get(position);
        Map<String,String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("id",dataBean.getId());
        showLoadingDialog();
        HttpUtils.request("https://newapi.app-server.example/v9_6/League/delIntentionCustomer", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                Logger.d("删除 "+obj.toString());
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        if(jsonObject.optInt("status")==1000){
                            ToastUtils.show(""+jsonObject.optString("data"));
                            // Removal uses the captured position, so it relies on mList keeping
                            // the same order and length between the request and the reply.
                            mList.remove(position);
                            mAdapter.notifyDataSetChanged();
                            // The empty view follows the remaining count here, because no reload
                            // follows a delete.
                            if(mList.size()==0){
                                apply_empty.setVisibility(View.VISIBLE);
                            }else{
                                apply_empty.setVisibility(View.GONE);
                            }
                        }else{
                            ToastUtils.show(""+jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    /**
     * Sends the opposite of the current pin state: a top of "0" sends sort "1", and anything else
     * sends "0".
     */
    private void setTopCustonerIntention(final int position) {
        final UnionCustomerIntention.DataBean.ListBean dataBean=mList.get(position);
        String sort;
        if ("0".equals(mList.get(position).getTop())){
            sort="1";
        }else {
            sort="0";
        }
        Map<String,String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("id",dataBean.getId());
        params.put("sort",sort);
        showLoadingDialog();
        // the user token is kept out of the log
        Map<String,String> logParams = new HashMap<>(params);
        logParams.remove("enstr");
        Logger.d("置顶 params = " + logParams.toString());
        HttpUtils.request("https://newapi.app-server.example/v9_6/League/setTop", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                Logger.d("置顶 "+obj.toString());
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        if(jsonObject.optInt("status")==1000){
                            ToastUtils.show(""+jsonObject.optString("data"));
                            // After a successful toggle the whole search reloads from page 1
                            // instead of moving the row locally, so the order shown comes from the
                            // server.
                            initSearchData();
                        }else{
                            ToastUtils.show(""+jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, params);
    }

    /**
     * Loads one page of deal customers, five per page through p_num, filtered by name and
     * status_type. The parameter page hides the field, so every page test in the callback, and the
     * value passed to loadMoreFailed, refer to the requested page rather than the current field.
     */
    private void getLeagueGetAllCustomers(final int page,String status_type,String name) {
        showLoadingDialog();
        Map<String,String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version","v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("p",""+page);
        params.put("p_num","5");
        params.put("status_type",status_type);
        params.put("name",name);
        // the user token is kept out of the log
        Map<String,String> logParams = new HashMap<>(params);
        logParams.remove("enstr");
        Logger.d("上传参数"+logParams.toString());
        HttpUtils.request("https://newapi.app-server.example/v9_6/League/getAllCustomers", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                dismissLoadingDialog();
                if(success){
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        if(jsonObject.optInt("status")==1000){
                            Logger.d("返回参数"+jsonObject);
                            UninOrderCustomerData unin = GsonUtils.getInstance().getGson().fromJson((String) obj, UninOrderCustomerData.class);
                            List<UninOrderCustomerData.DataBean.ListBean> mDate = new ArrayList<>();
                            mDate.addAll(unin.getData().getList());
                            // An empty first page shows the empty view and clears the adapter; a
                            // first page with rows replaces all data; a later page appends its
                            // rows or, when it has none, ends load-more.
                            if(mDate.size()==0&&page==1){
                                apply_empty.setVisibility(View.VISIBLE);
                                mAdapter.setNewData(null);
                            }else{
                                apply_empty.setVisibility(View.GONE);
                                if(unin.getData().getList().size()>0){
                                    if(page==1){
                                        mAdapter.setNewData(mDate);
                                    }else{
                                        mAdapter.addData(mDate);
                                        mAdapter.loadMoreComplete();
                                    }
                                }else{
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }else{
                            // A status other than 1000 shows no message here, unlike the intention
                            // loader; it only undoes a page raise.
                            loadMoreFailed(page);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadMoreFailed(page);
                    }
                }else{
                    loadMoreFailed(page);
                }
                // The refresh spinner stops last, after every outcome, failures included.
                mVpSwipeRefreshLayout.setRefreshing(false);
            }
        }, params);
    }

}
