/*
 * Lets the user supply both sides of an identity card, checks each image, shows it, and sends the
 * pair to the server. Tapping an image sets pic_type before the picture dialog opens, and the
 * dialog callbacks read that value to pick the side. Album picks run through onActivityResult and
 * recIDCard, while images delivered by broadcast are handled by the receiver registered in
 * initData. Each accepted image is rotated and shown by setImageFix, and its path is kept in path
 * or img_path_fan. The submit button requires both fields and passes them to submitOrder, which
 * uploads them and opens IdentityPreviewActivity with the returned details.
 */
package com.pelberen.activity.xinwang;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.chelun.BitmapRotateUtils;
import com.pelberen.activity.chelun.CameraScanActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DateUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ImageBase64Utils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.dialog.ChoosePicDialog;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for initView, initData, the loading dialog helpers, initTitle and
 * checkPermission.
 */
public class UploadIdentityActivity extends BaseActivity {

    @BindView(R.id.xinwang_upload_identity_zheng)
    ImageView xinwangUploadIdentityZheng;
    @BindView(R.id.xinwang_upload_identity_fan)
    ImageView xinwangUploadIdentityFan;
    @BindView(R.id.xinwang_upload_identity_tip)
    TextView xinwangUploadIdentityTip;

    /**
     * Set to the running screen in initView; this class only writes it.
     */
    public static UploadIdentityActivity instance;
    private SharedPreferences sp;
    /**
     * Request codes for album picks; onActivityResult uses them to choose which card side the OCR
     * call reads.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    private static final int IDCARD_FRONT = 0x02;
    private static final int IDCARD_BACK = 0x03;
    private ChoosePicDialog choosePicDialog;
    //    标识身份证正反面
    private int pic_type = 0;
    /**
     * Holds the accepted path or URL for the image shown in xinwangUploadIdentityFan. It is set by
     * the receiver, by recIDCard, or from the server's front_image value, and submitOrder sends it
     * back under front_image.
     */
    private String img_path_fan = null;
    /**
     * Counterpart for xinwangUploadIdentityZheng: it is filled from back_image on reload and sent
     * under back_image, so each field returns to the server key it was read from.
     */
    private String path=null;
    /**
     * Asks the server for the user's stored card images and shows them in the two views. Status
     * 1000 is the only success case: the two values go into img_path_fan and path, and submitOrder
     * later resends them unchanged because they start with http. Any other status toasts the
     * server's data text, and a transport failure toasts a network error.
     */
    private void CheckXinwangIsOpen(){
        showLoadingDialog();
        // The same four base fields are sent by submitOrder.
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(UploadIdentityActivity.this));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(UploadIdentityActivity.this));
        Logger.d("上传参数" + map.toString());
        HttpUtils.post(ApiUrls.XINWANG_IDENTITY_INFO, new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        Logger.d("返回参数" + jsonObject);
                        if (jsonObject.optInt("status") == 1000) {
                            img_path_fan=jsonObject.optJSONObject("data").optString("front_image");
                            path=jsonObject.optJSONObject("data").optString("back_image");
                            ImageLoader.loadImage(UploadIdentityActivity.this,path,xinwangUploadIdentityZheng);
                            ImageLoader.loadImage(UploadIdentityActivity.this,img_path_fan,xinwangUploadIdentityFan);
                        } else {
                            Toast.makeText(UploadIdentityActivity.this, jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(UploadIdentityActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, map);
    }
    /**
     * Registers the receiver for the two broadcast actions and reloads images from the server when
     * the screen was started with isback set. onDestroy unregisters the same receiver, so each
     * registration here is matched there.
     */
    @Override
    public void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.from.call.back.id.card.front");
        intentFilter.addAction("com.from.call.back.id.card.back");
        // From API 33 a runtime receiver must state whether it is exported, and
        // RECEIVER_NOT_EXPORTED keeps these actions to this app. On older versions, senders must
        // instead hold the package-specific permission named in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // CheckXinwangIsOpen writes into the views bound by ButterKnife in initView.
        boolean isback = getIntent().getBooleanExtra("isback", false);
        if (isback) {
            CheckXinwangIsOpen();
        }
    }

    /**
     * Binds the layout and views, then builds the picture dialog. The dialog callbacks read
     * pic_type when they are clicked rather than capturing it, so the side from the latest tap
     * decides which request starts.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_upload_identity);
        ButterKnife.bind(this);
        initTitle("上传身份证");
        instance = this;
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        choosePicDialog = new ChoosePicDialog(this);
        choosePicDialog.setPicChooseListener(new ChoosePicDialog.PicChooseListener() {
            @Override
            public void onTakePhoto(View view) {
                final Intent intent;
                // pic_type 1 opens the scanner for the front and 2 for the back, with request
                // codes 0x02 and 0x03. With the initial value 0 neither case matches and nothing
                // starts.
                switch (pic_type) {
                    case 1:
                        intent = new Intent(UploadIdentityActivity.this, CameraScanActivity.class);
                        intent.putExtra("id_card_side", "front");
                        intent.putExtra("type", "idcardFront");
                        startActivityForResult(intent, 0x02);
                        break;
                    case 2:
                        intent = new Intent(UploadIdentityActivity.this, CameraScanActivity.class);
                        intent.putExtra("id_card_side", "back");
                        intent.putExtra("type", "idcardBack");
                        startActivityForResult(intent, 0x03);
                        break;
                }
            }

            @Override
            public void onPickFromAlbum(View view) {
                // Each side gets its own request code, so onActivityResult can tell the OCR call
                // which side to read.
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                switch (pic_type) {
                    case 1:
                        pickIntent.setType("image/*");
                        startActivityForResult(pickIntent, REQUEST_CODE_PICK_IMAGE_FRONT);
                        break;
                    case 2:
                        pickIntent.setType("image/*");
                        startActivityForResult(pickIntent, REQUEST_CODE_PICK_IMAGE_BACK);
                        break;
                }
            }
        });
    }

    /**
     * Turns a content URI into a file path through the MediaStore DATA column. A null cursor falls
     * back to the URI's own path. An empty cursor, or a provider without that column, yields null,
     * which recIDCard rejects with a toast. The cursor is closed whenever one was returned.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String result;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
            cursor.close();
        }
        return result;
    }

    /**
     * Handles only the two album request codes, and only with RESULT_OK, so a cancelled pick shows
     * no dialog. The loading dialog opened here is closed by recIDCard on every outcome.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从相册选取照片后进行身份证识别
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == RESULT_OK) {
            showLoadingDialog();
            Uri uri = data.getData();
            final String filePath = getRealPathFromURI(uri);
            Logger.d("相片地址=", filePath);
            // The front and back branches differ only in the OCR side constant. pic_type is passed
            // through so recIDCard stores the result in the matching field.
            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath, pic_type);
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == RESULT_OK) {
            showLoadingDialog();
            Uri uri = data.getData();
            final String filePath = getRealPathFromURI(uri);
            recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath, pic_type);
        }
    }

    /**
     * Handles results delivered as broadcasts. The front action shows img_path rotated by its
     * direction extra and stores it in path, while the other front fields are only logged. The
     * back action accepts img_path_fan unless a dated expiry has already passed.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.from.call.back.id.card.front":
                        String name = intent.getStringExtra("name");
                        String birthday = intent.getStringExtra("birthday");
                        String sex = intent.getStringExtra("sex");
                        String address = intent.getStringExtra("address");
                        String nation = intent.getStringExtra("nation");
                        String id_number = intent.getStringExtra("id_number");
                        int direction = intent.getIntExtra("direction", 0);
                        path = intent.getStringExtra("img_path");
                        Logger.d(name + birthday + sex + address + nation + id_number);
                        Logger.d(path);
                        setImageFix(direction, path, xinwangUploadIdentityZheng);
                        break;
                    case "com.from.call.back.id.card.back":
                        boolean isvip = intent.getBooleanExtra("isvip", false);
                        String sign_orgin = intent.getStringExtra("sign_orgin");
                        String expiration_date = intent.getStringExtra("expiration_date");
                        // The literal 长期 value skips the date comparison and is accepted directly.
                        // Any other value is parsed by DateUtils.dateToTimestamp.
                        if (expiration_date.equals("长期")) {
                            int direction2 = intent.getIntExtra("direction", 0);
                            img_path_fan = intent.getStringExtra("img_path_fan");
                            setImageFix(direction2, img_path_fan, xinwangUploadIdentityFan);
                        } else {
                            long nowDate = DateUtils.getCurrentTime();
                            long dateByTitle = DateUtils.dateToTimestamp(expiration_date);
                            Logger.d(nowDate + "------" + dateByTitle);
                            // Example: if the parsed expiry is earlier than the current time,
                            // nowDate > dateByTitle holds. The expired-card toast then appears and
                            // img_path_fan keeps its previous value.
                            if (nowDate > dateByTitle) {
                                Toast.makeText(UploadIdentityActivity.this, "您的身份证已过期，请及时更换", Toast.LENGTH_SHORT).show();
                            } else {
                                int direction2 = intent.getIntExtra("direction", 0);
                                img_path_fan = intent.getStringExtra("img_path_fan");
                                setImageFix(direction2, img_path_fan, xinwangUploadIdentityFan);
                            }
                        }
                        break;
                }
            }
        }

    };


    /**
     * Checks a picked image with the OCR SDK and stores and shows it if it looks like the
     * requested side. picType (1 or 2) picks the field and view, while idCardSide tells the SDK
     * which side to read. Every exit path dismisses the loading dialog opened by onActivityResult.
     */
    private void recIDCard(String idCardSide, final String filePath, final int picType) {
        if (filePath == null) {
            dismissLoadingDialog();
            Toast.makeText(UploadIdentityActivity.this, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without an OCR access token, recognition is skipped: the image is accepted as is and
        // shown with direction 0, which means no rotation.
        if (OCR.getInstance().getAccessToken() == null) {
            if (picType == 1) {
                path = filePath;
                setImageFix(0, filePath, xinwangUploadIdentityZheng);
            } else if (picType == 2) {
                img_path_fan = filePath;
                setImageFix(0, filePath, xinwangUploadIdentityFan);
            }
            dismissLoadingDialog();
            return;
        }
        // Turning on direction detection lets result.getDirection() feed the rotation applied in
        // setImageFix.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));

        param.setIdCardSide(idCardSide);

        param.setDetectDirection(true);

        param.setImageQuality(20);

        // onResult checks the fields that mark each side, and onError covers SDK failures.
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                dismissLoadingDialog();
                if (result != null) {
                    Logger.d("身份证数据", result.toString());
                    if (picType == 1) {
                        // A front image counts as valid only when both name and ID number are
                        // present and non-empty. Otherwise a toast asks for the portrait side and
                        // path is left unchanged.
                        if (result.getName() != null && result.getIdNumber() != null) {
                            if (!StringUtils.isEmpty(result.getName().toString()) && !StringUtils.isEmpty(result.getIdNumber().toString())) {
                                path = filePath;
                                setImageFix(result.getDirection(), filePath, xinwangUploadIdentityZheng);
                            } else {
                                Toast.makeText(UploadIdentityActivity.this, "请上传正确的身份证人像面照片", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(UploadIdentityActivity.this, "请上传正确的身份证人像面照片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Logger.d(path);

                    } else {
                        // A back image needs a non-empty expiry date before its date is checked;
                        // without one, a toast asks for the back side.
                        if (result.getExpiryDate() != null) {
                            if (!StringUtils.isEmpty(result.getExpiryDate().toString())) {
//                                有效期字段一致就为国微面
                                long nowDate = DateUtils.getCurrentTime();
                                try {
                                    if (result.getExpiryDate() != null) {
                                        String date = result.getExpiryDate().toString();
                                        // The expiry is read as eight characters: year, month,
                                        // then day. Example: 20301231 becomes 2030-12-31, which is
                                        // then compared with the current time.
                                        String formattedDate = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
                                        long dateByTitle = DateUtils.dateToTimestamp(formattedDate);
                                        Logger.d(nowDate + "------" + dateByTitle);
                                        // An expired card gets a toast and is not stored. An
                                        // expiry at or after the current time accepts the image.
                                        if (nowDate > dateByTitle) {
                                            Toast.makeText(UploadIdentityActivity.this, "您的身份证已过期，请及时更换", Toast.LENGTH_SHORT).show();
                                        } else {
                                            img_path_fan = filePath;
                                            setImageFix(result.getDirection(), filePath, xinwangUploadIdentityFan);
                                        }
                                    } else {
                                        img_path_fan = filePath;
                                        setImageFix(result.getDirection(), filePath, xinwangUploadIdentityFan);
                                        return;
                                    }
                                } catch (StringIndexOutOfBoundsException e) {
                                    // A value shorter than eight characters makes substring throw,
                                    // and this branch then accepts the image without a date check.
                                    // For example, a two-character value fails at substring(0, 4)
                                    // and ends up here.
                                    img_path_fan = filePath;
                                    setImageFix(result.getDirection(), filePath, xinwangUploadIdentityFan);
                                }

                                Logger.d(img_path_fan);
                            } else {
                                Toast.makeText(UploadIdentityActivity.this, "请上传正确的身份证国徽面照片", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(UploadIdentityActivity.this, "请上传正确的身份证国徽面照片", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(UploadIdentityActivity.this, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
                }
            }

            // On failure the SDK message is logged and the generic toast is shown. The toast is
            // posted through a Handler bound to the calling thread's looper.
            @Override
            public void onError(OCRError error) {
                dismissLoadingDialog();
                Logger.d("", error.getMessage());
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UploadIdentityActivity.this, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    /**
     * Decodes the file at the given path, rotates it by the OCR direction code, shows it, and
     * hands the rotated bitmap and the same path to BitmapRotateUtils.saveBitmap. The parameter
     * shadows the img_path_fan field, so this method changes no field. An empty or null path does
     * nothing. A missing file throws before anything is shown, and any exception is only printed.
     */
    private void setImageFix(int direction, String img_path_fan, ImageView imageView) {
        if (!TextUtils.isEmpty(img_path_fan)) {
            try {
                File mediaFile = new File(img_path_fan);
                FileInputStream fis = new FileInputStream(mediaFile);

                Bitmap mbitmap = BitmapFactory.decodeStream(fis);
                // Direction codes 1, 2 and 3 rotate by 90, 180 and 270 degrees; 0 or any other
                // value keeps the bitmap as decoded. Example: direction 2 turns an upside-down
                // photo by 180.
                if (direction == 1) {
                    mbitmap = BitmapRotateUtils.rotate(mbitmap, 90);
                } else if (direction == 2) {
                    mbitmap = BitmapRotateUtils.rotate(mbitmap, 180);
                } else if (direction == 3) {
                    mbitmap = BitmapRotateUtils.rotate(mbitmap, 270);
                }

                // The rotated bitmap is re-encoded as JPEG at quality 100 and given to Glide as
                // bytes rather than as the file path.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bitmapBytes = baos.toByteArray();
                // Both the memory cache and the disk cache are turned off for this request, so
                // each call renders the bytes just produced.
                RequestOptions options = new RequestOptions();
                options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(this).load(bitmapBytes).apply(options).into(imageView);
                fis.close();
                // The save result is only logged, together with the direction that was applied.
                Log.v("PhotoGraphActivity", direction + "," + BitmapRotateUtils.saveBitmap(mbitmap, img_path_fan));
//                保存身份证路径
                sp.edit().putString("id_card_front", img_path_fan).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads both images and, on success, opens IdentityPreviewActivity with the details the
     * server returns. back_path is sent under front_image and front_path under back_image, the
     * same pairing CheckXinwangIsOpen reads, so a reloaded pair goes back under the keys it came
     * from.
     */
    private void submitOrder(String front_path, String back_path) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(UploadIdentityActivity.this));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(UploadIdentityActivity.this));
        // A value starting with http came from the server and is sent unchanged. Anything else is
        // treated as a local file and sent as a base64 JPEG data URI: the prefix
        // data:image/jpeg;base64, followed by the encoded file.
        if(back_path.startsWith("http")){
            map.put("front_image",back_path);
        }else{
            map.put("front_image", "data:image/jpeg;base64," + ImageBase64Utils.toBase64(UploadIdentityActivity.this, back_path));
        }
        if(front_path.startsWith("http")){
            map.put("back_image",front_path);
        }else{
            map.put("back_image", "data:image/jpeg;base64," + ImageBase64Utils.toBase64(UploadIdentityActivity.this, front_path));
        }
        Logger.d("上传参数" + map.toString());
        HttpUtils.post(ApiUrls.XINWANG_UPLOAD_IDENTITY, new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        Logger.d("返回参数" + jsonObject);
                        // Status 1000 is the only success case. The eight data fields are read
                        // with optString, so a missing field becomes an empty string extra for the
                        // preview screen.
                        if (jsonObject.optInt("status") == 1000) {
                            String issued_date = jsonObject.optJSONObject("data").optString("issued_date");
                            String expiry_date = jsonObject.optJSONObject("data").optString("expiry_date");
                            String id_no = jsonObject.optJSONObject("data").optString("id_no");
                            String username = jsonObject.optJSONObject("data").optString("username");
                            String address = jsonObject.optJSONObject("data").optString("address");
                            String telephone = jsonObject.optJSONObject("data").optString("telephone");
                            String occupation_code = jsonObject.optJSONObject("data").optString("occupation_code");
                            String industry_code = jsonObject.optJSONObject("data").optString("industry_code");
                            Intent intent = new Intent(UploadIdentityActivity.this, IdentityPreviewActivity.class);
                            intent.putExtra("issued_date", issued_date);
                            intent.putExtra("expiry_date", expiry_date);
                            intent.putExtra("id_no", id_no);
                            intent.putExtra("username", username);
                            intent.putExtra("address", address);
                            intent.putExtra("telephone", telephone);
                            intent.putExtra("occupation_code", occupation_code);
                            intent.putExtra("industry_code", industry_code);
                            startActivity(intent);
                        } else {
                            // The server's data text is shown as the error message, posted through
                            // a Handler on the calling thread's looper.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UploadIdentityActivity.this, jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(UploadIdentityActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, map);
    }

    /**
     * Pairs with the registerReceiver call in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceiver);
    }

    /**
     * The two image taps set pic_type before asking for storage and camera permissions. The dialog
     * opens only once those are granted, and its callbacks read pic_type at that point.
     */
    @OnClick({R.id.xinwang_upload_identity_zheng, R.id.xinwang_upload_identity_fan, R.id.xinwang_upload_identity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xinwang_upload_identity_zheng:
                pic_type = 1;
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        choosePicDialog.show();
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.xinwang_upload_identity_fan:
                pic_type = 2;
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        choosePicDialog.show();
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.xinwang_upload_identity:
                // Submission needs both sides, checking path first and then img_path_fan. Each
                // missing one gets its own toast and stops the submit before any upload starts.
                if(StringUtils.isEmpty(path)){
                    ToastUtils.show(this,"请上传身份证人像面");
                    return;
                }
                if(StringUtils.isEmpty(img_path_fan)){
                    ToastUtils.show(this,"请上传身份证国徽面");
                    return;
                }
                submitOrder(path, img_path_fan);
                break;
        }
    }
}
