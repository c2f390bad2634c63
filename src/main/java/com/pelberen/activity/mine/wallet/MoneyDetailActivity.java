/*
 * Shows the balance-detail list. initData shows a loading dialog and calls
 * ApiClient.getMoneyDetail, and moneyDetailHandler handles the reply. It parses the reply with
 * Gson into moneyDetailData, then either hands the list to WalletDetailAdapter or shows the empty
 * view. Tapping a row reads order_sn from the same moneyDetailData at that position and opens
 * WithdrawDetailWebActivity with it as "order_id". The handler writes to mEmpty and mAdapter, so
 * the views that initView creates must exist before a reply arrives.
 */
package com.pelberen.activity.mine.wallet;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.WalletDetailAdapter;
import com.pelberen.db.UserStore;
import com.pelberen.model.MoneyDetailData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额明细：列出 getMoneyDetail 返回的每一笔，点一行打开这一笔的提现详情
 */
public class MoneyDetailActivity extends BaseActivity implements View.OnClickListener {

    private WalletDetailAdapter mAdapter;
    private TextView mEmpty;
    /**
     * Parsed reply of the last successful request. The row click indexes into its data list, so it
     * must stay the same list that was handed to the adapter.
     */
    private MoneyDetailData moneyDetailData;

    @Override
    public void initView() {
        setContentView(R.layout.activity_money_detail);
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleBar_back_rightText_tv_centerText)).setText("余额明细");
        mEmpty = findViewById(R.id.money_detail_empty);
        RecyclerView recyclerView = findViewById(R.id.money_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WalletDetailAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new WalletDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(MoneyDetailActivity.this, WithdrawDetailWebActivity.class);
                // The position comes from the adapter, and the adapter was given
                // moneyDetailData.getData(), so both refer to the same list.
                intent.putExtra("order_id", moneyDetailData.getData().get(position).getOrder_sn());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        showLoadingDialog();
        // Request parameters: the session enstr from UserStore, platform "2", a fixed api_version
        // and the app's version name.
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", UserStore.getEnstr(this));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersionName(this));
        ApiClient.getInstance().getMoneyDetail(map, moneyDetailHandler);
    }

    /**
     * Built in a field initializer, so the Handler uses the Looper of the thread that creates the
     * activity.
     */
    private Handler moneyDetailHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissLoadingDialog();
            // what 1000 means the request produced a body, which is in msg.obj as a String. Any
            // other what is shown as a network error with the empty view.
            if (msg.what == 1000) {
                try {
                    JSONObject obj = new JSONObject((String) msg.obj);
                    // Only status 1000 is parsed into the model. Otherwise the server's "data"
                    // field is toasted as the message.
                    if (obj.optInt("status") == 1000) {
                        moneyDetailData = GsonUtils.getInstance().getGson().fromJson((String) msg.obj, MoneyDetailData.class);
                        // A null or empty list only shows the empty view. The adapter keeps
                        // whatever rows it already had.
                        boolean empty = moneyDetailData.getData() == null || moneyDetailData.getData().size() == 0;
                        mEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                        if (!empty) {
                            mAdapter.setData(moneyDetailData.getData());
                        }
                    } else {
                        ToastUtils.show(obj.optString("data"));
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // For malformed JSON the only visible effect is the dismissed dialog.
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showNetworkErrorToast("网络连接错误");
                mEmpty.setVisibility(View.VISIBLE);
            }
            // Returning false lets Handler also call its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleBar_back_rightText_rl_leftBack) {
            finish();
        }
    }
}
