/*
 * Shows the car insurance quotes returned by the quote-list request in a pull-to-refresh list. The
 * list is reloaded on every resume, swipe, retry tap, or message 10001 that the adapter sends
 * through refreshHandler. Every reload goes through getQuoteList, whose callback stops the
 * spinner, clears and refills mDataList, and notifies CarOfferAdapter. Empty results and failed
 * requests are reported through LoadErrorView instead. Both the title-bar back button and the
 * hardware back key open CarActivity explicitly instead of finishing this screen.
 */
package com.pelberen.activity.car;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.adapter.CarOfferAdapter;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.CarOfferListData;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.LoadErrorView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.pelberen.db.UserStore;
import com.pelberen.callback.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车险报价列表界面
 */
public class CarOfferListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private LoadErrorView loadError;
    /**
     * This list is handed to the adapter's constructor. It is cleared and refilled in place rather
     * than reassigned, so the reference the adapter received stays the one being updated.
     */
    private List<CarOfferListData.DataEntity> mDataList = new ArrayList<CarOfferListData.DataEntity>();
    private CarOfferAdapter mAdapter;
    private SwipeRefreshLayout myRefreshLayout;

    @Override
    public void initView() {
        setContentView(R.layout.activity_car_offer_list);
        context = this;

        initLoadError();
        // titlebar：
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_back_title_name);
        tvTitle.setText("报价列表");

        mLayoutManager = new LinearLayoutManager(context);
        myRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh_offer_list);
        myRefreshLayout.setColorSchemeResources(R.color.blue_deep,
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);// 屏幕中间小圈圈的颜色
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_car_offer_list);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is built over mDataList itself, so the rows shown are whatever was last put
        // into that list before notifyDataSetChanged.
        mAdapter = new CarOfferAdapter(
                context, mDataList, refreshHandler);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        // A pull gesture already shows the spinner, so this calls getQuoteList directly instead of
        // refreshData.
        myRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getQuoteList();
            }
        });
    }

    @Override
    public void initData() {
        // The dialog is dismissed at the top of the quote-list callback, whether the request
        // succeeded or not.
        showLoadingDialog();
    }


    private void initLoadError() {
        loadError = new LoadErrorView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Hides the error view before reloading; if the reload fails again, the callback
                // shows it again.
                loadError.hide();
                refreshData();
            }
        });
        loadError.hide();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Shows the spinner in code because this path is not started by a pull gesture; the
        // response callback turns it off.
        myRefreshLayout.setRefreshing(true);
        getQuoteList();
    }

    private void getQuoteList() {
        // The enstr value from UserStore.sign is the only parameter sent with the request.
        String enstr = UserStore.sign(context);

        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", enstr);

        String quoteListUrl = "https://api.insurance.example/v5_5/carbx/myquote";
        HttpUtils.request(quoteListUrl, new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                // Both the loading dialog and the swipe spinner are stopped first, so they end on
                // every outcome, including the JSON error path.
                dismissLoadingDialog();
                myRefreshLayout.setRefreshing(false);
                if (flag) {
                    try {
                        JSONObject objs = new JSONObject((String) obj);
                        // Only status 1000 counts as success; any other status shows the
                        // response's data field as a toast and the network-error view.
                        if (objs.optInt("status") == 1000) {
                            CarOfferListData orderData = GsonHelper.getInstance().getGson().fromJson(((String) obj), CarOfferListData.class);
                            // A successful response with a null or empty data array shows the
                            // no-quotes message and leaves mDataList as it was.
                            if (orderData.getData() != null && orderData.getData().size() > 0) {
                                loadError.hide();
                                // Replace, not append: after a non-empty success the list holds
                                // exactly the entries of the latest response.
                                mDataList.clear();
                                List<CarOfferListData.DataEntity> list = orderData.getData();
                                mDataList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                loadError.showError(101, "暂无报价数据~", null, R.drawable.load_error);
                            }
                        } else {
                            ToastUtil.show("" + objs.optString("data"));
                            loadError.showNetworkError();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // When flag is false, obj is not parsed at all and the network-error view is
                    // shown.
                    loadError.showNetworkError();
                }
            }
        }, map);
    }


    /**
     * 适配器发来 10001 时刷新列表
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes are ignored.
            switch (msg.what) {
                case 10001:
                    refreshData();
                    break;
            }
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_title_back:
                // Back navigation opens CarActivity explicitly rather than finishing this screen.
                context.startActivity(new Intent(context, CarActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is consumed; every other key falls through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            context.startActivity(new Intent(context, CarActivity.class));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloading here refetches the list every time the activity returns to the foreground,
        // including the first start.
        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
