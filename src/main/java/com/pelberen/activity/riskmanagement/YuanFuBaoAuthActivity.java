/*
 * Collects a user's name, ID-card number, both card photos, phone number and an SMS code, and
 * posts them together with an activation code. Card photos come in two ways. Album picks return
 * through onActivityResult, are resolved to a file path and are read by the OCR SDK in recIDCard.
 * Results can also arrive as broadcasts handled by myBroadcastReceiver. Both routes fill the name
 * and number fields, store the image paths in path and img_path_fan, and show the rotated picture
 * through setImageFix. The save button runs GetPrizeData; on success it chains into
 * GetCompanyData, which saves the company id and leaves for a web or guide screen. Replies come
 * back through DataCallback or Handler callbacks that parse a JSON status, where 1000 means
 * success.
 */
package com.pelberen.activity.riskmanagement;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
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
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.CheckSmsData;
import com.pelberen.model.CompanyData;
import com.pelberen.model.PersonalInfoData;
import com.pelberen.utils.VpSwipeRefreshLayout;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.SmsCountDownTimer;
import com.pelberen.utils.DateUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ImageBase64Utils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.encrypt.EncryptUtils;
import com.pelberen.view.dialog.IdCardDialog;
import com.pelberen.view.dialog.ChoosePicDialog;
import com.pelberen.view.dialog.CommonAlertDialog;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements a layout-change listener that onResume attaches to ll_layout. It compares shifts
 * of the layout bottom against keyHeight to tell when the soft keyboard opens or closes.
 */
public class YuanFuBaoAuthActivity extends BaseActivity implements View.OnLayoutChangeListener {

    @BindView(R.id.activity_info_btn_save_risk)
    Button activityInfoBtnSave;
    @BindView(R.id.login_sms_edt_sms)
    EditText login_sms_edt_sms;
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBar_back_rightText_rl_leftBack;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBar_back_rightText_tv_centerText;
    @BindView(R.id.rel_safe)
    RelativeLayout rel_safe;
    @BindView(R.id.auth_apply_dan_pic_fan_risk)
    ImageView authApplyDanPicFan;
    @BindView(R.id.auth_apply_dan_pic_zheng_risk)
    ImageView authApplyDanPicZheng;
    @BindView(R.id.personal_info_edt_name_risk)
    EditText personalInfoEdtName;
    @BindView(R.id.personal_info_edt_email_risk)
    EditText personalInfoEdtEmail;
    @BindView(R.id.personal_info_edt_certificate_number_risk)
    EditText personalInfoEdtCertificateNumber;
    @BindView(R.id.personal_info_edt_certificate_phone_fyb)
    EditText personal_info_edt_certificate_phone_fyb;
    private boolean isCommon;
    /**
     * Request codes for album picks. onActivityResult acts on these two only when the result is
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    /**
     * Request codes used when starting CameraScanActivity for the portrait side and the emblem
     * side.
     */
    private static final int IDCARD_FRONT = 2;
    private static final int IDCARD_BACK = 3;
    private ChoosePicDialog choosePicDialog;
    private int pic_type = 0;//1身份证人像面 2身份证国徽面
    /**
     * Same object as this, set in initView. It serves as the Context for toasts, dialogs and Glide
     * inside anonymous callbacks.
     */
    private YuanFuBaoAuthActivity mContent;
    /**
     * Local path or URL of the accepted emblem-side image. It is set only after the expiry check
     * passes, and SubmitInfo requires it.
     */
    private String img_path_fan = null;
    /**
     * Path of the accepted portrait-side image, from OCR or the broadcast. SubmitInfo sends it
     * unchanged if it starts with http, otherwise as base64.
     */
    private String path = null;
    /**
     * Guide dialog rebuilt on every photo tap. The picker callbacks dismiss it, so it must exist
     * before choosePicDialog is shown, which its own confirm button ensures.
     */
    private IdCardDialog chelunIdShowDialog;

