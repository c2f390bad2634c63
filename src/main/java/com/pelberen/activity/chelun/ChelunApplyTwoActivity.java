/*
 * Collects a driving-test claim application (exam city, exam date, account password, subject, an
 * authorization image and optional supplementary images) and posts it to the claims server.
 * initView reads the intent extras and shapes the layout from `type`: 0 for single subject, 2 for
 * the advanced variant, and any other value for the relearn variant. initData then either reloads
 * an existing claim through getOrder when `reset_id` is present, or asks for location permission
 * and fills the city by reverse geocoding. Each input change calls setSubmitBtnEnabled, which
 * makes the next button clickable only when the fields that `type` requires are filled. Picked
 * images come back through onActivityResult with request code 188, and `pic_type` routes them
 * either into `mPicList` or into `pic_shouquanshu`. submitOrder builds the form and base64-encodes
 * local image paths; on success it opens the finish screen or the repeat-picture screen, depending
 * on `type`.
 */
package com.pelberen.activity.chelun;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.listener.CalendarTextBinder;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ImageBase64Utils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.AnimatedPopup;
import com.pelberen.view.loading.LoadingView;
import com.pelberen.view.dialog.BirthDatePickerDialog;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.CityPickerDialog;
import com.pelberen.view.dialog.MessageDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

/**
 * 理赔申请页面
 */
public class ChelunApplyTwoActivity extends BaseActivity implements TextWatcher {
    /**
     * Assigned in initView to the most recently created instance of this screen.
     */
    public static ChelunApplyTwoActivity instance;

    @BindView(R.id.chelun_apply_two_city_tv)
    TextView chelunApplyTwoCityTv;
    @BindView(R.id.chelun_apply_two_date_tag)
    TextView chelun_apply_two_date_tag;
    @BindView(R.id.chelun_apply_two_date_tv)
    TextView chelunApplyTwoDateTv;
    @BindView(R.id.chelun_apply_two_password)
    EditText chelunApplyTwoPassword;
    @BindView(R.id.chelun_apply_two_next)
    Button chelunApplyTwoNext;
    @BindView(R.id.chelun_apply_two_kemu_rg)
    RadioGroup chelunApplyTwoKemuRg;
    @BindView(R.id.chelun_apply_two_xieyi_ischeck)
    ImageView chelunApplyTwoXieyiIscheck;
    @BindView(R.id.chelun_apply_two_kemu_ll)
    LinearLayout chelunApplyTwoKemuLl;
    @BindView(R.id.chelun_apply_two_kemu_line)
    View chelunApplyTwoKemuLine;
    @BindView(R.id.ll_other)
    LinearLayout ll_other;
    @BindView(R.id.chelun_apply_two_kemu_rb1)
    RadioButton chelunApplyTwoKemuRb1;
    @BindView(R.id.chelun_apply_two_kemu_rb2)
    RadioButton chelunApplyTwoKemuRb2;
    @BindView(R.id.chelun_apply_two_kemu_rb3)
    RadioButton chelunApplyTwoKemuRb3;
    @BindView(R.id.chelun_apply_two_last)
    Button chelunApplyTwoLast;
    @BindView(R.id.chelun_apply_two_password_isshow)
    ImageView chelun_apply_two_password_isshow;
    @BindView(R.id.chelun_apply_two_mask_list)
    LinearLayout chelun_apply_two_mask_list;
    @BindView(R.id.chelun_apply_two_password_tip)
    LinearLayout chelun_apply_two_password_tip;
    @BindView(R.id.chelun_apply_two_vip_ll)
    LinearLayout chelunApplyTwoVipLl;
    @BindView(R.id.chelun_apply_two_vip_supplement_ll)
    LinearLayout chelun_apply_two_vip_supplement_ll;
    @BindView(R.id.chelun_apply_two_password_tag)
    TextView chelun_apply_two_password_tag;
    @BindView(R.id.chelun_apply_two_city_tag)
    TextView chelun_apply_two_city_tag;
    @BindView(R.id.chelun_apply_two_vip_supplement_true_icon)
    ImageView chelunApplyTwoVipSupplementTrueIcon;
    @BindView(R.id.chelun_apply_two_vip_supplement_false_icon)
    ImageView chelunApplyTwoVipSupplementFalseIcon;
    @BindView(R.id.chelun_apply_two_vip_supplement_true_tv)
    TextView chelunApplyTwoVipSupplementTrueTv;
    @BindView(R.id.chelun_apply_two_vip_supplement_false_tv)
    TextView chelunApplyTwoVipSupplementFalseTv;
    @BindView(R.id.chelun_apply_two_vip_pic_shouquanshu)
    ImageView chelunApplyTwoVipPicShouquanshu;
    @BindView(R.id.chelun_apply_two_vip_pic_shouquanshu_del)
    ImageView chelunApplyTwoVipPicShouquanshuDel;
    @BindView(R.id.chelun_apply_two_city_title)
    TextView chelun_apply_two_city_title;
    @BindView(R.id.chelun_apply_guide)
    TextView chelun_apply_guide;
    @BindView(R.id.chelun_apply_two_type)
    TextView chelun_apply_two_type;
    @BindView(R.id.chelun_apply_two_type_ll)
    LinearLayout chelun_apply_two_type_ll;
    @BindView(R.id.chelun_apply_two_type_dan)
    LinearLayout chelun_apply_two_type_dan;
    @BindView(R.id.chelun_apply_two_type_zhong)
    LinearLayout chelun_apply_two_type_zhong;
    @BindView(R.id.chelun_apply_two_city_signup_city)
    TextView chelun_apply_two_city_signup_city;
    @BindView(R.id.chelun_apply_two_city_signup_ll)
    LinearLayout chelun_apply_two_city_signup_ll;
    @BindView(R.id.chelun_apply_two_vip_transfer_true_icon)
    ImageView chelun_apply_two_vip_transfer_true_icon;
    @BindView(R.id.chelun_apply_two_vip_transfer_false_icon)
    ImageView chelun_apply_two_vip_transfer_false_icon;
    @BindView(R.id.chelun_apply_two_demo_image)
    TextView chelun_apply_two_demo_image;
    @BindView(R.id.chelun_apply_two_horscroll)
    HorizontalScrollView chelun_apply_two_horscroll;

