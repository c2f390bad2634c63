/*
 * Collects the pictures and bank-card number needed to submit a claim: a contract image and an
 * invoice image, a bank-card image with its number, a second contract and invoice pair shown only
 * when the "chelun_submit_showFirst" extra is "1", and an optional strip of supplementary images.
 * initView reads the intent extras and wires the views and dialogs, and initData either loads an
 * existing claim through getOrder or just hides the loading overlays. Picked images come back
 * through onActivityResult, where the pic_type field set before each picker call decides which
 * slot is filled; bank-card images also arrive through the system picker with OCR, or through
 * myBroadcastReceiver. Every change calls setSubmitBtnEnabled, which re-derives whether Next is
 * clickable, and submitOrder sends remote URLs as they are and local files as base64 data URIs.
 * The receiver registered in initData is unregistered in onDestroy.
 */
package com.pelberen.activity.chelun;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.mine.wallet.BankScanActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.ImageBase64Utils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.AnimatedPopup;
import com.pelberen.view.loading.LoadingView;
import com.pelberen.view.dialog.ChoosePicDialog;
import com.pelberen.view.dialog.DemoImageDialog;
import com.pelberen.view.dialog.MessageDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChelunApplyRepeatPicActivity extends BaseActivity {
    @BindView(R.id.chelun_apply_guide)
    TextView chelun_apply_guide;
    @BindView(R.id.chelun_apply_repeat_first)
    LinearLayout chelun_apply_repeat_first;
    @BindView(R.id.chelun_apply_repeat_hetong_demo)
    TextView chelun_apply_repeat_hetong_demo;
    @BindView(R.id.chelun_apply_repeat_fapiao_demo)
    TextView chelun_apply_repeat_fapiao_demo;
    @BindView(R.id.chelun_apply_repeat_bankcard_demo)
    TextView chelun_apply_repeat_bankcard_demo;
    @BindView(R.id.chelun_apply_repeat_next)
    Button chelunApplyRepeatNext;
    @BindView(R.id.chelun_apply_repeat_last)
    Button chelunApplyRepeatLast;
    private ChoosePicDialog choosePicDialog;
    /**
     * Chooses the slot onActivityResult fills after the picker returns: 1 is the first contract, 2
     * the first invoice, 3 the contract, 4 the invoice and -1 the supplementary strip. It must be
     * set before openPhoto is called. Choosing the album for a bank card sets 5, but that result
     * is matched by REQUEST_CODE_PICK_IMAGE_BANK, not by this switch.
     */
    private int pic_type = 0;
    @BindView(R.id.chelun_apply_repeat_hetong)
    ImageView chelunApplyRepeatHetong;
    @BindView(R.id.chelun_apply_repeat_fapiao)
    ImageView chelunApplyRepeatFapiao;
    @BindView(R.id.chelun_apply_repeat_bankcard)
    ImageView chelun_apply_repeat_bankcard;
    @BindView(R.id.chelun_apply_repeat_bankcard_del)
    ImageView chelun_apply_repeat_bankcard_del;
    @BindView(R.id.chelun_apply_repeat_hetong_del)
    ImageView chelun_apply_repeat_hetong_del;
    @BindView(R.id.chelun_apply_repeat_fapiao_del)
    ImageView chelun_apply_repeat_fapiao_del;

    /**
     * Each of these four image fields is null while its slot is empty, so a tap opens the picker;
     * once set, a tap opens the enlarged view instead. A value is either a local file path from
     * the picker or a remote address from getOrder, and submitOrder tells them apart by the "http"
     * prefix.
     */
    private String pic_hetong_file = null;
    private String pic_fapiao_file = null;
    private String pic_hetong_file_first = null;
    private String pic_fapiao_file_first = null;



    /**
     * Builds the screen. It must run before initData, which relies on the bound views, the loading
     * views made by initLoadError and the showFirst value read here.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_chelun_apply_repeat_pic);
        ButterKnife.bind(this);
        initTitle("申请理赔");
        // The data id goes to submitOrder. A non-null submit id makes initData load an existing
        // claim first. showFirst must be present: equals is called on it here, in getOrder, in
        // setSubmitBtnEnabled and in submitOrder.
        id = getIntent().getStringExtra("chelun_submit_data_id");
        reset_id = getIntent().getStringExtra("chelun_submit_id");
        showFirst = getIntent().getStringExtra("chelun_submit_showFirst");
        // Value "1" shows the extra first contract and invoice pair, which setSubmitBtnEnabled and
        // submitOrder then also require.
        if (showFirst.equals("1")) {
            chelun_apply_repeat_first.setVisibility(View.VISIBLE);
        } else {
            chelun_apply_repeat_first.setVisibility(View.GONE);
        }
        initLoadError();
        chelun_apply_guide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//添加下划线
        chelun_apply_repeat_hetong_demo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//添加下划线
        chelun_apply_repeat_fapiao_demo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//添加下划线
        chelun_apply_repeat_bankcard_demo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//添加下划线

        chelun_apply_repeat_hetong_demo_first.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//添加下划线
        chelun_apply_repeat_fapiao_demo_first.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//添加下划线
        // Next stays unclickable until setSubmitBtnEnabled finds every required image and a card
        // number. setClickable is called after ButterKnife binding, so the click handler is in
        // place but ignored until then.
        chelunApplyRepeatNext.setClickable(false);
        // Installs the watcher that groups the card number in fours, limits its length and
        // re-checks the Next button on every edit.
        bankCardInput(chelun_apply_repeat_bankcard_num);
        // A floating customer-service icon shown in a cancelable popup. Tapping it asks for
        // storage, audio and camera permissions and starts the chat only once they are granted.
        ImageView  image = new ImageView (this);
        image.setImageResource(R.drawable.chelun_kefu1);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatUtils.startChat(ChelunApplyRepeatPicActivity.this,
                                "YOUR_CHAT_SERVICE_ID", false, "", 2);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

            }
        });
        new AnimatedPopup.Builder()
                .setContext(this)
                .setCancelable(true)
                .setContentView(image)
                .show();
        // Offers two ways to add the bank-card picture. The album returns under
        // REQUEST_CODE_PICK_IMAGE_BANK, handled near the end of onActivityResult. The scan screen
        // is started with BANKCARD_FRONT, a code onActivityResult has no branch for.
        choosePicDialog = new ChoosePicDialog(this);
        choosePicDialog.setPicChooseListener(new ChoosePicDialog.PicChooseListener() {
            @Override
            public void onAlbumClick(View v) {
                pic_type=5;
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_BANK);
            }

            @Override
            public void onScanClick(View v) {
                startActivityForResult(new Intent(ChelunApplyRepeatPicActivity.this, BankScanActivity.class), BANKCARD_FRONT);
            }
        });
        // Loaded once here and replayed each time the supplementary list is revealed, either by
        // the user or by getOrder.
        animation_pull_down = AnimationUtils.loadAnimation(
                this, R.anim.pull_down
        );

    }

    /**
     * Request code for the bank-card scan screen. It must differ from REQUEST_CODE_PICK_IMAGE_BANK
     * (100) and from the picture selector's request code.
     */
    private static final int BANKCARD_FRONT = 0x04;

    /**
     * Also runs again from the retry button of the load-error view.
     */
    @Override
    public void initData() {
        // Appends the "0" placeholder, so an empty strip still shows the add tile.
        addMaskList();
        // Without a submit id this is a new claim with nothing to fetch, so both overlays are
        // hidden at once.
        if(reset_id!=null){
            getOrder(reset_id);
        }else{
            loadError.hide();
            mLoadingData.hide();
        }

        // The receiver is registered as not exported: on API 33 and later through the flag, and on
        // older versions through a permission string built from the package name.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.from.call.back.bank.front");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Fetches an existing claim and copies its images, card number and supplementary list into the
     * fields and views. Empty strings from optString are turned back into null, so those slots act
     * as empty and open the picker when tapped. Example: driver_contract_img "" leaves
     * pic_hetong_file null with its delete icon GONE, while a non-empty address is loaded into the
     * contract view with the icon shown.
     */
    private void getOrder(String id) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(ChelunApplyRepeatPicActivity.this));
        HttpUtils.request("https://service.example/api/v5/claim/getInfo", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        final JSONObject json = new JSONObject((String) result);
                        com.orhanobut.logger.Logger.d("上传参数" + map.toString());
                        com.orhanobut.logger.Logger.d("返回参数" + json);
                        // Status 1000 is the only value treated as success here and in
                        // submitOrder.
                        if (json.optInt("status") == 1000) {
                            loadError.hide();
                            mLoadingData.hide();
                            JSONObject claimData = json.optJSONObject("data").optJSONObject("claim_data");
                            pic_hetong_file = claimData.optString("driver_contract_img");
                            pic_fapiao_file = claimData.optString("register_invoice_img");
                            bank_card = claimData.optString("bank_card");
                            pic_bank_file = claimData.optString("bank_card_img");
                            // Filling the number field fires the card-number watcher, which
                            // reformats the text and re-checks the Next button.
                            chelun_apply_repeat_bankcard_num.setText("" + bank_card);
                            if (!StringUtils.isEmpty(pic_bank_file)) {
                                chelun_apply_repeat_bankcard_del.setVisibility(View.VISIBLE);
                                ImageLoader.loadImage(ChelunApplyRepeatPicActivity.this, pic_bank_file, chelun_apply_repeat_bankcard);
                            } else {
                                chelun_apply_repeat_bankcard_del.setVisibility(View.GONE);
                                pic_bank_file = null;
                            }
                            if (!StringUtils.isEmpty(pic_hetong_file)) {
                                chelun_apply_repeat_hetong_del.setVisibility(View.VISIBLE);
                                ImageLoader.loadImage(ChelunApplyRepeatPicActivity.this, pic_hetong_file, chelunApplyRepeatHetong);
                            } else {
                                pic_hetong_file = null;
                                chelun_apply_repeat_hetong_del.setVisibility(View.GONE);
                            }
                            if (!StringUtils.isEmpty(pic_fapiao_file)) {
                                chelun_apply_repeat_fapiao_del.setVisibility(View.VISIBLE);
                                ImageLoader.loadImage(ChelunApplyRepeatPicActivity.this, pic_fapiao_file, chelunApplyRepeatFapiao);
                            } else {
                                pic_fapiao_file = null;
                                chelun_apply_repeat_fapiao_del.setVisibility(View.GONE);
                            }
                            // The first pair is read only when that section is visible, so with
                            // showFirst other than "1" both first fields stay null.
                            if (showFirst.equals("1")) {
                                pic_fapiao_file_first = claimData.optString("first_register_invoice_img");
                                pic_hetong_file_first = claimData.optString("first_driver_contract_img");
                                if (!StringUtils.isEmpty(pic_hetong_file_first)) {
                                    chelun_apply_repeat_hetong_del_first.setVisibility(View.VISIBLE);
                                    ImageLoader.loadImage(ChelunApplyRepeatPicActivity.this, pic_hetong_file_first, chelunApplyRepeatHetong_first);
                                } else {
                                    chelun_apply_repeat_hetong_del_first.setVisibility(View.GONE);
                                    pic_hetong_file_first = null;
                                }
                                if (!StringUtils.isEmpty(pic_fapiao_file_first)) {
                                    chelun_apply_repeat_fapiao_del_first.setVisibility(View.VISIBLE);
                                    ImageLoader.loadImage(ChelunApplyRepeatPicActivity.this, pic_fapiao_file_first, chelunApplyRepeatFapiao_first);
                                } else {
                                    chelun_apply_repeat_fapiao_del_first.setVisibility(View.GONE);
                                    pic_fapiao_file_first = null;
                                }
                            }
                            // A non-empty list replaces the local strip with the server entries;
                            // addMaskList then appends the add placeholder again. It also marks
                            // the "yes" option, reveals the list and sets supplement, so
                            // submitOrder resends these entries.
                            JSONArray array = claimData.optJSONArray("heavy_other");
                            if (array != null && array.length() > 0) {
                                mPicList.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    mPicList.add(array.optString(i));
                                }
                                addMaskList();
                                chelunApplyTwoVipSupplementTrueIcon.setImageResource(R.drawable.cl_selected);
                                chelunApplyTwoVipSupplementFalseIcon.setImageResource(R.drawable.cl_unselectd);
                                chelunApplyTwoVipSupplementTrueTv.setTextColor(ContextCompat.getColor(ChelunApplyRepeatPicActivity.this, R.color.color_toolbar));
                                chelunApplyTwoVipSupplementFalseTv.setTextColor(ContextCompat.getColor(ChelunApplyRepeatPicActivity.this, R.color.gray_999999));
                                ll_other.startAnimation(animation_pull_down);
                                ll_other.setVisibility(View.VISIBLE);
                                supplement = true;
                            }
                            setSubmitBtnEnabled();
                        } else {
                            // The error view is shown through a posted Runnable, so it runs later
                            // on the thread that creates this Handler.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    loadError.showError(101, json.optString("msg"), null, R.drawable.load_error);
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
                // Runs after every branch, so the loading view is hidden on success, server error,
                // parse error and network failure.
                mLoadingData.hide();
            }
        }, map);
    }

    /**
     * Output directory for compressed picks: the Download folder of external storage, ending in a
     * separator so names can be appended.
     */
    String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "Download" + File.separator;

    /**
     * Opens the picture selector for one image, with a camera option and compression into path.
     * The result returns under PictureConfig.CHOOSE_REQUEST, and the caller must set pic_type
     * first so onActivityResult knows the target slot.
     */
    private void openPhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(com.bumptech.glide.AppUtils.imageEngine)
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .imageSpanCount(3)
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

    /**
     * One handler for every tappable view on the screen, dispatched by view id.
     */
    @OnClick({R.id.chelun_apply_two_vip_supplement_false_ll, R.id.chelun_apply_two_vip_supplement_true_ll,
            R.id.chelun_apply_two_vip_supplement_tip, R.id.chelun_apply_repeat_hetong, R.id.chelun_apply_repeat_fapiao,
            R.id.chelun_apply_repeat_bankcard, R.id.chelun_apply_guide, R.id.chelun_apply_repeat_hetong_demo,
            R.id.chelun_apply_repeat_fapiao_demo, R.id.chelun_apply_repeat_bankcard_demo, R.id.chelun_apply_repeat_last,
            R.id.chelun_apply_repeat_next, R.id.chelun_apply_repeat_hetong_del, R.id.chelun_apply_repeat_fapiao_del,
            R.id.chelun_apply_repeat_bankcard_del,
            R.id.chelun_apply_repeat_hetong_first, R.id.chelun_apply_repeat_fapiao_first,
            R.id.chelun_apply_repeat_hetong_demo_first, R.id.chelun_apply_repeat_fapiao_demo_first,
            R.id.chelun_apply_repeat_hetong_del_first, R.id.chelun_apply_repeat_fapiao_del_first})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // "No supplement" hides the list and clears supplement. mPicList keeps its entries,
            // but submitOrder sends them only while supplement is true, and Next skips the
            // empty-list check.
            case R.id.chelun_apply_two_vip_supplement_false_ll:
                chelunApplyTwoVipSupplementTrueIcon.setImageResource(R.drawable.cl_unselectd);
                chelunApplyTwoVipSupplementFalseIcon.setImageResource(R.drawable.cl_selected);
                chelunApplyTwoVipSupplementFalseTv.setTextColor(ContextCompat.getColor(this,R.color.color_toolbar));
                chelunApplyTwoVipSupplementTrueTv.setTextColor(ContextCompat.getColor(this,R.color.gray_999999));
                ll_other.setVisibility(View.GONE);
                supplement=false;
                setSubmitBtnEnabled();
                break;
            case R.id.chelun_apply_two_vip_supplement_true_ll:
                chelunApplyTwoVipSupplementTrueIcon.setImageResource(R.drawable.cl_selected);
                chelunApplyTwoVipSupplementFalseIcon.setImageResource(R.drawable.cl_unselectd);
                chelunApplyTwoVipSupplementTrueTv.setTextColor(ContextCompat.getColor(this,R.color.color_toolbar));
                chelunApplyTwoVipSupplementFalseTv.setTextColor(ContextCompat.getColor(this,R.color.gray_999999));
                ll_other.startAnimation(animation_pull_down);
                ll_other.setVisibility(View.VISIBLE);
                supplement=true;
                setSubmitBtnEnabled();
                break;
            case R.id.chelun_apply_two_vip_supplement_tip:
                // Shows an explanation dialog for the supplementary material option.
                new MessageDialog(ChelunApplyRepeatPicActivity.this, "若122官网无记录，则需上传补充材料作为挂科依据").show();
                break;
            // An empty slot opens the picker; a filled one opens the enlarged view. The
            // setSubmitBtnEnabled call runs before anything is picked; the real update comes from
            // onActivityResult. The invoice and both first slots below use the same pattern.
            case R.id.chelun_apply_repeat_hetong:
                if(pic_hetong_file==null) {
                    pic_type = 3;
                    openPhoto();
                    setSubmitBtnEnabled();
                }else{
                    ArrayList<String> list = new ArrayList<>();
                    list.add(pic_hetong_file);
                    startImageEnlarge(list, 0);
                }
                break;
            case R.id.chelun_apply_repeat_fapiao:
                if(pic_fapiao_file==null) {
                    pic_type = 4;
                    openPhoto();
                    setSubmitBtnEnabled();
                }else{
                    ArrayList<String> list = new ArrayList<>();
                    list.add(pic_fapiao_file);
                    startImageEnlarge(list, 0);
                }
                break;
            case R.id.chelun_apply_repeat_bankcard:
                // The bank-card slot needs storage and camera permissions before the choose dialog
                // can open, because the dialog offers album and scan.
                if(pic_bank_file==null) {
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            choosePicDialog.show();
                        }
                    }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                    setSubmitBtnEnabled();
                }else{
                    ArrayList<String> list = new ArrayList<>();
                    list.add(pic_bank_file);
                    startImageEnlarge(list, 0);
                }
                break;
            case R.id.chelun_apply_guide:
                Intent intent=new Intent();
                intent.setClass(this,GroupWebActivity.class);
                // Opens the guide document in the in-app web screen, passed by the extra key that
                // GroupWebActivity reads.
                intent.putExtra("group_activity_link","https://service.example/pdf/web/viewer.html?file=/assets/images/guide.pdf");
                startActivity(intent);


                break;
            // Each pair of demo ids shares one sample image, so the plain and first contract links
            // show the same picture.
            case R.id.chelun_apply_repeat_hetong_demo:
            case R.id.chelun_apply_repeat_hetong_demo_first:
                DemoImageDialog demoDialog = new DemoImageDialog(ChelunApplyRepeatPicActivity.this);
                demoDialog.setDemoImage(R.drawable.chelun_sl1);
                demoDialog.show();
                break;
            case R.id.chelun_apply_repeat_fapiao_demo:
            case R.id.chelun_apply_repeat_fapiao_demo_first:
                DemoImageDialog demoDialog2 = new DemoImageDialog(ChelunApplyRepeatPicActivity.this);
                demoDialog2.setDemoImage(R.drawable.chelun_sl2);
                demoDialog2.show();
                break;
            case R.id.chelun_apply_repeat_bankcard_demo:
                DemoImageDialog demoDialog3 = new DemoImageDialog(ChelunApplyRepeatPicActivity.this);
                demoDialog3.setDemoImage(R.drawable.chelun_bank_sl);
                demoDialog3.show();
                break;
            case R.id.chelun_apply_repeat_next:
                //申请理赔
                bank_card = chelun_apply_repeat_bankcard_num.getText().toString();

                    ArrayList<String> photo_list = new ArrayList<String>();

                        // Keeps only real entries, skipping nulls left by deleted tiles and the
                        // "0" add placeholder. Example: ["a", null, "b", "0"] gives ["a", "b"].
                        for(int i=0 ; i<mPicList.size() ; i++){
                            if(mPicList.get(i)!=null&&!mPicList.get(i).equals("0")){
                                photo_list.add(mPicList.get(i));
                            }
                        }

                       // With "yes" chosen but no real entries left, a toast is shown and nothing
                       // is submitted.
                       if(supplement&&photo_list.size()==0){
                           Toast.makeText(this,"请添加补充材料",Toast.LENGTH_SHORT).show();
                       }else{
                    submitOrder(id,pic_hetong_file,pic_fapiao_file,bank_card,photo_list);

                       }

                break;
            case R.id.chelun_apply_repeat_hetong_del_first:
                // Deleting loads an empty source to clear the view, nulls the field so a tap opens
                // the picker again, hides the delete icon and re-checks Next. The other delete
                // cases follow the same steps.
                Glide.with(this).load("").into(chelunApplyRepeatHetong_first);
                pic_hetong_file_first = null;
                chelun_apply_repeat_hetong_del_first.setVisibility(View.INVISIBLE);
                setSubmitBtnEnabled();
                break;
            case R.id.chelun_apply_repeat_fapiao_del_first:
                Glide.with(this).load("").into(chelunApplyRepeatFapiao_first);
                pic_fapiao_file_first = null;
                chelun_apply_repeat_fapiao_del_first.setVisibility(View.INVISIBLE);
                setSubmitBtnEnabled();
                break;
            case R.id.chelun_apply_repeat_bankcard_del:
                Glide.with(this).load("").into(chelun_apply_repeat_bankcard);
                pic_bank_file = null;
                chelun_apply_repeat_bankcard_del.setVisibility(View.INVISIBLE);
                // Clearing the number also fires the watcher, which calls setSubmitBtnEnabled once
                // more.
                chelun_apply_repeat_bankcard_num.setText("");
                setSubmitBtnEnabled();
                break;
            case R.id.chelun_apply_repeat_hetong_del:
                Glide.with(this).load("").into(chelunApplyRepeatHetong);
                pic_hetong_file = null;
                chelun_apply_repeat_hetong_del.setVisibility(View.INVISIBLE);
                setSubmitBtnEnabled();
                break;
            case R.id.chelun_apply_repeat_fapiao_del:
                Glide.with(this).load("").into(chelunApplyRepeatFapiao);
                pic_fapiao_file = null;
                chelun_apply_repeat_fapiao_del.setVisibility(View.INVISIBLE);
                setSubmitBtnEnabled();
                break;
            case R.id.chelun_apply_repeat_last:
                onBackPressed();
                break;

            case R.id.chelun_apply_repeat_hetong_first:
                if(pic_hetong_file_first==null){
                    pic_type = 1;
                    openPhoto();
                    setSubmitBtnEnabled();
                }else{
                    ArrayList<String> list = new ArrayList<>();
                    list.add(pic_hetong_file_first);
                    startImageEnlarge(list, 0);
                }
                break;
            case R.id.chelun_apply_repeat_fapiao_first:
                if(pic_fapiao_file_first==null){
                    pic_type = 2;
                    openPhoto();
                    setSubmitBtnEnabled();
                }else{
                    ArrayList<String> list = new ArrayList<>();
                    list.add(pic_fapiao_file_first);
                    startImageEnlarge(list, 0);
                }
                break;
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled pick leaves every slot as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Every case reads only the first selection, since openPhoto limits selection to
                // one image.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    switch (pic_type) {
                        case 1:
                            pic_hetong_file_first = selectList.get(0).getPath();
                            com.orhanobut.logger.Logger.d(selectList.get(0).getPath());
                            Glide.with(this).load(selectList.get(0).getPath()).into(chelunApplyRepeatHetong_first);
                            setSubmitBtnEnabled();
                            chelun_apply_repeat_hetong_del_first.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            pic_fapiao_file_first = selectList.get(0).getPath();
                            Glide.with(this).load(selectList.get(0).getPath()).into(chelunApplyRepeatFapiao_first);
                            setSubmitBtnEnabled();
                            chelun_apply_repeat_fapiao_del_first.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            pic_hetong_file = selectList.get(0).getPath();
                            Glide.with(this).load(selectList.get(0).getPath()).into(chelunApplyRepeatHetong);
                            setSubmitBtnEnabled();
                            chelun_apply_repeat_hetong_del.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            pic_fapiao_file = selectList.get(0).getPath();
                            Glide.with(this).load(selectList.get(0).getPath()).into(chelunApplyRepeatFapiao);
                            setSubmitBtnEnabled();
                            chelun_apply_repeat_fapiao_del.setVisibility(View.VISIBLE);
                            break;
                        // The old null and "0" entries are removed first, and each removal steps i
                        // back so the shifted next element is not skipped. Example: ["a", null,
                        // "0"] becomes ["a"]; a new pick "c" then gives ["a", "c", "0"] after
                        // addMaskList.
                        case -1:
                            // 去掉已删除的图片和添加按钮占位
                            for(int i=0 ; i<mPicList.size() ; i++){
                                if(mPicList.get(i)==null||mPicList.get(i).equals("0")){
                                    mPicList.remove(i);
                                    i--;
                                }
                            }
                            for(LocalMedia media:selectList){
                                String path = media.getPath();
                                mPicList.add(path);
                                addMaskList();
                                // Posted so the scroll runs after the rebuilt strip is laid out,
                                // bringing the newest tile and the add tile into view.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        chelun_apply_two_horscroll.fullScroll(View.FOCUS_RIGHT);
                                    }
                                });
                            }
                            break;
                    }

                }
            }
            // The picked path is stored and shown with its delete icon before recognition runs.
            // recIDCard fills the number when one is recognised, and it dismisses this loading
            // dialog on a result or an error.
            if (requestCode == REQUEST_CODE_PICK_IMAGE_BANK) {
                // This branch is a separate if, not an else, and keys on the request code rather
                // than pic_type.
                showLoadingDialog();
                pic_bank_file = getRealPathFromURI(data.getData());
                // Passes the number already in the field, so the image appears at once and the
                // field keeps its old text until OCR returns a number.
                setBankInfo(pic_bank_file, chelun_apply_repeat_bankcard_num.getText().toString());
                recIDCard(pic_bank_file, pic_type);
            }
        }
    }

    /**
     * Resolves a picker Uri to a file path by reading the MediaStore DATA column of the first row.
     * When the resolver returns no cursor, the Uri's own path is used.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String data = cursor.getString(index);
            cursor.close();
            return data;
        }
    }


    /**
     * Next becomes clickable and blue only when every required image is set and the number field
     * has text (spaces count). With showFirst "1" both first images are also required. Example:
     * contract, invoice and bank image set with the field holding "1234" enables it; removing any
     * of them returns it to gray. The supplementary list is checked only on tap, in onViewClicked.
     */
    private void setSubmitBtnEnabled() {
        if (showFirst.equals("1")) {
            if (!StringUtils.isEmpty(pic_hetong_file) && !StringUtils.isEmpty(pic_fapiao_file) && !StringUtils.isEmpty(pic_hetong_file_first)
                    && !StringUtils.isEmpty(pic_fapiao_file_first) && !StringUtils.isEmpty(pic_bank_file)
                    && chelun_apply_repeat_bankcard_num.getText().length() > 0) {
                chelunApplyRepeatNext.setClickable(true);
                chelunApplyRepeatNext.setBackgroundResource(R.drawable.shape_login_btn_blue);
            } else {
                chelunApplyRepeatNext.setClickable(false);
                chelunApplyRepeatNext.setBackgroundResource(R.drawable.btn_uncheck_gray);
            }
        } else if (!StringUtils.isEmpty(pic_fapiao_file) && !StringUtils.isEmpty(pic_hetong_file) && !StringUtils.isEmpty(pic_bank_file)
                && chelun_apply_repeat_bankcard_num.getText().length() > 0) {
            chelunApplyRepeatNext.setClickable(true);
            chelunApplyRepeatNext.setBackgroundResource(R.drawable.shape_login_btn_blue);
        } else {
            chelunApplyRepeatNext.setClickable(false);
            chelunApplyRepeatNext.setBackgroundResource(R.drawable.btn_uncheck_gray);
        }
    }

    /**
     * Intent extras from initView: the id sent with the claim, the id of a claim to load, and the
     * flag for the first pair.
     */
    private String id;
    private String reset_id;
    private String showFirst;

    private Animation animation_pull_down;
    /**
     * True while the "yes" supplement option is selected; it decides whether heavy_other entries
     * are checked and sent.
     */
    private boolean supplement;



    /**
     * Builds the form map and posts the claim. Each image whose value starts with "http" is sent
     * as that address; any other value is read from disk and sent as a JPEG base64 data URI. The
     * bank image comes from the pic_bank_file field, not from a parameter.
     */
    private void submitOrder(String id,String hetong_file,String fapiao_file,String bank_card,ArrayList<String> photo_list) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("open_pay", "1");
        map.put("bank_card", bank_card + "");
        if (!StringUtils.isEmpty(hetong_file)) {
            if(hetong_file.startsWith("http")){
                map.put("driver_contract_img", hetong_file);
            }else{
                map.put("driver_contract_img", "data:image/jpeg;base64," + ImageBase64Utils.encode(ChelunApplyRepeatPicActivity.this, hetong_file));
            }

        }
        if (!StringUtils.isEmpty(fapiao_file)) {
            if(fapiao_file.startsWith("http")){
                map.put("register_invoice_img", fapiao_file);
            }else{
                map.put("register_invoice_img", "data:image/jpeg;base64," + ImageBase64Utils.encode(ChelunApplyRepeatPicActivity.this, fapiao_file));
            }

        }
        if (!StringUtils.isEmpty(pic_bank_file)) {
            if(pic_bank_file.startsWith("http")){
                map.put("bank_card_img", pic_bank_file);
            }else{
                map.put("bank_card_img", "data:image/jpeg;base64," + ImageBase64Utils.encode(ChelunApplyRepeatPicActivity.this, pic_bank_file));
            }

        }

        // These two are not checked for empty here; Next is clickable in this mode only when
        // setSubmitBtnEnabled has found both set.
        if(showFirst.equals("1")){
            if(pic_fapiao_file_first.startsWith("http")){
                map.put("first_register_invoice_img", pic_fapiao_file_first);
            }else{
                map.put("first_register_invoice_img", "data:image/jpeg;base64," + ImageBase64Utils.encode(ChelunApplyRepeatPicActivity.this, pic_fapiao_file_first));
            }

            if(pic_hetong_file_first.startsWith("http")){
                map.put("first_driver_contract_img", pic_hetong_file_first);
            }else{
                map.put("first_driver_contract_img", "data:image/jpeg;base64," + ImageBase64Utils.encode(ChelunApplyRepeatPicActivity.this, pic_hetong_file_first));
            }

        }
        // Keys are indexed in list order. Example: a remote entry followed by a local file gives
        // heavy_other[0] as the address and heavy_other[1] as a data URI.
        if (supplement){
            for(int i=0 ; i<photo_list.size() ; i++){
                if(photo_list.get(i).startsWith("http")){
                    map.put("heavy_other[" + i + "]", photo_list.get(i));
                }else{
                    map.put("heavy_other[" + i + "]", "data:image/jpeg;base64," + ImageBase64Utils.encode(ChelunApplyRepeatPicActivity.this, photo_list.get(i)));
                }

            }
            com.orhanobut.logger.Logger.d("补充材料",photo_list.toString());
        }
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(ChelunApplyRepeatPicActivity.this));
        com.pelberen.utils.HttpUtils.request("https://service.example/api/v5/claim/claimData", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean isSuccess) {
                // The loading dialog from the start of submitOrder is dismissed before the reply
                // is parsed, so it closes on every path.
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        final JSONObject json = new JSONObject((String) result);
                        com.orhanobut.logger.Logger.d("返回参数" + json.toString());

                        if (json.optInt("status") == 1000) {
                            // On success the finish screen gets the id returned by the server.
                            // This activity stays on the back stack.
                            String id1 = json.optJSONObject("data").optString("id");
                            Intent intent = new Intent();
                            intent.setClass(ChelunApplyRepeatPicActivity.this, ChelunFinishActivity.class);
                            intent.putExtra("chelun_submit_data_id", id1);
                            startActivity(intent);
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ChelunApplyRepeatPicActivity.this, json.optString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ChelunApplyRepeatPicActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, map);

    }

    @BindView(R.id.chelun_apply_two_vip_supplement_false_icon)
    ImageView chelunApplyTwoVipSupplementFalseIcon;
    @BindView(R.id.chelun_apply_two_vip_supplement_false_tv)
    TextView chelunApplyTwoVipSupplementFalseTv;
    @BindView(R.id.chelun_apply_two_vip_supplement_true_icon)
    ImageView chelunApplyTwoVipSupplementTrueIcon;
    @BindView(R.id.chelun_apply_two_vip_supplement_true_tv)
    TextView chelunApplyTwoVipSupplementTrueTv;
    @BindView(R.id.chelun_apply_two_vip_supplement_ll)
    LinearLayout chelun_apply_two_vip_supplement_ll;
    @BindView(R.id.chelun_apply_repeat_fapiao_demo_first)
    TextView chelun_apply_repeat_fapiao_demo_first;
    @BindView(R.id.chelun_apply_repeat_hetong_demo_first)
    TextView chelun_apply_repeat_hetong_demo_first;
    @BindView(R.id.chelun_apply_repeat_hetong_del_first)
    ImageView chelun_apply_repeat_hetong_del_first;
    @BindView(R.id.chelun_apply_repeat_fapiao_del_first)
    ImageView chelun_apply_repeat_fapiao_del_first;
    @BindView(R.id.chelun_apply_repeat_hetong_first)
    ImageView chelunApplyRepeatHetong_first;
    @BindView(R.id.chelun_apply_repeat_fapiao_first)
    ImageView chelunApplyRepeatFapiao_first;
    @BindView(R.id.chelun_apply_two_mask_list)
    LinearLayout chelun_apply_two_mask_list;

    @BindView(R.id.chelun_apply_two_horscroll)
    HorizontalScrollView chelun_apply_two_horscroll;

    /**
     * Strip entries in display order: remote addresses or local paths, null for tiles deleted
     * since the last rebuild, and "0" as the add placeholder at the end.
     */
    private ArrayList<String> mPicList=new ArrayList<>();             //图片数据源
    @BindView(R.id.ll_other)
    LinearLayout ll_other;

    private LoadErrorView loadError;
    private LoadingView mLoadingData;

    /**
     * The loading view is shown straight away and hidden by initData or getOrder. The error view's
     * retry hides it and runs initData again.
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
     * Rebuilds the whole strip from mPicList. It first appends a "0" placeholder, which callers
     * must strip beforehand or it will repeat. Null entries get no tile. Each tile records its
     * position in a one-element array so its listeners can read it.
     */
    private void addMaskList() {
        chelun_apply_two_mask_list.removeAllViews();
        mPicList.add("0");
        com.orhanobut.logger.Logger.d(""+mPicList.toString());
        for (int i = 0; i < mPicList.size(); i++) {
            if (mPicList.get(i) != null) {
                View itemView = LayoutInflater.from(ChelunApplyRepeatPicActivity.this).inflate(R.layout.item_rv_chelun_second_mask_list, null);
                ImageView add_img = itemView.findViewById(R.id.add_img);
                ImageView delete_img = itemView.findViewById(R.id.delete_image);
                if (mPicList.get(i).equals("0")) {
                    add_img.setImageResource(R.drawable.ic_fb_add_pic);
                    delete_img.setVisibility(View.INVISIBLE);
                } else {
                    Glide.with(ChelunApplyRepeatPicActivity.this).load(mPicList.get(i)).into(add_img);
                    delete_img.setVisibility(View.VISIBLE);
                }
                int[] index = {i};
                delete_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The entry is set to null rather than removed, so the positions recorded
                        // by the other tiles stay valid until the next rebuild drops the nulls.
                        mPicList.set(index[0], null);
                        index[0] += 1;
                        chelun_apply_two_mask_list.removeView(itemView);
                    }
                });
                add_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the last position, the add placeholder, opens the picker (with
                        // pic_type -1); any other tile opens its image enlarged.
                        if (index[0] == mPicList.size() - 1) {
                            checkPermission(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    pic_type = -1;
                                    openPhoto();
                                }
                            }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

                        } else {
                            ArrayList<String> list = new ArrayList<>();
                            list.clear();
                            list.add(mPicList.get(index[0]));
                            startImageEnlarge(list, 0);
                        }
                    }
                });
                chelun_apply_two_mask_list.addView(itemView);
            }
        }
    }

    /**
     * Opens the full-screen viewer on the given list, starting at index.
     */
    private void startImageEnlarge(ArrayList<String> list, int index) {
        Intent intent = new Intent(ChelunApplyRepeatPicActivity.this, ImageEnlargeActivity.class);
        intent.putExtra("position", index);
        intent.putExtra("image_path", list);
        startActivity(intent);
    }

    /**
     * Handles the bank-front action: the image path in the broadcast replaces pic_bank_file, and
     * setBankInfo shows it and writes the broadcast number into the field.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                switch (action) {
                    case "com.from.call.back.bank.front":
                        String type = intent.getStringExtra("type");
                        String bankCardNumber = intent.getStringExtra("bankCardNumber");
                        String bankName = intent.getStringExtra("bankName");
                        pic_bank_file = intent.getStringExtra("img_path");
                        setBankInfo(pic_bank_file, bankCardNumber);
                        break;
                }
            }
        }
    };

    /**
     * Request code for picking a bank-card image from the album.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_BANK = 100;
    @BindView(R.id.chelun_apply_repeat_bankcard_num)
    EditText chelun_apply_repeat_bankcard_num;

    private String pic_bank_file = null;


    /**
     * Formats the card number as groups of four separated by spaces. The 29-character limit fits
     * 24 digits: spaces at positions 4, 9, 14, 19 and 24, with the last four digits after the
     * final space.
     */
    private void bankCardInput(final EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(29)});
        editText.addTextChangedListener(new TextWatcher() {
            char space = ' ';
            int beforeLength = 0;
            int afterLength = 0;
            // Set for an edit that changes the length and leaves more than 3 characters. The
            // setText inside afterTextChanged fires the watcher again, and that nested pass sees
            // the flag already set, flips it off and skips reformatting.
            boolean repetition = false;
            int currentPosition = 0;

            private char[] chars;
            // 定义一个字符缓冲区
            private StringBuffer buffer = new StringBuffer();
            private CharSequence old;

            // Number of spaces before the edit, compared with the spaces re-inserted to shift the
            // cursor.
            int counter = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                counter = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == space) {
                        counter++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                afterLength = s.length();
                buffer.append(s.toString());

                if (afterLength != beforeLength && afterLength > 3) {
                    if (!repetition) {
                        repetition = true;
                    } else {
                        repetition = false;
                    }
                } else {
                    repetition = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (repetition) {
                    currentPosition = editText.getSelectionEnd();
                    // 判断格式
                    int index = 0;
                    while (index < buffer.length()) {
                        // 为此字符格式则去除
                        if (buffer.charAt(index) == space) {
                            buffer.deleteCharAt(index);
                            continue;
                        }
                        index++;
                    }

                    int inserted = 0;
                    // 编辑框的格式化：每4位数字后插入空格
                    for (int i = 0; i < buffer.length(); i++) {
                        // A space is inserted before digits 5, 9, 13, 17 and 21 of the raw number.
                        // Because each insert lengthens the buffer, the checked indexes already
                        // include earlier spaces.
                        if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                            buffer.insert(i, space);
                            inserted++;
                        }
                    }

                    // Moves the cursor past spaces added by this edit. Example: "1234" plus "5"
                    // becomes "1234 5", with 1 inserted against 0 before, so the cursor moves from
                    // 5 to 6.
                    if (inserted > counter) {
                        currentPosition = currentPosition + inserted - counter;
                    }

                    chars = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), chars, 0);
                    String str = buffer.toString();
                    // Clamps the cursor to the new text. Example: deleting the "5" from "1234 5"
                    // leaves "1234", and position 5 is clamped to 4.
                    if (currentPosition > str.length()) {
                        currentPosition = str.length();
                    } else if (currentPosition < 0) {
                        currentPosition = 0;
                    }

                    editText.setText(str);
                    Editable etable = editText.getText();
                    Selection.setSelection(etable, currentPosition);
                    repetition = false;
                }
                // Runs on every edit, including the nested pass from setText, so Next tracks the
                // number field.
                setSubmitBtnEnabled();
            }
        });
    }

    /**
     * Shows a bank-card image file and fills the number field. The file is decoded and re-encoded
     * as JPEG bytes, and Glide loads those bytes with both its memory and disk caches skipped. A
     * missing file or failed decode is caught and printed, and the delete icon and number are
     * still set.
     */
    private void setBankInfo(String file, String bankCardNumber) {
        try {
            File file1 = new File(file);
            FileInputStream fileInputStream = new FileInputStream(file1);
            Bitmap bmp = BitmapFactory.decodeStream(fileInputStream);

            // 创建一个字节数组输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 设置位图的压缩格式，质量为100%，并放入字节数组输出流中
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // 将字节数组输出流转化为字节数组byte[]
            byte[] imagedata = baos.toByteArray();
            RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            Glide.with(this).load(imagedata).apply(requestOptions).into(chelun_apply_repeat_bankcard);
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        chelun_apply_repeat_bankcard_del.setVisibility(View.VISIBLE);
        chelun_apply_repeat_bankcard_num.setText(bankCardNumber);
        setSubmitBtnEnabled();
    }

    /**
     * This runs bank-card OCR on the picked image. The slot's number is filled only when a
     * number comes back.
     */
    private void recIDCard(final String imgPath, int type) {
        // The OCR client reads the image straight from this file path.
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(imgPath));

        OCR.getInstance().recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                com.orhanobut.logger.Logger.d("" + result.getBankCardNumber());

                // A result with no number leaves the image and field as setBankInfo already set
                // them.
                if (result.getBankCardNumber() != null) {
                    if (imgPath != null) {
                        setBankInfo(imgPath, result.getBankCardNumber());
                    }
                }
                // Dismissed in both callbacks, closing the dialog shown in onActivityResult.
                dismissLoadingDialog();

            }

            @Override
            public void onError(OCRError error) {
                dismissLoadingDialog();
                Toast.makeText(ChelunApplyRepeatPicActivity.this, "银行卡识别失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Card number sent with the claim, filled from getOrder and re-read from the field on Next.
     */
    private String bank_card;

    /**
     * Pairs with the registration in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceiver);
    }

}
