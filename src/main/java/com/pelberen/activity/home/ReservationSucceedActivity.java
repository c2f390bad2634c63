/*
 * Shows the details of an online reservation. initView sets the layout, binds the name, phone and
 * time fields and wires both buttons to finish the activity. initData reads the "id" extra and
 * asks ApiClient2 for that reservation. The reply comes back as a Message to
 * reservationSucceedHandler. The handler fills the three fields from the JSON "data" object, so it
 * relies on those fields already being bound.
 */
package com.pelberen.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient2;
import com.pelberen.utils.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationSucceedActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView mName;//姓名
    @BindView(R.id.tv_tel)
    TextView mTel;//电话
    @BindView(R.id.tv_time)
    TextView mTime;//时间


    @Override
    public void initView() {
        setContentView(R.layout.activity_reservation_succeed);
        // Must run after setContentView, because it looks up tv_name, tv_tel and tv_time in the
        // layout just set and assigns mName, mTel and mTime.
        ButterKnife.bind(this);
        findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_activity_detail_title);
        tvTitle.setText("在线预约");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // If the extra is absent this is null, and null is then sent as the "id" parameter.
        String id = intent.getStringExtra("id");
        getInitData(id);
    }

    /**
     * Built with no Looper argument, so it uses the Looper of the thread that creates the
     * activity. That is the main thread, so it may touch the views directly.
     */
    private Handler reservationSucceedHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String content = (String) msg.obj;
                Logger.e("reservationSucceedHandler---" + content);
                try {
                    JSONObject jsObj = new JSONObject(content);
                    // optInt gives 0 when "status" is missing or not a number. In that case, and
                    // for any status other than 1000, the fields stay empty and no message is
                    // shown.
                    int status = jsObj.optInt("status");
                    if (status == 1000) {
                        // getJSONObject throws if "data" is missing, which the catch below
                        // absorbs. optString returns "" for a missing key.
                        JSONObject data = jsObj.getJSONObject("data");
                        mName.setText(data.optString("name"));
                        mTel.setText(data.optString("phone"));
                        mTime.setText(data.optString("time"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {// 网络请求错误
                ToastUtil.show("网络连接错误");
            }
            // Returning false marks the message as not consumed, so Handler.handleMessage still
            // runs after this callback.
            return false;
        }
    });

    public void getInitData(String id){
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("id", id);
        ApiClient2.getInstance().getReservationInfo(params, reservationSucceedHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.img_btn_activity_detail_back:
                finish();
                break;
            case R.id.btn_return:
                finish();
                break;
        }
    }
}
