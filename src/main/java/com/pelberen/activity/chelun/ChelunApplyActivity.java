/*
 * Collects a claimant's name, ID number, phone numbers and up to four ID-card photos, posts them
 * as one claim and opens ChelunApplyTwoActivity with the returned id. choose_type picks one of
 * three form modes, and each mode changes which fields and photos are required. Photos come from
 * the album (through onActivityResult and recognizeIdCard) or from scan broadcasts (through
 * myBroadcastReceiver). Either way a path is stored in one of four image fields and drawn by
 * setImageFix. afterTextChanged and setSubmitBtnEnabled read these fields to enable the next
 * button, and submitOrder reads them to build the request. When a claim id is passed in, getOrder
 * refills the form first.
 */
package com.pelberen.activity.chelun;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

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
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DateUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.ImageBase64Utils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.SmsCountDownTimer;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.AlignTextView;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.AnimatedPopup;
import com.pelberen.view.loading.LoadingView;
import com.pelberen.view.dialog.ChoosePicDialog;
import com.pelberen.view.dialog.IdCardDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChelunApplyActivity extends BaseActivity implements TextWatcher {

    public static ChelunApplyActivity instance;

    @BindView(R.id.chelun_apply_dan_check_tv)
    TextView chelunApplyDanCheckTv;
    @BindView(R.id.chelun_apply_dan_check_line)
    TextView chelunApplyDanCheckLine;
    @BindView(R.id.chelun_apply_repeat_check_tv)
    TextView chelunApplyRepeatCheckTv;
    @BindView(R.id.chelun_apply_repeat_check_line)
    TextView chelunApplyRepeatCheckLine;
    @BindView(R.id.chelun_apply_dan_one_name)
    EditText chelunApplyDanOneName;
    @BindView(R.id.chelun_apply_dan_one_id)
    EditText chelunApplyDanOneId;
    @BindView(R.id.chelun_apply_dan_one_mobile)
    EditText chelunApplyDanOneMobile;
    /**
     * chelunApplyDanPicZheng and chelunApplyDanPicFan show the images kept in path and
     * img_path_fan; the two _sq views show path_sq and img_path_fan_sq, matching pic_type 1, 2, 3
     * and 4.
     */
    @BindView(R.id.chelun_apply_dan_pic_zheng)
    ImageView chelunApplyDanPicZheng;
    @BindView(R.id.chelun_apply_dan_pic_zheng_sq)
    ImageView chelun_apply_dan_pic_zheng_sq;
    @BindView(R.id.chelun_apply_dan_pic_fan)
    ImageView chelunApplyDanPicFan;
    @BindView(R.id.chelun_apply_dan_pic_fan_sq)
    ImageView chelun_apply_dan_pic_fan_sq;
    @BindView(R.id.chelun_apply_dan_one_next)
    Button chelunApplyDanOneNext;
    @BindView(R.id.chelun_apply_two_type_dan)
    LinearLayout chelun_apply_two_type_dan;
    @BindView(R.id.chelun_apply_two_type_zhong)
    LinearLayout chelun_apply_two_type_zhong;
    /**
     * Section holding the operator mobile and SMS code inputs, made visible only in choose_type 1.
     */
    @BindView(R.id.chelun_apply_dan_one_daili_ll)
    LinearLayout chelun_apply_dan_one_daili_ll;
    @BindView(R.id.chelun_apply_dan_one_mobile_daili)
    EditText chelun_apply_dan_one_mobile_daili;
    @BindView(R.id.chelun_apply_dan_one_mobile_daili_sendsms)
    Button chelun_apply_dan_one_mobile_daili_sendsms;
    @BindView(R.id.chelun_apply_dan_one_sms)
    EditText chelun_apply_dan_one_sms;
    /**
     * Container of the two _sq photo tiles; hidden in choose_type 2 when is_public is 1.
     */
    @BindView(R.id.chelun_apply_dan_pic_sq)
    LinearLayout chelun_apply_dan_pic_sq;
    @BindView(R.id.chelun_apply_dan_one_name_tv)
    AlignTextView chelun_apply_dan_one_name_tv;
    @BindView(R.id.chelun_apply_dan_one_id_tv)
    AlignTextView chelun_apply_dan_one_id_tv;
    @BindView(R.id.chelun_apply_dan_one_mobile_tv)
    AlignTextView chelun_apply_dan_one_mobile_tv;
    /**
     * Row with the insured mobile input, hidden in choose_type 2, where no mobile is sent.
     */
    @BindView(R.id.chelun_apply_dan_one_mobile_ll)
    LinearLayout chelun_apply_dan_one_mobile_ll;
    @BindView(R.id.title_tip)
    TextView title_tip;
    /**
     * Tabs that set type to 0 or 1; hidden in choose_type 2.
     */
    @BindView(R.id.chelun_apply_top_check)
    LinearLayout chelun_apply_top_check;
    @BindView(R.id.chelun_apply_dan_one_mobile_tip_ll)
    LinearLayout chelun_apply_dan_one_mobile_tip_ll;


    /**
     * Album-or-camera chooser shared by all four photo tiles; its callbacks read pic_type to
     * choose the request code and then dismiss chelunIdShowDialog.
     */
    private ChoosePicDialog choosePicDialog;
    /**
     * Photo slot being filled: 1 front and 2 back of the main person, 3 front and 4 back of the
     * second person, 0 before any tile is tapped. A tile click sets it, and it is read later when
     * the picker or scan returns.
     */
    private int pic_type = 0;
    /**
     * Each of the four image fields holds either a local file path or an http URL from getOrder or
     * getVipInfo; submitOrder sends URLs unchanged and base64-encodes local files.
     */
    private String img_path_fan = null;
    private String img_path_fan_sq = null;
    private String path = null;
    private String path_sq = null;
    /**
     * Default preferences; setImageFix writes the last drawn path here under id_card_front.
     */
    private SharedPreferences sp;
    private ChelunApplyActivity mContent;
    private LoadingView mLoadingData;
    private LoadErrorView loadError;
    /**
     * Id of an existing claim from the chelun_submit_id extra; when non-null, initData loads it
     * through getOrder and submitOrder sends it as id.
     */
    private String reset_id = null;
    /**
     * Claim type: 0 or 1 from the top tabs, and submitOrder sends it as type in modes 0 and 1.
     * Mode 2 sets it to 2 but submitOrder sends 0 there.
     */
    private int type = 0;
    /**
     * In choose_type 2, a value of 1 means the second-person photos are not required; taken from
     * the chelun_is_public extra or overwritten by getOrder.
     */
    private int is_public;
    /**
     * Instruction dialog for the tile last tapped; recreated on every tap so choosePicDialog's
     * callbacks dismiss the one currently on screen.
     */
    private IdCardDialog chelunIdShowDialog;
    /**
     * Token from the chelun_vip_token extra, sent by getVipInfo and by submitOrder in choose_type
     * 2.
     */
    private String vip_token;


    /**
     * Registers the receiver for the two scan broadcasts, then either loads the claim named by
     * reset_id or clears the loading and error views. It relies on initView having run first,
     * since reset_id, loadError and mLoadingData are set there.
     */
    @Override
    public void initData() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.from.call.back.id.card.front");
        intentFilter.addAction("com.from.call.back.id.card.back");
        // From API 33 a runtime receiver must declare whether it is exported; older versions
        // instead guard it with a permission string built from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        // With no claim to load the form starts empty, so the loading view shown by initLoadError
        // must be dismissed here or it would stay up.
        if (reset_id != null) {

            getOrder(reset_id);

        } else {
            loadError.hide();
            mLoadingData.dismiss();
        }


    }


    /**
     * Inflates and binds the layout, reads the launch extras, and adapts labels, hints and
     * sections to choose_type before any data is loaded.
     */
    @Override
    public void initView() {

        setContentView(R.layout.activity_chelun_apply);
        // Must come before any use of the @BindView fields that follows.
        ButterKnife.bind(this);
        mContent = ChelunApplyActivity.this;
        instance = this;
        initTitle("申请理赔");
        // Creates mLoadingData and loadError, which initData and getOrder use later.
        initLoadError();

        reset_id = getIntent().getStringExtra("chelun_submit_id");
        // choose_type falls back to 0 when the extra is missing, giving the plain insured-person
        // form.
        choose_type = getIntent().getIntExtra("chelun_choose_type", 0);
        vip_token = getIntent().getStringExtra("chelun_vip_token");

        // All four inputs share this activity as their TextWatcher, so any edit, including setText
        // from OCR or the server, re-runs afterTextChanged to update the next button.
        chelunApplyDanOneName.addTextChangedListener(this);
        chelunApplyDanOneId.addTextChangedListener(this);
        chelunApplyDanOneMobile.addTextChangedListener(this);
        chelun_apply_dan_one_sms.addTextChangedListener(this);

        // Starts not clickable; afterTextChanged and setSubmitBtnEnabled turn it on once the
        // current mode's fields and photos are present.
        chelunApplyDanOneNext.setClickable(false);
        sp = PreferenceManager.getDefaultSharedPreferences(this);

        choosePicDialog = new ChoosePicDialog(this);
        choosePicDialog.setListener(new ChoosePicDialog.PicChooseListener() {
            // Slots 1 and 3 use the front request code and slots 2 and 4 the back code.
            // onActivityResult reads pic_type again to know which slot to fill. With pic_type 0 no
            // picker is started, but the dialog is still closed.
            @Override
            public void onAlbumClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                switch (pic_type) {
                    case 1:
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_FRONT);
                        break;
                    case 2:
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_BACK);
                        break;
                    case 3:
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_FRONT);
                        break;
                    case 4:
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_BACK);
                        break;
                }
                chelunIdShowDialog.dismiss();
            }

            // Starts the scan screen for the side matching pic_type. Slots 3 and 4 add an isvip
            // flag, the same flag myBroadcastReceiver reads when it chooses between the
            // second-person and the main images.
            @Override
            public void onCameraClick(View v) {

                switch (pic_type) {
                    case 1:
                        Intent intent = new Intent(ChelunApplyActivity.this, CameraScanActivity.class);
                        intent.putExtra("id_card_side", "front");
                        intent.putExtra("type", "idcardFront");
                        if (pic_type == 3) {
                            intent.putExtra("isvip", true);
                        }
                        startActivityForResult(intent, IDCARD_FRONT);
                        chelunIdShowDialog.dismiss();
                        break;
                    case 2:
                        intent = new Intent(ChelunApplyActivity.this, CameraScanActivity.class);
                        intent.putExtra("id_card_side", "back");
                        intent.putExtra("type", "idcardBack");
                        if (pic_type == 4) {
                            intent.putExtra("isvip", true);
                        }
                        startActivityForResult(intent, IDCARD_BACK);
                        chelunIdShowDialog.dismiss();
                        break;
                    case 3:
                        intent = new Intent(ChelunApplyActivity.this, CameraScanActivity.class);
                        intent.putExtra("id_card_side", "front");
                        intent.putExtra("type", "idcardFront");
                        if (pic_type == 3) {
                            intent.putExtra("isvip", true);
                        }
                        startActivityForResult(intent, IDCARD_FRONT);
                        chelunIdShowDialog.dismiss();
                        break;
                    case 4:
                        intent = new Intent(ChelunApplyActivity.this, CameraScanActivity.class);
                        intent.putExtra("id_card_side", "back");
                        intent.putExtra("type", "idcardBack");
                        if (pic_type == 4) {
                            intent.putExtra("isvip", true);
                        }
                        startActivityForResult(intent, IDCARD_BACK);
                        chelunIdShowDialog.dismiss();
                        break;
                    // With no slot selected, only the instruction dialog is closed.
                    default:
                        chelunIdShowDialog.dismiss();
                        break;
                }
            }
        });

        // Mode 1 shows the operator section, hides the mobile tip and relabels the name, mobile
        // and ID fields for a student.
        if (choose_type == 1) {
            chelun_apply_dan_one_daili_ll.setVisibility(View.VISIBLE);
            chelun_apply_dan_one_mobile_tip_ll.setVisibility(View.GONE);
            chelunApplyDanOneName.setHint("请输入学员的姓名");
            chelunApplyDanOneMobile.setHint("请输入学员的手机号");
            chelunApplyDanOneId.setHint("请输入学员的18位身份证号");
            chelun_apply_dan_one_mobile_tv.setAlingText("学员手机");
            chelun_apply_dan_one_name_tv.setAlingText("学员姓名");
        } else if (choose_type == 2) {
            is_public = getIntent().getIntExtra("chelun_is_public", 0);
            initTitle("单科理赔");
            type = 2;
            chelun_apply_dan_one_mobile_ll.setVisibility(View.GONE);
            chelun_apply_top_check.setVisibility(View.GONE);
            title_tip.setVisibility(View.VISIBLE);
            chelunApplyDanOneName.setHint("请输入授权人的姓名");
            chelunApplyDanOneId.setHint("请输入授权人18位身份证号");
            chelun_apply_dan_one_name_tv.setAlingText("授权人姓名");
            chelun_apply_dan_one_id_tv.setAlingText("授权人证件");
            if (is_public == 1) {
                chelun_apply_dan_pic_sq.setVisibility(View.GONE);
            } else {
                chelun_apply_dan_pic_sq.setVisibility(View.VISIBLE);
                if (reset_id == null) {
                    getVipInfo(vip_token);
                }
            }
        } else {
            // Any other choose_type keeps the insured-person form without the operator section.
            chelun_apply_dan_one_daili_ll.setVisibility(View.GONE);
            chelunApplyDanOneName.setHint("请输入您的姓名");
            chelunApplyDanOneMobile.setHint("请输入被保险人的手机号");
            chelunApplyDanOneId.setHint("请输入被保险人18位身份证号");
        }


        // Floating service button in a popup; tapping it asks for storage, audio and camera
        // permissions and, once granted, opens the service chat.
        ImageView serviceButton = new ImageView(this);
        serviceButton.setImageResource(R.drawable.chelun_kefu1);
        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatUtils.startChat(ChelunApplyActivity.this, "YOUR_SERVICE_CHAT_ID", false, "", 2);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            }
        });
        new AnimatedPopup.Builder()
                .setContext(this)
                .setOutsideCancelable(true)
                .setContentView(serviceButton)
                .build();

    }


    /**
     * Album request codes, kept distinct from the scan codes IDCARD_FRONT and IDCARD_BACK so
     * onActivityResult can tell them apart.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    private static final int IDCARD_FRONT = 2;
    private static final int IDCARD_BACK = 3;
    /**
     * Form mode from the chelun_choose_type extra; submitOrder sends modes 0 and 1 as
     * is_agent_apply. getOrder may overwrite it from the server, and its is_channel_apply flag
     * switches the form to mode 2.
     */
    private int choose_type = 0;

    /**
     * Handles only the two album codes. The picked Uri is turned into a file path and passed to
     * recognizeIdCard, with the side set by the request code and the slot taken from pic_type. The
     * loading dialog shown first is dismissed on every path through recognizeIdCard.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == RESULT_OK) {
            showLoadingDialog();
            String imagePath = getRealPathFromURI(data.getData());
            recognizeIdCard("front", imagePath, pic_type);
        }

        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == RESULT_OK) {
            showLoadingDialog();
            String imagePath = getRealPathFromURI(data.getData());
            recognizeIdCard("back", imagePath, pic_type);
        }
    }

    /**
     * Turns a picked image Uri into a file path. With no cursor it falls back to the Uri's own
     * path; otherwise it reads the MediaStore DATA column of the first row. If that column is
     * absent it returns null, which recognizeIdCard reports as a wrong photo.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result = null;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (idx >= 0) {
                result = cursor.getString(idx);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * One handler for the two tabs, the next button, the four photo tiles and the send-code
     * button, dispatched on view id.
     */
    @OnClick({R.id.chelun_apply_dan_check, R.id.chelun_apply_repeat_check, R.id.chelun_apply_dan_one_next, R.id.chelun_apply_dan_pic_zheng, R.id.chelun_apply_dan_pic_zheng_sq, R.id.chelun_apply_dan_pic_fan, R.id.chelun_apply_dan_pic_fan_sq, R.id.chelun_apply_dan_one_mobile_daili_sendsms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chelun_apply_dan_check:
                chelunApplyDanCheckLine.setVisibility(View.VISIBLE);
                chelunApplyRepeatCheckLine.setVisibility(View.INVISIBLE);
                chelunApplyDanCheckTv.setTextColor(ContextCompat.getColor(this, R.color.color_toolbar));
                chelunApplyRepeatCheckTv.setTextColor(ContextCompat.getColor(this, R.color.gray_626981));
                chelun_apply_two_type_dan.setVisibility(View.VISIBLE);
                chelun_apply_two_type_zhong.setVisibility(View.INVISIBLE);
                // Only the line and text colours change here; the form stays as it is, and type is
                // what submitOrder sends in modes 0 and 1.
                type = 0;
                break;
            case R.id.chelun_apply_repeat_check:
                chelunApplyDanCheckLine.setVisibility(View.INVISIBLE);
                chelunApplyRepeatCheckLine.setVisibility(View.VISIBLE);
                chelunApplyDanCheckTv.setTextColor(ContextCompat.getColor(this, R.color.gray_626981));
                chelunApplyRepeatCheckTv.setTextColor(ContextCompat.getColor(this, R.color.color_toolbar));
                chelun_apply_two_type_zhong.setVisibility(View.VISIBLE);
                chelun_apply_two_type_dan.setVisibility(View.INVISIBLE);
                type = 1;
                break;
            // The button is clickable only once the lengths match, and lengths alone never run
            // IdCardValidator or StringUtils.isMobile. Those checks run here, each failure
            // stopping with a toast.
            case R.id.chelun_apply_dan_one_next:
                String name = chelunApplyDanOneName.getText().toString();
                String id = chelunApplyDanOneId.getText().toString();
                String mobile_chelun = chelunApplyDanOneMobile.getText().toString();
                String mobile_daili = chelun_apply_dan_one_mobile_daili.getText().toString();
                String sms = chelun_apply_dan_one_sms.getText().toString();

                if (StringUtils.isEmpty(name)) {
                    // An empty field shows its own hint as the toast, so the message follows
                    // whatever hint the current mode set.
                    Toast.makeText(mContent, chelunApplyDanOneName.getHint(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(id)) {
                    Toast.makeText(mContent, chelunApplyDanOneId.getHint(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!IdCardValidator.isValid(id)) {
                    if (choose_type == 1) {
                        Toast.makeText(mContent, "请输入正确的学员身份证号", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContent, "请输入正确的被保险人身份证号", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Mobile checks apply only to modes 0 and 1, since mode 2 has no mobile row; the
                // SMS code is never format-checked here, only its length in afterTextChanged.
                if (choose_type == 0 || choose_type == 1) {
                    if (StringUtils.isEmpty(mobile_chelun)) {
                        Toast.makeText(mContent, chelunApplyDanOneMobile.getHint(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!StringUtils.isMobile(mobile_chelun)) {
                        if (choose_type == 1) {
                            Toast.makeText(mContent, "请输入正确的学员手机号", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContent, "请输入正确的被保险人手机号", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    if (choose_type == 1) {
                        if (StringUtils.isEmpty(mobile_daili)) {
                            Toast.makeText(mContent, chelun_apply_dan_one_mobile_daili.getHint(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!StringUtils.isMobile(mobile_daili)) {
                            Toast.makeText(mContent, "请输入正确的操作人手机号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // Arguments are name, id, mobile, front, back, type, is_agent_apply, operator
                // mobile, code, is_channel_apply and vip_token. Mode 2 sends no mobile, type 0 and
                // is_channel_apply 1 with the token. Mode 1 adds the operator mobile and SMS code.
                if (choose_type == 0) {
                    submitOrder(name, id, mobile_chelun, path, img_path_fan, type + "", choose_type + "", "", "", "", "");
                } else if (choose_type == 2) {
                    submitOrder(name, id, "", path, img_path_fan, "0", "", "", "", "1", vip_token);
                } else {
                    submitOrder(name, id, mobile_chelun, path, img_path_fan, type + "", choose_type + "", mobile_daili, sms, "", "");
                }
                break;
            // Each photo tile stores its slot in pic_type before asking for permissions, then
            // shows an instruction dialog whose confirm opens choosePicDialog.
            case R.id.chelun_apply_dan_pic_zheng:
                pic_type = 1;
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // A fresh dialog per tap replaces the field, so the chooser's callbacks
                        // dismiss the dialog actually on screen.
                        chelunIdShowDialog = new IdCardDialog(mContent);

                        if (choose_type == 2) {
                            chelunIdShowDialog.setTitle("授权人(学员)身份证(人像面)");
                            chelunIdShowDialog.setTip("请提交授权人(学员)身份证人像面照片，确保文字清晰、无反光、无遮挡");
                        } else {
                            chelunIdShowDialog.setTitle("被保人身份证(人像面)");
                            chelunIdShowDialog.setTip("请提交被保人身份证人像面照片，确保文字清晰、无反光、无遮挡");
                        }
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
            // Slot 3, the second person's front; same flow as the main front but with fixed title
            // and tip.
            case R.id.chelun_apply_dan_pic_zheng_sq:
                pic_type = 3;
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        chelunIdShowDialog = new IdCardDialog(mContent);

                        chelunIdShowDialog.setTitle("被授权人身份证(人像面)");
                        chelunIdShowDialog.setTip("请提交被授权人身份证人像面照片，确保文字清晰、无反光、无遮挡");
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
            case R.id.chelun_apply_dan_pic_fan:
                pic_type = 2;
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        chelunIdShowDialog = new IdCardDialog(mContent);

                        if (choose_type == 2) {
                            chelunIdShowDialog.setTitle("授权人(学员)身份证(国徽面)");
                            chelunIdShowDialog.setTip("请提交授权人(学员)身份证国徽面照片，确保文字清晰、无反光、无遮挡");
                        } else {
                            chelunIdShowDialog.setTitle("被保人身份证(国徽面)");
                            chelunIdShowDialog.setTip("请提交被保人身份证国徽面照片，确保文字清晰、无反光、无遮挡");
                        }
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
            case R.id.chelun_apply_dan_pic_fan_sq:
                pic_type = 4;
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {

                        chelunIdShowDialog = new IdCardDialog(mContent);

                        chelunIdShowDialog.setTitle("被授权人身份证(国徽面)");
                        chelunIdShowDialog.setTip("请提交被授权人身份证国徽面照片，确保文字清晰、无反光、无遮挡");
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
            // Checks the operator mobile the same way submission does before asking the server for
            // a code.
            case R.id.chelun_apply_dan_one_mobile_daili_sendsms:
                String mobile = chelun_apply_dan_one_mobile_daili.getText().toString();
                if (StringUtils.isEmpty(mobile)) {
                    Toast.makeText(mContent, chelun_apply_dan_one_mobile_daili.getHint(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isMobile(mobile)) {
                    Toast.makeText(mContent, "请输入正确的操作人手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                getSms(mobile);
        }
    }

    // 提交理赔申请信息，本地图片转为 base64 上传
    private void submitOrder(String name, String id, String mobile, String path, String path_fan, String chelun_type, String choose_type2, String mobile_daili, String code, String is_channel, String vip_token) {
        // The path and vip_token parameters shadow the fields of the same name. The second-person
        // images and reset_id are read from fields, and choose_type inside the callback is the
        // field, not choose_type2.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("type", chelun_type);
        params.put("card_id", id);
        params.put("insured_name", name);
        params.put("mobile", mobile);
        params.put("channel", "BAIGE_APP_ANDROID");
        // id is sent only when editing an existing claim, so the server can tell a resubmission
        // from a new one.
        if (reset_id != null) {
            params.put("id", reset_id);
        }
        params.put("is_agent_apply", choose_type2);
        params.put("apply_mobile", mobile_daili);
        params.put("code", code);
        params.put("is_channel_apply", is_channel);
        params.put("vip_token", vip_token);
        com.orhanobut.logger.Logger.d("上传参数" + params.keySet());
        // A path from getOrder or getVipInfo is an http URL and is sent as it is, while a local
        // file becomes a JPEG data URI. Precondition: path and path_fan are non-null, since
        // startsWith is called on both.
        if (path.startsWith("http")) {
            params.put("card_id_front_img", path);
        } else {
            params.put("card_id_front_img", "data:image/jpeg;base64," + ImageBase64Utils.toBase64(this, path));
        }
        if (path_fan.startsWith("http")) {
            params.put("card_id_back_img", path_fan);
        } else {
            params.put("card_id_back_img", "data:image/jpeg;base64," + ImageBase64Utils.toBase64(this, path_fan));

        }
        // Second-person images are optional and sent only when set, for example in mode 2 with
        // is_public 0.
        if (!StringUtils.isEmpty(path_sq)) {
            if (path_sq.startsWith("http")) {
                params.put("ass_card_id_front_img", path_sq);
            } else {
                params.put("ass_card_id_front_img", "data:image/jpeg;base64," + ImageBase64Utils.toBase64(this, path_sq));
            }
        }
        if (!StringUtils.isEmpty(img_path_fan_sq)) {
            if (img_path_fan_sq.startsWith("http")) {
                params.put("ass_card_id_back_img", img_path_fan_sq);
            } else {
                params.put("ass_card_id_back_img", "data:image/jpeg;base64," + ImageBase64Utils.toBase64(this, img_path_fan_sq));
            }
        }

        com.orhanobut.logger.Logger.d("上传参数" + path + "\n" + path_fan + "\n" + path_sq + "\n" + img_path_fan_sq);
        // Each request in this class carries platform 2, api_version v9_6 and the app version.
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        // The callback dismisses the loading dialog before anything else on every outcome.
        HttpUtils.post("https://api.claims-service.example/api/v5/claim/insureInfo", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject olddata = new JSONObject((String) object);
                        com.orhanobut.logger.Logger.d("返回参数" + olddata);
                        // Status 1000 opens the second step with data.id; in mode 2 the token
                        // returned in data replaces the one passed in. Status 1002 shows msg and
                        // opens ChelunVipCheckActivity; any other status only shows msg.
                        if (olddata.optInt("status") == 1000) {
                            String json_id = olddata.optJSONObject("data").optString("id");
                            Intent intent = new Intent();
                            intent.setClass(ChelunApplyActivity.this, ChelunApplyTwoActivity.class);
                            if (choose_type == 2) {
                                intent.putExtra("chelun_submit_data_type", "2");
                                intent.putExtra("chelun_vip_token", olddata.optJSONObject("data").optString("token"));
                                intent.putExtra("chelun_is_public", is_public);
                            } else {
                                intent.putExtra("chelun_submit_data_type", chelun_type);
                            }
                            intent.putExtra("chelun_submit_data_id", json_id);
                            // reset_id is passed on so the next step knows whether this is an
                            // edit; it is null for a new claim.
                            intent.putExtra("chelun_submit_id", reset_id);
                            startActivity(intent);
                        } else if (olddata.optInt("status") == 1002) {
                            // new Handler() binds to the calling thread's looper, so the toast
                            // runs after this callback returns.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContent, olddata.optString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            });
                            startActivity(new Intent(ChelunApplyActivity.this, ChelunVipCheckActivity.class));
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContent, olddata.optString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContent, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, params);
    }

    /**
     * Receives scan results for either ID side. A front result fills the second-person front when
     * isvip is set; otherwise it fills the main front plus the name and ID fields. A back result
     * is kept only if the expiry is 长期 or not yet past.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // The switch on hashCode narrows the action, and each case confirms it with equals, so
            // an unrelated action with the same hash is ignored.
            switch (action.hashCode()) {
                case -1653122992:
                    if (!action.equals("com.from.call.back.id.card.front")) {
                        return;
                    }

                    boolean isvip = intent.getBooleanExtra("isvip", false);
                    if (isvip) {
                        int direction = intent.getIntExtra("direction", 0);
                        path_sq = intent.getStringExtra("img_path");
                        setImageFix(direction, path_sq, chelun_apply_dan_pic_zheng_sq);
                    } else {
                        String name = intent.getStringExtra("name");
                        String birthday = intent.getStringExtra("birthday");
                        String sex = intent.getStringExtra("sex");
                        String address = intent.getStringExtra("address");
                        String nation = intent.getStringExtra("nation");
                        String id_number = intent.getStringExtra("id_number");
                        int direction = intent.getIntExtra("direction", 0);
                        path = intent.getStringExtra("img_path");
                        com.orhanobut.logger.Logger.d(name + birthday + sex + address + nation + id_number);
                        com.orhanobut.logger.Logger.d(path);
                        // path is assigned above, before setText fires afterTextChanged, so that
                        // check already counts the new front image.
                        chelunApplyDanOneName.setText(name);
                        chelunApplyDanOneId.setText(id_number);
                        setImageFix(direction, path, chelunApplyDanPicZheng);
                    }
                    setSubmitBtnEnabled();
                    return;
                case -192009760:

                    if (action.equals("com.from.call.back.id.card.back")) {
                        isvip = intent.getBooleanExtra("isvip", false);
                        intent.getStringExtra("sign_orgin");
                        String date = intent.getStringExtra("expiration_date");
                        // 长期 marks a card with no end date and is accepted without a date check.
                        // Any other value goes to DateUtils.toMillis, and the card is refused only
                        // when now is later than that instant. The expiration_date extra must be
                        // present.
                        if (date.equals("长期")) {
                            int direction = intent.getIntExtra("direction", 0);
                            if (isvip) {
                                img_path_fan_sq = intent.getStringExtra("img_path_fan");
                                setImageFix(direction, img_path_fan_sq, chelun_apply_dan_pic_fan_sq);
                            } else {
                                img_path_fan = intent.getStringExtra("img_path_fan");
                                setImageFix(direction, img_path_fan, chelunApplyDanPicFan);
                            }
                            setSubmitBtnEnabled();
                        } else {
                            long nowLong = DateUtils.getNowMillis();
                            long endLong = DateUtils.toMillis(date);
                            com.orhanobut.logger.Logger.d(nowLong + "------" + endLong);
                            // An expired card keeps the previous back image and leaves the button
                            // state unchanged.
                            if (nowLong > endLong) {
                                Toast.makeText(mContent, "您的身份证已过期，请及时更换", Toast.LENGTH_SHORT).show();
                            } else {
                                int direction = intent.getIntExtra("direction", 0);
                                if (isvip) {
                                    img_path_fan_sq = intent.getStringExtra("img_path_fan");
                                    setImageFix(direction, img_path_fan_sq, chelun_apply_dan_pic_fan_sq);
                                } else {
                                    img_path_fan = intent.getStringExtra("img_path_fan");
                                    setImageFix(direction, img_path_fan, chelunApplyDanPicFan);
                                }
                                setSubmitBtnEnabled();
                            }
                        }
                    }
            }

            return;

        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Recomputes the next button for the current mode from text lengths and stored images. Mode 0
     * needs a name longer than one character, an 18-character ID, an 11-character mobile and both
     * main images. Mode 2 drops the mobile, but unless is_public is 1 it also needs both
     * second-person images. Other modes add an 11-character operator mobile and a 4-character
     * code. Example: a two-character name with a full ID and mobile but no back photo stays grey.
     */
    @Override
    public void afterTextChanged(Editable editable) {

        if (choose_type == 0) {
            if (chelunApplyDanOneName.getText().length() > 1
                    && chelunApplyDanOneId.getText().length() == 18
                    && chelunApplyDanOneMobile.getText().length() == 11
                    && !StringUtils.isEmpty(path)
                    && !StringUtils.isEmpty(img_path_fan)
                    ) {
                chelunApplyDanOneNext.setClickable(true);
                chelunApplyDanOneNext.setBackgroundResource(R.drawable.shape_login_btn_blue);
            } else {
                chelunApplyDanOneNext.setClickable(false);
                chelunApplyDanOneNext.setBackgroundResource(R.drawable.btn_uncheck_gray);
            }
        } else if (choose_type == 2) {
            if (chelunApplyDanOneName.getText().length() > 1
                    && chelunApplyDanOneId.getText().length() == 18
                    && !StringUtils.isEmpty(path)
                    && !StringUtils.isEmpty(img_path_fan)
                    ) {
                if (is_public == 1) {
                    chelunApplyDanOneNext.setClickable(true);
                    chelunApplyDanOneNext.setBackgroundResource(R.drawable.shape_login_btn_blue);
                } else if (!StringUtils.isEmpty(path_sq)
                        && !StringUtils.isEmpty(img_path_fan_sq)) {
                    chelunApplyDanOneNext.setClickable(true);
                    chelunApplyDanOneNext.setBackgroundResource(R.drawable.shape_login_btn_blue);
                } else {
                    chelunApplyDanOneNext.setClickable(false);
                    chelunApplyDanOneNext.setBackgroundResource(R.drawable.btn_uncheck_gray);
                }
            } else {
                chelunApplyDanOneNext.setClickable(false);
                chelunApplyDanOneNext.setBackgroundResource(R.drawable.btn_uncheck_gray);
            }
        } else {
            if (chelunApplyDanOneName.getText().length() > 1
                    && chelunApplyDanOneId.getText().length() == 18
                    && chelunApplyDanOneMobile.getText().length() == 11
                    && chelun_apply_dan_one_mobile_daili.getText().length() == 11
                    && chelun_apply_dan_one_sms.getText().length() == 4
                    && !StringUtils.isEmpty(path)
                    && !StringUtils.isEmpty(img_path_fan)
                    ) {
                chelunApplyDanOneNext.setClickable(true);
                chelunApplyDanOneNext.setBackgroundResource(R.drawable.shape_login_btn_blue);
            } else {
                chelunApplyDanOneNext.setClickable(false);
                chelunApplyDanOneNext.setBackgroundResource(R.drawable.btn_uncheck_gray);
            }
        }
    }

    /**
     * Runs ID-card OCR on a picked file and stores it in the slot given by type, which is pic_type
     * at pick time; side is used only in the OCR request. Every path through it dismisses the
     * loading dialog shown by onActivityResult.
     */
    private void recognizeIdCard(final String side, final String path, final int type) {
        // A null path comes from getRealPathFromURI finding no DATA column.
        if (path == null) {
            dismissLoadingDialog();
            Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
            return;
        }

        // Without an OCR access token the image is accepted unchecked and drawn upright with
        // direction 0, so the form can still be finished by typing the name and ID.
        if (OCR.getInstance().getAccessToken() == null) {

            if (type == 1) {
                this.path = path;
                setImageFix(0, path, chelunApplyDanPicZheng);
                setSubmitBtnEnabled();
            } else if (type == 2) {
                img_path_fan = path;
                setImageFix(0, path, chelunApplyDanPicFan);
                setSubmitBtnEnabled();
            } else if (type == 3) {
                path_sq = path;
                setImageFix(0, path, chelun_apply_dan_pic_zheng_sq);
                setSubmitBtnEnabled();
            } else if (type == 4) {
                img_path_fan_sq = path;
                setImageFix(0, path, chelun_apply_dan_pic_fan_sq);
                setSubmitBtnEnabled();
            }
            dismissLoadingDialog();
            return;
        }

        // Direction detection makes the result report the rotation code that setImageFix applies
        // below.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(path));
        // 设置身份证正反面
        param.setIdCardSide(side);
        // 设置方向检测

        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);


        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                dismissLoadingDialog();
                if (result != null) {
                    com.orhanobut.logger.Logger.d("", result.toString());
                    // Front slots need both a name and an ID number. Slot 1 copies them into the
                    // form, while slot 3 keeps only the image.
                    if (type == 1 || type == 3) {
                        if (result.getName() == null || result.getIdNumber() == null || StringUtils.isEmpty(result.getName().toString()) || StringUtils.isEmpty(result.getIdNumber().toString())) {
                            Toast.makeText(mContent, "请上传正确的正面身份证照片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (type == 1) {
                            // Slot 1 skips setSubmitBtnEnabled because the two setText calls fire
                            // afterTextChanged, which already sees path set here.
                            ChelunApplyActivity.this.path = path;
                            chelunApplyDanOneName.setText(result.getName().toString());
                            chelunApplyDanOneId.setText(result.getIdNumber().toString());
                            setImageFix(result.getDirection(), path, chelunApplyDanPicZheng);
                        } else {
                            ChelunApplyActivity.this.path_sq = path;
                            setImageFix(result.getDirection(), path, chelun_apply_dan_pic_zheng_sq);
                            setSubmitBtnEnabled();
                        }
                    } else {
                        // A back result with an empty expiry date is refused.
                        if (result.getExpiryDate() != null && StringUtils.isEmpty(result.getExpiryDate().toString())) {
                            Toast.makeText(mContent, "请上传正确的反面身份证照片", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Back slots: an expiry such as 20351231 becomes 2035-12-31 for
                        // DateUtils.toMillis, and the image is kept only if now is not past that
                        // instant.
                        long nowLong = DateUtils.getNowMillis();
                        try {

                            // A result with no expiry date at all is accepted as it is.
                            if (result.getExpiryDate() == null) {
                                if (type == 2) {
                                    img_path_fan = path;
                                    setImageFix(result.getDirection(), path, chelunApplyDanPicFan);
                                } else {
                                    img_path_fan_sq = path;
                                    setImageFix(result.getDirection(), path, chelun_apply_dan_pic_fan_sq);
                                }
                                setSubmitBtnEnabled();
                                return;
                            }

                            String date = result.getExpiryDate().toString();
                            // Expects yyyyMMdd; for 20351231 the three substrings are 2035, 12 and
                            // 31.
                            String year = date.substring(0, 4);
                            String month = date.substring(4, 6);
                            String day = date.substring(6, 8);
                            long endLong = DateUtils.toMillis(year + "-" + month + "-" + day);
                            com.orhanobut.logger.Logger.d(nowLong + "------" + endLong);
                            if (nowLong > endLong) {
                                Toast.makeText(mContent, "您的身份证已过期，请及时更换", Toast.LENGTH_SHORT).show();
                            } else {
                                if (type == 2) {
                                    img_path_fan = path;
                                    setImageFix(result.getDirection(), path, chelunApplyDanPicFan);
                                } else {
                                    img_path_fan_sq = path;
                                    setImageFix(result.getDirection(), path, chelun_apply_dan_pic_fan_sq);
                                }
                                setSubmitBtnEnabled();
                            }
                        } catch (StringIndexOutOfBoundsException e) {
                            // A date shorter than eight characters throws in substring and is then
                            // accepted like a card without expiry.
                            if (type == 2) {
                                img_path_fan = path;
                                setImageFix(result.getDirection(), path, chelunApplyDanPicFan);
                            } else {
                                img_path_fan_sq = path;
                                setImageFix(result.getDirection(), path, chelun_apply_dan_pic_fan_sq);
                            }
                            setSubmitBtnEnabled();
                        }
                        com.orhanobut.logger.Logger.d(img_path_fan);
                    }
                } else {
                    // A null result is reported as a wrong photo, and no field changes.
                    Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(OCRError error) {

                dismissLoadingDialog();
                com.orhanobut.logger.Logger.d("", error.getMessage());
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContent, "请上传正确的身份证照片", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    /**
     * Draws a file image rotated by the OCR direction code: 1 turns it 90 degrees, 2 turns it 180,
     * 3 turns it 270, and any other value leaves it as is. The JPEG bytes at quality 100 go to
     * Glide with memory and disk caches off, so a reused path is not served from cache. An empty
     * path does nothing, and any failure is only printed.
     */
    private void setImageFix(int direction, String path, ImageView imageview) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                FileInputStream fis = new FileInputStream(file);
                Bitmap bm = BitmapFactory.decodeStream(fis);


                if (direction == 1) {
                    bm = BitmapRotateUtils.rotate(bm, 90);
                } else if (direction == 2) {
                    bm = BitmapRotateUtils.rotate(bm, 180);
                } else if (direction == 3) {
                    bm = BitmapRotateUtils.rotate(bm, 270);
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);


                byte[] bytes = baos.toByteArray();

                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(mContent)
                        .load(bytes)
                        .apply(options)
                        .into(imageview);
                fis.close();
                // The rotated bitmap goes with the same path to BitmapRotateUtils.saveBitmap, and
                // its result is logged with the direction.
                Log.v("PhotoGraphActivity",
                        direction + "," + BitmapRotateUtils.saveBitmap(bm, path));
                // Each drawn image, front or back, overwrites the same id_card_front key; commit
                // writes synchronously.
                sp.edit().putString("id_card_front", path).commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests an SMS code for the operator mobile. On status 1000 it runs a 60-second countdown
     * on the send button, ticking once per second; on any other status it toasts the server's msg.
     */
    private void getSms(String mobile) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.post("https://api.claims-service.example/api/v5/claim/sendApplyDailiCode", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject olddata = new JSONObject((String) object);
                        com.orhanobut.logger.Logger.d("上传参数" + params.toString());

                        com.orhanobut.logger.Logger.d("返回参数" + olddata);
                        if (olddata.optInt("status") == 1000) {
                            Toast.makeText(mContent, "验证码已发送", Toast.LENGTH_SHORT).show();
                            SmsCountDownTimer smsCountDownTimer = new SmsCountDownTimer(60000L, 1000L, chelun_apply_dan_one_mobile_daili_sendsms, "已发送", "重新发送");
                            smsCountDownTimer.start();
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContent, olddata.optString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContent, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, params);
    }

    /**
     * Loads an existing claim and rebuilds the form from data.insure_info. It sets the tabs from
     * type, the operator section from is_agent_apply and the mode 2 layout when is_channel_apply
     * is 1, then fills the text fields and the four images. The image fields receive server URLs,
     * which submitOrder later sends unchanged.
     */
    private void getOrder(String reset_id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", reset_id);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.post("https://api.claims-service.example/api/v5/claim/getInfo", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                if (success) {
                    try {
                        JSONObject olddata = new JSONObject((String) object);
                        com.orhanobut.logger.Logger.d("上传参数" + params.toString());

                        com.orhanobut.logger.Logger.d("返回参数" + olddata);
                        // On success the error view is hidden; on any other status only the
                        // message is shown.
                        if (olddata.optInt("status") == 1000) {
                            loadError.hide();
                            String name = olddata.optJSONObject("data").optJSONObject("insure_info").optString("insured_name");
                            String id = olddata.optJSONObject("data").optJSONObject("insure_info").optString("card_id");
                            String mobile = olddata.optJSONObject("data").optJSONObject("insure_info").optString("mobile");

                            path = olddata.optJSONObject("data").optJSONObject("insure_info").optString("card_id_front_img");
                            img_path_fan = olddata.optJSONObject("data").optJSONObject("insure_info").optString("card_id_back_img");
                            path_sq = olddata.optJSONObject("data").optJSONObject("insure_info").optString("ass_card_id_front_img");
                            img_path_fan_sq = olddata.optJSONObject("data").optJSONObject("insure_info").optString("ass_card_id_back_img");
                            String regist = olddata.optJSONObject("data").optJSONObject("insure_info").optString("apply_mobile");
                            // These flags arrive as strings and are parsed to ints, overwriting
                            // the mode and type from the launch extras.
                            is_public = Integer.parseInt(olddata.optJSONObject("data").optJSONObject("insure_info").optString("is_public"));
                            type = Integer.parseInt(olddata.optJSONObject("data").optJSONObject("insure_info").optString("type"));
                            choose_type = Integer.parseInt(olddata.optJSONObject("data").optJSONObject("insure_info").optString("is_agent_apply"));
                            int is_channel_applyy = Integer.parseInt(olddata.optJSONObject("data").optJSONObject("insure_info").optString("is_channel_apply"));
                            if (type == 0) {
                                chelunApplyDanCheckLine.setVisibility(View.VISIBLE);
                                chelunApplyRepeatCheckLine.setVisibility(View.INVISIBLE);
                                chelunApplyDanCheckTv.setTextColor(ContextCompat.getColor(ChelunApplyActivity.this, R.color.color_toolbar));
                                chelunApplyRepeatCheckTv.setTextColor(ContextCompat.getColor(ChelunApplyActivity.this, R.color.gray_626981));
                                chelun_apply_two_type_dan.setVisibility(View.VISIBLE);
                                chelun_apply_two_type_zhong.setVisibility(View.INVISIBLE);
                            } else {
                                chelunApplyDanCheckLine.setVisibility(View.INVISIBLE);
                                chelunApplyRepeatCheckLine.setVisibility(View.VISIBLE);
                                chelunApplyDanCheckTv.setTextColor(ContextCompat.getColor(ChelunApplyActivity.this, R.color.gray_626981));
                                chelunApplyRepeatCheckTv.setTextColor(ContextCompat.getColor(ChelunApplyActivity.this, R.color.color_toolbar));
                                chelun_apply_two_type_zhong.setVisibility(View.VISIBLE);
                                chelun_apply_two_type_dan.setVisibility(View.INVISIBLE);
                            }
                            if (choose_type == 1) {
                                chelun_apply_dan_one_daili_ll.setVisibility(View.VISIBLE);
                                chelunApplyDanOneName.setHint("请输入学员的姓名");
                                chelunApplyDanOneMobile.setHint("请输入学员的手机号");
                                chelunApplyDanOneId.setHint("请输入学员的18位身份证号");
                                chelun_apply_dan_one_mobile_tv.setAlingText("学员手机");
                            } else {
                                chelun_apply_dan_one_daili_ll.setVisibility(View.GONE);
                                chelunApplyDanOneName.setHint("请输入您的姓名");
                                chelunApplyDanOneMobile.setHint("请输入被保险人的手机号");
                                chelunApplyDanOneId.setHint("请输入被保险人18位身份证号");
                            }

                            // is_channel_apply 1 applies mode 2 after the block above, so its
                            // title, hints and labels replace those just set.
                            if (is_channel_applyy == 1) {
                                initTitle("单科理赔");
                                choose_type = 2;
                                chelun_apply_dan_one_mobile_ll.setVisibility(View.GONE);
                                chelun_apply_top_check.setVisibility(View.GONE);
                                title_tip.setVisibility(View.VISIBLE);
                                chelunApplyDanOneName.setHint("请输入授权人的姓名");
                                chelunApplyDanOneId.setHint("请输入授权人18位身份证号");
                                chelun_apply_dan_one_name_tv.setAlingText("授权人姓名");
                                chelun_apply_dan_one_id_tv.setAlingText("授权人证件");
                                if (is_public == 1) {
                                    chelun_apply_dan_pic_sq.setVisibility(View.GONE);
                                } else {
                                    chelun_apply_dan_pic_sq.setVisibility(View.VISIBLE);
                                    if (ChelunApplyActivity.this.reset_id == null) {
                                        getVipInfo(vip_token);
                                    }
                                }
                            }

                            // Empty server values leave the field untouched, so the mode's hint
                            // stays visible.
                            if (!StringUtils.isEmpty(name)) {
                                chelunApplyDanOneName.setText(name);
                            }
                            if (!StringUtils.isEmpty(id)) {
                                chelunApplyDanOneId.setText(id);
                            }
                            if (!StringUtils.isEmpty(mobile)) {
                                chelunApplyDanOneMobile.setText(mobile);
                            }
                            if (!StringUtils.isEmpty(regist)) {
                                chelun_apply_dan_one_mobile_daili.setText(regist);
                            }
                            if (!StringUtils.isEmpty(path)) {
                                ImageLoader.load(ChelunApplyActivity.this, path, chelunApplyDanPicZheng);
                            }
                            if (!StringUtils.isEmpty(img_path_fan)) {
                                ImageLoader.load(ChelunApplyActivity.this, img_path_fan, chelunApplyDanPicFan);
                            }
                            if (!StringUtils.isEmpty(path_sq)) {
                                ImageLoader.load(ChelunApplyActivity.this, path_sq, chelun_apply_dan_pic_zheng_sq);
                            }
                            if (!StringUtils.isEmpty(img_path_fan_sq)) {
                                ImageLoader.load(ChelunApplyActivity.this, img_path_fan_sq, chelun_apply_dan_pic_fan_sq);
                            }
                            // Runs last so the button reflects the server images even when no text
                            // was set to trigger afterTextChanged.
                            setSubmitBtnEnabled();
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    loadError.hide();
                                    mLoadingData.dismiss();
                                    Toast.makeText(mContent, olddata.optString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // Unparsable JSON shows error code 101 in the error view, whose retry runs
                        // initData again.
                        loadError.showError(101, "数据解析错误~", null, R.drawable.load_error);
                        e.printStackTrace();
                    }
                } else {
                    loadError.showNetworkError();
                }
                // The full-screen loading view is dismissed on every outcome.
                mLoadingData.dismiss();
            }
        }, params);
    }

    /**
     * Shows the full-screen loading view at start and prepares a hidden error view whose retry
     * hides it and calls initData again.
     */
    private void initLoadError() {
        mLoadingData = new LoadingView(this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }


    /**
     * Re-checks the next button after an image or server data arrives, using the same thresholds
     * as afterTextChanged but in nested form. When an outer check fails the button keeps its
     * current state, and only some inner checks grey it out. Example: in mode 0 with a
     * one-character name nothing changes here, while a short mobile turns it grey.
     */
    private void setSubmitBtnEnabled() {

        if (choose_type == 0) {
            if (!StringUtils.isEmpty(path)
                    && !StringUtils.isEmpty(img_path_fan)
                    && !StringUtils.isEmpty(chelunApplyDanOneName.getText())
                    && chelunApplyDanOneName
                    .getText().length() > 1) {
                if (!StringUtils.isEmpty(chelunApplyDanOneId.getText())
                        && chelunApplyDanOneId
                        .getText().length() == 18) {

                    if (!StringUtils.isEmpty(chelunApplyDanOneMobile.getText())
                            && chelunApplyDanOneMobile.getText().length()
                            == 11) {
                        chelunApplyDanOneNext.setClickable(true);
                        chelunApplyDanOneNext.setBackgroundResource(
                                R.drawable.shape_login_btn_blue);
                    } else {
                        chelunApplyDanOneNext.setClickable(false);
                        chelunApplyDanOneNext.setBackgroundResource(
                                R.drawable.btn_uncheck_gray);
                    }
                }
            }
        } else if (choose_type == 2) {
            if (!StringUtils.isEmpty(path)
                    && !StringUtils.isEmpty(img_path_fan)
                    && !StringUtils.isEmpty(chelunApplyDanOneName.getText())
                    && chelunApplyDanOneName
                    .getText().length() > 1
                    ) {
                if (!StringUtils.isEmpty(chelunApplyDanOneId.getText())
                        && chelunApplyDanOneId
                        .getText().length() == 18) {

                    // is_public 1 needs no second-person images.
                    if (is_public == 1) {
                        chelunApplyDanOneNext.setClickable(true);
                        chelunApplyDanOneNext.setBackgroundResource(
                                R.drawable.shape_login_btn_blue);
                    } else if (!StringUtils.isEmpty(path_sq)) {
                        if (!StringUtils.isEmpty(img_path_fan_sq)) {

                            chelunApplyDanOneNext.setClickable(true);
                            chelunApplyDanOneNext.setBackgroundResource(
                                    R.drawable.shape_login_btn_blue);
                        } else {
                            chelunApplyDanOneNext.setClickable(false);
                            chelunApplyDanOneNext.setBackgroundResource(
                                    R.drawable.btn_uncheck_gray);
                        }
                    }
                } else {
                    chelunApplyDanOneNext.setClickable(false);
                    chelunApplyDanOneNext.setBackgroundResource(
                            R.drawable.btn_uncheck_gray);
                }
            }
        } else {
            if (!StringUtils.isEmpty(path)
                    && !StringUtils.isEmpty(img_path_fan)
                    && !StringUtils.isEmpty(chelunApplyDanOneName
                    .getText())
                    && chelunApplyDanOneName
                    .getText().length() > 1) {
                if (!StringUtils.isEmpty(chelunApplyDanOneId.getText())
                        && chelunApplyDanOneId
                        .getText().length() == 18) {

                    if (!StringUtils.isEmpty(chelunApplyDanOneMobile.getText())
                            && chelunApplyDanOneMobile.getText().length()
                            == 11) {

                        if (!StringUtils.isEmpty(
                                chelun_apply_dan_one_mobile_daili
                                        .getText()) && chelun_apply_dan_one_mobile_daili
                                .getText().length()
                                == 11) {
                            if (!StringUtils.isEmpty(
                                    chelun_apply_dan_one_sms
                                            .getText()) && chelun_apply_dan_one_sms
                                    .getText().length()
                                    == 4) {
                                chelunApplyDanOneNext.setClickable(true);
                                chelunApplyDanOneNext.setBackgroundResource(
                                        R.drawable.shape_login_btn_blue);
                            } else {
                                chelunApplyDanOneNext.setClickable(false);
                                chelunApplyDanOneNext.setBackgroundResource(
                                        R.drawable.btn_uncheck_gray);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unregisters the receiver that initData registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceiver);
    }

    /**
     * Fetches the stored second-person ID images for the token. It fills path_sq and
     * img_path_fan_sq with their URLs, draws each non-empty one and re-checks the button.
     */
    private void getVipInfo(String token) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("vip_token", token);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.post("https://api.claims-service.example/api/v5/Claim/getVipInfo", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject olddata = new JSONObject((String) object);
                        com.orhanobut.logger.Logger.d("上传参数" + params.keySet());

                        com.orhanobut.logger.Logger.d("返回参数" + olddata);
                        if (olddata.optInt("status") == 1000) {
                            img_path_fan_sq = olddata.optJSONObject("data").optString("card_back_img");
                            path_sq = olddata.optJSONObject("data").optString("card_front_img");
                            if (!StringUtils.isEmpty(path_sq)) {
                                ImageLoader.load(ChelunApplyActivity.this, path_sq, chelun_apply_dan_pic_zheng_sq);
                            }
                            if (!StringUtils.isEmpty(img_path_fan_sq)) {
                                ImageLoader.load(ChelunApplyActivity.this, img_path_fan_sq, chelun_apply_dan_pic_fan_sq);
                            }
                            setSubmitBtnEnabled();


                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContent, olddata.optString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContent, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, params);
    }


}
