/*
 * Shows the payment result page and sends the user onward after a five-second countdown, a tap, or
 * the Back key. The order_isfb extra picks the mode. A value of 1 relabels the page for an order
 * payment, hides pay type and time, skips the server call, and leads to MinePolicyActivity. Any
 * other value fetches pay type and order time for the order number kept in UserStore and leads to
 * MemberPerfectInfoActivity. The manual exits cancel the pending countdown before leaving, so only
 * one next page opens.
 */
package com.pelberen.activity.Member;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy.MinePolicyActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.ToastUtils;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelberen.db.UserStore;

/**
 * @Title: PaySucceedActivity
 * @Package com.pelberen.activity.Member
 * @Description: 支付成功页面
 */

public class PaySucceedActivity extends BaseActivity implements View.OnClickListener {

    private TextView pay_type, order_time;
    private Handler handler;
    private Runnable runnable;
    /**
     * Seconds left on the countdown; the runnable lowers it once per second.
     */
    private int time = 5;
    /**
     * Read from the intent in initView; 1 selects the order-payment mode, and any other value the
     * membership mode.
     */
    private int order_isfb;

    @Override
    public void initView() {
        setContentView(R.layout.activity_pay_succeed);
        ButterKnife.bind(this);
        initTitle("支付详情");
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        findViewById(R.id.activity_tv_retry).setOnClickListener(this);

        pay_type = (TextView) findViewById(R.id.activity_tv_retry_pay_type);
        order_time = (TextView) findViewById(R.id.activity_tv_retry_time);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);

        // Defaults to 0 when the extra is absent, which selects the membership mode.
        order_isfb = getIntent().getIntExtra("order_isfb", 0);
        if (order_isfb == 1) {
            TextView activity_tv_retry_succed = (TextView) findViewById(R.id.activity_tv_retry_succed);
            activity_tv_retry_succed.setText("订单支付成功");

            TextView activity_tv_retry = (TextView) findViewById(R.id.activity_tv_retry);
            activity_tv_retry.setText("查看订单");

            pay_type.setVisibility(View.INVISIBLE);
            order_time.setVisibility(View.INVISIBLE);
        }

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Trace: the first run comes 1 s after initView and turns 5 into 4, showing
                // "4s后自动跳转". Later runs show 3, 2 and 1. The fifth run reaches 0 and navigates,
                // about 5 s after start. The navigating branch does not post again, which ends the
                // loop.
                time = time - 1;
                if (time < 1) {
                    if (order_isfb == 1) {  //跳转到我的保险页面
                        Intent intent = new Intent(PaySucceedActivity.this, MinePolicyActivity.class);
                        intent.putExtra("mine_policy_position", 0);
                        startActivity(intent);
                        finish();
                    } else {    //跳转到完善信息页面
                        Intent intent = new Intent(PaySucceedActivity.this, MemberPerfectInfoActivity.class);

                        intent.putExtra("isMand", true);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    tv_time.setText(time + "s后自动跳转");
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void initData() {
        // Depends on order_isfb having been read in initView; in order-payment mode the pay type
        // and time labels stay hidden, so no request is made.
        if (order_isfb != 1) {
            getMemberOpenSuccess(); //获取开通VIP结果
        }
    }

    private void getMemberOpenSuccess() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("platform", "2");
        // The order number comes from UserStore, where OpenMemberActivity's confirm handler stored
        // it.
        map.put("order_num", UserStore.getOrderNum(getApplicationContext()));
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(getApplicationContext()));
        ApiClient.getInstance().memberOpenSuccess(map, MemberOpenSuccessHandler);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_back:
                if (order_isfb == 1) {
                    goToMemberMinePolicyActivity();
                } else {
                    goToMemberPerfectInfoActivity();
                }
                break;
            case R.id.activity_tv_retry:
                if (order_isfb == 1) {
                    goToMemberMinePolicyActivity();
                } else {
                    goToMemberPerfectInfoActivity();
                }
                break;
        }
    }

    /**
     * @Title: MemberOpenSuccessHandler
     * @Description: 开通VIP成功,结果返回  支付方式  下单时间
     */
    private Handler MemberOpenSuccessHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1000) {
                JSONObject jo;
                try {
                    String data = (String) message.obj;
                    com.orhanobut.logger.Logger.e("cunnarUseridHandler---" + data);
                    jo = new JSONObject(data);
                    // getInt throws if status is missing or not a number. The catch only logs, so
                    // no toast appears, but the dialog still closes below.
                    int status = jo.getInt("status");
                    if (status == 1000) {
                        JSONObject jObject = new JSONObject(jo.optString("data"));
                        String _pay_type = jObject.optString("pay_type");
                        String _order_time = jObject.optString("order_time");

                        pay_type.setText("支付方式：" + _pay_type);
                        order_time.setText("下单时间：" + _order_time);
                    } else {
                        ToastUtils.show(jo.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Runs on every path, so the dialog opened in getMemberOpenSuccess always closes.
            dismissLoadingDialog();
            return false;
        }
    });


    public void goToMemberPerfectInfoActivity() {
        // Removes the pending countdown runnable, so the timer cannot start a second copy of the
        // next page after this one.
        handler.removeCallbacks(runnable);
        Intent intent = new Intent(PaySucceedActivity.this, MemberPerfectInfoActivity.class);
        intent.putExtra("isMand", true);
        startActivity(intent);
        finish();
    }

    public void goToMemberMinePolicyActivity() {
        handler.removeCallbacks(runnable);
        Intent intent = new Intent(PaySucceedActivity.this, MinePolicyActivity.class);
        intent.putExtra("mine_policy_position", 0);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean f;
        // Only the down event of Back is taken over and returns true to consume it. The user still
        // leaves by the same route as the button, and any other key falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (order_isfb == 1) {
                goToMemberMinePolicyActivity();
            } else {    //跳转到完善信息页面
                goToMemberPerfectInfoActivity();
            }
            return true;
        } else {
            f = super.onKeyDown(keyCode, event);
        }
        return f;
    }
}
