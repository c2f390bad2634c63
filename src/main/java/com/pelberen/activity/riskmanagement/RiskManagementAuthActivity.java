/*
 * Runs the risk-management identity check: the user supplies a real name, an ID number and photos
 * of both sides of an ID card, which are submitted to the server before the app moves to the next
 * screen. Card images arrive in one of two ways. The camera-scan screen sends its results back as
 * broadcasts to myBroadcastReceiver, while gallery picks return through onActivityResult and are
 * read by recIDCard with OCR. Either way the front image path lands in path and the back image
 * path in img_path_fan, and setImageFix shows a rotated preview. At start initData registers the
 * receiver and requests company info and personal info; personalInfoHandler may route away at once
 * based on rm_status. SubmitInfo needs both paths set, and a successful submit chains into
 * GetPrizeData, which uses the companyDatas stored earlier to choose the next screen.
 */
package com.pelberen.activity.riskmanagement;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.pelberen.activity.home.MainActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.CompanyData;
import com.pelberen.model.PersonalInfoData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.VpSwipeRefreshLayout;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DateUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.ImageBase64Utils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.ChoosePicDialog;
import com.pelberen.view.dialog.IdCardDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风险管理：实名认证
 */

public class RiskManagementAuthActivity extends BaseActivity implements View.OnLayoutChangeListener {

    /**
     * Views below are injected by ButterKnife.bind in initView, so they stay null until initView
     * has run.
     */
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBar_back_rightText_rl_leftBack;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBar_back_rightText_tv_centerText;
    @BindView(R.id.personal_info_edt_name_risk)
    EditText personalInfoEdtName;
    @BindView(R.id.personal_info_edt_certificate_number_risk)
    EditText personalInfoEdtCertificateNumber;
    @BindView(R.id.personal_info_edt_email_risk)
    EditText personalInfoEdtEmail;
    @BindView(R.id.activity_info_btn_save_risk)
    Button activityInfoBtnSave;
    @BindView(R.id.auth_apply_dan_pic_zheng_risk)
    ImageView authApplyDanPicZheng;
    @BindView(R.id.auth_apply_dan_pic_fan_risk)
    ImageView authApplyDanPicFan;
    @BindView(R.id.fragment_home_refresh)
    VpSwipeRefreshLayout fragment_home_refresh;

    /**
     * Offers gallery or camera; its listener reads pic_type to decide which side of the card the
     * pick is for.
     */
    private ChoosePicDialog choosePicDialog;

    /**
     * Gallery request codes: onActivityResult sends 201 to front-side OCR and 202 to back-side
     * OCR.
     */
    private final static int REQUEST_CODE_PICK_IMAGE_FRONT = 201; // 身份证正面相册
    private final static int REQUEST_CODE_PICK_IMAGE_BACK = 202;  // 身份证反面相册
    // 身份证识别
    private static final int IDCARD_FRONT = 2;
    /**
     * Request codes for CameraScanActivity, for the front and back sides. onActivityResult does
     * not check these codes; scan results reach this screen through the broadcast receiver
     * instead.
     */
    private static final int IDCARD_BACK = 3;

