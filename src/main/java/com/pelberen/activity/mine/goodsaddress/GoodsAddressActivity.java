/*
 * Shows the user's shipping address list and lets them add, edit, delete or set a default address,
 * with each action sent to the server through ApiClient and answered on a Handler. initView binds
 * the layout and hooks up the adapter's item, delete and set-default callbacks, and initData
 * starts the first list request. The list request empties goodsAddressDataArrayList, and its
 * handler refills it from the parsed reply and notifies the adapter. That one list is the state
 * shared by the adapter and by the position lookups in the callbacks. A successful delete or
 * set-default, and any return from the add/edit screen, triggers a fresh list request, and the
 * time spent on screen is reported to EventTracker on pause.
 */
package com.pelberen.activity.mine.goodsaddress;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.AddressListAdapter;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.model.GoodsAddressData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.ConfirmDialog4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 功能：收货地址 类
 */
public class GoodsAddressActivity extends BaseActivity {


    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;

    @BindView(R.id.Mlistview)
    ListView Mlistview;
    @BindView(R.id.tv_NewAddress)
    TextView tvNewAddress;

    private AddressListAdapter goodsAddressAdapter;
    /**
     * Request code shared by the add and edit screens, so onActivityResult refreshes the list
     * after either one.
     */
    private final static int ACTIVITYFORREUULT_CHOOSEAREA = 1;

    /**
     * Handed by reference to the adapter and changed in place with clear and addAll, never
     * replaced, so the adapter keeps seeing it and callback positions index into it.
     */
    ArrayList<GoodsAddressData.DataBean.AddressListBean> goodsAddressDataArrayList = new ArrayList<>();



    @BindView(R.id.rl_no_address)
    RelativeLayout rlNoAddress;



    @Override
    public void initData() {
        //网络请求列表
        getAddressInfo();
    }


    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because the binding looks the annotated
        // views up in it and fails on a missing required id.
        setContentView(R.layout.activity_goods_address);
        ButterKnife.bind(this);

        tvBackTitleName.setText("收货地址");

        goodsAddressAdapter = new AddressListAdapter(GoodsAddressActivity.this, goodsAddressDataArrayList);
        Mlistview.setAdapter(goodsAddressAdapter);


        goodsAddressAdapter.setAddressItemListener(new AddressListAdapter.AddressItemListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                //编辑收货地址的跳转逻辑
                Intent intent = new Intent(GoodsAddressActivity.this, GoodsAddressAddActivity.class);
                // pos indexes the current backing list, and its address_id opens the add screen
                // for that address; the New Address button opens the same screen with an empty id.
                intent.putExtra("address_id", goodsAddressDataArrayList.get(pos).getAddress_id());
                startActivityForResult(intent, ACTIVITYFORREUULT_CHOOSEAREA);
            }

