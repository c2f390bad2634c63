/*
 * Shows the claim-service home page. On creation it binds views, shows a loading view, builds the
 * apply-type chooser and a floating customer-chat image, and shows the guide dialog the first
 * time, tracked by a UserStore flag. initData fires a tutorial request and a notice request. The
 * tutorial response fills the tutorial text, hides or shows the error view, dismisses the loading
 * view and only then attaches the floating chat popup. Button clicks route to web pages, login,
 * the wallet claim screen or the chooser, while mPicList keeps photo tiles in step with picture
 * selector results.
 */
package com.pelberen.activity.chelun;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.mine.wallet.ClaimMoneyActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DeviceUtils2;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.AnimatedPopup;
import com.pelberen.view.dialog.ChooseDialog;
import com.pelberen.view.dialog.CommonDialog;
import com.pelberen.view.dialog.FirstLaunchDialog;
import com.pelberen.view.loading.LoadingView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChelunGroupActivity extends BaseActivity {
    @BindView(R.id.chelun_jiaocheng)
    TextView chelunJiaocheng;
    @BindView(R.id.chelun_study)
    TextView chelun_study;


    /**
     * Set in onStart and read in onPause, so the dwell time runs from the latest onStart; a pause
     * and resume without a stop keeps the earlier start time.
     */
    private long enterTime;
    private long outTime;

    /**
     * Download folder on external storage, with a trailing separator; openPhoto tells the picture
     * selector to write compressed images here.
     */
    String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "Download" + File.separator;
    /**
     * Image paths in display order. The entry "0" marks the add tile and is appended by
     * addMaskList, and a null entry marks a deleted image that is skipped when tiles are built;
     * both kinds are stripped before new picker results are appended.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Receives the deleted tile's index plus one on each delete click; in this class it is only
     * logged.
     */
    private ArrayList<Integer> remove_list = new ArrayList<>();

    private LoadErrorView loadError;
    private LoadingView mLoadingData;

    /**
     * Offers claim types; the listener below turns the chosen index into the next screen.
     */
    private ChooseDialog chelunChooseDialog;

    /**
     * Floating customer-chat button, built in initView but attached only when the tutorial request
     * returns status 1000.
     */
    private ImageView imageView;

    @Override
    protected void onStart() {
        super.onStart();
        //进入页面的时间
        enterTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //离开页面的时间
        outTime = System.currentTimeMillis();
        //停留的时间ms
        long stopTime = outTime - enterTime;
        // Integer seconds with a floor of one: 400 ms reports 1, 2500 ms reports 2, and exactly
        // 1000 ms reports 1 through the division.
        if (stopTime < 1000) {
            stopTime = 1;
        } else {
            stopTime = stopTime / 1000;//秒
        }

        EventTracker.onEvent(ChelunGroupActivity.this, "exposure",
                "jiakao_compensate_homepage_enter", stopTime + "");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_chelun_group);
        ButterKnife.bind(this);
        // Creates and shows the loading view before any request starts; only getOrder's callback
        // dismisses it.
        initLoadError();
        initTitle("驾考保在线理赔服务");



        chelunChooseDialog = new ChooseDialog(this);
        chelunChooseDialog.setOnChooseListener(new ChooseDialog.ChooseListener() {
            @Override
            public void onChoose(int index) {
                Intent intent = new Intent();
                // Index 2 opens the VIP check screen; any other index opens the apply screen and
                // carries the index as chelun_choose_type so that screen receives the picked type.
                if (index == 2) {
                    intent.setClass(ChelunGroupActivity.this, ChelunVipCheckActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(ChelunGroupActivity.this, ChelunApplyActivity.class);
                    intent.putExtra("chelun_choose_type", index);
                    startActivity(intent);
                }

            }
        });
        imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.chelun_kefu1);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Chat needs storage, microphone and camera access, and the chat is opened only
                // inside onGranted.
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatUtils.openChat(ChelunGroupActivity.this, "YOUR_SERVICE_CHAT_ID",
                                false, "", 2);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA);
            }
        });

        boolean guideShown = UserStore.isGuideDialogShown(ChelunGroupActivity.this);

        FirstLaunchDialog firstLaunchDialog = new FirstLaunchDialog(ChelunGroupActivity.this,false);

        // The flag is written right after show, so the guide appears on the first visit only, even
        // if the user leaves before closing it.
        if(!guideShown){
            firstLaunchDialog.show();
            UserStore.setGuideDialogShown(ChelunGroupActivity.this, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves the list and the tiles untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Strip the add-tile sentinel and deleted entries first; i-- rechecks the slot
                    // the next element shifted into. Example: [a, null, 0] becomes [a].
                    for (int i = 0; i < mPicList.size(); i++) {
                        if (mPicList.get(i) == null || mPicList.get(i).equals("0")) {
                            mPicList.remove(i);
                            i--;
                        }
                    }
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only compressed media are added, which openPhoto arranges with
                    // compress(true). Each one appends its compressed path and rebuilds the tiles,
                    // which ends the list with a new "0": [a] plus b gives [a, b, 0].
                    for (LocalMedia media : selectList) {
                        if (media.isCompressed()) {
                            String compressPath = media.getCompressPath();
                            mPicList.add(compressPath);
                            com.orhanobut.logger.Logger.d("添加图片成功", "" + mPicList.toString());
                            addMaskList();
                            Handler mHandler = new Handler();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Appends the add-tile sentinel, then inflates one tile per non-null entry: the sentinel gets
     * the add icon with its delete button hidden, and a path is loaded through Glide with delete
     * shown.
     */
    private void addMaskList() {
        mPicList.add("0");
        ImageView add_img;
        ImageView delete_image;
        for (int i = 0; i < mPicList.size(); i++) {
            if (mPicList.get(i) != null) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_rv_chelun_second_mask_list, null);
                add_img = view.findViewById(R.id.add_img);
                delete_image = view.findViewById(R.id.delete_image);
                //如果图片列表路径为0,就将图片设置为默认样式
                if (mPicList.get(i).equals("0")) {
                    add_img.setImageResource(R.drawable.ic_fb_add_pic);
                    delete_image.setVisibility(View.INVISIBLE);
                    //否则将图片路径赋值给ImageView控件
                } else {
                    Glide.with(this).load(mPicList.get(i)).into(add_img);
                    delete_image.setVisibility(View.VISIBLE);
                }
                //记录图片列表当前位置
                int[] position = new int[]{i};
                //删除按钮点击事件，将当前图片置空并记录位置
                delete_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nulls the entry instead of removing it, so every other tile's captured
                        // index still points at its own image. position is a one-element array so
                        // both listeners share and can change it; it is bumped after the delete
                        // and that value goes into remove_list.
                        mPicList.set(position[0], null);
                        position[0]++;
                        remove_list.add(position[0]);
                    }
                });
                //添加按钮点击事件
                add_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果位置为list最后一位打开相册，否则打开图片预览
                        if (position[0] == mPicList.size() - 1) {
                            // Storage and camera access are requested before the gallery opens,
                            // since the selector also offers taking a photo.
                            checkPermission(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    openPhoto();
                                }
                            }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                        } else {
                            com.orhanobut.logger.Logger.d("添加图片",remove_list.toString());
                            // The whole list goes to the preview, sentinel and null entries
                            // included, with this tile's index as the start position.
                            startImageEnlarge(mPicList, position[0]);
                        }
                    }
                });
            }
        }
    }

    /**
     * 打开相册
     */
    private void openPhoto() {
        // Single-image pick with a camera option; the result is compressed into path and comes
        // back to onActivityResult under CHOOSE_REQUEST, where only compressed results are used.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(com.bumptech.glide.AppUtils.imageEngine)
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .setOutputCameraPath("/CustomPath")
                .enableCrop(false)
                .compress(true)
                .hideBottomControls(true)
                .isGif(true)
                .compressSavePath(path)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void startImageEnlarge(ArrayList<String> list, int position) {
        Intent intent = new Intent(ChelunGroupActivity.this, ImageEnlargeActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("image_path", list);
        startActivity(intent);
    }

    /**
     * Loads the tutorial text. Status 1000 hides the error view, shows data.text and attaches the
     * floating chat button. Any other status shows the server msg in the error view, a parse
     * failure shows a fixed parse message and a failed request shows the network error; the
     * loading view is dismissed after each of these branches.
     */
    private void getOrder() {
        final Map<String, String> params = new HashMap<>();
        params.put("", "");
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.request("https://service.example/api/v5/claim/tutorial", new DataCallback() {
            @Override
            public void dataCallback(Object json, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        final JSONObject object = new JSONObject((String) json);
                        com.orhanobut.logger.Logger.d("上传参数" + params.toString());
                        com.orhanobut.logger.Logger.d("返回参数" + object);
                        if (object.optInt("status") == 1000) {
                            loadError.hide();
                            JSONObject data = object.optJSONObject("data");
                            chelunJiaocheng.setText(data.optString("text"));
                            new AnimatedPopup.Builder().setActivity(ChelunGroupActivity.this).setEnabled(true).setView(imageView).build();
                        } else {
                            // The error view is shown from a Runnable posted to the looper of the
                            // thread running this callback, so it appears after the callback
                            // returns.
                            Handler mHandler = new Handler();
                            mHandler.post(new Runnable() {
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
                    loadError.showNetworkError();
                }
                mLoadingData.dismiss();
            }
        }, params);
    }

    //国庆前泡泡
    private void getGuoqingToast(){
        // Fetches a notice for this device and, on status 1000, shows its formatted content in a
        // one-button dialog. Other statuses, parse errors and failed requests show nothing and
        // leave the loading and error views alone.
        final Map<String, String> params = new HashMap<>();
        params.put("device_id", DeviceUtils2.getDeviceId(this) + "");
        params.put("type", "1");
        params.put("platform", "2");
        params.put("resolve", "yes");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.request("https://service.example/api/v5/claim/notice", new DataCallback() {
            @Override
            public void dataCallback(Object json, boolean isSuccess) {
                com.orhanobut.logger.Logger.d("上传参数" + params.toString());
                com.orhanobut.logger.Logger.d("回复参数" + json.toString());
                if (isSuccess) {
                    try {
                        final JSONObject object = new JSONObject((String) json);
                        com.orhanobut.logger.Logger.d("上传参数" + params.toString());
                        com.orhanobut.logger.Logger.d("返回参数" + object);
                        if (object.optInt("status") == 1000) {
                            JSONObject data = object.optJSONObject("data");
                            String content = data.optString("content");
                            new CommonDialog(ChelunGroupActivity.this, "", StringUtils.formatText(content),
                                    "知道了", 1).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    @Override
    public void initData() {
        // Both requests start together and may finish in any order. Retry from the error view
        // calls this again, so the notice can be fetched and shown a second time.
        getOrder();

        getGuoqingToast();
    }

    @OnClick({R.id.chelun_indemnity, R.id.chelun_claim, R.id.chelun_progress,
            R.id.chelun_phone, R.id.chelun_guide, R.id.chelun_search, R.id.chelun_guide_more,
            R.id.chelun_study,R.id.chelun_apply})
    public void onViewClicked(View view) {
        // isLogin is read once per click; only the claim and progress entries use it.
        Intent intent = new Intent();
        boolean isLogin = UserStore.isLogin(getApplicationContext());
        switch (view.getId()) {
            case R.id.chelun_indemnity:
                intent.setClass(this, GroupWebActivity.class);
                intent.putExtra("group_activity_link", "https://service.example/compensate/claim_application/standard");
                intent.putExtra("group_activity_title", "赔付标准");
                intent.putExtra("group_activity_code", 4);
                startActivity(intent);
                break;
            case R.id.chelun_claim:
                if (isLogin) {
                    startActivity(new Intent(this, ClaimMoneyActivity.class));
                } else {
                    intent = new Intent(this, LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.chelun_apply:
                chelunChooseDialog.show();
                break;
            case R.id.chelun_progress:
                // Unlike the claim entry, the progress entry sends logged-out users to login
                // without a startActivityFlag extra.
                if (isLogin) {
                    intent.setClass(this, GroupWebActivity.class);
                    intent.putExtra("group_activity_link", "https://service.example/compensate/claim_application/progress");
                    intent.putExtra("group_activity_title", "理赔进度");
                    intent.putExtra("group_activity_code", 4);
                } else {
                    intent.setClass(this, LoginSmsActivity.class);
                }
                startActivity(intent);
                break;
            // Both guide buttons open the same PDF page, without the title and code extras that
            // the other web entries pass.
            case R.id.chelun_guide:
            case R.id.chelun_guide_more:
                intent.setClass(this, GroupWebActivity.class);
                intent.putExtra("group_activity_link", "https://service.example/pdf/web/viewer.html?file=/assets/images/guide.pdf");
                startActivity(intent);
                break;
            case R.id.chelun_search:
                intent.setClass(this, GroupWebActivity.class);
                intent.putExtra("group_activity_link", "https://service.example/compensate/order/orderQuery");
                intent.putExtra("group_activity_title", "保单查询");
                intent.putExtra("group_activity_code", 4);
                startActivity(intent);
                break;
            case R.id.chelun_study:
                intent.setClass(this, GroupWebActivity.class);
                intent.putExtra("group_activity_link", "https://service.example/compensate/claim_application/tutorial");
                intent.putExtra("group_activity_title", "理赔教程");
                intent.putExtra("group_activity_code", 4);
                startActivity(intent);
                break;
        }
    }

    /**
     * Retry hides the error view and reruns initData, the same two requests as the first load. The
     * error view starts hidden and only getOrder's callback shows it.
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
}
