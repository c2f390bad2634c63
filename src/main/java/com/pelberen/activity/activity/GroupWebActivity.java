/*
 * Hosts one WebView page whose URL, title and mode code come from the launching Intent, and
 * bridges that page to native screens. initView reads the extras, configures the WebView, installs
 * the JsBridge under the name "android" and registers a broadcast receiver. initData then sets the
 * title bar for the mode, appends the login token to own-domain links, installs the WebViewClient
 * and WebChromeClient, and loads the page. Phone, PDF and outside links are intercepted natively.
 * File inputs pass through permission checks to camera or picker intents, whose results come back
 * through onActivityResult.
 */
package com.pelberen.activity.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.pelberen.R;
import com.pelberen.activity.ActivityBridge;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.BaseActivity.PermissionCallback;
import com.pelberen.activity.chelun.ChelunApplyActivity;
import com.pelberen.activity.chelun.ChelunGroupActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.lebaodetail.LeBaoReleaseActivity;
import com.pelberen.activity.member.MemberIndexActivity;
import com.pelberen.activity.mine.discount.MyDiscountActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.mine.policy.MinePoilyDetailWebActivity;
import com.pelberen.activity.mine.policy_native.AllPolicyActivity;
import com.pelberen.activity.mine.policy_native.PolicyDetailActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.activity.xinwang.IdentityPreviewActivity;
import com.pelberen.activity.xinwang.XinwangBankActivity;
import com.pelberen.activity.xinwang.XinwangOpenActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.pdf.PdfViewer;
import com.pelberen.model.ProductDetailCollectShareData;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.ShareDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupWebActivity extends BaseActivity implements OnClickListener {
  /**
   * Mode code from the "group_activity_code" extra, 0 when absent. Modes 1, 3, 4 and 6 change the
   * title bar or long-press handling in initData. Mode 15 lets the page title replace the bar
   * text, mode 4 selects chat type 2 in app_kefu, and mode 7 makes app_go_detail trim product
   * numbers.
   */
  int str_code = 0;
  /**
   * Static reference set in initView to the activity most recently initialised; nothing in this
   * class resets it.
   */
  public static GroupWebActivity instance;
  private WebView webView;
  private GroupWebActivity mContext;
  /**
   * When true, both the title back button and the back key open IdentityPreviewActivity with
   * isback=true and finish, instead of walking WebView history; the back key tests is_push before
   * this.
   */
  private boolean isback;
  /**
   * When true, the back key and the page's app_go_back open MainActivity and finish, skipping
   * WebView history; the title back button does not look at it.
   */
  private boolean is_push;
  private ImageView activity_title_back;
  private TextView tvTitle_back;
  private String str_Title;
  private String str_Link;

  private LoadingView mLoadingView;
  private LoadErrorView loadError;
  /**
   * enterTime is stamped in onStart and compared against in onPause to measure the stay on the
   * page.
   */
  private long enterTime, outTime;

  /**
   * Updated in onPageStarted and read by the mode-6 long-press handler to decide whether the
   * current page is a certificate page.
   */
  private String mCurrentUrl;

  /**
   * Created and registered in initView for the "myAction" broadcast, and unregistered in
   * onDestroy.
   */
  private MyBroadcastReceiver myBroadcastReceiver;

  /**
   * Reads the launch extras and configures the WebView. initData uses the fields and views set
   * here (str_code, str_Link, tvTitle_back, webView and the loading views), so it must run after
   * this method.
   */
  @Override public void initView() {
    setContentView(R.layout.activity_yiyuanduobao);
    mContext = this;
    instance = this;
    // Creates the loading and error views first, because initData's offline branch and
    // onProgressChanged both use them.
    initLoadError();
    isback = getIntent().getBooleanExtra("isback", false);
    str_Title = getIntent().getStringExtra("group_activity_title");
    str_Link = getIntent().getStringExtra("group_activity_link");
    str_code = getIntent().getIntExtra("group_activity_code", 0);
    is_push = getIntent().getBooleanExtra("is_push", false);
    tvTitle_back = findViewById(R.id.activity_title_tv);
    activity_title_back = findViewById(R.id.activity_title_back);
    activity_title_back.setOnClickListener(this);

    webView = findViewById(R.id.mWebView);

    getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    WebSettings settings = webView.getSettings();
    settings.setDefaultTextEncodingName("UTF-8");
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新的窗口
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setSupportZoom(true);

    //隐藏缩放控制器
    settings.setDisplayZoomControls(false);
    settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
    settings.setSupportMultipleWindows(true);
    settings.setAppCacheEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setAllowFileAccess(true);
    settings.setGeolocationEnabled(true);
    //在UA字符后增加pop=1
    settings.setUserAgentString(settings.getUserAgentString() + "pop=1");
    JsBridge jsBridge = new JsBridge(this);

    // Exposes every @JavascriptInterface method of the bridge to page scripts as
    // android.methodName(...). From API 17 only annotated methods can be reached.
    webView.addJavascriptInterface(jsBridge, "android");
    // setMediaPlaybackRequiresUserGesture exists from API 17. With false, page media may start
    // playing without a tap.
    if (Build.VERSION.SDK_INT >= 17) {
      settings.setMediaPlaybackRequiresUserGesture(false);
    }
    // Compatibility mode lets an HTTPS page load some plain-HTTP subresources, such as images,
    // instead of blocking all of them.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      //5.0以上开启混合模式加载
      webView.getSettings()
          .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    //注册广播
    IntentFilter filter = new IntentFilter();
    // 指定BroadcastReceiver监听的Action
    filter.addAction("myAction");
    // 注册BroadcastReceiver
    myBroadcastReceiver = new MyBroadcastReceiver();
    // Any broadcast with action "myAction" reaches MyBroadcastReceiver, which calls Refresh. The
    // receiver must be unregistered in onDestroy or it outlives the activity.
    registerReceiver(myBroadcastReceiver, filter);

  }

  /**
   * Applies the mode-specific title bar and adds login parameters to the link. It then either
   * installs the clients and loads the page or, when offline, shows the network error. The retry
   * button calls this method again, so every step here must tolerate running twice.
   */
  @Override public void initData() {
    RelativeLayout topll = findViewById(R.id.activity_title_ll);
    topll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_ffffff));
    // Mode 1 shows the bar with a fixed face-recognition title, and modes 3 and 4 show the launch
    // title. Other modes leave the bar as the layout defines it.
    if (str_code == 1) {
      topll.setVisibility(View.VISIBLE);
      tvTitle_back.setText("人脸识别");
    } else if (str_code == 3) {
      topll.setVisibility(View.VISIBLE);
      tvTitle_back.setText(str_Title);
    } else if (str_code == 4) {
      topll.setVisibility(View.VISIBLE);
      tvTitle_back.setText(str_Title);
      // str_Title is dereferenced here, so mode 4 needs the "group_activity_title" extra. The
      // compensation-standard page asks for both location permissions up front and needs no action
      // once they are granted.
      if (str_Title.equals("赔付标准") && str_code == 4) {
        checkPermission(new PermissionCallback() {
          @Override public void onGranted() {
          }
        }, R.string.camera, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION);
      } else if (str_Title.equals("理赔进度")) {
        // The claim-progress page hides the title bar again after the branch above made it
        // visible.
        topll.setVisibility(View.GONE);
      }
    } else if (str_code == 6) {
      // Mode 6 only: long-pressing inside a page whose URL contains "certificate_show" asks for
      // storage permissions, then shares the pressed image.
      webView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override public boolean onLongClick(View v) {
          if (mCurrentUrl.contains("certificate_show")) {
            checkPermission(new PermissionCallback() {
              @Override public void onGranted() {
                //获取WebView长按监听，传递到分享
                WebView webView = (WebView) v;
                // The view handed to onLongClick is the WebView itself, so the hit test reports
                // what lies under the finger. Only IMAGE_TYPE hits are shared, and getExtra
                // supplies the image URL.
                HitTestResult result = webView.getHitTestResult();
                if (result.getType() == HitTestResult.IMAGE_TYPE) {
                  String img = result.getExtra();
                  //分享
                  share(img);
                }
              }
            }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
          }
          // Returning false leaves the long press unconsumed, so the WebView's own long-press
          // handling still runs.
          return false;
        }
      });
    }

    // For logged-in users on own-domain links, appends the enstr token and pop=1 unless enstr is
    // already present. For example, "page?x=1" becomes "page?x=1&enstr=T&pop=1" and "page" becomes
    // "page?enstr=T&pop=1". The enstr test also stops a retry, which reruns initData, from
    // appending the parameters twice.
    if (UserStore.isLoggedIn(getApplicationContext()) && !str_Link.contains("enstr") && ApiUrls.isOwnUrl(str_Link)) {

      if (str_Link.contains("?")) {
        str_Link += "&enstr=" + UserStore.getEnstr(getApplicationContext()) + "&pop=1";
      } else {
        str_Link += "?enstr=" + UserStore.getEnstr(getApplicationContext()) + "&pop=1";
      }
    }

    // The clients are installed and the page loaded only when a network is available. Otherwise
    // the loading view hides and the network error shows, and retry reruns initData.
    if (NetworkUtils.isConnected(this)) {
      webView.setWebViewClient(new WebViewClient() {
        // Two finished pages get extra handling. The ActGivenRevision2021 lindex page has its
        // login read back into UserStore. The down_pdf page is also handed to an external viewer.
        @Override public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          com.orhanobut.logger.Logger.d(url);
          // The host comparison keeps the same path served from another host from triggering the
          // login read.
          if (url.contains("ActGivenRevision2021/lindex")
              && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(str_Link).getHost())) {
            // evaluateJavascript exists from API 19, so older devices skip the login sync.
            if (Build.VERSION.SDK_INT >= 19) {
              webView.evaluateJavascript("javascript:appUserAuthLogin()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                  // evaluateJavascript delivers the script's value JSON-encoded, so a returned
                  // string arrives quoted with its inner quotes escaped. Dropping the first and
                  // last characters and every backslash recovers the object text:
                  // "{\"tel\":\"1\"}" becomes {"tel":"1"}.
                  String result = value.substring(1,value.length()-1).replaceAll("\\\\","");
                  // If the function returns undefined the value is "null", which trims to "ul",
                  // fails to parse, and is only printed by the catch below.
                  try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString gives "" for a missing key, so an object lacking a field passes an
                    // empty string to UserStore for that field.
                    String tel = jsonObject.optString("tel");
                    String id = jsonObject.optString("id");
                    String enstr = jsonObject.optString("enstr");
                    UserStore.saveTel(getApplicationContext(), tel);
                    UserStore.saveEnstr(getApplicationContext(), enstr);
                    UserStore.saveUserId(getApplicationContext(), id);
                    UserStore.saveLoginAccount(getApplicationContext(), tel);
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }
              });
            }

          } else if (url.contains("FreeInsurance/down_pdf")) {
            //保单下载
            Intent intent = new Intent();
            // The down_pdf URL is also given to whichever app handles ACTION_VIEW for it, while
            // the WebView keeps showing the page.
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
          }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
          // Recording each page start keeps mCurrentUrl in step with the page on screen, for the
          // long-press check.
          mCurrentUrl = url;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
          // Cancelling stops the load of any page whose certificate fails validation, so such a
          // page is never shown.
          handler.cancel();
          super.onReceivedSslError(view, handler, error);
        }

        // Decides per URL, in this order. tel: links open a confirm dialog, PDF links open a
        // viewer or a new activity, and outside links go to an external app. Below API 26 the
        // WebView loads the rest explicitly. Returning true means the WebView does not navigate to
        // the URL itself.
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
          com.orhanobut.logger.Logger.d(url);
          if (url.startsWith("tel:")) {
            com.orhanobut.logger.Logger.d(url);
            //拦截电话链接
            //提示拨打电话弹框
            final String phone = url.substring(url.lastIndexOf(":") + 1);
            webView.post(new Runnable() {
              @Override public void run() {
                final CallDialog callDialog = new CallDialog(GroupWebActivity.this,
                    phone);
                callDialog.show();
                callDialog.setCancelClickListener(new OnClickListener() {
                  @Override public void onClick(View v) {
                    callDialog.dismiss();
                  }
                });
                callDialog.setConfirmClickListener(new OnClickListener() {
                  @Override public void onClick(View v) {
                    // ACTION_DIAL only fills in the dialer and the user still places the call, so
                    // no call permission is required.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(
                        "tel:" + phone));
                    startActivity(intent);
                    callDialog.dismiss();
                  }
                });
              }
            });

            // Consumed, so the WebView never tries to load the tel: URL.
            return true;
          } else if (url.contains(".pdf") || url.contains("pdf_job")) {
            //拦截pdf连接，进行下载，然后查看
            //如果是pdf阅读器的链接，重新跳转
            if (url.contains("pdfjs/web/viewer")) {
              // A pdf.js viewer URL is itself a web page, so it opens in a new GroupWebActivity in
              // mode 3 with an empty title instead of being downloaded.
              Intent intent = new Intent(mContext, GroupWebActivity.class);
              intent.putExtra("group_activity_link", url);
              intent.putExtra("group_activity_title", "");
              intent.putExtra("group_activity_code", 3);
              startActivity(intent);
            } else {
              //检查本地查看权限
              checkPermission(new PermissionCallback() {
                @Override public void onGranted() {
                  // Other matching URLs go to PdfViewer once storage permissions are granted. A
                  // match is any URL containing ".pdf" or "pdf_job" anywhere, so "file.pdf?x=1"
                  // matches too.
                  new PdfViewer(GroupWebActivity.this, url, "", 1);
                }
              }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // Consumed in both sub-cases, so the current page stays where it is.
            return true;
          } else if (ApiUrls.isOutsideUrl(url, str_Link)) {
            // ApiUrls.isOutsideUrl, given str_Link as reference, picks which URLs leave the app
            // through ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
          } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below API 26 the URL is loaded explicitly and consumed. From API 26, returning false
            // lets the WebView load it itself.
            view.loadUrl(url);
            return true;
          }
          return false;
        }
      });
      webView.setWebChromeClient(new WebChromeClient() {
        // 系统隐藏的文件选择回调
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
          openFileChooserImpl(valueCallback, null);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
          openFileChooserImpl(valueCallback, acceptType);
        }

        // The capture argument is ignored; only the accept type chooses between the image and
        // video intents.
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
            String capture) {
          openFileChooserImpl(valueCallback, acceptType);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {
          //授权
          callback.invoke(origin, ApiUrls.isOwnUrl(origin), false);
        }

        @Override public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {
          // The alert is answered with confirm() straight after the dialog is shown, so page
          // script continues at once instead of waiting for the OK tap.
          AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
          builder.setTitle("xxx提示")
              .setMessage(message)
              .setPositiveButton("确定", null)

              .setCancelable(false)
              .create()
              .show();
          result.confirm();
          // true表示已经处理过了消息，跳过Android处理逻辑
          return true;
        }

        //进度条
        @Override public void onProgressChanged(WebView view, int newProgress) {
          super.onProgressChanged(view, newProgress);
          // At 100 percent both the loading and error views hide, so a successful retry also
          // clears the error screen.
          if (newProgress == 100) {
            mLoadingView.hide();
            loadError.hide();
          }
        }

        //Android >= 5.0
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
            final FileChooserParams fileChooserParams) {
          // The callback is stored before the permission check so onPermissionsDenied can answer
          // it with null if the user refuses.
          mUploadMessageForAndroid5 = filePathCallback;
          checkPermission(new PermissionCallback() {
            @Override public void onGranted() {
              String[] acceptTypes = fileChooserParams.getAcceptTypes();
              String accept = TextUtils.join(",", acceptTypes);
              if (!accept.contains("image") && !accept.contains("video")) {
                // 既非图片也非视频：没有可打开的来源，回给页面空结果
                filePathCallback.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
              }
              // Each accept type goes to openFileChooserImplForAndroid5, which starts an activity
              // only for a type naming image or video.
              for (int i = 0; i < acceptTypes.length; i++) {
                openFileChooserImplForAndroid5(filePathCallback, acceptTypes[i]);
              }
            }
          }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,
              Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

          // Returning true tells the WebView this callback will be answered. It is then completed
          // by onActivityResult, by onPermissionsDenied, or by the no-match branch above.
          return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
          super.onReceivedTitle(view, title);
          // A null or empty page title becomes "", and only mode 15 copies it into the title bar.
          if (TextUtils.isEmpty(title)) {
            title = "";
          }
          if (str_code == 15) {
            tvTitle_back.setText(title);
          }
        }
      });
      webView.loadUrl(str_Link);
    } else {
      mLoadingView.hide();
      loadError.show();
      loadError.showNetworkError();
    }
  }

  /**
   * Called by MyBroadcastReceiver. Posting puts the call on the WebView's thread, and loading a
   * javascript: URL runs the page's apppost() function without reloading the page.
   */
  public void Refresh() {
    webView.post(new Runnable() {
      @Override public void run() {
        //刷新
        webView.loadUrl("javascript:apppost()");
      }
    });
  }

  /**
   * The loading view starts shown and the error view hidden. onProgressChanged and initData's
   * offline branch switch them, and the retry button reruns initData from the start.
   */
  private void initLoadError() {
    //进度条
    mLoadingView = new LoadingView(mContext);
    mLoadingView.show();
    //打开失败
    loadError = new LoadErrorView(mContext);
    loadError.setOnRetryClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        initData();
      }
    });
    loadError.hide();
  }

  private void openCamera(final String title) {
  }

  /**
   * Pending single-file callback from the openFileChooser path; onActivityResult answers and
   * clears it for FILECHOOSER_RESULTCODE.
   */
  public ValueCallback<Uri> mUploadMessage;
  public static final int FILECHOOSER_RESULTCODE = 1;

  /**
   * For an image type, starts a chooser offering the camera capture intent alongside a GET_CONTENT
   * picker. For a video type, starts the video capture intent with the picker attached as an
   * extra. Any other type starts nothing, and the stored callback stays pending.
   */
  private void openFileChooserImpl(ValueCallback<Uri> uploadMsg, String accept) {
    mUploadMessage = uploadMsg;
    final Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
    fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
    if (accept.contains("image")) {
      fileIntent.setType("image/*");
      Intent intent = createCameraIntent();
      Intent chooserIntent = createChooserIntent(intent);
      // EXTRA_INTENT is the chooser's main target, and the initial intents (the camera) are listed
      // ahead of it, so camera and file apps appear together.
      chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent);
      startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    } else if (accept.contains("video")) {
      fileIntent.setType("video/*");
      Intent intent = createVideoIntent();
      intent.putExtra(Intent.EXTRA_INTENT, fileIntent);
      startActivityForResult(intent, FILECHOOSER_RESULTCODE);
    }
  }

  /**
   * 设置选择图片来源（拍摄、相册）
   */
  private Intent createChooserIntent(Intent... intents) {
    Intent chooser = new Intent(Intent.ACTION_CHOOSER);
    // The varargs array becomes the chooser's extra initial entries; one camera intent gives a
    // one-entry list.
    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
    chooser.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
    return chooser;
  }

  /**
   * 图片拍摄
   */
  private String mCameraFilePath;
  /**
   * Output URI of the most recent camera or video intent, shared by both builders so each call
   * overwrites it. onActivityResult falls back to it when a capture returns RESULT_OK with no
   * data.
   */
  private Uri uri;

  /**
   * Builds an ACTION_IMAGE_CAPTURE intent that writes to a new file in the app's external "Caches"
   * directory, named by the current millisecond time, as in Caches/<millis>.jpg.
   */
  private Intent createCameraIntent() {
    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    File externalDataDir = getExternalFilesDir("Caches");
    if (!externalDataDir.exists()) {
      externalDataDir.mkdirs();
    }
    File cameraDataFile = new File(
        externalDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
    mCameraFilePath = cameraDataFile.getAbsolutePath();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      uri = FileProvider.getUriForFile(this, "com.pelberen.fileprovider", cameraDataFile);
    } else {
      uri = Uri.fromFile(cameraDataFile);
    }
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    return cameraIntent;
  }

  /**
   * 视频拍摄
   */
  private String mVideoFilePath;

  /**
   * Same steps as createCameraIntent with ACTION_VIDEO_CAPTURE and a .mp4 name; it sets
   * mVideoFilePath and overwrites the shared uri field.
   */
  private Intent createVideoIntent() {
    Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    File externalDataDir = getExternalFilesDir("Caches");
    if (!externalDataDir.exists()) {
      externalDataDir.mkdirs();
    }
    File cameraDataFile = new File(
        externalDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp4");
    mVideoFilePath = cameraDataFile.getAbsolutePath();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      uri = FileProvider.getUriForFile(this, "com.pelberen.fileprovider", cameraDataFile);
    } else {
      uri = Uri.fromFile(cameraDataFile);
    }

    videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    return videoIntent;
  }

  /**
   * Pending multi-file callback from onShowFileChooser. It is cleared once answered in
   * onActivityResult, in onPermissionsDenied or in the no-match branch.
   */
  public ValueCallback<Uri[]> mUploadMessageForAndroid5;
  /**
   * Request codes 1 and 2 tell onActivityResult which of the two pending callbacks the result
   * belongs to.
   */
  public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

  /**
   * Same intent choice as openFileChooserImpl, but it stores the Uri[] callback, replacing any
   * earlier pending one, and reports under FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
   */
  private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg, String accept) {
    mUploadMessageForAndroid5 = uploadMsg;
    Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
    fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
    if (accept.contains("image")) {
      fileIntent.setType("image/*");
      Intent intent = createCameraIntent();
      Intent chooserIntent = createChooserIntent(intent);
      chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent);
      startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    } else if (accept.contains("video")) {
      fileIntent.setType("video/*");
      Intent intent = createVideoIntent();
      intent.putExtra(Intent.EXTRA_INTENT, fileIntent);
      startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    // A denied permission still answers the page's file input, with no file.
    if (mUploadMessageForAndroid5 != null) {
      mUploadMessageForAndroid5.onReceiveValue(null);
      mUploadMessageForAndroid5 = null;
    }
    // Only the array callback is answered here; a pending single-file mUploadMessage is left
    // untouched before the base class handles the denial.
    super.onPermissionsDenied(requestCode, perms);
  }

  /**
   * Every result is first passed to the Umeng share SDK. File-chooser results then answer their
   * pending WebView callback, and any other request code returns early without calling super.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    //结果返回给umeng SDK
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    if (requestCode == FILECHOOSER_RESULTCODE) {
      if (null == mUploadMessage)
        return;
      // A cancelled result or one without data gives null, which the page sees as no file chosen.
      Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
      mUploadMessage.onReceiveValue(result);
      mUploadMessage = null;
    } else if 
      (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
      if (null == mUploadMessageForAndroid5)
        return;
      Uri result =
          intent == null || resultCode != RESULT_OK ? null : intent.getData();
      // The array callback has three outcomes. A picked file gives its data URI. RESULT_OK without
      // data, as a capture app writing to EXTRA_OUTPUT returns, gives the shared uri of the
      // capture file. Anything else gives null.
      if (result != null) {
        mUploadMessageForAndroid5.onReceiveValue(new Uri[] { result });
      } else if (resultCode == RESULT_OK) {
        mUploadMessageForAndroid5.onReceiveValue(
            new Uri[] { uri });
      } else {
        mUploadMessageForAndroid5.onReceiveValue(null);
      }
      // Cleared so a later result or a permission denial cannot answer the same callback again.
      mUploadMessageForAndroid5 = null;
    } else {
      return;
    }

    super.onActivityResult(requestCode, resultCode, intent);
  }

  /**
   * Launches WeChat's launcher activity in a new task by explicit component. When WeChat is not
   * installed, startActivity throws ActivityNotFoundException and a toast asks the user to install
   * it.
   */
  private void getWechatApi() {
    try {
      Intent intent = new Intent(Intent.ACTION_MAIN);
      ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setComponent(cmp);

      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      ToastUtils.show("检查到您手机没有安装微信，请安装后使用该功能");
    }
  }

  /**
   * With isback set, opens IdentityPreviewActivity and finishes. Otherwise it steps back in
   * WebView history, and only when no history remains does it set RESULT_OK and finish. Unlike the
   * back key it ignores is_push.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.activity_title_back:
        if (isback) {
          Intent intent = new Intent(mContext, IdentityPreviewActivity.class);
          intent.putExtra("isback", true);
          startActivity(intent);
          finish();
        } else {
          //检查有没有历史记录，然后回退
          if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
          } else {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
          }
        }

        break;
    }
  }

  /**
   * Unregisters the receiver added in initView and destroys the WebView, which must not be used
   * after this point.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    //取消监听的广播
    unregisterReceiver(myBroadcastReceiver);
    webView.destroy();
  }

  //返回键
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Checks in order: is_push goes to MainActivity, then isback goes to IdentityPreviewActivity,
    // then WebView history; with no history left it finishes without setting a result. Returning
    // true consumes every back press.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (is_push) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
      } else {
        if (isback) {
          Intent intent = new Intent(mContext, IdentityPreviewActivity.class);
          intent.putExtra("isback", true);
          startActivity(intent);
          finish();
        } else {
          if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
          } else {
            finish();
          }
        }
      }

      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * webView.onPause and onResume keep the WebView paused and resumed in step with the activity.
   */
  @Override protected void onPause() {
    super.onPause();
    webView.onPause();
    outTime = System.currentTimeMillis();
    long currentTime = System.currentTimeMillis();
    //在网页停留时间大于1000毫秒时才允许做统计
    if (currentTime - enterTime >= 1000) {
      //在网页停留时间
      long time = (currentTime - enterTime) / 1000;
    }
  }

  @Override protected void onResume() {
    super.onResume();
    webView.onResume();
  }

  /**
   * enterTime is reset on every start, so each return to the foreground restarts the stay
   * measurement.
   */
  @Override protected void onStart() {
    super.onStart();

    //进入界面的时间
    enterTime = System.currentTimeMillis();
  }

  /**
   * 分享
   */
  private void share(final String img_url) {
    //分享内容
    SHARE_MEDIA[] medias = new SHARE_MEDIA[] {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ };
    //分享
    ShareDialog.getInstance().shareImage(this, img_url, medias, true, new ShareDialog.ShareCallback() {
      // The image URL is offered for WeChat, WeChat Moments and QQ, and completion needs no
      // follow-up here.
      @Override public void onComplete() {
      }
    }, true);
  }

  /**
   * Builds a web-link share from the page's title, description, link and image; null data only
   * shows a toast.
   */
  private void showOneKeyShare(ProductDetailCollectShareData shareData) {
    if (shareData == null) {
      ToastUtils.show("暂未获取到数据");
      return;
    }
    //标题
    String title = shareData.getName();
    //正文
    String content = shareData.getShare_desc();
    if (StringUtils.isEmpty(content)) {
      //正文为空时使用默认内容
      content = ".";
    }
    //点击跳转的链接
    String url = shareData.getShare_link();
    String imgpath = shareData.getShare_img();
    // An image path without "http" gets a fixed https prefix, so "img/a.png" becomes prefix +
    // "img/a.png"; full URLs are kept.
    if (!imgpath.contains("http")) {
      imgpath = "https://cdn.insure.example/" + imgpath;
    }
    UMImage image;
    // The test reads the original share_img, so an empty value, which the prefix made non-empty,
    // still falls back to the bundled img_share drawable.
    if (!StringUtils.isEmpty(shareData.getShare_img())) {
      image = new UMImage(this, imgpath);
    } else {
      Bitmap bitmapDrawable = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
      image = new UMImage(GroupWebActivity.this, bitmapDrawable);
    }
    SHARE_MEDIA[] medias =
        new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ };
    //分享
    ShareDialog.getInstance()
        .shareWeb(GroupWebActivity.this, title, url, image, content, medias,
            true);
  }

  //js交互类
  public class JsBridge extends ActivityBridge {
    /**
     * initView passes this GroupWebActivity; the helper Runnables cast the field back to
     * GroupWebActivity to call checkPermission.
     */
    Activity activity;

    JsBridge(Activity activity) {
      super(activity);
      this.activity = activity;
    }

    /**
     * Saves the page's tel, id and enstr into UserStore, with tel also stored as the login
     * account, then opens MainActivity on the jump_mine tab. Malformed JSON is only printed, and
     * nothing is saved or opened.
     */
    @JavascriptInterface public void app_go_ucneter(final String str) {
      // JavaScript-interface methods run on a WebView background thread; webView.post moves the
      // work to the UI thread, where view and activity calls belong.
      webView.post(new Runnable() {
        @Override public void run() {
          try {
            JSONObject json = new JSONObject(str);
            String tel = json.optString("tel");
            String id = json.optString("id");
            String enstr = json.optString("enstr");
            //保存到本地
            UserStore.saveTel(getApplicationContext(), tel);
            UserStore.saveEnstr(getApplicationContext(), enstr);
            UserStore.saveUserId(getApplicationContext(), id);
            UserStore.saveLoginAccount(getApplicationContext(), tel);
            //跳转至底部导航，个人中心
            Intent intent = new Intent(GroupWebActivity.this, MainActivity.class);
            intent.putExtra("jump_home_key", "jump_mine");
            startActivity(intent);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      });
    }

    @JavascriptInterface public void app_go_download() {
      com.orhanobut.logger.Logger.d("app_go_download==");
      webView.post(new Runnable() {
        @Override public void run() {
          Intent intent = new Intent(activity, AllPolicyActivity.class);
          intent.putExtra("type", "");
          startActivity(intent);
        }
      });
    }

    //客服
    @JavascriptInterface public void app_kefu() {
      webView.post(new Runnable() {
        @Override public void run() {
          checkPermission(new PermissionCallback() {
            @Override public void onGranted() {
              int kefu_type = getIntent().getIntExtra("kefu_type", 0);
              if (str_code == 4) {
                //理赔客服
                ServiceChatUtils.openChat(GroupWebActivity.this,
                    "YOUR_SERVICE_ID_A", false, "", 2);
              } else {
                ServiceChatUtils.openChat(GroupWebActivity.this,
                    "YOUR_SERVICE_ID_A", false, "", kefu_type);
              }
            }
          }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,
              Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
              Manifest.permission.CAMERA);
        }
      });
    }

    /**
     * Opens the product list with back_home=true and finishes this page; app_list does the same.
     */
    @JavascriptInterface public void app_go_product() {
      webView.post(new Runnable() {
        @Override public void run() {
          Intent intent = new Intent(GroupWebActivity.this, ProductListActivity.class);
          intent.putExtra("back_home", true);
          startActivity(intent);
          finish();
        }
      });
    }

    /**
     * 分享
     * title
     * desc
     * link
     * imgUrl
     */
    @JavascriptInterface public void app_share(final String str) {

      // Expects JSON with title, desc, link and imgUrl. optString turns missing keys into "", so
      // an empty imgUrl leads showOneKeyShare to the bundled image.
      webView.post(new Runnable() {
        @Override public void run() {
          com.orhanobut.logger.Logger.d(str);
          try {
            JSONObject jsonObject = new JSONObject(str);
            String title = jsonObject.optString("title");
            String desc = jsonObject.optString("desc");
            String link = jsonObject.optString("link");
            String imgUrl = jsonObject.optString("imgUrl");
            //分享
            ProductDetailCollectShareData shareData =
                new ProductDetailCollectShareData(title, desc, link, imgUrl);
            showOneKeyShare(shareData);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      });
    }

    /**
     * Opens a new GroupWebActivity in mode 7, where app_go_detail trims product numbers. A link
     * not starting with "http" is appended to the site's mobile root.
     */
    @JavascriptInterface public void app_subject(String link) {
      com.orhanobut.logger.Logger.d(link);
      Intent intent = new Intent(GroupWebActivity.this, GroupWebActivity.class);
      intent.putExtra("group_activity_code", 7);
      if (link.startsWith("http")) {
        intent.putExtra("group_activity_link", link);
      } else {
        intent.putExtra("group_activity_link", "https://m.insure.example/" + link);
      }
      startActivity(intent);
    }

    @JavascriptInterface public void app_cancle() {
      com.orhanobut.logger.Logger.d("app_cancle");
      webView.post(new Runnable() {
        @Override public void run() {
          finish();
        }
      });
    }

    @JavascriptInterface public void app_apply() {
      new Handler().post(new Runnable() {
        @Override public void run() {
          Intent intent = new Intent(GroupWebActivity.this, ChelunGroupActivity.class);
          startActivity(intent);
        }
      });
    }

    @JavascriptInterface public void app_click() {
      new Handler().post(new Runnable() {
        @Override public void run() {
          //跳转至小程序
          startXiaoChengXu("YOUR_MINI_PROGRAM_ID", "YOUR_WECHAT_APP_ID");
        }
      });
    }

    @JavascriptInterface public void app_close_web() {
      finish();
    }

    /**
     * 跳转至小程序
     * username
     * path
     */
    private void startXiaoChengXu(String username, String path) {
      // Creates an IWXAPI for the fixed app id and sends a WXLaunchMiniProgram request for the
      // release build of the mini program username, opening at path.
      IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
      WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
      req.userName = username;
      req.path = path;
      //小程序正式版
      req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
      wxApi.sendReq(req);
    }

    /**
     * Opens WeChat first, then copies str to the clipboard; the copy still happens without WeChat,
     * because getWechatApi catches that case.
     */
    @JavascriptInterface public void app_pasteboard(final String str) {
      com.orhanobut.logger.Logger.d("粘贴内容：" + str);
      ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      getWechatApi();
      // 将文本内容放到系统剪贴板里。
      cm.setText(str);
    }

    @JavascriptInterface public void app_detail(final String str) {
      com.orhanobut.logger.Logger.d(str);
      //延迟操作
      new Handler().post(new Runnable() {
        @Override public void run() {
          Intent intent = new Intent();
          intent.setClass(activity, ProductDetailActivity.class);
          intent.putExtra("product_number", str);
          startActivity(intent);
        }
      });
    }

    /**
     * Shows the same confirm dialog as intercepted tel: links, but for a fixed hotline, and
     * confirming opens the dialer with that number.
     */
    @JavascriptInterface public void app_call() {
      com.orhanobut.logger.Logger.d("app_call");
      webView.post(new Runnable() {
        @Override public void run() {
          final CallDialog callDialog = new CallDialog(activity, "4000-000-000");
          callDialog.show();
          callDialog.setCancelClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
              callDialog.dismiss();
            }
          });
          callDialog.setConfirmClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
              Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(
                  "tel:4000000000"));
              startActivity(intent);
              callDialog.dismiss();
            }
          });
        }
      });
    }

    /**
     * 客服
     */
    @JavascriptInterface public void app_service(final String str) {
      com.orhanobut.logger.Logger.d("客服" + str);
      // ServiceRunnable requests storage, microphone and camera permissions on the UI thread
      // before the chat is opened.
      webView.post(new ServiceRunnable(this, str));
    }

    /**
     * 我的保单-详情
     * 链接
     */
    @JavascriptInterface public void app_go_orderDetail(final String link) {
      com.orhanobut.logger.Logger.d("app_go_orderDetail" + link);
      webView.post(new Runnable() {
        @Override public void run() {

          Intent intent = new Intent(activity, MinePoilyDetailWebActivity.class);
          // link is a relative path appended to the mobile site root before opening
          // MinePoilyDetailWebActivity.
          intent.putExtra("detail_link", "https://m.insure.example/" + link);
          startActivity(intent);
        }
      });
    }

    /**
     * 我的保单
     */
    @JavascriptInterface public void app_go_orderList(final String str) {
      // Saves the login the same way as app_go_ucneter, then opens all policies and finishes. The
      // no-argument overload below opens the list without saving or finishing.
      com.orhanobut.logger.Logger.d("app_go_orderList---");
      webView.post(new Runnable() {
        @Override public void run() {
          try {
            JSONObject json = new JSONObject(str);
            String tel = json.optString("tel");
            String id = json.optString("id");
            String enstr = json.optString("enstr");
            //保存到本地
            UserStore.saveTel(getApplicationContext(), tel);
            UserStore.saveEnstr(getApplicationContext(), enstr);
            UserStore.saveUserId(getApplicationContext(), id);
            UserStore.saveLoginAccount(getApplicationContext(), tel);
            //跳转至全部保单页
            Intent intent = new Intent(activity, AllPolicyActivity.class);
            intent.putExtra("type", "");
            startActivity(intent);
            finish();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      });
    }

    //查看我的保单（保险）
    @JavascriptInterface public void app_go_orderList() {
      com.orhanobut.logger.Logger.d("app_go_orderList");
      webView.post(new Runnable() {
        @Override public void run() {
          Intent intent = new Intent(activity, AllPolicyActivity.class);
          intent.putExtra("type", "");
          startActivity(intent);
        }
      });
    }

    @JavascriptInterface public void app_go_back() {
      com.orhanobut.logger.Logger.d("app_go_back");
      webView.post(new Runnable() {
        @Override public void run() {
          // Same order as the back key minus the isback branch: is_push goes to MainActivity,
          // otherwise WebView history is walked, then the page finishes.
          if (is_push) {
            com.orhanobut.logger.Logger.d("推送过来关闭");
            Intent intent = new Intent(activity, MainActivity.class);
            startActivity(intent);
            finish();
          } else {

            if (webView.canGoBack()) {
              webView.goBack();// 返回前一个页面
            } else {
              finish();
            }
          }
        }
      });
    }

    /**
     * 跳转产品列表
     */
    @JavascriptInterface public void app_list() {
      webView.post(new Runnable() {
        @Override public void run() {
          Intent intent = new Intent(GroupWebActivity.this, ProductListActivity.class);
          intent.putExtra("back_home", true);
          startActivity(intent);
          finish();
        }
      });
    }

    @JavascriptInterface public void app_go_home() {
      com.orhanobut.logger.Logger.d("app_go_home");
      webView.post(new Runnable() {
        @Override public void run() {
          Intent intent = new Intent(GroupWebActivity.this, MainActivity.class);
          intent.putExtra("jump_home_key", "jump_home");
          startActivity(intent);
        }
      });
    }

    /**
     * app_go_home, app_discover and app_personal differ only in the jump_home_key value given to
     * MainActivity: jump_home, jump_welfare or jump_mine.
     */
    @JavascriptInterface public void app_discover() {
      new Handler().post(new Runnable() {
        @Override public void run() {
          Intent intent = new Intent(GroupWebActivity.this, MainActivity.class);
          intent.putExtra("jump_home_key", "jump_welfare");
          startActivity(intent);
        }
      });
    }

    @JavascriptInterface public void app_personal() {
      new Handler().post(new Runnable() {
        @Override public void run() {
          Intent intent = new Intent(GroupWebActivity.this, MainActivity.class);
          intent.putExtra("jump_home_key", "jump_mine");
          startActivity(intent);
        }
      });
    }

    @JavascriptInterface public void app_viewpolicy(final String num_id) {
      new Handler().post(new Runnable() {
        @Override public void run() {
          com.orhanobut.logger.Logger.d("app_viewpolicy" + num_id);
          Intent intent = new Intent(GroupWebActivity.this, PolicyDetailActivity.class);
          intent.putExtra("num_id", num_id);
          startActivity(intent);
        }
      });
    }

    @JavascriptInterface public void app_act(final String link) {
      com.orhanobut.logger.Logger.d("app_act:=" + link);
      // Links containing ActGivenRevision2021 open in a new GroupWebActivity in mode 5 with a
      // fixed title. There, str_Link shares the page's host, so onPageFinished can sync the login
      // when the lindex page loads. Other links go to BigWheelActivity.
      if (link.contains("ActGivenRevision2021")) {
        //重疾险免费领，原生网页
        Intent intent = new Intent(GroupWebActivity.this, GroupWebActivity.class);
        intent.putExtra("group_activity_link", link);
        intent.putExtra("group_activity_title", "重疾险免费领");
        intent.putExtra("group_activity_code", 5);
        startActivity(intent);
      } else {
        Intent intent = new Intent(GroupWebActivity.this, BigWheelActivity.class);
        intent.putExtra("link", link);
        startActivity(intent);
      }
    }

    @JavascriptInterface public void ios_order(String value) {
      com.orhanobut.logger.Logger.d("m返回" + value);
      try {
        JSONObject json = new JSONObject(value);
        json.optString("num");
        json.optString("type").equals("1");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    /**
     * 打开小程序
     * body 小程序user_name
     * category 小程序path
     */
    @JavascriptInterface public void app_go_weapp(final String body, final String category) {
      new Handler().post(new Runnable() {
        @Override public void run() {
          startXiaoChengXu(body, category);
        }
      });
    }

    /**
     * 车轮重新理赔
     */
    @JavascriptInterface public void app_again_order(final String submit_id) {
      com.orhanobut.logger.Logger.d("车轮重新理赔" + submit_id);
      webView.post(new Runnable() {
        @Override public void run() {
          //跳转至第一步添加理赔
          Intent intent = new Intent();
          intent.setClass(GroupWebActivity.this, ChelunApplyActivity.class);
          intent.putExtra("chelun_submit_id", submit_id);
          startActivity(intent);
        }
      });
    }

    /**
     * 申请理赔
     */
    @JavascriptInterface public void app_again_apply(final String submit_id) {
      // Same behaviour as app_again_order: both open ChelunApplyActivity with chelun_submit_id.
      com.orhanobut.logger.Logger.d("车轮重新理赔" + submit_id);
      webView.post(new Runnable() {
        @Override public void run() {
          //跳转至第一步添加理赔
          Intent intent = new Intent();
          intent.setClass(GroupWebActivity.this, ChelunApplyActivity.class);
          intent.putExtra("chelun_submit_id", submit_id);
          startActivity(intent);
        }
      });
    }

    /**
     * 每日签到
     */
    @JavascriptInterface public void daily_sign() {
      com.orhanobut.logger.Logger.d("每日签到\n");
      new Handler().post(new Runnable() {
        @Override public void run() {
          Intent intent2 = new Intent();
          intent2.setClass(GroupWebActivity.this, BigWheelActivity.class);
          intent2.putExtra("link", "https://act.insure.example/ActNewSign2019/index");
          startActivity(intent2);
        }
      });
    }

    /**
     * 做任务新
     */
    @JavascriptInterface public void new_task(final String task) {
      com.orhanobut.logger.Logger.d("做任务\n" + task);
      new Handler().post(new Runnable() {
        @Override public void run() {
          // Length decides the format. One character is a task code, and anything longer is parsed
          // as JSON, so "12" goes to the JSON branch, fails to parse and is only printed.
          if (task.length() == 1) {
            Intent intent2 = new Intent();
            // Codes map as follows: 1 opens the product list, 3 the article task page, 4
            // LeBaoReleaseActivity, 5 and 6 the home tab with home_id 1 or 2, and 7 the product
            // tab. Other characters, such as "2", start nothing.
            switch (task) {
              case "1":
                intent2.setClass(GroupWebActivity.this, ProductListActivity.class);
                startActivity(intent2);
                break;
              case "3":
                intent2.setClass(GroupWebActivity.this, BigWheelActivity.class);
                intent2.putExtra("link", "https://m.insure.example/Discover/articleTaskIndex");
                startActivity(intent2);
                break;
              case "4":
                intent2.setClass(GroupWebActivity.this, LeBaoReleaseActivity.class);
                startActivity(intent2);
                break;
              case "5":
                intent2.setClass(GroupWebActivity.this, MainActivity.class);
                intent2.putExtra("jump_home_key", "jump_home");
                intent2.putExtra("home_id", 1);
                startActivity(intent2);
                break;
              case "6":
                intent2.setClass(GroupWebActivity.this, MainActivity.class);
                intent2.putExtra("jump_home_key", "jump_home");
                intent2.putExtra("home_id", 2);
                startActivity(intent2);
                break;
              case "7":
                intent2.setClass(GroupWebActivity.this, MainActivity.class);
                intent2.putExtra("jump_home_key", "jump_product");
                startActivity(intent2);
                break;
            }
          } else {
            //如果长度大于1位
            JSONObject json = null;
            try {
              // The JSON's url opens in BigWheelActivity, with article=true when it contains
              // articleTaskIndex; a missing url key gives "".
              json = new JSONObject(task);
              final String url = json.optString("url");
              Intent intent2 = new Intent(GroupWebActivity.this, BigWheelActivity.class);
              intent2.putExtra("link", url);
              if (url.contains("articleTaskIndex")) {
                intent2.putExtra("article", true);
              }
              startActivity(intent2);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
      });
    }

    /**
     * 跳转至新网绑定银行卡
     */
    @JavascriptInterface public void xw_bind_bank() {
      // Forwards name, id_no, telephone and isback from this activity's own launch intent to
      // XinwangBankActivity, then finishes.
      new Handler().post(new Runnable() {
        @Override public void run() {
          Intent intent = new Intent(GroupWebActivity.this, XinwangBankActivity.class);
          intent.putExtra("name", getIntent().getStringExtra("name"));
          intent.putExtra("id_no", getIntent().getStringExtra("id_no"));
          intent.putExtra("telephone", getIntent().getStringExtra("telephone"));
          intent.putExtra("isback", getIntent().getBooleanExtra("isback", false));
          startActivity(intent);
          finish();
        }
      });
    }

    /**
     * 我的保险、我的折扣、认证
     */
    @JavascriptInterface public void app_order(final String type) {
      com.orhanobut.logger.Logger.d(type + "==============");
      webView.post(new Runnable() {
        @Override public void run() {
          // "1" opens all policies with back_type -1, "2" the discount list and "3"
          // XinwangOpenActivity; any other value does nothing.
          switch (type) {
            case "1":
              //我的保险
              Intent intent = new Intent(GroupWebActivity.this, AllPolicyActivity.class);
              intent.putExtra("type", "");
              intent.putExtra("back_type", -1);
              startActivity(intent);
              break;
            case "2":
              //我的折扣
              Intent intent1 = new Intent(GroupWebActivity.this, MyDiscountActivity.class);
              startActivity(intent1);
              break;
            case "3":
              //跳转认证界面
              Intent intent3 = new Intent(GroupWebActivity.this, XinwangOpenActivity.class);
              startActivity(intent3);
              break;
          }
        }
      });
    }

    /**
     * 跳转网页
     */
    @JavascriptInterface public void app_webLink(final String url) {
      // Any URL from the page goes to whichever app handles ACTION_VIEW for it, leaving this page
      // in place.
      webView.post(new Runnable() {
        @Override public void run() {
          Intent intent = new Intent();
          intent.setAction("android.intent.action.VIEW");
          Uri uri = Uri.parse(url);
          intent.setData(uri);
          startActivity(intent);
        }
      });
    }

    //跳转至产品
    @JavascriptInterface public void app_go_product(final String str) {
      // str is only logged. This overload opens the plain product list without back_home and does
      // not finish, unlike the no-argument version.
      com.orhanobut.logger.Logger.d("app_go_product==" + str);
      webView.post(new Runnable() {
        @Override public void run() {
          //跳转至产品列表
          startActivity(new Intent(activity, ProductListActivity.class));
        }
      });
    }

    @JavascriptInterface public void app_go_detail(final String str) {
      com.orhanobut.logger.Logger.d("app_go_detail==" + str);
      webView.post(new Runnable() {
        @Override public void run() {
          Intent intent = new Intent();
          intent.setClass(activity, ProductDetailActivity.class);
          // In mode 7, a NewProduct/detail link is cut to its last six characters, so
          // ".../NewProduct/detail/ABC123" gives product number "ABC123". Otherwise str is passed
          // through unchanged.
          if (str_code == 7 && str.contains("NewProduct/detail")) {
            //截取后6位
            String pro_num = str.substring(str.length() - 6, str.length());
            com.orhanobut.logger.Logger.d("app_go_detail==pro_num==" + pro_num);
            intent.putExtra("product_number", pro_num);
          } else {
            intent.putExtra("product_number", str);
          }
          startActivity(intent);
        }
      });
    }

    @JavascriptInterface public void go_baige_market() {
      com.orhanobut.logger.Logger.d("积分商城");
      new Handler().post(new Runnable() {
        @Override public void run() {
          // A non-zero "bgmall" launch extra makes this close the page instead of opening
          // NewBgbStoreActivity.
          if (getIntent().getIntExtra("bgmall", 0) != 0) {
            //关闭当前页面
            finish();
          } else {
            //进入超币商城
            Intent intent = new Intent(GroupWebActivity.this, NewBgbStoreActivity.class);
            startActivity(intent);
          }
        }
      });
    }

    @JavascriptInterface public void go_member_index() {
      com.orhanobut.logger.Logger.d("积分商城");
      new Handler().post(new Runnable() {
        @Override public void run() {
          startActivity(new Intent(GroupWebActivity.this, MemberIndexActivity.class));
        }
      });
    }

    @JavascriptInterface public void app_go_activity(final String str) {
      com.orhanobut.logger.Logger.d("app_go_activity:=" + str);
      Intent intent = new Intent(GroupWebActivity.this, BigWheelActivity.class);
      intent.putExtra("link", str);
      startActivity(intent);
    }

    //下载保单
    @JavascriptInterface public void app_downpolicy(String policyName, String policyCode,
                                                    String policyUrl) {
      // DownPolicyRunnable checks the URL and requests storage permissions before the PDF opens.
      new Handler().post(new DownPolicyRunnable(this, policyName, policyCode, policyUrl));
    }

    @JavascriptInterface public void bxtk_app(String title, String url) {
      // BxtkRunnable requests the same permissions for a titled PDF URL, but without an empty-URL
      // check.
      new Handler().post(new BxtkRunnable(this, title, url));
    }
  }

  /**
   * Registered in initView for "myAction"; every delivery calls Refresh, which runs the page's
   * apppost().
   */
  public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        Refresh();
      }
    }
  }
}
