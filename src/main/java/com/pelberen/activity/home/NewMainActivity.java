/*
 * Hosts the four-tab home screen. A NoScrollViewPager backed by MainPagerAdapter shows the pages,
 * and tab clicks, onNewIntent extras and EventBus MainItemChangeEvent posts all move it with
 * setCurrentItem. onPageSelected then restyles the tab bar through setCurrTab. initView must run
 * before anything touches mViewPager, mAdapter or the tab views, and its EventBus registration is
 * undone in onDestroy. When the build channel differs from the one stored in UserStore, initData
 * asks the server for a newer version, and versionHandler leads through UpdateDialog and a storage
 * permission check to ApkDownloader.
 */
package com.pelberen.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pelberen.R;
import com.pelberen.adapter.MainPagerAdapter;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient2;
import com.pelberen.download.ApkDownloader;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.ChannelUtils;
import com.pelberen.utils.PromoteUtils;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.NoScrollViewPager;
import com.pelberen.view.dialog.UpdateDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Request code shared by the request in checkPermission and by the result routing in
     * onRequestPermissionsResult and permissionListener, so every site must use this same value.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;
    private NoScrollViewPager mViewPager;
    private MainPagerAdapter mAdapter;
    private static final String TAG = "3.0.0";
    private ImageView imgGrab;
    private ImageView imgCar;
    private ImageView imgCategory;
    private ImageView imgMine;
    private TextView tvGrab;
    private TextView tvCar;
    private TextView tvCategory;
    private TextView tvMine;
    /**
     * Link returned by the version check. It stays empty until versionHandler fills it, and
     * downLoadNewApp does nothing while it is empty.
     */
    private String downloadUrl = "";
    /**
     * is_clear from the version reply, passed unchanged to ApkDownloader.download. It stays 0
     * until a version check succeeds.
     */
    private int is_clear;
    /**
     * Set to this in initView. setCurrTab uses it to resolve colours.
     */
    private Activity context;

    /**
     * Handles the reply to loginRecord. When what is 1000, obj holds the response text, and a JSON
     * status of 1000 is only logged, so no UI depends on this call. Any other what shows a toast.
     * Parse errors are printed and swallowed. Returning false leaves the message to the Handler's
     * own handleMessage, which is not overridden here.
     */
    private Handler recordLoginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d(TAG, "recordLoginHandler---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    if (status == 1000) {
                        Log.d(TAG, "recordLoginHandler--->记录成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("");
            }

            return false;
        }
    });

    @Override
    public void initView() {
        context = this;
        // Turns off the analytics library's automatic activity duration tracking. onResume and
        // onPause still report to MobclickAgent by hand.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_main_new);
        // initTab must come after setContentView because it looks up the tab views in this layout,
        // and setCurrTab later needs those fields.
        initTab();
        mViewPager = (NoScrollViewPager) findViewById(R.id.bgb_main_viewpager);

        mAdapter = new MainPagerAdapter(getSupportFragmentManager(), context);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one attached instead of recreating
        // them on every switch.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.a(this);

        // Without this registration onMainItemChangeEvent never receives posts. The matching
        // unregister is in onDestroy, so the bus does not keep a destroyed activity.
        EventBus.getDefault().register(this);

        // Only logged-in users send a login record, because the request carries their stored
        // enstr.
        if (UserStore.isLogin(this.getApplicationContext())) {
            loginRecord();
        }
    }

    /**
     * 初始化tab
     */
    private void initTab() {
        // Each tab container gets a listener bound to its page index: grab 0, category 1, car 2,
        // mine 3. These indices must match the cases in setCurrTab and the targets used in
        // onNewIntent.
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
    }

    @Override
    public void initData() {
        // Compares this build's channel with the channel stored the last time an update prompt was
        // shown. versionHandler stores the current channel once it shows the dialog, so later
        // launches on the same channel skip the check.
        String channelId = ChannelUtils.getChannel();
        String channelUmengId = UserStore.getUpdateChannel(this);

        if (!channelId.equals(channelUmengId)) {
            checkVersionCode();
        }
    }

    /**
     * Sends a login record built from the stored enstr, a fixed device_type of "2" and the promote
     * id. The reply arrives on recordLoginHandler.
     */
    private void loginRecord() {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("device_type", "2");
        map.put("promote_id", PromoteUtils.getPromoteId(this));
        ApiClient2.getInstance().recordLogin(map, recordLoginHandler);
        Log.d(TAG, "loginRecord---------->请求记录");
    }

    /**
     * Bound to one page index. A tap only moves the pager; the tab styling follows through
     * onPageSelected and setCurrTab.
     */
    public class TabClickListener implements View.OnClickListener {
        private int position = 0;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to VdsAgent first, as every instrumented click handler in these
            // files does, then moves the pager.
            VdsAgent.onClick(this, v);
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * 更改选中的tab，做相应处理
     */
    private void setCurrTab(int position) {
        // Each case marks one tab selected, with the selected icon and color_toolbar text, and
        // resets the other three to unselected icons and color_text2 text. Cases 0 to 2 also
        // colour the status bar on newer APIs; case 3 lets the mine fragment set up its toolbar
        // instead. Positions outside 0 to 3 change nothing.
        switch (position) {
            case 0:     //首页
                // SDK_INT above 15 means API 16 or newer. Older devices keep their current status
                // bar colour.
                if (android.os.Build.VERSION.SDK_INT > 15)
                    qiu.niorgai.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_toolbar));
                imgGrab.setImageResource(R.drawable.home_selected);
                tvGrab.setTextColor(ContextCompat.getColor(context, R.color.color_toolbar));
                imgCategory.setImageResource(R.drawable.product_unselected);
                tvCategory.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgCar.setImageResource(R.drawable.activity_unselected);
                tvCar.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgMine.setImageResource(R.drawable.mine_unselected);
                tvMine.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                break;
            case 1:     //产品
                if (android.os.Build.VERSION.SDK_INT > 15)
                    qiu.niorgai.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_toolbar));
                imgGrab.setImageResource(R.drawable.home_unselected);
                tvGrab.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgCategory.setImageResource(R.drawable.product_selected);
                tvCategory.setTextColor(ContextCompat.getColor(context, R.color.color_toolbar));
                imgCar.setImageResource(R.drawable.activity_unselected);
                tvCar.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgMine.setImageResource(R.drawable.mine_unselected);
                tvMine.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                break;
            case 2:
                if (android.os.Build.VERSION.SDK_INT > 15)
                    qiu.niorgai.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_toolbar));
                imgGrab.setImageResource(R.drawable.home_unselected);
                tvGrab.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgCategory.setImageResource(R.drawable.product_unselected);
                tvCategory.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgCar.setImageResource(R.drawable.activity_selected);
                tvCar.setTextColor(ContextCompat.getColor(context, R.color.color_toolbar));
                imgMine.setImageResource(R.drawable.mine_unselected);
                tvMine.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                break;
            case 3:     //个人中心
                // getMineFragment must return a fragment by the time page 3 is selected, or this
                // call throws.
                mAdapter.getMineFragment().setToolbar();
                imgGrab.setImageResource(R.drawable.home_unselected);
                tvGrab.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgCategory.setImageResource(R.drawable.product_unselected);
                tvCategory.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgCar.setImageResource(R.drawable.activity_unselected);
                tvCar.setTextColor(ContextCompat.getColor(context, R.color.color_text2));
                imgMine.setImageResource(R.drawable.mine_selected);
                tvMine.setTextColor(ContextCompat.getColor(context, R.color.color_toolbar));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Called for every page change, whichever source moved the pager, so the tab bar stays in sync
     * without each caller restyling it.
     */
    @Override
    public void onPageSelected(int position) {
        setCurrTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Moves the pager to the page named by the jump_home_key extra when an intent is delivered to
     * the running activity: jump_home goes to page 0, jump_product to 1 and jump_mine to 3. No key
     * leads to page 2, and a missing or unknown key keeps the current page.
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        String key = intent.getStringExtra("jump_home_key");
        // TextUtils.isEmpty also rejects null, so the switch on a String never receives null.
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "jump_home":
                    mViewPager.setCurrentItem(0);
                    break;
                case "jump_product":
                    mViewPager.setCurrentItem(1);
                    break;
                case "jump_mine":
                    mViewPager.setCurrentItem(3);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onMainItemChangeEvent(Event.MainItemChangeEvent event) {
        int position = event.position;
        mViewPager.setCurrentItem(position);
        Log.d(TAG, "onMainItemChangeEvent---" + event.position);
    }

    /**
     * Handles the version check reply. It continues only when what is 1000, the JSON status is
     * 1000 and link_url is longer than three characters. In that case it keeps the link and
     * is_clear in fields, shows the update dialog and stores the channel so initData skips the
     * check next time. Any other reply does nothing, and JSON errors are printed.
     */
    private Handler versionHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d(TAG, "version---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int statusCode = jsonObject.optInt("status");
                    if (statusCode == 1000) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        downloadUrl = data.optString("link_url");
                        Log.d(TAG, "url------" + downloadUrl);
                        // Needs more than three characters: a three-character link_url is ignored,
                        // while a four-character one goes on to the dialog.
                        if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.length() > 3) {
                            is_clear = data.optInt("is_clear");
                            showDownLoadNewApp();
                            // Stored right after the dialog is shown, whether or not the user
                            // accepts the update.
                            UserStore.setUpdateChannel(NewMainActivity.this, ChannelUtils.getChannel());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return false;
        }
    });

    /**
     * Sends the installed version code as a string, for example 30 becomes "30". The reply arrives
     * on versionHandler.
     */
    private void checkVersionCode() {
        int versionCode = AppUtils.getVersionCode(this);
        Map<String, String> maps = new HashMap<>();
        maps.put("version_code", versionCode + "");
        ApiClient2.getInstance().checkVersion(maps, versionHandler);
    }

    /**
     * 下载新的APP
     */
    private void showDownLoadNewApp() {
        final UpdateDialog dialog = new UpdateDialog(this);
        dialog.setMessage("发现新版本，是否更新？");
        dialog.show();
        // The update button closes the dialog and continues into checkPermission; the cancel
        // button only closes it.
        dialog.setOnUpdateClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
                checkPermission();
            }
        });
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });
        // Back presses and outside touches can't close the dialog, so the user has to press one of
        // the two buttons.
        dialog.setCancelable(false);
    }

    private void checkPermission() {
        // Below API 23 there are no runtime permissions, so the download starts at once. On API 23
        // and newer, the branch that does not download passes REQUEST_CODE_WRITE_EXTERNAL_STORAGE,
        // which is the code onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= 23) {
            if (com.yanzhenjie.permission.a_2.a(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                downLoadNewApp();
            } else {
                com.yanzhenjie.permission.a_2.a(this).a(REQUEST_CODE_WRITE_EXTERNAL_STORAGE)
                        .a(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .a();
            }
        } else {
            downLoadNewApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for REQUEST_CODE_WRITE_EXTERNAL_STORAGE are handed, together with
        // permissionListener, to com.yanzhenjie.permission.a_2. Other codes go to the base class.
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                com.yanzhenjie.permission.a_2.a(requestCode, permissions, grantResults, permissionListener);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Starts the download with the application context, the app name string and is_clear from the
     * version reply. Does nothing while downloadUrl is empty, which is the case if no version
     * reply has set it.
     */
    private void downLoadNewApp() {
        if (!TextUtils.isEmpty(downloadUrl)) {
            ToastUtil.show("正在下载新版本");
            ApkDownloader.download(this.getApplicationContext(), downloadUrl, this.getResources().getString(R.string.app_name), is_clear);
        }
    }

    /**
     * Listener passed in onRequestPermissionsResult. Its method a starts the download for the
     * storage request code. Its method b, when its check on the denied list passes, builds a
     * dialog whose message asks the user to grant storage access in settings.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void a(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                    downLoadNewApp();
                    break;
            }
        }

        @Override
        public void b(int requestCode, List<String> deniedPermissions) {
            if (com.yanzhenjie.permission.a_2.a(NewMainActivity.this, deniedPermissions)) {
                com.yanzhenjie.permission.a_2.a(NewMainActivity.this, REQUEST_CODE_WRITE_EXTERNAL_STORAGE)
                        .a("")
                        .b("我们需要的读写内存权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .c("")
                        .a();
            }
        }
    };

    /**
     * Time of the last back press that showed the exit prompt. 0 means none yet, so the first
     * press always prompts.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity only when pressed within 2000 ms of the prompt. Example: a
        // press at t=10000 shows the toast and stores 10000; a press at 11500, 1500 ms later,
        // finishes, while one at 12500 prompts again and restarts the window. Back is always
        // consumed by returning true; other keys go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showMessage("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each MobclickAgent and JPushInterface resume here has a matching pause in onPause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
