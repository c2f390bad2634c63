/*
 * Share panel built on a plain SimpleDialog rather than a subclass. Every public entry point
 * funnels into open(), which lists one button per platform plus an optional copy button and shows
 * the panel. send() then builds a ShareAction carrying either a web link or an image. The single
 * shared instance holds one pending ShareCallback: open() replaces it when given a callback,
 * onResult takes and clears it, onCancel clears it, and onError leaves it in place.
 */
package com.pelberen.view.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelberen.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

/**
 * 分享面板：列出分享平台（微信好友、朋友圈、QQ），选一个后把标题、描述、链接和图片（或只有图片）
 * 交给友盟分享（ShareAction）。分享完成后回调 ShareCallback。
 * boolean showCopy 为 true 时面板里多一个“复制链接”。
 */
public class ShareDialog {

    /** 分享发出后的回调，各页面用的名字不同，都会收到 */
    public interface ShareCallback {
        /**
         * Every method is a default, so the interface cannot be a lambda. On a successful result
         * the five are called in the order they are declared here.
         */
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

    /**
     * Eagerly created singleton, so every caller shares mShareCallback. A callback set by one
     * screen stays until a result or cancel clears it or another call replaces it.
     */
    private static final ShareDialog INSTANCE = new ShareDialog();

    private ShareCallback mShareCallback;

    public static ShareDialog getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the callback directly. open() overwrites it only when handed a non-null callback, so
     * a null there keeps this one.
     */
    public void setShareCallback(ShareCallback callback) {
        mShareCallback = callback;
    }

    public void share(Context context, String title, String url, UMImage image, String desc,
                      SHARE_MEDIA[] platforms, boolean showCopy) {
        open(context, title, url, desc, image, null, platforms, showCopy, null);
    }

    public void share(Context context, String title, String url, UMImage image, String desc,
                      SHARE_MEDIA[] platforms) {
        // Same as the first overload, with showCopy fixed to true.
        open(context, title, url, desc, image, null, platforms, true, null);
    }

    public void share(Context context, String title, String url, UMImage image, String desc,
                      SHARE_MEDIA[] platforms, boolean showCopy, ShareCallback callback) {
        open(context, title, url, desc, image, null, platforms, showCopy, callback);
    }

    /** 只分享一个链接 */
    public void share(Context context, String url, SHARE_MEDIA[] platforms, boolean showCopy, ShareCallback callback) {
        // With a null title, description and image, send() builds a UMWeb whose fields are null;
        // the copy row, if shown, copies the url.
        open(context, null, url, null, null, null, platforms, showCopy, callback);
    }

    /** 只分享一张图片（地址），同 shareImage */
    public void share(Context context, String imagePath, SHARE_MEDIA[] platforms, boolean showCopy, ShareCallback callback,
                      boolean local) {
        shareImage(context, imagePath, platforms, showCopy, callback, local);
    }

    /** 知识类文章的分享，类型已由页面记下 */
    public void shareWithType(Context context, String title, String url, UMImage image, String desc,
                              SHARE_MEDIA[] platforms, String type) {
        open(context, title, url, desc, image, null, platforms, true, null);
    }

    public void show(Context context, String title, String url, UMImage image, String desc,
                     SHARE_MEDIA[] platforms, boolean showCopy) {
        open(context, title, url, desc, image, null, platforms, showCopy, null);
    }

    public void show(Context context, String title, String url, UMImage image, String desc,
                     SHARE_MEDIA[] platforms, boolean showCopy, ShareCallback callback) {
        open(context, title, url, desc, image, null, platforms, showCopy, callback);
    }

    /** mark：面板上方的提示文字 */
    public void show(Context context, String title, String url, UMImage image, String desc,
                     SHARE_MEDIA[] platforms, boolean showCopy, String mark) {
        // open() has already shown the panel and hidden mMessage, so the mark is set on a visible
        // dialog and needs the explicit VISIBLE. A null or empty mark leaves the message hidden.
        SimpleDialog dialog = open(context, title, url, desc, image, null, platforms, showCopy, null);
        if (!TextUtils.isEmpty(mark)) {
            dialog.setMessageText(mark);
            dialog.mMessage.setVisibility(View.VISIBLE);
        }
    }

    public void showShare(Context context, String title, String url, UMImage image, String desc,
                          SHARE_MEDIA[] platforms, boolean showCopy) {
        open(context, title, url, desc, image, null, platforms, showCopy, null);
    }

    public void shareLink(Context context, String title, String url, UMImage image, String desc,
                          SHARE_MEDIA[] platforms, boolean showCopy, ShareCallback callback) {
        open(context, title, url, desc, image, null, platforms, showCopy, callback);
    }

