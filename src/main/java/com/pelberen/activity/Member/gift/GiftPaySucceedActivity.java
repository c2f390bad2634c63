/*
 * Shows the outcome of a paid gift order. initData requests the order details, using the order
 * number kept in UserStore, and fills the pay type and order time from the reply. Once the reply
 * is parsed, the share button opens a WeChat-only ShareDialog built from the share fields in the
 * response. Finishing a share, pressing back, or tapping the title back posts
 * MainItemChangeEvent(0) and starts MainActivity. The handler and runnable posted in initView are
 * removed on share and on leaving.
 */
package com.pelberen.activity.Member.gift;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.model.GiftSucceedData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.ShareDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftPaySucceedActivity extends BaseActivity implements View.OnClickListener {

    private Runnable runnable;
    private Handler handler;
    private int time = 5;
    private TextView tv_time;
    private TextView pay_type;
    private TextView order_time;
    /**
     * Null until a status-1000 reply is parsed; the share click checks it, so tapping share
     * earlier does nothing.
     */
    private GiftSucceedData giftSucceedData;

    @Override
    public void initView() {
        setContentView(R.layout.activity_gift_pay_succeed);
        ButterKnife.bind(this);
        initTitle("确定礼品");
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        findViewById(R.id.activity_tv_share).setOnClickListener(this);
        pay_type = (TextView) findViewById(R.id.activity_tv_retry_pay_type);
        order_time = (TextView) findViewById(R.id.activity_tv_retry_time);
        tv_time = (TextView) findViewById(R.id.tv_time);

        // The timer text stays hidden from the start and is hidden again when the user shares.
        tv_time.setVisibility(View.GONE);
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void initData() {
        getGiftSuccess();
    }

    //获取成功信息
    private void getGiftSuccess() {
        // The loading dialog is closed at the end of GiftSuccessHandler once the reply message is
        // handled.
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("platform", "2");
        // The order number is read from UserStore storage, not from the intent.
        params.put("order_num", UserStore.getOrderNum(getApplicationContext()));
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getGiftPaySuccess(params, GiftSuccessHandler);
    }

    //获取礼品赠送成功的信息handler
    private Handler GiftSuccessHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String string = (String) msg.obj;
                com.orhanobut.logger.Logger.e("GiftSuccessHandler---" + string);
                try {
                    JSONObject json = new JSONObject(string);
                    // getInt throws if status is absent, which lands in the catch. On success the
                    // same string is parsed again with Gson into the typed model.
                    if (json.getInt("status") == 1000) {
                        giftSucceedData = GsonUtils.getInstance().getGson().fromJson(string, GiftSucceedData.class);
                        pay_type.setText("支付方式：" + giftSucceedData.getData().getPay_type());
                        order_time.setText("下单时间：" + giftSucceedData.getData().getOrder_time());

                    } else {
                        // On failure the raw "data" field is shown as the toast text.
                        ToastUtils.show(json.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so leaving always goes through MainActivity instead of the
        // previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goToMemberPerfectInfoActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Forwards the click to VdsAgent before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.activity_tv_share:
                tv_time.setVisibility(View.GONE);
                handler.removeCallbacks(runnable);
                if (giftSucceedData != null) {
                    customShare(giftSucceedData.getData().getShare_title(), giftSucceedData.getData().getShare_url(), giftSucceedData.getData().getShare_desc(), giftSucceedData.getData().getShare_img());
                }
                break;
            case R.id.rl_title_back:
                goToMemberPerfectInfoActivity();
                break;
        }
    }

    /**
     * 显示分享视图
     */
    private void customShare(String title, String url, String description, String imgUrl) {
        Bitmap imgPath = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_img_share);
        // The share thumbnail is loaded from the server-supplied image URL.
        UMImage imgThumb = new UMImage(this, imgUrl);
        SHARE_MEDIA[] share_media = {SHARE_MEDIA.WEIXIN};
        ShareDialog shareDialog = ShareDialog.getInstance();
        shareDialog.share(this, title, url, imgThumb, description, share_media);
        shareDialog.setShareCallback(new ShareDialog.ShareCallback() {
            @Override
            public void onShareFinished() {
                // Unlike goToMemberPerfectInfoActivity, this path does not finish the activity
                // after starting MainActivity.
                EventBus.getDefault().post(new Event.MainItemChangeEvent(0));
                startActivity(new Intent(GiftPaySucceedActivity.this, MainActivity.class));
            }
        });
    }

    /**
     * 停止计时并返回首页
     */
    public void goToMemberPerfectInfoActivity() {
        // Removing the callback first stops the pending runnable. The event is posted before
        // MainActivity starts, and finish drops this screen from the back stack.
        handler.removeCallbacks(runnable);
        Intent intent = new Intent(this, MainActivity.class);
        EventBus.getDefault().post(new Event.MainItemChangeEvent(0));
        startActivity(intent);
        finish();
    }
}
