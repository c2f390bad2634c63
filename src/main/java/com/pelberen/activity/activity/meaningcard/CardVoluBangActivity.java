/*
 * Binds a card to the user's account from a number and activation code typed into two fields. On
 * confirm, both values are trimmed and checked. Submit then posts them with the user's enstr to
 * Card/bind. At status 1000 the server's message is toasted and the screen closes; any other
 * status shows the message and leaves the form open for another try. initData also sets up a
 * customer-service button that asks for storage, audio and camera permissions before opening chat.
 */
package com.pelberen.activity.activity.meaningcard;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.view.animation.AnimatedPopup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CardVoluBangActivity extends BaseActivity {
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.tv_card_num)
    EditText tvCardNum;
    @BindView(R.id.tv_card_password)
    EditText tvCardPassword;
    /**
     * Set in initView and used by the toasts, the popup builder and the chat call. It is null
     * before initView runs.
     */
    private CardVoluBangActivity context;

    @Override
    public void initData() {
        // The image is not added to this layout. Its only use is as the view passed to the
        // AnimatedPopup builder.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.chelun_kefu1);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat opens only from onGranted, so it needs the four permissions listed after
                // the string resource.
                checkPermission(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatUtils.openChat(context, "YOUR_CHAT_CHANNEL_ID", false, "", 0);
                    }
                },R.string.camera,android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.RECORD_AUDIO,android.Manifest.permission.CAMERA);
            }
        });
        // The builder receives context, so this line depends on initView having set it first.
        new AnimatedPopup.Builder().setContext(context).setEnabled(true).setView(imageView).build();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_card_volu_bang);
        ButterKnife.bind(this);
        context = this;
        tvBackTitleName.setText("中秋馨意卡");
    }

    @OnClick({R.id.rl_title_back,R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Both inputs are trimmed, so text made only of spaces counts as empty and blocks
                // submission.
                String cardId = tvCardNum.getText().toString().trim();
                String cardPassword = tvCardPassword.getText().toString().trim();
                // The checks stop at the first failure, so only one toast appears even when both
                // fields are empty.
                if (TextUtils.isEmpty(cardId)){
                    Toast.makeText(context, "馨意卡不能为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(cardPassword)){
                    Toast.makeText(context, "馨意卡激活码不能为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only when both fields are non-empty after trimming.
                Submit(cardId, cardPassword);
                break;
        }
    }

    private void Submit(String card_id, String card_code) {
        //先显示对话框
        showLoadingDialog();
        String user_enstr = UserStore.getEnstr(context);
        //设置网络数据
        Map<String, String> params = new HashMap<>();
        // 构建请求参数...
        params.put("enstr", user_enstr);
        // The trimmed card number and code are sent as typed, with no further format check.
        params.put("card_id", card_id);
        params.put("card_code", card_code);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        String server = "https://api.cardshop.example/v9_6/Card/bind";

        // A failed request only dismisses the dialog. No message appears and the entered values
        // stay in the fields.
        HttpUtils.request(server, new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean status) {
                //dialog消失
                dismissLoadingDialog();
                if (status) {
                    try {
                        Log.e("CardVoluBangActivity", (String) obj);
                        JSONObject jsonObject = new JSONObject((String) obj);
                        // Both branches toast the server's data text. Only status 1000 also closes
                        // the screen.
                        if (jsonObject.optInt("status") == 1000) {
                            Toast.makeText(context, jsonObject.optString("data") + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(context, jsonObject.optString("data") + "", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exception) {

                    }
                }

            }
        }, params);
    }
}
