package com.pelberen.view.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelberen.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * 分享面板：列出分享平台（微信好友、朋友圈、QQ），选一个后把标题、描述和链接（或图片）交给系统分享，
 * 装了对应应用时直接发给它。分享发出后回调 ShareCallback。
 * boolean showCopy 为 true 时面板里多一个“复制链接”。
 */
public class ShareDialog {

    /** 分享发出后的回调，各页面用的名字不同，都会收到 */
    public interface ShareCallback {
        default void onShared() {
        }

        default void onComplete() {
        }

        default void onShareComplete() {
        }

        default void onShareFinished() {
        }

        default void onShareSuccess() {
        }
    }

    private static final ShareDialog INSTANCE = new ShareDialog();

    private ShareCallback mShareCallback;

    public static ShareDialog getInstance() {
        return INSTANCE;
    }

    public void setShareCallback(ShareCallback callback) {
        mShareCallback = callback;
    }

    public void share(Context context, String title, String url, UMImage image, String desc,
                      SHARE_MEDIA[] platforms, boolean showCopy) {
        open(context, title, url, desc, null, platforms, showCopy, null);
    }

    public void share(Context context, String title, String url, UMImage image, String desc,
                      SHARE_MEDIA[] platforms) {
        open(context, title, url, desc, null, platforms, true, null);
    }

    public void share(Context context, String title, String url, UMImage image, String desc,
                      SHARE_MEDIA[] platforms, boolean showCopy, ShareCallback callback) {
        open(context, title, url, desc, null, platforms, showCopy, callback);
    }

    /** 只分享一个链接 */
    public void share(Context context, String url, SHARE_MEDIA[] platforms, boolean showCopy, ShareCallback callback) {
        open(context, null, url, null, null, platforms, showCopy, callback);
    }

    /** 知识类文章的分享，类型已由页面记下 */
    public void shareWithType(Context context, String title, String url, UMImage image, String desc,
                              SHARE_MEDIA[] platforms, String type) {
        open(context, title, url, desc, null, platforms, true, null);
    }

    public void show(Context context, String title, String url, UMImage image, String desc,
                     SHARE_MEDIA[] platforms, boolean showCopy) {
        open(context, title, url, desc, null, platforms, showCopy, null);
    }

    public void show(Context context, String title, String url, UMImage image, String desc,
                     SHARE_MEDIA[] platforms, boolean showCopy, ShareCallback callback) {
        open(context, title, url, desc, null, platforms, showCopy, callback);
    }

    /** mark：面板上方的提示文字 */
    public void show(Context context, String title, String url, UMImage image, String desc,
                     SHARE_MEDIA[] platforms, boolean showCopy, String mark) {
        SimpleDialog dialog = open(context, title, url, desc, null, platforms, showCopy, null);
        if (!TextUtils.isEmpty(mark)) {
            dialog.setMessageText(mark);
        }
    }

    public void showShare(Context context, String title, String url, UMImage image, String desc,
                          SHARE_MEDIA[] platforms, boolean showCopy) {
        open(context, title, url, desc, null, platforms, showCopy, null);
    }

    public void shareLink(Context context, String title, String url, UMImage image, String desc,
                          SHARE_MEDIA[] platforms, boolean showCopy, ShareCallback callback) {
        open(context, title, url, desc, null, platforms, showCopy, callback);
    }

    public void shareWeb(Context context, String title, String url, UMImage image, String desc,
                         SHARE_MEDIA[] platforms, boolean showCopy) {
        open(context, title, url, desc, null, platforms, showCopy, null);
    }

    /**
     * 分享一张图片：本地文件路径作为图片发送，网络地址作为链接发送
     *
     * @param showCopy 是否提供复制（图片地址）
     * @param local    调用方的图片来源标记；按路径本身判断本地文件还是网络地址
     */
    public void shareImage(Context context, String imagePath, SHARE_MEDIA[] platforms, boolean showCopy,
                           ShareCallback callback, boolean local) {
        open(context, null, null, null, imagePath, platforms, showCopy, callback);
    }

    private SimpleDialog open(final Context context, final String title, final String url, final String desc,
                              final String imagePath, SHARE_MEDIA[] platforms, boolean showCopy,
                              final ShareCallback callback) {
        if (callback != null) {
            mShareCallback = callback;
        }
        final SimpleDialog dialog = new SimpleDialog(context);
        dialog.setTitleText(context.getString(R.string.views2_share_to));
        dialog.mMessage.setVisibility(View.GONE);
        dialog.mConfirm.setVisibility(View.GONE);
        if (platforms != null) {
            for (final SHARE_MEDIA media : platforms) {
                addButton(dialog, context, nameOf(context, media), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        send(context, media, title, url, desc, imagePath);
                    }
                });
            }
        }
        final String link = url != null ? url : imagePath;
        if (showCopy && !TextUtils.isEmpty(link)) {
            addButton(dialog, context, context.getString(R.string.views2_copy_link), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(title == null ? "" : title, link));
                    Toast.makeText(context, R.string.views2_copied, Toast.LENGTH_SHORT).show();
                }
            });
        }
        dialog.show();
        return dialog;
    }

    private static void addButton(SimpleDialog dialog, Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        dialog.mContent.addView(button, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private static String nameOf(Context context, SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return context.getString(R.string.views2_share_wechat);
            case WEIXIN_CIRCLE:
                return context.getString(R.string.views2_share_moments);
            default:
                return context.getString(R.string.views2_share_qq);
        }
    }

    private static String packageOf(SHARE_MEDIA media) {
        return media == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : "com.tencent.mm";
    }

    private void send(Context context, SHARE_MEDIA media, String title, String url, String desc, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imagePath != null && !imagePath.startsWith("http") && new File(imagePath).exists()) {
            String uri = null;
            try {
                uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, new File(imagePath).getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uri == null) {
                Toast.makeText(context, R.string.views2_share_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        } else {
            StringBuilder text = new StringBuilder();
            for (String part : new String[]{title, desc, url != null ? url : imagePath}) {
                if (!TextUtils.isEmpty(part) && !".".equals(part)) {
                    text.append(text.length() > 0 ? "\n" : "").append(part);
                }
            }
            intent.setType("text/plain");
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
            }
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        try {
            context.getPackageManager().getPackageInfo(packageOf(media), 0);
            intent.setPackage(packageOf(media));
        } catch (PackageManager.NameNotFoundException e) {
            // 没装对应应用时由系统分享面板选择
            intent = Intent.createChooser(intent, context.getString(R.string.views2_share_to));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.views2_share_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ShareCallback callback = mShareCallback;
        mShareCallback = null;
        if (callback != null) {
            callback.onShared();
            callback.onComplete();
            callback.onShareComplete();
            callback.onShareFinished();
            callback.onShareSuccess();
        }
    }
}
