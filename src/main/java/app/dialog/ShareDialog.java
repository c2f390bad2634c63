/*
 * Bottom-sheet share menu for links. The friend and Moments buttons call loadAndShare, which loads
 * imageUrl with Glide into a WebpageShareTarget. That target calls back into shareWebpage, which
 * builds a thumbnail of at most 32 KB and sends a WeChat webpage request. The copy-link button
 * puts link on the clipboard. The poster button needs the caller to set posterSource to a
 * ProductDetailDialogListener; its message becomes a QR bitmap, and ProductPosterDialog opens with
 * the product data of the listener's activity. Each click dismisses this dialog first.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pelberen.R;
import com.pelberen.ui.product.ProductDetailActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import product.ProductDetailDialogListener;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

public final class ShareDialog extends AlertDialog implements View.OnClickListener {
    public final Activity activity;
    /**
     * 0 hides the copy-link and poster buttons; any other value leaves them visible.
     */
    public final int shareType;
    public final String link;
    public final String shareTitle;
    public final String shareDescription;
    public final String imageUrl;
    /**
     * Must be a ProductDetailDialogListener, or the poster click throws ClassCastException. If
     * null, the poster button only dismisses the dialog.
     */
    public PosterSource posterSource;


    public ShareDialog(int shareType, Activity activity, String link, String shareTitle, String shareDescription, String imageUrl) {
        super(activity, R.style.DialogScaleCenter);
        this.activity = activity;
        this.shareType = shareType;
        this.link = link;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimationBottom);
        // Unlike the poster dialog, a tap outside closes this sheet.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        view.findViewById(R.id.dialog_share_circle).setOnClickListener(this);
        view.findViewById(R.id.dialog_share_friend).setOnClickListener(this);
        view.findViewById(R.id.dialog_share_cancel).setOnClickListener(this);
        TextView link = view.findViewById(R.id.dialog_share_copy_link);
        TextView posterLink = view.findViewById(R.id.dialog_share_poster);

        link.setOnClickListener(this);
        posterLink.setOnClickListener(this);

        if(shareType==0){
            link.setVisibility(View.GONE);
            posterLink.setVisibility(View.GONE);
        }
    }

    /**
     * 直接分享
     *
     * @param flag 0 好友，1 朋友圈
     */
    public static void loadAndShare(int flag, Activity activity, String link_url, String title, String description, String imageUrl) {
        // Returns at once; the share request is sent later from WebpageShareTarget, with or
        // without the loaded image.
        RequestBuilder<Bitmap> builder = Glide.with(activity).asBitmap().load(imageUrl);
        WebpageShareTarget imageViewTarget = new WebpageShareTarget(activity, link_url, title, description, flag);
        builder.into(imageViewTarget);
    }

    /**
     * 分享链接
     *
     * @param scene       0 好友，1 朋友圈
     */
    public static void shareWebpage(Activity activity, String url, String title, String description, Bitmap bitmap, int scene) {
        // Always sends exactly one request. Each loop pass either continues at a lower quality or
        // falls through to the send and break.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;
        ByteArrayOutputStream baos = null;
        byte[] thumbByte = null;
        int num = 100;
        do {
            Bitmap thumbBmp = null;
            //取宽高中较短的一边作为正方形缩略图的边长
            if (bitmap.getHeight() > bitmap.getWidth()) {
                // RGB_565 has no alpha channel, so any transparency in the source is lost in the
                // JPEG.
                thumbBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.RGB_565);
            } else {
                thumbBmp = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            }
            Canvas canvas = new Canvas(thumbBmp);
            //排布方式
            canvas.drawBitmap(bitmap, new Rect(0, 0, thumbBmp.getWidth(), thumbBmp.getHeight()), new Rect(0, 0, thumbBmp.getWidth(), thumbBmp.getHeight()), null);
            baos = new ByteArrayOutputStream();
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, num, baos);
            thumbBmp.recycle();
            thumbByte = baos.toByteArray();
            try {
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Limit is 32 * 1024 = 32768 bytes. Quality drops by 10 while above 10 (100, 90, ...
            // 10), then by 1 (9 ... 1), for at most 19 encodes.
            if (thumbByte.length > 32 * 1024) {
                if (num > 10) {
                    num -= 10;
                } else {
                    num--;
                }
                // At quality 1 the next step gives 0, so no continue. The last oversized bytes are
                // sent anyway rather than nothing.
                if (num > 0) {
                    continue;
                }
            }
            //未超过32K或已无法再降低质量时，分享
            msg.thumbData = thumbByte;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = com.bumptech.glide.AppUtils.buildTransaction("webpage");
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
            break;

        } while (num > 0);
    }

    @Override
    public final void onClick(View v) {
        // The fields are copied into locals before dismiss, and the shares read these copies.
        final Activity activity1 = activity;
        final String link_url = link;
        final String description = shareDescription;
        final String shareTitle1 = shareTitle;
        final String image_url = imageUrl;
        dismiss();
        if (v.getId() == R.id.dialog_share_cancel) {

        } else {
            // The scene is 1 for Moments and 0 for a friend, matching the scene values in
            // WebpageShareTarget.
            int shareScene = 0;
            if (v.getId() == R.id.dialog_share_circle) {//微信——分享到朋友圈
                //直接分享链接
                shareScene = 1;
                loadAndShare(shareScene, activity1, link_url, shareTitle1, description, image_url);
            } else if (v.getId() == R.id.dialog_share_friend) {//微信——分享到好友
                //直接分享链接
                shareScene = 0;
                loadAndShare(shareScene, activity1, link_url, shareTitle1, description, image_url);
            } else if (v.getId() == R.id.dialog_share_copy_link) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the link field, not the TextView of the same name in onCreate; "label" is
                // only the clip's description.
                ClipData clip = ClipData.newPlainText("label", link);
                // 将ClipData内容放到系统剪贴板里。
                clipboard.setPrimaryClip(clip);
                com.bumptech.glide.ToastUtils.show("复制成功，快去粘贴吧！");
            } else if (v.getId() == R.id.dialog_share_poster) {
                Bitmap myBitmap = null;
                if (posterSource != null) {
                    ProductDetailDialogListener listener = (ProductDetailDialogListener) posterSource;
                        ProductDetailActivity context = listener.activity;
                        // The poster needs at least one product image, and the first image's URL
                        // becomes the poster photo. With none, only a toast is shown.
                        if (context.images_list != null && context.images_list.size() > 0) {
                            String message = listener.message;
                            // An empty message gives a null QR bitmap, and the poster still opens
                            // without a code.
                            if (!TextUtils.isEmpty(message)) {
                                //暂写宽高，可以自己定义
                                int widthAndHeight = 100;
                                try {
                                    Hashtable<EncodeHintType, String> hints = new Hashtable<>();
                                    //这里设置自定义参数
                                    if (!TextUtils.isEmpty("UTF-8")) {
                                        //设置字符集编码类型
                                        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                                    }
                                    if (!TextUtils.isEmpty("H")) {
                                        //设置容错等级
                                        //设置容错率
                                        hints.put(EncodeHintType.ERROR_CORRECTION, "H");
                                    }
                                    if (!TextUtils.isEmpty("1")) {
                                        //设置二维码边的空度，非负数
                                        hints.put(EncodeHintType.MARGIN, "1");
                                    }
                                    // A true bit in the matrix is a dark module; each one becomes
                                    // a black pixel in the loops below.
                                    BitMatrix bitMatrix = new QRCodeWriter().encode(message, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
                                    int[] pixels = new int[widthAndHeight * widthAndHeight];
                                    // 下面这里按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果
                                    for (int y = 0; y < widthAndHeight; y++) {
                                        for (int x = 0; x < widthAndHeight; x++) {
                                            if (bitMatrix.get(x, y)) {
                                                // Row-major index: with a width of 100, pixel x=3,
                                                // y=2 lands at 2*100+3 = 203.
                                                pixels[y * widthAndHeight + x] = Color.BLACK;
                                            } else {//无信息设置像素点为白色
                                                pixels[y * widthAndHeight + x] = 0xffffffff;
                                            }
                                        }
                                    }
                                    // 生成二维码图片的格式，使用ARGB_8888
                                    myBitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);

                                    // The stride equals the width, since each row of pixels is
                                    // exactly widthAndHeight ints long.
                                    myBitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
                                } catch (WriterException e) {
                                    myBitmap = null;
                                    e.printStackTrace();
                                }
                            } else {
                                myBitmap = null;
                            }
                            // ProductDetailActivity supplies the title, poster price, single-spec
                            // flag and first image URL; the listener supplies only the QR text.
                            new ProductPosterDialog(context,context.title, context.spec_price_poster, context.is_single_spec, myBitmap, context.images_list.get(0).getImageUrl()).show();
                        }else{
                            com.bumptech.glide.ToastUtils.show("无图片可生成海报");
                        }
                }
            }
        }
    }
}
