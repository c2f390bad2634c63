/*
 * Bottom sheet that builds a fixed-size product poster (title, price, QR code and product photo)
 * and lets the user send it to WeChat friends or Moments, or save it to the gallery. onCreate
 * sizes the poster layout by hand, fills it, and stores a first bitmap of it in posterBitmap. It
 * then starts an asynchronous Glide load, and PosterImageTarget later replaces posterBitmap once
 * the photo is in place. onClick dismisses the dialog, then either passes posterBitmap to
 * shareImageToWeChat or writes it as a JPEG. Below Android 10 it writes a file and scans it; from
 * Android 10 it inserts into MediaStore.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pelberen.R;
import com.pelberen.ui.product.ProductDetailActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import media.MediaScanListener;

public final class ProductPosterDialog extends AlertDialog implements View.OnClickListener {
    public final Activity activity;
    /**
     * 1 makes the price_single text view INVISIBLE (its space is kept); any other value makes it
     * VISIBLE.
     */
    public final int isSingleSpec;
    public LinearLayout shareLayout;
    public final String title;
    public final String price;
    public final Bitmap qrCode;
    public final String imageUrl;
    /**
     * Set first in onCreate, then replaced by PosterImageTarget when the photo loads. The buttons
     * read it, and both sharing and the pre-Q save path recycle it.
     */
    public Bitmap posterBitmap;

    /**
     * Takes a ProductDetailActivity but stores it only as a plain Activity, for resources, Glide,
     * the content resolver and the WeChat API.
     */
    public ProductPosterDialog(ProductDetailActivity context, String title, String price, int isSingleSpec, Bitmap QRcode, String imageUrl) {
        super(context, R.style.DialogScaleCenter);
        this.activity = context;
        this.title = title;
        this.isSingleSpec = isSingleSpec;
        this.price = price;
        this.qrCode = QRcode;
        this.imageUrl=imageUrl;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        View view = getLayoutInflater().inflate(R.layout.dialog_product_poster, null);
        // The content is as wide as the screen and as tall as it needs to be; with BOTTOM gravity
        // it sits as a bottom sheet.
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimationBottom);
        // Tapping outside does not close the poster, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        // 抓取视图
        LinearLayout layout = view.findViewById(R.id.dialog_product_poster_poster);
        // The poster has no size before it is first drawn. It is given a fixed box of 300x450 dp
        // and measured with width EXACTLY and height AT_MOST, so viewToBitmap has real bounds to
        // work with.
        int view_width = com.bumptech.glide.AppUtils.dpToPx(300f);
        int view_height = com.bumptech.glide.AppUtils.dpToPx(450f);
        layout.layout(0, 0, view_width, view_height);
        layout.measure(View.MeasureSpec.makeMeasureSpec(view_width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view_height, View.MeasureSpec.AT_MOST));
        // A second layout pass uses the measured size. For example, if the content needs only 380
        // dp of height, the bounds shrink from 450 dp to 380 dp.
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        TextView titleTextView = layout.findViewById(R.id.dialog_product_poster_poster_title);
        TextView priceTextView = layout.findViewById(R.id.dialog_product_poster_poster_price);
        TextView priceSingleTextView = layout.findViewById(R.id.dialog_product_poster_poster_price_single);
        titleTextView.setText(title);
        priceTextView.setText(price);
        if (isSingleSpec == 1) priceSingleTextView.setVisibility(View.INVISIBLE);
        else priceSingleTextView.setVisibility(View.VISIBLE);
        RoundedImageView imgView = layout.findViewById(R.id.dialog_product_poster_poster_thumb);
        ImageView codeView = layout.findViewById(R.id.dialog_product_poster_poster_code);

        //绘制二维码
        codeView.setImageBitmap(qrCode);
        // This early bitmap lacks the product photo. It makes the buttons usable even if the Glide
        // load never succeeds.
        posterBitmap = com.bumptech.glide.AppUtils.viewToBitmap(layout);

        //绘制产品图
        Drawable productBmg = activity.getResources().getDrawable(R.drawable.shape_corner_white_top_r16);
        // The cast needs shape_corner_white_top_r16 to be a shape drawable; any other drawable
        // type throws ClassCastException here.
        GradientDrawable drawable = (GradientDrawable) productBmg;
        imgView.setBackground(drawable);
        RequestBuilder<Bitmap> builder = Glide.with(activity).asBitmap().load(imageUrl);
        PosterImageTarget imageViewTarget = new PosterImageTarget(this, imgView, layout);
        // The load is asynchronous, so onCreate returns before the photo arrives and
        // PosterImageTarget updates posterBitmap later.
        builder.into(imageViewTarget);
        //绘制转发框
        shareLayout = view.findViewById(R.id.dialog_product_poster_share);
        // Y moves from 1.0 to 0.0 of the view's own height. The share panel slides up from one
        // full height below its place into position over 500 ms.
        TranslateAnimation animation_show = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation_show.setDuration(500);
        shareLayout.startAnimation(animation_show);
        shareLayout.setVisibility(View.VISIBLE);

        // All four buttons share the same onClick, which tells them apart by view id.
        view.findViewById(R.id.dialog_product_poster_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_product_poster_friend).setOnClickListener(this);
        view.findViewById(R.id.dialog_product_poster_circle).setOnClickListener(this);
        view.findViewById(R.id.dialog_product_poster_saveImage).setOnClickListener(this);

    }

    /**
     * 分享图片
     */
    public static void shareImageToWeChat(Activity activity, Bitmap bitmap, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail ignores the aspect ratio: a 600x900 poster is squeezed to 150x150 before
        // it is PNG-encoded into thumbData.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] thumbByte = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.thumbData = thumbByte;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = com.bumptech.glide.AppUtils.buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    @Override
    public final void onClick(View v) {
        // Every button, including cancel, closes the sheet before its action runs.
        dismiss();
        if (v.getId() == R.id.dialog_product_poster_cancel) {
        } else if (v.getId() == R.id.dialog_product_poster_friend) {
            shareImageToWeChat(activity, posterBitmap, 0);
        } else if (v.getId() == R.id.dialog_product_poster_circle) {
            shareImageToWeChat(activity, posterBitmap, 1);
        } else if (v.getId() == R.id.dialog_product_poster_saveImage) {
            // isSuccess stays false when posterBitmap is null, so the failure toast is shown.
            boolean isSuccess = false;
            //保存图片
            if (posterBitmap != null) {
                // Before Android 10 the JPEG goes straight to public DCIM/<package name>/<current
                // millis>.jpg; later versions go through MediaStore instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    File storyDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    File appDir = new File(storyDir, activity.getPackageName() + File.separator + System.currentTimeMillis() + ".jpg");
                    OutputStream fos = null;
                    try {
                        // The package folder under DCIM may not exist yet, so the parent
                        // directories are created before the empty file.
                        if(!appDir.exists()){
                            appDir.getParentFile().mkdirs();
                            appDir.createNewFile();
                        }
                        fos = new BufferedOutputStream(new FileOutputStream(appDir));
                        // The file is JPEG at quality 50. compress's return value alone decides
                        // success on this path.
                        isSuccess = posterBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                        // After the write the bitmap is recycled, and posterBitmap still points at
                        // the recycled object.
                        if (!posterBitmap.isRecycled()) {
                            posterBitmap.recycle();
                        }
                    } catch (IOException e) {
                        // Any IOException while creating or writing marks failure, and finally
                        // closes the stream in every case.
                        e.printStackTrace();
                        isSuccess = false;
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    String[] paths = new String[]{appDir.getAbsolutePath()};
                    String[] mimeTypes = new String[]{"image/*"};
                    // 其次把文件插入到系统图库
                    MediaScannerConnection.scanFile(activity, paths, mimeTypes, new MediaScanListener());
                } else {
                    // 保存到相册
                    Uri collection;
                    // The external image collection is used when storage is mounted; otherwise the
                    // internal one is used.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        collection = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                    }
                   ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                    // RELATIVE_PATH places the image in DCIM/<package name>, the same folder as
                    // the pre-Q path.
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + activity.getPackageName());
                    // IS_PENDING 1 hides the row from other apps until the bytes are written; it
                    // is cleared at the update below.
                    values.put(MediaStore.Images.Media.IS_PENDING, 1);
                    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
                    // insert may return null; then nothing is written, and isSuccess stays false.
                    Uri item = activity.getContentResolver().insert(collection, values);
                    if (item != null) {
                        OutputStream fos = null;
                        try {
                            fos = activity.getContentResolver().openOutputStream(item);
                            // compress's return value is not checked here. Success means only that
                            // no exception was thrown before IS_PENDING was cleared.
                            posterBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                            values.clear();
                            values.put(MediaStore.Images.Media.IS_PENDING, 0);
                            activity.getContentResolver().update(item, values, null, null);
                            isSuccess=true;
                        } catch (Exception e) {
                           // Any failure deletes the pending row so no empty entry is left in the
                           // gallery.
                           activity.getContentResolver().delete(item,null,null);
                            e.printStackTrace();
                        }finally {
                            try {
                                if(fos!=null) fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            com.bumptech.glide.ToastUtils.show(isSuccess ? "图片已保存至相册" : "保存失败");
        }
    }
}
