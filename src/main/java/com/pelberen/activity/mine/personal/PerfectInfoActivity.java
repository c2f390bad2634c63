/*
 * Shows and saves the user's profile form: on start it fetches the current profile, fills the form
 * from it, and on save validates the input and posts it back, while tapping the avatar row picks a
 * gallery image and uploads it. The flow runs initView, then initData and getPerfectInfo, then
 * perfectInfoHandler stores infoData and calls setDataToUI. Saving runs onClick, then isSure,
 * which needs infoData loaded, then certificateType, which maps the shown label through infoData,
 * and ends in upLoadPerfectInfoHandler, which closes the screen on success. The avatar goes
 * through the permission check, openPhoto, onActivityResult with request code 188, uploadingImg
 * and handler. onStart and onPause measure how long the screen was visible and report it.
 */
package com.pelberen.activity.mine.personal;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.net.UploadApi;
import com.pelberen.model.PerfectInfoData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.CircleImageView;
import com.pelberen.view.LimitEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善个人信息界面
 */

public class PerfectInfoActivity extends BaseActivity implements View.OnClickListener {

    // 是否从个人信息界面进入
    private boolean fromPersonalInfoActivity = false;

    @BindView(R.id.personal_info_iv_head)
    CircleImageView personalInfoIvHead;
    @BindView(R.id.personal_info_edt_name)
    LimitEditText edt_name;
    @BindView(R.id.personal_info_tv_certificate_type)
    TextView tv_certificate_type;
    @BindView(R.id.tv_back_title_name)
    TextView tv_back_title_name;
    @BindView(R.id.personal_info_edt_certificate_number)
    EditText edt_certificate_number;
    @BindView(R.id.personal_info_edt_email)
    EditText edt_email;
    @BindView(R.id.personal_info_edt_nickname)
    EditText edt_nickname;

    private Uri imageUri;

    /**
     * Set in onStart; onPause reports the time elapsed since this value.
     */
    private long enterTime;
    private long outTime;

    /**
     * Stays null until a fetch succeeds; isSure refetches while it is null, and certificateType
     * reads the certificate labels from it.
     */
    private PerfectInfoData infoData;

