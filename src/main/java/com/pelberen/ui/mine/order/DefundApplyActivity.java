/*
 * Builds and sends a refund request for an order, either a new application or an update of an
 * existing after-sale record. The after_sale_id extra chooses the case: a non-zero value fetches
 * the record through DefundApplyLoadCallback, and zero starts with an image list holding one empty
 * entry. The user must pick a reason in a dialog whose listener is a DefundApplyCallback, and may
 * add images from the album or camera through showDialogPicture. On submit, local image paths are
 * uploaded one by one through UploadImageCallback. When there are no local images, the known image
 * keys go straight to the apply or update endpoint with DefundSubmitCallback.
 */
package com.pelberen.ui.mine.order;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.order.listeners.DefundApplyCallback;
import app.order.listeners.DefundApplyLoadCallback;
import app.order.listeners.DefundImageAdapter;
import app.order.listeners.DefundSubmitCallback;
import app.order.listeners.PermissionDialogAction;
import app.order.listeners.UploadImageCallback;

import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.pelberen.bean.OrderDefundDetailDataBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dialog.CancelOrderDialog;
import dialog.ChoiceDialog;

import statuslayout.StatusLayoutManager;

import debug.DebugLog;

/**
 * 订单退款
 */
public class DefundApplyActivity extends BaseActivity implements View.OnClickListener {

