/*
 * Confirms payment of one order and then follows that payment through. The order number from the
 * "order_number" extra is the state every request shares. initData loads the order into the views.
 * The pay button fetches a pay URL, opens it in an external app and, 600 ms later, starts a status
 * check. The first status reply goes to payStatusHandler and every retry after it goes to
 * failedPayStatusHandler, which polls every 1000 ms until the reply is "get_success_sum1" or
 * "not_exist_start". Both success paths start MainActivity with status_id 1 and finish this
 * screen.
 */
package com.pelberen.activity.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.MainActivity;
import com.pelberen.activity.mine.policy.MinePolicyDetailActivity;
import com.pelberen.model.BaseData;
import com.pelberen.model.ConfirmOrderData;
import com.pelberen.model.StartPayData;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.image.ImageOptions;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "3.0.0";

    com.pelberen.view.c.a loadView;

    /**
     * Stays null if the Intent is null or lacks the extra. It is sent as "num_id" by all four
     * requests and passed on to the detail screen.
     */
    private String num_id;

    private TextView tv_name;
    private TextView tv_people;
    private TextView tv_time;
    private TextView tv_price_all;
    private TextView tv_price_pay;
    private ImageView iv_logo;

    @Override
    public void initView() {
        setContentView(R.layout.activity_confirm_order);
        loadView = new com.pelberen.view.c.a(this);
        loadView.b();
        tv_name = (TextView) findViewById(R.id.activity_confirm_tv_name);
        tv_people = (TextView) findViewById(R.id.activity_confirm_tv_people);
        tv_time = (TextView) findViewById(R.id.activity_confirm_tv_time);
        tv_price_all = (TextView) findViewById(R.id.activity_confirm_tv_price_all);
        tv_price_pay = (TextView) findViewById(R.id.activity_confirm_tv_price_pay);
        iv_logo = (ImageView) findViewById(R.id.activity_confirm_iv_logo);

        findViewById(R.id.activity_confirm_btn_pay).setOnClickListener(this);
        findViewById(R.id.activity_confirm_ll_detail).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            num_id = intent.getStringExtra("order_number");
        }
    }

    @Override
    public void initData() {
        initTitle("确认支付");

        getConfirmData();
    }

    /**
     * Builds the same two-key map as the other requests. The reply is expected on
     * confirmOrderHandler as a Map whose "data" value is a ConfirmOrderData.
     */
    private void getConfirmData() {
        Map<String, String> params = new HashMap<>();
        params.put("enstr", com.pelberen.d.a.f(this));
        params.put("num_id", num_id);


        com.pelberen.b.e.a().A(params, confirmOrderHandler);
    }

    /**
     * Created at field initialization, so it is bound to the main thread that constructs the
     * activity. Returning false lets the Handler's own empty handleMessage run too. A reply
     * without ConfirmOrderData under "data" is dropped.
     */
    private Handler confirmOrderHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Map resultMap = (Map) msg.obj;

            if (resultMap != null && resultMap.get("data") instanceof ConfirmOrderData) {

                ConfirmOrderData confirmOrderData = (ConfirmOrderData) resultMap.get("data");

                setDataToUI(confirmOrderData);
            }

            return false;
        }
    });

    final void setDataToUI(ConfirmOrderData confirmOrderData) {
        // Only the first entry of the data list is read, both for these fields and for the logo
        // below.
        ConfirmOrderData.DataEntity dataEntity = confirmOrderData.getData().get(0);
        tv_name.setText(dataEntity.getPro_name());
        tv_people.setText(dataEntity.getAssured_name());

        // The start and end times fill the two format arguments of the order_deadline_time string.
        String time = getResources().getString(R.string.order_deadline_time, dataEntity.getS_time
                (), dataEntity.getE_time());
        tv_time.setText(time);

        ImageOptions imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.ic_error)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();

        // The reply's image path is appended to a fixed host. A failed load shows ic_error, and
        // images are scaled with FIT_CENTER.
        org.xutils.x.image().bind(iv_logo, "http://m.policyshop.example/" + confirmOrderData.getData().get(0).getCom_img(),
                imageOptions);

        // The same money string appears twice: "120" gives "¥120" in the total and "120" in the
        // amount to pay.
        tv_price_all.setText("¥" + dataEntity.getMoney());
        tv_price_pay.setText(dataEntity.getMoney());

        loadView.a();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_confirm_btn_pay:

                getPayUrl();

                break;
            case R.id.activity_confirm_ll_detail:

                // Reuses the "order_number" key that this screen itself reads.
                Intent intent = new Intent(this, MinePolicyDetailActivity.class);
                intent.putExtra("order_number", num_id);
                startActivity(intent);

                break;
        }
    }

    /**
     * Also called from the pay-result dialog. Each reply carrying StartPayData opens the payment
     * page again and schedules another status check.
     */
    private void getPayUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("enstr", com.pelberen.d.a.f(this));
        params.put("num_id", num_id);

        com.pelberen.b.e.a().B(params, starrPayUrlHandler);
    }

    private Handler starrPayUrlHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Map resultMap = (Map) msg.obj;

            // Only the first entry's pay URL is used. A reply without StartPayData under "data"
            // opens nothing.
            if (resultMap != null && resultMap.get("data") instanceof StartPayData) {

                StartPayData startPayData = (StartPayData) resultMap.get("data");

                String pay_url = startPayData.getData().get(0).getPay_url();
                openBrowser(pay_url);
            }

            return false;
        }
    });

    final void openBrowser(String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);

        // 稍后查询支付状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPayStatus();
            }
        }, 600);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Starts a polling cycle; its reply is handled by payStatusHandler.
     */
    final void getPayStatus(){
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("enstr", com.pelberen.d.a.f(this));
        params.put("num_id", num_id);

        com.pelberen.b.e.a().C(params, payStatusHandler);
    }

    /**
     * Sends the same request as getPayStatus, but the reply goes to failedPayStatusHandler. The
     * loading dialog is shown again on each retry.
     */
    final void getFailedPayStatus(){
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("enstr", com.pelberen.d.a.f(this));
        params.put("num_id", num_id);

        com.pelberen.b.e.a().C(params, failedPayStatusHandler);
    }

    private Handler payStatusHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            Map resultMap = (Map) msg.obj;

            // The dialog is stopped before the result is checked. A reply without BaseData
            // therefore ends the cycle with no retry.
            stopLoadingDialog();

            if (resultMap != null && resultMap.get("data") instanceof BaseData) {

                BaseData dataEntity = (BaseData) resultMap.get("data");

                // Only the exact string "get_success_sum1" counts as paid. Any other result,
                // "not_exist_start" included, schedules a retry here rather than opening the
                // result dialog.
                if("get_success_sum1".equals(dataEntity.getResult())){
                    //支付成功
                    Intent intent = new Intent(ConfirmOrderActivity.this, MainActivity.class);
                    intent.putExtra("status_id", 1);
                    startActivity(intent);
                    Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    //1秒后再次请求
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            getFailedPayStatus();
                        }
                    }, 1000);
                }
            }

            return false;
        }
    });

    private Handler failedPayStatusHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            Map resultMap = (Map) msg.obj;

            // Retry loop. "not_exist_start" stops it and shows the result dialog, and
            // "get_success_sum1" stops it as a confirmed payment. Any other
            // result requests again after 1000 ms, with the loading dialog still shown.
            if (resultMap != null && resultMap.get("data") instanceof BaseData) {

                BaseData dataEntity = (BaseData) resultMap.get("data");

                // Example: the first reply is not a success, so the code waits 1000 ms and asks
                // again. If that retry gets "not_exist_start", the loading dialog closes and the
                // result dialog opens, and no further requests are sent unless the user chooses to
                // pay again.
                if("not_exist_start".equals(dataEntity.getResult())){
                    //支付失败
                    stopLoadingDialog();

                    showPayResultDialog();
                }else if("get_success_sum1".equals(dataEntity.getResult())){
                    //支付成功
                    stopLoadingDialog();
                    Intent intent = new Intent(ConfirmOrderActivity.this, MainActivity.class);
                    intent.putExtra("status_id", 1);
                    startActivity(intent);
                    Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    //1秒后再次请求
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            getFailedPayStatus();
                        }
                    }, 1000);
                }
            } else {
                // A reply without BaseData under "data" ends the loop here. Only the dialog is
                // stopped, and no retry is posted.
                stopLoadingDialog();
            }

            return false;
        }
    });

    final void showPayResultDialog(){
        // The listener given to b starts MainActivity with status_id 1 but does not finish this
        // screen. The listener given to c reruns getPayUrl, which restarts the page-and-poll
        // cycle. The listener given to a is empty.
        com.pelberen.view.b.n payDialog = new com.pelberen.view.b.n(this);
        payDialog.show();
        payDialog.b(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已完成支付
                Intent intent = new Intent(ConfirmOrderActivity.this, MainActivity.class);
                intent.putExtra("status_id", 1);
                startActivity(intent);
            }
        });
        payDialog.c(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新支付

                getPayUrl();
            }
        });
        payDialog.a(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
