/*
 * Hosts the main screen: a four-tab bottom bar over a NoScrollViewPager whose pages come from
 * MainPagerAdapter. setCurrTab swaps tab icons, colours, status bar style and analytics events
 * whenever a page is selected. Pages change through bar taps, EventBus MainItemChangeEvent posts
 * and the jump_home_key extra of a new intent, but tapping the second tab opens the store screen
 * instead of paging. initData starts OCR token setup and records the login for a logged-in user.
 * When the saved version differs from the running one, it asks the server for update or
 * maintenance info, which can lead to an update dialog and then a download.
 */
package com.pelberen.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.riskmanagement.AppFlags;
import com.pelberen.adapter.MainPagerAdapter;
import com.pelberen.db.UserStore;
import com.pelberen.download.AppDownloader;
import com.pelberen.event.Event;
import com.pelberen.net.ApiClient;
import com.pelberen.config.ApiUrls;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DeviceUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.PromoteUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.NoScrollViewPager;
import com.pelberen.view.dialog.GiftDialog;
import com.pelberen.view.dialog.UpdateDialog;
import com.orhanobut.logger.LogLevel;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Set to the running screen in initView, so it stays null until the first initView runs.
     */
    public static MainActivity instance;

    private NoScrollViewPager mViewPager;
    private MainPagerAdapter mAdapter;
    private Fragment currentFragment;
    private Activity context;

    private ImageView imgGrab;
    private ImageView imgCategory;
    private ImageView imgCar;
    private ImageView imgMine;
    private TextView tvGrab;
    private TextView tvCategory;
    private TextView tvCar;
    private TextView tvMine;

    /**
     * Static, and filled in initView; both getters below return null until then, and they keep
     * pointing at the latest screen's views.
     */
    private static CardView mian_tab_layout;
    private static ImageView mian_tab_release;

    public static ImageView getTabImage() {
        return mian_tab_release;
    }

    public static CardView getTabLayout() {
        return mian_tab_layout;

    }

    /**
     * Maps a bar item to a page index. Index 1 never pages: it logs a click and opens the store
     * with the user's enstr and pop=1 appended to STORE_URL. The other indices move the pager,
     * which then reaches setCurrTab through onPageSelected.
     */
    public class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            if (this.tabIndex == 1) {
                EventTracker.logEvent(MainActivity.this, "click", "home_shop", "", "");
                Intent intent = new Intent(MainActivity.this, NewBgbStoreActivity.class);
                intent.putExtra("link", ApiUrls.STORE_URL + "?m_enstr="
                        + UserStore.getEnstr(MainActivity.this) + "&pop=1");
                MainActivity.this.startActivity(intent);
            } else {
                mViewPager.setCurrentItem(this.tabIndex);
            }

        }

    }

    private String downloadUrl = "";

    /**
     * Receives the login-record reply. A what of 1000 carries the response string, and a "status"
     * of 1000 inside it is only logged as success. Any other what shows a network error toast.
     * Parse failures are printed and dropped.
     */
    private Handler recordLoginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                com.orhanobut.logger.Logger.i("recordLoginHandler---" + result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if (jsonobject.optInt("status") == 1000) {
                        com.orhanobut.logger.Logger.i("recordLoginHandler--->记录成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });
    private boolean isMandatry;
    /**
     * Server value of "autoupdate" that marks an update as mandatory.
     */
    private String update = "2";


    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {

    }

    /**
     * Keeps currentFragment and the tab bar in step with the page shown.
     */
    @Override
    public void onPageSelected(int position) {
        com.orhanobut.logger.Logger.d("首页position", position + "");
        currentFragment = mAdapter.getItem(position);
        setCurrTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarMode(MainActivity.this, true);
        StatusBarUtils.setStatusBarStyle(context, 0);

        // The token is obtained asynchronously on the application context; errors are only logged
        // with their log id.
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                com.orhanobut.logger.Logger.d(error.getMessage() + "\n" + error.getLogId());
            }
        }, getApplicationContext());
        /**
         * 记录最后一次登录
         */
        if (UserStore.isLoggedIn(getApplicationContext())) {
            loginRecord();
        }

        // The version check runs only when the version stored by UserStore differs from the
        // running one. A tap on update saves the running version, so later launches skip the check
        // until the app version changes. Closing a non-mandatory dialog saves nothing, so the
        // check repeats on the next launch.
        String remeberVersion = UserStore.getSavedVersion(this);
        String readerVersion = DeviceUtils.getVersion();
        if (!readerVersion.equals(remeberVersion)) {
            checkVersionCode();
        }
    }


    @Override
    public void initView() {
        JPushInterface.setBadgeNumber(this, 0);
        com.orhanobut.logger.Logger.d("极光registrationID==" + JPushInterface.getRegistrationID(this));
        EventTracker.logAction(MainActivity.this, "open");
        com.orhanobut.logger.Logger.init().logLevel(LogLevel.FULL);
        // Registered before the layout exists and unregistered in onDestroy, so the @Subscribe
        // methods receive events for the whole life of the screen.
        EventBus.getDefault().register(this);
        // context must be set before setCurrTab and MainPagerAdapter use it.
        context = this;
        setContentView(R.layout.activity_main);
        instance = this;
        // initTab must run before any page is selected, because setCurrTab uses the views it looks
        // up.
        initTab();

        mViewPager = (NoScrollViewPager) findViewById(R.id.bgb_main_viewpager);
        mian_tab_layout = (CardView) findViewById(R.id.mian_tab_layout);
        mian_tab_release = (ImageView) findViewById(R.id.mian_tab_release);
        mAdapter = new MainPagerAdapter(getSupportFragmentManager(), context);
        mViewPager.setAdapter(mAdapter);
        // Page 0 is set before the listener is added, so onPageSelected does not fire for it. The
        // first tab's look must come from the layout and from initData.
        mViewPager.setCurrentItem(0);
        // Keeps up to four pages on each side of the current one alive instead of rebuilding them
        // on swipes.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(this);
        // Records the starting tab in the shared tab history.
        AppFlags.tabHistory.add(0);
        showGift(getIntent());
    }

    /**
     * Runs from initView and, as the main screen is singleTask, from onNewIntent too: a register
     * or login that returns to the running main screen brings its gift extras there.
     */
    private void showGift(Intent intent) {
        // Only a gift_open value of exactly 1 shows the dialog. The link is captured so a later
        // tap on the gift opens it in GroupWebActivity under a fixed title and code 5.
        final int gift = intent.getIntExtra("gift_open", 0);
        final String giftLink = intent.getStringExtra("gift");
        if (gift == 1) {
            GiftDialog dialog = new GiftDialog(this);
            dialog.show();
            dialog.setOnGiftClickListener(new GiftDialog.GiftDialogListener() {
                @Override
                public void onGiftClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, GroupWebActivity.class);
                    intent.putExtra("group_activity_title", "重疾险免费领");
                    intent.putExtra("group_activity_code", 5);
                    intent.putExtra("group_activity_link", giftLink);
                    MainActivity.this.startActivity(intent);
                }
            });
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Hooks bar items to page indices 0 to 3 and looks up their icons and labels. It also sends a
     * LoadingHomePage analytics event carrying the user id.
     */
    private void initTab() {
        findViewById(R.id.ll_tab_grab).setOnClickListener(new TabClickListener(0));
        findViewById(R.id.ll_tab_category).setOnClickListener(new TabClickListener(1));
        findViewById(R.id.ll_tab_car).setOnClickListener(new TabClickListener(2));
        findViewById(R.id.ll_tab_mine).setOnClickListener(new TabClickListener(3));
        imgGrab = (ImageView) findViewById(R.id.img_tab_grab);
        imgCar = (ImageView) findViewById(R.id.img_tab_car);
        imgCategory = (ImageView) findViewById(R.id.img_tab_category);
        imgMine = (ImageView) findViewById(R.id.img_tab_mine);
        tvGrab = (TextView) findViewById(R.id.tv_tab_grab);
        tvCar = (TextView) findViewById(R.id.tv_tab_car);
        tvCategory = (TextView) findViewById(R.id.tv_tab_category);
        tvMine = (TextView) findViewById(R.id.tv_tab_mine);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", UserStore.getUserId(this));
        MobclickAgent.onEventObject(this, "LoadingHomePage", map);
    }

    /**
     * Each case marks one tab selected and the other three unselected, and sends its own analytics
     * event. Tabs 0 and 3 use status bar style 0, tabs 1 and 2 use style 1. Any other index
     * changes nothing. Page 1 can only arrive here through events or onNewIntent, because its bar
     * item opens the store instead.
     */
    private void setCurrTab(int index) {
        switch (index) {
            case 0:
                MobclickAgent.onEvent(this, "homeAction");
                StatusBarUtils.setStatusBarMode(MainActivity.this, true);
                StatusBarUtils.setStatusBarStyle(context, 0);
                imgGrab.setImageResource(R.drawable.home_selected);
                tvGrab.setTextColor(ContextCompat.getColor(context, R.color.color_lebao));
                imgCategory.setImageResource(R.drawable.product_unselected);
                tvCategory.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgCar.setImageResource(R.drawable.activity_new_unselected);
                tvCar.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgMine.setImageResource(R.drawable.mine_unselected);
                tvMine.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                break;

            case 1:
                MobclickAgent.onEvent(this, "discoverAction");
                StatusBarUtils.setStatusBarMode(MainActivity.this, true);
                StatusBarUtils.setStatusBarStyle(context, 1);
                imgGrab.setImageResource(R.drawable.home_unselected);
                tvGrab.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgCategory.setImageResource(R.drawable.product_selected);
                tvCategory.setTextColor(ContextCompat.getColor(context, R.color.color_lebao));
                imgCar.setImageResource(R.drawable.activity_new_unselected);
                tvCar.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgMine.setImageResource(R.drawable.mine_unselected);
                tvMine.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                break;

            case 2:
                MobclickAgent.onEvent(this, "geYouQuanAct");
                StatusBarUtils.setStatusBarMode(MainActivity.this, true);
                StatusBarUtils.setStatusBarStyle(context, 1);
                imgGrab.setImageResource(R.drawable.home_unselected);
                tvGrab.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgCategory.setImageResource(R.drawable.product_unselected);
                tvCategory.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgCar.setImageResource(R.drawable.activity_new_selected);
                tvCar.setTextColor(ContextCompat.getColor(context, R.color.color_lebao));
                imgMine.setImageResource(R.drawable.mine_unselected);
                tvMine.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                break;

            case 3:
                MobclickAgent.onEvent(this, "mineAction");
                StatusBarUtils.setStatusBarMode(MainActivity.this, true);
                StatusBarUtils.setStatusBarStyle(context, 0);
                imgGrab.setImageResource(R.drawable.home_unselected);
                tvGrab.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgCategory.setImageResource(R.drawable.product_unselected);
                tvCategory.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgCar.setImageResource(R.drawable.activity_new_unselected);
                tvCar.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgMine.setImageResource(R.drawable.mine_selected);
                tvMine.setTextColor(ContextCompat.getColor(context, R.color.color_lebao));
                break;

            default:
                break;
        }
    }

    @Subscribe
    public void onMainItemChangeEvent(Event.MainItemChangeEvent mainItemChangeEvent) {
        int position = mainItemChangeEvent.position;
        mViewPager.setCurrentItem(position);
        com.orhanobut.logger.Logger.i("onMainItemChangeEvent---" + mainItemChangeEvent.position);
    }

    /**
     * Subscribes to the same MainItemChangeEvent type as onMainItemChangeEvent, so EventBus
     * delivers each such post to both methods and the pager is set twice to the same position.
     */
    @Subscribe
    public void onMainUninItemChangeEvent(Event.MainItemChangeEvent UninItemChangeEvent) {
        int position = UninItemChangeEvent.position;
        mViewPager.setCurrentItem(position);
        com.orhanobut.logger.Logger.i("onMainItemChangeEvent---" + UninItemChangeEvent.position);
    }

    // 双击退出程序
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within 2000 ms of the hint finishes the screen. For example, a press
        // at 10,000 ms shows the hint and stores that time, and a press at 11,500 ms gives 1,500,
        // which is not over 2000, so it logs "close" and finishes. Every back key-down is consumed
        // here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.show("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                EventTracker.logAction(MainActivity.this, "close");
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Gift extras are checked on every new intent before any tab jump.
        showGift(intent);
        String jumpHome = intent.getStringExtra("jump_home_key");
        int cityId = intent.getIntExtra("city_id", 0);
        // The jump key maps to a page: jump_home 0, jump_product 1, jump_welfare 2, jump_mine 3.
        // Any other value maps to -1, which matches no case and leaves the pager alone.
        if (!TextUtils.isEmpty(jumpHome)) {
            int type;
            switch (jumpHome) {
                case "jump_home":
                    type = 0;
                    break;
                case "jump_product":
                    type = 1;
                    break;
                case "jump_welfare":
                    type = 2;
                    break;
                case "jump_mine":
                    type = 3;
                    break;
                default:
                    type = -1;
                    break;
            }
            switch (type) {
                case 0:
                    mViewPager.setCurrentItem(0);
                    // A non-zero home_id is forwarded to the home page through EventBus after
                    // switching to it; 0 means no item.
                    int homeId = intent.getIntExtra("home_id", 0);
                    if (homeId != 0)
                        EventBus.getDefault().post(new Event.UserStartHomeIdItemChangeEvent(homeId));
                    break;
                case 1://商品列表
                    mViewPager.setCurrentItem(1);
                    break;
                case 2:
                    mViewPager.setCurrentItem(2);
                    break;
                case 3://个人中心
                    mViewPager.setCurrentItem(3);
                    break;
            }

        }
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside. Update dismisses it, asks for
     * storage permission to start the download, and saves the running version. Close dismisses it
     * and, for a mandatory update, exits the process with System.exit(0).
     */
    public void showNewDilog(final boolean isMandatry, final String versionName, final String versionTitle, final String versionContent) {
        final UpdateDialog updateDialog = new UpdateDialog(MainActivity.this,
                isMandatry, versionName, versionTitle, versionContent);
        updateDialog.show();
        updateDialog.setOnUpdateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
                checkPermission();
                UserStore.saveVersion(MainActivity.this, DeviceUtils.getVersion());
            }
        });

        updateDialog.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
                if (isMandatry) {
                    System.exit(0);
                }
            }
        });
        updateDialog.setCancelable(false);
    }

    /**
     * 检测版本信息
     */
    private void checkVersionCode() {
        int version_code = AppUtils.getVersionCode(MainActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("version_code", version_code + "");
        params.put("version_name", AppUtils.getVersionName(MainActivity.this));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(MainActivity.this));

        // The reply is handled only when what is 1000 and "status" is 1000. A missing
        // "is_maintain" or "autoupdate" raises a JSONException, which is printed and ends
        // handling.
        ApiClient.getInstance().checkVersion(params, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1000) {
                    String result = (String) msg.obj;
                    com.orhanobut.logger.Logger.d("version--- " + result);
                    try {
                        JSONObject jsonobject = new JSONObject(result);
                        if (jsonobject.optInt("status") == 1000) {
                            JSONObject jsonobject1 = jsonobject.optJSONObject("data");
                            //更新链接
                            downloadUrl = jsonobject1.optString("link_url");
                            String is_maintain = jsonobject1.getString("is_maintain");
                            // An "is_maintain" value of "2" opens the maintenance page at
                            // maintain_url and stops here, so no update dialog appears.
                            if ("2".equals(is_maintain)) {
                                String maintainUrl = jsonobject1.getString("maintain_url");
                                Intent intent = new Intent();
                                //切换维护页面
                                intent.setClass(MainActivity.this, BGAllianceActivity.class);
                                intent.putExtra("unin_url", maintainUrl);
                                startActivity(intent);
                                return false;
                            }
                            String update1 = jsonobject1.getString("autoupdate");
                            if (update.equals(update1)) {
                                isMandatry = true;
                            } else {
                                isMandatry = false;
                            }
                            com.orhanobut.logger.Logger.i("url------" + downloadUrl);
                            // The dialog is shown only for a link longer than three characters.
                            // Empty or shorter links mean no update is offered.
                            if (!TextUtils.isEmpty(downloadUrl)) {
                                if (downloadUrl.length() > 3) {
                                    String version = jsonobject1.optString("version_title");
                                    String versionContent = jsonobject1.optString("desc");
                                    showNewDilog(isMandatry, "版本：" + jsonobject1.optString("version_name"), version, versionContent);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        }));
    }

    private void checkPermission() {
        // The download starts only in onGranted, after both storage permissions are granted.
        checkPermission(new BaseActivity.PermissionCallback() {

            @Override
            public void onGranted() {
                downLoadNewApp();
            }
        }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 开始下载新版本
     */
    private void downLoadNewApp() {
        // Nothing is downloaded before a version reply has supplied a link.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        // AppDownloader is given the activity and the link; the shown code does nothing more with
        // the instance.
        AppDownloader appDownloader = new AppDownloader(MainActivity.this, downloadUrl);
    }

    /**
     * 记录最后一次登录
     */
    private void loginRecord() {
        // The server identifies the user by enstr. device_type and platform are both "2", and the
        // promote id and app version go with it. The reply goes to recordLoginHandler.
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("device_type", "2");
        params.put("promote_id", PromoteUtils.getPromoteId(this));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().recordLogin(params, recordLoginHandler);
        com.orhanobut.logger.Logger.i("loginRecord---------->请求记录");
    }

}
