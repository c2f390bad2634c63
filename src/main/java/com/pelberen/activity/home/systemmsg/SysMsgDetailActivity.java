/*
 * Shows a single message in detail. initView reads "no_id" and "nc_id" from the launching intent
 * and requests the detail by no_id at once. msgDetailHandler passes a successful reply to
 * setDataToUI. The description and time come from the server reply, while the body text and image
 * path come from the "content" and "img_url" intent extras. When nc_id is "1", Glide loads the
 * image and the body text is set only after that load succeeds or fails; for other ids the image
 * view is hidden and the text is set immediately.
 */
package com.pelberen.activity.home.systemmsg;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.RequestOptions;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.model.SysMsgDetailData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 系统消息明细界面
 */
@ContentView(R.layout.activity_sysmsg_detail)
public class SysMsgDetailActivity extends BaseActivity {

    /**
     * Both ids are overwritten from the intent in initView before the request is sent.
     */
    private String no_id = "";
    private String nc_id = "";

    @ViewInject(R.id.sys_detail_item_wb_title)
    private WebView wb_title;
    @ViewInject(R.id.sys_detail_item_tv_desc)
    private TextView tv_desc;
    @ViewInject(R.id.sysMessage_detail_item_tv_time)
    private TextView tv_time;
    @ViewInject(R.id.sysMessage_detail_item_tv_content)
    private TextView tv_content;
    @ViewInject(R.id.sysMessage_detail_item_imv)
    private ImageView iv_img;

    @Override
    public void initView() {
        x.view().inject(this);
        initTitle("我的消息");

        Intent intent = getIntent();
        if (intent != null) {
            // no_id is the key sent with the detail request; nc_id only chooses how setDataToUI
            // shows the image and text.
            no_id = intent.getStringExtra("no_id");
            nc_id = intent.getStringExtra("nc_id");
        }

        // Called from initView rather than onStart, so the detail loads once per activity instance
        // and is not refreshed when the screen becomes visible again.
        getDetailData();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initData() {


    }

    //获取消息明细数据
    private Handler msgDetailHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Only what == 1000 counts as a delivered reply; any other value shows the
            // network-unavailable toast.
            if (message.what == 1000) {
                String s = (String) message.obj;
                Logger.e("msgDetailHandler---" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // Only status 1000 reaches setDataToUI, which parses the same string again
                    // with Gson; any other status shows the "data" field as the toast text.
                    if (object.getInt("status") == 1000) {
                        setDataToUI(s);

                    } else {
                        ToastUtils.showToast(object.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast("网络不可用！");
            }
            // This runs on every path, including a JSONException, so the loading dialog shown in
            // getDetailData is closed.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * 消息明细接口
     */
    private void getDetailData() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        String s = UserStore.getEncryptStr(this);
        // enstr is sent only when the stored string is longer than three characters.
        if (s.length() > 3) {
            map.put("enstr", s);
        }
        // no_id comes from the extra that SysMsgListActivity sets for categories "1", "2" and "3".
        map.put("no_id", no_id);
        map.put("platform", "2");
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(this));

        ApiClient.getInstance().getMessageDetail(map, msgDetailHandler);
    }

    /**
     * 给控件设置数据
     */
    private void setDataToUI(String s) {
        // Only desc and c_time are read from the reply; the body text and image are taken from the
        // intent instead.
        SysMsgDetailData data = GsonUtils.getInstance().getGson().fromJson(s, SysMsgDetailData.class);
        tv_desc.setText(data.getData().getDesc());
        tv_time.setText(data.getData().getC_time());

        // This matches SysMsgListActivity, which puts "img_url" into the intent only when nc_id is
        // "1".
        if (nc_id.equals("1")) {
            RequestOptions cropOptions = new RequestOptions();
            // centerCrop and the placeholder and error drawables apply to the loaded image, and
            // DiskCacheStrategy.ALL keeps both the source data and the transformed result in the
            // disk cache.
            cropOptions
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_error)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // The "img_url" extra is appended to a fixed base address to build the full image
            // path.
            Glide.with(this)
                    .load("https://cdn.app.example/" + getIntent().getStringExtra("img_url"))
                    .apply(cropOptions)
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                            // The raw SimpleTarget delivers the result untyped, so it is cast to
                            // Drawable here before being shown.
                            showImage((Drawable) resource, transition);
                        }

                        public void showImage(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> glideAnimation) {
                            iv_img.setImageDrawable(resource);
                            // For category "1" the content text is filled in when the image
                            // load finishes, so text and image appear together.
                            tv_content.setText(getIntent().getStringExtra("content"));
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // The body text is still set when the image fails, so the message is
                            // readable without its picture.
                            tv_content.setText(getIntent().getStringExtra("content"));
                        }
                    });

        } else {
            // Other categories never load an image, so the view is removed from the layout and the
            // text is set at once.
            tv_content.setText(getIntent().getStringExtra("content"));
            iv_img.setVisibility(View.GONE);
        }
    }

}
