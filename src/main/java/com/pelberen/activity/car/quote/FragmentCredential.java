/*
 * Collects a photo plus a name, phone number and plate number for one step of a car quote, and
 * passes the filled-in quote on through EventBus. initView wires the views and requests existing
 * quote data, which prefills the form when a qid came with the launching intent. Tapping the image
 * area leads to a chooser, a runtime permission check, then the gallery or the camera. The result
 * flows through onActivityResult into setPic, which shows a preview and compresses and uploads the
 * image on a background thread; uploadingHandler stores the returned reference. mImgPath,
 * lic_face_img_url and isUploading_img are shared by these steps and by checkData, which gates
 * submission on them.
 */
package com.pelberen.activity.car.quote;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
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
import androidx.annotation.Nullable;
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
import com.pelberen.event.Event;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.model.CarQuoteData;
import com.pelberen.model.UploadingQuoteBean;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.utils.ToastUtil;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.ImageFileUtils;
import com.pelberen.utils.ScreenUtil;
import com.pelberen.utils.FormValidator;
import com.pelberen.view.dialog.DemoImageDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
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
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * The fragment is the click listener for its own views and the text watcher for all three inputs,
 * so one afterTextChanged handles every field.
 */
public class FragmentCredential extends FragmentBase implements TextWatcher, View.OnClickListener {
    private final static String TAG = "dev";
    /**
     * Request codes for startActivityForResult; onActivityResult tells gallery and camera results
     * apart only by these values, so the two must differ.
     */
    private final static int REQUEST_GET_FROM_FOLDER = 17990;
    private final static int REQUEST_GET_FROM_CAMERA = 13878;
    private Button btn_next;
    private Context context;

    /**
     * Replaced wholesale by the parsed server response in quoteHandler; checkData attaches
     * uploadingData to whichever instance is current and posts that.
     */
    private CarQuoteData mData = new CarQuoteData();
    //用于上传的信息类
    private UploadingQuoteBean uploadingData = new UploadingQuoteBean();