            @Override
            public void onDeleteClick(View deleteView, final int pos) {
                ConfirmDialog4 dialog = new ConfirmDialog4(GoodsAddressActivity.this,
                        "确定要删除地址吗?", "取消", "确认");
                dialog.show();
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // The item is looked up by pos only when Confirm is pressed, and nothing is sent
                // if the user cancels.
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //请求删除地址
                        DelAddress(goodsAddressDataArrayList.get(pos).getAddress_id());
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSetDefaultClick(View defaultView, final int pos) {
                //设置默认地址
                SetAddressDefault(goodsAddressDataArrayList.get(pos).getAddress_id());
            }
        });

    }

    /**
     * 获取收货地址列表
     */
    private void getAddressInfo() {
        showLoadingDialog();
        // Cleared first so the handler's addAll replaces the rows instead of appending to them;
        // the adapter is only notified once the reply is handled.
        goodsAddressDataArrayList.clear();

        Map<String, String> map = new HashMap<>();

        // Parameters shared by every request here: the stored enstr, platform "2", a fixed
        // api_version and the running app version.
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));

        ApiClient.getInstance().getAddressList(map, personalInfoHandler);
    }

    /**
     * 收货地址列表处理
     */
    private Handler personalInfoHandler = new Handler((Handler.Callback) msg -> {
        // A message with what == 1000 carries the raw JSON reply text in obj; any other what is
        // shown as a network error.
        if (msg.what == 1000) {

            final String result = (String) msg.obj;
            com.orhanobut.logger.Logger.d("收货地址Handler---" + result);

            JSONObject datJson;
            try {
                datJson = new JSONObject(result);

                // Only a body status of 1000 is parsed with Gson into GoodsAddressData; any other
                // status shows the reply's data field as the message.
                if (datJson.getInt("status") == 1000) {
                    Gson gson = GsonUtils.getInstance().getGson();

                    GoodsAddressData retData = gson.fromJson(result, GoodsAddressData.class);


                    List<GoodsAddressData.DataBean.AddressListBean> goodsAddressDataList = retData.getData().getAddress_list();

                    // A null or empty address_list shows the placeholder and hides the list view,
                    // so an empty array leaves the backing list empty after the earlier clear.
                    if (goodsAddressDataList != null && goodsAddressDataList.size() > 0) {
                        rlNoAddress.setVisibility(View.GONE);
                        Mlistview.setVisibility(View.VISIBLE);
                        goodsAddressDataArrayList.addAll(goodsAddressDataList);
                    } else {
                        rlNoAddress.setVisibility(View.VISIBLE);
                        Mlistview.setVisibility(View.GONE);
                        ToastUtils.show("暂时没有收货地址");
                    }

                } else {
                    ToastUtils.show(datJson.optString("data"));
                }


            } catch (JSONException e) {
                // A malformed body is only printed, and execution still falls through to refresh
                // the adapter and close the loading dialog.
                e.printStackTrace();
            }

        } else {
            ToastUtils.show("网络连接错误");
        }
        // Reached on the success, status-error, network-error and JSON-error branches, so the
        // adapter shows the cleared or refilled list and the loading dialog from getAddressInfo is
        // closed.
        goodsAddressAdapter.notifyDataSetChanged();
        dismissLoadingDialog();

        // Returning false lets the Handler also run its own handleMessage, which a plain Handler
        // leaves empty.
        return false;
    });



    /**
     * 删除选定的收货地址
     */
    private void DelAddress(String address_it) {
        showLoadingDialog();

        Map<String, String> map = new HashMap<>();

        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("platform", "2");
        map.put("address_id", address_it);
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));

        // The reply is handled by DelInfoHandler, which reloads the list on success.
        ApiClient.getInstance().deleteAddress(map, DelInfoHandler);
    }


    private Handler DelInfoHandler = new Handler((Handler.Callback) msg -> {
        if (msg.what == 1000) {
            final String result = (String) msg.obj;
            com.orhanobut.logger.Logger.d("删除收货地址Handler---" + result);

            try {
                JSONObject datJson = new JSONObject(result);
                int status = datJson.getInt("status");
                String data = datJson.optString("data");
                // On success the whole list is fetched again instead of the row being removed
                // locally; the server's data text is shown whatever the status.
                if (status == 1000) {
                    //刷新地址
                    getAddressInfo();
                }
                ToastUtils.show(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show("网络连接错误");
        }
        dismissLoadingDialog();
        return false;
    });


    /**
     * 设置默认地址
     */
    private void SetAddressDefault(String address_it) {
        showLoadingDialog();

        Map<String, String> map = new HashMap<>();
        com.orhanobut.logger.Logger.d("设置收货地址默认Handler---address_id" + address_it);
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("platform", "2");
        map.put("address_id", address_it);
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));

        ApiClient.getInstance().setDefaultAddress(map, defaultInfoHandler);
    }


    private Handler defaultInfoHandler = new Handler((Handler.Callback) msg -> {
        if (msg.what == 1000) {
            final String result = (String) msg.obj;
            com.orhanobut.logger.Logger.d("设置收货地址默认Handler---" + result);
            try {
                JSONObject datJson = new JSONObject(result);
                int status = datJson.getInt("status");
                String data = datJson.optString("data");
                // On success the list is reloaded so the new default appears, and the server's
                // data text is shown in both cases.
                if (status == 1000) {
                    //刷新收货地址列表的操作
                    getAddressInfo();
                }
                ToastUtils.show(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show("网络连接错误");
        }
        dismissLoadingDialog();
        return false;
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is refreshed for any result code, including when the add/edit screen was left
        // without saving.
        if (requestCode == ACTIVITYFORREUULT_CHOOSEAREA) {
            //刷新收货地址列表的操作
            getAddressInfo();
        }

    }


    @OnClick({R.id.rl_title_back, R.id.tv_NewAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.tv_NewAddress:
                Intent intent = new Intent(GoodsAddressActivity.this, GoodsAddressAddActivity.class);
                // An empty address_id marks a new address, as opposed to the real id passed when
                // an existing row is clicked.
                intent.putExtra("address_id", "");
                startActivityForResult(intent, ACTIVITYFORREUULT_CHOOSEAREA);
                break;
        }
    }

    private long outTime;
    private long enterTime;

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every start, so the time reported on pause counts from the most recent onStart.
        enterTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        long dTime = (System.currentTimeMillis() - enterTime);
        // Whole seconds on screen with a floor of 1: 2500 ms gives 2, and 400 ms gives 1 rather
        // than 0.
        long time = dTime >= 1000 ? dTime / 1000 : 1;
        // The duration is passed to the tracker as a string.
        EventTracker.trackEvent(this, "exposure", "address_list_enter", "" + time);
    }
}