    public void shareWeb(Context context, String title, String url, UMImage image, String desc,
                         SHARE_MEDIA[] platforms, boolean showCopy) {
        open(context, title, url, desc, image, null, platforms, showCopy, null);
    }

    /**
     * 分享一张图片：本地文件路径或网络地址
     *
     * @param showCopy 是否提供复制（图片地址）
     * @param local    调用方的图片来源标记；按路径本身判断本地文件还是网络地址
     */
    public void shareImage(Context context, String imagePath, SHARE_MEDIA[] platforms, boolean showCopy,
                           ShareCallback callback, boolean local) {
        // Only imagePath is set, so url is null and send() takes one of its image branches; the
        // copy row, if shown, copies the path.
        open(context, null, null, null, null, imagePath, platforms, showCopy, callback);
    }

    private SimpleDialog open(final Context context, final String title, final String url, final String desc,
                              final UMImage image, final String imagePath, SHARE_MEDIA[] platforms, boolean showCopy,
                              final ShareCallback callback) {
        // A null callback keeps whatever is pending from setShareCallback or an earlier call
        // instead of clearing it.
        if (callback != null) {
            mShareCallback = callback;
        }
        final SimpleDialog dialog = new SimpleDialog(context);
        dialog.setTitleText(context.getString(R.string.views2_share_to));
        // The message and confirm button are hidden; every choice is a row added to mContent.
        dialog.mMessage.setVisibility(View.GONE);
        dialog.mConfirm.setVisibility(View.GONE);
        if (platforms != null) {
            // One row per entry in platforms, in array order; a null array gives no platform rows.
            for (final SHARE_MEDIA media : platforms) {
                addButton(dialog, context, nameOf(context, media), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The panel is dismissed before sending, so it is gone before the share
                        // starts.
                        dialog.dismiss();
                        send(context, media, title, url, desc, image, imagePath);
                    }
                });
            }
        }
        // url takes priority over imagePath for copying. When both are null, or the chosen value
        // is empty, no copy row is added even if showCopy is true.
        final String link = url != null ? url : imagePath;
        if (showCopy && !TextUtils.isEmpty(link)) {
            addButton(dialog, context, context.getString(R.string.views2_copy_link), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip label is the title, or an empty string when the title is null; the
                    // copied text is link.
                    clipboard.setPrimaryClip(ClipData.newPlainText(title == null ? "" : title, link));
                    Toast.makeText(context, R.string.views2_copied, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The panel is shown here, so every public method opens it immediately; the return value
        // lets a caller adjust it afterwards.
        dialog.show();
        return dialog;
    }

    private static void addButton(SimpleDialog dialog, Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        // Rows fill the width, wrap their text height and are added in call order, so the copy row
        // follows the platform rows.
        dialog.mContent.addView(button, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private static String nameOf(Context context, SHARE_MEDIA media) {
        // Only WEIXIN and WEIXIN_CIRCLE have their own labels; every other platform, QQ or not,
        // gets the QQ string.
        switch (media) {
            case WEIXIN:
                return context.getString(R.string.views2_share_wechat);
            case WEIXIN_CIRCLE:
                return context.getString(R.string.views2_share_moments);
            default:
                return context.getString(R.string.views2_share_qq);
        }
    }

    private void send(Context context, SHARE_MEDIA media, String title, String url, String desc, UMImage image,
                      String imagePath) {
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        ShareAction action = new ShareAction((Activity) context).setPlatform(media);
        // The branch depends on what is set. A non-null url makes a web share with title,
        // description and thumbnail. Otherwise a path not starting with "http", such as
        // "/sdcard/a.jpg", is read as a local File, and anything else goes to the string
        // constructor.
        if (url != null) {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setDescription(desc);
            web.setThumb(image);
            action.withMedia(web);
        } else if (imagePath != null && !imagePath.startsWith("http")) {
            action.withMedia(new UMImage(context, new File(imagePath)));
        } else {
            action.withMedia(new UMImage(context, imagePath));
        }
        // The error toast uses the application context, which outlives the Activity the share was
        // started from.
        final Context appContext = context.getApplicationContext();
        action.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // The callback is read and cleared before it is called. A later share therefore
                // cannot fire it again, and a callback that starts another share keeps its new
                // callback instead of having it wiped afterwards.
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

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // An error only shows a toast. The pending callback stays set and fires on the
                // next successful share unless it is replaced.
                Toast.makeText(appContext, R.string.views2_share_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                // Cancelling drops the pending callback without calling it.
                mShareCallback = null;
            }
        }).share();
    }
}