    /**
     * Holds the exam date chosen in the picker; the same instance is shared with
     * CalendarTextBinder and BirthDatePickerDialog, so the chosen value carries over between
     * openings of the dialog.
     */
    private Calendar calendar = Calendar.getInstance();
    private CityPickerDialog cityDialog;
    /**
     * Read from the intent with a default of 0 and only forwarded to ChelunFinishActivity after a
     * successful submit.
     */
    private int is_public;

    private boolean isshow_pd;
    /**
     * Set by the agreement row toggle, or from `open_pay` when a claim is reloaded; every variant
     * needs it true before the next button becomes clickable.
     */
    private boolean isAuthorization;
    /**
     * When true, submitOrder adds `is_migration` = "1" and the sign-up city field as
     * `origin_city`.
     */
    private boolean transfer;
    /**
     * When true, the next button demands at least one supplementary image, and submitOrder sends
     * the images as indexed `other[i]` entries.
     */
    private boolean supplement;
    /**
     * Parsed from a string extra in initView; it decides the layout, which rule
     * setSubmitBtnEnabled applies, whether the vip token and authorization are sent, and which
     * screen opens after a successful submit.
     */
    private int type;
    /**
     * Sent as `id` in every submit; it comes from a different extra than `reset_id`.
     */
    private String id;
    /**
     * When non-null, initData loads the saved claim with this id instead of locating the user; it
     * is also forwarded to ChelunApplyRepeatPicActivity.
     */
    private String reset_id;
    private LoadingView mLoadingData;
    private LoadErrorView loadError;
    private Animation animation_pull_down;
    /**
     * Filled by getOrder and used to prefill the sign-up city when the user picks the transfer
     * option.
     */
    private String origin_city;


    private ChelunApplyTwoActivity mContent;
    /**
     * Subject code sent as `type` in submitOrder: 1 to 3 for the radio buttons and 5 for the
     * relearn variant. initView sets the default, the radio clicks change it, and getOrder
     * restores it.
     */
    private int kumu_type = 0;


