/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday, phone and
 * email. It loads the profile with a GET to auth/me carrying a bearer token, and setUI fills the
 * rows from the returned JSON, showing 未完善 for missing values. Tapping a row opens a dialog or
 * picker; the listener attached to it is given this activity and calls back into its public
 * set*Post or avatar methods. Each set*Post sends one field to its own endpoint and passes the
 * value and an index from 0 to 4 to ProfileUpdateCallback. Avatar changes go through the album or
 * camera picker, then upLoadFilePost.
 */
package com.pelberen.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.AppUtils;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import picker.DatePickListener;

import dialog.ChoiceDialog;
import dialog.EditInfoDialog;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import org.json.JSONObject;

import app.ui.handlers.JsonResponseCallback;
import app.ui.handlers.ResponseCallback;

import statuslayout.StatusLayoutManager;

import debug.DebugLog;

import profile.ActivityTask;
import profile.AvatarPicker;
import profile.PictureResultListener;
import profile.ProfileUpdateCallback;

public class InformationActivity extends BaseActivity implements View.OnClickListener, DatePickListener {
    /**
     * Created in initView over the load view and put into its loading state; it is public so that
     * callbacks holding this activity can switch it.
     */
    public StatusLayoutManager statusLayoutManager;
    public RoundedImageView actvivty_infomation_avatr;
    public TextView actvivty_infomation_nickname;
    public TextView actvivty_infomation_sex;
    public TextView actvivty_infomation_birthday;
    private TextView actvivty_infomation_phone;
    public TextView actvivty_infomation_email;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_information;
    }

    @Override
    public void initData() {
        // Starts the profile request; the reply is handled by JsonResponseCallback with number 6.
        LoadingDataGet();
    }

    @Override
    public void initView() {
        setTitle("个人中心");
        // Clicks go to the parent rows, not the value text views, so the whole row is tappable.
        findViewById(R.id.actvivty_infomation_avatr_parent).setOnClickListener(InformationActivity.this);//头像
        findViewById(R.id.actvivty_infomation_nickname_parent).setOnClickListener(InformationActivity.this);//昵称
        findViewById(R.id.actvivty_infomation_sex_parent).setOnClickListener(InformationActivity.this);//性别
        findViewById(R.id.actvivty_infomation_birthday_parent).setOnClickListener(InformationActivity.this);//生日
        findViewById(R.id.actvivty_infomation_phone_parent).setOnClickListener(InformationActivity.this);//手机
        findViewById(R.id.actvivty_infomation_email_parent).setOnClickListener(InformationActivity.this);//email
        actvivty_infomation_avatr = findViewById(R.id.actvivty_infomation_avatr);
        actvivty_infomation_nickname = findViewById(R.id.actvivty_infomation_nickname);//昵称
        actvivty_infomation_sex = findViewById(R.id.actvivty_infomation_sex);//性别
        actvivty_infomation_birthday = findViewById(R.id.actvivty_infomation_birthday);//生日
        actvivty_infomation_phone = findViewById(R.id.actvivty_infomation_phone);//手机
        actvivty_infomation_email = findViewById(R.id.actvivty_infomation_email);//email
        statusLayoutManager = setLoading(findViewById(R.id.actvivty_infomation_load));
        // The loading state is shown right away, before the profile reply arrives.
        statusLayoutManager.showLoading();
    }

    @Override
    public void onClick(View view) {
        // Dispatch by row id; the phone row is matched only so that its click does nothing.
        if (view.getId() == R.id.actvivty_infomation_avatr_parent) {
            showDialogAvatar();
        } else if (view.getId() == R.id.actvivty_infomation_nickname_parent) {
            showDialogInformationName();
        } else if (view.getId() == R.id.actvivty_infomation_sex_parent) {
            showDialogSex();
        } else if (view.getId() == R.id.actvivty_infomation_birthday_parent) {
            showDialogTime();
        } else if (view.getId() == R.id.actvivty_infomation_phone_parent) {
            // 手机号点击无操作
        } else if (view.getId() == R.id.actvivty_infomation_email_parent) {
            showDialogInformationEmail();
        }
    }

    private void showDialogAvatar() {
        // ChoiceDialog type 0 is the avatar choice. Its listener, AvatarPicker, is given both the
        // activity and the dialog.
        ChoiceDialog choiceDialog = new ChoiceDialog(this, 0);
        choiceDialog.show();
        choiceDialog.mListener = new AvatarPicker(InformationActivity.this, choiceDialog);
    }

    private void showDialogInformationEmail() {
        String temp = actvivty_infomation_email.getText().toString().trim();
        // The current email text is passed in as the starting value.
        EditInfoDialog editInfoDialog = new EditInfoDialog(this, "", "请输入正确的邮箱", temp);
        editInfoDialog.show();
        // The title depends on the placeholder set by setUI: 未完善 means no email yet, so 设置邮箱 is
        // shown instead of 修改邮箱.
        editInfoDialog.updateTitle(temp.equals("未完善") ? "设置邮箱" : "修改邮箱");
        // ActivityTask number 0 is used for email and 1 for nickname, and each gets the dialog it
        // reads from.
        editInfoDialog.listener = new ActivityTask(this, editInfoDialog, 0);
    }

    private void showDialogInformationName() {
        String temp = actvivty_infomation_nickname.getText().toString().trim();
        EditInfoDialog editInfoDialog = new EditInfoDialog(this, "修改昵称", "请输入昵称", temp);
        editInfoDialog.show();
        editInfoDialog.listener = new ActivityTask(this, editInfoDialog, 1);
    }

    private void showDialogSex() {
        // Type 2 opens the gender choice, and its result goes to PictureResultListener with number
        // 2.
        ChoiceDialog choiceDialog = new ChoiceDialog(this, 2);
        choiceDialog.show();
        choiceDialog.mListener = new PictureResultListener(InformationActivity.this, 2);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onDatePicked(int year, int month, int day) {
        // Month and day are zero-padded one at a time. For example, 2001, 3, 5 gives "2001-3-5",
        // then "2001-03-5", then the text after the last dash becomes "05", giving "2001-03-05".
        String str = year + "-" + month + "-" + day;
        if (month < 10) {
            str = year + "-" + "0" + month + "-" + day;
        }
        if (day < 10) {
            // Cutting at the last dash keeps any month padding already added, so only the day part
            // is replaced.
            str = str.substring(0, str.lastIndexOf('-') + 1) + "0" + day;
        }
        setBirthdayPost(str);
    }

    private void showDialogTime() {
        DatePicker datePicker = new DatePicker(this);
        DateWheelLayout wheelLayout = datePicker.getWheelLayout();
        DateEntity start = new DateEntity();
        start.year = 1900;
        start.month = 1;
        start.day = 1;
        // The picker spans 1900-01-01 to today and opens on today, so a future birthday cannot be
        // chosen.
        wheelLayout.setRange(start, DateEntity.today(), DateEntity.today());
        wheelLayout.setResetWhenLinkage(false);
        // The chosen date comes back through onDatePicked, which this activity implements.
        datePicker.setOnDatePickedListener(InformationActivity.this);
        datePicker.show();
    }

    private void LoadingDataGet() {
        HttpHeaders headers = new HttpHeaders();
        // Every authenticated request here builds the same bearer header from AppUtils.getToken.
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));

        OkGo.<String>get("https://api.service.example/client/v1/auth/me")
                .headers(headers)
                .tag(this)
                .execute(new JsonResponseCallback(6, InformationActivity.this));
    }

    /**
     * 设置UI
     */
    public final void setUI(JSONObject json) {
        String avatar = json.optString("avatar_url");
        // The placeholder image is shown until the avatar URL loads.
        Glide.with((Context) InformationActivity.this).load(avatar).placeholder(R.mipmap.mine_avatar_placeholder).into(actvivty_infomation_avatr);

        // optString yields an empty string for a missing key, which the checks below turn into
        // 未完善.
        String name = json.optString("name");
        String birthday = json.optString("birthday");
        String mobile = json.optString("mobile");
        String email = json.optString("email");
        // optInt gives 0 for a missing gender, which falls to the 未完善 branch.
        int gender = json.optInt("gender");

        actvivty_infomation_nickname.setText(TextUtils.isEmpty(name) ? "未完善" : name);
        actvivty_infomation_birthday.setText(TextUtils.isEmpty(birthday) ? "未完善" : birthday);
        actvivty_infomation_email.setText(TextUtils.isEmpty(email) ? "未完善" : email);
        StringBuilder stringBuilder = new StringBuilder(mobile);
        if (mobile.length() >= 4) {
            // Characters 3 to 6 are masked, so "13812345678" becomes "138****5678". A 5-character
            // value becomes "123****" because the replace end is clamped to the length, and values
            // shorter than 4 are shown unchanged.
            stringBuilder.replace(3, 7, "****");
        }
        String mobile_temp = stringBuilder.toString();
        actvivty_infomation_phone.setText(mobile_temp);
        if (gender == 1) {
            actvivty_infomation_sex.setText("男");
        } else if (gender == 2) {
            actvivty_infomation_sex.setText("女");
        } else {
            actvivty_infomation_sex.setText("未完善");
        }
    }

    /**
     * 头像设置
     */
    public final void setAvatarFromAlbum() {
        // Album selection allows one image, and the result goes to PictureResultListener with
        // number 0.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)//单选
                .imageEngine(AppUtils.imageEngine)
                .forResult(new PictureResultListener(this, 0));
    }

    public final void setAvatarFromCamera() {
        // Camera capture reports to PictureResultListener with number 1.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .forResult(new PictureResultListener(this, 1));
    }

    /**
     * Sends the uploaded file's URL as the new avatar, with index 0 for ProfileUpdateCallback.
     */
    public final void setAvatarPost(String file_url) {
        Map<String, String> tempSms = new HashMap<>();
        tempSms.put("avatar_url", file_url);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));

        OkGo.<String>post("https://api.service.example/client/v1/auth/set_avatar")
                .tag(this)
                .params(tempSms)
                .headers(headers)
                .execute(new ProfileUpdateCallback(this, InformationActivity.this, file_url, 0));
    }

    /**
     * The parameter carries the date text from onDatePicked, which is posted as birthday with
     * index 1.
     */
    private void setBirthdayPost(String nickName) {
        Map<String, String> tempSms = new HashMap<>();
        tempSms.put("birthday", nickName);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        DebugLog.log("上传数据=" + nickName);
        OkGo.<String>post("https://api.service.example/client/v1/auth/set_birthday")
                .tag(this)
                .params(tempSms)
                .headers(headers)
                .execute(new ProfileUpdateCallback(this, InformationActivity.this, nickName, 1));
    }

    /**
     * Index 2 marks the email update.
     */
    public final void setEmailPost(String email) {
        Map<String, String> tempSms = new HashMap<>();
        tempSms.put("email", email);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));

        OkGo.<String>post("https://api.service.example/client/v1/auth/set_email")
                .tag(this)
                .params(tempSms)
                .headers(headers)
                .execute(new ProfileUpdateCallback(this, InformationActivity.this, email, 2));
    }

    /**
     * Index 3 marks the nickname update.
     */
    public final void setNickNamePost(String nickName) {
        Map<String, String> tempSms = new HashMap<>();
        tempSms.put("name", nickName);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));

        OkGo.<String>post("https://api.service.example/client/v1/auth/set_nickname")
                .tag(this)
                .params(tempSms)
                .headers(headers)
                .execute(new ProfileUpdateCallback(this, InformationActivity.this, nickName, 3));
    }

    /**
     * The gender is sent as a string, with index 4 for the callback.
     */
    public final void setSexPost(String sex) {
        Map<String, String> tempSms = new HashMap<>();
        tempSms.put("gender", sex);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));

        OkGo.<String>post("https://api.service.example/client/v1/auth/set_gender")
                .tag(this)
                .params(tempSms)
                .headers(headers)
                .execute(new ProfileUpdateCallback(this, InformationActivity.this, sex, 4));
    }

    /**
     * 上传文件
     */
    public final void upLoadFilePost(String path) throws IOException {
        // The picked path is copied into the app cache first, and that copy is the file that gets
        // uploaded.
        Uri uri1 = Uri.fromFile(new File(path));
        File file = AppUtils.copyToCache(InformationActivity.this, uri1);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));


        // A multipart upload with the file and the entrance field "avatar". Its reply goes to
        // ResponseCallback with numbers 0 and 4.
        OkGo.<String>post("https://api.service.example/client/v1/upload/api")
                .tag(this)
                .params("file", file)
                .params("entrance", "avatar")//非文件
                .headers(headers)
                .isMultipart(true)
                .execute(new ResponseCallback(this, InformationActivity.this, 0, 4));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