    private ImageView iv_pic;
    private LinearLayout ll_addImg;
    private LinearLayout ll_upload;
    private EditText edt_name;
    private EditText edt_tel;
    private EditText edt_carNum;
    /**
     * Local path of the picked or captured image; "" means none chosen yet, which checkData treats
     * as missing unless qid is set.
     */
    private String mImgPath = "";
    /**
     * Image reference returned by a successful upload or loaded from existing quote data;
     * checkData refuses to continue while it is "".
     */
    private String lic_face_img_url = "";
    /**
     * Set in setPic and cleared by uploadingHandler or by the compression failure path; checkData
     * blocks submission while it is true.
     */
    private boolean isUploading_img = false;
    /**
     * Quote id from the launching intent; 0 means a new quote, so no qid is sent, no prefill
     * happens and an image is required.
     */
    private int qid = 0;


    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_car_quote_credential;
    }


    @Override
    public void initView(View view) {
        context = getActivity();

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // The extra is read as a string and parsed; a non-numeric value makes Integer.parseInt
            // throw NumberFormatException.
            String qid_str = intent.getStringExtra("qid");
            if (qid_str != null) {
                qid = Integer.parseInt(qid_str);
            }
        }

        btn_next = (Button) view.findViewById(R.id.car_credential_btn_next);
        btn_next.setOnClickListener(this);

        view.findViewById(R.id.car_credential_ll_addImg).setOnClickListener(this);
        view.findViewById(R.id.car_credential_iv_showDemo).setOnClickListener(this);
        iv_pic = (ImageView) view.findViewById(R.id.car_credential_iv_pic);
        iv_pic.setOnClickListener(this);
        ll_addImg = (LinearLayout) view.findViewById(R.id.car_credential_ll_addImg);
        ll_upload = (LinearLayout) view.findViewById(R.id.car_credential_ll_upload);
        edt_name = (EditText) view.findViewById(R.id.car_credential_edt_name);
        edt_tel = (EditText) view.findViewById(R.id.car_credential_edt_tel);
        edt_carNum = (EditText) view.findViewById(R.id.car_credential_edt_carNum);
        edt_name.addTextChangedListener(this);
        edt_tel.addTextChangedListener(this);
        edt_carNum.addTextChangedListener(this);

        // Runs after the views are bound, because the response may reach setDataToUI, which writes
        // into them.
        requestData();
    }

    @Override
    public void initData() {

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Log.d(TAG, "fragment=======onSaveInstanceState--");
        bundle.putString("mImgPath", mImgPath);
        bundle.putString("lic_face_img_url", lic_face_img_url);
        bundle.putBoolean("isUploading_img", isUploading_img);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle bundle) {
        // Keys must match those written in onSaveInstanceState; with a null bundle the current
        // field values stay.
        super.onViewStateRestored(bundle);
        Log.d(TAG, "fragment=======onViewStateRestored--" + (bundle == null));
        if (bundle != null) {
            mImgPath = bundle.getString("mImgPath");
            lic_face_img_url = bundle.getString("lic_face_img_url");
            isUploading_img = bundle.getBoolean("isUploading_img");
        }
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // VdsAgent.onClick is called first so every tap is recorded before it is handled.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        switch (id) {
            // The preview and the placeholder both open the chooser, so a chosen picture can be
            // replaced.
            case R.id.car_credential_iv_pic:
            case R.id.car_credential_ll_addImg:
                showPhotoDialog();
                break;
            case R.id.car_credential_iv_showDemo:
                showDemoImgDialog();
                break;
            case R.id.car_credential_btn_next:
                checkData();
                break;
        }
    }


    /**
     * Chooser dialog with gallery, camera and cancel options; each option dismisses the dialog
     * before calling checkPermission, so the permission prompt or picker appears without the
     * dialog behind it.
     */
    private void showPhotoDialog() {
        Bundle savedInstanceState = new Bundle();
        View v = getLayoutInflater(savedInstanceState).inflate(R.layout.popup_photo, null, false);
        final Dialog dialog = new Dialog(context, R.style.popupWindowStyle);
        dialog.setContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.PopupAnimation);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        int statusBarHeight = ScreenUtil.getStatusBarHeight(context);
        // Offsets the window vertically by the status bar height.
        attributes.y = statusBarHeight;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushes the edited attributes to the dialog's window so the full-width size and offset
        // take effect.
        dialog.onWindowAttributesChanged(attributes);

        // 设置可以取消
        dialog.setCanceledOnTouchOutside(true);
        // Shown through VdsAgent.showDialog instead of dialog.show(), so the instrumentation
        // records the dialog.
        VdsAgent.showDialog(dialog);


        ((TextView) (v.findViewById(R.id.btnFromPhoto))).setOnClickListener(
                new View.OnClickListener() {
                    @Instrumented
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        checkPermission(REQUEST_CODE_PERMISSION_PHOTO);

                    }

                });

        ((TextView) (v.findViewById(R.id.btnFromCamera))).setOnClickListener(
                new View.OnClickListener() {
                    @Instrumented
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        checkPermission(REQUEST_CODE_PERMISSION_CAMERA);

                    }

                });

        ((TextView) (v.findViewById(R.id.btnCancel))).setOnClickListener(
                new View.OnClickListener() {
                    @Instrumented
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }

                });
    }

    /**
     * Runtime checks only on API 23 and up, where dangerous permissions are granted at runtime;
     * older versions go straight to the picker or camera. When a request is sent, the outcome
     * arrives later in onRequestPermissionsResult, not here.
     */
    private void checkPermission(int requestCodePermission) {
        switch (requestCodePermission) {

            case REQUEST_CODE_PERMISSION_PHOTO:
                //  判断版本
                if (Build.VERSION.SDK_INT >= 23) {
                    // 检测读写权限是否开启
                    if (AndPermission.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // 有, 打开相册
                        openAlbum();

                    } else {

                        //  没有权限 请求权限
                        AndPermission.with(this)
                                .requestCode(REQUEST_CODE_PERMISSION_PHOTO)//  请求码
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)  //  写操作权限
                                .send();

                    }
                } else {
                    // 不用判断  直接打开相册
                    openAlbum();
                }
                break;
            // The camera path needs CAMERA and WRITE_EXTERNAL_STORAGE together because the photo
            // is written to a file created by ImageFileUtils.
            case REQUEST_CODE_PERMISSION_CAMERA:
                //  判断版本
                if (Build.VERSION.SDK_INT >= 23) {
                    // 检测拍照和读写权限是否开启
                    if (AndPermission.hasPermission(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //有拍照和操作内存卡的权限
                        takePhoto(getActivity());
                    } else {
                        //  没有权限 请求权限
                        AndPermission.with(this)
                                .requestCode(REQUEST_CODE_PERMISSION_CAMERA)//  请求码
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }

                } else {
                    //拍照
                    takePhoto(getActivity());
                }
                break;
        }
    }

    /**
     * ACTION_PICK on the external images collection; the chosen item's Uri comes back in
     * onActivityResult under REQUEST_GET_FROM_FOLDER.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GET_FROM_FOLDER);
    }

    /**
     * Static final ints are compile-time constants, so they work as case labels even though they
     * are declared below their first use.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 101;
    private static final int REQUEST_CODE_PERMISSION_PHOTO = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_PHOTO:
                //传递数据
                AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
                break;
            case REQUEST_CODE_PERMISSION_CAMERA:
                //传递数据
                AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_PHOTO:
                    //  权限获取成功
                    openAlbum();
                    break;
                case REQUEST_CODE_PERMISSION_CAMERA:
                    //  权限获取成功
                    takePhoto(getActivity());
                    break;
            }

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                switch (requestCode) {
                    case REQUEST_CODE_PERMISSION_PHOTO:
                        AndPermission.defaultSettingDialog(getActivity(), REQUEST_CODE_PERMISSION_CAMERA)
                                .setTitle("权限申请失败")
                                .setMessage("我们需要的读写内存权限被您拒绝或者系统发生错误申请失败，请您到权限设置页面手动授权，否则功能无法正常使用！")
                                .setPositiveButton("好，去设置")
                                .show();
                        break;
                    case REQUEST_CODE_PERMISSION_CAMERA:
                        AndPermission.defaultSettingDialog(getActivity(), REQUEST_CODE_PERMISSION_CAMERA)
                                .setTitle("权限申请失败")
                                .setMessage("我们需要的拍照和读写内存权限被您拒绝或者系统发生错误申请失败，请您到权限设置页面手动授权，否则功能无法正常使用！")
                                .setPositiveButton("好，去设置")
                                .show();
                        break;
                }
            }

        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored; super still receives every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GET_FROM_CAMERA:
                    // The camera result carries no Uri; the image is at mImgPath, set in takePhoto
                    // before the camera started.
                    setPic(iv_pic, mImgPath);
                    break;

                case REQUEST_GET_FROM_FOLDER:
                    Uri uri = data.getData();
                    Log.d(TAG, "uri.path --------------= " + uri.getPath());
                    Log.d(TAG, "uri.tos --------------= " + uri.toString());
                    if (uri.toString().contains("file")) {
                        mImgPath = uri.getPath();
                    } else {
                        mImgPath = uri2imgPath(uri);
                    }
                    setPic(iv_pic, mImgPath);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    //拍照
    private void takePhoto(Activity context) {
        // The camera starts only when an app can handle the capture intent and a target file was
        // created; mImgPath is set before launch so the result handler knows where the photo is.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = ImageFileUtils.createImageFile();
                mImgPath = photoFile.getAbsolutePath();
            } catch (IOException e) {

            }
            // When createImageFile throws, photoFile stays null and no camera is launched.
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT < 24) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                    startActivityForResult(intent, REQUEST_GET_FROM_CAMERA);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
                    Uri contentUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                    startActivityForResult(intent,
                            REQUEST_GET_FROM_CAMERA);
                }
            }
        }
    }

    /**
     * Shows a downsampled preview, then compresses and uploads the full image on a new thread; the
     * loading overlay and flag set here are cleared when the upload answers.
     */
    private void setPic(ImageView iv_pic, final String imagePath) {

        ll_addImg.setVisibility(View.GONE);
        // Get the dimensions of the View

        int targetW = iv_pic.getWidth();
        int targetH = iv_pic.getHeight();

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = 3;

        // Example: a 4000x3000 photo in an 800x600 view gives min(5, 5) = 5, which the decoder
        // rounds down to a power of two, 4. Before the view is laid out its size is 0 and the
        // factor stays 3.
        if (targetW > 0 && targetH > 0) {
            scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        }
        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        // RGB_565 uses 2 bytes per pixel instead of 4, halving the preview's memory.
        bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        bmOptions.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
        iv_pic.setImageBitmap(bitmap);
        // compressImg decodes the full image and writes a file, so it runs off the main thread; it
        // reaches the UI only through uploadingHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                compressImg(imagePath);
            }
        }).start();

        //显示loading
        ll_upload.setVisibility(View.VISIBLE);
        isUploading_img = true;
    }


    /**
     * Re-encodes the full image as JPEG at quality 60 into a new file, then uploads that file. On
     * any exception no upload starts, and the flag and overlay are reset through uploadingHandler.
     */
    private void compressImg(String path) {
        Log.d(TAG, "path---" + path);
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            String compressedFilePath = ImageFileUtils.createCompressedFile();
            FileOutputStream fileOutputStream = new FileOutputStream(compressedFilePath);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bos.flush();
            bos.close();
            Log.d(TAG, "压缩保存成功");
            uploadingImg(compressedFilePath);

        } catch (Exception ex) {
            ex.printStackTrace();
            uploadingHandler.post(new Runnable() {
                @Override
                public void run() {
                    isUploading_img = false;
                    ll_upload.setVisibility(View.GONE);
                    ToastUtil.show("上传失败");
                }
            });
        }
    }

    //上传压缩后的图片
    private void uploadingImg(String compressedFilePath) {
        // enstr is read fresh from UserStore for each upload.
        String enstr = UserStore.getEnstr(getContext());
        File file = new File(compressedFilePath);

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // enstr is left out when UserStore returns null. "name" tells the server which field the
        // file belongs to.
        if (enstr != null) {
            paramsMap.put("enstr", enstr);
        }
        if (file != null) {
            paramsMap.put("file", file);
        }
        paramsMap.put("name", "lic_face_img");

        // The reply is delivered to uploadingHandler, which parses it and resets the upload state.
        ApiClient.getInstance().upload(paramsMap, uploadingHandler);
    }


    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs the
     * fragment; compressImg posts its failure Runnable here so view changes run on that thread.
     */
    private Handler uploadingHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1000 is handled as a received reply; any other value shows a network error
            // toast. Inside the reply, status 1000 means accepted and "data" holds the image
            // reference.
            if (msg.what == 1000) {

                String result = (String) msg.obj;
                Log.d(TAG, "uploadingHandler---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    if (status == 1000) {
                        lic_face_img_url = jsonObject.optString("data");
                        Log.d(TAG, "pic_url------" + lic_face_img_url);
                        ToastUtil.show("图片上传成功");

                    } else {
                        String errorData = jsonObject.optString("data");
                        Log.e(TAG, "uploadingHandler---errorData = " + errorData);
                        ToastUtil.show("上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("网络连接错误");

            }
            // Runs after every branch, including a JSON parse failure, so the overlay is hidden
            // and submission unblocked after any reply. Returning false lets the Handler's own
            // handleMessage run as well.
            isUploading_img = false;
            ll_upload.setVisibility(View.GONE);
            return false;
        }


    });


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Example: a 2-character name, an 11-character phone and a 7-character plate enable the
        // button; shortening the plate to 6 disables it. Only lengths are checked here; content
        // rules are applied in checkData.
        int name_length = edt_name.getText().toString().length();
        int tel_length = edt_tel.getText().toString().length();
        int carNum_length = edt_carNum.getText().toString().length();
        if (name_length >= 2 && tel_length >= 11 && carNum_length >= 7) {
            btn_next.setEnabled(true);
            btn_next.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            btn_next.setEnabled(false);
            btn_next.setTextColor(getResources().getColor(R.color.color_text1));
        }
    }


    private void requestData() {
        // enstr is put even when null, while qid is added only when nonzero; the reply goes to
        // quoteHandler.
        Map<String, Object> params = new HashMap<>();
        String enstr = UserStore.getEnstr(getContext());
        params.put("enstr", enstr);
        if (qid != 0) {
            params.put("qid", qid);
        }

        ApiClient.getInstance().post(params, quoteHandler);
    }

    private Handler quoteHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d(TAG, "qid -----= " + qid);
                Log.d(TAG, "quoteHandler---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    if (status == 1000) {
                        // The whole response is parsed into CarQuoteData, replacing the initial
                        // instance; the intent's qid is copied into it and the form is prefilled
                        // only for an existing quote.
                        mData = GsonHelper.getInstance().getGson().fromJson(result, CarQuoteData.class);
                        if (qid != 0) {
                            mData.setQid(qid);
                            setDataToUI();
                        }
                    } else {
                        String errorData = jsonObject.optString("data");
                        Log.e(TAG, "quoteHandler---" + errorData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("网络连接错误");
            }
            return false;

        }

    });

    /**
     * Each setText fires afterTextChanged, so the next button's state follows the prefilled
     * values. Setting lic_face_img_url here lets checkData pass without a new upload when qid is
     * nonzero.
     */
    private void setDataToUI() {
        CarQuoteData.DataEntity.InfoEntity info = mData.getData().getInfo();
        if (info != null) {
            edt_name.setText(info.getName());
            edt_tel.setText(info.getTel());
            edt_carNum.setText(info.getCar_num());
            lic_face_img_url = info.getLic_face_img();
            // The stored reference is joined to a fixed base address, and xUtils loads it
            // asynchronously into the preview, auto-rotated and scaled to fit inside.
            String imgUrl = "http://cdn.app.example/" + lic_face_img_url;
            ll_addImg.setVisibility(View.GONE);
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setAutoRotate(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .build();
            x.image().bind(iv_pic, imgUrl, imageOptions);
        }
    }


    private void showDemoImgDialog() {
        // The confirm button only dismisses the demo dialog.
        final DemoImageDialog demoDialog = new DemoImageDialog(getActivity());
        demoDialog.show();
        demoDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                demoDialog.dismiss();
            }
        });
    }

    /**
     * Reads the DATA column of the first row; returns "" when the query yields no cursor, the
     * column is absent or there are no rows, and closes any cursor it obtained.
     */
    private String uri2imgPath(Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String path = "";
        if (cursor != null) {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Form values are copied into uploadingData first, then the image state is checked, then each
     * field is validated; each failure shows a toast and returns, moving focus to a bad field.
     * Only when all pass is the image reference attached and the events posted.
     */
    private void checkData() {
        String enstr = UserStore.getEnstr(getContext());
        String name = edt_name.getText().toString();
        String tel = edt_tel.getText().toString();
        String carNum = edt_carNum.getText().toString();
        uploadingData.setEnstr(enstr);
        uploadingData.setName(name);
        uploadingData.setTel(tel);
        uploadingData.setCar_num(carNum);

        // With qid nonzero an empty mImgPath is allowed, because the image reference came from the
        // server data.
        if (mImgPath.equals("") && qid == 0) {
            ToastUtil.show("请上传行驶证正面照片");
            return;
        } else if (isUploading_img) {
            ToastUtil.show("图片上传中，请稍等");
            return;
        } else if (lic_face_img_url.equals("")) {
            ToastUtil.show("行驶证正面上传失败，请重新上传");
            return;
        }


        if (!FormValidator.isValidName(name)) {
            ToastUtil.show("姓名不正确");
            edt_name.requestFocus();
            return;
        }

        if (!FormValidator.isValidPhone(tel)) {
            ToastUtil.show("手机号不正确");
            edt_tel.requestFocus();
            return;
        }

        if (!FormValidator.isValidCarNum(carNum)) {
            ToastUtil.show("车牌号不正确，注意区分大小写");
            edt_carNum.requestFocus();
            return;
        }
        uploadingData.setLic_face_img(lic_face_img_url);
        mData.setQuoteBean(uploadingData);
        // CarQuoteEvent carries mData with the quote bean attached; PagePositionEvent(1) is posted
        // right after it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new Event.CarQuoteEvent(mData));
        org.greenrobot.eventbus.EventBus.getDefault().post(new Event.PagePositionEvent(1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name so they pair up.
        MobclickAgent.onPageStart("FragmentCredential");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentCredential");
    }

}
