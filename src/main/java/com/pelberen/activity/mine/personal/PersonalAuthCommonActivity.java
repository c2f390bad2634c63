/*
 * Runs the real-name identity check screen: the user supplies front and back ID card images, fills
 * in personal fields, and submits them to the server. Tapping a card image sets pic_type and asks
 * for permissions. A guidance dialog then opens choosePicDialog, whose gallery branch returns
 * through onActivityResult, getRealPathFromURI and recIDCard for OCR. A broadcast receiver also
 * accepts recognized fields and image paths for either side. Both routes store the images in path
 * and img_path_fan, which SubmitInfo requires before it validates, encodes and posts the form.
 * SubmitInfoHandler then reads the reply and finishes the screen on success.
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
import com.pelberen.activity.mine.wallet.BindBankCardActivity;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DateUtils;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.ImageBase64Utils;
import com.pelberen.utils.InputValidator;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.ChoosePicDialog;
import com.pelberen.view.dialog.IdCardDialog;
import com.pelberen.view.dialog.SingleChoiceDialog;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnLayoutChangeListener so the activity itself can be added to ll_layout in onResume.
 */
public class PersonalAuthCommonActivity extends BaseActivity implements View.OnLayoutChangeListener {

    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.auth_apply_dan_pic_zheng)
    ImageView authApplyDanPicZheng;
    @BindView(R.id.auth_apply_dan_pic_fan)
    ImageView authApplyDanPicFan;
    @BindView(R.id.activity_info_btn_save)
    Button activityInfoBtnSave;
    @BindView(R.id.rl_social)
    RelativeLayout rlSocial;
    @BindView(R.id.personal_info_edt_tell)
    EditText personalInfoEdtTell;
    @BindView(R.id.personal_info_edt_email)
    EditText personalInfoEdtEmail;
    @BindView(R.id.personal_info_edt_emer)
    EditText personalInfoEdtEmer;
    @BindView(R.id.personal_info_edt_emer_tell)
    EditText personalInfoEdtEmerTell;
    @BindView(R.id.personal_info_edt_name)
    EditText personalInfoEdtName;
    @BindView(R.id.personal_info_edt_certificate_number)
    EditText personalInfoEdtCertificateNumber;
    @BindView(R.id.tv_social)
    TextView tvSocial;
    /**
     * Looked up by id in initView rather than bound, so initView must run before onResume or
     * addOnLayoutChangeListener there has no view to attach to.
     */
    private LinearLayout ll_layout;
    /**
     * Holds this activity so inner callbacks can pass it as the context for IdCardDialog and
     * Glide.
     */
    private PersonalAuthCommonActivity mContent;
    /**
     * Recreated on every granted tap of a card image; both picker callbacks dismiss whichever
     * instance was shown last.
     */
    private IdCardDialog chelunIdShowDialog;
    private ChoosePicDialog choosePicDialog;
    /**
     * Selects the card side the picker dialog acts on: 1 is front, 2 is back, and any other value
     * makes both picker branches launch nothing.
     */
    private int pic_type = 0;
    /**
     * Back image as a local file path or an http URL; stays null until a back image passes the
     * expiry check, and SubmitInfo refuses to send while it is empty.
     */
    private String img_path_fan = null;
    private boolean isCommon;
    /**
     * Read from the IsAuth extra; when true, a successful submission opens the bank card binding
     * screen before this one finishes.
     */
    private boolean isAuth;

    @Override
    public void initData() {
        // Both actions go to the same receiver, which tells the card side by the action string.
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("com.from.call.back.id.card.front");
        dynamic_filter.addAction("com.from.call.back.id.card.back");
        // From API 33 a runtime receiver needs an export flag, and RECEIVER_NOT_EXPORTED limits
        // delivery to this app; older versions instead require senders to hold the named
        // permission string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadcastReceiver, dynamic_filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, dynamic_filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id in the current content view.
        setContentView(R.layout.activity_personal_auth_common);
        ButterKnife.bind(this);
        mContent = this;
        tvBackTitleName.setText("实名认证");
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        choosePicDialog = new ChoosePicDialog(this);

        // With no extras, isAuth keeps its default of false and the screen only finishes after a
        // successful submit.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isAuth = extras.getBoolean("IsAuth", false);
        }
        choosePicDialog.setListener(new ChoosePicDialog.PicChooseListener() {
            @Override
            public void onPickFromGallery(View v) {
                // The request code, not the intent, records which side was picked, so
                // onActivityResult can send the image to OCR with the matching card side.
                Intent intent = new Intent("android.intent.action.PICK");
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
                // The guidance dialog is always assigned in onGranted before choosePicDialog can
                // be reached through onConfirm, so it exists here.
                chelunIdShowDialog.dismiss();
            }

            @Override
            public void onTakePhoto(View v) {
                // CameraScanActivity is told the side both as id_card_side and as type;
                // onActivityResult acts only on the two gallery request codes, so results returned
                // under IDCARD_FRONT or IDCARD_BACK only reach super.
                switch (pic_type) {
                    case 1:
                        Intent intent = new Intent(PersonalAuthCommonActivity.this, CameraScanActivity.class);
                        intent.putExtra("id_card_side", "front");
                        intent.putExtra("type", "idcardFront");
                        PersonalAuthCommonActivity.this.startActivityForResult(intent, IDCARD_FRONT);
                        break;
                    case 2:
                        Intent intent2 = new Intent(PersonalAuthCommonActivity.this, CameraScanActivity.class);
                        intent2.putExtra("id_card_side", "back");
                        intent2.putExtra("type", "idcardBack");
                        PersonalAuthCommonActivity.this.startActivityForResult(intent2, IDCARD_BACK);
                        break;
                    default:
                        break;
                }
                chelunIdShowDialog.dismiss();
            }
        });

        // The threshold is one third of the screen height, so a 1920-pixel screen gives keyHeight
        // 640.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

    }

    /**
     * Gallery request codes are 201 and 202, which keeps them apart from the camera codes 2 and 3
     * when onActivityResult compares them.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    private static final int IDCARD_FRONT = 2;
    private static final int IDCARD_BACK = 3;
    /**
     * Front image as a local file path or an http URL; set by the front broadcast or by a
     * successful front OCR, and required by SubmitInfo.
     */
    private String path = null;

    /**
     * Receives recognized card data from broadcasts; because the filter admits only the two
     * actions, the switch always sees one of them.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                switch (intent.getAction()) {
                    case "com.from.call.back.id.card.front":
                        String name = intent.getStringExtra("name");
                        String birthday = intent.getStringExtra("birthday");
                        String sex = intent.getStringExtra("sex");
                        String address = intent.getStringExtra("address");
                        String nation = intent.getStringExtra("nation");
                        String id_number = intent.getStringExtra("id_number");
                        int direction = intent.getIntExtra("direction", 0);
                        // Overwritten even when the extra is absent, in which case path becomes
                        // null and SubmitInfo blocks submission until a front image is supplied
                        // again.
                        path = intent.getStringExtra("img_path");
                        Logger.d(name + birthday + sex + address + nation + id_number);
                        Logger.d(path);
                        personalInfoEdtName.setText(name);
                        personalInfoEdtCertificateNumber.setText(id_number);
                        // The direction extra defaults to 0, which leaves the image unrotated.
                        setImageFix(direction, path, authApplyDanPicZheng);
                        break;
                    case "com.from.call.back.id.card.back":
                        String issue = intent.getStringExtra("sign_orgin");
                        String expiration_date = intent.getStringExtra("expiration_date");
                        // The expiry string is parsed exactly as received here, whereas recIDCard
                        // first rewrites an eight-digit date into a dashed form before parsing.
                        long current_date = DateUtils.getCurrentMillis();
                        long expiration_date_long = DateUtils.parseToMillis(expiration_date);
                        Logger.d(current_date + "------" + expiration_date_long);
                        // An expired card only shows a toast, so img_path_fan and the back image
                        // view keep whatever they held before.
                        if (current_date > expiration_date_long) {
                            ToastUtils.show("您的身份证已过期，请及时更换");
                        } else {
                            img_path_fan = intent.getStringExtra("img_path_fan");
                            int direction2 = intent.getIntExtra("direction", 0);
                            setImageFix(direction2, img_path_fan, authApplyDanPicFan);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Title bar closes the screen, the save button submits, the two images start the photo flow,
     * and the social row picks the insurance type.
     */
    @OnClick({R.id.title_bar_layout, R.id.activity_info_btn_save, R.id.auth_apply_dan_pic_zheng, R.id.auth_apply_dan_pic_fan,R.id.rl_social})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_layout:
                finish();
                break;
            case R.id.activity_info_btn_save:
                SubmitInfo();
                break;
            case R.id.auth_apply_dan_pic_zheng:
                // pic_type is set before the permission check so that the picker callbacks, which
                // run later, read the side that was tapped.
                pic_type = 1;
                // The guidance dialog is built only inside onGranted; confirming it shows
                // choosePicDialog, whose listener was set once in initView.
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
                                // 选择上传方式
                                choosePicDialog.show();
                            }
                        });
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.auth_apply_dan_pic_fan:
                pic_type = 2;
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
                                // 选择上传方式
                                choosePicDialog.show();
                            }
                        });
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.rl_social:
                // Index 0 ("有社保") maps to type 1 and every other index to type 2; if the user
                // never picks, id_social_type stays 0 and is sent as "0".
                SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(this, id_social);

                singleChoiceDialog.show();
                singleChoiceDialog.setListener(new SingleChoiceDialog.Listener() {
                    @Override
                    public void onChoice(int which) {
                        if (which == 0)
                            id_social_type = 1;
                        else {
                            id_social_type = 2;
                        }
                        tvSocial.setText(id_social[which]);
                    }
                });
                break;
        }
    }

    /**
     * Kept as a field so SubmitInfoHandler can save the submitted name after the asynchronous
     * reply arrives.
     */
    String name;
    /**
     * 实名认证信息提交
     */
    private void SubmitInfo() {

        // Checks run in order and the first failure returns with a toast, before the loading
        // dialog is shown and before anything is sent.
        name = personalInfoEdtName.getText().toString().trim();
        String id_number = personalInfoEdtCertificateNumber.getText().toString().trim();
        if (TextUtils.isEmpty(name) || StringUtils.containsSpecialChars(name)) {
            ToastUtils.show("请输入正确的姓名");
            return;
        }
        if (!IdCardValidator.isValid(id_number)) {
            ToastUtils.show("请输入正确的身份证号码");
            return;
        }

        // Both card sides are mandatory; each is filled only by a broadcast or a successful OCR
        // result.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(img_path_fan)) {
            ToastUtils.show("请先上传身份证照片");
            return;
        }
        // Phone, email, emergency contact and emergency phone are optional: an empty value passes,
        // while a non-empty invalid one moves focus to that field.
        String tell = personalInfoEdtTell.getText().toString().trim();
        if (!TextUtils.isEmpty(tell) && !StringUtils.isValidPhone(tell)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            personalInfoEdtTell.requestFocus();
            return;
        }

        String email = personalInfoEdtEmail.getText().toString().trim();
        if (!TextUtils.isEmpty(email) && !InputValidator.isValidEmail(email)) {
            Toast.makeText(this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
            personalInfoEdtEmail.requestFocus();
            return;
        }
        String emer = personalInfoEdtEmer.getText().toString().trim();
        if (!TextUtils.isEmpty(emer) && !InputValidator.isValidName(emer)) {
            Toast.makeText(this, "请输入正确格式的紧急联系人姓名", Toast.LENGTH_SHORT).show();
            personalInfoEdtEmer.requestFocus();
            return;
        }

        String emer_tell = personalInfoEdtEmerTell.getText().toString().trim();
        if (!TextUtils.isEmpty(emer_tell) && !StringUtils.isValidPhone(emer_tell)) {
            Toast.makeText(this, "请输入正确的紧急人手机号码", Toast.LENGTH_SHORT).show();
            personalInfoEdtEmerTell.requestFocus();
            return;
        }

        // Shown only after every check passes; SubmitInfoHandler dismisses it on every outcome.
        showLoadingDialog();
        Map<String, String> member_map = new HashMap<>();
        // Local files are sent as JPEG data URIs, so "/sdcard/a.jpg" becomes
        // "data:image/jpeg;base64," plus its encoded bytes, while a value starting with "http" is
        // passed through unchanged.
        if (!path.startsWith("http")) {
            member_map.put("b64_card_id_front_img", "data:image/jpeg;base64," + ImageBase64Utils.encodeToBase64(this, path));
        } else {
            member_map.put("b64_card_id_front_img", path);
        }
        if (!img_path_fan.startsWith("http")) {
            member_map.put("b64_card_id_back_img", "data:image/jpeg;base64," + ImageBase64Utils.encodeToBase64(this, img_path_fan));
        } else {
            member_map.put("b64_card_id_back_img", img_path_fan);
        }
        // The stored enstr value from UserStore travels with each submission.
        member_map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        member_map.put("insured_name", name);
        member_map.put("cardid", id_number);
        member_map.put("tel", tell);
        member_map.put("email", email);
        member_map.put("urgentPerson", emer);
        member_map.put("urgentTel", emer_tell);
        // Sent as the text "1" or "2" after a choice in the social dialog, or "0" when none was
        // made.
        member_map.put("securityType", id_social_type + "");
        member_map.put("api_version", "v9_6");
        member_map.put("app_version", AppUtils.getVersionName(this));
        Logger.d("实名认证info", "submit");
        Logger.d("font_img=======");
        Logger.d("==========================================================================");
        Logger.d("back_img========");
        // The reply is delivered as a Message to SubmitInfoHandler.
        ApiClient.getInstance().postAuthInfo(member_map, SubmitInfoHandler);
    }

    /**
     * 身份信息提交
     */
    private Handler SubmitInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1000 carries the response text in obj; any other value is reported as a network
            // error.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Logger.d("身份信息提交InfoHandler---" + result);
                try {
                    JSONObject infoJson = new JSONObject(result);
                    // On status 1000 the success text sits at data.data; any other status shows
                    // the top-level data field as a string and leaves the screen open for another
                    // try.
                    if (infoJson.getInt("status") == 1000) {
                        ToastUtils.show(infoJson.getJSONObject("data").getString("data"));
                        // Saves the name from the submitted form, held in the name field, rather
                        // than a value taken from the response.
                        UserStore.saveUserName(PersonalAuthCommonActivity.this, name);
                        if (isAuth) {
                            Intent intent = new Intent(PersonalAuthCommonActivity.this, BindBankCardActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        String message = infoJson.optString("data");
                        ToastUtils.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Placed after the try so that success, failure and parse errors all close the loading
            // dialog.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * Labels shown by the social dialog; the chosen index decides id_social_type.
     */
    final String[] id_social = {"有社保", "无社保"};
    private int id_social_type = 0;

    private Handler upLoadMemberPerfectInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Logger.d("upLoadPerfectInfoHandler---" + result);
                try {
                    JSONObject infoJson = new JSONObject(result);
                    if (infoJson.getInt("status") == 1000) {
                        ToastUtils.show(infoJson.optString("data"));
                        finish();
                    } else {
                        ToastUtils.show(infoJson.optString("data"));
                        finish();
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
     * Checks for empty fields first (name, certificate number, email), then the ID format, and
     * validates the email format only when the email contains no Chinese characters.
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

        if (!StringUtils.containsChinese(personalInfoEdtEmail.getText().toString())) {
            if (!StringUtils.isValidEmail(personalInfoEdtEmail.getText().toString().trim())) {
                ToastUtils.show("请输入正确的邮箱");
                return false;
            }
        }
        return true;
    }

    /**
     * type 1 handles the front side; any other value takes the back-side branch. A null filePath,
     * as getRealPathFromURI can return, closes the loading dialog and stops before OCR.
     */
    private void recIDCard(String idCardSide, String filePath, final int type) {
        if (filePath == null) {
            dismissLoadingDialog();
            ToastUtils.show("请上传正确的身份证照片");
            return;
        }
        IDCardParams param = new IDCardParams();
        // Direction detection lets OCR report how the image is turned, which setImageFix uses to
        // rotate the preview; quality 20 is the compression level given to the request.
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
                // Dismissed first so every result, including a null one, closes the loading dialog
                // opened by onActivityResult.
                dismissLoadingDialog();
                if (result != null) {
                    switch (type) {
                        case 1:
                            // path is replaced only on a successful front recognition, and the
                            // recognized name and number overwrite whatever the user had typed.
                            path = filePath;
                            personalInfoEdtName.setText(result.getName().toString());
                            personalInfoEdtCertificateNumber.setText(result.getIdNumber().toString());
                            Logger.d(filePath);
                            setImageFix(result.getDirection(), filePath, authApplyDanPicZheng);
                            break;
                        default:
                            long current_date = DateUtils.getCurrentMillis();
                            String expiration_date = result.getExpiryDate().toString();
                            // An expiry date of at least 8 digits is reformatted, so "20300101"
                            // becomes "2030-01-01" before parsing; any other value is treated as
                            // a long-term card that does not expire.
                            long expiration_date_long;
                            if (expiration_date.length() >= 8 && TextUtils.isDigitsOnly(expiration_date.substring(0, 8))) {
                                expiration_date = expiration_date.substring(0, 4) + "-"
                                        + expiration_date.substring(4, 6) + "-"
                                        + expiration_date.substring(6, 8);
                                expiration_date_long = DateUtils.parseToMillis(expiration_date);
                            } else {
                                expiration_date_long = Long.MAX_VALUE;
                            }
                            Logger.d(current_date + "------" + expiration_date_long);
                            // With the Long.MAX_VALUE fallback this comparison is never true, so a
                            // card without a parsable date is always accepted.
                            if (current_date > expiration_date_long) {
                                ToastUtils.show("您的身份证已过期，请及时更换");
                            } else {
                                img_path_fan = filePath;
                                setImageFix(result.getDirection(), filePath, authApplyDanPicFan);
                            }
                            // Logs img_path_fan even on rejection, when it still holds the
                            // previous back image.
                            Logger.d(img_path_fan);
                            break;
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
     * Resolves a picked content URI to a file path through the MediaStore DATA column. A null
     * cursor falls back to the URI's own path, and an empty cursor or missing column yields null,
     * which recIDCard rejects.
     */
    private String getRealPathFromURI(Uri uri) {
        String res = null;
        Cursor cursor = getContentResolver().query(uri, null,
                null, null, null);
        if (null == cursor) {
            res = uri.getPath();
        } else {
            if (cursor.moveToFirst()) {
                int column_index = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0) {
                    res = cursor.getString(column_index);
                }
            }
            // Closed in the branch that opened it; the null-cursor branch has nothing to close.
            cursor.close();
        }
        return res;
    }

    /**
     * 调整图片方向
     */
    private void setImageFix(int direction, String path, ImageView iv) {
        Bitmap bitmap;
        FileInputStream f;
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                f = new FileInputStream(file);
                // 将输入流解码为位图
                bitmap = BitmapFactory.decodeStream(f);

                if (direction == 1) {
                    bitmap = BitmapRotateUtils.rotate(bitmap, 90);
                } else if (direction == 2) {
                    bitmap = BitmapRotateUtils.rotate(bitmap, 180);
                } else if (direction == 3) {
                    bitmap = BitmapRotateUtils.rotate(bitmap, 270);
                }
                // 将Bitmap对象拾取到ByteArrayOutputStream并转换为字节数组
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 keeps the rotated preview as close to the decoded bitmap as JPEG
                // allows.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                RequestOptions options = new RequestOptions();
                // Memory and disk caching are turned off so each new image for a side is decoded
                // from these bytes rather than taken from a cache.
                options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(mContent).load(bytes).apply(options).into(iv);
                f.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK pick shows the loading dialog; a cancelled pick changes nothing, and
        // recIDCard dismisses the dialog on each of its outcomes.
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT) {
            if (resultCode == RESULT_OK) {
                showLoadingDialog();
                recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, getRealPathFromURI(data.getData()), 1);
            }
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK) {
            if (resultCode == RESULT_OK) {
                showLoadingDialog();
                recIDCard(IDCardParams.ID_CARD_SIDE_BACK, getRealPathFromURI(data.getData()), 2);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initData, so the receiver is released when the activity
        // is destroyed.
        unregisterReceiver(myBroadcastReceiver);
    }

    /**
     * 设置EditText不能输入空格
     */
    public void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Set in initView from the display height; keyHeight is one third of it and is the change in
     * layout bottom treated as the keyboard opening or closing.
     */
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        if (oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyHeight)){
        } else if (oldBottom != 0 && bottom != 0 &&(bottom - oldBottom > keyHeight)){
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Adds this activity as a listener on ll_layout so layout changes reach onLayoutChange.
        ll_layout.addOnLayoutChangeListener(this);
    }
}
