/*
 * Runs the screen where a user adds three photos (a vehicle-licence page and two owner-identity
 * images) and a recipient name, phone and address to the order identified by num_id. On open it
 * asks the server whether this order still accepts input, and canInput then gates every click.
 * Each photo slot is chosen through the shared imageViewId, taken from the gallery or camera,
 * shown as a downsampled preview, and compressed and uploaded on a worker thread. A per-slot
 * Handler stores the returned URL and clears that slot's uploading flag. Submission checks all
 * paths, flags and URLs, posts the form, and on success opens the order list and finishes.
 */
package com.pelberen.activity.car;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.car.order.CarOrderActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.utils.FormValidator;
import com.pelberen.utils.ImageFileUtils;
import com.pelberen.utils.ScreenUtil;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.DemoImageDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yanzhenjie.permission.PermissionListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补全信息
 */
public class CompleteInfoActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Request codes must differ so onActivityResult and onRequestPermissionsResult can tell
     * camera, gallery and permission replies apart.
     */
    private static final String TAG = "";
    private static final int REQUEST_GET_FROM_CAMERA = 13878;
    private static final int REQUEST_GET_FROM_FOLDER = 17990;
    private static final int REQUEST_CODE_PERMISSION_OTHER = 101;
    /**
     * Static, so it outlives this instance: initView only overwrites it when the launching Intent
     * carries a "num_id" extra, otherwise the value from an earlier launch is sent.
     */
    private static String num_id = null;
    /**
     * Static slot selector shared by onClick, takePhoto, onActivityResult and setPic; it must
     * still hold the slot the user tapped when the picker or camera result comes back, which is
     * why it is also saved in the instance state.
     */
    private static int imageViewId = 1;//当前选择的图片位置：1、2、3，默认为1
    /**
     * Starts true, so clicks work until otherInfoHandler answers; any reply status other than 1000
     * sets it false for the rest of this screen's life.
     */
    private boolean canInput = true;//用于队服务器返回的请求进行判断，true：可以输入，false:不可以输入
    /**
     * Local file paths; "" means no photo chosen yet, which checkData tests with equals(""). For
     * camera shots the path is set in takePhoto before the camera starts.
     */
    private String imgPath_one = "";//存放取到的行驶证副业的路径
    private String imgPath_two = "";//存放取到的车主正面身份证或组织机构代码证的路径
    private String imgPath_three = "";//存放取到的车主反面身份证或组织机构代码证的路径
    /**
     * Filled only by the matching upload handler on status 1000 and never cleared, so a failed
     * re-upload keeps the earlier URL.
     */
    private String img_url_one = "";//行驶证副业的网络地址
    private String img_url_two = "";//车主正面身份证或组织机构代码证的网络地址
    private String img_url_three = "";//车主反面身份证或组织机构代码证的网络地址

    /**
     * True from setPic until the slot's upload handler runs or compressImg fails; checkData
     * refuses to submit while any flag is true.
     */
    private boolean isUploading_one = false;
    private boolean isUploading_two = false;
    private boolean isUploading_three = false;

    private LinearLayout ll_one, ll_two, ll_three;
    private LinearLayout ll_upload_one, ll_upload_two, ll_upload_three;
    private ImageView iv_pic_one, iv_pic_two, iv_pic_three;
    private EditText edt_name, edt_tel, edt_address;
    private Button btn_commit;

    //获取其他数据接口返回数据
    private Handler otherInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String returnStr = (String) msg.obj;
                Log.d(TAG, "otherInfoHandler---" + returnStr);
                try {
                    JSONObject returnObj = new JSONObject(returnStr);
                    String dataStr = returnObj.optString("data");
                    int status = returnObj.optInt("status");
                    if (status == 1000) {//信息可以输入
                        canInput = true;
                    } else {//信息不可输入
                        canInput = false;
                        Log.d(TAG, "提交情况------dataStr=  " + dataStr);
                        ToastUtil.show(dataStr);
                        edt_name.setEnabled(false);
                        edt_tel.setEnabled(false);
                        edt_address.setEnabled(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other what value is treated as a network failure.
                ToastUtil.show("网络不可用！");
            }
            return false;
        }
    });
    //提交补全信息接口返回数据
    private Handler completeInfoHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String returnStr = (String) msg.obj;
                Log.d(TAG, "completeInfoHandler---" + returnStr);
                try {
                    JSONObject returnObj = new JSONObject(returnStr);
                    int status = returnObj.optInt("status");
                    if (status == 1000) {
                        String dataStr = returnObj.optString("data");
                        Log.d(TAG, "提交情况------dataStr=  " + dataStr);
                        ToastUtil.show("" +
                                "");
                        Intent intent = new Intent(CompleteInfoActivity.this, CarOrderActivity.class);
                        intent.putExtra("startActivityFlag", "fragment_unissue");
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.show("" +
                                "");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("网络不可用！");
            }
            dismissLoadingDialog();
            return false;
        }
    });
    /**
     * Upload reply for slot one. Whatever the outcome, the flag and progress overlay are reset
     * after the try block, so checkData is never blocked forever by a failed upload.
     */
    private Handler upHandlerOne = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String returnStr = (String) msg.obj;
                Log.d(TAG, "uploadingHandler---" + returnStr);
                try {
                    JSONObject returnObj = new JSONObject(returnStr);
                    int status = returnObj.optInt("status");
                    if (status == 1000) {
                        img_url_one = returnObj.optString("data");
                        Log.d(TAG, "img_url_one------" + img_url_one);
                        ToastUtil.show("图片上传成功");
                    } else {
                        String errorData = returnObj.optString("data");
                        Log.e(TAG, "uploadingHandler---errorData = " + errorData);
                        ToastUtil.show("" +
                                "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("网络不可用！");
            }
            // Runs on the main thread after setPic has returned, so it cannot be overwritten by
            // the flag setPic sets.
            isUploading_one = false;
            ll_upload_one.setVisibility(View.GONE);
            return false;
        }
    });
    /**
     * Same flow as upHandlerOne, writing img_url_two and resetting slot two's flag and overlay.
     */
    private Handler upHandlerTwo = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String returnStr = (String) msg.obj;
                Log.d(TAG, "uploadingHandler---" + returnStr);
                try {
                    JSONObject returnObj = new JSONObject(returnStr);
                    int status = returnObj.optInt("status");
                    if (status == 1000) {
                        img_url_two = returnObj.optString("data");
                        Log.d(TAG, "img_url_two------" + img_url_two);
                        ToastUtil.show("图片上传成功");
                    } else {
                        String errorData = returnObj.optString("data");
                        Log.e(TAG, "uploadingHandler---errorData = " + errorData);
                        ToastUtil.show("" +
                                "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("网络不可用！");
            }
            isUploading_two = false;
            ll_upload_two.setVisibility(View.GONE);
            return false;
        }
    });
    /**
     * Same flow as upHandlerOne, writing img_url_three and resetting slot three's flag and
     * overlay.
     */
    private Handler upHandlerThree = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String returnStr = (String) msg.obj;
                Log.d(TAG, "uploadingHandler---" + returnStr);
                try {
                    JSONObject returnObj = new JSONObject(returnStr);
                    int status = returnObj.optInt("status");
                    if (status == 1000) {
                        img_url_three = returnObj.optString("data");
                        Log.d(TAG, "img_url_three------" + img_url_three);
                        ToastUtil.show("图片上传成功");
                    } else {
                        String errorData = returnObj.optString("data");
                        Log.e(TAG, "uploadingHandler---errorData = " + errorData);
                        ToastUtil.show("" +
                                "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("网络不可用！");
            }
            isUploading_three = false;
            ll_upload_three.setVisibility(View.GONE);
            return false;
        }
    });

    @Override
    public void initView() {
        setContentView(R.layout.activity_complete_info);
        Intent intent = getIntent();
        if (intent != null) {
            String num_idStr = intent.getStringExtra("num_id");
            if (num_idStr != null) {
                Log.d(TAG, "----- num_idStr =   " + num_idStr);
                num_id = num_idStr;
            }
        }
        findViewById(R.id.rl_title_service).setOnClickListener(this);
        // Each slot has two tap targets, the add icon and the picture itself, and both open the
        // same photo chooser.
        findViewById(R.id.car_completeInfo_iv_add_one).setOnClickListener(this);
        findViewById(R.id.car_completeInfo_iv_add_two).setOnClickListener(this);
        findViewById(R.id.car_completeInfo_iv_add_three).setOnClickListener(this);
        findViewById(R.id.car_completeInfo_iv_showDemo).setOnClickListener(this);

        iv_pic_one = (ImageView) findViewById(R.id.car_completeInfo_iv_pic_one);
        iv_pic_two = (ImageView) findViewById(R.id.car_completeInfo_iv_pic_two);
        iv_pic_three = (ImageView) findViewById(R.id.car_completeInfo_iv_pic_three);
        iv_pic_one.setOnClickListener(this);
        iv_pic_two.setOnClickListener(this);
        iv_pic_three.setOnClickListener(this);
        ll_one = (LinearLayout) findViewById(R.id.car_completeInfo_ll_one);
        ll_two = (LinearLayout) findViewById(R.id.car_completeInfo_ll_two);
        ll_three = (LinearLayout) findViewById(R.id.car_completeInfo_ll_three);

        ll_upload_one = (LinearLayout) findViewById(R.id.car_completeInfo_ll_upload_one);
        ll_upload_two = (LinearLayout) findViewById(R.id.car_completeInfo_ll_upload_two);
        ll_upload_three = (LinearLayout) findViewById(R.id.car_completeInfo_ll_upload_three);

        edt_name = (EditText) findViewById(R.id.car_completeInfo_edt_name);
        edt_tel = (EditText) findViewById(R.id.car_completeInfo_edt_tel);
        edt_address = (EditText) findViewById(R.id.car_completeInfo_edt_address);
        edt_name.addTextChangedListener(this);
        edt_tel.addTextChangedListener(this);
        edt_address.addTextChangedListener(this);
        btn_commit = (Button) findViewById(R.id.car_completeInfo_btn_commit);
        btn_commit.setOnClickListener(this);

        requestOtherInfo();
    }

    @Override
    public void initData() {
        initTitle("");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Keeps the chosen paths, URLs, flags and slot if the activity is recreated while the camera
     * or gallery is in front. The camera result reads the path stored here, because the photo goes
     * to the file given as EXTRA_OUTPUT, not to the result Intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "activity=======onSaveInstanceState--");
        outState.putString("imgPath_one", imgPath_one);
        outState.putString("imgPath_two", imgPath_two);
        outState.putString("imgPath_three", imgPath_three);

        outState.putString("img_url_one", img_url_one);
        outState.putString("img_url_two", img_url_two);
        outState.putString("img_url_three", img_url_three);
        outState.putBoolean("isUploading_one", isUploading_one);
        outState.putBoolean("isUploading_two", isUploading_two);
        outState.putBoolean("isUploading_three", isUploading_three);
        // The static field survives recreation in the same process, but not process death, so it
        // is saved too.
        outState.putInt("imageViewId", imageViewId); // imageView的Id也需要记住
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG, "activity=======onRestoreInstanceState--" + (savedInstanceState == null));
        if (savedInstanceState != null) {
            imgPath_one = savedInstanceState.getString("imgPath_one");
            imgPath_two = savedInstanceState.getString("imgPath_two");
            imgPath_three = savedInstanceState.getString("imgPath_three");

            img_url_one = savedInstanceState.getString("img_url_one");
            img_url_two = savedInstanceState.getString("img_url_two");
            img_url_three = savedInstanceState.getString("img_url_three");

            isUploading_one = savedInstanceState.getBoolean("isUploading_one");
            isUploading_two = savedInstanceState.getBoolean("isUploading_two");
            isUploading_three = savedInstanceState.getBoolean("isUploading_three");
            imageViewId = savedInstanceState.getInt("imageViewId");
        }
    }

    //向服务其请求其他的数据
    private void requestOtherInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("num_id", num_id);
        ApiClient.getInstance().requestCarOtherInfo(params, otherInfoHandler);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int name_length = edt_name.getText().toString().length();
        int tel_length = edt_tel.getText().toString().length();
        int address_length = edt_address.getText().toString().length();
        if (name_length >= 2 && tel_length >= 11 && address_length >= 2) {
            btn_commit.setEnabled(true);
            btn_commit.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            btn_commit.setEnabled(false);
            btn_commit.setTextColor(getResources().getColor(R.color.color_text1));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (canInput) {
            switch (v.getId()) {
                case R.id.car_completeInfo_iv_pic_one:
                    imageViewId = 1;
                    showPhotoDialog();
                    break;
                case R.id.car_completeInfo_iv_add_one:
                    imageViewId = 1;
                    showPhotoDialog();
                    break;
                case R.id.car_completeInfo_iv_pic_two:
                    imageViewId = 2;
                    showPhotoDialog();
                    break;
                case R.id.car_completeInfo_iv_add_two:
                    imageViewId = 2;
                    showPhotoDialog();
                    break;
                case R.id.car_completeInfo_iv_pic_three:
                    imageViewId = 3;
                    showPhotoDialog();
                    break;
                case R.id.car_completeInfo_iv_add_three:
                    imageViewId = 3;
                    showPhotoDialog();
                    break;
                case R.id.car_completeInfo_iv_showDemo:
                    showDemoImgDialog();
                    break;
                case R.id.car_completeInfo_btn_commit:
                    checkData();
                    break;
                case R.id.rl_title_service:
                    showCallDialog();
                    break;
            }
        } else {
            ToastUtil.show("您已经补全过信息，无需再次填写");
        }
    }


    /* 电话号码弹出框
    * */
    private void showCallDialog() {
        final CallDialog callDialog = new CallDialog(this);
        callDialog.setTitleText(getResources().getString(R.string.call_title));
        callDialog.setMessageText(getResources().getString(R.string.call_tips));
        callDialog.show();
        callDialog.setCancelListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                callDialog.dismiss();
            }
        });

        callDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                callDialog.dismiss();
            }
        });
    }

    //显示拍照弹出框
    private void showPhotoDialog() {
        //加载布局
        View popupView = getLayoutInflater().inflate(R.layout.popup_photo, null, false);
        //配置自定义Dialog
        final Dialog dialog = new Dialog(this, R.style.popupWindowStyle);
        dialog.setContentView(popupView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // Setting y to the full screen height, with full width and wrap-content height, pushes the
        // window to the bottom edge.
        lp.y = ScreenUtil.getScreenHeight((Context) this);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }

        TextView tvPhoto = (TextView) popupView.findViewById(R.id.btnFromPhoto);
        TextView tvCamera = (TextView) popupView.findViewById(R.id.btnFromCamera);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.btnCancel);

        // 点击相册选择
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Gallery result comes back as REQUEST_GET_FROM_FOLDER with a content or file URI
                // in the result Intent.
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_GET_FROM_FOLDER);
                dialog.dismiss();
            }
        });
        // 点击拍照选择
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss(); //无论授权不授权都应该进行关闭
                checkPermission();//权限申请，根据不同的情况执行takePhoto()方法或者不执行
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });
    }

    /**
     * From API 23 both CAMERA and WRITE_EXTERNAL_STORAGE must be held before takePhoto. Otherwise
     * a runtime request goes out and the answer arrives through onRequestPermissionsResult to
     * permissionListener. Below 23 they are granted at install, so the camera starts directly.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (com.yanzhenjie.permission.AndPermission.hasPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                takePhoto(this);
            } else {
                com.yanzhenjie.permission.AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION_OTHER).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
            }
        } else {
            takePhoto(this);
        }
    }

    /**
     * onSucceed starts the camera only for this screen's request code. onFailed shows the settings
     * dialog only when a permission is permanently denied; an ordinary denial does nothing, so the
     * user can tap the camera again.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION_OTHER) {
                takePhoto(CompleteInfoActivity.this);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限被拒绝时，引导用户到设置页面手动授权
            if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(CompleteInfoActivity.this, deniedPermissions)) {
                com.yanzhenjie.permission.AndPermission.defaultSettingDialog(CompleteInfoActivity.this, REQUEST_CODE_PERMISSION_OTHER).setTitle("").setMessage("我们需要的拍照和读写内存权限被您拒绝或者系统发生错误申请失败，请您到权限设置页面手动授权，否则功能无法正常使用！").setPositiveButton("").show();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_OTHER:
                com.yanzhenjie.permission.AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GET_FROM_CAMERA:
                    // The camera wrote into the file created in takePhoto, so the slot's saved
                    // path is used and data is not read.
                    switch (imageViewId) {
                        case 1:
                            ll_one.setVisibility(View.GONE);
                            setPic(iv_pic_one, imgPath_one, "lic_inverse_img", upHandlerOne);
                            break;
                        case 2:
                            ll_two.setVisibility(View.GONE);
                            setPic(iv_pic_two, imgPath_two, "card_face_img", upHandlerTwo);
                            break;
                        case 3:
                            ll_three.setVisibility(View.GONE);
                            setPic(iv_pic_three, imgPath_three, "card_inverse_img", upHandlerThree);
                            break;
                    }
                    break;
                case REQUEST_GET_FROM_FOLDER:
                    Uri uri = data.getData();
                    Log.e("uri", uri.toString());
                    String path;
                    if (uri.toString().contains("file")) {
                        path = uri.getPath();
                    } else {
                        path = uri2imgPath(uri);
                    }
                    switch (imageViewId) {
                        case 1:
                            ll_one.setVisibility(View.GONE);
                            // Gallery paths are only known here, so they are stored before setPic,
                            // which checkData relies on.
                            imgPath_one = path;
                            setPic(iv_pic_one, path, "lic_inverse_img", upHandlerOne);
                            break;
                        case 2:
                            ll_two.setVisibility(View.GONE);
                            imgPath_two = path;
                            setPic(iv_pic_two, path, "card_face_img", upHandlerTwo);
                            break;
                        case 3:
                            ll_three.setVisibility(View.GONE);
                            imgPath_three = path;
                            setPic(iv_pic_three, path, "card_inverse_img", upHandlerThree);
                            break;
                    }
                    break;
            }
        }
        // Always passed to super so the base class or fragments still see their own results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing if no app handles image capture. The target file is created and its path stored
     * for the current slot before launching, so onActivityResult and a recreated instance can find
     * it. An IOException leaves file null and the camera is not started.
     */
    private void takePhoto(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            File file = null;
            try {
                file = ImageFileUtils.createImageFile();
                switch (imageViewId) {
                    case 1:
                        imgPath_one = file.getAbsolutePath();
                        break;
                    case 2:
                        imgPath_two = file.getAbsolutePath();
                        break;
                    case 3:
                        imgPath_three = file.getAbsolutePath();
                        break;
                }
            } catch (IOException e) {
            }
            if (file != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, REQUEST_GET_FROM_CAMERA);
            }
        }
    }

    /*
    * 将返回的  URI    转换成图片保存路径
    * */
    private String uri2imgPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String Path = (index >= 0 && cursor.moveToFirst()) ? cursor.getString(index) : "";
        cursor.close();
        return Path;
    }

    /*
    * 设置当前的照片、并进行压缩
    * */
    private void setPic(ImageView imageView, String path, String name, Handler handler) {
        int targetW = imageView.getWidth();
        int targetH = imageView.getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int photoW = options.outWidth;
        int photoH = options.outHeight;
        // Fallback used when the ImageView has not been measured yet (width or height 0).
        int scaleFactor = 3;
        if (targetW > 0 && targetH > 0) {
            // Example: a 4000×3000 photo in a 400×300 view gives min(10, 10) = 10, and the decoder
            // rounds that down to a power of two, 8. A photo smaller than the view gives 0, which
            // the decoder treats as 1.
            scaleFactor = Math.min(photoW / targetW,
                    photoH / targetH);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scaleFactor;
        // RGB_565 uses 2 bytes per pixel instead of 4, which is enough for a preview.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        imageView.setImageBitmap(bitmap);
        new Thread(new Runnable() {
            @Override
            public void run() {
                compressImg(path, name, handler);
            }
        }).start();
        // The flag is chosen by imageViewId, which matches the handler passed in because
        // onActivityResult picks both from the same slot.
        switch (imageViewId) {
            case 1:
                isUploading_one = true;
                ll_upload_one.setVisibility(View.VISIBLE);
                break;
            case 2:
                isUploading_two = true;
                ll_upload_two.setVisibility(View.VISIBLE);
                break;
            case 3:
                isUploading_three = true;
                ll_upload_three.setVisibility(View.VISIBLE);
                break;
        }
    }

    /*
    * 压缩图片
    * */
    private void compressImg(String path, String name, Handler handler) {
        Log.d(TAG, "path---" + path);
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            String filePath = ImageFileUtils.createCompressedFile();
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bos.flush();
            bos.close();
            Log.d(TAG, "压缩保存成功");
            uploadingImg(filePath, name, handler);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a null bitmap when the file cannot be decoded, is posted to
            // the handler's looper so the flag and overlay are reset on the main thread. The slot
            // is found by handler identity, with any other handler counted as slot three.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (handler == upHandlerOne) {
                        isUploading_one = false;
                        ll_upload_one.setVisibility(View.GONE);
                    } else if (handler == upHandlerTwo) {
                        isUploading_two = false;
                        ll_upload_two.setVisibility(View.GONE);
                    } else {
                        isUploading_three = false;
                        ll_upload_three.setVisibility(View.GONE);
                    }
                    ToastUtil.show("图片上传失败");
                }
            });
        }
    }

    /**
     * name is the server field for this slot ("lic_inverse_img", "card_face_img" or
     * "card_inverse_img"), the same key commitData later sends the URL under; the reply goes to
     * that slot's handler.
     */
    private void uploadingImg(String filePath, String name, Handler handler) {
        String enstr = UserStore.getEnstr(this);
        File file = new File(filePath);
        Map<String, Object> params = new HashMap<>();
        // The login string is added only when UserStore returns one.
        if (enstr != null) {
            params.put("enstr", enstr);
        }
        if (file != null) {
            params.put("file", file);
        }
        params.put("name", name);
        ApiClient.getInstance().uploadImage(params, handler);
    }


    /*
    * 检查用户的信息是否进行了填写
    * */
    private void checkData() {
        String name = edt_name.getText().toString();
        String tel = edt_tel.getText().toString();
        String address = edt_address.getText().toString();
        if (!imgPath_one.equals("")) {
            if (!imgPath_two.equals("")) {
                if (!imgPath_three.equals("")) {
                    if (!isUploading_one && !isUploading_two && !isUploading_three) {
                        if (!img_url_one.equals("")) {
                            if (!img_url_two.equals("")) {
                                if (!img_url_three.equals("")) {
                                    if (FormValidator.isValidName(name)) {
                                        if (FormValidator.isValidPhone(tel)) {
                                            commitData(name, tel, address);
                                        } else {
                                            ToastUtil.show("手机号不正确");
                                        }
                                    } else {
                                        ToastUtil.show("收件人姓名不正确");
                                    }
                                } else {
                                    ToastUtil.show("车主身份证背面上传失败，请重新上传");
                                }
                            } else {
                                ToastUtil.show("车主身份证正面/车主企业组织机构代码证上传失败，请重新上传");
                            }
                        } else {
                            ToastUtil.show("行驶证副页上传失败，请重新上传");
                        }
                    } else {
                        ToastUtil.show("图片上传中，请稍等");
                    }
                } else {
                    ToastUtil.show("请上传车主身份证背面");
                }
            } else {
                ToastUtil.show("请上传车主身份证正面 / 车主企业组织机构代码证");
            }
        } else {
            ToastUtil.show("请上传行驶证副页照片");
        }
    }

    /*
    * 进行补全信息的提交
    * */
    private void commitData(String name, String tel, String address) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("num_id", num_id);
        params.put("lic_inverse_img", img_url_one);
        params.put("card_face_img", img_url_two);
        if (img_url_three != null) {
            params.put("card_inverse_img", img_url_three);
        }
        params.put("policy_user", name);
        params.put("policy_tel", tel);
        params.put("policy_addr", address);
        ApiClient.getInstance().commitCarInfo(params, completeInfoHandler);
    }

    /*
    * 演示图片
    * */
    private void showDemoImgDialog() {
        final DemoImageDialog demoImageDialog = new DemoImageDialog(this);
        demoImageDialog.show();
        demoImageDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                demoImageDialog.dismiss();
            }
        });
    }
}