    /**
     * The password field is the only view that registers this watcher, so every keystroke there
     * recomputes the button state.
     */
    @Override
    public void afterTextChanged(Editable s) {
        setSubmitBtnEnabled();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Geocoding result, written by getLngAndLat on the worker thread and read inside the runnable
     * it posts to the UI thread; it stays null until a location has been resolved.
     */
    List<Address> result = null;


    /**
     * Also run again by the reload button of the error view. addMaskList comes first, so the add
     * tile exists even before a saved claim replaces the list.
     */
    @Override
    public void initData() {
        addMaskList();
        if (reset_id != null) {
            getOrder(reset_id);
        } else {
            loadError.hide();
            mLoadingData.dismiss();
            // With no saved claim to load, location lookup runs on a new thread. Looper.prepare
            // gives that thread a looper, which the `new Handler()` in getLngAndLat needs on the
            // calling thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    checkPermissionCallPhone();
                }
            }).start();
        }
    }

    /**
     * The loading view is shown at once and is dismissed by initData or by the getOrder callback.
     * The error view starts hidden, and its reload button re-runs initData.
     */
    private void initLoadError() {
        mLoadingData = new LoadingView(this);
        mLoadingData.show();
        loadError = new LoadErrorView(this);
        loadError.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.hide();
                initData();
            }
        });
        loadError.hide();
    }

    /**
     * Rebuilds the horizontal image strip from `mPicList`. Each call first appends a "0" sentinel,
     * which is drawn as the add tile, and null entries (deleted slots) are skipped. Example: an
     * empty list becomes ["0"] and shows a single add tile; after one pick the list is ["p1","0"]
     * and shows one image followed by the add tile.
     */
    private void addMaskList() {
        chelun_apply_two_mask_list.removeAllViews();
        mPicList.add("0");
        Logger.d("" + mPicList.toString());
        for (int i = 0; i < mPicList.size(); i++) {
            if (mPicList.get(i) != null) {
                final View itemView = LayoutInflater.from(this).inflate(R.layout.item_rv_chelun_second_mask_list, null);
                ImageView add_img = (ImageView) itemView.findViewById(R.id.add_img);
                ImageView delete_image = (ImageView) itemView.findViewById(R.id.delete_image);
                if (mPicList.get(i).equals("0")) {
                    add_img.setImageResource(R.drawable.ic_fb_add_pic);
                    delete_image.setVisibility(View.INVISIBLE);
                } else {
                    Glide.with(this).load(mPicList.get(i)).into(add_img);
                    delete_image.setVisibility(View.VISIBLE);
                }
                // Kept in a one-element array so that both anonymous listeners below can read this
                // tile's position in `mPicList`.
                final int index[] = {i};
                delete_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The slot is set to null instead of being removed, so the positions
                        // captured by the other tiles still point at their own entries; the submit
                        // filter and addMaskList both skip nulls.
                        mPicList.set(index[0], null);
                        index[0]++;
                        chelun_apply_two_mask_list.removeView(itemView);
                    }
                });
                add_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the last position holds the "0" sentinel. Example: with ["p1","0"],
                        // tapping the tile at index 1 opens the picker, while tapping the tile at
                        // index 0 opens a full-screen preview of p1.
                        if (index[0] == mPicList.size() - 1) {
                            checkPermission(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // -1 tells onActivityResult to append the picked image to the
                                    // supplementary list instead of treating it as the
                                    // authorization image.
                                    pic_type = -1;
                                    openPhoto();
                                }
                            }, R.string.camera,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.CAMERA);
                        } else {
                            ArrayList<String> imgList = new ArrayList<>();
                            imgList.clear();
                            imgList.add(mPicList.get(index[0]));
                            startImageEnlarge(imgList, 0);
                        }
                    }
                });
                chelun_apply_two_mask_list.addView(itemView);
            }
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_chelun_apply_two);
        ButterKnife.bind(this);
        mContent = this;
        instance = this;
        initTitle("申请理赔");
        // The extra must be a numeric string; if it is missing or not a number, Integer.parseInt
        // throws and the screen fails to start.
        type = Integer.parseInt(getIntent().getStringExtra("chelun_submit_data_type"));
        id = getIntent().getStringExtra("chelun_submit_data_id");
        reset_id = getIntent().getStringExtra("chelun_submit_id");
        is_public = getIntent().getIntExtra("chelun_is_public", 0);
        initLoadError();
        // In the single-subject variant the default subject is 1, matching the first radio button,
        // and the button reads as a submit.
        if (type == 0) { // 单科
            kumu_type = 1;
            chelun_apply_two_type.setText("单科理赔");
            chelun_apply_two_type_dan.setVisibility(View.VISIBLE);
            chelunApplyTwoNext.setText("  提交  ");
        } else if (type == 2) { // 进阶
            kumu_type = 1;
            initTitle("单科理赔");
            chelun_apply_two_type.setText("单科理赔");
            chelun_apply_two_type_dan.setVisibility(View.VISIBLE);
            chelunApplyTwoNext.setText("  提交  ");
            chelun_apply_two_type_ll.setVisibility(View.GONE);
            chelunApplyTwoVipLl.setVisibility(View.VISIBLE);
        } else {
            // Every other type is the relearn variant. It fixes the subject code at 5, hides the
            // subject picker, the supplement choice and the required-field tags, and labels the
            // button as a next step, because a successful submit continues to the repeat-picture
            // screen.
            kumu_type = 5;
            chelun_apply_two_type.setText("重学理赔");
            chelun_apply_two_type_zhong.setVisibility(View.VISIBLE);
            chelunApplyTwoKemuLl.setVisibility(View.GONE);
            chelunApplyTwoKemuLine.setVisibility(View.GONE);
            chelun_apply_two_vip_supplement_ll.setVisibility(View.GONE);
            ll_other.setVisibility(View.GONE);
            chelun_apply_two_password_tag.setVisibility(View.GONE);
            chelun_apply_two_city_tag.setVisibility(View.GONE);
            chelun_apply_two_date_tag.setVisibility(View.GONE);
            chelun_apply_two_password_tip.setVisibility(View.VISIBLE);
            chelunApplyTwoNext.setText("下一步");
        }
        chelun_apply_two_demo_image.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
        chelun_apply_guide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
        isAuthorization = false;
        isshow_pd = false;
        // The button stays unclickable until setSubmitBtnEnabled finds every required field
        // filled.
        chelunApplyTwoNext.setClickable(false);
        chelunApplyTwoPassword.addTextChangedListener(this);
        cityDialog = new CityPickerDialog(this, "");
        // A customer-service icon shown in a popup; tapping it starts the chat only after the
        // storage, audio and camera permissions are granted.
        ImageView left_iv = new ImageView(this);

        left_iv.setImageResource(R.drawable.chelun_kefu1);
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatUtils.startServiceChat(ChelunApplyTwoActivity.this, "YOUR_SERVICE_CHAT_APP_ID", false, "", 2);
                    }
                }, R.string.camera,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.CAMERA);
            }
        });
        // The built popup is not kept in a field.
        new AnimatedPopup.Builder()
                .setHost(this)
                .setOutsideTouchable(true)
                .setContentView(left_iv)
                .build();
        // Played when the supplementary-image area slides into view, both on a user click and when
        // a reload restores images.
        animation_pull_down = AnimationUtils.loadAnimation(this, R.anim.pull_down);
    }

    /**
     * Holds a local file path from the picker or a URL from the server, and null means no image.
     * Only the advanced variant requires it. On submit, values starting with "http" are sent as
     * they are and all others are base64-encoded.
     */
    private String pic_shouquanshu = null;

    /**
     * One ButterKnife handler for every clickable view, dispatched by view id. The Intent is
     * created up front and only used by the cases that open a web page.
     */
    @OnClick({R.id.chelun_apply_dan_pic_shouquan, R.id.chelun_apply_two_city_check, R.id.chelun_apply_two_date_check,
            R.id.chelun_apply_two_kemu_rb1, R.id.chelun_apply_two_kemu_rb2, R.id.chelun_apply_two_kemu_rb3,
            R.id.chelun_apply_two_next, R.id.chelun_apply_two_last, R.id.chelun_apply_two_demo_image,
            R.id.chelun_apply_two_xieyi_ll, R.id.chelun_apply_two_password_isshow,
            R.id.chelun_apply_two_vip_supplement_false_ll, R.id.chelun_apply_two_vip_supplement_true_ll,
            R.id.chelun_apply_two_vip_supplement_tip,
            R.id.chelun_apply_two_vip_pic_shouquanshu, R.id.chelun_apply_two_vip_pic_shouquanshu_del,
            R.id.chelun_apply_two_vip_transfer_tip, R.id.chelun_apply_two_vip_transfer_true_ll, R.id.chelun_apply_two_city_signup_city,
            R.id.chelun_apply_two_vip_transfer_false_ll, R.id.chelun_apply_guide})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.chelun_apply_dan_pic_shouquan:
                intent.setClass(this, GroupWebActivity.class);
                intent.putExtra("group_activity_link", "https://claims.example/compensate/claim_application/protocol.html?enstr=&from=");
                intent.putExtra("group_activity_title", "服务授权协议");
                intent.putExtra("group_activity_code", 4);
                startActivity(intent);
                break;
            case R.id.chelun_apply_guide:
                intent.setClass(this, GroupWebActivity.class);
                intent.putExtra("group_activity_link", "https://claims.example/pdf/web/viewer.html?file=/assets/images/guide.pdf");
                startActivity(intent);
                break;
            case R.id.chelun_apply_two_vip_transfer_tip:
                new MessageDialog(this, "申请人报考小型汽车驾驶证已通过部分科目考试后，因工作、学习、生活等原因居住地变更到外地的，可以申请变更考试地，继续参加剩余科目考试，减轻往返考试负担。").show();
                break;
            // Choosing transfer shows the sign-up city row, renames the city title to the current
            // learning city, and prefills the sign-up city from `origin_city` when getOrder loaded
            // one.
            case R.id.chelun_apply_two_vip_transfer_true_ll:
                transfer = true;
                chelun_apply_two_vip_transfer_false_icon.setImageResource(R.drawable.cl_unselectd);
                chelun_apply_two_vip_transfer_true_icon.setImageResource(R.drawable.cl_selected);
                chelun_apply_two_city_signup_ll.setVisibility(View.VISIBLE);
                chelun_apply_two_city_title.setText("现学车城市");
                if (!StringUtils.isEmpty(origin_city)) {
                    chelun_apply_two_city_signup_city.setText(origin_city);
                } else {
                    chelun_apply_two_city_signup_city.setText("");
                }
                setSubmitBtnEnabled();
                break;
            case R.id.chelun_apply_two_vip_transfer_false_ll:
                // The sign-up city text is cleared so that no stale value remains; submitOrder
                // reads that field only while `transfer` is true.
                transfer = false;
                chelun_apply_two_vip_transfer_true_icon.setImageResource(R.drawable.cl_unselectd);
                chelun_apply_two_vip_transfer_false_icon.setImageResource(R.drawable.cl_selected);
                chelun_apply_two_city_signup_ll.setVisibility(View.GONE);
                chelun_apply_two_city_title.setText("考试城市");
                chelun_apply_two_city_signup_city.setText("");
                setSubmitBtnEnabled();
                break;
            // Both city rows share one dialog; the TextView argument decides which field receives
            // the confirmed city.
            case R.id.chelun_apply_two_city_check:
                showCityDialog(chelunApplyTwoCityTv, "");
                break;
            case R.id.chelun_apply_two_city_signup_city:
                showCityDialog(chelun_apply_two_city_signup_city, "");
                break;
            case R.id.chelun_apply_two_vip_supplement_tip:
                new MessageDialog(this, "若122官网无记录，则需上传补充材料作为挂科依据").show();
                break;
            case R.id.chelun_apply_two_date_check:
                // The binder writes the chosen date into the shared calendar and into the date
                // text, and its listener then recomputes the button state.
                CalendarTextBinder calendarBuildr = new CalendarTextBinder(calendar, chelunApplyTwoDateTv);
                calendarBuildr.setDateSelectListener(new CalendarTextBinder.DateSelectListener() {
                    @Override
                    public void onDateSelected() {
                        setSubmitBtnEnabled();
                    }
                });
                BirthDatePickerDialog birthDatePickerDialog = new BirthDatePickerDialog(this, calendarBuildr, calendar);
                //范围
                birthDatePickerDialog.setRange(6, 0);
                birthDatePickerDialog.show();

                break;
            // The radio buttons only set the subject code; the RadioGroup takes care of their
            // checked states.
            case R.id.chelun_apply_two_kemu_rb1: // 科目1
                kumu_type = 1;
                break;
            case R.id.chelun_apply_two_kemu_rb2: // 科目2
                kumu_type = 2;
                break;
            case R.id.chelun_apply_two_kemu_rb3: // 科目3
                kumu_type = 3;
                break;
            case R.id.chelun_apply_two_demo_image:
                intent.setClass(this, GroupWebActivity.class);
                intent.putExtra("group_activity_link", "https://claims.example/compensate/claim_application/cashexample.html");
                intent.putExtra("group_activity_title", "提现示例");
                intent.putExtra("group_activity_code", 4);
                startActivity(intent);
                break;
            case R.id.chelun_apply_two_last:  //返回上一页
                onBackPressed();
                break;
            case R.id.chelun_apply_two_vip_supplement_true_ll:
                // Choosing to supply extra material reveals the image strip. From then on, the
                // next button rejects a submit that has no supplementary image.
                chelunApplyTwoVipSupplementTrueIcon.setImageResource(R.drawable.cl_selected);
                chelunApplyTwoVipSupplementFalseIcon.setImageResource(R.drawable.cl_unselectd);
                chelunApplyTwoVipSupplementTrueTv.setTextColor(ContextCompat.getColor(this, R.color.color_toolbar));
                chelunApplyTwoVipSupplementFalseTv.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                ll_other.startAnimation(animation_pull_down);
                ll_other.setVisibility(View.VISIBLE);
                supplement = true;
                setSubmitBtnEnabled();
                break;
            case R.id.chelun_apply_two_vip_supplement_false_ll:
                chelunApplyTwoVipSupplementTrueIcon.setImageResource(R.drawable.cl_unselectd);
                chelunApplyTwoVipSupplementFalseIcon.setImageResource(R.drawable.cl_selected);
                chelunApplyTwoVipSupplementFalseTv.setTextColor(ContextCompat.getColor(this, R.color.color_toolbar));
                chelunApplyTwoVipSupplementTrueTv.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                ll_other.setVisibility(View.GONE);
                supplement = false;
                setSubmitBtnEnabled();
                break;
            case R.id.chelun_apply_two_xieyi_ll:  //协议点击
                // Both branches recompute the button, because the agreement flag is required in
                // every variant.
                isAuthorization = !isAuthorization;
                if (isAuthorization) {
                    chelunApplyTwoXieyiIscheck.setImageResource(R.drawable.chelun_xieyi_check);
                    setSubmitBtnEnabled();
                } else {
                    chelunApplyTwoXieyiIscheck.setImageResource(R.drawable.chelun_xieyi_uncheck);
                    setSubmitBtnEnabled();
                }
                break;
            case R.id.chelun_apply_two_next:
                // The values are read from the views at click time. The loop keeps only real
                // images: for example ["p1", null, "p2", "0"] becomes ["p1","p2"], because deleted
                // slots are null and the add tile is "0".
                String newdate = chelunApplyTwoDateTv.getText().toString();
                String city = chelunApplyTwoCityTv.getText().toString();
                String password = chelunApplyTwoPassword.getText().toString();
                ArrayList<String> other = new ArrayList<>();
                for (int i = 0; i < mPicList.size(); i++) {
                    if (!(mPicList.get(i) == null) && !mPicList.get(i).equals("0")) {
                        other.add(mPicList.get(i));
                    }
                }
                // This is the exact text getLngAndLat writes when geocoding fails.
                // setSubmitBtnEnabled counts it as a non-empty city, so it has to be rejected
                // here.
                if (city.equals("定位失败")) {
                    Toast.makeText(mContent, "请先选择考试城市", Toast.LENGTH_SHORT).show();
                } else {
                    // Choosing to supply extra material requires at least one real image after the
                    // filtering above.
                    if (supplement && other.size() == 0) { //选择补充材料时必须上传图片
                        Toast.makeText(mContent, "请添加补充材料", Toast.LENGTH_SHORT).show();
                    } else {
                        Logger.d("" + other.toString());
                        // The subject code is sent as a decimal string, for example "5" in the
                        // relearn variant.
                        submitOrder(city, newdate, password, kumu_type + "", other);
                    }
                }
                break;
            case R.id.chelun_apply_two_password_isshow:
                // Confirming the info dialog opens a call dialog. Its call button only opens the
                // dialer with the number prefilled, because ACTION_DIAL needs no call permission.
                MessageDialog msgDialog = new MessageDialog(this, "即交通安全综合服务管理平台。如忘记密码，请至官网122.gov.cn进行找回密码操作。如需帮助请联系在线客服或拨打官方服务热线4000-000-000");
                msgDialog.show();
                msgDialog.setConfirmCallback(new MessageDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        final CallDialog callDialog = new CallDialog(mContent, "4000-000-000");
                        callDialog.show();
                        callDialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                callDialog.dismiss();
                            }
                        });
                        callDialog.setCallListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                                startActivity(intent);
                                callDialog.dismiss();
                            }
                        });
                    }
                });

                break;
            case R.id.chelun_apply_two_vip_pic_shouquanshu:  //图片上传
                // An empty slot opens the picker with pic_type 1, and a filled slot opens the
                // preview. The button recomputation here runs before any image arrives;
                // onActivityResult recomputes it again once the picked image is stored.
                if (pic_shouquanshu == null) {
                    pic_type = 1; //授权
                    openPhoto();
                    setSubmitBtnEnabled();
                } else {
                    ArrayList<String> imgList = new ArrayList<>();
                    imgList.add(pic_shouquanshu);
                    startImageEnlarge(imgList, 0);
                }
                break;
            case R.id.chelun_apply_two_vip_pic_shouquanshu_del:  //删除
                // Loading an empty string clears the thumbnail. With `pic_shouquanshu` set to
                // null, the advanced variant's button turns unclickable again.
                Glide.with(this).load("").into(chelunApplyTwoVipPicShouquanshu);
                pic_shouquanshu = null;
                chelunApplyTwoVipPicShouquanshuDel.setVisibility(View.INVISIBLE);
                setSubmitBtnEnabled();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles clickability and background instead of the enabled state. Every variant needs a
     * non-blank trimmed password, non-empty city and date texts, and the agreement flag; type 2
     * also needs a non-empty authorization image. The city text "定位失败" passes the length check,
     * which is why the click handler tests for it separately.
     */
    private void setSubmitBtnEnabled() {
        if (type == 2) {
            if (!StringUtils.isEmpty(chelunApplyTwoPassword.getText().toString().trim())
                    && chelunApplyTwoCityTv.getText().length() > 0
                    && chelunApplyTwoDateTv.getText().length() > 0
                    && isAuthorization && !StringUtils.isEmpty(pic_shouquanshu)
            ) {
                chelunApplyTwoNext.setClickable(true);
                chelunApplyTwoNext.setBackgroundResource(R.drawable.shape_login_btn_blue);
            } else {
                chelunApplyTwoNext.setClickable(false);
                chelunApplyTwoNext.setBackgroundResource(R.drawable.btn_uncheck_gray);
            }
        } else {
            if (!StringUtils.isEmpty(chelunApplyTwoPassword.getText().toString().trim())
                    && chelunApplyTwoCityTv.getText().length() > 0
                    && chelunApplyTwoDateTv.getText().length() > 0
                    && isAuthorization
            ) {
                chelunApplyTwoNext.setClickable(true);
                chelunApplyTwoNext.setBackgroundResource(R.drawable.shape_login_btn_blue);
            } else {
                chelunApplyTwoNext.setClickable(false);
                chelunApplyTwoNext.setBackgroundResource(R.drawable.btn_uncheck_gray);
            }
        }
    }

    /**
     * 城市弹窗
     *
     * @param textView 显示所选城市的控件
     * @param city     未使用
     */
    private void showCityDialog(final TextView textView, String city) {
        // The listeners are replaced each time the dialog opens, so the confirmed city goes to the
        // TextView passed in the latest call. Confirming also recomputes the button, because the
        // city is a required field.
        cityDialog.show();
        cityDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityDialog.dismiss();
                String selectedCity = cityDialog.getSelectedCity();
                textView.setText(selectedCity);
                setSubmitBtnEnabled();
            }
        });
        cityDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityDialog.dismiss();
            }
        });
    }

    /**
     * Directory where the picker saves compressed images, under the external storage's Download
     * folder.
     */
    String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "Download" + File.separator;

    /**
     * Tells onActivityResult where a picked image belongs: -1 appends it to `mPicList`, 1 stores
     * it as the authorization image, and any other value ignores it.
     */
    private int pic_type = 0;
    /**
     * Supplementary images in display order. Entries are local paths or server URLs; null marks a
     * deleted slot and "0" marks the add tile that addMaskList appends at the end.
     */
    private ArrayList<String> mPicList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 188, the code openPhoto uses, is handled, and
        // an empty selection changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> outJson = PictureSelector.obtainMultipleResult(data);
                    if (outJson.size() > 0) {
                        switch (pic_type) {
                            case -1:
                                // The list is compacted before the new image is added, and
                                // stepping i back keeps the index on the element that moved into
                                // the removed slot. Example: ["a", null, "0"] loses null at i=1
                                // and "0" on the next pass, leaving ["a"]; after the append and
                                // addMaskList it becomes ["a","p","0"].
                                for (int i = 0; i < mPicList.size(); i++) {
                                    if (mPicList.get(i) == null || mPicList.get(i).equals("0")) {
                                        mPicList.remove(i);
                                        i--;
                                    }
                                }
                                for (LocalMedia localMedia : outJson) {
                                    String picPath = localMedia.getPath();
                                    mPicList.add(picPath);
                                    // Because openPhoto sets maxSelectNum(1), this loop runs once
                                    // per pick.
                                    addMaskList();
                                    // The scroll is posted so that it runs after the new tile has
                                    // been laid out, which brings the add tile at the right end
                                    // into view.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            chelun_apply_two_horscroll.fullScroll(View.FOCUS_RIGHT);
                                        }
                                    });
                                }

                                break;
                            case 1:  //授权书
                                // Only the first selected item is used, matching the
                                // single-selection mode of the picker.
                                pic_shouquanshu = outJson.get(0).getPath();
                                Glide.with(this).load(outJson.get(0).getPath()).into(chelunApplyTwoVipPicShouquanshu);
                                setSubmitBtnEnabled();
                                chelunApplyTwoVipPicShouquanshuDel.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    private void openPhoto() {
        // Opens a single-image gallery with the camera available and compression into `path`; the
        // request code 188 must stay the same as the one handled in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(com.bumptech.glide.AppUtils.imageEngine)
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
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


    private void checkPermissionCallPhone() {
        // Requests coarse and fine location; once granted, it resolves the current city through
        // getLngAndLat.
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                getLngAndLat();
            }
        }, R.string.camera,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private int choosecity = 0;
    /**
     * All callbacks are empty. getLngAndLat registers this listener and onDestroy removes it, and
     * the city is taken from the last known network location.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    @Override
    protected void onDestroy() {
        // Location updates are removed before the activity is torn down, so the location manager
        // no longer holds this listener.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    /**
     * Continues if either location permission is granted; if neither is, `result` stays as it was
     * and the city shows "定位失败".
     */
    private void getLngAndLat() {
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //是否为网络位置控制器
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000 * 1, 0, locationListener);
            }

            // Only the network provider's last known fix is used; if there is none, `result` stays
            // null and the failure branch runs.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                result = getAddress(location);
            }
        }
        if (result != null && result.size() > 0) {
            // The TextView is updated through runOnUiThread, because this method can run on the
            // worker thread that initData starts.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.d(result.get(0).toString());
                    // Shows the province plus the sub-admin area, or falls back to the locality.
                    // Example: adminArea "A" with subAdminArea null and locality "B" gives "A B".
                    if (result.get(0).getSubAdminArea() != null) {
                        chelunApplyTwoCityTv.setText(result.get(0).getAdminArea() + " " + result.get(0).getSubAdminArea());
                    } else {
                        chelunApplyTwoCityTv.setText(result.get(0).getAdminArea() + " " + result.get(0).getLocality());
                    }
                }
            });

        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    chelunApplyTwoCityTv.setText("定位失败");
                }
            });
        }
    }

    /**
     * Asks the platform Geocoder for at most one address. Any exception, such as an IOException
     * when no geocoding service can be reached, is logged and yields null, which getLngAndLat
     * treats as a failed lookup.
     */
    private List<Address> getAddress(Location location) {
        List<Address> result = null;
        try {
            if (location != null) {
                Geocoder gc = new Geocoder(this, Locale.getDefault());
                result = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 图片预览
     *
     * @param data  图片地址列表
     * @param index 初始显示的位置
     */

    private void startImageEnlarge(ArrayList<String> data, int index) {
        Intent intent = new Intent(this, ImageEnlargeActivity.class);
        intent.putExtra("position", index);
        intent.putExtra("image_path", data);
        startActivity(intent);
    }

    /**
     * Loads a saved claim and fills the form from it. Status 1000 populates the fields, any other
     * status shows the server's msg in the error view, a JSON error shows a parse message, and a
     * network failure shows the network error. The loading view is dismissed after every outcome.
     */
    private void getOrder(String id) {
        final Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.post("https://claims.example/api/v5/claim/getInfo", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean state) {
                if (state) {
                    try {
                        final JSONObject object = new JSONObject((String) obj);
                        Logger.d("上传参数" + params.toString());
                        // 返回数据含密码，只记录状态
                        Logger.d("返回参数" + object.optInt("status"));
                        if (object.optInt("status") == 1000) {
                            loadError.hide();
                            mLoadingData.dismiss();
                            // optString returns an empty string for a missing key, so the isEmpty
                            // checks below leave the defaults from initView untouched for absent
                            // fields.
                            String city = object.optJSONObject("data").optJSONObject("claim_info").optString("city");
                            String examed_at = object.optJSONObject("data").optJSONObject("claim_info").optString("examed_at");
                            String password = object.optJSONObject("data").optJSONObject("claim_info").optString("password");
                            pic_shouquanshu = object.optJSONObject("data").optJSONObject("claim_info").optString("authorization");
                            int open_pay = object.optJSONObject("data").optJSONObject("claim_info").optInt("open_pay");
                            int claimtype = object.optJSONObject("data").optJSONObject("claim_info").optInt("type");
                            int is_migration = object.optJSONObject("data").optJSONObject("claim_info").optInt("is_migration");
                            origin_city = object.optJSONObject("data").optJSONObject("claim_info").optString("origin_city");
                            // Restores the transfer choice exactly as a click on the transfer
                            // option would, including the sign-up city text.
                            if (is_migration == 1) {
                                transfer = true;
                                chelun_apply_two_vip_transfer_false_icon.setImageResource(R.drawable.cl_unselectd);
                                chelun_apply_two_vip_transfer_true_icon.setImageResource(R.drawable.cl_selected);
                                chelun_apply_two_city_signup_ll.setVisibility(View.VISIBLE);
                                chelun_apply_two_city_title.setText("现学车城市");
                                chelun_apply_two_city_signup_city.setText(origin_city);
                            }
                            // open_pay 1 means the agreement was accepted; any other value leaves
                            // it unchecked.
                            if (open_pay == 1) {
                                isAuthorization = true;
                                chelunApplyTwoXieyiIscheck.setImageResource(R.drawable.chelun_xieyi_check);
                            } else {
                                isAuthorization = false;
                                chelunApplyTwoXieyiIscheck.setImageResource(R.drawable.chelun_xieyi_uncheck);
                            }
                            if (!StringUtils.isEmpty(city)) {
                                chelunApplyTwoCityTv.setText(city);
                            }
                            if (!StringUtils.isEmpty(examed_at)) {
                                chelunApplyTwoDateTv.setText(examed_at);
                            }
                            if (!StringUtils.isEmpty(password)) {
                                chelunApplyTwoPassword.setText(password);
                            }
                            // The saved subject code checks the matching radio button. Code 5
                            // (relearn) leaves the radios untouched, and any unknown code falls
                            // back to subject 1.
                            switch (claimtype) {
                                case 1: // 科目1
                                    chelunApplyTwoKemuRb1.setChecked(true);
                                    chelunApplyTwoKemuRb2.setChecked(false);
                                    chelunApplyTwoKemuRb3.setChecked(false);
                                    kumu_type = 1;
                                    break;
                                case 2: // 科目2
                                    chelunApplyTwoKemuRb1.setChecked(false);
                                    chelunApplyTwoKemuRb2.setChecked(true);
                                    chelunApplyTwoKemuRb3.setChecked(false);
                                    kumu_type = 2;
                                    break;
                                case 3: // 科目3
                                    chelunApplyTwoKemuRb1.setChecked(false);
                                    chelunApplyTwoKemuRb2.setChecked(false);
                                    chelunApplyTwoKemuRb3.setChecked(true);
                                    kumu_type = 3;
                                    break;
                                case 5: // 重学
                                    kumu_type = 5;
                                    break;
                                default:
                                    kumu_type = 1;
                                    break;
                            }

                            // An empty authorization string is turned into null, so tapping the
                            // slot opens the picker instead of previewing an empty path.
                            if (!StringUtils.isEmpty(pic_shouquanshu)) {
                                ImageLoader.display(ChelunApplyTwoActivity.this, pic_shouquanshu, chelunApplyTwoVipPicShouquanshu);
                                chelunApplyTwoVipPicShouquanshuDel.setVisibility(View.VISIBLE);
                            } else {
                                pic_shouquanshu = null;
                            }
                            JSONArray other = object.optJSONObject("data").optJSONObject("claim_info").optJSONArray("other");
                            // Images are restored only outside the relearn code. Clearing removes
                            // the "0" sentinel that initData added, and addMaskList appends a
                            // fresh one: for example ["u1","u2"] becomes ["u1","u2","0"]. The
                            // supplement choice is then shown as selected.
                            if (other != null && other.length() > 0 && kumu_type != 5) {
                                mPicList.clear();
                                for (int i = 0; i < other.length(); i++) {
                                    String pic = other.optString(i);
                                    mPicList.add(pic);
                                }
                                addMaskList();
                                chelunApplyTwoVipSupplementTrueIcon.setImageResource(R.drawable.cl_selected);
                                chelunApplyTwoVipSupplementFalseIcon.setImageResource(R.drawable.cl_unselectd);
                                chelunApplyTwoVipSupplementTrueTv.setTextColor(ContextCompat.getColor(ChelunApplyTwoActivity.this, R.color.color_toolbar));
                                chelunApplyTwoVipSupplementFalseTv.setTextColor(ContextCompat.getColor(ChelunApplyTwoActivity.this, R.color.gray_999999));
                                ll_other.startAnimation(animation_pull_down);
                                ll_other.setVisibility(View.VISIBLE);
                                supplement = true;
                            }
                            // Runs after all fields are restored, so the button reflects the
                            // reloaded claim.
                            setSubmitBtnEnabled();
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    loadError.showError(101, object.optString("msg"), null, R.drawable.load_error);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        loadError.showError(101, "数据解析错误~", null, R.drawable.load_error);
                        e.printStackTrace();
                    }
                } else {
                    loadError.showNetError();
                }
                // Runs after every branch; the success branch already dismissed the view, so this
                // second call covers the error paths.
                mLoadingData.dismiss();

            }
        }, params);
    }

    /**
     * Builds the submit form. `open_pay` is always "1", and `id` is the data id from the intent.
     * Type 2 adds the vip token and the authorization image, a chosen supplement adds the indexed
     * images, and a chosen transfer adds the migration fields.
     */
    private void submitOrder(final String city, final String newDate, final String pass, String kemu_type, final ArrayList<String> other) {
        showLoadingDialog();
        final Map<String, String> params = new HashMap<>();
        params.put("city", city);
        params.put("type", kemu_type);
        params.put("examed_at", newDate);
        params.put("password", pass);
        params.put("open_pay", "1");
        params.put("id", id);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        // The token is read for every variant, but it is only sent for type 2; it is also
        // forwarded to the finish screen.
        final String vip_token = getIntent().getStringExtra("chelun_vip_token"); // 进阶Token
        if (type == 2) { // 进阶类型
            params.put("vip_token", vip_token);
            // 日志中不记录密码与Token
            Map<String, String> logParams = new HashMap<>(params);
            logParams.remove("password");
            logParams.remove("vip_token");
            Logger.d("上传参数" + logParams.toString());
            // For type 2 the button cannot become clickable while `pic_shouquanshu` is empty, so a
            // value is present here. Values starting with "http" came from getOrder and are sent
            // unchanged.
            if (pic_shouquanshu.startsWith("http")) {
                params.put("authorization", pic_shouquanshu);
            } else {
                params.put("authorization", "data:image/jpeg;base64," + ImageBase64Utils.encode(this, pic_shouquanshu));
            }
        }
        if (supplement) { //是否有补充材料
            // Produces keys other[0], other[1] and so on, in the filtered order. Example: a server
            // URL followed by a local path gives other[0] as the URL and other[1] as a data URI
            // with the base64 file content.
            for (int i = 0; i < other.size(); i++) {
                if (other.get(i).startsWith("http")) {
                    params.put("other[" + i + "]", other.get(i));
                } else {
                    params.put("other[" + i + "]", "data:image/jpeg;base64," + ImageBase64Utils.encode(this, other.get(i)));
                }
            }
        }
        if (transfer) {
            // The sign-up city is read from its TextView at submit time, so edits made after the
            // transfer choice are included.
            String origin_city = chelun_apply_two_city_signup_city.getText().toString();
            params.put("is_migration", "1");
            params.put("origin_city", "" + origin_city);
        }
        HttpUtils.post("https://claims.example/api/v5/claim/claimInfo", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean state) {
                // The loading dialog is closed before the result is examined, so it closes on
                // success, on a server error and on a network failure.
                dismissLoadingDialog();
                if (state) {
                    try {
                        final JSONObject object = new JSONObject((String) obj);
                        Logger.d("返回参数" + object);
                        // Status 1000 continues the flow, 1002 shows the msg and opens
                        // ChelunVipCheckActivity, and any other status only shows the server's
                        // msg.
                        if (object.optInt("status") == 1000) {
                            String data_id = object.optJSONObject("data").optString("id");
                            String showFirst = object.optJSONObject("data").optString("showFirst");
                            Intent intent = new Intent();
                            // Types 0 and 2 go to the finish screen with the new data id. The
                            // relearn variant goes on to ChelunApplyRepeatPicActivity with the
                            // data id, `reset_id` and the server's `showFirst` value.
                            if (type == 0 || type == 2) { // 单科与进阶类型
                                intent.setClass(ChelunApplyTwoActivity.this, ChelunFinishActivity.class);
                                intent.putExtra("chelun_submit_data_id", data_id);
                                intent.putExtra("chelun_choose_type", type);
                                intent.putExtra("chelun_vip_token", vip_token);
                                intent.putExtra("chelun_is_public", is_public);
                                startActivity(intent);
                            } else { // 重学类型
                                intent.setClass(ChelunApplyTwoActivity.this, ChelunApplyRepeatPicActivity.class);
                                intent.putExtra("chelun_submit_data_id", data_id);
                                intent.putExtra("chelun_submit_id", reset_id);
                                intent.putExtra("chelun_submit_showFirst", showFirst);
                                startActivity(intent);
                            }
                        } else if (object.optInt("status") == 1002) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContent, object.optString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            });
                            startActivity(new Intent(ChelunApplyTwoActivity.this, ChelunVipCheckActivity.class));
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContent, object.optString("msg"), Toast.LENGTH_SHORT).show();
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
