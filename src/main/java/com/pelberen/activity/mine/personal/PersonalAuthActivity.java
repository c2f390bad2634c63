/*
 * Runs a real-name identity check: the user supplies photos of both sides of an identity card, the
 * name and number are filled in, and the result is submitted to the server. Each photo comes from
 * the album, where onActivityResult hands it to recIDCard for recognition by the OCR SDK, or from
 * the broadcasts registered in initData. Both paths store the accepted image path in path (front)
 * or img_path_fan (back) and show it through setImageFix. SubmitInfo needs both paths set, and it
 * sends the form through ApiClient. SubmitInfoHandler reads the reply and picks the next screen;
 * when is_pay is 1, getPwd checks whether a trade password exists.
 */
package com.pelberen.activity.mine.personal;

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
import com.pelberen.activity.enter.tradePassword.TradePwdSettingActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.wallet.BindBankCardActivity;
import com.pelberen.activity.riskmanagement.AppFlags;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DateUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.ImageBase64Utils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.ChoosePicDialog;
import com.pelberen.view.dialog.IdCardDialog;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnLayoutChangeListener so that onResume can register this activity on ll_layout.
 */
public class PersonalAuthActivity extends BaseActivity implements View.OnLayoutChangeListener {
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.auth_apply_dan_pic_zheng)
    ImageView authApplyDanPicZheng;
    @BindView(R.id.auth_apply_dan_pic_fan)
    ImageView authApplyDanPicFan;
    @BindView(R.id.activity_info_btn_save)
    Button activityInfoBtnSave;

    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.personal_info_edt_name)
    EditText personalInfoEdtName;
    @BindView(R.id.personal_info_edt_certificate_number)
    EditText personalInfoEdtCertificateNumber;
    @BindView(R.id.personal_info_edt_email)
    EditText personalInfoEdtEmail;
    /**
     * Holds this activity, so that the anonymous dialog and OCR callbacks have a Context to pass
     * to dialogs and toasts.
     */
    private PersonalAuthActivity mContent;

    private LinearLayout ll_layout;

    /**
     * These are request codes for CameraScanActivity. They are separate from
     * REQUEST_CODE_PICK_IMAGE_FRONT and REQUEST_CODE_PICK_IMAGE_BACK (201 and 202), which are used
     * for album picks.
     */
    private static final int IDCARD_FRONT = 2;
    private static final int IDCARD_BACK = 3;
    private ChoosePicDialog choosePicDialog;
    private IdCardDialog chelunIdShowDialog;


    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;

    /**
     * Records which card side the user tapped: 1 is the front, 2 is the back, and 0 means neither
     * yet. The shared choosePicDialog listener uses it to pick the request code, so it must be set
     * before the dialog is shown.
     */
    private int pic_type = 0;
    /**
     * Local path or http URL of the accepted back-side image; SubmitInfo and the field-focus
     * checks require it to be non-empty.
     */
    private String img_path_fan = null;
    /**
     * Local path or http URL of the accepted front-side image. It is set only after recognition or
     * the front broadcast succeeds.
     */
    private String path = null;
    /**
     * Set from the IsAuth extra. After a successful submit it sends the user to
     * BindBankCardActivity; isRisk and is_pay are checked only when it is false.
     */
    private boolean isAuth;
    private boolean isCommon;
    private boolean isRisk;
    private int screenHeight = 0;//屏幕高度
    /**
     * Set in initView to one third of screenHeight.
     */
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    /**
     * Read from the is_pay extra. A value of 1 makes a successful submit (when not isAuth and not
     * isRisk) call getPwd.
     */
    private int is_pay = 0;


    @Override
    public void initView() {
        // ButterKnife.bind must run after setContentView, because the @BindView fields are only
        // looked up in the inflated layout.
        setContentView(R.layout.activity_personal_auth);
        ButterKnife.bind(this);
        mContent = this;
        tvBackTitleName.setText("实名认证");
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        choosePicDialog = new ChoosePicDialog(this);
        Bundle bundle = getIntent().getExtras();

        // getExtras can return null when the intent carries no extras, so isAuth keeps false in
        // that case.
        if (bundle != null) {
            isAuth = bundle.getBoolean("IsAuth", false);
        }
        isRisk = getIntent().getBooleanExtra("is_Risk", false);
        is_pay = getIntent().getIntExtra("is_pay", 0);

        // Name and number start out non-focusable, so taps go to onViewClicked. That handler makes
        // them editable only once both card images are set.
        personalInfoEdtName.setFocusable(false);
        personalInfoEdtName.setFocusableInTouchMode(false);
        personalInfoEdtCertificateNumber.setFocusable(false);
        personalInfoEdtCertificateNumber.setFocusableInTouchMode(false);
        SetFocusable();
        // One listener serves both sides. It reads pic_type at click time to choose the request
        // code, then dismisses the IdCardDialog that onViewClicked created.
        choosePicDialog.setPicChooseListener(new ChoosePicDialog.PicChooseListener() {

            @Override
            public void onAlbumClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                // With pic_type 0, neither case matches, so no picker starts and only the dialog
                // is dismissed.
                switch (pic_type) {
                    case 1:
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_FRONT);
                        break;
                    case 2:
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_BACK);
                        break;
                }
                chelunIdShowDialog.dismiss();
            }

            @Override
            public void onCameraClick(View view) {
                // Opens CameraScanActivity with the side passed as extras; onActivityResult only
                // acts on the album codes 201 and 202.
                switch (pic_type) {
                    case 1:
                        Intent frontIntent = new Intent(PersonalAuthActivity.this, CameraScanActivity.class);
                        frontIntent.putExtra("id_card_side", "front");
                        frontIntent.putExtra("type", "idcardFront");
                        startActivityForResult(frontIntent, IDCARD_FRONT);
                        break;
                    case 2:
                        Intent backIntent = new Intent(PersonalAuthActivity.this, CameraScanActivity.class);
                        backIntent.putExtra("id_card_side", "back");
                        backIntent.putExtra("type", "idcardBack");
                        startActivityForResult(backIntent, IDCARD_BACK);
                        break;
                }
                chelunIdShowDialog.dismiss();
            }

        });

        screenHeight = getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // For example, a 1920-pixel-tall display gives keyHeight 640.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3


    }

    @Override
    public void initData() {
        // Listens for recognition results delivered as broadcasts, one action for each card side.
        // The receiver stays registered until onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.from.call.back.id.card.front");
        intentFilter.addAction("com.from.call.back.id.card.back");

        // From API 33 (TIRAMISU), the receiver is registered as not exported. On older versions, a
        // permission string derived from the package name is required of senders instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Applies broadcast recognition results to the same fields as recIDCard. This way, both the
     * camera-side flow and album recognition end in path, img_path_fan and the preview images.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                switch (intent.getAction()) {
                    // 人像面识别结果
                    case "com.from.call.back.id.card.front":
                        String name = intent.getStringExtra("name");
                        String birthday = intent.getStringExtra("birthday");
                        String sex = intent.getStringExtra("sex");
                        String address = intent.getStringExtra("address");
                        String nation = intent.getStringExtra("nation");
                        String id_number = intent.getStringExtra("id_number");
                        int direction = intent.getIntExtra("direction", 0);
                        // The front path is stored without checking that name or id_number are
                        // present, unlike recIDCard, which rejects empty values.
                        path = intent.getStringExtra("img_path");
                        Logger.d(name + birthday + sex + address + nation + id_number);
                        Logger.d(path);
                        personalInfoEdtName.setText(name);
                        personalInfoEdtCertificateNumber.setText(id_number);
                        // Mirrors the recognized values into card_Name and card_Id, as recIDCard
                        // does.
                        card_Id = id_number;
                        card_Name = name;

                        setImageFix(direction, path, authApplyDanPicZheng);
                        break;

                    // 国徽面识别结果
                    case "com.from.call.back.id.card.back":
                        String sign_orgin = intent.getStringExtra("sign_orgin");
                        String expirationDate = intent.getStringExtra("expiration_date");
                        Log.e("截止日期", expirationDate);

                        // When the expiry text equals PERSONAL_CHANGQI, the date comparison is
                        // skipped and the back image is accepted directly.
                        if (PERSONAL_CHANGQI.equals(expirationDate)) {
                            img_path_fan = intent.getStringExtra("img_path_fan");
                            int direction1 = intent.getIntExtra("direction", 0);
                            setImageFix(direction1, img_path_fan, authApplyDanPicFan);
                        } else {
                            // The expiry text is passed to DateUtils.toTimestamp as received. If
                            // now is later than the result, the back image is rejected with a
                            // toast, and img_path_fan keeps its earlier value.
                            long now = DateUtils.currentTime();
                            long expiryTime = DateUtils.toTimestamp(expirationDate);
                            Logger.d(now + "------" + expiryTime);
                            if (now > expiryTime) {
                                ToastUtils.show("您的身份证已过期，请及时更换");
                            } else {
                                img_path_fan = intent.getStringExtra("img_path_fan");
                                int direction1 = intent.getIntExtra("direction", 0);
                                setImageFix(direction1, img_path_fan, authApplyDanPicFan);
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * Checks the form in a fixed order and stops at the first failure, showing one toast: name,
     * number and email must be non-empty, then the number must pass IdCardValidator, then the
     * email must pass either of two StringUtils checks.
     */
    public boolean isSure() {
        if (TextUtils.isEmpty(personalInfoEdtName.getText().toString().trim())) {
            ToastUtils.show("请输入姓名");
            return false;
        }

        if (TextUtils.isEmpty(personalInfoEdtCertificateNumber.getText().toString().trim())) {
            ToastUtils.show("请输入证件号码");
            return false;
        }

        if (TextUtils.isEmpty(personalInfoEdtEmail.getText().toString().trim())) {
            ToastUtils.show("请输入邮箱");
            return false;
        }

        if (!IdCardValidator.isValid(personalInfoEdtCertificateNumber.getText().toString().trim())) {
            ToastUtils.show("身份证号格式不正确");
            return false;
        }

        // The email is rejected only when both StringUtils.isEmail on the raw text and
        // isValidEmail on the trimmed text return false.
        if (!StringUtils.isEmail(personalInfoEdtEmail.getText().toString()) && !StringUtils.isValidEmail(personalInfoEdtEmail.getText().toString().trim())) {
            ToastUtils.show("请输入正确的邮箱");
            return false;
        }
        return true;
    }


    /**
     * Single click handler for the title bar (close), both image views, the save button and the
     * two read-only text fields.
     */
    @OnClick({R.id.title_bar_layout, R.id.auth_apply_dan_pic_zheng, R.id.auth_apply_dan_pic_fan, R.id.activity_info_btn_save, R.id.personal_info_edt_name, R.id.personal_info_edt_certificate_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.auth_apply_dan_pic_fan:
                /* 身份证反面 */
                pic_type = 2;
                // The IdCardDialog is created only after checkPermission reports that the storage
                // and camera permissions were granted. Confirming it opens choosePicDialog, which
                // then reads pic_type 2.
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {

                        chelunIdShowDialog = new IdCardDialog(mContent);
                        chelunIdShowDialog.setTitle("本人身份证(国徽面)");
                        chelunIdShowDialog.setMessage("请提交被保人身份证国徽面照片，确保文字清晰、无反光、无遮挡");
                        chelunIdShowDialog.setImage(R.drawable.cl_id_opposite);
                        chelunIdShowDialog.show();
                        chelunIdShowDialog.setListener(new IdCardDialog.IdCardDialogListener() {
                            @Override
                            public void onConfirm() {
                                choosePicDialog.show();
                            }
                        });
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.auth_apply_dan_pic_zheng:
                // pic_type must be 1 before the permission callback runs, because choosePicDialog
                // reads it later to route the front image.
                pic_type = 1;

                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        chelunIdShowDialog = new IdCardDialog(mContent);
                        chelunIdShowDialog.setTitle("本人身份证(人像面)");
                        chelunIdShowDialog.setMessage("请提交被保人身份证人像面照片，确保文字清晰、无反光、无遮挡");
                        chelunIdShowDialog.setImage(R.drawable.cl_id_positive);
                        chelunIdShowDialog.show();
                        chelunIdShowDialog.setListener(new IdCardDialog.IdCardDialogListener() {
                            @Override
                            public void onConfirm() {
                                choosePicDialog.show();
                            }
                        });
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.title_bar_layout:
                finish();
                break;
            // The click event is tracked even when SubmitInfo returns early because of a
            // validation toast.
            case R.id.activity_info_btn_save:

                SubmitInfo();
                EventTracker.track(this, "click", "submit_authidcard_click", null);
                break;
            case R.id.personal_info_edt_name:
                // The field becomes editable only when both the front and back images are set. The
                // front image is checked first, so with neither image set, the toast asks for the
                // front side.
                if (!"".equals(path) && path != null) {
                    if (!"".equals(img_path_fan) && img_path_fan != null) {
                        personalInfoEdtName.setFocusable(true);
                        personalInfoEdtName.setFocusableInTouchMode(true);
                        personalInfoEdtName.requestFocus();
                    } else {
                        personalInfoEdtName.setFocusable(false);
                        personalInfoEdtName.setFocusableInTouchMode(false);
                        Toast.makeText(this, "请先上传身份证有国徽的一面", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    personalInfoEdtName.setFocusable(false);
                    personalInfoEdtName.setFocusableInTouchMode(false);
                    Toast.makeText(this, "请先上传身份证有头像的一面", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.personal_info_edt_certificate_number:
                if (!"".equals(path) && path != null) {
                    if (!"".equals(img_path_fan) && img_path_fan != null) {
                        personalInfoEdtCertificateNumber.setFocusable(true);
                        personalInfoEdtCertificateNumber.setFocusableInTouchMode(true);
                        personalInfoEdtCertificateNumber.requestFocus();
                    } else {
                        personalInfoEdtCertificateNumber.setFocusable(false);
                        personalInfoEdtCertificateNumber.setFocusableInTouchMode(false);

                        Toast.makeText(this, "请先上传身份证有国徽的一面", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    personalInfoEdtCertificateNumber.setFocusable(false);
                    personalInfoEdtCertificateNumber.setFocusableInTouchMode(false);


                    Toast.makeText(this, "请先上传身份证有头像的一面", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Installs a filter that drops an inserted chunk only when it is exactly one space. Longer
     * pasted text that contains spaces passes through, and any filters already on the field are
     * replaced.
     */
    public void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Only album picks are handled here. The loading dialog opens before recIDCard, and recIDCard
     * closes it on every outcome, including a null path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == RESULT_OK) {
            showLoadingDialog();
            // The third argument 1 makes recIDCard treat the result as the front side; 2 on the
            // next call means the back side.
            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, getRealPathFromURI(data.getData()), 1);
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == RESULT_OK) {
            showLoadingDialog();
            recIDCard(IDCardParams.ID_CARD_SIDE_BACK, getRealPathFromURI(data.getData()), 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(myBroadcastReceiver);

    }


    /**
     * Copies the field text into the name and id_number fields before validating.
     * SubmitInfoHandler later reads name when it saves the real name.
     */
    private void SubmitInfo() {
        name = personalInfoEdtName.getText().toString().trim();
        id_number = personalInfoEdtCertificateNumber.getText().toString().trim();


        // Front path first, then back path: a missing image gives a side-specific toast before the
        // name and number are checked.
        if (!"".equals(path) && path != null) {
            if (!"".equals(img_path_fan) && img_path_fan != null) {

                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("请输入正确的姓名");
                    return;
                }

                if (!IdCardValidator.isValid(id_number)) {
                    ToastUtils.show("请输入正确的身份证号码");
                    return;
                }

                if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(img_path_fan)) {
                    showLoadingDialog();
                    Map<String, String> map = new HashMap<>();
                    // An image path that starts with http is sent unchanged. A local file is read
                    // and sent as a JPEG data URI built from ImageBase64Utils.encodeFile.
                    if (path.startsWith("http")) {

                        map.put("b64_card_id_front_img", path);

                    } else {

                        map.put("b64_card_id_front_img", "data:image/jpeg;base64," + ImageBase64Utils.encodeFile(PersonalAuthActivity.this, path));

                    }
                    if (img_path_fan.startsWith("http")) {

                        map.put("b64_card_id_back_img", img_path_fan);

                    } else {

                        map.put("b64_card_id_back_img", "data:image/jpeg;base64," + ImageBase64Utils.encodeFile(PersonalAuthActivity.this, img_path_fan));

                    }
                    map.put("platform", "2");
                    map.put("enstr", UserStore.getEnstr(getApplicationContext()));
                    map.put("insured_name", name);
                    map.put("cardid", id_number);
                    map.put("api_version", "v9_6");
                    map.put("app_version", AppUtils.getVersionName(this));
                    Logger.d("实名认证info", "submit");
                    Logger.d("font_img=======");
                    Logger.d("==========================================================================");
                    Logger.d("back_img========");

                    // The reply comes back on SubmitInfoHandler, which also closes the loading
                    // dialog opened above.
                    ApiClient.getInstance().submitRealNameAuth(map, SubmitInfoHandler);
                } else {
                    ToastUtils.show("请先上传身份证照片");
                }

            } else {
                Toast.makeText(this, "请先上传身份证有国徽的一面", Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(this, "请先上传身份证有头像的一面", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * card_Name and card_Id hold the last recognized values. name and id_number hold the text
     * taken from the fields at submit time.
     */
    private String card_Name;
    private String card_Id;
    String name;
    String id_number;
    /**
     * enterTime is set in onStart and read in onPause to measure the time spent on the screen.
     * outTime records when the pause happened.
     */
    private long enterTime, outTime;

    @Override
    protected void onStart() {
        super.onStart();
        enterTime = System.currentTimeMillis();
    }

    /**
     * Handles the submit reply. A message whose what is not 1000 counts as a network error.
     * Otherwise the status inside the JSON is checked, and the loading dialog is dismissed in
     * every case, including a JSON parse failure.
     */
    private Handler SubmitInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {


            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Logger.d("身份信息提交InfoHandler---" + result);
                int status = 0;
                try {
                    JSONObject object = new JSONObject(result);
                    status = object.getInt("status");
                    // On status 1000, the data.data text is shown and the real name, auth status 1
                    // and AppFlags.realNameAuthed are saved before any navigation.
                    if (status == 1000) {
                        ToastUtils.show(object.getJSONObject("data").getString("data"));
                        UserStore.saveRealName(PersonalAuthActivity.this, name);
                        UserStore.saveAuthStatus(getApplicationContext(), 1);
                        //是实名认证
                        AppFlags.realNameAuthed = true;
                        // The next screen is chosen in order: isAuth goes to bank card binding;
                        // otherwise isRisk returns to MainActivity with jump_risk; otherwise
                        // is_pay 1 starts getPwd.
                        if (isAuth) {
                            Intent intent = new Intent(PersonalAuthActivity.this, BindBankCardActivity.class);
                            startActivity(intent);
                        } else {
                            if (isRisk) {
                                Intent intent = new Intent(PersonalAuthActivity.this, MainActivity.class);
                                intent.putExtra("jump_home_key", "jump_risk");
                                startActivity(intent);
                                finish();
                            } else {
                                if (is_pay == 1) {
                                    getPwd();
                                }
                            }
                        }
                        // Runs after each of those branches, so a successful submit always returns
                        // RESULT_OK to the caller and finishes.
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Any other status shows the reply's data field as the message.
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
     * Asks the server whether a trade password exists. If data.buss_pwd is true, the activity just
     * finishes; otherwise it opens TradePwdSettingActivity first.
     */
    private void getPwd() {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        Logger.d("上传参数" + map.toString());
        // Uses the same enstr, platform and version parameters as the submit request.
        HttpUtils.request("https://api.example/v9_6/User/pwdManage", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean is_success) {
                if (is_success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        Logger.d("返回参数" + jsonObject);
                        if (jsonObject.getInt("status") == 1000) {
                            boolean buss_pwd = jsonObject.getJSONObject("data").getBoolean("buss_pwd");
                            if (buss_pwd) {
                                finish();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(PersonalAuthActivity.this, TradePwdSettingActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            ToastUtils.show(jsonObject.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

    /**
     * Expiry text that equals this literal skips the expiry-date check in both the broadcast and
     * OCR paths.
     */
    private String PERSONAL_CHANGQI = "长期";

    /**
     * 识别身份证照片，type 为 1 时识别人像面，否则识别国徽面
     */
    private void recIDCard(String idCardSide, String imgPath, final int type) {
        // getRealPathFromURI can return null, so the loading dialog is closed here before
        // returning.
        if (imgPath == null) {
            dismissLoadingDialog();
            Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // A low compression quality of 20 keeps the upload small. Direction detection lets the
        // result report how the photo is rotated, which setImageFix uses to turn the preview
        // upright.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(imgPath));

        // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长
        param.setImageQuality(20);
        param.setIdCardSide(idCardSide);
        param.setDetectDirection(true);

        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                dismissLoadingDialog();

                if (result != null) {
                    // For the front side, both the ID number and the name must be non-empty. Only
                    // then are the fields, path and preview updated, so a bad photo leaves the
                    // previous front image in place.
                    if (type == 1) {
                        card_Id = result.getIdNumber() == null ? null : result.getIdNumber().toString();
                        card_Name = result.getName() == null ? null : result.getName().toString();
                        if (card_Id == null || "".equals(card_Id) || card_Name == null || "".equals(card_Name)) {
                            Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();

                        } else {
                            personalInfoEdtName.setText(result.getName().toString());
                            personalInfoEdtCertificateNumber.setText(result.getIdNumber().toString());

                            path = imgPath;
                            Logger.d(imgPath);
                            setImageFix(result.getDirection(), path, authApplyDanPicZheng);
                        }
                    } else {
                        // For the back side, the expiry text is either the long-term literal or a
                        // date of at least eight characters in year-month-day digit order.
                        long now = DateUtils.currentTime();

                        if ("".equals(result.getExpiryDate()) || result.getExpiryDate() == null) {
                            Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
                        } else {
                            String expirationDate = result.getExpiryDate().toString();
                            if (TextUtils.isEmpty(expirationDate)) {
                                Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();

                            } else {
                                Logger.d(now + "------" + expirationDate);
                                if (PERSONAL_CHANGQI.equals(expirationDate)) {
                                    img_path_fan = imgPath;
                                    setImageFix(result.getDirection(), imgPath, authApplyDanPicFan);
                                } else if (expirationDate.length() < 8) {
                                    Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Inserts dashes into the first eight characters; for example,
                                    // "20301231" becomes "2030-12-31" before conversion. If now is
                                    // later than that timestamp, the card counts as expired and
                                    // img_path_fan is left unchanged.
                                    long expiryTime = DateUtils.toTimestamp(expirationDate.substring(0, 4) + "-" +
                                            expirationDate.substring(4, 6) + "-" + expirationDate.substring(6, 8));
                                    Logger.d(now + "------" + expiryTime);
                                    if (now > expiryTime) {
                                        ToastUtils.show("您的身份证已过期，请及时更换");
                                    } else {
                                        img_path_fan = imgPath;
                                        setImageFix(result.getDirection(), imgPath, authApplyDanPicFan);
                                    }
                                    Logger.d(img_path_fan);

                                }
                            }
                        }


                    }
                } else {
                    ToastUtils.show("请上传正确的身份证照片");
                }
            }

            // Recognition failures close the loading dialog and show the same generic photo error
            // as an empty result.
            @Override
            public void onError(OCRError error) {
                dismissLoadingDialog();
                Logger.d("", error.getMessage());
                ToastUtils.show("请上传正确的身份证照片");
            }
        });

    }


    /**
     * Resolves a picked content Uri to a file path. If the query gives no cursor, the Uri's own
     * path is returned. If there is no row or no DATA column, the result is null, which recIDCard
     * rejects.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Queries all columns (null projection); proj is used only to name the DATA column looked
        // up below.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (null == cursor) {
            return contentUri.getPath();
        } else {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(proj[0]);
                if (column_index >= 0) {
                    res = cursor.getString(column_index);
                }
            }
            cursor.close();
        }
        return res;
    }

    /**
     * Does nothing for an empty path. Otherwise it decodes the file, rotates it according to the
     * OCR direction code and shows it as JPEG bytes. Any decode or I/O exception is caught and
     * printed, leaving the view unchanged.
     */
    private void setImageFix(int direction, String img_path, ImageView imageView) {
        if (!TextUtils.isEmpty(img_path)) {
            try {
                File file = new File(img_path);
                FileInputStream fis = new FileInputStream(file);
                Bitmap image = BitmapFactory.decodeStream(fis);
                Bitmap op = null;
                // Direction codes 1, 2 and 3 map to 90, 180 and 270 degrees. Any other value,
                // including the 0 default used by the broadcasts, shows the bitmap unrotated.
                if (direction == 1) {//向右旋转90
                    op = BitmapRotateUtils.rotate(image, 90);
                } else if (direction == 2) {//向下旋转180;
                    op = BitmapRotateUtils.rotate(image, 180);
                } else if (direction == 3) {//向左旋转270
                    op = BitmapRotateUtils.rotate(image, 270);
                } else {
                    op = image;
                }
                // The bitmap is re-encoded to JPEG at quality 100, so that Glide loads the rotated
                // pixels instead of the original file.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                op.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] datas = baos.toByteArray();
                // Memory and disk caching are turned off, so each call shows the newly decoded
                // bytes.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                requestOptions.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(mContent).load(datas).apply(requestOptions).into(imageView);
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0) {
            int offset = oldBottom - bottom;
            int keyHeight = this.keyHeight;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In the risk flow, Back reopens MainActivity on a tab chosen from
                // AppFlags.tabHistory instead of finishing.
                if (isRisk) {
                    String jie = "";
                    Object jis = AppFlags.tabHistory.get(AppFlags.tabHistory.size() - 1);
                    // Each entry overwrites jie, except entry 2, which leaves it unchanged. So jie
                    // ends as the key for the last entry that is 0, 1, 3 or 4, or stays empty. For
                    // example, history [0, 3, 2] gives jump_welfare.
                    for (int i = 0; i < AppFlags.tabHistory.size(); i++) {
                        switch (AppFlags.tabHistory.get(i)) {
                            case 0:
                                jie = "jump_home";
                                break;
                            case 1:
                                jie = "jump_product";
                                break;
                            case 2:
                                break;
                            case 3:
                                jie = "jump_welfare";
                                break;
                            case 4:
                                jie = "jump_mine";
                                break;
                        }
                    }
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("jump_home_key", jie);
                    startActivity(intent);

                } else {
                    // Returning false from onKeyDown still lets the default key handling run after
                    // this.
                    finish();
                }

                break;
        }
        return false;
    }

    private void SetFocusable() {
    }


    @Override
    protected void onPause() {
        super.onPause();
        //上传体验时长事件
        outTime = System.currentTimeMillis();
        // Reports the visit length in whole seconds, with a minimum of "1". For example, 800 ms
        // gives "1" and 2500 ms gives "2".
        long interval = System.currentTimeMillis() - enterTime;
        String duration = "1";
        if (interval < 1000) {
            duration = "1";
        } else {
            duration = "" + interval / 1000;
        }
        EventTracker.track(this, "exposure", "user_auth_idcard_enter", duration);

    }

    @Override
    protected void onResume() {
        super.onResume();
        ll_layout.addOnLayoutChangeListener(this);

    }
}
