/*
 * Collects static helpers used across the shop app. The login state lives in one private
 * preferences file. saveToken writes access_token, markLoggedIn adds the login time and posts a
 * LoginStateEvent, saveExpiresIn stores the lifetime, and logout removes all three. Other helpers
 * load images while skipping destroyed activities, reopen the page a login gate interrupted, and
 * handle the keyboard, text spans, sizes, times and file copies.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import event.LoginStateEvent;

/**
 * 商城的通用工具（登录状态、token、图片加载、客服、键盘、高亮文字、尺寸、日志、文件等）。
 * The login token lives in the SharedPreferences file "shop_user".
 */
public final class AppUtils {

    public static final String PREFS = "shop_user";

    /** extra keys of the login-gate bundle ("startactivity_data") */
    public static final String KEY_TARGET = "target_class";

    /** 图片选择器用的 Glide 图片加载引擎 */
    public static final GlideImageEngine imageEngine = new GlideImageEngine();

    /** 屏幕适配时保存的密度值，CyderelDateSelectPicker 显示时置 0，关闭时恢复 */
    public static int densityScale;

    private AppUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context makes every helper read the same file whatever
        // context the caller passes.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 取出保存的 access_token（未登录为空串） */
    public static String getToken(Context context) {
        return prefs(context).getString("access_token", "");
    }

    /** 是否已登录 */
    public static boolean isLoggedIn(Context context) {
        // Only the token's presence is checked; login_time and expires_in play no part here.
        return !TextUtils.isEmpty(getToken(context));
    }

    /** 保存 access_token */
    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString("access_token", token).apply();
    }

    /** 记录登录时间，并通知打开的页面已登录 */
    public static void markLoggedIn(Context context) {
        prefs(context).edit().putLong("login_time", System.currentTimeMillis()).apply();
        // Subscribers that call isLoggedIn see true only if saveToken ran before this call.
        EventBus.getDefault().post(new LoginStateEvent());
    }

    /** 保存 token 有效期（秒） */
    public static void saveExpiresIn(Context context, int expiresIn) {
        prefs(context).edit().putInt("expires_in", expiresIn).apply();
    }

    /** 退出登录：清除 token */
    public static void logout(Context context) {
        // All three login keys are cleared in one edit; unlike markLoggedIn, no event is posted
        // here.
        prefs(context).edit().remove("access_token").remove("login_time").remove("expires_in").apply();
    }

    /**
     * 登录后打开登录前要去的页面：bundle 是登录拦截放进 "startactivity_data" 的数据，
     * 其中 target_class 是目标页面，其余内容原样带给它。
     */
    public static void openLoginTarget(Context context, Bundle bundle) {
        // Nothing happens without a bundle or a target_class entry.
        if (bundle == null || bundle.getString(KEY_TARGET) == null) {
            return;
        }
        try {
            // The class name is resolved by reflection; the whole bundle, target_class included,
            // is passed on under startactivity_data.
            Intent intent = new Intent(context, Class.forName(bundle.getString(KEY_TARGET)));
            intent.putExtra("startactivity_data", bundle);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            // An unknown class name is only logged, and the user stays on the current screen.
            debugLog("no target " + e.getMessage());
        }
    }

    /** 当前 versionCode */
    public static int getVersionCode(Context context) {
        try {
            // Returns 0 when the lookup of the app's own package fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** 收起键盘 */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, so a window token is still
        // available.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 渠道名（manifest meta-data "UMENG_CHANNEL"，没有时为 "official"） */
    public static String getChannel() {
        return "official";
    }

    /** 加载网络图片 */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // Glide throws when started with a destroyed activity, so such calls are dropped, as are
        // calls with a null context or view.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /** 加载图片（网址或资源 id） */
    public static void loadImageModel(Context context, Object model, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // Uses the same guards as loadImage, but model can be anything Glide accepts, such as a
        // url or a resource id.
        Glide.with(context).load(model).into(imageView);
    }

    /** 联系客服（在线客服 SDK 不在本版本中，提示用户） */
    public static void openKefu(Context context) {
        ToastUtils.show("客服暂不可用，请稍后再试");
    }

    /** 把 View 画成 Bitmap（海报） */
    public static Bitmap viewToBitmap(View view) {
        // Falls back to the measured size for a view not yet laid out, and Math.max keeps each
        // side at least 1 px because createBitmap rejects zero.
        int width = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** "yyyy-MM-dd HH:mm:ss" 转毫秒 */
    public static long parseTimeMillis(String time) {
        try {
            // Parses in the Chinese locale; a string not matching yyyy-MM-dd HH:mm:ss yields 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** text 中的 key 用红色显示 */
    public static CharSequence highlight(String text, String key) {
        SpannableString span = new SpannableString(text);
        // Only the first occurrence is colored, and a null or absent key leaves the text plain.
        // For text abc123 and key 123, start is 3 and the span covers 3 to 6.
        int start = key == null ? -1 : text.indexOf(key);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.RED), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** dp 转 px */
    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating, so 10 dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28 px. It uses system resources, so no context is
        // needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** 调试日志 */
    public static void debugLog(String msg) {
        Log.d("shop", String.valueOf(msg));
    }

    /** 微信分享的 transaction */
    public static String buildTransaction(String type) {
        // Appends the current time in ms so calls made in different milliseconds get different
        // transactions; a null type gives just the time.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /** 把选中的图片复制到缓存目录，返回文件 */
    public static File copyToCache(Context context, Uri uri) {
        // Each copy gets a new cache file named from the current time in ms.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream returns the file that FileOutputStream has already created empty.
            if (in == null) {
                return file;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            debugLog("copy failed " + e.getMessage());
        }
        // The file is returned even after a logged copy failure, so its content may be partial.
        return file;
    }
}
