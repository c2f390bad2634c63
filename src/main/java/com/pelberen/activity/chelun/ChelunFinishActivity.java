/*
 * Shows the result of a claim application. initView reads the apply id and flags from the
 * launching Intent and sets up a loading view, shown at once, and an error view whose retry runs
 * the request again. initData posts the id to the apply-result endpoint and writes the returned
 * result message into the message view. The title-bar back arrow, the hardware back key and the
 * back button all open ChelunGroupActivity instead of only closing this screen. When the choose
 * type is 2, an apply-again button restarts ChelunApplyActivity and finishes the earlier apply
 * screens. Long-pressing the thumbnail offers to save a bundled image after storage permission is
 * granted, and a popup icon opens service chat.
 */
package com.pelberen.activity.chelun;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.view.animation.AnimatedPopup;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.ConfirmDialog6;
import com.pelberen.view.loading.LoadingView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *车轮申请结果页面
 * */
public class ChelunFinishActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in initView, so these fields stay null until then and are nulled
     * again by unbind.
     */
    @BindView(R.id.chelun_finish_msg)
    TextView chelunFinishMsg;
    @BindView(R.id.chelun_finish_thumb)
    ImageView chelunFinishThumb;
    @BindView(R.id.chelun_finish_back)
    Button chelunFinishBack;
    @BindView(R.id.chelun_finish_again)
    Button chelunFinishAgain;

    /**
     * id is the only value sent to the result endpoint; vip_token is only forwarded to the
     * apply-again Intent.
     */
    private String id,vip_token;
    private LoadingView mLoadingData;//加载指示器
    private LoadErrorView loadError;
    /**
     * type decides whether the apply-again button appears (only when it is 2); is_public is only
     * forwarded to the apply-again Intent.
     */
    private int type,is_public;

    /**
     * Must run before any request, because the request callback calls hide and showError on both
     * views created here.
     */
    private void initLoadError() {
        mLoadingData = new LoadingView(this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        // Retry hides the error and calls initData again, so a failed request can be repeated
        // without reopening the screen.
        loadError.setOnRetryListener(new View.OnClickListener() {//请求错误提示点击
            @Override
            public void onClick(View v) {
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }

    //改变部分文字颜色
    public static SpannableString matcherSearchText(int color, String text, String keyword) {
        // A null or empty keyword returns the text unchanged, without compiling a pattern.
        if (keyword == null || keyword.equals("")) {
            return SpannableString.valueOf(text);
        }
        SpannableString ss = new SpannableString(text);
        // The keyword is compiled as a regular expression, not a literal, so characters such as .
        // or ( act as regex syntax.
        Pattern pattern = Pattern.compile(keyword);
        Matcher matcher = pattern.matcher(ss);
        // Each non-overlapping match gets its own span; for text "abcabc" and keyword "b", spans
        // cover [1,2) and [4,5).
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of a match
            // uncoloured.
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
    /*保存图片*/
    private void saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The millisecond timestamp gives each save its own file name instead of overwriting a
        // previous one.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Written as JPEG at the highest quality setting, 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Reached only when the write and close did not throw.
            Toast.makeText(ChelunFinishActivity.this, "", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            // A write failure is only logged, and the gallery insert and scan broadcast below
            // still run.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 其次把文件插入到系统图库
        try {
            // Registers the saved file with MediaStore under fileName as its title; a missing file
            // raises FileNotFoundException, which is only logged.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getAbsolutePath())));
    }
    /*长按弹出提示框*/
    private void showConfirmDialog() {
        // A new dialog is built on every long press; its listeners are attached after show.
        final ConfirmDialog6 dialog = new ConfirmDialog6(this);
        dialog.setMessage("是否将图片保存到本地？");//提示信息
        dialog.setCancelText("");//取消
        dialog.setConfirmText("");//确定
        dialog.show();
        dialog.setCancelClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                // The save runs only inside onGranted, so the dialog is dismissed only after
                // permission is granted and the save has run.
                checkPermission(new PermissionCallback() {//允许访问存储权限
                    @Override
                    public void onGranted() {
                        // Saves the bundled chelun_erweima drawable, not whatever the thumbnail
                        // view currently displays.
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.chelun_erweima);
                        saveImageToGallery(bmp);
                        dialog.dismiss();
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });

    }

    /*
     *提交订单，获取申请结果
     * */
    private void submitOrder(final String apply_id) {
        final Map<String, String> params = new HashMap<>();
        params.put("", apply_id);
        params.put("platform", "2");
        params.put("api_version", "");
        // The app version name is read from AppUtils and sent with each request.
        params.put("app_version", AppUtils.getVersionName(this));
        // The callback receives the raw response and a success flag; on failure the loading view
        // is still hidden at the end.
        HttpUtils.post("https://service.example/api/v5/claim/applyResult", new DataCallback() {
            @Override
            public void dataCallback(Object response, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        // The response is cast to String and parsed as JSON; a cast that works but
                        // a parse that fails ends in the JSONException branch.
                        final JSONObject object = new JSONObject((String) response);
                        com.orhanobut.logger.Logger.d(params.toString() + "");
                        com.orhanobut.logger.Logger.d("" + object);
                        // Only status 1000 counts as success; any other status shows the server's
                        // msg field in the error view.
                        if (object.optInt("status") == 1000) {
                            loadError.hide();
                            mLoadingData.hide();
                            // The text shown comes from data.result_msg.
                            String msg = object.optJSONObject("data").optString("result_msg");
                            SpannableString spanText = matcherSearchText(ContextCompat.getColor(ChelunFinishActivity.this, R.color.chelun_finish_red),msg, "");
                            chelunFinishMsg.setText(spanText);
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    loadError.showError(101, object.optString("msg"), null, R.drawable.load_error);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON shows the error view without any server message.
                        loadError.showError(101, "", null, R.drawable.load_error);
                        e.printStackTrace();
                    }
                } else {//服务器错误
                    // A failed request, as reported by the isSuccess flag, shows the network-error
                    // variant instead.
                    loadError.showNetworkError();
                }
                // Runs after every branch, so the loading indicator never stays up once a response
                // or failure arrives.
                mLoadingData.hide();//取消加载中动画
            }
        }, params);
    }

    /*
     * 加载数据
     * */
    @Override
    public void initData() {
        // Sends the id read from the Intent in initView; if that extra is missing, id is null.
        submitOrder(id);
    }

    /*按钮点击*/
    @OnClick({R.id.chelun_finish_back, R.id.chelun_finish_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chelun_finish_back:
                // Opens the group screen without calling finish, so this screen stays on the back
                // stack.
                startActivity(new Intent(this, ChelunGroupActivity.class));
                break;
            case R.id.chelun_finish_again:
                Intent intent=new Intent();
                intent.setClass(ChelunFinishActivity.this,ChelunApplyActivity.class);
                // Passes the fixed type 2 along with the token and public flag this screen
                // received.
                intent.putExtra("chelun_choose_type",2);
                intent.putExtra("chelun_vip_token",vip_token);
                intent.putExtra("chelun_is_public",is_public);
                startActivity(intent);
                // Finishes both earlier apply screens through their static instance fields, then
                // this one, so none of the old flow remains on the back stack.
                ChelunApplyActivity.instance.finish();
                ChelunApplyTwoActivity.instance.finish();
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        // The layout is set before bind, because binding looks the views up inside it.
        setContentView(R.layout.activity_chelun_finish);
        ButterKnife.bind(this);
        initTitle("");
        initLoadError();
        // Missing int extras default to 0, so type is not 2 and the apply-again button stays in
        // its layout state.
        id = getIntent().getStringExtra("chelun_submit_data_id");
        type=getIntent().getIntExtra("chelun_choose_type",0);
        vip_token = getIntent().getStringExtra("chelun_vip_token");
        is_public = getIntent().getIntExtra("chelun_is_public",0);
        //返回键跳转
        findViewById(R.id.rl_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back arrow behaves like the hardware back key and opens the group
                // screen.
                startActivity(new Intent(ChelunFinishActivity.this, ChelunGroupActivity.class));
            }
        });
        // With type 2 the apply-again button is made visible and the back button is restyled grey.
        if(type==2){
            //type 为 2 时显示再次申请按钮
            chelunFinishAgain.setVisibility(View.VISIBLE);
            chelunFinishBack.setBackgroundResource(R.drawable.btn_uncheck_gray);
        }
        //客服
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.chelun_kefu1);

        // Opening chat first requests storage, microphone and camera permissions and opens chat
        // only once they are granted.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission(new PermissionCallback() {//允许访问写入存储权限
                    @Override
                    public void onGranted() {
                        ServiceChatUtils.openChat(ChelunFinishActivity.this, "", false, "", 2);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            }
        });
        // Shows the chat icon through an AnimatedPopup attached to this activity; the built popup
        // is not kept in a field.
        new AnimatedPopup.Builder()
                .with(this)
                .setEnabled(true)
                .setView(imageView)
                .build();
        // Returning true consumes the long press, so no click is dispatched after it.
        chelunFinishThumb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showConfirmDialog();
                return true;
            }
        });

    }
/*重写返回键事件 跳转分组*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the group screen and returns true, which suppresses the default back
        // handling; other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(ChelunFinishActivity.this, ChelunGroupActivity.class));
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
