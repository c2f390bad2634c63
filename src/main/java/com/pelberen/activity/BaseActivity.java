/*
 * Base for the app's screens. onCreate locks portrait, calls the subclass's initView, styles the
 * status bar, calls initData, then registers with ActivityCollector, and onDestroy undoes that
 * registration. checkPermission stores one callback and either runs it at once or asks
 * PermissionUtils to request the permissions. The system result comes back through
 * onRequestPermissionsResult, which hands this activity to PermissionUtils as the listener, so
 * onPermissionsAllGranted runs the stored callback and onPermissionsDenied shows a settings
 * dialog. Loading dialogs are created lazily, and an SMS content observer is registered only below
 * API 23.
 */
package com.pelberen.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.pelberen.R;
import com.pelberen.observer.SmsObserver;
import com.pelberen.utils.ActivityCollector;
import com.pelberen.utils.PermissionUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.view.loading.BlackLoadingDialog;
import com.pelberen.view.loading.LoadingDialog;

import java.util.List;

/**
 * Activity基类
 */

public abstract class BaseActivity extends FragmentActivity
        implements PermissionUtils.PermissionResultListener {
    /**
     * Callback from the latest checkPermission call. A later call overwrites it, so only one
     * pending callback is kept, and onPermissionsAllGranted is what runs it.
     */
    private PermissionCallback mListener;
    /**
     * Request code passed to PermissionUtils for every request that checkPermission makes.
     */
    protected static final int RC_PERM = 123;

    /**
     * If every listed permission is already held, the callback runs immediately and no request is
     * made. Otherwise hintId names the string resource shown as the explanation, and the callback
     * waits for onPermissionsAllGranted. A null listener is allowed and simply gets no call.
     */
    public void checkPermission(
            PermissionCallback listener, int hintId, String... permissions) {
        mListener = listener;
        if (PermissionUtils.hasPermissions(this, permissions)) {
            if (mListener != null) {
                mListener.onGranted();
            }
        } else {
            PermissionUtils.requestPermissions(
                    this, getString(hintId), RC_PERM, permissions);
        }
    }

    /**
     * Always "BaseActivity", because it is taken from the base class rather than from getClass().
     * Subclasses keep this value unless they assign their own.
     */
    protected String Tag = BaseActivity.class.getSimpleName();
    /**
     * Set only by the initTitle overloads and null until a subclass calls one of them.
     */
    protected RelativeLayout rlTitleBack;
    protected TextView tvTitle;

    /**
     * @Description 应用程序业务逻辑代码入口
     */
    abstract public void initData();

    /**
     * @Description 应用程序UI代码入口
     */
    abstract public void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initView runs first so the subclass's content view exists before the status bar is
        // styled and before initData runs.
        initView();
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white_ffffff), 0);
        StatusBarUtils.setStatusBarMode(this, 1);
        initData();
        // Reached only if both init hooks return normally. onDestroy removes the entry again.
        ActivityCollector.addActivity(this);
    }

    /**
     * The current layout must contain the shared title-bar ids. Otherwise findViewById returns
     * null and setText throws. Tapping the back area simply finishes the activity.
     */
    protected void initTitle(String titleText) {
        rlTitleBack = (RelativeLayout) findViewById(R.id.rl_title_back);
        tvTitle = (TextView) findViewById(R.id.tv_back_title_name);
        findViewById(R.id.title_bar_layout).setBackgroundColor(
                ContextCompat.getColor(this, R.color.white_ffffff));
        tvTitle.setText(titleText);
        rlTitleBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adds a right-hand icon to the one-argument form. A positive drawable id shows the right area
     * with that image. 0 or a negative value makes it INVISIBLE, which still keeps its space in
     * the layout, unlike GONE.
     */
    protected void initTitle(String titleText, int image_icon) {
        rlTitleBack = (RelativeLayout) findViewById(R.id.rl_title_back);
        tvTitle = (TextView) findViewById(R.id.tv_back_title_name);
        RelativeLayout rl_title_right = (RelativeLayout) findViewById(R.id.rl_right_ll);
        if (image_icon > 0) {
            rl_title_right.setVisibility(View.VISIBLE);
            ImageView img_title_right = (ImageView) findViewById(R.id.rl_right_icon);
            img_title_right.setImageResource(image_icon);
        } else {
            rl_title_right.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.title_bar_layout).setBackgroundColor(
                ContextCompat.getColor(this, R.color.white_ffffff));
        tvTitle.setText(titleText);
        rlTitleBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set only by initSmsObserver on devices below API 23 and null otherwise, which
     * closeSmsObserver handles.
     */
    private SmsObserver observer;

    /**
     * @param editText
     * @Description 处理自动读取验证码
     */
    public void initSmsObserver(EditText editText) {
        // On API 23 and above nothing is registered, so automatic code filling happens only on
        // older versions.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            observer = new SmsObserver(getApplicationContext(), new Handler(),
                    editText);
            // Registered on the application context with notifyForDescendants set to true, so
            // changes under any path below the sms URI reach the observer. It stays registered
            // until closeSmsObserver runs.
            getApplicationContext().getContentResolver().registerContentObserver(
                    Uri.parse("content://sms/"), true, observer);
        }
    }

    /**
     * @Description 取消ContentObserver
     */
    public void closeSmsObserver() {
        // Clearing the field afterwards turns a second call into a no-op.
        if (observer != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(
                    observer);
            observer = null;
        }
    }

    /**
     * Both dialogs are built on first show and then reused. onDestroy dismisses them.
     */
    private LoadingDialog loadingDialog = null;
    private BlackLoadingDialog loadingDialogBlack = null;


    /**
     * 显示加载圈
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The isShowing check prevents a second show while the dialog is visible. The isFinishing
        // check avoids opening a window on an activity that is closing.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * 显示加载圈
     */
    protected void showLoadingDialogBlack() {
        if (loadingDialogBlack == null) {
            loadingDialogBlack = new BlackLoadingDialog(this);
        }
        if (!loadingDialogBlack.isShowing() && !isFinishing()) {
            loadingDialogBlack.show();
        }
    }

    /**
     * 隐藏加载圈
     */
    protected void dismissLoadingDialog() {
        // All three conditions must hold, so a dialog that was never created or is already hidden
        // is left alone.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 隐藏加载圈
     */
    protected void dismissLoadingDialogBlack() {
        if (loadingDialogBlack != null && loadingDialogBlack.isShowing() && !isFinishing()) {
            loadingDialogBlack.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        com.orhanobut.logger.Logger.d("test", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only when the dialog was showing. A created but hidden dialog
        // keeps its field.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (null != loadingDialogBlack && loadingDialogBlack.isShowing()) {
            loadingDialogBlack.dismiss();
            loadingDialogBlack = null;
        }
        // Pairs with addActivity in onCreate.
        ActivityCollector.removeActivity(this);
    }

    /**
     * Partial grants are ignored. The callback runs only from onPermissionsAllGranted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsAllGranted() {
        if (mListener != null) {
            mListener.onGranted();
        }
    }

    /**
     * Any denial opens a dialog that points the user to the system settings. The stored callback
     * is not run, and PermissionCallback has no denial method, so the caller is not told of the
     * refusal.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        com.orhanobut.logger.Logger.d("" + requestCode);
        PermissionUtils.showSettingDialog(this,
                getString(R.string.perm_tip),
                R.string.setting,
                R.string.cancel,
                null,
                perms);
    }

    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * super runs first, then the result is forwarded to PermissionUtils with this activity as the
     * listener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestResult(
                requestCode,
                permissions,
                grantResults,
                this);
    }
}
