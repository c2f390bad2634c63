/*
 * Base for photo-taking screens. onCreate locks the screen to portrait, calls the subclass's
 * initView and then initData, adds the activity to ActivityTracker and colors the status bar.
 * onDestroy dismisses any dialog that is still showing and removes the activity from the tracker.
 * Subclasses get progress and loading dialogs that are created lazily, a title bar helper, and an
 * SMS content observer bound to an EditText. The observer is not released in onDestroy, so
 * registerSmsObserver must be paired with unregisterSmsObserver.
 */
package com.pelberen.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.observer.SmsObserver;
import com.pelberen.utils.ActivityTracker;
import com.pelberen.view.dialog.LoadingDialog2;
import com.pelberen.view.dialog.ProgressDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jph.takephoto.app.TakePhotoActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import qiu.niorgai.StatusBarCompat;

public abstract class PhotoBaseActivity extends TakePhotoActivity {

    protected String TAG = PhotoBaseActivity.class.getSimpleName();

    /**
     * 标题:返回键
     */
    protected RelativeLayout backLayout;

    /**
     * 标题:名称
     */
    protected TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initView runs before initData, so initData can use views that initView looked up.
        initView();
        initData();

        ActivityTracker.addActivity(this);

        // SDK_INT > 15 means API 16 and above; older devices keep the default status bar color.
        if (Build.VERSION.SDK_INT > 15) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_toolbar));
        }


    }

    //增加progressDialog
    private ProgressDialog progressDialog = null;
    private LoadingDialog2 loadingDialog = null;

    /**
     * The dialog is built on first use and reused after that; it is not shown once the activity is
     * finishing, since its window is closing.
     */
    protected void showProgressDialog() {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * While finishing, dismissal is skipped here and left to onDestroy.
     */
    protected void dismissProgressDialog() {
        if (null != progressDialog && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    protected void showLoadingDialog() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog2(this);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    // --------------------------------------------

    /**
     * 标题栏初始化
     */
    protected void initTitleBar(String titleName) {
        // 标题:返回键
        backLayout = (RelativeLayout) findViewById(R.id.rl_title_back);
        // 标题:名称
        titleView = (TextView) findViewById(R.id.tv_back_title_name);
        // Call only after initView has set a layout holding rl_title_back, tv_back_title_name and
        // title_bar_layout; otherwise findViewById returns null and these lines throw. The fixed
        // color replaces whatever background the layout sets.
        findViewById(R.id.title_bar_layout).setBackgroundColor(Color.parseColor("#4d72e2"));
        titleView.setText(titleName);
        // 标题:返回键
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to VdsAgent before the screen closes.
                VdsAgent.onClick(this, v);
                PhotoBaseActivity.this.finish();
            }
        });
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarTint(Activity activity) {
        // onCreate does not call this static helper; it uses StatusBarCompat instead. The
        // translucent flag is only set from KitKat (API 19) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        // 自定义颜色
        tintManager.setStatusBarTintResource(R.color.color_toolbar);
    }

    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets the translucent flag and AND NOT clears it; all other window flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed params take effect only once they are written back to the window.
        win.setAttributes(winParams);
    }

    /**
     * 监听短信变化
     */
    private SmsObserver smsObserver;

    public void registerSmsObserver(EditText editText) {
        // From API 23 on, nothing is registered and smsObserver stays null, so
        // unregisterSmsObserver does nothing.
        if (Build.VERSION.SDK_INT < 23) {
            // 低于 Android 6.0
            smsObserver = new SmsObserver(getApplicationContext(), new Handler(), editText);
            getApplicationContext().getContentResolver().registerContentObserver(
                    Uri.parse("content://sms/"), true, smsObserver);
        }
    }

    public void unregisterSmsObserver() {
        if (smsObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(smsObserver);
            // Clearing the field makes a second call a no-op.
            smsObserver = null;
        }
    }

    /**
     * 生命周期
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A dialog that was created but is hidden is not dismissed and keeps its reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // This matches the addActivity call in onCreate.
        ActivityTracker.removeActivity(this);
    }
}
