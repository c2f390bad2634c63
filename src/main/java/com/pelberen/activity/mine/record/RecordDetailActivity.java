/*
 * Shows one application record fetched from the server and, while it is pending, lets the user
 * cancel it. initView reads apply_type and apply_no from the launching intent and binds the views;
 * initData then shows or hides sections by apply_type and calls getApplyData, whose reply reaches
 * applyHandler and, on success, setDataToUI. The cancel button opens a confirmation dialog whose
 * confirm action calls commitCancel, and cancelHandler handles that reply. Both requests send the
 * same apply_type and apply_no values, and the loadView shown in initView is hidden either by
 * setDataToUI or by applyHandler's failure branches.
 */
package com.pelberen.activity.mine.record;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.model.MineRecordDetailData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.ConfirmDialog;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RecordDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "3.0.0";
    private LoadingView loadView;
    private NestedScrollView mScrollView;
    private TextView tv_state,  //当前状态
            tv_apNum,  //申请单号
            tv_time,   //申请单时间
            tv_sendName,    //快递公司
            tv_sendNo, //快递单号
            item_moneyName,  //相关金额提示
            tv_money,    //相关金额
            tv_content, //发票内容提示
            tv_tagTitle,
            tv_recName, //收件人名字
            tv_recAddress,  //收件人地址
            tv_recTel,    //收件人电话
            tv_remark;    //备注信息
    private LinearLayout ll_send,  //物流列表
            ll_insTitle,  //有无保险信息
            ll_insContent;  //发票类型
    private Button btn_cancel;
    private RecyclerView mRecyclerView;
    private PolicyAdapter mAdapter;
    /**
     * apply_type and apply_no come from the intent extras of the same names and are sent with both
     * the detail request and the cancel request.
     */
    private String apply_type;
    private String apply_no;

    /**
     * 获取申请发票详情
     */
    private Handler applyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A what of 1000 carries the reply body as a String in obj; any other code is treated
            // as a failed request, which only hides the loading view and shows a toast.
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                Log.d(TAG, "data----- = " + data);
                try {
                    JSONObject json = new JSONObject(data);
                    int status = json.optInt("status");
                    // Only a JSON status of 1000 is mapped onto MineRecordDetailData; when its
                    // data is null nothing is filled in and loadView is not hidden on this path.
                    if (status == 1000) {
                        MineRecordDetailData detailData =  GsonUtils.getInstance().getGson().fromJson(data, MineRecordDetailData.class);
                        if (detailData.getData() != null) {
                            MineRecordDetailData.DataEntity entity = detailData.getData();
                            setDataToUI(entity);
                        }
                    } else {
                        // On any other status the server's "data" field is shown as the message.
                        loadView.hideLoading();
                        ToastUtils.show(json.optString("data"));
                    }
                } catch (Exception ec) {
                    // Malformed JSON or a Gson mapping failure lands here; the loading view is
                    // hidden but no message is shown.
                    loadView.hideLoading();
                    ec.printStackTrace();
                }
            } else {
                loadView.hideLoading();
                ToastUtils.show("");
            }
            // Returning false lets the Handler's own handleMessage run after this callback, which
            // for a plain Handler does nothing.
            return false;
        }
    });

    /**
     * 取消申请
     */
    private Handler cancelHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissed first so the dialog opened by commitCancel closes on every outcome,
            // including other message codes and parse errors.
            dismissLoadingDialog();
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                Log.d(TAG, "data----- = " + data);
                try {
                    JSONObject json = new JSONObject(data);
                    int status = json.optInt("status");
                    if (status == 1000) {
                        ToastUtils.show(json.optString("data"));
                        // The refresh event lets subscribers elsewhere reload their data before
                        // this screen closes with finish.
                        EventBus.getDefault().post(new Event.RefreshDataEvent(true));
                        finish();
                    } else {
                        ToastUtils.show(json.optString("data"));
                    }
                } catch (Exception ec) {
                    ec.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }
            return false;
        }
    });

    @Override
    public void initView() {
        // setContentView must come before the findViewById calls below, and loadView is shown at
        // once so it covers the screen until the detail reply arrives.
        setContentView(R.layout.activity_mine_invoice_detail);
        loadView = new LoadingView(this);
        loadView.showLoading();
        initTitle("");
        Intent intent = getIntent();
        // Both extras are read here and used later by initData, getApplyData and commitCancel, so
        // initView has to run before them.
        apply_type = intent.getStringExtra("apply_type");
        apply_no = intent.getStringExtra("apply_no");
        mScrollView = (NestedScrollView) findViewById(R.id.invoice_detail_scrollView);
        tv_state = (TextView) findViewById(R.id.invoice_detail_tv_state);
        tv_apNum = (TextView) findViewById(R.id.invoice_detail_tv_apNum);
        tv_time = (TextView) findViewById(R.id.invoice_detail_tv_time);
        tv_sendName = (TextView) findViewById(R.id.invoice_detail_tv_expName);
        tv_sendNo = (TextView) findViewById(R.id.invoice_detail_tv_expNum);
        item_moneyName = (TextView) findViewById(R.id.invoice_detail_item_moneyName);
        tv_money = (TextView) findViewById(R.id.invoice_detail_tv_money);
        ll_send = (LinearLayout) findViewById(R.id.invoice_detail_ll_send);
        ll_insContent = (LinearLayout) findViewById(R.id.invoice_detail_ll_insContent);
        ll_insTitle = (LinearLayout) findViewById(R.id.invoice_detail_ll_insTitle);
        tv_content = (TextView) findViewById(R.id.invoice_detail_tv_content);
        tv_tagTitle = (TextView) findViewById(R.id.invoice_detail_tv_tagNum);
        tv_recName = (TextView) findViewById(R.id.invoice_detail_tv_recName);
        tv_recAddress = (TextView) findViewById(R.id.invoice_detail_tv_recAddress);
        tv_recTel = (TextView) findViewById(R.id.invoice_detail_tv_recTel);
        tv_remark = (TextView) findViewById(R.id.invoice_detail_tv_remark);
        btn_cancel = (Button) findViewById(R.id.activity_invoice_detail_btn_cancel);
        btn_cancel.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.invoice_detail_rv);
        mAdapter = new PolicyAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list moves with the surrounding NestedScrollView
        // rather than scrolling on its own, and it is made non-focusable so it cannot take focus.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
    }

    @Override
    public void initData() {
        // An apply_type of "1" hides the two insurance sections and any other value shows them;
        // the equals call needs apply_type to be non-null.
        if (apply_type.equals("1")) {
            ll_insContent.setVisibility(View.GONE);
            ll_insTitle.setVisibility(View.GONE);
            item_moneyName.setText("");
        } else {
            ll_insContent.setVisibility(View.VISIBLE);
            ll_insTitle.setVisibility(View.VISIBLE);
            item_moneyName.setText("");
        }
        getApplyData();
    }

    private void getApplyData() {
        // enstr is the encrypted string UserStore keeps for the current user, sent together with
        // the app version on each request here.
        String enstr = UserStore.getEncryptString(this);
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("apply_type", apply_type);
        map.put("apply_no", apply_no);
        map.put("api_version", "");
        map.put("app_version", AppUtils.getVersionName(this));
        // The reply is not returned here; it arrives later as a Message in applyHandler.
        ApiClient.getInstance().getApplyDetail(map, applyHandler);
    }

    /**
     * @param entity 页面主要数据源
     */
    private void setDataToUI(MineRecordDetailData.DataEntity entity) {
        tv_state.setText(entity.getStatus_desc());
        tv_apNum.setText(entity.getApply_no());
        tv_time.setText(entity.getApply_time());
        // Appending "" turns count_price into its text form whatever its type, so a value of 120.5
        // shows as "120.5".
        tv_money.setText(entity.getCount_price() + "");
        // These params fill the parent with a 12-pixel bottom margin; they are applied to the
        // scroll view only in statuses 2 and 3, where the cancel button is hidden.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0,0,0,12);
        // Status "1" shows the cancel button and hides the shipping rows, "2" hides both, and "3"
        // shows the shipping rows; any other status matches no case and keeps the layout's
        // visibility.
        switch (entity.getStatus()) {
            case "1":
                btn_cancel.setVisibility(View.VISIBLE);
                ll_send.setVisibility(View.GONE);
                break;
            case "2":
                btn_cancel.setVisibility(View.GONE);
                ll_send.setVisibility(View.GONE);
                mScrollView.setLayoutParams(layoutParams);
                break;
            case "3":
                btn_cancel.setVisibility(View.GONE);
                ll_send.setVisibility(View.VISIBLE);
                String send_no = entity.getSend_no();
                String courier_firm = entity.getCourier_firm();
                // Tracking number and courier are written only when longer than one character, so
                // an empty or one-character value keeps the layout's text.
                if (send_no.length() > 1) {
                    tv_sendNo.setText(send_no);
                }
                if (courier_firm.length() > 1) {
                    tv_sendName.setText(courier_firm);
                }
                mScrollView.setLayoutParams(layoutParams);
                break;
        }

        tv_content.setText("");
        tv_tagTitle.setText(entity.getTitle());
        tv_recName.setText(entity.getRecipient());
        tv_recAddress.setText(entity.getRec_address());
        tv_recTel.setText(entity.getRec_tel());
        tv_remark.setText(entity.getRemark());
        // The selected policies are handed to PolicyAdapter for the list, and loadView is hidden
        // only after every field has been filled.
        mAdapter.setData(entity.getSelect_policy());
        loadView.hideLoading();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        // Only the cancel button is registered with this listener, in initView.
        switch (v.getId()) {
            case R.id.activity_invoice_detail_btn_cancel: //取消申请
                showConfirmDialog();
                break;
        }
    }

    /**
     * 显示确认弹窗
     */
    private void showConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("");
        dialog.setContent(getResources().getString(R.string.cancel_apply_confirm));
        // The listeners are attached after show(); the anonymous classes capture dialog, which is
        // effectively final.
        dialog.show();
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                // The confirmation is dismissed before the request starts, so only the loading
                // dialog stays visible.
                commitCancel();
            }
        });
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }

    /**
     * 提交取消申请
     */
    private void commitCancel() {
        // The loading dialog opened here is closed at the start of cancelHandler.
        showLoadingDialog();
        String enstr = UserStore.getEncryptString(this);
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        // The cancel request sends apply_type under the key cancel_type; the other fields match
        // getApplyData.
        map.put("cancel_type", apply_type);
        map.put("apply_no", apply_no);
        map.put("api_version", "");
        map.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().cancelApply(map, cancelHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported to the analytics agent in onResume and onPause, so the
        // two calls stay paired.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