    /**
     * The activity itself, used as the Context for dialogs and Glide inside callbacks.
     */
    private RiskManagementAuthActivity mContent;
    /**
     * A new instance is built on each card-image tap; the choosePicDialog listener dismisses it
     * after a choice.
     */
    private IdCardDialog chelunIdShowDialog;
    /**
     * Which card side is being captured: 1 is front, 2 is back, 0 is none yet; any other value
     * makes both pick handlers do nothing.
     */
    private int pic_type = 0;
    /**
     * Back image: a local file path, or a value starting with "http" that SubmitInfo sends
     * unchanged instead of base64-encoding.
     */
    private String img_path_fan = null;  // 反面地址
    /**
     * Front image, same two forms as img_path_fan; it must be non-empty before SubmitInfo will
     * send anything.
     */
    private String path = null; // 正面地址
    /**
     * Filled when SubmitInfo runs; the success handler later stores name as the user's real name.
     */
    String name, id_number;
    /**
     * Watched for layout changes from onResume so onLayoutChange can compare its bottom edge
     * before and after.
     */
    private LinearLayout ll_layout;
    private int screenHeight = 0;//屏幕高度
    /**
     * Read from the "IsAuth" extra and false when no extras are passed.
     */
    private boolean isAuth;//是否为重新验证
    private boolean isCommon;
    /**
     * One third of screenHeight; a layout bottom that moves by more than this counts as the
     * keyboard opening or closing.
     */
    private int keyHeight = 0;//软件盘弹起后所占高度阀值
    /**
     * enterTime is set in onStart and outTime in onPause; their difference is the reported time on
     * screen.
     */
    private long enterTime;
    private long outTime;
    /**
     * Starts as an empty CompanyData and is replaced when the company request succeeds;
     * GetPrizeData reads its startup images.
     */
    private CompanyData companyDatas = new CompanyData();

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.all_white));
        // 身份证识别
        IntentFilter intentFilter = new IntentFilter();
        // The two actions the camera-scan screen broadcasts, one per card side, with the
        // recognised fields as extras.
        intentFilter.addAction("com.from.call.back.id.card.front");
        intentFilter.addAction("com.from.call.back.id.card.back");
        // The flags overload of registerReceiver arrived in API 33, and RECEIVER_NOT_EXPORTED
        // limits delivery to this app. Older versions instead guard the receiver with a permission
        // named after the package, which a sender must hold.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // The company and personal-info requests are issued one after the other without waiting;
        // each shows the loading dialog and dismisses it in its own callback.
        GetCompanyData();
        getPersonalInfo();
        // Only wires the pull-to-refresh listener; it does not fetch anything by itself.
        refrreshData();
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, or the bound views cannot be found.
        setContentView(R.layout.activity_risk_management_auth);
        ButterKnife.bind(this);
        mContent = this;
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        choosePicDialog = new ChoosePicDialog(this);
        fragment_home_refresh.setColorSchemeResources(R.color.color_toolbar);

        // The back button in the title bar is hidden, and onKeyDown also swallows the Back key, so
        // this screen is only left by navigating forward.
        titleBar_back_rightText_rl_leftBack.setVisibility(View.GONE);
        Bundle bundle = this.getIntent().getExtras();
        if(null != bundle){
            // Extras are optional; with none, isAuth keeps its default of false.
            isAuth = bundle.getBoolean("IsAuth", false); // 是否为重新认证
        }

        choosePicDialog.setListener(new ChoosePicDialog.PicChooseListener() {

            @Override
            public void onGallery(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);// 打开系统相册
                switch (pic_type) {
                    case 1:
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_FRONT);
                        break;
                    case 2:
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_BACK);
                        break;
                    default:
                        break;
                }
                // Closes the side-specific guide dialog once a source is chosen; it was created in
                // onViewClicked before this listener could fire.
                chelunIdShowDialog.dismiss();
            }

            @Override
            public void onCamera(View view) {
                // Launches the scanner with the side in two extras; the recognised data returns as
                // a broadcast, not as an activity result.
                switch (pic_type) {
                    case 1:
                        Intent intent1 = new Intent(RiskManagementAuthActivity.this, CameraScanActivity.class);
                        intent1.putExtra("id_card_side", "front");
                        intent1.putExtra("type", "idcardFront");
                        startActivityForResult(intent1, IDCARD_FRONT);
                        break;
                    case 2:
                        Intent intent2 = new Intent(RiskManagementAuthActivity.this, CameraScanActivity.class);
                        intent2.putExtra("id_card_side", "back");
                        intent2.putExtra("type", "idcardBack");
                        startActivityForResult(intent2, IDCARD_BACK);
                        break;
                    default:
                        break;
                }
                chelunIdShowDialog.dismiss();
            }
        });
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // For example, a 1920-pixel-tall screen gives a threshold of 640.
        keyHeight = screenHeight / 3;//阀值设置为屏幕高度1/3
    }

    /**
     * @return 输入的姓名、证件号码和邮箱是否有效
     */
    public boolean isSure() {
        // Checks run in order (name, ID number, email present, then ID format, then email format);
        // the first failure shows a toast and returns false. The email is accepted if either of
        // the two format checks passes.
        if (TextUtils.isEmpty(personalInfoEdtName.getText().toString().trim())) {
            ToastUtils.show("请输入姓名");
            return false;
        } else if (TextUtils.isEmpty(personalInfoEdtCertificateNumber.getText().toString().trim())) {
            ToastUtils.show("请输入证件号码");
            return false;
        } else if (TextUtils.isEmpty(personalInfoEdtEmail.getText().toString().trim())) {
            ToastUtils.show("请输入邮箱");
            return false;
        } else if (!IdCardValidator.isValidIdCard(personalInfoEdtCertificateNumber.getText().toString().trim())) {
            ToastUtils.show("身份证号格式不正确");
            return false;
        } else if (!StringUtils.isEmailFormat(personalInfoEdtEmail.getText().toString()) && !StringUtils.isEmail(personalInfoEdtEmail.getText().toString().trim())) {
            ToastUtils.show("请输入正确的邮箱");
            return false;
        }else {
            return true;
        }
    }

    @OnClick({R.id.activity_info_btn_save_risk, R.id.titleBar_back_rightText_rl_leftBack, R.id.auth_apply_dan_pic_zheng_risk, R.id.auth_apply_dan_pic_fan_risk, 2131299218})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            case R.id.activity_info_btn_save_risk:
                // The click event is logged whether or not SubmitInfo's validation lets the
                // request go out.
                SubmitInfo();
                EventTracker.onEvent(RiskManagementAuthActivity.this, "click", "submit_authidcard_click", null);
                break;
            case R.id.auth_apply_dan_pic_zheng_risk: // 本人身份证人像面
                // pic_type is set before the permission check so that the later gallery or camera
                // choice knows this is the front side.
                pic_type = 1;
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The guide dialog is built inside onGranted; confirming it opens the
                        // gallery/camera chooser.
                        chelunIdShowDialog = new IdCardDialog(mContent);
                        chelunIdShowDialog.setTitle("本人身份证(人像面)");
                        chelunIdShowDialog.setMessage("请提交被保人身份证人像面照片，确保文字清晰、无反光、无遮挡");
                        chelunIdShowDialog.setImageRes(R.drawable.cl_id_positive);
                        chelunIdShowDialog.show();
                        chelunIdShowDialog.setListener(new IdCardDialog.IdCardDialogListener() {
                            @Override
                            public void onConfirm() {
                                choosePicDialog.show();
                            }
                        });
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.auth_apply_dan_pic_fan_risk: // 本人身份证国徽面
                // Same flow as the front side, with pic_type 2 and the back-side guide text and
                // image.
                pic_type = 2;
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        chelunIdShowDialog = new IdCardDialog(mContent);
                        chelunIdShowDialog.setTitle("本人身份证(国徽面)");
                        chelunIdShowDialog.setMessage("请提交被保人身份证国徽面照片，确保文字清晰、无反光、无遮挡");
                        chelunIdShowDialog.setImageRes(R.drawable.cl_id_opposite);
                        chelunIdShowDialog.show();
                        chelunIdShowDialog.setListener(new IdCardDialog.IdCardDialogListener() {
                            @Override
                            public void onConfirm() {
                                choosePicDialog.show();
                            }
                        });
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
        }
    }

    /**
     * 处理从系统相册选择返回的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only gallery results are handled here; a cancelled pick has a result other than
        // RESULT_OK and is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK) {
            showLoadingDialog();
            // The content Uri is turned into a file path first; a null path is rejected inside
            // recIDCard, which also dismisses this loading dialog.
            recIDCard("front", getRealPathFromURI(data.getData()), 1);
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == Activity.RESULT_OK) {
            showLoadingDialog();
            recIDCard("back", getRealPathFromURI(data.getData()), 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initData, so the receiver is released with the activity.
        unregisterReceiver(myBroadcastReceiver);
    }

    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Front and back results share this receiver and are told apart only by the action
                // string.
                switch (action) {
                    case "com.from.call.back.id.card.front":
                        String name = intent.getStringExtra("name");
                        String birthday = intent.getStringExtra("birthday");
                        String sex = intent.getStringExtra("sex");
                        String address = intent.getStringExtra("address");
                        String nation = intent.getStringExtra("nation");
                        String id_number = intent.getStringExtra("id_number");
                        // A missing direction defaults to 0, which setImageFix treats as no
                        // rotation.
                        int direction = intent.getIntExtra("direction", 0);
                        // The front path is stored before the preview is drawn, so it is set even
                        // if the image later fails to decode.
                        path = intent.getStringExtra("img_path");
                        com.orhanobut.logger.Logger.d(name + birthday + sex + address + nation + id_number);
                        com.orhanobut.logger.Logger.d(path);
                        personalInfoEdtName.setText(name);
                        personalInfoEdtCertificateNumber.setText(id_number);
                        setImageFix(direction, path, authApplyDanPicZheng);
                        break;
                    case "com.from.call.back.id.card.back":
                        intent.getStringExtra("sign_orgin");
                        final String qi_date = intent.getStringExtra("expiration_date");
                        Log.e("截止日期", qi_date);
                        // An expiry equal to PERSONAL_CHANGQI skips the date check and is accepted
                        // straight away.
                        if (PERSONAL_CHANGQI.equals(qi_date)) {
                            img_path_fan = intent.getStringExtra("img_path_fan");
                            int direction_fan = intent.getIntExtra("direction", 0);
                            setImageFix(direction_fan, img_path_fan, authApplyDanPicFan);
                        } else {
                            // Otherwise the expiry string is parsed and compared with now. An
                            // expired card only shows a toast and leaves img_path_fan as it was,
                            // so SubmitInfo still refuses until a valid back image is given.
                            long timeC = DateUtils.getCurrentTime();
                            long timeQ = DateUtils.parseDate(qi_date);
                            com.orhanobut.logger.Logger.d(timeC + "------" + timeQ);
                            if (timeC > timeQ) {
                                ToastUtils.show("您的身份证已过期，请及时更换");
                            } else {
                                img_path_fan = intent.getStringExtra("img_path_fan");
                                int direction_fan = intent.getIntExtra("direction", 0);
                                setImageFix(direction_fan, img_path_fan, authApplyDanPicFan);
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * 根据路径设置图片并处理旋转
     *
     * @param path
     * @param imageView
     */
    private void setImageFix(int dir, String path, ImageView imageView) {
        // An empty or null path does nothing, leaving the ImageView as it was.
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                FileInputStream fis = new FileInputStream(file);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                // dir 1, 2 and 3 rotate by 90, 180 and 270 degrees; 0 or any other value keeps the
                // decoded bitmap as is.
                if (dir == 1) {
                    bitmap = BitmapRotateUtils.rotate(bitmap, 90);
                } else if (dir == 2) {
                    bitmap = BitmapRotateUtils.rotate(bitmap, 180);
                } else if (dir == 3) {
                    bitmap = BitmapRotateUtils.rotate(bitmap, 270);
                }
                // The rotated bitmap is re-encoded as JPEG at quality 100 so Glide can load the
                // bytes; the file on disk is not changed.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                RequestOptions myOptions = new RequestOptions();
                // Memory and disk caching are turned off so each call decodes these bytes afresh
                // rather than reusing an earlier result.
                myOptions.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(mContent)
                        .load(byteArray)
                        .apply(myOptions)
                        .into(imageView);
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从相册返回图片路径
     */
    private String getRealPathFromURI(Uri uri) {
        String result;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        // With no cursor, the raw Uri path is returned as the best available file path.
        if (cursor == null) {
            result = uri.getPath();
        } else {
            // The file path comes from the DATA column of the first row; if the column is absent
            // or the cursor is empty, the result is null, which recIDCard rejects.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = (idx >= 0 && cursor.moveToFirst()) ? cursor.getString(idx) : null;
            cursor.close();
        }
        return result;
    }

    /**
     * 身份证OCR识别
     *
     * @param idCardSide
     * @param filePath
     */
    private void recIDCard(final String idCardSide, final String filePath, final int type) {
        // A path that could not be resolved ends the flow here, dismissing the loading dialog
        // opened by onActivityResult.
        if (filePath == null) {
            dismissLoadingDialog();
            Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
            return;
        }
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // idCardSide is "front" or "back"; with direction detection on, result.getDirection() can
        // be passed to setImageFix to rotate the preview.
        param.setIdCardSide(idCardSide);
        param.setDetectDirection(true);
        param.setImageQuality(20);
        // The callback is asynchronous, and both onResult and onError dismiss the loading dialog
        // first.
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                dismissLoadingDialog();
                if (result != null) {
                    // type 1 is the front side: the path is stored and the recognised name and
                    // number overwrite the form fields.
                    if (type == 1) {
                        path = filePath;
                        personalInfoEdtName.setText(result.getName().toString());
                        personalInfoEdtCertificateNumber.setText(result.getIdNumber().toString());
                        com.orhanobut.logger.Logger.d(filePath);
                        setImageFix(result.getDirection(), filePath, authApplyDanPicZheng);
                    } else {
                        long timeC = DateUtils.getCurrentTime();
                        String expiryDate = result.getExpiryDate().toString();
                        // An empty expiry date means the back side was not recognised, so nothing
                        // is stored.
                        if (TextUtils.isEmpty(expiryDate)) {
                            Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
                        } else {
                            com.orhanobut.logger.Logger.d(timeC + "------" + expiryDate);
                            // The long-term marker is accepted without any date parsing.
                            if (PERSONAL_CHANGQI.equals(expiryDate)) {
                                // 长期
                                img_path_fan = filePath;
                                setImageFix(result.getDirection(), filePath, authApplyDanPicFan);
                            } else if (expiryDate.length() < 8) {
                                Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
                            } else {
                                // The OCR expiry is expected as eight digits, yyyyMMdd. For
                                // example "20301231" becomes "2030-12-31" before parsing.
                                expiryDate = expiryDate.substring(0, 4) + "-" + expiryDate.substring(4, 6) + "-" + expiryDate.substring(6, 8);
                                long timeQ = DateUtils.parseDate(expiryDate);
                                com.orhanobut.logger.Logger.d(timeC + "------" + timeQ);

                                // Only an expiry strictly before the current time is rejected; on
                                // success img_path_fan takes the picked file.
                                if (timeC > timeQ) {
                                    ToastUtils.show("您的身份证已过期，请及时更换");
                                } else {
                                    img_path_fan = filePath;
                                    setImageFix(result.getDirection(), filePath, authApplyDanPicFan);
                                }
                                com.orhanobut.logger.Logger.d(img_path_fan);
                            }
                        }
                    }
                } else {
                    // A null result stores no path for either side.
                    ToastUtils.show("请上传正确的身份证照片");
                }
            }

            @Override
            public void onError(OCRError error) {
                dismissLoadingDialog();
                // OCR failures leave path and img_path_fan unchanged and only show the generic
                // photo toast.
                com.orhanobut.logger.Logger.d("", error.getMessage());
                ToastUtils.show("请上传正确的身份证照片");
            }
        });
    }

    /**
     * Compared against the expiry strings from both the scan broadcast and the OCR result to
     * recognise a card with no end date.
     */
    private String PERSONAL_CHANGQI = "长期";

    /**
     * 获取个人信息
     */
    private void getPersonalInfo() {
        // The loading dialog opened here is dismissed at the end of personalInfoHandler whatever
        // the outcome.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        // The response is posted to personalInfoHandler; what 1000 means the request itself
        // succeeded.
        ApiClient.getInstance().requestPersonalInfo(map, personalInfoHandler);
    }

    /**
     * 获取到个人信息
     */
    private Handler personalInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1000) {
                String response = (String) message.obj;
                com.orhanobut.logger.Logger.d("personalInfoHandler---" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The body's own status must also be 1000; otherwise its "data" text is shown
                    // as the error.
                    if (jsonObject.getInt("status") == 1000) {
                        PersonalInfoData user_info1 = GsonUtils.getInstance().getGson().fromJson(response, PersonalInfoData.class);
                        // Status and company id are saved before routing so the next screen reads
                        // up-to-date values.
                        UserStore.setRmStatus(RiskManagementAuthActivity.this, user_info1.getData().getRm_status());
                        UserStore.setRmCompanyId(RiskManagementAuthActivity.this, user_info1.getData().getRm_com_id());

                        // "1" opens MainActivity and stays if the risk activation state is "0",
                        // otherwise it opens RiskActivationActivity and finishes. "2" stays here;
                        // "3" opens MainActivity with the jump_risk extra and finishes. Any other
                        // value opens MainActivity without finishing.
                        switch (user_info1.getData().getRm_status()) {
                            case "1":
                                if (UserStore.getRiskActivationState(getApplicationContext()).equals("0")) {
                                    startActivity(new Intent(RiskManagementAuthActivity.this, MainActivity.class));
                                } else {
                                    startActivity(new Intent(RiskManagementAuthActivity.this, RiskActivationActivity.class));
                                    finish();
                                }
                                break;
                            case "2":
                                break;
                            case "3":
                                UserStore.setRmStatus(RiskManagementAuthActivity.this, "3");
                                Intent intent11 = new Intent(RiskManagementAuthActivity.this, MainActivity.class);
                                intent11.putExtra("jump_home_key", "jump_risk");
                                startActivity(intent11);
                                finish();
                                break;
                            default:
                                Intent intent1 = new Intent(RiskManagementAuthActivity.this, MainActivity.class);
                                startActivity(intent1);
                                break;
                        }
                        // The refresh spinner is cleared only on this success path; other outcomes
                        // leave it as it was.
                        fragment_home_refresh.setRefreshing(false);
                    } else {
                        ToastUtils.show(jsonObject.optString("data"));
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
     * 提交信息
     */
    private void SubmitInfo() {
        // Trimmed values are kept in fields so the success handler can store the same name.
        name = personalInfoEdtName.getText().toString().trim();
        id_number = personalInfoEdtCertificateNumber.getText().toString().trim();

        // The order is name, ID format, then both image paths; the email field is not checked
        // here.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入正确的姓名");
        } else if (!IdCardValidator.isValidIdCard(id_number)) {
            ToastUtils.show("请输入正确的身份证号码");
        } else if (TextUtils.isEmpty(path) || TextUtils.isEmpty(img_path_fan)) {
            ToastUtils.show("请先上传身份证照片");
        } else {
            showLoadingDialog();
            Map<String, String> map = new HashMap<>();
            // A value starting with "http" is sent as is; a local file is sent as a base64 JPEG
            // data URI.
            if (path.startsWith("http")) {
                map.put("b64_card_id_front_img", path);
            } else {
                map.put("b64_card_id_front_img", "data:image/jpeg;base64," + ImageBase64Utils.imageToBase64(this, path));//数据需要用data:image/jpeg;base64,固定写法后面的同理
            }
            if (img_path_fan.startsWith("http")) {
                map.put("b64_card_id_back_img", img_path_fan);
            } else {
                map.put("b64_card_id_back_img", "data:image/jpeg;base64," + ImageBase64Utils.imageToBase64(this, img_path_fan));
            }
            map.put("enstr", UserStore.getEnstr(getApplicationContext()));
            map.put("insured_name", name);
            map.put("cardid", id_number);
            map.put("api_version", "v9_6");
            map.put("app_version", AppUtils.getVersionName(this));
            com.orhanobut.logger.Logger.d("实名认证info", "name=" + name + "id=" + personalInfoEdtCertificateNumber.getText().toString() + "..." + id_number);
            com.orhanobut.logger.Logger.d("font_img=======data:image/jpeg;base64," + ImageBase64Utils.imageToBase64(this, path));
            com.orhanobut.logger.Logger.d("==========================================================================");
            com.orhanobut.logger.Logger.d("back_img========data:image/jpeg;base64," + ImageBase64Utils.imageToBase64(this, img_path_fan));
            // The result goes to SubmitInfoHandler, which dismisses the loading dialog shown
            // above.
            ApiClient.getInstance().submitIdCardAuth(map, SubmitInfoHandler);
        }
    }

    private Handler SubmitInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1000) {
                String response = (String) message.obj;
                com.orhanobut.logger.Logger.d("身份信息提交InfoHandler---" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On success the message shown is nested as data.data in the response.
                    if (jsonObject.getInt("status") == 1000) {
                        JSONObject jsonObjectCode = jsonObject.getJSONObject("data");
                        ToastUtils.show(jsonObjectCode.getString("data"));
                        //提交成功-->同步姓名
                        UserStore.setRealName(RiskManagementAuthActivity.this, name);
                        UserStore.setAuthStatus(getApplicationContext(), 1);
                        // Moving on happens only through GetPrizeData; this screen stays open if
                        // that request fails.
                        GetPrizeData();
                    } else {
                        ToastUtils.show(jsonObject.optString("data"));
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

    //      领奖页面
    private void GetPrizeData() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("platform", "2");
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));

        // When state is false the only effect is dismissing the loading dialog, so the user stays
        // on this screen.
        HttpUtils.request("https://newapi.app.example/v9_6/Rm/welfare", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean state) {
                dismissLoadingDialog();
                if (state) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        if (jsonObject.optInt("status") == 1000) {
                            // If the company has any startup images, GuideActivity opens;
                            // otherwise the web screen opens at "/rm/index". Both paths finish
                            // this activity.
                            if (companyDatas.getData().getApp_startup_img() != null && companyDatas.getData().getApp_startup_img().size() > 0) {
                                Intent intent = new Intent(RiskManagementAuthActivity.this, GuideActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(RiskManagementAuthActivity.this, YuanFuBaoWebActivity.class);
                                intent.putExtra("str_url", "/rm/index");
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);
    }

    //      当前用户所属公司
    private void GetCompanyData() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));

        HttpUtils.request("https://newapi.app.example/v9_6/Rm/companyInfo", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean state) {
                dismissLoadingDialog();
                if (state) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        if (jsonObject.optInt("status") == 1000) {
                            CompanyData companyData = GsonUtils.getInstance().getGson().fromJson((String) object, CompanyData.class);
                            // This saves the company id as a string; personalInfoHandler also
                            // saves one, and whichever response comes later wins.
                            UserStore.setRmCompanyId(getApplicationContext(), String.valueOf(companyData.getData().getId()));
                            // Kept so GetPrizeData can choose the next screen after a successful
                            // submit.
                            companyDatas = companyData;
                            titleBar_back_rightText_tv_centerText.setText("" + companyData.getData().getName()); // 公司名称
                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);
    }

    public void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insert that is exactly one space is dropped (returning "" discards it);
                // pasted text such as "a b" passes. setFilters replaces any filters the field
                // already had.
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The bottom edge is compared before and after the layout change. With keyHeight 640, a
        // drop from 1800 to 1000 (800) matches the first branch and a rise of the same size
        // matches the second; zero bottoms from the first layout are skipped.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the system does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Time on screen is reported in whole seconds by integer division, with anything under one
        // second reported as 1; for example 4500 ms gives 4.
        outTime = System.currentTimeMillis();
        EventTracker.onEvent(RiskManagementAuthActivity.this, "exposure", "user_auth_idcard_enter",
                "" + ((outTime - enterTime < 1000) ? 1 : (outTime - enterTime) / 1000));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //添加layout大小发生改变监听器
        ll_layout.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, so each visible period is timed on its own, ending at the next
        // onPause.
        enterTime = System.currentTimeMillis();
    }

    public void refrreshData() {
        //刷新事件
        fragment_home_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPersonalInfo();
            }
        });
    }

}