    @BindView(R.id.fragment_home_refresh)
    VpSwipeRefreshLayout fragment_home_refresh;
    private LinearLayout ll_layout;
    /**
     * keyHeight is a third of screenHeight and both are set at the end of initView. Until then
     * both are zero.
     */
    private int screenHeight = 0;
    private int keyHeight = 0;
    /**
     * Last successful company response from GetCompanyData. It starts as an empty object, so it is
     * not null before the first reply.
     */
    private CompanyData companyDatas = new CompanyData();
    /**
     * Handles the two ID-card actions registered in initData. The front action fills name and
     * number at once; the back action checks the expiry before it accepts the image.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                switch (action) {
                    case "com.from.call.back.id.card.front":
                        String name = intent.getStringExtra("name");// 姓名
                        String birthday = intent.getStringExtra("birthday");// 生日  2016-11-11
                        String sex = intent.getStringExtra("");// 性别
                        String address = intent.getStringExtra("address");// 住址
                        String nation = intent.getStringExtra("nation");// 民族
                        String id_number = intent.getStringExtra("id_number");// 身份证号
                        // The direction extra selects the rotation in setImageFix: 1, 2 and 3 give
                        // 90, 180 and 270 degrees. The default 0 leaves the bitmap unrotated.
                        int id_direction = intent.getIntExtra("direction", 0);
                        path = intent.getStringExtra("img_path");
                        Logger.d(name + birthday + sex + address + nation + id_number);
                        Logger.d(path);
                        personalInfoEdtName.setText(name);
                        personalInfoEdtCertificateNumber.setText(id_number);
                        setImageFix(id_direction, path, authApplyDanPicZheng);
                        break;
                    case "com.from.call.back.id.card.back":
                        String org = intent.getStringExtra("sign_orgin");// 签发机关
                        String end_date = intent.getStringExtra("expiration_date");// 有效期 20170411-20370411
                        Log.e("", end_date);
                        // A value equal to PERSONAL_CHANGQI is accepted without a date check. Any
                        // other value goes to DateUtils.parseMillis exactly as received, whereas
                        // recIDCard first reshapes an eight-digit value into hyphenated form.
                        if (PERSONAL_CHANGQI.equals(end_date)) {
                            img_path_fan = intent.getStringExtra("img_path_fan");
                            int end_time_direction = intent.getIntExtra("direction", 0);
                            setImageFix(end_time_direction, img_path_fan, authApplyDanPicFan);
                        } else {
                            long current = DateUtils.getCurrentMillis();
                            long time = DateUtils.parseMillis(end_date);
                            Logger.d(current + "------" + time);
                            // An expired card only raises a toast. img_path_fan keeps its previous
                            // value, so SubmitInfo still sees the old back image, or none.
                            if (current > time) {
                                ToastUtils.show("您的身份证已过期，请及时更换");
                            } else {
                                img_path_fan = intent.getStringExtra("img_path_fan");
                                int end_time_direction = intent.getIntExtra("direction", 0);
                                setImageFix(end_time_direction, img_path_fan, authApplyDanPicFan);
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * Receives the reply of SubmitInfo on the thread of this Handler's looper. A what of 1000
     * marks a delivered response, after which the JSON status decides success.
     */
    private Handler SubmitInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Logger.d("" + result);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // On status 1000 the toast shows the nested data.data string. The entered name
                    // is then saved, the auth status is set to 1, and GetPrizeData runs next with
                    // the stored phone.
                    if (status == 1000) {
                        final JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        ToastUtils.show(jsonObject1.getString("data"));
                        UserStore.saveName(YuanFuBaoAuthActivity.this, name);
                        UserStore.setAuthStatus(YuanFuBaoAuthActivity.this.getApplicationContext(), 1);
                        GetPrizeData(phone);
                    } else {
                        ToastUtils.show(jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {

                ToastUtils.show("");
            }
            // Reached after both branches and after a caught JSONException, closing the loading
            // dialog that SubmitInfo opened.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * Receives the reply to the send-code request from getCheckSms.
     */
    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d("", "smsHandler---" + result);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 1000) {
                        ToastUtils.show("验证码已发送");
                        // The countdown lasts 60000 ms and ticks every 1000 ms on
                        // login_sms_btn_getCheckSms, so it runs 60 one-second steps. It starts
                        // only when the server accepts the request.
                        SmsCountDownTimer countDownTimer = new SmsCountDownTimer(60000, 1000, login_sms_btn_getCheckSms, "", "");
                        countDownTimer.start();
                    } else {
                        String msg_info = jsonObject.optString("data");
                        // Server messages shorter than three characters are not shown; a fixed
                        // toast replaces them.
                        if (msg_info.length() < 3) {
                            ToastUtils.show("");
                        } else {
                            ToastUtils.show(msg_info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {

                ToastUtils.show("");
            }
            dismissLoadingDialog();
            return false;
        }
    });
    /**
     * These values are copied from the input fields by SubmitInfo and GetPrizeData.
     * SubmitInfoHandler later saves name, and phone is filled only by SubmitInfo.
     */
    String name;// 姓名
    String id_number;// 身份证号
    String phone;// 电话
    String verifyCode;// 验证码
    @BindView(R.id.login_sms_btn_getCheckSms)
    Button login_sms_btn_getCheckSms;
    /**
     * Handles the reply of getPersonalInfo, which runs once from initData and again on each
     * pull-to-refresh.
     */
    private Handler personalInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Logger.d("personalInfoHandler---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 1000) {
                        // On status 1000 the raw string is parsed a second time with Gson into
                        // PersonalInfoData, and its rm status and company id are persisted through
                        // UserStore.
                        PersonalInfoData personalInfoData = GsonUtils.getInstance().getGson().fromJson(result, PersonalInfoData.class);
                        UserStore.saveRmStatus(YuanFuBaoAuthActivity.this, personalInfoData.getData().getRm_status());
                        UserStore.saveCompanyId(YuanFuBaoAuthActivity.this, personalInfoData.getData().getRm_com_id());
                        fragment_home_refresh.setRefreshing(false);
                    } else {
                        ToastUtils.show(jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }
            dismissLoadingDialog();
            return false;
        }
    });
    /**
     * enterTime is set in onStart and outTime in onPause; together they give the seconds that
     * onPause reports.
     */
    private long outTime;
    private long enterTime;
    /**
     * Read from the IsAuth extra in initView.
     */
    private boolean isAuth;

    /**
     * Runs OCR on a picked image. idCardSide is the side name passed to the SDK; catogray 1 means
     * the portrait side and any other value the emblem side. Callers open the loading dialog
     * first, and the null-path return, onResult and onError each close it.
     */
    private void recIDCard(final String idCardSide, final String filePath, final int catogray) {
        // getRealPathFromURI returns null when the picked item has no readable file path, so this
        // guard rejects such picks.
        if (null == filePath) {
            dismissLoadingDialog();
            Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
            return;
        }
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                dismissLoadingDialog();
                if (result != null) {
                    if (catogray == 1) {
                        String idNumber = result.getIdNumber() == null ? null : result.getIdNumber().toString();
                        String name = result.getName() == null ? null : result.getName().toString();
                        // Both number and name must be non-empty; otherwise nothing is stored and
                        // the fields keep their earlier text.
                        if (idNumber == null || "".equals(idNumber) || name == null || "".equals(name)) {
                            Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        path = filePath;
                        personalInfoEdtName.setText(result.getName().toString());
                        personalInfoEdtCertificateNumber.setText(result.getIdNumber().toString());
                        Logger.d(filePath);
                        setImageFix(result.getDirection(), filePath, authApplyDanPicZheng);
                    } else {
                        long current = DateUtils.getCurrentMillis();
                        // A missing expiry date rejects the image before toString is called on it.
                        if ("".equals(result.getExpiryDate()) || result.getExpiryDate() == null) {
                            Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String time = result.getExpiryDate().toString();
                        if (TextUtils.isEmpty(time)) {
                            Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        Logger.d(current + "------" + time);
                        // A value matching PERSONAL_CHANGQI skips the date check entirely.
                        if (PERSONAL_CHANGQI.equals(time)) {
                            img_path_fan = filePath;
                            setImageFix(result.getDirection(), filePath, authApplyDanPicFan);
                        } else if (time.length() < 8) {
                            Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
                        } else {
                            // An eight-digit yyyyMMdd value becomes yyyy-MM-dd by inserting
                            // hyphens after the fourth and sixth characters. Any characters after
                            // the eighth are dropped before parsing.
                            String timeFormat = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
                            long parseMillis = DateUtils.parseMillis(timeFormat);
                            Logger.d(current + "------" + parseMillis);
                            // A card whose expiry lies before the current time is refused, and
                            // img_path_fan stays unchanged.
                            if (current > parseMillis) {
                                ToastUtils.show("您的身份证已过期，请及时更换");
                            } else {
                                img_path_fan = filePath;
                                setImageFix(result.getDirection(), filePath, authApplyDanPicFan);
                            }
                        }
                        Logger.d(img_path_fan);
                    }
                } else {
                    ToastUtils.show("请上传正确的身份证照片");
                }
            }

            @Override
            public void onError(OCRError error) {
                dismissLoadingDialog();
                Logger.d("", error.getMessage());
                ToastUtils.show("请上传正确的身份证照片");
            }
        });
    }

    /**
     * Static handle to the most recently created instance, assigned in initView.
     */
    public static YuanFuBaoAuthActivity intance;

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind so that the @BindView fields resolve.
        // Every later use of those fields depends on this order.
        setContentView(R.layout.activity_yuan_fu_bao);
        intance = this;
        ButterKnife.bind(this);
        mContent = this;
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);

        choosePicDialog = new ChoosePicDialog(this);

        fragment_home_refresh.setColorSchemeResources(R.color.color_toolbar);
        titleBar_back_rightText_rl_leftBack.setVisibility(View.VISIBLE);
        // IsAuth stays false when the bundle or the extra is absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isAuth = bundle.getBoolean("IsAuth", false);
        }
        titleBar_back_rightText_tv_centerText.setText("");
        // Album picks use request codes 201 and 202 and camera picks use 2 and 3, chosen by
        // pic_type. With pic_type 0 no activity starts, but the guide dialog is still dismissed.
        choosePicDialog.setListener(new ChoosePicDialog.PicChooseListener() {
            @Override
            public void onAlbumClick(View view) {
                // ACTION_PICK with an image MIME type lets the user choose a gallery image. The
                // result comes back in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK);
                switch (pic_type) {
                    case 1:
                        intent.setType("image/*");
                        startActivityForResult(intent,
                                REQUEST_CODE_PICK_IMAGE_FRONT);
                        break;
                    case 2:
                        intent.setType("image/*");
                        startActivityForResult(intent,
                                REQUEST_CODE_PICK_IMAGE_BACK);
                        break;
                }
                chelunIdShowDialog.dismiss();
            }

            @Override
            public void onCameraClick(View view) {
                switch (pic_type) {
                    case 1:
                        // The scanner receives both the side name used by the OCR SDK and a type
                        // tag for that side.
                        Intent intent = new Intent(YuanFuBaoAuthActivity.this, CameraScanActivity.class);
                        intent.putExtra("id_card_side", "front");
                        intent.putExtra("type", "idcardFront");
                        startActivityForResult(intent, IDCARD_FRONT);
                        break;
                    case 2:
                        Intent intent2 = new Intent(YuanFuBaoAuthActivity.this, CameraScanActivity.class);
                        intent2.putExtra("id_card_side", "back");
                        intent2.putExtra("type", "idcardBack");
                        startActivityForResult(intent2, IDCARD_BACK);
                        break;
                }
                chelunIdShowDialog.dismiss();
            }
        });
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // For a 2400-pixel-high screen keyHeight is 800, so onLayoutChange treats a bottom shift
        // of more than 800 pixels as the keyboard moving.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
    }

    /**
     * Decodes the file at finalImgUrl and rotates it by cameraid: 1 gives 90 degrees, 2 gives 180,
     * 3 gives 270, and other values leave it unchanged. It re-encodes the bitmap as JPEG at
     * quality 100 and hands the bytes to Glide for imgUser. Empty paths are ignored. A missing
     * file or an undecodable image throws, which is caught and printed, so the old picture stays.
     */
    private void setImageFix(int cameraid, String finalImgUrl,
                             ImageView imgUser) {
        if (!TextUtils.isEmpty(finalImgUrl)) {
            try {
                File f = new File(finalImgUrl);
                FileInputStream file = new FileInputStream(f);
                Bitmap bm = BitmapFactory.decodeStream(file);
                if (cameraid == 1) {
                    bm = BitmapRotateUtils.rotate(bm, 90);
                } else if (cameraid == 2) {
                    bm = BitmapRotateUtils.rotate(bm, 180);
                } else if (cameraid == 3) {
                    bm = BitmapRotateUtils.rotate(bm, 270);
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                // Memory and disk caches are both switched off, so each call displays the bytes
                // just produced rather than an earlier load.
                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);

                Glide.with(mContent).load(bytes)
                        .apply(options)
                        .into(imgUser);
                file.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.all_white));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.from.call.back.id.card.front");
        filter.addAction("com.from.call.back.id.card.back");
        // On API 33 and above the receiver is registered as not exported. Older versions instead
        // accept only senders that hold a permission named after the package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // Loads the personal info once; refrreshData then wires the same request to
        // pull-to-refresh.
        getPersonalInfo();
        refrreshData();
    }

    /**
     * Checks that name, ID number and email are non-empty, that the ID passes IdCardValidator, and
     * that the email passes either of two format checks. It returns false at the first failure,
     * after a toast.
     */
    public boolean isSure() {
        if (TextUtils.isEmpty(personalInfoEdtName.getText().toString().trim())) {
            ToastUtils.show("");
            return false;
        }
        if (TextUtils.isEmpty(personalInfoEdtCertificateNumber.getText().toString().trim())) {
            ToastUtils.show("");
            return false;
        }
        if (TextUtils.isEmpty(personalInfoEdtEmail.getText().toString().trim())) {
            ToastUtils.show("");
            return false;
        }
        if (!IdCardValidator.isValid(personalInfoEdtCertificateNumber.getText().toString().trim())) {
            ToastUtils.show("");
            return false;
        }
        if (!StringUtils.isEmail(personalInfoEdtEmail.getText().toString())
                && !StringUtils.isEmailFormat(personalInfoEdtEmail.getText().toString().trim())) {
            ToastUtils.show("请输入正确的邮箱");
            return false;
        }
        return true;
    }

    /**
     * One handler serves every listed click. The ids fragment_setting_rl_update and the title text
     * have no case of their own and fall to default.
     */
    @OnClick({R.id.login_sms_btn_getCheckSms, R.id.fragment_setting_rl_update, R.id.activity_info_btn_save_risk, R.id.auth_apply_dan_pic_zheng_risk, R.id.auth_apply_dan_pic_fan_risk, R.id.titleBar_back_rightText_rl_leftBack, R.id.titleBar_back_rightText_tv_centerText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                // The back area opens RiskActivationActivity on top of this screen; onKeyDown
                // swallows the hardware back key.
                startActivity(new Intent(this, RiskActivationActivity.class));
                break;
            case R.id.auth_apply_dan_pic_zheng_risk:
                // pic_type must be set before the dialogs open, because the picker callbacks
                // branch on it.
                pic_type = 1;
                // The guide dialog opens only after the storage and camera permissions are
                // granted. Confirming it opens the album or camera chooser.
                checkPermission(new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        chelunIdShowDialog = new IdCardDialog(mContent);
                                        chelunIdShowDialog.setTitle("本人身份证(人像面)");
                                        chelunIdShowDialog.setMessage("请提交被保人身份证人像面照片，确保文字清晰、无反光、无遮挡");
                                        chelunIdShowDialog.setImageResource(R.drawable.cl_id_positive);
                                        chelunIdShowDialog.show();
                                        chelunIdShowDialog.setListener(new IdCardDialog.IdCardDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                choosePicDialog.show();
                                            }
                                        });
                                    }
                                },
                        R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.auth_apply_dan_pic_fan_risk:
                pic_type = 2;
                checkPermission(new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        chelunIdShowDialog = new IdCardDialog(mContent);
                                        chelunIdShowDialog.setTitle("本人身份证(国徽面)");
                                        chelunIdShowDialog.setMessage("请提交被保人身份证国徽面照片，确保文字清晰、无反光、无遮挡");
                                        chelunIdShowDialog.setImageResource(R.drawable.cl_id_opposite);
                                        chelunIdShowDialog.show();
                                        chelunIdShowDialog.setListener(new IdCardDialog.IdCardDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                choosePicDialog.show();
                                            }
                                        });
                                    }
                                },
                        R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.activity_info_btn_save_risk:
                // Save goes straight to GetPrizeData, which validates the fields and posts them.
                GetPrizeData(phone);
                break;
            case R.id.login_sms_btn_getCheckSms:
                // The phone number is checked here and again inside getCheckSms.
                if (StringUtils.isPhoneNumber(personal_info_edt_certificate_phone_fyb.getText().toString())) {
                    getCheckSms();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show("请输入正确的手机号");
                            personal_info_edt_certificate_phone_fyb.requestFocus();
                        }


                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the stored enstr and the app version. On status 1000 it saves the company id, keeps
     * the response in companyDatas and finishes this screen, opening the web entrance or
     * GuideActivity.
     */
    private void GetCompanyData() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(this));


        HttpUtils.post("https://newapi.app.example/v9_6/Rm/companyInfo", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        int status2 = jsonObject.optInt("status");
                        if (status2 == 1000) {
                            CompanyData vinAuthBean = GsonUtils.getInstance().getGson().fromJson((String) obj, CompanyData.class);
                            UserStore.saveCompanyId(getApplicationContext(), String.valueOf(vinAuthBean.getData().getId()));
                            companyDatas = vinAuthBean;


                            // A null or empty startup-image list sends the user to
                            // YuanFuBaoWebActivity with a relative entrance path; a non-empty list
                            // goes to GuideActivity. finish() in both cases removes this screen
                            // from the back stack.
                            if (null == companyDatas.getData().getApp_startup_img() || companyDatas.getData().getApp_startup_img().size() <= 0) {
                                Intent intent = new Intent(YuanFuBaoAuthActivity.this, YuanFuBaoWebActivity.class);
                                intent.putExtra("str_url", "/rm/entrance");
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(YuanFuBaoAuthActivity.this, GuideActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                        }

                    } catch (Exception e) {
                        // Parse errors, including a missing data object, are only printed, and the
                        // user stays on this screen.
                        e.printStackTrace();
                    }
                }
            }
        }, params);

    }

    /**
     * Validates name, ID number, phone and SMS code in that order and stops at the first failure
     * with a toast. It then posts them with enstr and the activate_code read in onResume.
     */
    private void GetPrizeData(String phone) {
        name = personalInfoEdtName.getText().toString().trim();// 姓名
        id_number = personalInfoEdtCertificateNumber.getText().toString().trim();// 证件号
        String phoneNumber = personal_info_edt_certificate_phone_fyb.getText().toString().trim();// 电话
        verifyCode = login_sms_edt_sms.getText().toString().trim();// 验证码
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入正确的姓名");
            return;
        }
        if (!IdCardValidator.isValid(id_number)) { //判断身份证
            ToastUtils.show("");
            return;
        }
        if (!StringUtils.isPhoneNumber(phoneNumber)) { //判断电话
            ToastUtils.show("请输入正确的手机号");
            return;

        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show("");
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("insured_name", name);
        params.put("cardid", id_number);
        params.put("verifyCode", verifyCode);
        params.put("phone", phoneNumber);
        params.put("activate_code", activate_code);
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.post("https://newapi.app.example/v9_6/Rm/welfare", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        int status2 = jsonObject.optInt("status");
                        if (status2 == 1000) {
                            // Status 1000 chains into GetCompanyData, which opens its own loading
                            // dialog after this one has closed. Status 1010 shows the mismatch
                            // dialog, and any other status shows the server text.
                            GetCompanyData();

                        } else if (status2 == 1010) {
                            showFailure();
                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);

    }

    /**
     * Builds the ID-card submission. Both images are required, and phone and code must be
     * non-empty. The parameters then go to ApiClient.submitIdCardInfo, whose reply reaches
     * SubmitInfoHandler.
     */
    private void SubmitInfo() {
        name = personalInfoEdtName.getText().toString().trim();// 姓名
        id_number = personalInfoEdtCertificateNumber.getText().toString().trim();// 证件号
        phone = personal_info_edt_certificate_phone_fyb.getText().toString().trim();// 电话
        verifyCode = login_sms_edt_sms.getText().toString().trim();// 验证码
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入正确的姓名");
            return;
        }
        if (!IdCardValidator.isValid(id_number)) { //判断身份证
            ToastUtils.show("");
            return;
        }
        // A missing image only shows a toast. No request is sent and the loading dialog is not
        // opened.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(img_path_fan)) {
            ToastUtils.show("");
        } else {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.show("");
                return;
            }
            showLoadingDialog();
            Map<String, Object> params = new HashMap<String, Object>();
            // A value starting with http is treated as a remote URL and sent unchanged. A local
            // path is read and sent as a JPEG data URI.
            if (path.startsWith("http")) {
                params.put("b64_card_id_front_img", path);
            } else {
                params.put("b64_card_id_front_img", "data:image/jpeg;base64," + ImageBase64Utils.encodeImage(this, path));
            }
            if (img_path_fan.startsWith("http")) {
                params.put("b64_card_id_back_img", img_path_fan);
            } else {
                params.put("b64_card_id_back_img", "data:image/jpeg;base64," + ImageBase64Utils.encodeImage(this, img_path_fan));
            }
            params.put("enstr", UserStore.getEnstr(getApplicationContext()));
            params.put("insured_name", name);
            params.put("cardid", id_number);
            params.put("phone", phone);
            params.put("verifyCode", verifyCode);
            params.put("api_version", "");
            params.put("app_version", AppUtils.getAppVersion(this));
            Logger.d("", "name=" + name + ""
                    + personalInfoEdtCertificateNumber.getText().toString() + "..." + id_number);
            // The logged images are encoded again here, separately from the values already placed
            // in params.
            Logger.d("font_img=======" + "data:image/jpeg;base64," + ImageBase64Utils.encodeImage(this, path));
            Logger.d("==========================================================================");
            Logger.d("back_img========" + "data:image/jpeg;base64," + ImageBase64Utils.encodeImage(this, img_path_fan));
            ApiClient.getInstance().submitIdCardInfo(params, SubmitInfoHandler);
        }
    }

    private String PERSONAL_CHANGQI = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks go on; cancelled picks leave the fields untouched. The loading
        // dialog opened here is closed inside recIDCard.
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT
                && resultCode == RESULT_OK) {
            showLoadingDialog();
            String idFrontPath = getRealPathFromURI(data.getData());
            recIDCard("front", idFrontPath, 1);
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK
                && resultCode == RESULT_OK) {
            showLoadingDialog();
            String idBackPath = getRealPathFromURI(data.getData());
            recIDCard("back", idBackPath, 2);
        }
    }

    /**
     * Resolves a content URI to a file path through MediaStore's DATA column. A null cursor falls
     * back to the URI's own path. A missing column or an empty cursor yields null, which recIDCard
     * rejects with a toast.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null,
                null);
        String realPath;
        if (cursor == null) {
            realPath = contentUri.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            realPath = (idx >= 0 && cursor.moveToFirst()) ? cursor.getString(idx) : null;
            cursor.close();
        }
        return realPath;
    }

    /*
     * 禁止输入空格键
     */
    public void setEditTextInhibitInputSpace(EditText editText) {
        // Returns an empty replacement when the inserted text is exactly one space, which drops
        // it. Returning null keeps any other input unchanged, so pasted text that merely contains
        // spaces still passes.
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        // setFilters replaces every filter the field already had, such as a length limit.
        editText.setFilters(new InputFilter[] { filter });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on this screen. Leaving goes through the title-bar
        // back area or the flows that call finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Only installs the refresh listener. Each pull calls getPersonalInfo, whose handler clears
     * the spinner on status 1000.
     */
    public void refrreshData() {
        fragment_home_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPersonalInfo();
            }
        });
    }

    /**
     * Encrypts the phone number into bizId and sends it with the MESSAGE_MOBILE_AUTHIDCARD scene
     * through ApiClient. smsHandler starts the countdown when the server accepts.
     */
    private void getCheckSms() {
        showLoadingDialog();
        try {
            if (StringUtils.isPhoneNumber(personal_info_edt_certificate_phone_fyb.getText().toString())) {
                String bizId = EncryptUtils.encrypt(personal_info_edt_certificate_phone_fyb.getText().toString(), "");
                Log.d("", "" + personal_info_edt_certificate_phone_fyb.getText().toString());
                Log.d("", "" + bizId);
                CheckSmsData data = new CheckSmsData(bizId, "MESSAGE_MOBILE_AUTHIDCARD");
                ApiClient.getInstance().sendCheckSms(data, smsHandler, this);
            } else {
                ToastUtils.show("请检查手机号码是否正确");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getPersonalInfo() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().fetchPersonalInfo(params, personalInfoHandler);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume read activate_code from the newest launch
        // rather than the first one.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        // Rounds down to whole seconds with a floor of one: a 400 ms visit reports 1 and a 4500 ms
        // visit reports 4. It is reported on every pause, measured from the last onStart.
        long time = ((outTime - enterTime) < 1000) ? 1 : (outTime - enterTime) / 1000;
        EventTracker.trackEvent(this, "exposure", "user_auth_idcard_enter", String.valueOf(time));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ll_layout.addOnLayoutChangeListener(this);
        // Read on every resume, so a code delivered through onNewIntent is in place before the
        // save button is used.
        activate_code = getIntent().getStringExtra("activate_code");
        Log.e("", activate_code + "");
    }

    private String activate_code;

    @Override
    protected void onStart() {
        super.onStart();
        enterTime = System.currentTimeMillis();
    }

    /**
     * Shown when GetPrizeData's request returns status 1010. Its confirm button opens
     * RiskActivationActivity and closes the dialog, and a touch outside also dismisses it.
     */
    public void showFailure() {
        final CommonAlertDialog chooseDialog = new CommonAlertDialog(YuanFuBaoAuthActivity.this);
        chooseDialog.setCanceledOnTouchOutside(true);
        chooseDialog.setTitle("");
        chooseDialog.setMessage("您的企业标识码与激活企业不\n一致请修改");
        chooseDialog.setButtonText("");
        chooseDialog.show();
        chooseDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(YuanFuBaoAuthActivity.this, RiskActivationActivity.class));
                chooseDialog.dismiss();
            }
        });

    }

    /**
     * 打开键盘弹出布局
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {

        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
        } else if (oldBottom != 0 && bottom != 0
                && (bottom - oldBottom > keyHeight)) {
        }
    }
}
