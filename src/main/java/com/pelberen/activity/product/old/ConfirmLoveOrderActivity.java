/*
 * Confirmation screen for the order whose id comes in the "order_number" extra. It fetches the
 * order, shows its name, buyer, period, logo and price, and on Pay opens WebLovePayActivity with
 * the order's payment URL. initView must run before initData, because getConfirmData uses num_id
 * and loadError, which are set there. ApiClient answers through confirmOrderHandler. mData stays
 * null until a reply succeeds, so the Pay button does nothing before then.
 */
package com.pelberen.activity.product.old;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy.MinePolicyLoveDetailActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.model.ConfirmLoveOrderData;
import com.pelberen.db.UserStore;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingDialog;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ConfirmLoveOrderActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "3.2.0";

    private TextView tv_name;
    private TextView tv_people;
    private TextView tv_time;
    private TextView tv_price_all;
    private TextView tv_price_pay;

    private ImageView iv_logo;
    private ImageView iv_alPay;

    private LoadingDialog loadView;
    private LoadErrorView loadError;

    private String num_id;
    private ConfirmLoveOrderData mData;

    @Override
    public void initView() {
        setContentView(R.layout.activity_confirm_order_love);
        loadView = new LoadingDialog(this);
        loadView.showLoading();
        initLoadError();

        tv_name = (TextView) findViewById(R.id.activity_confirm_tv_name);
        tv_people = (TextView) findViewById(R.id.activity_confirm_tv_people);
        tv_time = (TextView) findViewById(R.id.activity_confirm_tv_time);
        tv_price_all = (TextView) findViewById(R.id.love_confirm_tv_price_all);
        tv_price_pay = (TextView) findViewById(R.id.love_confirm_tv_price_pay);
        iv_logo = (ImageView) findViewById(R.id.activity_confirm_iv_logo);
        iv_alPay = (ImageView) findViewById(R.id.love_confirm_alPay_iv_select);
        // The tag holds a Boolean selection flag, true by default. changeAlPayStatus flips it, and
        // the Pay button casts it back to Boolean, so it must always hold a Boolean.
        iv_alPay.setTag(true);

        findViewById(R.id.love_confirm_rl_alPay).setOnClickListener(this);
        findViewById(R.id.love_confirm_btn_pay).setOnClickListener(this);
        findViewById(R.id.activity_confirm_ll_detail).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            // num_id stays null if the extra is absent, and is then sent to the server as null.
            num_id = intent.getStringExtra("order_number");
        }

    }

    @Override
    public void initData() {
        initTitle("确认支付");
        ((TextView)findViewById(R.id.activity_confirm_tv_peopleStr)).setText("购买人：");
        getConfirmData();
    }

    private void initLoadError() {
        loadError = new LoadErrorView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getConfirmData();
            }
        });
        loadError.hideError();
    }

    /**
     * The reply arrives with what 1000 and the JSON string when the transport works; any other
     * what means failure and shows the error view. Inside the reply, status 1000 means order data
     * is present. Other statuses hide the loading dialog and show the "data" text. Returning false
     * lets Handler also call its own empty handleMessage.
     */
    private Handler confirmOrderHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d(TAG, "confirmOrderHandler---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("status") == 1000) {
                        Gson gson = GsonHelper.getInstance().getGson();
                        ConfirmLoveOrderData orderData = gson.fromJson(result, ConfirmLoveOrderData.class);
                        if (orderData != null) {
                            loadError.hideError();
                            mData = orderData;
                            setDataToUI(orderData);
                        }
                    } else {
                        loadView.hideLoading();
                        ToastUtils.show(object.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                loadView.hideLoading();
                loadError.showError();
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });

    private void getConfirmData() {
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("num_id", num_id);

        // This request is sent both from initData and from the error view's retry button.
        ApiClient.getInstance().getConfirmOrder(params, confirmOrderHandler);
    }

    /**
     * Expects the data list to hold at least one entry and shows only index 0; an empty list
     * throws IndexOutOfBoundsException. order_deadline_time is formatted with the start and end
     * times as its two arguments.
     */
    private void setDataToUI(ConfirmLoveOrderData orderData) {
        String used;
        List<ConfirmLoveOrderData.DataEntity> data = orderData.getData();
        ConfirmLoveOrderData.DataEntity entity = data.get(0);
        tv_name.setText(entity.getPro_name());
        tv_people.setText(entity.getAssured_name());
        used = getResources().getString(R.string.order_deadline_time, entity.getS_time(), entity.getE_time());
        tv_time.setText(used);

        ImageOptions imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.ic_error)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();
        // The logo URL is the CDN base followed by the entry's com_img path; ic_error is shown if
        // the image fails to load.
        x.image().bind(iv_logo, "http://cdn.insurance.example/" + orderData.getData().get(0).getCom_img(), imageOptions);

        // The same amount is shown twice: with a "¥" prefix in the total field, and bare in the
        // pay field.
        tv_price_all.setText("¥" + entity.getMoney());
        tv_price_pay.setText(entity.getMoney());
        loadView.hideLoading();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.activity_confirm_ll_detail:
                Intent intent = new Intent(this, MinePolicyLoveDetailActivity.class);
                intent.putExtra("order_number", num_id);
                startActivity(intent);
                break;

            case R.id.love_confirm_rl_alPay:
                changeAlPayStatus((Boolean) iv_alPay.getTag());
                break;

            // The loading dialog is only shown around startActivity, which returns at once. The
            // payment URL is passed in the "data" extra. If the flag is false, the user gets a
            // toast asking them to pick a payment method.
            case R.id.love_confirm_btn_pay:
                if (mData == null) {
                    break;
                }
                showLoadingDialog();
                boolean cbStatus = (Boolean) iv_alPay.getTag();
                String aliUrl = mData.getData().get(0).getAli_url();
                if (cbStatus) {
                    //使用支付宝
                    Intent i = new Intent();
                    i.setClass(ConfirmLoveOrderActivity.this, WebLovePayActivity.class);
                    i.putExtra("data", aliUrl);
                    startActivity(i);
                } else {
                    ToastUtils.show("请先选择支付方式");
                }
                dismissLoadingDialog();
                break;
        }
    }

    /**
     * The check mark is hidden when the method is deselected and shown when it is selected, so the
     * tag always matches the image's visibility.
     */
    private void changeAlPayStatus(boolean status) {
        if (status) {
            iv_alPay.setTag(false);
            iv_alPay.setVisibility(View.GONE);
        } else {
            iv_alPay.setTag(true);
            iv_alPay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session timing is started here and ended in onPause; both calls must stay
        // paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