    /**
     * Folder under external storage's Download directory; openPhoto passes it as the save path for
     * compressed images.
     */
    String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "Download" + File.separator;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_perfect_info);
        // Must come after setContentView so the annotated views already exist in the layout.
        ButterKnife.bind(this);

        RelativeLayout rl_title_back = findViewById(R.id.rl_title_back);
        rl_title_back.setOnClickListener(this);

        findViewById(R.id.personal_info_rl_head).setOnClickListener(this);
        findViewById(R.id.personal_info_rl_certificate_type).setOnClickListener(this);
        findViewById(R.id.personal_info_rl_nickname).setOnClickListener(this);
        findViewById(R.id.activity_info_btn_save).setOnClickListener(this);

        Intent intent = getIntent();
        // Defaults to false, so a launch without this extra shows the reduced real-name mode
        // below.
        fromPersonalInfoActivity = intent.getBooleanExtra("fromPersonalInfoActivity", false);

        // In this mode the nickname field is hidden but still filled from the server, checked by
        // isSure and sent on save.
        if (!fromPersonalInfoActivity){ // 不是通过个人信息界面过来，只显示实名认证
            LinearLayout ll_head_and_nickname = findViewById(R.id.ll_head_and_nickname);
            findViewById(R.id.tv_realhint).setVisibility(View.VISIBLE);

            ll_head_and_nickname.setVisibility(View.GONE);    // 隐藏头像和昵称
            rl_title_back.setVisibility(View.GONE);                  // 隐藏返回
            tv_back_title_name.setText("实名认证");
        }
        // 设置输入框的不可以输入空格
        setEditTextInhibitInputSpace(edt_name);
    }

    @Override
    public void initData() {
        getPerfectInfo();
    }

    /**
     * 重写返回键  当按返回键后
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes straight away and returns true, so the base class never handles the back key.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.activity_info_btn_save:
                // isSure shows its own toast on failure and, if infoData is missing, starts a new
                // fetch instead of saving.
                if (isSure()){

                    showLoadingDialog();// 先提示正在努力加载
                    Map<String, String> map = new HashMap<>();
                    map.put("enstr", UserStore.getEnstr(getApplicationContext()));
                    map.put("name", edt_name.getText().toString().trim());
                    map.put("nickname", edt_nickname.getText().toString().trim());
                    // The request carries the certificate type as a code, not the label shown on
                    // screen.
                    map.put("zj_type", certificateType(tv_certificate_type.getText().toString().trim()));
                    map.put("certificate", edt_certificate_number.getText().toString().trim());
                    map.put("email", edt_email.getText().toString().trim());
                    map.put("api_version", "v9_6");
                    map.put("app_version", AppUtils.getVersionName(this));
                    // The reply comes back on upLoadPerfectInfoHandler, which also dismisses the
                    // loading dialog opened above.
                    ApiClient.getInstance().savePerfectInfo(map, upLoadPerfectInfoHandler);
                }

                 break;
            case R.id.personal_info_rl_head:
                // openPhoto runs only after storage and camera permissions are all granted.
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openPhoto();
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,  Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA);
                break;
        }
    }

    /**
     * 获取个人信息
     */
    private void getPerfectInfo() {
        // perfectInfoHandler dismisses this dialog after any reply, including a parse failure.
        showLoadingDialog();// 先提示正在努力加载
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().requestPerfectInfo(map, perfectInfoHandler);
    }

    /**
     * 获取个人信息
     * */
    private Handler perfectInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A message code of 1000 means a body came back; the JSON status field is then checked
            // separately.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                com.orhanobut.logger.Logger.d("perfectInfoHandler---"+result);
                try {
                    JSONObject object = new JSONObject(result);
                    // getInt throws if status is missing; the catch below swallows it and the
                    // dialog is still dismissed after the try.
                    if (object.getInt("status") == 1000) {
                        // The same response string is parsed a second time with Gson into the
                        // typed model kept in infoData.
                        infoData = GsonUtils.getInstance().getGson().fromJson(result, PerfectInfoData.class);
                        setDataToUI(infoData);
                    } else {
                        ToastUtils.show(object.optString("data"));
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

    /**
     * 把数据填写到界面
     * */
    private void setDataToUI(PerfectInfoData info) {
        // A null or empty URL is passed to the loader as an empty string.
        ImageLoader.loadImage(this, TextUtils.isEmpty(info.getData().getHeadimgurl()) ? "" : info.getData().getHeadimgurl(), personalInfoIvHead);
        // Name, certificate and email change only when the server value is non-empty, so text the
        // user already typed is kept; the nickname is always set, and a null value shows as empty.
        if (!TextUtils.isEmpty(info.getData().getName())) {
            edt_name.setText(info.getData().getName());
        }

        edt_nickname.setText(info.getData().getNickname());

        if (!TextUtils.isEmpty(info.getData().getCertificate())) {
            edt_certificate_number.setText(info.getData().getCertificate());
        }

        if (!TextUtils.isEmpty(info.getData().getEmail())) {
            edt_email.setText(info.getData().getEmail());
        }
    }

    /**
     * 上传头像
     */
    private void uploadingImg(String path, Handler handler) {
        showLoadingDialog();// 先提示正在努力加载
        String enstr = UserStore.getEnstr(this);
        // The map mixes a File with strings, which is why it is typed Map<String, Object>.
        File file = new File(path);
        Map<String, Object> map = new HashMap<>();
        // The enstr entry is left out entirely when no value is stored.
        if (enstr != null) {
            map.put("enstr", enstr);
        }
        map.put("headimgurl", file);
        map.put("name", "headimgurl");
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        UploadApi.getInstance().uploadFile(map, handler);
    }


    /**
     * 取得手机上的照片
     */
    private void openPhoto() {
        // Picks one image (camera allowed, no crop) and compresses it into path; request code 188
        // must match the case in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(com.bumptech.glide.AppUtils.imageEngine)
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .setOutputCameraPath("/CustomPath")
                .enableCrop(false)
                .compress(true)
                .hideBottomControls(true)
                .isGif(true)
                .compressSavePath(path)
                .forResult(188);
    }

    /**
     * 处理返回数据
     *
     * @param requestCode 识别码
     * @param resultCode  请求结果
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188://图库
                if (resultCode == RESULT_OK) {
                    // Only the first selection is used, and its compressed path is read because
                    // compression is enabled in openPhoto.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        // The local image is shown before the upload result; a failed upload does
                        // not restore the old avatar.
                        Glide.with(this).load(new File(selectList.get(0).getCompressPath())).into(personalInfoIvHead);
                        uploadingImg(selectList.get(0).getCompressPath(), handler);
                    }
                }
                break;
        }
    }

    /**
     * Handles the avatar upload reply; the dialog is dismissed before parsing, so it closes on
     * every outcome.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissLoadingDialog();
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                com.orhanobut.logger.Logger.d("handler1111" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt returns 0 for a missing status, so that case shows the server message
                    // instead of throwing.
                    if (object.optInt("status") == 1000) {
                        object.optString("data");
                        object.optString("img_url");
                        ToastUtils.show("上传头像成功");
                    } else {
                        ToastUtils.show(object.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络不可用！");
            }
            return false;
        }
    });

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every return to the foreground, so each visible period is measured separately.
        enterTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        long currentTimeMillis = System.currentTimeMillis();
        // Whole seconds are reported, and any time under one second counts as 1; for example 2500
        // ms gives "2", 400 ms gives "1" and 1999 ms gives "1".
        EventTracker.onEvent(this, "exposure", "complete_userinfo_enter", (currentTimeMillis - enterTime) < 1000 ? 1 + "" : ((currentTimeMillis - enterTime) / 1000) + "");
    }


    /**
     * Checks run in this order and stop at the first failure: nickname present, profile loaded,
     * nickname length, then email.
     */
    public boolean isSure() {

        if (TextUtils.isEmpty(edt_nickname.getText().toString().trim())){
            ToastUtils.show("请输入昵称");
            return false;
        }
        // If the first fetch failed, pressing save fetches again and aborts this save; the user
        // must press again.
        if (infoData == null) {
            getPerfectInfo();
            return false;
        }
        String nickname = edt_nickname.getText().toString().trim();
        // The 7-character limit applies only to a changed nickname; an unchanged 9-character name
        // passes, a new 8-character name fails, and length counts UTF-16 units.
        if (!nickname.equals(infoData.getData().getNickname()) && nickname.length() > 7) {
            ToastUtils.show("昵称长度不得超过7个字符");
            return false;
        }

        if(TextUtils.isEmpty(edt_email.getText().toString().trim())){
            ToastUtils.show("请输入邮箱");
            return false;
        } else if (!(StringUtils.isEmail(edt_email.getText().toString()) || StringUtils.isEmailFormat(edt_email.getText().toString().trim()))){
            ToastUtils.show("请输入正确的邮箱");
            return false;
        }
        return true;
    }

    /**
     * 上传信息后
     */
    private Handler upLoadPerfectInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                com.orhanobut.logger.Logger.d("upLoadPerfectInfoHandler---"+result);
                try {
                    JSONObject object = new JSONObject(result);
                    // On success the server message is shown and the screen closes; otherwise the
                    // form stays open.
                    if (object.getInt("status") == 1000) {
                        ToastUtils.show( object.optString("data"));
                        finish();
                    } else {
                        ToastUtils.show(object.optString("data"));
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




    public void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter=new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly one space is dropped by returning an empty
                // string; returning null keeps the input, so pasted text containing spaces gets
                // through.
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Compares the displayed label with the six labels in infoData and returns "1" to "6", or an
     * empty string if none match. It reads infoData without a null check; onClick calls it only
     * after isSure has confirmed infoData is loaded.
     */
    public String certificateType(String zj_type) {
        if (zj_type.equals(infoData.getData().getZj_type_item().get_$1())) {
            return "1";
        } else if (zj_type.equals(infoData.getData().getZj_type_item().get_$2())) {
            return "2";
        } else if (zj_type.equals(infoData.getData().getZj_type_item().get_$3())) {
            return "3";
        } else if (zj_type.equals(infoData.getData().getZj_type_item().get_$4())) {
            return "4";
        } else if (zj_type.equals(infoData.getData().getZj_type_item().get_$5())) {
            return "5";
        } else if (zj_type.equals(infoData.getData().getZj_type_item().get_$6())) {
            return "6";
        } else {
            return "";
        }
    }
}
