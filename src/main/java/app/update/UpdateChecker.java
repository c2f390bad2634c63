/*
 * Holds the settings for an app update check and starts it. prepareDownload fills in defaults: a
 * package key from the package name without dots, the app icon for notifications, and a download
 * folder that ends in a separator. With a request config it submits an HttpRequestTask to a new
 * single-thread executor, and without one it calls startVersionService directly.
 */
package app.update;

import common.RequestConfig;
import common.DefaultSerializer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import app.callback.DialogCreator;

import net.rentarex.HttpRequestTask;
import net.rentarex.HttpClientHolder;

import com.allenliu.versionchecklib.v2.ui.VersionService;

import java.io.File;
import java.util.concurrent.Executors;

import listener.PermissionDialogListener;

import util.HandlerHolder;

import checks.NullChecks;

public final class UpdateChecker {
    public final RequestConfig config;
    public boolean autoStart;
    public boolean showProgress;
    public boolean checkEnabled;
    public String packageKey;
    public String savePath;
    public NotificationConfig notificationConfig;
    public UpdateUiData uiData;
    public PermissionDialogListener uiHandler;
    public boolean useForegroundService;
    public DialogCreator updateCallback;

    /**
     * autoStart, showProgress, checkEnabled and the foreground service start out true, while
     * savePath and packageKey stay null until prepareDownload fills them.
     */
    public UpdateChecker(RequestConfig requestConfig) {
        this.config = requestConfig;
        this.uiData = null;
        this.autoStart = true;
        this.showProgress = true;
        this.checkEnabled = true;
        this.notificationConfig = new NotificationConfig();
        this.useForegroundService = true;
    }

    public final void startVersionService(Context context) {
        int versionServiceState = VersionService.e;
        Context applicationContext2 = context.getApplicationContext();
        NullChecks.checkNotNull(applicationContext2, "context");
        // Both statics are set before the intent is sent, and a later call overwrites them with
        // its own context and checker.
        DefaultSerializer.appContext = applicationContext2;
        DefaultSerializer.updateChecker = this;
        Intent intent = new Intent(applicationContext2, VersionService.class);
        // From API 26 a background app must use startForegroundService. With useForegroundService
        // false, or on older versions, a plain startService is used.
        if (this.useForegroundService && Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(applicationContext2, intent);
        } else {
            applicationContext2.startService(intent);
        }
    }

    public final void prepareDownload(Context context) {
        if (this.packageKey == null) {
            // Dots are removed, e.g. com.example.app becomes comexampleapp.
            this.packageKey = context.getApplicationContext().getPackageName().replaceAll("\\.", "");
        }
        if (this.notificationConfig.icon == 0) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // An unknown package leaves the icon at 0.
                this.notificationConfig.icon = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).icon;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (this.savePath == null) {
            String dir;
            // The external cache dir is used below API 29 and the external Downloads files dir
            // from 29 on. The internal files dir is used when external storage is not mounted.
            if (Environment.getExternalStorageState().equals("mounted")) {
                if (Build.VERSION.SDK_INT < 29) {
                    dir = String.valueOf(context.getExternalCacheDir());
                } else {
                    dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                }
            } else {
                dir = context.getFilesDir().getAbsolutePath();
            }
            String path = dir + "/AllenVersionPath/";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            this.savePath = path;
        }
        String str = this.savePath;
        // A caller-set path such as /x/dir gains a trailing separator and becomes /x/dir/, so file
        // names can be appended directly.
        if (!str.endsWith(File.separator)) {
            this.savePath = str + File.separator;
        }
        boolean hasConfig = this.config != null;
        if (hasConfig) {
            HandlerHolder httpClient = HttpClientHolder.client;
            Context applicationContext = context.getApplicationContext();
            Executors.newSingleThreadExecutor().submit(new HttpRequestTask(httpClient, this, applicationContext));
            return;
        }
        startVersionService(context);
    }
}