    public StatusLayoutManager statusLayoutManager;
    /**
     * Order the refund is for; 0 when the intent has no order_id extra.
     */
    public int order_id;
    public TextView apply_choose_reason;
    /**
     * Images of the loaded after-sale record; read only in the update branch of onClick, where it
     * must be non-null.
     */
    public List<OrderDefundDetailDataBean.DataDTO.ApplyImgDTO> apply_img;
    /**
     * "0" means no reason has been chosen yet, and submit is refused while it keeps that value.
     */
    public String reason_apply = "0";
    private TextView activity_defund_apply_prcie_rmb;
    private TextView activity_defund_apply_prcie_coin;
    public EditText activity_defund_apply_des;//退款原因详情
    public String trim;
    public DefundImageAdapter adapter;
    /**
     * Holds the most recently created instance; set in initView.
     */
    public static DefundApplyActivity instance;
    /**
     * Count of local images found by the last getPostImageList call.
     */
    public int pic_num;
    /**
     * Image keys for the apply_image parameter, which is sent as the list's toString text; cleared
     * on each submit.
     */
    public ArrayList<String> key_list = new ArrayList<>();
    public String key;
    /**
     * Non-zero means an existing after-sale record is being edited rather than a new one applied
     * for.
     */
    public int after_sale_id;


    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_defund_apply;
    }


    /**
     * 初始化页面
     */
    @Override
    public void initView() {
        instance = this;
        setTitle("申请退款");
        findViewById(R.id.layout_titlebar).setBackgroundResource(R.color.gray_f5f5f5);
        findViewById(R.id.activity_defund_apply_submit).setOnClickListener(this);
        findViewById(R.id.activity_defund_apply_choose_reason_parent).setOnClickListener(this);
        apply_choose_reason = (TextView) findViewById(R.id.activity_defund_apply_choose_reason);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.activity_defund_apply_picturelist);
        // Five image cells per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new DefundImageAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // Image cell clicks go to a DefundApplyCallback in mode 0; modes 1, 2 and 3 are used for
        // the reason dialog, the album result and the camera result.
        adapter.onItemClickListener = new DefundApplyCallback(this, 0);
        activity_defund_apply_des = (EditText) findViewById(R.id.activity_defund_apply_des);
        activity_defund_apply_prcie_rmb = (TextView) findViewById(R.id.activity_defund_apply_prcie_rmb);
        activity_defund_apply_prcie_coin = (TextView) findViewById(R.id.activity_defund_apply_prcie_coin);
        order_id = getIntent().getIntExtra("order_id", 0);
        after_sale_id = getIntent().getIntExtra("after_sale_id", 0);
        String order_rmb_amount = getIntent().getStringExtra("order_rmb_amount");
        String order_coin_amount = getIntent().getStringExtra("order_coin_amount");
        // Both amounts come from the intent as text and are shown unchanged.
        activity_defund_apply_prcie_rmb.setText("￥" + order_rmb_amount);
        activity_defund_apply_prcie_coin.setText(order_coin_amount);
        statusLayoutManager = setLoading((LinearLayout) findViewById(R.id.loading_defund_apply));//设置页面加载器
        statusLayoutManager.showLoading();
    }


    @Override
    public void initData() {
        // An existing record is fetched while the page stays in loading; a new application shows
        // content at once with a list of one empty string, which getPostImageList skips.
        if (after_sale_id != 0) {
            LoadingDataGet(after_sale_id + "");
        } else {
            statusLayoutManager.showContent();
            ArrayList<String> imgList = new ArrayList<>();
            imgList.add("");
            adapter.setList(imgList);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_defund_apply_submit) {
            if (reason_apply.equals("0")) {
                com.bumptech.glide.ToastUtils.show("请选择退款原因");
                return;
            }
            trim = activity_defund_apply_des.getText().toString().trim();
            // key_list is cleared first, so keys from an earlier submit are not sent again.
            key_list.clear();
            // Only local paths are kept for upload; empty entries and entries starting with http
            // are left out.
            ArrayList<String> postImageList = getPostImageList((ArrayList<String>) adapter.data);
            if (postImageList.size() > 0) {
                // With local images, this loop only starts one upload per path and calls neither
                // submit method itself.
                for (int i = 0; i < postImageList.size(); i++) {
                    try {
                        upLoadFilePost(postImageList.get(i));
                    } catch (IOException e) {
                        // An IOException is reported to the user and ends the click handling.
                        DebugLog.log("图片处理失败" + e);
                        com.bumptech.glide.ToastUtils.show("图片处理失败");
                        return;
                    }
                }
            } else {
                if (after_sale_id == 0) {
                    // A new application with no local images sends an empty key list, whose text
                    // is [].
                    setOrderDefund(reason_apply, trim, key_list.toString(), order_id + "");
                } else {
                    // For an update, each loaded key is wrapped in double quotes, so keys a and b
                    // give the text ["a", "b"].
                    for (int i = 0; i < apply_img.size(); i++) {
                        key_list.add("\"" + apply_img.get(i).getKey() + "\"");
                    }
                    setOrderDefundUpdate(reason_apply, trim, key_list.toString(), after_sale_id + "");
                }
            }
        } else if (v.getId() == R.id.activity_defund_apply_choose_reason_parent) {
            showRefundReasonChoose();
        }
    }

    /**
     * 退款提交
     */
    public final void setOrderDefund(String reason_apply, String trim, String apply_image, String order_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("after_sale_reason", reason_apply);
        params.put("apply_des", trim);
        params.put("apply_image", apply_image);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(this));
        DebugLog.log("上传数据" + params.toString() + "\n地址=" + order_id);
        // order_id is added to the request path; the callback gets flag 0 here and flag 1 in
        // setOrderDefundUpdate.
        OkGo.<String>post("https://api.app.example/client/v1/after_sale/apply/" + order_id)
                .tag(this)
                .params(params)
                .headers(headers)
                .execute(new DefundSubmitCallback(this, this, 0));
    }


    /**
     * Takes the same parameters as setOrderDefund, but posts to the update path with the
     * after-sale id and passes flag 1 to the callback.
     */
    public final void setOrderDefundUpdate(String reason_apply, String trim, String apply_image, String order_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("after_sale_reason", reason_apply);
        params.put("apply_des", trim);
        params.put("apply_image", apply_image);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(this));
        DebugLog.log("上传数据" + params.toString() + "\n地址="
                + "https://api.app.example/client/v1/after_sale/update/" + order_id);
        OkGo.<String>post("https://api.app.example/client/v1/after_sale/update/" + order_id)
                .tag(this)
                .params(params)
                .headers(headers)
                .execute(new DefundSubmitCallback(this, this, 1));
    }


    /**
     * 多张图片筛选
     */
    public ArrayList<String> getPostImageList(ArrayList<String> tempList) {
        // Keeps only entries that don't start with "http" and for which TextUtils.isEmpty returns false.
        // pic_num is reset on each call and ends equal to the returned size.
        DebugLog.log(tempList+"="+tempList.size());
        // For a list holding an empty string, an entry starting with http and one local path, only
        // the local path is kept and pic_num ends at 1.
        pic_num = 0;
        ArrayList<String> mPicList = new ArrayList<>();
        for (int i = 0; i < tempList.size(); i++) {
            if (!TextUtils.isEmpty(tempList.get(i))) {
                if (!tempList.get(i).startsWith("http")) {
                    pic_num++;
                    mPicList.add(tempList.get(i));
                }
            }
        }
        DebugLog.log( "key_list="+key_list.toString());
        DebugLog.log( pic_num + "mPicList=" + mPicList.toString());
        return mPicList;
    }

    /**
     * 上传图片
     */
    private void upLoadFilePost(String path) throws IOException {
        // The path is passed to AppUtils.copyToCache as a file Uri; its IOException propagates to
        // onClick, which stops the upload loop.
        File file = com.bumptech.glide.AppUtils.copyToCache(this, Uri.fromFile(new File(path)));
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(this));
        String url = "https://api.app.example/client/v1/upload/api";
        // Sent as a multipart form with the file and entrance set to after_sale; each upload gets
        // its own UploadImageCallback.
        OkGo.<String>post(url)
                .tag(this)
                .params("file", file)
                .params("entrance", "after_sale")
                .headers(headers)
                .isMultipart(true)
                .execute(new UploadImageCallback(this, this));
    }


    /**
     * 选择退款原因
     */
    private void showRefundReasonChoose() {
        CancelOrderDialog chooseTimeDailog = new CancelOrderDialog(this, "取消", "确定", 1);
        chooseTimeDailog.show();
        chooseTimeDailog.listener = new DefundApplyCallback(this, 1);
    }


    /**
     * 获取售后详情
     */
    private void LoadingDataGet(String order_id) {
        // The params map is empty; only the after-sale id in the path and the token header select
        // the record.
        HashMap<String, String> params = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(this));
        OkGo.<String>get("https://api.app.example/client/v1/after_sale/detail/" + order_id)
                .tag(this)
                .headers(headers)
                .params(params)
                .execute(new DefundApplyLoadCallback(this));
    }


    /**
     * 选择相册
     */
    public final void setAvatarFromAlbum(int max_num) {
        // max_num caps how many images can be picked; the result goes to DefundApplyCallback in
        // mode 2.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(2)
                .maxSelectNum(max_num)
                .imageEngine(com.bumptech.glide.AppUtils.imageEngine)
                .forResult(new DefundApplyCallback(this, 2));
    }

    /**
     * 拍照
     */
    public final void setAvatarFromCamera() {
        // The captured image goes to DefundApplyCallback in mode 3.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .forResult(new DefundApplyCallback(this, 3));
    }


    /**
     * The dialog's action is a PermissionDialogAction that holds this activity, the dialog and
     * max_num.
     */
    public final void showDialogPicture(int max_num) {
        ChoiceDialog choiceDialog = new ChoiceDialog(this, 0);
        choiceDialog.show();
        choiceDialog.mListener = new PermissionDialogAction(this, choiceDialog, max_num);
    }
}
